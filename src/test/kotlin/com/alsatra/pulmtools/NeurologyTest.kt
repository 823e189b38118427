/*
 * Checks four Neurology screens: two add points per row, and two apply a correction formula.
 */
package com.alsatra.pulmtools

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NeurologyTest {
    @Test
    fun chads2CountsStrokeTwice() {
        val chads = open("Neurology", "CHADS2")
        chads.pick("CHF", 1)
        chads.pick("Age >= 75", 1)
        chads.pick("Stroke", 1)
        // CHF and age count 1 each and stroke counts 2, for a total of 4.
        chads.calculatesTo("CHADS2: 4.0 ")
    }

    @Test
    fun chads2VascScoresAgeBands() {
        val vasc = open("Neurology", "CHADS2-VASc")
        vasc.pick("Gender", 1)
        vasc.pick("Hypertension", 1)
        vasc.fill("Age" to 70)
        vasc.pick("Vascular disease", 1)
        // Female gender, hypertension, age 70 in the 65–74 band and vascular disease each count 1.
        vasc.calculatesTo("CHADS2Vasc: 4.0 ")
    }

    @Test
    fun correctedPhenytoinWeighsAlbuminByClearance() {
        val phenytoin = open("Neurology", "Corrected Phenytoin")
        phenytoin.fill("Phenytoin" to 8, "Alb" to 2, "cr clearance" to 10)
        // At clearance 10 the albumin weight is 0.1: 8 / (0.1 × 2 + 0.1) = 26.67, printed as 26.6.
        phenytoin.calculatesTo("Corrected Phenytoin: 26.6 ")
        phenytoin.fill("cr clearance" to 60)
        // At clearance 60 the weight is 0.2: 8 / (0.2 × 2 + 0.1) = 16.0.
        phenytoin.calculatesTo("Corrected Phenytoin: 16.0 ")
    }

    @Test
    fun csfWbcCorrectedForTrauma() {
        val csf = open("Neurology", "CSF WBC\nCorrected for trauma")
        csf.fill("CSF WBCs" to 100, "CSF RBCs" to 20000, "Serum WBCs\n(thousands)" to 10, "Serum RBCs\n(millions)" to 5)
        // 100 − 20000 × 10000 / 5000000 = 100 − 40 = 60.
        csf.calculatesTo("Correction of CSF WBCs for RBCs: 60.0 ")
    }
}
