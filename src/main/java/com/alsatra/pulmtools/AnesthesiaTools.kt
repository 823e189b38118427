/*
 * Shows a menu of two buttons, and each one opens the SimpleCalcs activity with a different
 * calculation. The choice is set on SimpleCalcs.testSelection rather than put in the Intent.
 */
package com.alsatra.pulmtools

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

class AnesthesiaTools : CalcActivity() {

    var titleString = "Anesthesia Tools"

    override fun startMainMenu() {
        setContentView(R.layout.main)
        val sv = findViewById<LinearLayout>(R.id.mainLayout)
        sv.addView(TitleView(this, titleString))
        addButton(this, "MAC Adjustment\nTool", sv, object : View.OnClickListener {
            override fun onClick(v: View) {
                // Set before go(), so the selection is already in place when the new activity
                // starts.
                SimpleCalcs.testSelection = SimpleCalcs.T_MACbaroagenitrous
                go(SimpleCalcs::class.java)
            }
        })

        addButton(this, "MAC Age only adjustment",
            sv, object : View.OnClickListener {
                override fun onClick(v: View) {
                    SimpleCalcs.testSelection = SimpleCalcs.T_MACage
                    go(SimpleCalcs::class.java)
                }
            })
        // Holds only a newline, which adds blank space below the buttons.
        val tv = TextView(this)
        tv.text = "\n"

        sv.addView(tv)
    }
}
