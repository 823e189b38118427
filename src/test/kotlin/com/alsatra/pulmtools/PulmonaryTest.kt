/*
 * Covers the Pulmonary screens: the ABG interpreter, oxygenation formulas, pleural fluid and
 * spirometry references, and the staging, pneumonia and thrombosis scores. Two tests also check
 * that an altitude keeps its value after the screen is left and reopened.
 */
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
        // With the default inputs the interpreter finds no disturbance.
        val normal = abg.calculate()
        assertTrue(normal.contains("No identifiable acid base disturbance"))
        assertTrue(normal.contains("The Aa Gradient is -4.26."))
        abg.fill("pH" to 7.3, "PO2" to 60, "PCO2" to 30, "HCO3" to 14, "Age" to 40)
        abg.pick("Altitude", 1)
        abg.fill("Altitude" to 1000)
        val feet = abg.calculate()
        assertTrue(feet.contains("The patient is acidemic."))
        // The expected PCO2 is 1.5 × 14 + 8 = 29.0.
        assertTrue(feet.contains("Primary Metabolic acidosis.  PCO<sub>2</sub> is expected to be 29.0."))
        assertTrue(feet.contains("Secondary Respiratory alkalosis"))
        assertTrue(feet.contains("Anion gap is 22.0.<p>No triple disorder."))
        // The expected gradient is (40 + 10) / 4 = 12.5.
        assertTrue(feet.contains("The Aa Gradient is 44.52. Expected: 12.5."))
        // 60 / 0.21 = 285.71.
        assertTrue(feet.contains("PO2/FiO2 ratio is 285.71"))
        abg.pick("Altitude", 0)
        abg.fill("Altitude" to 304.8)
        // 1000 feet is exactly 304.8 metres, so both units give the same page.
        assertEquals(feet, abg.calculate())
        abg.leave()
        // A fresh ABG screen opened after leaving starts with the same altitude, within 0.02.
        assertEquals(304.8, open("Pulmonary", "ABG Interpreter").row("Altitude").getVal(), 0.02)
    }

    @Test
    fun aaGradientTakesFio2AsAPercentage() {
        val aa = open("Pulmonary", "Aa-gradient")
        aa.fill("PO2" to 80, "FiO2" to 40, "Age" to 30)
        // 80 / 0.40 = 200, so the FiO2 typed as 40 is read as a percentage. The expected gradient
        // is (30 + 10) / 4 = 10.
        aa.calculatesTo("The Aa Gradient is 155.19.  It is expected to be 10.0.", "The PO2/FiO2 ratio is 200.0.")
    }

    @Test
    fun fio2ByLiterFlowFollowsTheSlider() {
        val nc = open("Pulmonary", "FiO2 by liter flow NC")
        nc.slide("Flow L/min", 16)
        // At the 0.25 step seen with position 6, 16 steps give 4 L/min, and 0.21 + 0.04 × 4 =
        // 0.37.
        nc.calculatesTo("FiO2 from Liter flow: 0.37 ")
    }

    @Test
    fun desiredFio2UsesTheAltitudeAndRemembersIt() {
        val desired = open("Pulmonary", "Desired FiO2")
        desired.fill("PaO2" to 60, "PaCO2" to 40, "present FiO2" to 0.5, "Desired PaO2" to 80, "Altitude" to 1500)
        val page = desired.calculate()
        assertEquals(0.63921, page.numberAfter("<tr><td>Desired FiO2<td>"), 0.00001)
        assertEquals(654.074, page.numberAfter("<tr><td>Barometric pressure<td>"), 0.001)
        // 60 / 0.5 = 120.
        assertEquals(120.0, page.numberAfter("<tr><td>PaO2/FiO2<td>"), 0.0)
        desired.leave()
        open("Nutrition &\nBody measurements", "BMI").leave()
        // The altitude survives leaving this screen and then opening and leaving another one.
        assertEquals(1500.0, open("Pulmonary", "Desired FiO2").row("Altitude").getVal(), 0.0)
    }

    @Test
    fun lightsCriteriaTellsExudateByEachMeasure() {
        val lights = open("Pulmonary", "Light's Criteria")
        lights.fill("Fluid Protein" to 4, "Fluid LDH" to 130)
        // Fluid over serum protein is 4 / 6 ≈ 0.67, above half, so it reads as exudate by protein.
        lights.calculatesTo("<p>Exudate by protein (fp = 4.0, sp = 6.0)", "<p>Transudate by albumin", "<p>Exudate by LDH")
        lights.fill("Fluid LDH" to 125, "Serum LDH" to 250)
        // Fluid LDH 125 over serum LDH 250 is 0.5, which reads as transudate.
        lights.calculatesTo("<p>Transudate by LDH")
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
        // Gender option 1 lowers every reference value, as the second table shows.
        pft.pick("Gender", 1)
        table = pft.calculate()
        assertTrue(table.contains("<tr><td>FEV1</td><td>3.50</td><td>2.82</td></tr>"))
        assertTrue(table.contains("<tr><td>VC</td><td>4.32</td>"))
        assertTrue(table.contains("<tr><td>TLC</td><td>5.79</td><td>5.10</td></tr>"))
        assertTrue(table.contains("<tr><td>DLCO</td><td>30.68</td><td>27.00</td></tr>"))
    }

    @Test
    fun bodeIndexAddsItsFourParts() {
        val bode = open("Pulmonary", "BODE Index Calculator")
        bode.fill("FEV1%" to 40, "6M walk" to 200, "Weight" to 55)
        bode.pick("MMRC dyspnea", 3)
        // BMI, dyspnea, walk and obstruction give 1 + 2 + 2 + 2 = 7.
        bode.calculatesTo("BMI = 19.03 which gives 1 points.", "<p>Dyspnea: 2.0", "<p>Exercise: 2", "<p>Obstruction: 2", "<p>BODE = 7")
    }

    @Test
    fun tnmStagesTumourNodesAndMetastasis() {
        val tnm = open("Pulmonary", "TNM and Staging")
        tnm.fill("Tumor Size" to 4)
        tnm.pick("Furthest Node", 2)
        // A 4 cm tumour is T2a. Furthest Node option 2 gives N2 and, with no metastasis, stage
        // IIIA.
        tnm.calculatesTo("T2a N2 M0<br>Stage IIIA<br>")
    }

    @Test
    fun curb65CountsItsFivePoints() {
        val curb = open("Pulmonary", "CURB65")
        curb.pick("Confusion", 1)
        curb.fill("BUN" to 25, "Age" to 70)
        // Confusion, BUN 25 and age 70 each add one point.
        curb.calculatesTo("CURB65 score: 3.0.")
    }

    @Test
    fun portScoreAddsAgeSexHistoryAndFindings() {
        val port = open("Pulmonary", "PORT")
        port.fill("Age" to 70, "Resp Rate" to 32)
        port.pick("Gender", 1)
        port.pick("Neoplasm", 1)
        // Age 70 less 10 for a woman, plus 30 for neoplasm and 20 for a rate of 32, gives 110;
        // effusion adds 10 more.
        port.calculatesTo("The Patients PORT score is 110.0.")
        port.pick("Effusion", 1)
        port.calculatesTo("The Patients PORT score is 120.0.")
    }

    @Test
    fun smartcopWeighsItsRows() {
        val smartcop = open("Pulmonary", "SMARTCOP")
        smartcop.pick("SBP < 90", 1)
        smartcop.pick("Confusion", 1)
        // SBP < 90 is worth 2 points and confusion 1.
        smartcop.calculatesTo("SMARTCOP: 3.0 ")
    }

    @Test
    fun modifiedCpisSumsItsChoices() {
        val cpis = open("Pulmonary", "Modified CPIS")
        cpis.pick("tracheal secretions", 2)
        cpis.pick("Micro", 1)
        cpis.calculatesTo("Modified Clinical Pulmonary Infection Score: 4.0 ")
    }

    @Test
    fun corbCountsItsRows() {
        val corb = open("Pulmonary", "CORB")
        corb.pick("Confusion", 1)
        corb.pick("RR > 30", 1)
        // Each row picked adds one point.
        corb.calculatesTo("CORB Score: 2.0 ")
    }

    @Test
    fun tidalVolumeFollowsIdealBodyWeight() {
        val tv = open("Pulmonary", "Tidal Volume by IBW")
        tv.fill("Height" to 1.8)
        tv.pick("Gender", 1)
        // 6 mL/kg × 70.49 kg = 422.9, printed as 422. The weight is 70.49 = 45.5 + 2.3 × (70.87 in
        // − 60).
        tv.calculatesTo("ideal body weight of 70.49kg", "the tidal volume is 422mL.")
    }

    @Test
    fun oxygenExtractionFromArterialAndVenousContent() {
        val ox = open("Pulmonary", "Oxygen Extraction")
        ox.fill("Hemoglobin" to 10, "SvO2" to 60)
        ox.calculatesTo("Arterial Oxygen content: 13.72", "Venous O<sub>2</sub> content: 8.16",
            "O<sub>2</sub> Extraction: 5.55", "Oxygen Extraction ratio: 0.4")
    }

    @Test
    fun shuntFractionFromIdealArterialAndVenousContent() {
        val shunt = open("Pulmonary", "Shunt Fraction")
        shunt.fill("Hemoglobin" to 10, "PaO2" to 60, "SaO2" to 90, "PvO2" to 35, "SvO2" to 60, "FiO2" to 100)
        // The fraction 0.439 is also printed as 43.9%.
        shunt.calculatesTo("Shunt Fraction: 0.439 (43.9%25)")
    }

    @Test
    fun wellsForDvtCountsAlternateDiagnosisAsMinusTwo() {
        val dvt = open("Pulmonary", "for DVT")
        dvt.pick("calf tenderness", 1)
        dvt.pick("Prior DVT", 1)
        dvt.pick("Active Cancer", 1)
        dvt.pick("Alternate dx\nMore Likely", 1)
        // Three positive rows less 2 for the alternate diagnosis give 1.
        dvt.calculatesTo("Well's score for DVT is: 1.0.", "&le; 0: low", "&ge; 3: High")
    }

    @Test
    fun wellsForPeSumsTheYesRows() {
        val pe = open("Pulmonary", "for PE")
        // Before any pick the score is 0.
        assertTrue(pe.calculate().contains("is: 0.0."))
        pe.pick("Hemoptysis", 1)
        pe.pick("signs of DVT?", 1)
        // Hemoptysis counts 1 and signs of DVT count 3.
        assertTrue(pe.calculate().contains("Well's score for PE is: 4.0."))
    }
}
