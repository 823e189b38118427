/*
 * Computes urine flow minus flow × (urine osmolarity ÷ serum osmolarity) in mL/min, then also
 * shows the result × 60 in mL/hr. Equal osmolarities, as in the defaults, give 0.
 */
package com.alsatra.pulmtools

import android.view.View
import android.webkit.WebView

class FreeWaterClearanceCalc : MathCalc(), View.OnClickListener {
	override fun startMainMenu() {
		eq = "abc/ a *-"
		super.startMainMenu()
		// The mL/hr factor of 1/60 converts the flow to mL/min, the unit the equation works in.
		tbl.addView(ValueInput(this, vals, "Urine Production", 1.0, arrayOf("mL/min", "mL/hr"),
			doubleArrayOf(1.0, 1.0 / 60.0)))
		tbl.addView(ValueInput(this, vals, "Urine Osmolarity", 280.0))
		tbl.addView(ValueInput(this, vals, "Serum Osmolarity", 280.0))
		addButton(this, "Calculate", tbl, this)
		resultView = WebView(this)
		tbl.addView(resultView)
		resultView.loadData("Result will appear here", "text/html", "utf-8")
	}
	override fun onClick(v: View) {
		val result = eval(eq!!)
		val str = ("<h1>Free water clearance Calc</h1>"                    
		+ "<p>Free Water Clearance: " + twoDec(result)
		+ "mL/min<br>"
		+ twoDec(result * 60) + "mL/hr<br>")
		resultView.loadData(str, "text/html", "utf-8")
	}
}
