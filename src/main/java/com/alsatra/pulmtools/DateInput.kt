/*
 * Combines year, month and day inputs into one date held as a day count, and turns such counts
 * back into text. The count is year × 365, plus the days before the month, plus the day, plus the
 * leap days of earlier years, plus one more in a leap year from March on. The month spinner yields
 * days-before-month offsets, and every converter here uses that same encoding.
 */
package com.alsatra.pulmtools

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import java.util.Calendar

class DateInput : ValueInput {
	private val year: ValueInput
	private val month: ValueInput
	private val day: ValueInput

	constructor(context: Context, vals: Array<ValueInput?>?, label: String?, y: Int, m: Int, d: Int) 
		: super(context) {
		if (vals != null) {
			// Takes the first empty slot of the shared array, if there is one. The nested inputs
			// get null, so only this control takes a slot.
			val firstNull = vals.indexOfFirst { it  == null }.takeIf { it >= 0 }
			if (firstNull != null)
				vals[firstNull] = this
		}
		if (label != null) {
			val tv = TextView(context)
			tv.text = label
			this.tv = tv
			addView(this.tv)
		}
		val layout = LinearLayout(context)
		layout.setOrientation(LinearLayout.VERTICAL)
		year = ValueInput(context, null, null, y.toDouble())
		year.setMakeInt(true)
		month = ValueInput(context, null, null, mString, daysUntilMonth)
		month.uUnits?.setSelection(m - 1)
		day = ValueInput(context, null, null, d.toDouble())
		day.setMakeInt(true)
		layout.addView(year)
		layout.addView(month)
		layout.addView(day)
		addView(layout)
	}

	override fun getVal(): Double {
		return getVal(year.getVal(), month.getVal(), day.getVal())
	}

	override fun toString(): String {
		return dateToString(getVal())
	}

	companion object {
		fun isLeapYear(y: Int): Boolean {
			return ((y % 100 != 0
						|| y % 400 == 0) && y % 4 == 0)
		}

		fun leapYears(y: Int): Int {
			var y = y
			if (isLeapYear(y)) --y
			// Counts the leap years before y, starting from year 1: for 2024 it uses 2023, giving
			// 5 − 20 + 505 = 490.
			return y / 400 - y / 100 + y / 4
		}

		val mString: Array<String> = arrayOf("January", "February",
			"March", "April", "May", "June", "July", "August",
			"September", "October", "November", "December")
		val daysUntilMonth = doubleArrayOf(0.0, 31.0, 59.0,
				90.0, 120.0, 151.0, 181.0, 212.0, 243.0, 273.0,
				304.0, 334.0)

		fun today(): Double {
			val now = Calendar.getInstance()
			val year = now.get(Calendar.YEAR)
			val month = now.get(Calendar.MONTH)
			val day = now.get(Calendar.DAY_OF_MONTH)
			return getVal(year.toDouble(), daysUntilMonth[month], day.toDouble())
		}

		/**
		 * m is a days-before-month offset, and m > 50 falls between February's 31 and March's 59,
		 * so the leap day is added only from March on; 1 March 2024 gets the extra 1.
		 */
		fun getVal(y: Double, m: Double, d: Double): Double {
			val year = y.toInt()
			return (y * 365.0
					+ m + d // days until beginning of month
					+ leapYears(year)
					+ if (isLeapYear(year) && m > 50.0) 1  else 0)
		}

		fun dateToString(date: Double): String {
			val intDate = date.toInt()
			var mn = 1024 // step size of the search for the year
			var m = 8000.0 
			// Keeps the date before 1 January of year m while stepping m down in steps that halve
			// from 1024, so that year m − 1 ends up holding the date; dates from year 8000 on fall
			// outside this search.
			while (getVal(m, 0.0, 0.0) > date && mn > 0) {
				while (getVal(m - mn, 0.0, 1.0) > date && mn > 0) {
					m = m - mn
				}
				mn = mn shr 1 // reduce mn to repeat from a more accurate stand
			}
			val year = (m - 1).toInt()
			var day = intDate - getVal(year.toDouble(), 0.0, 0.0).toInt()
			var month = -1
			// In a leap year, day 60 is 29 February, and later days drop by one so they fit the
			// non-leap offsets.
			if (isLeapYear(year)) {
				if (day > 60) --day
				else if (day == 60) month = 1
			}
			if (month < 0) {
				month = daysUntilMonth.size -1
				// Scans back to the last month whose offset is below day: day 60 in a common year
				// stops at March's 59, which leaves day 1.
				while(month >= 0 && daysUntilMonth[month] >= day) month--
			}
			day -= daysUntilMonth[month].toInt()
			var monthStr = mString[month] + " " + day
			val s  = when {
				day == 1 -> "st, "
				day == 2 -> "nd, "
				day == 3 -> "rd, "
				day > 20 && day % 10 == 1 -> "st, "
				day > 20 && day % 10 == 2 -> "nd, "
				day > 20 && day % 10 == 3 -> "rd, "
				else -> "th, "
			}
			monthStr += s
			monthStr += year
			return monthStr
		}
	}
}
