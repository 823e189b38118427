/*
 * Builds a Wells PE checklist of seven No/Yes rows worth 1, 1.5 or 3 points, each of which
 * registers itself in vals. Calculate sums the rows into a score and shows it with the risk bands.
 */
package com.alsatra.pulmtools

import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TableLayout

class WellsPECalc : CalcActivity(), View.OnClickListener {
    public override fun startMainMenu() {
        setContentView(R.layout.main)
        vals = arrayOfNulls(26)
        val yn = arrayOf("No", "Yes")
        val onePoint = doubleArrayOf(0.0, 1.0)
        // With two rows worth 1, three worth 1.5 and two worth 3, the highest score is 1+1+4.5+6 =
        // 12.5, which matches the top of the high band.
        val oneAndHalfPoints = doubleArrayOf(0.0, 1.5)
        val threePoints = doubleArrayOf(0.0, 3.0)
        val main = findViewById<LinearLayout>(R.id.mainLayout)
        val tl = TableLayout(this)
        main.addView(tl)
        tl.addView(ValueInput(this, vals, "Hemoptysis", yn, onePoint))
        tl.addView(ValueInput(this, vals, "Active/recent cancer", yn, onePoint))
        tl.addView(ValueInput(this, vals, "Prior PE", yn, oneAndHalfPoints))
        tl.addView(ValueInput(this, vals, "Immobilization\nof extremity", yn, oneAndHalfPoints))
        tl.addView(ValueInput(this, vals, "Tachycardia?", yn, oneAndHalfPoints))
        tl.addView(ValueInput(this, vals, "signs of DVT?", yn, threePoints))
        tl.addView(ValueInput(this, vals, "PE most Likely dx?", yn, threePoints))
        addButton(this, "Calculate", tl, this)
        resultView = WebView(this)
        tl.addView(resultView)
        resultView.loadData("Result will appear here", "text/html", "utf-8")
    }

    override fun onClick(v: View?) {
        var d = 0.0
        // Only seven of the 26 slots are filled; the empty ones count as 0.
        for (vi in vals) d += vi?.getVal() ?: 0.0
        // loadData treats the text as percent-encoded, so each "%25" is shown as "%". Example: Yes
        // on Tachycardia and on signs of DVT gives 1.5 + 3 = 4.5.
        val s = "Well's score for PE is: " + d + ".<br>" +
                "0-1: low risk (3.4%25)<br>" +
                "2-6: moderate risk (17%25)<br>" +
                "7-12.5: high risk (78.4%25)"
        resultView.loadData(s, "text/html", "utf-8")
    }
}
