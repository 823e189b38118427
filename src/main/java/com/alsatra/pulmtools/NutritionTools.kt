/*
 * Shows a heading banner and a list of nutrition buttons, each of which stores a formula selector
 * in SimpleCalcs.testSelection and then opens SimpleCalcs. The value stored is the only thing that
 * differs between buttons, so SimpleCalcs picks its inputs and formula from it.
 */
package com.alsatra.pulmtools

import android.view.View
import android.view.View.OnClickListener
import android.webkit.WebView
import android.widget.LinearLayout

class NutritionTools : CalcActivity() {
    var titleString = "<body bgcolor=black><h1>Nutrition Tools</h1></body>"
    override fun startMainMenu() {
        setContentView(R.layout.main)
        val mainL = findViewById<LinearLayout>(R.id.mainLayout)
        resultView = WebView(this)
        mainL.addView(resultView)
        resultView.loadData(titleString, "text/html", "utf-8")
        // Selection must be set before go, because SimpleCalcs reads testSelection when it starts.
        addButton(this, "BMI", mainL, object : OnClickListener { override fun onClick(v: View) { SimpleCalcs.testSelection = SimpleCalcs.C_BMI; go(SimpleCalcs::class.java) } })
        // The \n in the label splits the button text over two lines.
        addButton(this, "Ideal weight\nby reverse BMI", mainL, object: OnClickListener { override fun onClick(v: View) { SimpleCalcs.testSelection = SimpleCalcs.C_rBMI; go(SimpleCalcs::class.java) } })
        addButton(this, "Body Surface Area", mainL, object : OnClickListener { override fun onClick(v: View) { SimpleCalcs.testSelection = SimpleCalcs.T_BSA; go(SimpleCalcs::class.java) } })
        addButton(this, "Maintenance fluid", mainL, object : OnClickListener { override fun onClick(v: View) { SimpleCalcs.testSelection = SimpleCalcs.C_Maintenance; go(SimpleCalcs::class.java) } })
        addButton(this, "Total Calories", mainL, object : OnClickListener { override fun onClick(v: View) { SimpleCalcs.testSelection = SimpleCalcs.T_tCalories; go(SimpleCalcs::class.java) } })
        addButton(this, "TPN Components", mainL, object : OnClickListener { override fun onClick(v: View) { SimpleCalcs.testSelection = SimpleCalcs.T_pCals; go(SimpleCalcs::class.java) } })
    }
}
