package com.alsatra.pulmtools

import android.content.Context
import android.view.View
import android.webkit.WebView

class FreeWaterClearanceCalc : MathCalc(), View.OnClickListener {
	override fun startMainMenu() {
		eq = "abc/ a *-"
		super.startMainMenu()
		val context: Context = this
		tbl.addView(ValueInput(context, vals, "Urine Production", 1.0, arrayOf("mL/min", "mL/hr"),
			doubleArrayOf(1.0, 1.0 / 60.0)))
		tbl.addView(ValueInput(context, vals, "Urine Osmolarity", 280.0))
		tbl.addView(ValueInput(context, vals, "Serum Osmolarity", 280.0))
		addButton(context, "Calculate", tbl, this)
		resultView = WebView(context)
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
