/*
 * A tidal volume screen whose three inputs fill vals at indices 0, 1 and 2 in creation order. The
 * Calculate handler reads them back, derives an ideal body weight and writes HTML into resultView.
 */
package com.alsatra.pulmtools

import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TableLayout

class TidalVolumeCalc : CalcActivity() {

    public override fun startMainMenu() {
        setContentView(R.layout.main)

        vals = arrayOfNulls(10)

        val mainLayout = this.findViewById<LinearLayout>(R.id.mainLayout)

        val g = TableLayout(this)
        mainLayout.addView(g)

        g.addView(ValueInput(this,vals,"Height", 1.70, arrayOf("m", "ft", "in", "cm" ), doubleArrayOf(1.0, 0.3048, 0.0254, 0.01)))
        g.addView(ValueInput(this,vals,"Gender", arrayOf("Male", "Female"), doubleArrayOf(50.0, 45.5)   ))
        g.addView(ValueInput(this,vals,"cc/kg", 6.0))

        addButton(this, "Calculate", g) { view ->
            val h = vals[0]?.getVal() ?: 0.0
            val sex = vals[1]?.getVal() ?: 0.0
            val cc = vals[2]?.getVal() ?: 0.0

            // h is taken as meters, and 39.37 turns it into inches. So 1.70 gives 66.93 in and,
            // with 50, an ideal weight of 2.3 * 6.93 + 50 = 65.94 kg.
            val ibw = 2.3 * (h*39.37 - 60) + sex

            val r = """
                <h1>Tidal Volume Calculator</h1>
                <p>based on an ideal body weight of ${twoDec(ibw)}kg 
                (${twoDec(ibw*2.2)}lbs) the tidal volume is ${(ibw*cc).toInt()}mL.
            """.trimIndent()

                resultView.loadData(r, "text/html",  "utf-8")

        }

        // Assigned only after the handler is built, which works because the handler reads it only
        // when clicked.
        resultView = WebView(this)
        g.addView(resultView)

        resultView.loadData("Result will appear here","text/html",  "utf-8")

    }

}
