/*
 * Checks two Hematology screens that each combine their inputs into one number.
 */
package com.alsatra.pulmtools

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HematologyTest {
    @Test
    fun absoluteNeutrophilCount() {
        val anc = open("Hematology", "Absolute\nNeutrophil Count")
        anc.fill("Segs" to 60, "Bands" to 10, "WBCs (thousands)" to 8)
        // Segs plus bands, 70%, of 8 thousand WBCs gives 5600.
        anc.calculatesTo("Absolute Neutrophil Count: 5600.0 ")
    }

    @Test
    fun correctedReticulocyteCount() {
        val retic = open("Hematology", "Corrected\nReticulocyte Count")
        retic.fill("Retic" to 3, "Hgb" to 8)
        // The reticulocyte count scales by haemoglobin: 3 × 8 / 12 = 2.0.
        retic.calculatesTo("Corrected Reticulocyte Count: 2.0 ")
    }
}
