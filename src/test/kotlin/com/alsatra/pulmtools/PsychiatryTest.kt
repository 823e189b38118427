/*
 * Checks that the CIWA total is the sum of its sliders.
 */
package com.alsatra.pulmtools

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PsychiatryTest {
    @Test
    fun ciwaSumsItsTenSliders() {
        val ciwa = open("Psychiatry", "CIWA")
        ciwa.slide("Nausea", 4)
        ciwa.slide("Tremor", 3)
        ciwa.slide("Orientation", 2)
        // Slider positions 4, 3 and 2 add up to 9.
        ciwa.calculatesTo("CIWA: 9.0 ")
    }
}
