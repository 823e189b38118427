/*
 * Shows a titled menu page. Its CIWA button stores the CIWA choice in PsychCalcs' shared
 * testSelection and then opens PsychCalcs, which reads that choice to build its form.
 */
package com.alsatra.pulmtools

import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView

class PsychTools : CalcActivity() {
    var tv: TextView? = null
    var titleString = "<body bgcolor=black text=white><h1><center>Psych Tools</center></h1></body>"
    override fun startMainMenu() {
        setContentView(R.layout.main)
        val mainLayout = findViewById<LinearLayout>(R.id.mainLayout)
        resultView = WebView(this)
        resultView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY)
        mainLayout.addView(resultView)
        resultView.loadData(titleString, "text/html", "utf-8")
        addButton(this, "CIWA", mainLayout, object : View.OnClickListener {
            override fun onClick(v: View) {
                // Must be set before go, because PsychCalcs picks its form from this value in
                // startMainMenu.
                PsychCalcs.testSelection = PsychCalcs.T_CIWA
                go(PsychCalcs::class.java)
            }
        })
        // A blank text line left below the button.
        tv = TextView(this)
        tv!!.text = "  "
        mainLayout.addView(tv)
    }
}
