/*
 * Computes (urine Na ÷ serum Na) ÷ (urine creatinine ÷ serum creatinine), and the default inputs
 * give about 0.0029.
 */
package com.alsatra.pulmtools

import android.view.View

class FENaCalc : MathCalc() {
	override fun startMainMenu() {
		super.startMainMenu()
		eq = "a c / b d / /"
		addInputs(this, tbl, arrayOf("Urine Sodium", "Urine Creatinine", "Serum Sodium", "Serum Creatinine"),
			doubleArrayOf(40.0, 100.0, 140.0, 1.0))
		addButton(this, "Calculate", tbl, this)
		tbl.addView(resultView)
	}
	override fun onClick(v: View) {
		val result = eval(eq!!)
		// %25 encodes the percent sign, because loadData treats its data as URL-encoded.
		val str = "<p>FENa: " + nDec(result, 4) + " (" + twoDec(result * 100) + "%25)."
		resultView.loadData(str, "text/html", "utf-8")
	}
}
