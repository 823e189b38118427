/*
 * Opens three Cardiology screens. Each risk score adds one point for every row set to option 1,
 * and the QT screen is checked cell by cell in its table.
 */
package com.alsatra.pulmtools

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CardiologyTest {
    @Test
    fun hasbledCountsTheYesRows() {
        val hasbled = open("Cardiology", "HASBLED")
        hasbled.pick("SBP > 160", 1)
        hasbled.pick("Stroke", 1)
        hasbled.pick("Age >= 65", 1)
        // Three yes rows give 3.0.
        hasbled.calculatesTo("HASBLED: 3.0 ")
    }

    @Test
    fun timiRiskCountsTheYesRows() {
        val timi = open("Cardiology", "TIMI Risk NSTEMI")
        listOf("Age >= 65", "ASA use within 7 days", "0.5mm ST changes", "known CAD").forEach { timi.pick(it, 1) }
        timi.calculatesTo("TIMI Risk Score: 4.0 ")
    }

    @Test
    fun qtCorrectionsAndPrediction() {
        val qt = open("Cardiology", "QT Calculations")
        qt.fill("QT Interval (ms)" to 420)
        // The 112.0% cell is the entered QT over the predicted one: 420 / 374.8 = 1.1206.
        qt.calculatesTo("<td>QTc (Bazett)<td>469.5<td>", "<td>QTc (Fridericia)<td>452.4<td>",
            "<td>QT Predicted<td>374.8<td>", "Lower limit of Normal<td>329.8<td>", "<td>112.0%25<td>")
    }
}
