/*
 * Shows a settings screen with a single No/Yes choice for automatic value updates. The choice is
 * preset from the shared ValueInput.autoChange flag and copied back to it in onPause.
 */
package com.alsatra.pulmtools

import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TableLayout

class SetSettings : CalcActivity() {
    var acUnit: ValueInput? = null

    public override fun startMainMenu() {
        setContentView(R.layout.main)

        val mainLayout = this.findViewById<LinearLayout>(R.id.mainLayout)

        vals = arrayOfNulls(26)

        resultView = WebView(this)
        resultView.scrollBarStyle= View.SCROLLBARS_INSIDE_OVERLAY
        mainLayout.addView(resultView)
        resultView.loadData("<h2><center>Settings</center></h1>","text/html",  "utf-8")

        val g = TableLayout(this)
        mainLayout.addView(g)



        // ny and d10 pair by index, so No reads back as 0.0 and Yes as 1.0.
        acUnit = ValueInput(this, vals, "Autoupdate Values", ny, d10)
        setBoolean(acUnit!!, ValueInput.autoChange)
        g.addView(acUnit)



    }

    /**
     * acUnit is only set in startMainMenu, so the !! below needs that to have run before the
     * screen pauses.
     */
    override fun onPause() {
        super.onPause()
        // Hands the choice back on leaving; the main menu saves it when it stops.
        ValueInput.autoChange = acUnit!!.getVal() == 1.0
    }

    fun setBoolean(v: ValueInput, b:Boolean) {
        if (b) {
            v.setSelect(1)
        }
        else {
            v.setSelect(0)
        }
    }

    companion object {
        var ny = arrayOf("No", "Yes")
        var d10 = doubleArrayOf(0.0, 1.0)

    }
}
