/*
 * Shows a colored oncology banner, a text heading for staging tools and a button that opens
 * TnmCalc, followed by an empty spacer line. The single tv field is reused for both the heading
 * and the spacer.
 */
package com.alsatra.pulmtools

import android.view.View
import android.view.View.OnClickListener
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView

class OncologyToolsActivity : CalcActivity() {
    var tv: TextView? = null
    var titleString = "<body bgcolor=black><h1><center><font color=ff0000>On</font><font" +
            " color=dd0022>col</font><font color=bb0044>og</font><font color=880066>y</font> <font" +
            " color=550099>T</font><font color=3300cc>oo</font><font color=0000ff>ls</font></center></h1><font" +
            " color=white><p>By Alex Morgan, MD</p></font></body>"

    override fun startMainMenu() {
        setContentView(R.layout.main)
        val mainL = findViewById<LinearLayout>(R.id.mainLayout)
        resultView = WebView(this)
        resultView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
        mainL.addView(resultView)
        resultView.loadData(titleString, "text/html", "utf-8")
        // Label placed above the staging button as a section heading.
        tv = TextView(this)
        tv!!.setText("TNM and Staging")
        mainL.addView(tv)
        addButton(this, "Lung Cancer", mainL, object : OnClickListener {
            override fun onClick(v: View) {
                go(TnmCalc::class.java)
            }
        })
        // tv is pointed at a new TextView holding only spaces, which adds a blank gap at the end.
        tv = TextView(this)
        tv!!.setText("  ")
        mainL.addView(tv)
    }
}
