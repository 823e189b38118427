/*
 * Exercises five Critical Care screens. It includes the round trip from the APACHE II form to the
 * Glasgow Coma Scale screen and back, carried as an activity result.
 */
package com.alsatra.pulmtools

import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CriticalCareTest {
    @Test
    fun fickCardiacOutputFromEtco2() {
        val fick = open("Critical Care", "Fick with ETCO2")
        fick.fill("ETCO2" to 35)
        fick.calculatesTo("Cardiac Output: 8.6", "<p>VO2: 431.74", "Arterial Oxygen content: 164.0")
    }

    @Test
    fun inrChangeWithFfp() {
        val ffp = open("Critical Care", "INR Change with FFP")
        ffp.fill("INR pretransfusion" to 3)
        ffp.calculatesTo("INR Post FFP: 2.3 ")
    }

    @Test
    fun apache2ScoresEachBand() {
        val icu = open("Critical Care", "ICU Mortality\nAPACHE 2")
        icu.fill("Age" to 70, "MAP" to 60, "HR" to 120, "RR" to 30, "Temp" to 39.5, "pH" to 7.2, "bicarb" to 20,
            "Glascow Coma Scale" to 12)
        icu.pick("Oxygenation", 3)
        icu.pick("Organ Failure\nor immunocompromised", 1)
        // The second run reuses the same screen, so Age, MAP and the other fields keep their
        // values. Only the oxygenation and acid-base inputs change, and the score drops from 28 to
        // 23.
        icu.calculatesTo("<p>APACHE II score: 28")
        icu.pick("Oxygenation", 5)
        icu.fill("pH" to 7.4, "bicarb" to 22.5)
        icu.calculatesTo("<p>APACHE II score: 23")
    }

    @Test
    fun apacheGcsLabelOpensGlasgowComaScaleWhoseBackPressFillsTheField() {
        val icu = open("Critical Care", "ICU Mortality\nAPACHE 2")
        // Clicking the label starts the Glasgow screen for a result. Robolectric records that
        // intent instead of running it, so the test launches the screen itself with the same
        // intent.
        icu.row("Glascow Coma Scale").tv!!.performClick()
        val request = shadowOf(icu).nextStartedActivityForResult
        val gcs = launch(GlasgowComaCalc::class.java, request.intent)
        gcs.pick("Eye", 2)
        gcs.pick("Motor", 3)
        gcs.onBackPressed()
        // The back press sets the result, and receiveResult hands it to the APACHE screen. The
        // field reads 2 + 5 + 3 = 10, with Verbal left on its first option, which is worth 5 going
        // by the Glasgow test below.
        shadowOf(icu).receiveResult(request.intent, shadowOf(gcs).resultCode, shadowOf(gcs).resultIntent)
        assertEquals("10", icu.row("Glascow Coma Scale").uVal!!.text.toString())
    }

    @Test
    fun sofaScoresEachOrgan() {
        val sofa = open("Critical Care", "SOFA")
        // T. Bili starts at 1.0 before any slide.
        val bili = sofa.all().filterIsInstance<SliderInput>().first { it.tv!!.text.startsWith("T. Bili") }
        assertEquals(1.0, bili.getVal(), 1e-9)
        sofa.slide("FiO2", 29)
        sofa.slide("T. Bili", 12)
        sofa.slide("Platelets", 85)
        sofa.slide("Creatinine", 35)
        sofa.slide("GCS", 6)
        sofa.pick("high dose\nnor/epi", 1)
        // The organ scores 2, 2, 2, 3, 3 and 4 add up to the SOFA total of 16.
        sofa.calculatesTo("<p>Respiratory: 2", "<p>Liver: 2", "<p>Heme: 2", "<p>Renal: 3", "<p>Neuro: 3", "<p>Cardio: 4",
            "<p>SOFA: 16")
    }

    @Test
    fun glasgowComaScale() {
        val gcs = open("Critical Care", "Glasgow Coma Scale")
        gcs.pick("Eye", 2)
        gcs.pick("Verbal", 1)
        gcs.pick("Motor", 1)
        // Each option counts down from the top score. Eye position 2 gives 4 − 2 = 2, Verbal
        // position 1 gives 5 − 1 = 4, Motor position 1 gives 6 − 1 = 5, so the sum is 11.
        gcs.calculatesTo("glasgow Coma Scale: 11", "Eye Opening: 2.0", "Verbal: 4.0", "Motor: 5.0")
    }
}
