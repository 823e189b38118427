/*
 * Computes the alveolar–arterial oxygen gradient from five entered values and shows it as an HTML
 * page in a WebView. startMainMenu runs when the activity is created: it builds the input rows,
 * the Calculate button and the result view, and registers this activity as the button's listener.
 * onClick then reads the inputs, converts FiO2 to a fraction, and replaces the result page.
 */
package com.alsatra.pulmtools

import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TableLayout

class AaGradCalc : CalcActivity(), View.OnClickListener {

    private val titleString = "Aa Gradient"

    override fun startMainMenu() {
        setContentView(R.layout.main)
        // Sized for the five inputs below. onClick reads slot 0 as PO2 through slot 4 as Age, so
        // the order of these rows and those indices must change together.
        vals = arrayOfNulls(5)

        val sv = findViewById<LinearLayout>(R.id.mainLayout)
        sv.addView(TitleView(this, titleString))

        val tl = TableLayout(this)
        sv.addView(tl)

        tl.addView(ValueInput(this, vals, "PO2", 100.0))
        tl.addView(ValueInput(this, vals, "PCO2", 40.0))
        tl.addView(ValueInput(this, vals, "FiO2", 0.21))
        tl.addView(ValueInput(this, vals, "Baro", 760.0))
        tl.addView(ValueInput(this, vals, "Age", 25.0))

        addButton(this, "Calculate", tl, this)

        resultView = WebView(this)
        resultView.loadData("<p><center>Aa gradient Calculator</center><br>By Jordan Ellis, MD<p>", "text/html", "utf-8")
        tl.addView(resultView)
    }

    override fun onClick(v: View) {
        try {
            // If any slot is empty, the click ends here and the result page stays as it was.
            val po2 = vals[0]?.getVal() ?: return
            val pco2 = vals[1]?.getVal() ?: return
            var fio2 = vals[2]?.getVal() ?: return
            val baro = vals[3]?.getVal() ?: return
            val age = vals[4]?.getVal() ?: return

            // FiO2 may be entered as a percentage or as a fraction
            when {
                fio2 < 0.2 -> fio2 = 0.2
                // This range is tested before the > 1.0 case, so 50 becomes 0.5 rather than 0.21.
                // Values from 1 to 20, or above 100, become 0.21, and 0.2 to 1.0 pass through
                // unchanged, so FiO2 is at least 0.2 afterwards.
                fio2 in 20.0..100.0 -> fio2 /= 100.0
                fio2 > 1.0 -> fio2 = 0.21
            }

            // Water vapour (47 mmHg) is taken from the pressure. With the defaults:
            // (760 − 47) × 0.21 − 40 / 0.8 − 100 = 149.73 − 50 − 100 = −0.27.
            val aaGradient = (baro - 47) * fio2 - (pco2 / 0.8) - po2
            // The expected gradient is (age + 10) / 4, which is 8.75 for the default age of 25.
            var result =
                "<center><h1>Aa gradient calculator</h1></center>\n" +
                        "<p>The Aa Gradient is ${twoDec(aaGradient)}.  It is expected to be ${(age + 10) / 4}.<br>\n" +
                        "Decreased PO2 without increased Aa Gradient is secondary to CO2 retention or decreased barometric pressure.<br>\n" +
                        "If the Aa-gradient is elevated, the hypoxia is likely secondary to an interstitial process or a shunt.<br>\n" +
                        "The Aa-gradient is normally (age + 10) / 4."

            val pf = po2 / fio2

            // With the defaults the ratio is 100 / 0.21 ≈ 476, so this line is left out. FiO2 is
            // at least 0.2 here, so the divisor is never zero.
            if (pf < 400) {
                result += "<p>The PO2/FiO2 ratio is ${twoDec(pf)}."
            }

            result += "<p>By Jordan Ellis"

            resultView.loadData(result, "text/html", "utf-8")

        } catch (e: Exception) {
            Log.w("AaGradCalc", "Error: ${e.message}")
        }
    }
}
