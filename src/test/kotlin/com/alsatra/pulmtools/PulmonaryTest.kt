package com.alsatra.pulmtools

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PulmonaryTest {
    @Test
    fun wellsForPeSumsTheYesRows() {
        val pe = open("Pulmonary", "for PE")
        assertTrue(pe.calculate().contains("is: 0.0."))
        pe.pick("Hemoptysis", 1)
        pe.pick("signs of DVT?", 1)
        assertTrue(pe.calculate().contains("is: 4.0."))
    }
}
