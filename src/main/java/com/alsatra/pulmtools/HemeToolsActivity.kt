/*
 * Builds the haematology menu: a centred HTML banner in a WebView at the top of mainLayout, then
 * three buttons. Each button stores its calculator code in the target's static testSelection
 * before calling go(), so the started screen knows which test to build.
 */
package com.alsatra.pulmtools

import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView

class HemeToolsActivity : CalcActivity() {

    var tv: TextView? = null
    var titleString = "<body bgcolor=black>" +
            "<h1><center><font color=ff0000>He</font><font color=dd0022>ma</font>" +
            "<font color=bb0044>tol</font><font color=880066>ogy</font> " +
            "<font color=550099>T</font><font color=3300cc>oo</font>" +
            "<font color=0000ff>ls</font></center></h1></body>"

    override fun startMainMenu() {
        setContentView(R.layout.main)
        val ll = findViewById<LinearLayout>(R.id.mainLayout)
        resultView = WebView(this)
        // Scrollbars are drawn over the WebView content instead of taking extra width.
        resultView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        ll.addView(resultView)
        resultView.loadData(titleString, "text/html", "utf-8")

        addButton(this, "Absolute\nNeutrophil Count", ll, View.OnClickListener {
            HemeCalcs.testSelection = HemeCalcs.CVAL_ANC
            go(HemeCalcs::class.java)
        })
        addButton(this, "Corrected\nReticulocyte Count", ll, View.OnClickListener {
            HemeCalcs.testSelection = HemeCalcs.CVAL_Retic
            go(HemeCalcs::class.java)
        })
        // This option opens SimpleCalcs rather than HemeCalcs, so it sets the selection on
        // SimpleCalcs.
        addButton(this, "INR Change with FFP", ll, View.OnClickListener {
            SimpleCalcs.testSelection = SimpleCalcs.T_ffpTransfusion

            go(SimpleCalcs::class.java)
        })
    }
}
