/*
 * Configures MathCalc for urine osmolarity with a name and an equation string, then adds four
 * labelled inputs with defaults, a Calculate button and the result view to tbl.
 */
package com.alsatra.pulmtools

internal class UrineOsmCalc() : MathCalc() {
    public override fun startMainMenu() {
        testName = "Urine Osmolarity"
        eq = "ab+2 * c 2.8 / d 18 / + +"
        super.startMainMenu()
        val s = arrayOf(
            "Na",
            "K", "BUN", "Glu"
        )
        // The defaults pair by position with the labels, so Na gets 40, K gets 40, BUN gets 10 and
        // Glu gets 100.
        val ds = doubleArrayOf(40.0, 40.0, 10.0, 100.0)
        addInputs(this, tbl, s, ds)
        addButton(this, "Calculate", tbl, this)
        tbl.addView(resultView)
        ansD = 2
    }
}
