/*
 * Builds the menu of infectious disease tools: an HTML title shown in a WebView, a label, then one
 * button for each calculator. Three of the buttons open the shared SimpleCalcs screen, so each of
 * their listeners first sets the static SimpleCalcs.testSelection and then calls go.
 */
package com.alsatra.pulmtools

import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView

class IDToolsActivity : CalcActivity() {
    var tv: TextView? = null
    /**
     * HTML loaded into resultView with loadData as text/html.
     */
    var titleString =
        "<body bgcolor=black><h1><center><font color=ff0000>Infectious Disease Tools</h1><font color=white><p>By Alex Morgan, MD</p></font></body>"

    override fun startMainMenu() {
        setContentView(R.layout.main)

        val ll = findViewById<LinearLayout>(R.id.mainLayout)
        resultView = WebView(this)
        resultView.scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY
        ll.addView(resultView)
        resultView.loadData(titleString, "text/html", "utf-8")
        tv = TextView(this)
        tv!!.text = "Pneumonia Scores"
        ll.addView(tv)
        addButton(this, "CURB65", ll, View.OnClickListener { go(Curb65Calc::class.java) })
        addButton(this, "PORT", ll, View.OnClickListener { go(PortCalc::class.java) })
        addButton(this, "Modified CPIS", ll, View.OnClickListener {
            // The selection is set before go, so the launched SimpleCalcs screen sees the chosen
            // test.
            SimpleCalcs.testSelection = SimpleCalcs.T_mcpis
            go(SimpleCalcs::class.java)
        })
        addButton(this, "SMARTCOP", ll, View.OnClickListener {
            SimpleCalcs.testSelection = SimpleCalcs.T_smartcop
            go(SimpleCalcs::class.java)
        })
        addButton(this, "CORB", ll, View.OnClickListener {
            SimpleCalcs.testSelection = SimpleCalcs.T_CORB
            go(SimpleCalcs::class.java)
        })
    }
}
