/*
 * Enters a date in the due-date screen's LMP row and checks the dates it prints both forward and
 * backward.
 */
package com.alsatra.pulmtools

import android.widget.EditText
import android.widget.Spinner
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ObstetricsTest {
    @Test
    fun dueDateFromLmpOrConception() {
        val due = open("Obstetrics", "Due Date\nCalculator")
        val date = views(due.row("LMP"))
        // The LMP row holds two EditTexts, year then day, and one month Spinner.
        val (year, day) = date.filterIsInstance<EditText>()
        year.setText("2026")
        date.filterIsInstance<Spinner>().single().setSelection(0)
        day.setText("10")
        // With the unlabeled row at 0 the date is the last period. January 10 plus 280 days is
        // October 17, and conception falls 14 days later.
        due.pick("", 0)
        var table = due.calculate()
        assertTrue(table.contains("<tr><td>Due Date<td>October 17th, 2026"))
        assertTrue(table.contains("<tr><td>Conception<td>January 24th, 2026"))
        // At 1 the same date is taken as conception, so the LMP is 14 days earlier, on December
        // 27.
        due.pick("", 1)
        table = due.calculate()
        assertTrue(table.contains("<tr><td>LMP<td>December 27th, 2025"))
    }
}
