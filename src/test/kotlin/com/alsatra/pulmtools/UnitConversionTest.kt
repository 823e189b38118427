/*
 * Exercises each Unit Conversion screen as a user reaches it from the main menu: enter an amount,
 * choose units by spinner position, press Calculate and look for the expected text on the result
 * page. Positions are list indexes, so reordering a unit list changes which conversion a case
 * runs.
 */
package com.alsatra.pulmtools

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UnitConversionTest {
    /**
     * Each call launches a fresh main screen, so no two cases share an activity.
     */
    private fun convert(button: String, amount: Pair<String, Any>, from: Int, to: Int, result: String) {
        val screen = open("Unit Conversion", button)
        screen.fill(amount)
        // Row labels are matched exactly, so the trailing space in "From " and "To " is required.
        screen.pick("From ", from)
        screen.pick("To ", to)
        screen.calculatesTo(result)
    }

    @Test
    fun length() = convert("Length Conversion", "Length " to 10, 2, 3, "Length Conversion: 120.0 ")

    @Test
    fun weight() = convert("Weight Conversion", "Weight " to 2, 0, 3, "Weight Conversion: 2000.0 ")

    @Test
    fun volume() = convert("Volume Conversion", "Volume " to 2, 3, 0, "Volume Conversion: 7.57 ")

    @Test
    fun steroid() = convert("Steroid Conversion", "Dose (mg)" to 40, 3, 6, "Steroid Conversion: 6.0 ")

    @Test
    fun opiate() {
        val opiate = open("Unit Conversion", "Opiate Conversion")
        opiate.fill("Dose (mg)" to 10, "% of dose" to 100)
        // Only the target is chosen; the source unit stays at the screen's default position.
        opiate.pick("To ", 5)
        opiate.calculatesTo("Opiate Conversion: 30.0 ")
    }

    @Test
    fun fahrenheitToCelsius() {
        val f2c = open("Unit Conversion", "Temp F to C")
        f2c.fill("Temp (F)" to 212)
        f2c.calculatesTo("Fahrenheit to Celsius: 100.0 Celsius")
    }

    @Test
    fun celsiusToFahrenheit() {
        val c2f = open("Unit Conversion", "Temp C to F")
        c2f.fill("Temp (C)" to 100)
        c2f.calculatesTo("Celsius to Fahrenheit: 212.0 Fahrenheit")
    }

    @Test
    fun concentrationOfEachSubstanceStartsAtItsValue() {
        // One menu screen serves all four substances, since each press builds a new screen from
        // the Intent it started.
        val units = open("Unit Conversion")
        for ((substance, start, result) in listOf(
            Triple("Sodium", 140.0, "Sodium Conversion Calculator: 322.0 "),
            Triple("Calcium", 9.0, "Calcium Conversion Calculator: 2.2 "),
            Triple("Creatinine", 1.2, "Creatinine Conversion Calculator: 0.1 "),
            Triple("Urea", 10.0, "Urea Nitrogen Conversion Calculator: 3.5 ")
        )) {
            val screen = units.press(substance)!!
            // A delta of 0.0 means the first row must already hold exactly the substance's
            // starting value.
            assertEquals(start, screen.all().filterIsInstance<ValueInput>().first().getVal(), 0.0)
            screen.pick("To ", if (substance == "Sodium") 3 else 1)
            screen.calculatesTo(result)
        }
    }
}
