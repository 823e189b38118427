package com.alsatra.pulmtools

import android.content.Context
import android.view.View.OnClickListener
import android.webkit.WebView
import android.widget.LinearLayout

/**
 * Menu screen. Each button opens another calculator activity.
 */
class CardiologyToolsActivity : CalcActivity() {
	var titleString = ("<body bgcolor=black><h1><center>"
	+ "<font color=ff0000>Cardiology Tools</font>"
	+ "</center></h1><font color=white><p>By Dana Whitfield, MD</p></font></body>")
	override fun startMainMenu() {
		setContentView(R.layout.main)
		val layout = findViewById<LinearLayout>(R.id.mainLayout)
		val context: Context = this	
		
		//Setting up the first item in the layout
		resultView = WebView(context)
		layout.addView(resultView)
		resultView.loadData(titleString, "text/html", "utf-8")
		// The CHADS2, CHADS2VASc and TIMI calculators open directly.
		addButton(context, "CHADS2", layout, OnClickListener {
			this@CardiologyToolsActivity.go(Chads2Calc::class.java)
		})
		addButton(context, "CHADS2VASc", layout, OnClickListener {
			this@CardiologyToolsActivity.go(Chads2vCalc::class.java)
		})
		addButton(context, "HASBLED", layout, OnClickListener {
			// The static testSelection must be set before go(), because the shared HemeCalcs and
			// SimpleCalcs screens read it to choose which calculator to show.
			HemeCalcs.testSelection = HemeCalcs.CVAL_HASBLED
			this@CardiologyToolsActivity.go(HemeCalcs::class.java)
		})
		addButton(context, "TIMI Risk NSTEMI", layout, OnClickListener {
			this@CardiologyToolsActivity.go(TIMICalc::class.java)
		})
		addButton(context, "QT Calculations", layout, OnClickListener {
			SimpleCalcs.testSelection = SimpleCalcs.T_QTCalcs
			this@CardiologyToolsActivity.go(SimpleCalcs::class.java)
		})
	}

}
