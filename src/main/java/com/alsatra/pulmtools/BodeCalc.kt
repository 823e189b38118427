/*
 * Scores the BODE index from FEV1 percent, MMRC dyspnea grade, six-minute walk distance, height
 * and weight. Obstruction, dyspnea and exercise each add 0 to 3 points and BMI adds 0 or 1, and
 * the page shows the breakdown, the total and a scoring table in a WebView. The Calculate listener
 * is a lambda built in startMainMenu, and it reads resultView only when clicked, by which time the
 * same method has assigned it.
 */
package com.alsatra.pulmtools

import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TableLayout

class BodeCalc : CalcActivity() {

    private val bodeStartString = "<p><center>BODE Index Calculator</center>"

    override fun startMainMenu() {
        setContentView(R.layout.main)
        // The listener reads slots 0 to 4 as FEV1, MMRC, walk, height and weight, in the order the
        // rows are added below.
        vals = arrayOfNulls(5)
        val sv = findViewById<LinearLayout>(R.id.mainLayout)
        val tl = TableLayout(this)
        sv.addView(tl)

        tl.addView(ValueInput(this, vals, "FEV1%", 100.0))
        tl.addView(ValueInput(this, vals, "MMRC dyspnea",
            arrayOf("0", "1", "2", "3", "4"),
            doubleArrayOf(0.0, 1.0, 2.0, 3.0, 4.0)))
        tl.addView(ValueInput(this, vals, "6M walk", 500.0,
            arrayOf("m", "ft", "mi", "km"),
            doubleArrayOf(1.0, 0.3048, 1609.344, 1000.0)))
        tl.addView(ValueInput(this, vals, "Height", 1.7,
            arrayOf("m", "ft", "in", "cm"),
            doubleArrayOf(1.0, 0.3048, 0.0254, 0.01)))
        tl.addView(ValueInput(this, vals, "Weight", 70.0,
            arrayOf("kg", "lbs"), doubleArrayOf(1.0, 0.45359237)))

        addButton(this, "Calculate", tl, View.OnClickListener {
            val fev1 = vals[0]?.getVal() ?: 0.0
            val mmrc = vals[1]?.getVal() ?: 0.0
            val walk = vals[2]?.getVal() ?: 0.0
            // A missing height falls back to 1.0 rather than 0.0 like the other fields, so the BMI
            // division keeps a nonzero divisor.
            val height = vals[3]?.getVal() ?: 1.0
            val weight = vals[4]?.getVal() ?: 0.0

            // With the defaults the BMI is 70 / 1.7² ≈ 24.22, which is above 21, so it scores no
            // point.
            val bmi = weight / (height * height)
            var bode = 0
            var result = "<p>BMI = ${twoDec(bmi)} which gives ${ if (bmi <= 21) 1 else 0 } points."
            if (bmi <= 21) bode += 1

            // Grades 0 and 1 score nothing, and grades 2, 3 and 4 score 1, 2 and 3 points.
            if (mmrc > 1 && mmrc <= 4) {
                result += "<p>Dyspnea: ${mmrc - 1}"
                bode += (mmrc - 1).toInt()
            }

            // The bands are checked from the lowest up, so the first match wins. A walk of 200
            // scores 2, and 350 or more scores nothing and adds no line.
            result += when {
                walk < 150 -> {
                    bode += 3
                    "<p>Exercise: 3"
                }
                walk < 250 -> {
                    bode += 2
                    "<p>Exercise: 2"
                }
                walk < 350 -> {
                    bode += 1
                    "<p>Exercise: 1"
                }
                else -> ""
            }

            result += when {
                // Only this band includes its bound: an FEV1 of 35 scores 3, 50 scores 1 because
                // it is not below 50, and 65 scores 0.
                fev1 <= 35 -> {
                    bode += 3
                    "<p>Obstruction: 3"
                }
                fev1 < 50 -> {
                    bode += 2
                    "<p>Obstruction: 2"
                }
                fev1 < 65 -> {
                    bode += 1
                    "<p>Obstruction: 1"
                }
                else -> ""
            }

            // With the other defaults, the total is just the dyspnea points.
            result += "<p>BODE = $bode"
            result += "<p><center>Scoring the BODE Index</center><br>" +
                    "\n<table border=1 cellpadding=2>" +
                    "\n<tr><td align=center><b>Variable</b></td><td colspan=4 align=center><b>Points on BODE Index</b></td></tr>" +
                    "\n<tr><td align=center>&nbsp; </td><td align=center>0</td><td align=center>1</td><td align=center>2</td><td align=center>3</td></tr>" +
                    "\n<tr><td align=center>FEV1 (% predicted) </td><td align=center>&#8805;65</td><td align=center>50 to &lt; 65</td><td align=center>&gt;35 to &lt; 50</td><td align=center>&#8804;35</td></tr>" +
                    "\n<tr><td align=center>6mwt (m) </td><td align=center>&#8805;350</td><td align=center>250 to &lt; 350</td><td align=center>150 to &lt; 250</td><td align=center>&lt; 150</td></tr>" +
                    "\n<tr><td align=center>MMRC Dyspnea Scale</td><td align=center>0-1</td><td align=center>2</td><td align=center>3</td><td align=center>4</td></tr>" +
                    "\n<tr><td align=center>BMI</td><td align=center>&gt;21</td><td colspan=3>&#8804;21</td></tr>" +
                    "\n</table>"

            // The opening string is added here rather than stored in result, so each click
            // rebuilds the whole page.
            resultView.loadData(bodeStartString + result, "text/html", "utf-8")
        })

        resultView = WebView(this)
        tl.addView(resultView)
        resultView.loadData("Results appear here", "text/html", "utf-8")
    }
}
