package com.alsatra.pulmtools

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CalculatorTest {
    @Test
    fun keypadLinesHistoryAndTheirKeys() {
        val calc = open("Calculator") as Calculator
        fun keys(vararg k: String) = k.forEach { calc.press(it) }
        // line() reads the display entry at index current, which is the line being typed.
        fun line() = calc.disp[calc.current]
        keys("1", "2", "+", "3", "*", "4", "=")
        val page = calc.result()
        assertTrue(page.contains("<p align=right><a href=\"irt://124\" STYLE=\"text-decoration:none\">12+3*4</a></p><br>"))
        assertTrue(page.contains("<p><a href=\"irt://126\" STYLE=\"text-decoration:none\">24.0</a></p>"))
        keys("Last", "/", "Pi")
        assertEquals("24.0/3.14159265359", line())
        // del drops one character, the trailing 9 of the pi digits, and e then appends its own
        // digits.
        keys("del", "e")
        assertEquals("24.0/3.14159265352.71828183", line())
        keys("clear")
        assertEquals("", line())
        shadowOf(calc.resultView).webViewClient.shouldOverrideUrlLoading(calc.resultView, "irt://124")
        keys("*", "(", "0", ".", "5", "-", "9", ")", "=")
        assertEquals("-90.0", calc.disp[126])
    }

    @Test
    fun solveGivesPrecedenceLeftToRightParenthesesAndUnaryMinus() {
        val calc = open("Calculator") as Calculator
        // 8/2*2 and 10-4-3 check left-to-right order, -3*-2 and 2*-(1+2) check unary minus, and
        // division by zero follows Double arithmetic to a signed infinity.
        mapOf(
            "2+3*4" to 14.0, "8/2*2" to 8.0, "10-4-3" to 3.0, "(2+3)*4" to 20.0, "-3*-2" to 6.0,
            "2*-(1+2)" to -6.0, "1.5*2" to 3.0, "1/0" to Double.POSITIVE_INFINITY, "-1/0" to Double.NEGATIVE_INFINITY
        ).forEach { (expr, value) -> assertEquals(expr, value, calc.solve(expr), 0.0) }
    }
}
