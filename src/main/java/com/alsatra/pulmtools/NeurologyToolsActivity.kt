/*
 * Shows a heading banner in a WebView followed by buttons that open the neurology calculators.
 * Three buttons open their own calculator screens, and two set SimpleCalcs.testSelection before
 * opening SimpleCalcs so that screen knows which formula to present.
 */
package com.alsatra.pulmtools

import android.view.View
import android.view.View.OnClickListener
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView

class NeurologyToolsActivity : CalcActivity() {
    var tv: TextView? = null
    /**
     * HTML for the banner, loaded into resultView with loadData.
     */
    var titleString = "<body bgcolor=black><h1><center><font color=5511ff>Neurology Tools</font></center></h1><font color=white><p>By Alex Morgan, MD</p></font></body>"
    override fun startMainMenu() {
        setContentView(R.layout.main)
        val mainL = findViewById<LinearLayout>(R.id.mainLayout)
        resultView = WebView(this)
        resultView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
        mainL.addView(resultView)
        resultView.loadData(titleString, "text/html", "utf-8")
        addButton(this, "Glasgow Coma Scale", mainL, object : OnClickListener { override fun onClick(v: View) { go(GlasgowComaCalc::class.java) } })
        addButton(this, "CHADS2", mainL, object : OnClickListener { override fun onClick(v: View) { go(Chads2Calc::class.java) } })
        addButton(this, "CHADS2-VASc", mainL, object : OnClickListener { override fun onClick(v: View) { go(Chads2vCalc::class.java) } })
        // testSelection is shared state read by SimpleCalcs, so it is set before go opens that
        // screen; reversing the two calls would show the wrong formula.
        addButton(this, "Corrected Phenytoin", mainL, object : OnClickListener { override fun onClick(v: View) { SimpleCalcs.testSelection = SimpleCalcs.T_cPhenytoin; go(SimpleCalcs::class.java) } })
        addButton(this, "CSF WBC\nCorrected for trauma", mainL, object : OnClickListener { override fun onClick(v: View) { SimpleCalcs.testSelection = SimpleCalcs.T_wbcrbccsf; go(SimpleCalcs::class.java) } })
    }
}
