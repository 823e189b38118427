/*
 * Builds a menu screen with a colored HTML title in a WebView, followed by one button per
 * conversion and a group of concentration buttons. Each button stores its choice in static fields
 * of the target screen class, SimpleCalcs or ConcentrationCalcs, and then calls go with that
 * class. The static values are therefore in place before go is called.
 */
package com.alsatra.pulmtools

import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView

class UnitConversionActivity : CalcActivity() {
    var tv: TextView? = null
    /**
     * HTML that is loaded into resultView as the screen title, with its own font color on each
     * word piece.
     */
    var titleString: String =
        "<body bgcolor=black><h1><center><font color=ff0000>Un</font>" +
                "<font color=dd0022>it</font>" +
                "<font color=bb0044> Con</font>" +
                "<font color=880066>ver</font>" +
                " <font color=550099>sion</font></body>"

    public override fun startMainMenu() {
        setContentView(R.layout.main)
        val mainLayout = findViewById<LinearLayout>(R.id.mainLayout)
        // resultView is the field inherited from CalcActivity; here it gets a fresh WebView, which
        // is added above every button.
        resultView = WebView(this)
        resultView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY)
        resultView.loadData(
            titleString, "text/html",
            "utf-8"
        )
        mainLayout.addView(resultView)
        // the selection picks the conversion shown by SimpleCalcs
        addButton(this, "Length Conversion",mainLayout, View.OnClickListener {
            // Seven buttons follow this pattern and differ only in their label and in the
            // SimpleCalcs constant stored in testSelection.
            SimpleCalcs.testSelection = SimpleCalcs.U_length
            go(SimpleCalcs::class.java)
        })
        addButton(this, "Weight Conversion", mainLayout,
            View.OnClickListener {
                SimpleCalcs.testSelection = SimpleCalcs.U_weight
                go(SimpleCalcs::class.java)
            })
        addButton(this, "Volume Conversion", mainLayout,
            View.OnClickListener {
                SimpleCalcs.testSelection = SimpleCalcs.U_volume
                go(SimpleCalcs::class.java)
            })
        addButton(this, "Steroid Conversion", mainLayout,
            View.OnClickListener {
                SimpleCalcs.testSelection = SimpleCalcs.U_steroids
                go(SimpleCalcs::class.java)
            })
        addButton(this, "Opiate Conversion", mainLayout,
            View.OnClickListener {
                SimpleCalcs.testSelection = SimpleCalcs.U_opioids
                go(SimpleCalcs::class.java)
            })
        addButton(this, "Temp F to C", mainLayout,
            View.OnClickListener {
                SimpleCalcs.testSelection = SimpleCalcs.U_TF2C
                go(SimpleCalcs::class.java)
            })
        addButton(this, "Temp C to F", mainLayout,
            View.OnClickListener {
                SimpleCalcs.testSelection = SimpleCalcs.U_TC2F
                go(SimpleCalcs::class.java)
            })

        // tv is reused: it first holds this section heading and is later reassigned to the
        // trailing blank label, so when the method ends it refers only to that last view.
        tv = TextView(this)
        tv!!.setText("Concentration Changes")
        mainLayout.addView(tv)

        addButton(this, "Sodium", mainLayout,
            View.OnClickListener {
                // Each concentration button sets both inVal and the MathCalc.Substance before go;
                // Sodium, for example, stores 140.0.
                ConcentrationCalcs.inVal = 140.0
                ConcentrationCalcs.testSelection = MathCalc.Substance.SODIUM
                go(ConcentrationCalcs::class.java)
            })
        addButton(this, "Calcium", mainLayout,
            View.OnClickListener {
                ConcentrationCalcs.inVal = 9.0
                ConcentrationCalcs.testSelection = MathCalc.Substance.CALCIUM
                go(ConcentrationCalcs::class.java)
            })
        addButton(this, "Creatinine", mainLayout,
            View.OnClickListener {
                ConcentrationCalcs.inVal = 1.2
                ConcentrationCalcs.testSelection = MathCalc.Substance.CREATININE
                go(ConcentrationCalcs::class.java)
            })
        addButton(this, "Urea", mainLayout,
            View.OnClickListener {
                ConcentrationCalcs.inVal = 10.0
                ConcentrationCalcs.testSelection = MathCalc.Substance.UREA
                go(ConcentrationCalcs::class.java)
            })
        // A label holding one space closes the layout after the Urea button.
        tv = TextView(this)
        tv!!.setText(" ")
        mainLayout.addView(tv)
    }
}
