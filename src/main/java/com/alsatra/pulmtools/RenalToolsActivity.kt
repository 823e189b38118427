/*
 * Builds the renal menu the same way as the pulmonary one: an HTML title in a WebView followed by
 * buttons that launch calculators. Most entries share RenalCorrectionCalcs, which is pointed at
 * one calculation by setting its static testSelection just before launch. The maintenance-fluid
 * entry does the same with SimpleCalcs. ABG Interpreter opens the same BloodGas screen as the
 * pulmonary menu.
 */
package com.alsatra.pulmtools

import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView

class RenalToolsActivity : CalcActivity() {
    private var tv: TextView? = null
    /**
     * Besides the coloured heading, the page carries a credit line in white text.
     */
    private val titleString = "<body bgcolor=black>\n" +
            "    <h1><center>\n" +
            "        <font color=ff0000>Re</font>\n" +
            "        <font color=dd0022>n</font>\n" +
            "        <font color=bb0044>a</font>\n" +
            "        <font color=880066>l</font>\n" +
            "        <font color=550099>T</font>\n" +
            "        <font color=3300cc>oo</font>\n" +
            "        <font color=0000ff>ls</font>\n" +
            "    </center></h1>\n" +
            "    <font color=white><p>By Dana Morgan, MD</p></font>\n" +
            "</body>"

    override fun startMainMenu() {
        setContentView(R.layout.main)
        val mainLayout = findViewById<LinearLayout>(R.id.mainLayout)
        resultView = WebView(this)
        resultView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY)
        resultView.loadData(titleString, "text/html", "utf-8")
        mainLayout.addView(resultView)
        addButton(this, "ABG Interpreter", mainLayout) { view -> go(BloodGas::class.java) }
        // Activities that serve a single calculation, like this one, need no selection value.
        addButton(this, "Fraction excretion\nof Sodium", mainLayout) { view -> go(FENaCalc::class.java) }
        addButton(this, "Serum Osmolarity", mainLayout) { view -> go(SerumOsmCalc::class.java) }
        addButton(this, "Urine Osmolarity", mainLayout) { view -> go(UrineOsmCalc::class.java) }
        addButton(this, "Stool Osmolar Gap", mainLayout) { view ->
            RenalCorrectionCalcs.testSelection = RenalCorrectionCalcs.CVAL_stoolOsmGap
            go(RenalCorrectionCalcs::class.java)
        }
        addButton(this, "Free Water Clearance", mainLayout) { view -> go(FreeWaterClearanceCalc::class.java) }
        addButton(this, "Free Water Deficit", mainLayout) { view -> go(FreeWaterDeficitCalc::class.java) }
        addButton(this, "Corrected Calcium", mainLayout) { view ->
            RenalCorrectionCalcs.testSelection = RenalCorrectionCalcs.CVAL_cCalcium
            go(RenalCorrectionCalcs::class.java)
        }
        addButton(this, "Corrected Sodium\n(Glucose)", mainLayout) { view ->
            RenalCorrectionCalcs.testSelection = RenalCorrectionCalcs.CVAL_cSodiumGlu
            go(RenalCorrectionCalcs::class.java)
        }
        addButton(this, "Cretinine Clearance", mainLayout) { view ->
            RenalCorrectionCalcs.testSelection = RenalCorrectionCalcs.CVAL_cockGault
            go(RenalCorrectionCalcs::class.java)
        }
        addButton(this, "MDRD eGFR", mainLayout) { view ->
            RenalCorrectionCalcs.testSelection = RenalCorrectionCalcs.CVAL_MDRDeGFR
            go(RenalCorrectionCalcs::class.java)
        }
        addButton(this, "Correcting Sodium\nHyponatremia", mainLayout) { view ->
            RenalCorrectionCalcs.testSelection = RenalCorrectionCalcs.CVAL_hyponatremiaC
            go(RenalCorrectionCalcs::class.java)
        }
        // This entry selects from SimpleCalcs rather than RenalCorrectionCalcs, using that class's
        // own constant.
        addButton(this, "Maintenance fluid", mainLayout) { view ->
            SimpleCalcs.testSelection = SimpleCalcs.C_Maintenance
            go(SimpleCalcs::class.java)
        }
    }
}
