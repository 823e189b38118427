/*
 * Computes gender factor × weight × (serum Na ÷ target Na − 1), with weight converted to kg by the
 * lbs factor; the defaults give 0.6 × 70 × (150/140 − 1) = 3.
 */
package com.alsatra.pulmtools


class FreeWaterDeficitCalc : MathCalc() {
	override fun startMainMenu() {
		testName = "Free Water Deficit"
		eq = "d c * a b/ 1 - *"
		super.startMainMenu()
		addInputs(this, tbl, arrayOf("Serum Na", "Target Na"), doubleArrayOf(150.0, 140.0))
		tbl.addView(ValueInput(this, vals, "Weight", 70.0, arrayOf("kg", "lbs"),
			doubleArrayOf(1.0, 0.45359237)))
		tbl.addView(ValueInput(this, vals, "Gender", arrayOf("Male", "Female"),
			doubleArrayOf(0.6, 0.5)))
		addButton(this, "Calculate", tbl, this)
		tbl.addView(resultView)
		ansD = 2
	}
}
