/*
 * Builds the GI menu screen. An HTML banner is loaded into a new WebView at the top of mainLayout,
 * and one button per calculator is added below it. MELD and Rockall open their own activities. The
 * other four buttons write the chosen test into SimpleCalcs.testSelection, a static field that
 * persists between presses, and then open SimpleCalcs.
 */
package com.alsatra.pulmtools

import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout

class GITools : CalcActivity() {

    var titleString = "<body bgcolor=black>" +
            "<h1><font color=ff0000>GI</font><font color=ff00ff> Tools</font></h1>" +
            "<font color=white><p>By Alex Morgan, MD</p></font></body>"

    override fun startMainMenu() {
        setContentView(R.layout.main)
        val ll = findViewById<LinearLayout>(R.id.mainLayout)
        resultView = WebView(this)
        ll.addView(resultView)
        resultView.loadData(titleString, "text/html", "utf-8")

        addButton(this, "MELD score", ll, View.OnClickListener { _ -> go(MeldCalc::class.java) })
        addButton(this, "Rockall risk score", ll,
                View.OnClickListener { _ -> go(RockallCalc::class.java) })
        // The selection must be written before go(). It is shared static state, so skipping this
        // step would leave whatever test an earlier button chose.
        addButton(this, "Child-Pugh Score", ll, View.OnClickListener { _ ->
            SimpleCalcs.testSelection = SimpleCalcs.C_ChildPugh
            go(SimpleCalcs::class.java)
        })
        addButton(this, "Maddrey's Discriminant Function\nprognosis in alcoholic hepatitis",
                ll, View.OnClickListener { _ ->
            SimpleCalcs.testSelection = SimpleCalcs.T_Maddrey
            go(SimpleCalcs::class.java)
        })
        addButton(this, "Ranson's Criteria\nGallstones", ll, View.OnClickListener { _ ->
            SimpleCalcs.testSelection = SimpleCalcs.T_RansonsGallstone
            go(SimpleCalcs::class.java)
        })
        addButton(this, "Ranson's Criteria\nNon-Gallstones", ll, View.OnClickListener { _ ->
            SimpleCalcs.testSelection = SimpleCalcs.T_RansonsNonGallstone
            go(SimpleCalcs::class.java)
        })
    }
}
