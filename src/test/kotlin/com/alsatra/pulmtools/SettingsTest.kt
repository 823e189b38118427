/*
 * Checks both Autoupdate Values choices end to end: each pass picks the choice in Settings, leaves
 * both screens, checks the stored flag, then enters 170 as BMI height and switches its unit.
 */
package com.alsatra.pulmtools

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @Test
    fun autoupdateChoiceReachesTheUnitRowsAndIsSaved() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.prefFile, 0)
        for ((choice, shown) in listOf(0 to "170", 1 to "1.7")) {
            val main = launch(MainActivity::class.java)
            val settings = main.press("Settings")!!
            settings.pick("Autoupdate Values", choice)
            settings.leave()
            main.leave()
            // The default is the opposite of the expected flag, so this check fails if the key was
            // never written.
            assertEquals(choice == 1, prefs.getBoolean("autoChangeUnit", choice != 1))
            val bmi = main.press("Nutrition &\nBody measurements")!!.press("BMI")!!
            bmi.fill("Height" to 170)
            bmi.pick("Height", 0)
            assertEquals(shown, bmi.row("Height").uVal!!.text.toString())
        }
    }
}
