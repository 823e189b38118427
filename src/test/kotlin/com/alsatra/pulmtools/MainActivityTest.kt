package com.alsatra.pulmtools

import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun menuLoadsTheSavedSettingAndEachOfItsSixteenButtonsOpensItsScreen() {
        RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.prefFile, 0)
            .edit().putBoolean("autoChangeUnit", false).commit()
        val main = launch(MainActivity::class.java)
        assertFalse(ValueInput.autoChange)
        val screens = listOf(
            PulmToolsActivity::class.java, RenalToolsActivity::class.java, CritCareActivity::class.java,
            AnesthesiaTools::class.java, NeurologyToolsActivity::class.java, CardiologyToolsActivity::class.java,
            OncologyToolsActivity::class.java, IDToolsActivity::class.java, HemeToolsActivity::class.java,
            NutritionTools::class.java, GITools::class.java, UnitConversionActivity::class.java,
            ObTools::class.java, PsychTools::class.java, Calculator::class.java, SetSettings::class.java
        )
        val buttons = main.all().filterIsInstance<Button>()
        assertEquals(screens.size, buttons.size)
        buttons.zip(screens).forEach { (button, screen) ->
            button.performClick()
            assertEquals(screen, main.next()!!.javaClass)
        }
    }
}
