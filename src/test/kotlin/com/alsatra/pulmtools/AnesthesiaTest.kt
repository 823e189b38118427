/*
 * Opens two anesthesia screens from the Anesthesia menu by their button labels, enters values and
 * checks fragments of the calculated page.
 */
package com.alsatra.pulmtools

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnesthesiaTest {
    @Test
    fun macAdjustmentToolSubtractsNitrousOxide() {
        val mac = open("Anesthesia", "MAC Adjustment\nTool")
        // With 52% nitrous oxide the page reports half the MAC as covered by it. That fits the
        // sevoflurane target of 0.9% being half the adjusted MAC of 1.8.
        mac.fill("ET Nitrous\noxide%" to 52)
        mac.calculatesTo("Expired Sevoflurane concentration should be 0.9%25.", "Barometric pressure of 760.0",
            "The adjusted MAC is 1.8", "50.0%25 of MAC achieved by nitrous oxide.")
    }

    @Test
    fun macAgeOnlyAdjustment() {
        val mac = open("Anesthesia", "MAC Age only adjustment")
        // Option 4 of Gas is the one whose result names Desflurane; age 80 then lowers the
        // expected concentration.
        mac.pick("Gas", 4)
        mac.fill("Age" to 80)
        mac.calculatesTo("Expired Desflurane concentration should be 5.15%25.")
    }
}
