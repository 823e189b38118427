package com.alsatra.pulmtools

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PulmonaryTest {
    @Test
    fun abgInterpreterTakesAltitudeInFeetOrMetresAndRemembersIt() {
        val abg = open("Pulmonary", "ABG Interpreter")
        abg.fill("pH" to 7.3, "PO2" to 60, "PCO2" to 30, "HCO3" to 14, "Age" to 40)
        abg.pick("Altitude", 1)
        abg.fill("Altitude" to 1000)
        val feet = abg.calculate()
        assertTrue(feet.contains("The patient is acidemic."))
        assertTrue(feet.contains("Primary Metabolic acidosis.  PCO<sub>2</sub> is expected to be 29.0."))
        assertTrue(feet.contains("Secondary Respiratory alkalosis"))
        assertTrue(feet.contains("Anion gap is 22.0.<p>No triple disorder."))
        assertTrue(feet.contains("The Aa Gradient is 54.39. Expected: 12.5."))
        assertTrue(feet.contains("PO2/FiO2 ratio is 285.71"))
        abg.pick("Altitude", 0)
        abg.fill("Altitude" to 304.8)
        assertEquals(feet, abg.calculate())
        abg.leave()
        assertEquals(304.8, open("Pulmonary", "ABG Interpreter").row("Altitude").getVal(), 0.02)
    }

    @Test
    fun pftNormalValuesFollowAgeHeightAndGender() {
        val pft = open("Pulmonary", "PFT Normal Values\n(NHANES)")
        pft.fill("Age" to 40, "Height" to 1.75)
        var table = pft.calculate()
        assertTrue(table.contains("<tr><td>FEV1</td><td>4.07</td><td>3.31</td></tr>"))
        assertTrue(table.contains("<tr><td>VC</td><td>5.11</td>"))
        assertTrue(table.contains("<tr><td>TLC</td><td>6.71</td><td>5.90</td></tr>"))
        assertTrue(table.contains("<tr><td>DLCO</td><td>37.70</td><td>33.17</td></tr>"))
        pft.pick("Gender", 1)
        table = pft.calculate()
        assertTrue(table.contains("<tr><td>FEV1</td><td>3.50</td><td>2.82</td></tr>"))
        assertTrue(table.contains("<tr><td>VC</td><td>4.32</td>"))
        assertTrue(table.contains("<tr><td>TLC</td><td>5.79</td><td>5.10</td></tr>"))
        assertTrue(table.contains("<tr><td>DLCO</td><td>30.68</td><td>27.00</td></tr>"))
    }

    @Test
    fun wellsForPeSumsTheYesRows() {
        val pe = open("Pulmonary", "for PE")
        assertTrue(pe.calculate().contains("is: 0.0."))
        pe.pick("Hemoptysis", 1)
        pe.pick("signs of DVT?", 1)
        assertTrue(pe.calculate().contains("is: 4.0."))
    }
}
