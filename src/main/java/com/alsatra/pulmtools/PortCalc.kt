/*
 * Builds a PORT scoring form and totals its points each time Calculate is tapped. startMainMenu
 * creates twenty input rows that fill the vals array and makes this activity the button's click
 * handler. onClick reads each slot by index and adds age and the choice rows' values directly. It
 * then adds fixed points for each vital sign or lab value past its cutoff and writes the total as
 * HTML into resultView.
 */
package com.alsatra.pulmtools

import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TableLayout

class PortCalc : CalcActivity(), View.OnClickListener {
    override fun startMainMenu() {
        setContentView(R.layout.main)
        // Sized for exactly the twenty rows below; onClick reads slots 0 to 19 in the same order
        // the rows are added, so adding or reordering a row means renumbering those reads.
        vals = arrayOfNulls(20)
        val mainLayout: LinearLayout = findViewById(R.id.mainLayout)
        val yesno = arrayOf("No", "Yes")
        mainLayout.addView(TitleView(this, "PORT Score"))
        val tableLayout = TableLayout(this)
        mainLayout.addView(tableLayout)
        tableLayout.addView(ValueInput(this, vals, "Age", 30.0))
        tableLayout.addView(ValueInput(this, vals, "Resp Rate", 12.0))
        tableLayout.addView(ValueInput(this, vals, "Pulse", 80.0))
        tableLayout.addView(ValueInput(this, vals, "Systolic BP", 120.0))
        tableLayout.addView(ValueInput(this, vals, "Temperature", 98.6, arrayOf("F", "C"), doubleArrayOf(1.0, -1.0)))
        // Choice rows carry their points as their values: Female adds -10, and each Yes below adds
        // its listed number, e.g. Neoplasm Yes adds 30.
        tableLayout.addView(ValueInput(this, vals, "Gender", arrayOf("Male", "Female"), doubleArrayOf(0.0, -10.0)))
        tableLayout.addView(ValueInput(this, vals, "Nursing Home Resident", yesno, doubleArrayOf(0.0, 10.0)))
        tableLayout.addView(ValueInput(this, vals, "Neoplasm", yesno, doubleArrayOf(0.0, 30.0)))
        tableLayout.addView(ValueInput(this, vals, "liver dz", yesno, doubleArrayOf(0.0, 20.0)))
        tableLayout.addView(ValueInput(this, vals, "CHF", yesno, doubleArrayOf(0.0, 10.0)))
        tableLayout.addView(ValueInput(this, vals, "CVA/TIA", yesno, doubleArrayOf(0.0, 10.0)))
        tableLayout.addView(ValueInput(this, vals, "Renal dz", yesno, doubleArrayOf(0.0, 10.0)))
        tableLayout.addView(ValueInput(this, vals, "AMS", yesno, doubleArrayOf(0.0, 20.0)))
        tableLayout.addView(ValueInput(this, vals, "Effusion", yesno, doubleArrayOf(0.0, 10.0)))
        tableLayout.addView(ValueInput(this, vals, "pH", 7.40))
        tableLayout.addView(ValueInput(this, vals, "PO2", 120.0))
        tableLayout.addView(ValueInput(this, vals, "BUN", 10.0))
        tableLayout.addView(ValueInput(this, vals, "Sodium", 140.0))
        tableLayout.addView(ValueInput(this, vals, "Glucose", 100.0))
        tableLayout.addView(ValueInput(this, vals, "Hematocrit", 38.0))
        addButton(this, "Calculate", tableLayout, this)
        resultView = WebView(this)
        tableLayout.addView(resultView)
        resultView.loadData("Result will appear here", "text/html", "utf-8")
    }

    override fun onClick(v: View) {
        // An empty slot counts as 0.0, which then meets every low-value cutoff below, e.g. a blank
        // pH adds 30 and a blank temperature takes the Fahrenheit branch and adds 15.
        var port = 0.0
        val age = vals[0]?.getVal() ?: 0.0
        val rr = vals[1]?.getVal() ?: 0.0
        val bp = vals[3]?.getVal() ?: 0.0
        val pulse = vals[2]?.getVal() ?: 0.0
        val temperature = vals[4]?.getVal() ?: 0.0
        val sex = vals[5]?.getVal() ?: 0.0
        val nh = vals[6]?.getVal() ?: 0.0
        val neoplasm = vals[7]?.getVal() ?: 0.0
        val liverDisease = vals[8]?.getVal() ?: 0.0
        val chf = vals[9]?.getVal() ?: 0.0
        val cva = vals[10]?.getVal() ?: 0.0
        val renal = vals[11]?.getVal() ?: 0.0
        val ams = vals[12]?.getVal() ?: 0.0
        val pleural = vals[13]?.getVal() ?: 0.0
        val pH = vals[14]?.getVal() ?: 0.0
        val pO2 = vals[15]?.getVal() ?: 0.0
        val bun = vals[16]?.getVal() ?: 0.0
        val sodium = vals[17]?.getVal() ?: 0.0
        val glucose = vals[18]?.getVal() ?: 0.0
        val hct = vals[19]?.getVal() ?: 0.0
        // With every row left at its default, age 30 is the only nonzero term and no cutoff is
        // met, so the score shows 30.0.
        port = age + sex + nh + neoplasm + liverDisease + chf + cva + renal + ams + pleural
        if (rr > 29) port += 20
        if (bp < 90) port += 20
        if (pulse > 124) port += 10
        // Celsius readings arrive negated by the unit multiplier
        if (temperature < 0) {
            // Example: 40 °C arrives as -40, which is below -39.9 and scores 15, while 37 °C
            // arrives as -37 and scores nothing.
            if (temperature > -35 || temperature < -39.9) port += 15
        } else {
            if (temperature > 103.8 || temperature < 95) port += 15
        }
        if (hct < 30) port += 10
        if (sodium < 130) port += 20
        if (bun > 29) port += 20
        if (glucose > 249) port += 10
        if (pH < 7.35) port += 30
        if (pO2 < 60) port += 10
        // The total is a Double, so it prints with a decimal, e.g. 90.0.
        val str = "<h1>Port Score</h1><p>The Patients PORT score is $port.</p>"
        resultView.loadData(str, "text/html", "utf-8")
    }
}
