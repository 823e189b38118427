/*
 * Top-level menu that opens one activity for each specialty or utility through go. It also keeps
 * the autoChangeUnit preference: startMainMenu loads it into the static ValueInput.autoChange
 * before building the buttons, and onStop writes whatever that flag holds back to the same
 * preferences file. The load and the save share prefFile and the key, so the two stay paired.
 */
package com.alsatra.pulmtools

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

class MainActivity : CalcActivity() {
    private var tv: TextView? = null
    private val titleString = "Medical Tools"
    override fun startMainMenu() {
        setContentView(R.layout.main)
        val ll = findViewById<LinearLayout>(R.id.mainLayout)
        // Runs before any screen is opened, so ValueInput.autoChange holds the stored choice, or
        // true if none was ever saved.
        loadSettings()
        ll.addView(TitleView(this, titleString))
        addButton(this, "Pulmonary", ll, View.OnClickListener { go(PulmToolsActivity::class.java) })
        addButton(this, "Nephrology", ll, View.OnClickListener { go(RenalToolsActivity::class.java) })
        addButton(this, "Critical Care", ll, View.OnClickListener { go(CritCareActivity::class.java) })
        addButton(this, "Anesthesia", ll, View.OnClickListener { go(AnesthesiaTools::class.java) })
        addButton(this, "Neurology", ll, View.OnClickListener { go(NeurologyToolsActivity::class.java) })
        addButton(this, "Cardiology", ll, View.OnClickListener { go(CardiologyToolsActivity::class.java) })
        addButton(this, "Oncology", ll, View.OnClickListener { go(OncologyToolsActivity::class.java) })
        addButton(this, "Infectious Disease", ll, View.OnClickListener { go(IDToolsActivity::class.java) })
        addButton(this, "Hematology", ll, View.OnClickListener { go(HemeToolsActivity::class.java) })
        addButton(this, "Nutrition &\nBody measurements", ll, View.OnClickListener { go(NutritionTools::class.java) })
        addButton(this, "Gastroenterology", ll, View.OnClickListener { go(GITools::class.java) })
        addButton(this, "Unit Conversion", ll, View.OnClickListener { go(UnitConversionActivity::class.java) })
        addButton(this, "Obstetrics", ll, View.OnClickListener { go(ObTools::class.java) })
        addButton(this, "Psychiatry", ll, View.OnClickListener { go(PsychTools::class.java) })
        addButton(this, "Calculator", ll, View.OnClickListener { go(Calculator::class.java) })
        addButton(this, "Settings", ll, View.OnClickListener { go(SetSettings::class.java) })
        // A blank line of text that pads the end of the button list.
        val spacer = TextView(this)
        spacer.text = "\n"
        tv = spacer
        ll.addView(spacer)
    }

    private fun loadSettings() {
        // Load and save both use prefFile and the "autoChangeUnit" key, so these must stay the
        // same in both.
        val settings = this.getSharedPreferences(prefFile, MODE_PRIVATE)
        // The default of true applies until a value has been saved.
        ValueInput.autoChange = settings.getBoolean("autoChangeUnit", true)
    }

    private fun saveSettings() {
        val settings = this.getSharedPreferences(prefFile, MODE_PRIVATE)
        val editor = settings.edit()
        editor.putBoolean("autoChangeUnit", ValueInput.autoChange)
        // apply writes to disk in the background instead of blocking the caller.
        editor.apply()
    }

    override fun onStop() {
        super.onStop()
        // Saving on every stop persists the current ValueInput.autoChange whenever this menu
        // leaves the foreground.
        saveSettings()
    }

    companion object {
        /**
         * File name that both loadSettings and saveSettings open with MODE_PRIVATE.
         */
        const val prefFile = "medtoolssettings"
    }
}
