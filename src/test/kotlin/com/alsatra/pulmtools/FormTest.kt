/*
 * Checks the form machinery shared by the clinical screens: the postfix evaluator eval,
 * leading-number parsing and unit rows. It also covers day-number arithmetic and date printing,
 * slider steps, Fahrenheit fields, and the help popups on row labels.
 */
package com.alsatra.pulmtools

import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FormTest {
    @Test
    fun evalRunsPostfixOperatorsSelectorsAndInputLetters() {
        // The stool-gap inputs give the letters a, b and c the values 60, 40 and 290; the letter
        // d, past the three inputs, reads 0.
        val gap = open("Nephrology", "Stool Osmolar Gap") as MathCalc
        gap.fill("Stool\nSodium" to 60, "Stool\nPotassium" to 40, "Stool Osm" to 290)
        // A number is pushed only when a space or operator ends it, so "5" alone yields 0. With
        // one operand, minus negates; % divides by 100; L of 1 is 0. The top value picks between
        // the two below it: for P, 1 gives the first and 0 the second; for N, −1 gives the first
        // and 0 the second; for E, 3 gives the second and 0 the first.
        mapOf(
            "2 3 +" to 5.0, "8 2 -" to 6.0, "3 4 *" to 12.0, "9 2 /" to 4.5, "2 10 ^" to 1024.0, "1 L" to 0.0,
            "50 %" to 0.5, "5 -" to -5.0,
            "1 2 0 P" to 2.0, "1 2 1 P" to 1.0, "1 2 0 N" to 2.0, "1 2 0 1 - N" to 1.0, "1 2 3 E" to 2.0, "1 2 0 E" to 1.0,
            "a b +" to 100.0, "c a -" to 230.0, "d 1 +" to 1.0,
            "5" to 0.0, "5 " to 5.0, "2.5 2*" to 5.0
        ).forEach { (expr, value) -> assertEquals(expr, value, gap.eval(expr), 0.0) }
        // The second argument keeps two decimals by cutting, so 2/3 = 0.666… gives 0.66, not 0.67.
        assertEquals(0.66, gap.eval("2 3 /", 2), 0.0)
    }

    @Test
    fun getValReadsTheLeadingNumber() {
        // Only a leading unsigned number is read. A unit after it is ignored, while a leading
        // minus sign or empty text reads as 0.
        mapOf(
            "12" to 12.0, "12.5" to 12.5, "12.5 kg" to 12.5, "7kg" to 7.0, "" to 0.0, "-3" to 0.0,
            "304.79998779296875" to 304.79998779296875
        ).forEach { (text, value) -> assertEquals(text, value, ValueInput.getVal(text), 1e-9) }
    }

    @Test
    fun unitRowIsTypedTimesFactorAndSwitchingUnitsKeepsTheValue() {
        val fwd = open("Nephrology", "Free Water Deficit")
        fwd.pick("Weight", 1)
        // Option 1 of Weight takes pounds, so 100 × 0.45359237 = 45.359237 kg is the value
        // returned.
        fwd.fill("Weight" to 100)
        assertEquals(45.359237, fwd.row("Weight").getVal(), 1e-9)
        fwd.pick("Weight", 0)
        // Switching back to option 0 rewrites the text in the new unit, cut to two decimals:
        // 45.359… shows as 45.35.
        assertEquals("45.35", fwd.row("Weight").uVal!!.text.toString())
    }

    @Test
    fun dateInputCountsLeapYearsAndPrintsDays() {
        // 1900 is divisible by 100 but not by 400, so it is not a leap year; 2000 is divisible by
        // 400, so it is.
        assertFalse(DateInput.isLeapYear(1900))
        assertTrue(DateInput.isLeapYear(2000))
        assertTrue(DateInput.isLeapYear(2024))
        assertFalse(DateInput.isLeapYear(2023))
        // day() builds a day number from the year, the days before the month taken from
        // daysUntilMonth, and the day of the month.
        fun day(y: Int, m: Int, d: Int) = DateInput.getVal(y.toDouble(), DateInput.daysUntilMonth[m - 1], d.toDouble())
        // The gap across the end of February is 2 only in a leap year, and 2024 holds 366 days.
        assertEquals(2.0, day(2024, 3, 1) - day(2024, 2, 28), 0.0)
        assertEquals(1.0, day(2023, 3, 1) - day(2023, 2, 28), 0.0)
        assertEquals(1.0, day(1900, 3, 1) - day(1900, 2, 28), 0.0)
        assertEquals(1.0, day(2024, 1, 1) - day(2023, 12, 31), 0.0)
        assertEquals(366.0, day(2025, 1, 1) - day(2024, 1, 1), 0.0)
        // dateToString turns the day number back into text with the English ordinal suffix: 1st,
        // 22nd, 29th, 31st.
        mapOf(
            day(2024, 2, 29) to "February 29th, 2024", day(2024, 3, 1) to "March 1st, 2024",
            day(2023, 12, 31) to "December 31st, 2023", day(2024, 1, 1) to "January 1st, 2024",
            day(2023, 3, 1) to "March 1st, 2023", day(2000, 2, 29) to "February 29th, 2000",
            day(1900, 3, 1) to "March 1st, 1900", day(2026, 11, 22) to "November 22nd, 2026"
        ).forEach { (date, text) -> assertEquals(text, DateInput.dateToString(date)) }
    }

    @Test
    fun sliderGivesAndShowsTheValueOnItsStep() {
        val nc = open("Pulmonary", "FiO2 by liter flow NC")
        nc.slide("Flow L/min", 6)
        val slider = nc.all().filterIsInstance<SliderInput>().single()
        // Position 6 reads 1.5, and the label shows the value after the row name.
        assertEquals(1.5, slider.getVal(), 0.0)
        assertEquals("Flow L/min\n : 1.5", slider.tv!!.text.toString())
    }

    @Test
    fun temperatureInFahrenheitCountsAsCelsiusAndSwitchingConvertsTheText() {
        val icu = open("Critical Care", "ICU Mortality\nAPACHE 2")
        val temp = icu.row("Temp")
        // Switching Temp to option 1 converts the text: 98.6 °F is 37 × 9/5 + 32.
        icu.pick("Temp", 1)
        assertEquals("98.6", temp.uVal!!.text.toString())
        icu.fill("Temp" to 104)
        // Typed Fahrenheit still reads back in Celsius: (104 − 32) × 5/9 = 40.
        assertEquals(40.0, temp.getVal(), 0.0)
        icu.pick("Temp", 0)
        assertEquals("40.0", temp.uVal!!.text.toString())
    }

    @Test
    fun helpLabelTogglesItsPopup() {
        val hasbled = open("Cardiology", "HASBLED")
        val label = hasbled.row("Renal Dysfunction").tv!!
        // The first click shows a popup holding the row's help text in a WebView, and the second
        // click hides it.
        label.performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        assertTrue(shadowOf(popup.contentView as WebView).lastLoadData.data.contains("On dialysis or creatinine more than 2.3mg/dL"))
        label.performClick()
        assertFalse(popup.isShowing)
    }
}
