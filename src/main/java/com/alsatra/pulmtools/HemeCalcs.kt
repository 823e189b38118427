/*
 * Sets up one of three haematology calculators, chosen by the static testSelection that the
 * launching menu writes before starting this activity. Each builder fills testName and eq before
 * calling the superclass menu, then adds its inputs to tbl, and that order must be kept. A
 * Calculate button and a result WebView follow. An unknown selection returns before either is
 * added.
 */
package com.alsatra.pulmtools

import android.webkit.WebView

class HemeCalcs : MathCalc() {

    override fun startMainMenu() {
        when (testSelection) {
            CVAL_ANC -> ANCCalc()
            CVAL_HASBLED -> hasBled()
            CVAL_Retic -> ReticCalc()
            else -> return
        }
        addButton(this, "Calculate", tbl, this)
        resultView = WebView(this)
        resultView.settings.javaScriptEnabled = true
        resultView.loadData("Result will appear here<br>", "text/html", "utf-8")
        tbl.addView(resultView)
    }

    fun hasBled() {
        testName = "HASBLED"
        learningPoint = "A score of 5 is associated with a 12.5%25 chance of bleeding."
        // Read as postfix, nine variables a to i followed by eight plus signs sum all nine yes/no
        // inputs. Each input is 0 or 1, so the score runs from 0 to 9.
        eq = "a b c d e f g h i ++++++++"
        super.startMainMenu()
        val yesno = arrayOf("No", "Yes")
        val yn = doubleArrayOf(0.0, 1.0)
        tbl.addView(ValueInput(this, vals, "SBP > 160", yesno, yn))
        tbl.addView(ValueInput(this, vals, "Renal Dysfunction", yesno, yn).addHelper("On dialysis or creatinine more than 2.3mg/dL"))
        tbl.addView(ValueInput(this, vals, "Hepatic Dysfunction", yesno, yn).addHelper("Bilirubin double the upper limits of normal with<br> AST/ALT more than triple the upper limit"))
        tbl.addView(ValueInput(this, vals, "Stroke", yesno, yn))
        tbl.addView(ValueInput(this, vals, "Prior Bleeding", yesno, yn))
        tbl.addView(ValueInput(this, vals, "Labile INR", yesno, yn))
        tbl.addView(ValueInput(this, vals, "Age >= 65", yesno, yn))
        tbl.addView(ValueInput(this, vals, "On antiplatelet agents", yesno, yn))
        tbl.addView(ValueInput(this, vals, "Alcoholic", yesno, yn).addHelper("More than 8 drinks a week"))
    }

    fun ANCCalc() {
        testName = "Absolute Neutrophil Count"
        // In postfix this is (Segs + Bands) x WBCs x 10. The defaults give (80 + 0) x 5 x 10 =
        // 4000.
        eq = "a b + c * 10 *"
        super.startMainMenu()
        addInputs(this, tbl, arrayOf("Segs", "Bands", "WBCs (thousands)"),
                doubleArrayOf(80.0, 0.0, 5.0))
        ansD = 0
    }

    fun ReticCalc() {
        testName = "Corrected Reticulocyte Count"
        // This is (Retic x Hgb) / Normal Hgb. The defaults give 1 x 12 / 12 = 1.
        eq = "a b * c /"
        super.startMainMenu()
        addInputs(this, tbl, arrayOf("Retic", "Hgb", "Normal Hgb"),
                doubleArrayOf(1.0, 12.0, 12.0))
        ansD = 1
    }

    companion object {
        var testSelection = 0
        const val CVAL_ANC = 1
        const val CVAL_Retic = 2
        const val CVAL_HASBLED = 5578172
    }
}
