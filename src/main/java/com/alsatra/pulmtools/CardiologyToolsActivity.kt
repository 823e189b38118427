/*
 * Shows a menu screen made of an HTML heading in a WebView followed by one button per calculator,
 * each of which calls go with the target activity class. Buttons that lead to a shared calculator
 * class first set that class's static testSelection, so the choice has to be written before go
 * runs.
 */
package com.alsatra.pulmtools

import android.view.View.OnClickListener
import android.webkit.WebView
import android.widget.LinearLayout

class CardiologyToolsActivity : CalcActivity() {
	var titleString = ("<body bgcolor=black><h1><center>"
	+ "<font color=ff0000>Cardiology Tools</font>"
	+ "</center></h1><font color=white><p>By Dana Whitfield, MD</p></font></body>")
	override fun startMainMenu() {
		setContentView(R.layout.main)
		val layout = findViewById<LinearLayout>(R.id.mainLayout)
		
		//Setting up the first item in the layout
		resultView = WebView(this)
		layout.addView(resultView)
		resultView.loadData(titleString, "text/html", "utf-8")
		addButton(this, "CHADS2", layout, OnClickListener {
			go(Chads2Calc::class.java)
		})
		addButton(this, "CHADS2VASc", layout, OnClickListener {
			go(Chads2vCalc::class.java)
		})
		addButton(this, "HASBLED", layout, OnClickListener {
			HemeCalcs.testSelection = HemeCalcs.CVAL_HASBLED
			go(HemeCalcs::class.java)
		})
		addButton(this, "TIMI Risk NSTEMI", layout, OnClickListener {
			go(TIMICalc::class.java)
		})
		addButton(this, "QT Calculations", layout, OnClickListener {
			SimpleCalcs.testSelection = SimpleCalcs.T_QTCalcs
			go(SimpleCalcs::class.java)
		})
	}

}
