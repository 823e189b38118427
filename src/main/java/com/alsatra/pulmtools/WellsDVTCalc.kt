/*
 * Builds a Wells DVT checklist of ten No/Yes rows, each of which registers itself in vals.
 * Calculate sums every row's getVal into a score and shows it together with the risk bands.
 */
package com.alsatra.pulmtools

import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TableLayout

class WellsDVTCalc : CalcActivity(), View.OnClickListener {
    public override fun startMainMenu() {
        setContentView(R.layout.main)
        // Twenty-six slots are allocated and ten are filled, so the null slots add 0 to the sum.
        vals = arrayOfNulls(26)
        val yn = arrayOf("No", "Yes")
        val onePoint = doubleArrayOf(0.0, 1.0)
        val main = findViewById<LinearLayout>(R.id.mainLayout)
        val tl = TableLayout(this)
        main.addView(tl)

        tl.addView(ValueInput(this, vals, "In bed for\nfor more than three days", yn, onePoint))
        tl.addView(ValueInput(this, vals, "Asymetric Calf swelling", yn, onePoint))
        tl.addView(ValueInput(this, vals, "Asymetric pitting edema", yn, onePoint))
        tl.addView(ValueInput(this, vals, "calf tenderness", yn, onePoint))
        tl.addView(ValueInput(this, vals, "dilated superficial veins", yn, onePoint))
        tl.addView(ValueInput(this, vals, "Prior DVT", yn, onePoint))
        tl.addView(ValueInput(this, vals, "Immobilization\nof extremity", yn, onePoint))
        tl.addView(ValueInput(this, vals, "Prev doc of DVT", yn, onePoint))
        tl.addView(ValueInput(this, vals, "Active Cancer", yn, onePoint))
        // Yes on this row subtracts 2, so the score ranges from -2 (only this row Yes) to 9 (every
        // other row Yes and this one No).
        tl.addView(ValueInput(this, vals, "Alternate dx\nMore Likely" +
                "", yn, doubleArrayOf(0.0, -2.0)))
        // The activity itself is the listener, so the button runs onClick below.
        addButton(this, "Calculate", tl, this)
        resultView = WebView(this)
        tl.addView(resultView)
        resultView.loadData("Result will appear here", "text/html", "utf-8")
    }

    /**
     * Example: three Yes answers among the first nine rows plus Yes on the last row gives 3 - 2 =
     * 1.0, printed as "1.0" because d is a Double.
     */
    override fun onClick(v: View?) {
        var d = 0.0
        for (vi in vals) d += vi?.getVal() ?: 0.0
        // trimIndent drops the common leading spaces and the blank first and last lines; &le;
        // and &ge; show as "≤" and "≥".
        val s = """
            Well's score for DVT is: $d.<br>
            &le; 0: low<br>
            1–2: Moderate<br>
            &ge; 3: High
        """.trimIndent()
        resultView.loadData(s, "text/html", "utf-8")
    }
}
