/*
 * Builds the main pulmonary menu: an HTML title in a WebView, then buttons grouped under plain
 * text headings, each opening another calculator activity through go. For screens served by the
 * shared SimpleCalcs activity, the button sets SimpleCalcs' static testSelection just before
 * launch. That value tells it which calculator to show, so one activity serves several menu
 * entries.
 */
package com.alsatra.pulmtools

import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView

class PulmToolsActivity : CalcActivity() {
    private var tv: TextView? = null
    /**
     * Each font span gives one slice of the heading its own colour, and the whole page is passed
     * to loadData as a plain string.
     */
    private val titleString = "<body bgcolor=black><h1><center>\n" +
            "<font color=ff0000>Pul</font>\n" +
            "<font color=dd0022>mo</font>\n" +
            "<font color=bb0044>na</font>\n" +
            "<font color=880066>ry</font> \n" +
            "<font color=550099>T</font>\n" +
            "<font color=3300cc>oo</font>\n" +
            "<font color=0000ff>ls</font>\n" +
            "</center></h1></body>"

    override fun startMainMenu() {
        setContentView(R.layout.main)
        val mainLayout = findViewById<LinearLayout>(R.id.mainLayout)
        resultView = WebView(this)
        resultView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY)
        // resultView on this screen holds only the title; no result is ever written to it here.
        resultView.loadData(titleString, "text/html", "utf-8")
        mainLayout.addView(resultView)
        // The click lambdas ignore their view argument and only choose a target class.
        addButton(this, "ABG Interpreter", mainLayout) { view -> go(BloodGas::class.java) }
        addButton(this, "Aa-gradient", mainLayout) { view -> go(AaGradCalc::class.java) }
        addButton(this, "FiO2 by liter flow NC", mainLayout) { view ->
            SimpleCalcs.testSelection = SimpleCalcs.T_FIO2NC
            go(SimpleCalcs::class.java)
        }
        addButton(this, "Desired FiO2", mainLayout) { view ->
            SimpleCalcs.testSelection = SimpleCalcs.T_DesiredFiO2
            go(SimpleCalcs::class.java)
        }
        addButton(this, "Light's Criteria", mainLayout) { view ->
            SimpleCalcs.testSelection = SimpleCalcs.T_LightsCriteria
            go(SimpleCalcs::class.java)
        }
        addButton(this, "PFT Normal Values\n(NHANES)", mainLayout) { view ->
            go(PFTNormalsActivity::class.java)
        }
        addButton(this, "BODE Index Calculator", mainLayout) { view -> go(BodeCalc::class.java) }

        //cancer staging
        val cancerLabel = TextView(this)
        cancerLabel.text = "Cancer Staging"
        mainLayout.addView(cancerLabel)
        addButton(this, "TNM and Staging", mainLayout) { view -> go(TnmCalc::class.java) }

        // pneumonia scores
        val pneumoniaLabel = TextView(this)
        pneumoniaLabel.text = "Pneumonia Scores"
        mainLayout.addView(pneumoniaLabel)
        addButton(this, "CURB65", mainLayout) { view -> go(Curb65Calc::class.java) }
        // PortCalc needs no selection value because it serves only the PORT score.
        addButton(this, "PORT", mainLayout) { view -> go(PortCalc::class.java) }
        addButton(this, "SMARTCOP", mainLayout) { view ->
            SimpleCalcs.testSelection = SimpleCalcs.T_smartcop
            go(SimpleCalcs::class.java)
        }
        addButton(this, "Modified CPIS", mainLayout) { view ->
            SimpleCalcs.testSelection = SimpleCalcs.T_mcpis
            go(SimpleCalcs::class.java)
        }
        addButton(this, "CORB", mainLayout) { view ->
            SimpleCalcs.testSelection = SimpleCalcs.T_CORB
            go(SimpleCalcs::class.java)
        }

        //Lung physiology
        val ventilationLabel = TextView(this)
        ventilationLabel.text = "Ventilation and Oxygenation"
        mainLayout.addView(ventilationLabel)
        addButton(this, "Tidal Volume by IBW", mainLayout) { view -> go(TidalVolumeCalc::class.java) }
        addButton(this, "Oxygen Extraction", mainLayout) { view -> go(O2ExtractionCalc::class.java) }
        addButton(this, "Shunt Fraction", mainLayout) { view -> go(ShuntFractionCalc::class.java) }

        //Wells Criteria
        val wellsLabel = TextView(this)
        wellsLabel.text = "Wells Criteria"
        mainLayout.addView(wellsLabel)
        addButton(this, "for DVT", mainLayout) { view -> go(WellsDVTCalc::class.java) }
        addButton(this, "for PE", mainLayout) { view -> go(WellsPECalc::class.java) }
    }
}
