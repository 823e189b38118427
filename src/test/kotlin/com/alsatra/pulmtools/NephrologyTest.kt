/*
 * Runs the Nephrology screens through a local open that fixes the menu label. Each test fills
 * inputs by row name and matches the printed result, and two screens also hand their answer on to
 * a conversion screen.
 */
package com.alsatra.pulmtools

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NephrologyTest {
    private fun open(button: String) = open("Nephrology", button)

    @Test
    fun fenaIsUrineOverSerumSodiumOverCreatinine() {
        val fena = open("Fraction excretion\nof Sodium")
        fena.fill("Urine Sodium" to 20, "Serum Creatinine" to 2)
        // %25 is the URL-encoded percent sign as it appears in the page text.
        fena.calculatesTo("<p>FENa: 0.0028 (0.28%25).")
    }

    @Test
    fun serumOsmolarity() {
        val osm = open("Serum Osmolarity")
        osm.fill("BUN" to 28, "Glu" to 180)
        // BUN 28 / 2.8 = 10 and glucose 180 / 18 = 10 leave 280 for twice the sodium, giving 300.
        osm.calculatesTo("Serum Osmolarity: 300.0 ")
    }

    @Test
    fun urineOsmolarity() {
        val osm = open("Urine Osmolarity")
        osm.fill("Na" to 50, "K" to 50, "BUN" to 28, "Glu" to 18)
        // 2 × (50 + 50) + 28 / 2.8 + 18 / 18 = 211.
        osm.calculatesTo("Urine Osmolarity: 211.0 ")
    }

    @Test
    fun stoolOsmolarGap() {
        val gap = open("Stool Osmolar Gap")
        gap.fill("Stool\nSodium" to 60, "Stool\nPotassium" to 40, "Stool Osm" to 290)
        // 290 − 2 × (60 + 40) = 90.
        gap.calculatesTo("Stool Osmolarity Gap: 90.0 meq/L")
    }

    @Test
    fun freeWaterClearance() {
        val fwc = open("Free Water Clearance")
        fwc.fill("Urine Production" to 2, "Urine Osmolarity" to 140)
        // 1 mL/min times 60 gives 60 mL/hr.
        fwc.calculatesTo("Free Water Clearance: 1.0mL/min<br>60.0mL/hr")
    }

    @Test
    fun freeWaterDeficit() {
        val fwd = open("Free Water Deficit")
        fwd.fill("Serum Na" to 160, "Weight" to 80)
        fwd.pick("Gender", 1)
        // With Gender option 1 the result matches 0.5 × 80 × (160 / 140 − 1) = 5.71.
        fwd.calculatesTo("Free Water Deficit: 5.71 ")
    }

    @Test
    fun correctedCalciumAndItsConversionButtonCarryingTheAnswer() {
        val calcium = open("Corrected Calcium")
        calcium.fill("Alb" to 2)
        calcium.calculatesTo("Corrected Calcium: 9.6 mg/dL")
        // The button opens the converter with the corrected 9.6 already in its Calcium row.
        // Setting To to option 1 then gives 9.6 / 4 = 2.4.
        val conversion = calcium.press("Calcium Conversion")!!
        assertEquals(9.6, conversion.row("Calcium").getVal(), 0.0)
        conversion.pick("To ", 1)
        conversion.calculatesTo("Calcium Conversion Calculator: 2.4 ")
    }

    @Test
    fun correctedSodiumAndItsConversionButton() {
        val sodium = open("Corrected Sodium\n(Glucose)")
        sodium.fill("Sodium" to 130, "Glucose" to 500)
        // 139.6 is 130 plus 2.4 for each 100 of glucose above 100: 130 + 2.4 × 4.
        sodium.calculatesTo("Corrected Sodium: 139.6 mmol/L")
        sodium.press("Sodium Conversion")!!.calculatesTo("Sodium Conversion Calculator: 139.0 ")
    }

    @Test
    fun creatinineClearanceByCockcroftGault() {
        val crcl = open("Cretinine Clearance")
        crcl.fill("Age" to 60, "Weight" to 70, "Creatinine" to 1.4)
        crcl.pick("Gender", 1)
        // (140 − 60) × 70 / (72 × 1.4) = 55.6, and Gender option 1 scales that by 0.85 to 47.2.
        crcl.calculatesTo("Creatinine Clearance: 47.2 ")
    }

    @Test
    fun mdrdEgfr() {
        val mdrd = open("MDRD eGFR")
        mdrd.fill("Age" to 60, "Creatinine" to 2)
        mdrd.pick("Race", 1)
        mdrd.calculatesTo("MDRD eGFR: 36.4 ")
    }

    @Test
    fun correctingSodiumGivesTheFluidVolume() {
        val na = open("Correcting Sodium\nHyponatremia")
        na.fill("Serum\nSodium" to 120, "Target\nSodium" to 130, "Sodium of Fluid" to 513, "Total body water" to 30)
        na.calculatesTo("Serum Sodium adjustment: 0.7 L")
    }

    @Test
    fun maintenanceFluidRate() {
        val fluid = open("Maintenance fluid")
        fluid.fill("Weight" to 15)
        // By the 4-2-1 rule, the first 10 kg give 40 and the next 5 kg give 10, for 50 ml/hr.
        fluid.calculatesTo("Maintenance fluid rate: 50.0 ml/hr")
    }
}
