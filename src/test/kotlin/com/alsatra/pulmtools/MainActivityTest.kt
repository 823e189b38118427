/*
 * Tests the main menu and two older entry screens. It checks that the saved unit setting is read
 * at launch and that the sixteen menu buttons open their screens in a fixed order. It also checks
 * that every tool reachable from the first fourteen menus starts an activity.
 */
package com.alsatra.pulmtools

import android.webkit.WebView
import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun menuLoadsTheSavedSettingAndEachOfItsSixteenButtonsOpensItsScreen() {
        // commit() writes the preference synchronously, so the launch below already sees
        // autoChangeUnit as false.
        RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.prefFile, 0)
            .edit().putBoolean("autoChangeUnit", false).commit()
        val main = launch(MainActivity::class.java)
        assertFalse(ValueInput.autoChange)
        val title = main.all().filterIsInstance<WebView>().single()
        assertTrue(shadowOf(title).lastLoadData.data.contains("Medical Tools"))
        val screens = listOf(
            PulmToolsActivity::class.java, RenalToolsActivity::class.java, CritCareActivity::class.java,
            AnesthesiaTools::class.java, NeurologyToolsActivity::class.java, CardiologyToolsActivity::class.java,
            OncologyToolsActivity::class.java, IDToolsActivity::class.java, HemeToolsActivity::class.java,
            NutritionTools::class.java, GITools::class.java, UnitConversionActivity::class.java,
            ObTools::class.java, PsychTools::class.java, Calculator::class.java, SetSettings::class.java
        )
        val buttons = main.all().filterIsInstance<Button>()
        // Buttons are matched to screens by position, so any change to the menu order fails here.
        assertEquals(screens.size, buttons.size)
        buttons.zip(screens).forEach { (button, screen) ->
            button.performClick()
            assertEquals(screen, main.next()!!.javaClass)
        }
    }

    @Test
    fun everyMenuButtonOpensAScreenThatBuilds() {
        val main = launch(MainActivity::class.java)
        // take(14) leaves out the last two buttons, which open Calculator and Settings according
        // to the order above.
        for (menuButton in main.all().filterIsInstance<Button>().take(14)) {
            val menu = main.press(menuButton.text.toString())!!
            menu.all().filterIsInstance<Button>().forEach {
                it.performClick()
                // The message names the menu and the button, so a screen that fails to start can
                // be found.
                assertNotNull("${menuButton.text} / ${it.text}", menu.next())
            }
        }
    }

    @Test
    fun screensFromOtherVersionsBuildAndOpen() {
        val older = launch(MedToolsActivity::class.java)
        // The older menu also has 16 buttons, and its Settings button opens the same SetSettings
        // screen.
        assertEquals(16, older.all().filterIsInstance<Button>().size)
        assertEquals(SetSettings::class.java, older.press("Settings")!!.javaClass)
        val tnm = launch(TnmColonCalc::class.java)
        tnm.fill("Tumor Size" to 6)
        tnm.pick("Invades chest\nwall", 1)
        tnm.pick("Furthest Metastasis", 3)
        // Size 6 with chest wall invasion stages as T3, and metastasis option 3 gives M1b, hence
        // stage IV.
        tnm.calculatesTo("T3 N0 M1b<br>Stage IV<br>")
        val wall = launch(WallAdActivity::class.java)
        wall.press("Skip Ads")
        // Skip Ads finishes the activity.
        assertTrue(wall.isFinishing)
    }
}
