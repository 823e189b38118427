/*
 * Collects age, height, gender and race through MathCalc's input table and, on Calculate, feeds
 * them to the Hankinson predictor and shows its predicted mean and lower limit of normal for six
 * lung-function measures as an HTML table. The order in which inputs are added fixes their vals
 * slots 0 to 3, which onClick reads back by index. This class replaces MathCalc's eq-based onClick
 * with its own, so eq is never evaluated here.
 */
package com.alsatra.pulmtools

import android.os.Bundle
import android.view.View
import java.text.DecimalFormat

class PFTNormalsActivity : MathCalc() {
    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * testName is set before super.startMainMenu so the base class adds the title.
     */
    override fun startMainMenu() {
        testName = "Normal PFT Values"
        super.startMainMenu()
        tbl.addView(ValueInput(this, vals, "Age", 33.0))
        tbl.addView(
            ValueInput(
                this, vals, "Height", 1.7, arrayOf(
                    "m", "ft", "in", "cm"
                ), doubleArrayOf(1.0, 0.3048, 0.0254, 0.01)
            )
        )
        // Hankinson and crapo take gender 0 for male and 1 for female.
        tbl.addView(
            ValueInput(
                this, vals, "Gender", arrayOf(
                    "Male", "Female"
                ), doubleArrayOf(0.0, 1.0)
            )
        )
        // Race values 0, 1 and 2 are passed to the predictor as integers through onClick.
        tbl.addView(
            ValueInput(
                this,
                vals,
                "Race",
                arrayOf("Caucasian-American", "African-American", "Mexican-American"),
                doubleArrayOf(0.0, 1.0, 2.0)
            )
        )
        // The activity itself is the click listener, so this button runs the onClick below.
        addButton(this, "Calculate", tbl, this)
        // resultView is placed below the button here, since MathCalc does not add it to the
        // layout.
        tbl.addView(resultView)
    }

    private var gender: Int = 0
    private var race: Int = 0
    private var height = 167.64000000000001
    private var age = 25.0
    /**
     * startMainMenu is called straight from onCreate to build the screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startMainMenu()
    }

    override fun onClick(view: View) {
        // Each value falls back to a default when its vals slot is empty; gender and race are
        // truncated to Int.
        age = vals[0]?.getVal()?:25.0
        height = vals[1]?.getVal()?:1.7
        gender = vals[2]?.getVal()?.toInt()?:0
        race = vals[3]?.getVal()?.toInt()?:0
        val h = Hankinson(gender, race, age, height)

        // width=100%25 is written that way because loadData treats % as the start of an escape,
        // and %25 yields a literal percent sign.
        val html = """
            <table border=1 width=100%25>
                <tr><td></td><td>Mean</td><td>LLN</td></tr>
                <tr><td>FEV1</td><td>${preStr(h.fev1Pred)}</td><td>${preStr(h.fev1LLN)}</td></tr>
                <tr><td>VC</td><td>${preStr(h.vcPred)}</td><td>${preStr(h.vcLLN)}</td></tr>
                <tr><td>FEV1/VC</td><td>${preStr(h.fev1vcPred)}</td><td>${preStr(h.fev1vcLLN)}</td></tr>
                <tr><td>FEF25-75</td><td>${preStr(h.fef2575Pred)}</td><td>${preStr(h.fef2575LLN)}</td></tr>
                <tr><td>TLC</td><td>${preStr(h.tlcPred)}</td><td>${preStr(h.tlcLLN)}</td></tr>
                <tr><td>DLCO</td><td>${preStr(h.dlcoPred)}</td><td>${preStr(h.dlcoLLN)}</td></tr>
            </table>
        """.trimIndent()

        resultView.loadData(html, "text/html", "utf-8")
    }

    companion object {
        /**
         * Formats to two decimals, so 3.456 is shown as "3.46".
         */
        fun preStr(inValue: Double): String = DecimalFormat("0.00").format(inValue)
    }
}
