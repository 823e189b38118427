/*
 * Builds a CURB65 form of six inputs and, on Calculate, scores each criterion as 0 or 1 and writes
 * the item points and their sum as HTML into resultView. The listener reads vals by fixed index,
 * so slots 0 to 5 must keep the order in which the inputs are created below.
 */
package com.alsatra.pulmtools

import android.view.View.OnClickListener
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TableLayout

class Curb65Calc : CalcActivity() {
	private val titleString = 
	 ("<body bgcolor=black>\n"
	+ "<h1><center><font color=ff0000>CURB65</font></center></h1>\n"
	+ "</body>")

	override fun startMainMenu() {
		setContentView(R.layout.main)
		vals = arrayOfNulls(6)
		val layout = findViewById<LinearLayout>(R.id.mainLayout)

		//Setting up the first item in the layout
		var webView = WebView(this)
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY)
		webView.loadData(titleString, "text/html", "utf-8")
		layout.addView(webView)

		val tbl = TableLayout(this)
		layout.addView(tbl)

		tbl.addView(ValueInput(this, vals, "Confusion",
			arrayOf("No", "Yes"), doubleArrayOf(0.0, 1.0)))
		tbl.addView(ValueInput(this, vals, "BUN", 10.0))
		tbl.addView(ValueInput(this, vals, "Resp Rate", 12.0))
		tbl.addView(ValueInput(this, vals, "Systolic BP", 120.0))
		tbl.addView(ValueInput(this, vals, "Diasystolic BP", 80.0))    
		tbl.addView(ValueInput(this, vals, "Age", 30.0))
		
		//Setting up the button
		// An input with no value counts as 0.0. Confusion comes from the No/Yes choice as 0 or 1.
		addButton(this, "Calculate", tbl, OnClickListener {
			val confusion = vals[0]?.getVal()?: 0.0
			val bun = vals[1]?.getVal()?: 0.0
			val rr = vals[2]?.getVal()?: 0.0
			val sbp = vals[3]?.getVal()?: 0.0
			val dbp = vals[4]?.getVal()?: 0.0
			val age = vals[5]?.getVal()?: 0.0
			var str = "<h1>CURB65</h1>"
			str += "<p>Confused: " + confusion + " points.<br>"
			// This test is strictly greater, so a BUN of 19 scores 0 and a BUN of 20 scores 1.
			val bunPoints = if (bun > 19.0) 1.0 else 0.0
			str += "BUN > 19mg/dL: " + bunPoints + " points.<br>"
			val rrPoints = if (rr >= 30.0) 1.0 else 0.0
			str += "rr &gte; 30: " + rrPoints + " points.<br>"
			// Either blood pressure condition gives one point, never two, and 120/60 scores 1
			// because a dbp of 60 meets <= 60.
			val bpPoints = if (sbp < 90.0 || dbp <= 60.0) 1.0 else 0.0
			str += "BP: " + bpPoints + " points (sbp < 90 or dbp &lte; 60).<br>"
			val agePoints = if (age >= 65.0) 1.0 else 0.0
			str += "Age &gte; 65: " + agePoints + " points.<br>"
			// The sum runs from 0 to 5 and prints as a Double: confused, BUN 25, rr 20, BP 120/80
			// and age 70 give 1.0 + 1.0 + 0 + 0 + 1.0 = 3.0.
			str += "<p>CURB65 score: " + (confusion + bunPoints + rrPoints + bpPoints + agePoints) + "."
			resultView.loadData(str, "text/html", "utf-8")
		})
		// This is created before any click. The listener reads resultView when clicked, so it
		// finds this view.
		resultView = WebView(this)
		tbl.addView(resultView)
		resultView.loadData("Result will appear here", "text/html", "utf-8")
	}
}
