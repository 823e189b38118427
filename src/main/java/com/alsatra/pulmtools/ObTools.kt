/*
 * Shows a colored obstetrics banner and one button that stores Ob_duedate in
 * SimpleCalcs.testSelection and then opens SimpleCalcs, followed by an empty spacer line.
 */
package com.alsatra.pulmtools

import android.view.View
import android.view.View.OnClickListener
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView

class ObTools : CalcActivity() {
    var tv: TextView? = null
    var titleString = "<body bgcolor=black><h1><center><font color=ff0000>Ob</font><font" +
            " color=bb0044>ste</font><font color=880066>tr</font> <font color=550099>i</font><font" +
            " color=3300cc>c</font><font color=0000ff>s</font></center></h1></body>"

    override fun startMainMenu() {
        setContentView(R.layout.main)
        val mainL = findViewById<LinearLayout>(R.id.mainLayout)
        resultView = WebView(this)
        resultView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
        mainL.addView(resultView)
        resultView.loadData(titleString, "text/html", "utf-8")
        // testSelection is set before go so SimpleCalcs opens the due-date formula.
        addButton(this, "Due Date\nCalculator", mainL, object : OnClickListener {
            override fun onClick(v: View) {
                SimpleCalcs.testSelection = SimpleCalcs.Ob_duedate
                go(SimpleCalcs::class.java)
            }
        })
        // A TextView holding only spaces adds a blank gap under the button.
        tv = TextView(this)
        tv!!.setText("  ")
        mainL.addView(tv)
    }
}
