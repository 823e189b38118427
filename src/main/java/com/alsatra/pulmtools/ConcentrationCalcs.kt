/*
 * Converts a lab value for one substance between units. startMainMenu reads the static
 * testSelection, which must be assigned before the activity starts because reading an unset
 * lateinit property throws. It then picks a factor table, the matching unit labels and an ansD
 * value, and adds the value, From and To inputs before the button.
 */
package com.alsatra.pulmtools


class ConcentrationCalcs : MathCalc() {
	private lateinit var substance: String
	private lateinit var con: DoubleArray
	private lateinit var unit: Array<String>

	override fun startMainMenu() {
		ansD = 2
		substance = getName(testSelection)
		when(testSelection){
			Substance.SODIUM -> {con = sodiumC; unit = sodiumU; ansD = 0}
			Substance.CREATININE -> {con = creatinineC; unit = mgmmolU; ansD = 1}
			Substance.UREA -> {con = ureaC; unit = mgmmolU; ansD = 1}
			Substance.CALCIUM -> {con = calciumC; unit = calciumU; ansD = 1}	
			else ->{con = meqmmol1C; unit = meqmmol1U; ansD = 0}
		}
		// Postfix over the inputs in the order they are added: the value times the From factor
		// divided by the To factor, so 230 mg/L of sodium to meq/L gives 230 × (1/23) / 1 = 10.
		eq = "a b * c /"
		testName = substance + " Conversion Calculator"
		super.startMainMenu()
		tbl.addView(ValueInput(this, vals, substance, inVal))
		tbl.addView(ValueInput(this, vals, "From ", unit, con))
		tbl.addView(ValueInput(this, vals, "To ", unit, con))
		addButton(this, "Calculate", tbl, this)
		tbl.addView(resultView)
	}
	companion object {
		lateinit var testSelection: Substance
		var inVal = 0.0
		val sodiumC = doubleArrayOf(  // meq/l, mmol/L, mg/l, mg/dL
				1.0, 1.0, 1 / 23.0, 1 / 23.0 * 10)
		val sodiumU = arrayOf("meq/L", "mmol/L", "mg/L", "mg/dL")
		val calciumC = doubleArrayOf( // mg/dl, mmol/l, meq/l
				1.0, 4.0, 2.0)
		val calciumU = arrayOf("mg/dL", "mmol/L", "meq/L")
		val creatinineC = doubleArrayOf( // mg/dl, mmol/l
				1.0, 11.3)
		val ureaC = doubleArrayOf(  // BUN, urea (mg/dl, mmol/l)
				1.0, 2.8)
		val mgmmolU = arrayOf("mg/dL", "mmol/L")
		val albuminC = doubleArrayOf( // g/dl, g/l
				1.0, 0.1)
		val albuminU = arrayOf("g/dL", "g/L")
		val meqmmol1C = doubleArrayOf(1.0, 1.0)
		val meqmmol1U = arrayOf("mEq/L", "mmol/L")
	}
}
