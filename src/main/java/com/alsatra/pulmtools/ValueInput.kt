/*
 * Provides a table row for numeric or choice input, made of an optional label with a decimal text
 * field, a unit spinner, or both. Each row puts itself into the first empty slot of a caller's
 * array, so a screen can later total getVal over that array. getVal parses the field with a
 * lenient leading-number parser and multiplies the result by the conversion factor of the selected
 * unit. When the unit changes, the listener rewrites the field so that this product stays the
 * same. A label can also open a help popup.
 */
package com.alsatra.pulmtools

import android.content.Context
import android.text.InputType
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.Spinner
import android.widget.TableRow
import android.widget.TextView

open class ValueInput(private val con: Context) : TableRow(con) {
    /**
     * Value used when there is no text field; getVal then scales it by the selected factor.
     */
    protected var valRaw: Double = 1.0
    /**
     * Conversion factors, indexed by spinner position.
     */
    protected var conv: DoubleArray? = null
    /**
     * Unit that the field's text is currently expressed in; only the selection listener updates
     * it.
     */
    protected var currentSelection: Int = 0
    var tv: TextView? = null
    internal var uVal: EditText? = null
    internal var uUnits: Spinner? = null

    private var helpString: String? = null
    private var helpWin: PopupWindow? = null
    private var helper: WebView? = null
    private var makeInt = false

    /**
     * Plain numeric row: after registering in vals, it shows the default in a decimal field that
     * takes the remaining row width (weight 1).
     */
    constructor(c: Context, vals: Array<ValueInput?>?,
                label: String?, dflt: Double):
            this(c) {
        assignToArray(vals)
        valRaw = dflt
        if (null != label) {
            tv = TextView(c)
            tv!!.text = label
            addView(tv)
        }
        uVal = EditText(c)
        uVal!!.setText("" + valRaw)
        uVal!!.inputType =
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        uVal!!.layoutParams =
            LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f
            )
        addView(uVal)
    }

    /**
     * Numeric row with units: the field and the spinner are stacked vertically in lin, which sits
     * beside the label.
     */
    constructor(c: Context, vals: Array<ValueInput?>?,
                label: String?, dflt: Double,
                units: Array<String>,
                conversions: DoubleArray):
            this(c) {
        assignToArray(vals)
        valRaw = dflt
        conv = conversions
        if (null != label) {
            tv = TextView(c)
            tv!!.text = label
            addView(tv)
        }
        // When the lengths differ, neither the field nor the spinner is created, so getVal returns
        // dflt unscaled.
        if (units.size != conversions.size) return
        val lin = LinearLayout(c)
        lin.orientation = LinearLayout.VERTICAL
        this.addView(lin)
        uVal = EditText(c)
        uVal!!.setText("" + valRaw)
        uVal!!.inputType =
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        uVal!!.layoutParams =
            LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f
            )
        lin.addView(uVal)
        uUnits = Spinner(c)
        uUnits!!.adapter = ArrayAdapter(
            c, R.layout.spinnerrow,
            R.id.spinnerButton, units
        )
        // converts the shown value when another unit is picked
        uUnits!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Rewrites the field into the new unit so that getVal keeps the same value. Example
            // with conv [1.0, 2.54]: 10 shown in unit 1 and switched to unit 0 gives 10*2.54/1.0 =
            // 25.4, and getVal is 25.4 before and after. When autoChange is false, neither the
            // text nor currentSelection changes.
            override fun onItemSelected(parent: AdapterView<*>?,
                                        view: View?, pos: Int, id: Long) {
                if (autoChange && conv != null) {
                    val oldSelect = currentSelection
                    val origVal = getVal(uVal!!)
                    val mult = origVal * conv!![oldSelect] / conv!![pos]
                    currentSelection = pos
                    uVal?.setText(CalcActivity.nDec(mult, 2).toString())
                    Log.w("Value", "old: " + oldSelect + " new: " + pos)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
        lin.addView(uUnits)
    }

    /**
     * Choice-only row: a label and a spinner that fills the row, with no text field, so getVal
     * returns the factor of the selected entry.
     */
    constructor(c: Context, vals: Array<ValueInput?>?,
                label: String?, units: Array<String>,
                conversions: DoubleArray):
            this(c) {
        assignToArray(vals)
        conv = conversions
        // With valRaw at 1.0, getVal returns the selected conv entry itself, so [0.0, 1.0] yields 0
        // or 1.
        valRaw = 1.0
        if (null != label) {
            tv = TextView(c)
            tv!!.text = label
            addView(tv)
        }
        // With mismatched lengths no spinner is built and getVal returns 1.0.
        if (units.size != conversions.size) return
        uUnits = Spinner(c)
        uUnits!!.adapter = ArrayAdapter(
            c, R.layout.spinnerrow,
            R.id.spinnerButton, units
        )
        uUnits!!.layoutParams =
            LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f
            )
        addView(uUnits)
    }

    /**
     * Stores this row in the first null slot. If vals is full, the row is silently left out, and
     * any total built from the array will miss it.
     */
    private fun assignToArray(vals: Array<ValueInput?>?) {
        if (vals == null) return
        val loop = vals.size
        var i = 0
        while (i < loop) if (vals[i] == null) {
            vals[i] = this
            break
        } else ++i
    }

    /**
     * Example: a field reading "5" with conv [1.0, 2.54] and position 1 gives 12.7. If the
     * position has no factor, such as -1 when nothing is selected, getOrNull yields null and the
     * unscaled value is kept.
     */
    open fun getVal(): Double {
        var ret = if (null != uVal) getVal(uVal!!) else valRaw
        if (uUnits != null) {
            val scaled = conv?.getOrNull(uUnits!!.selectedItemPosition)?.times(ret)
            if (scaled != null) ret = scaled
        }
        return ret
    }

    /**
     * Writes the scaled value, truncated toward zero, back into the field, so 12.7 becomes "12".
     */
    fun setMakeInt(v: Boolean) {
        makeInt = v
        val i = getVal().toInt()
        if (uVal != null) uVal!!.setText(i.toString())
    }

    /**
     * Returns this for chaining; the resulting selection event goes through the conversion
     * listener above.
     */
    open fun setSelect(i: Int): ValueInput {
        if (uUnits != null) uUnits!!.setSelection(i)
        return this
    }

    /**
     * Replaces the label's click handler, so between this and addHelper the one called last
     * decides what a tap on the label does.
     */
    fun addListener(listener: OnClickListener): ValueInput {
        if (null != tv) tv!!.setOnClickListener(listener)
        return this
    }

    /**
     * Needs both a help string and a label. Tapping the label shows the popup under it, a second
     * tap hides it, and tapping the popup content also closes it.
     */
    fun addHelper(hs: String?): ValueInput {
        if (hs == null || tv == null) return this
        helpString = hs
        helpWin = PopupWindow(con)
        helpWin!!.setWindowLayoutMode(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        helper = WebView(this.con)
        helper!!.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY)
        helper!!.loadData("<body text=white bgcolor=black>" + helpString + "</body>",
            "text/html",
            "utf-8")
        helper!!.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                helpWin?.dismiss()
            }
        })
        helpWin?.contentView = helper
        tv?.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                if (helpWin?.isShowing == true) helpWin?.dismiss() else {
                    helpWin?.showAsDropDown(tv)
                    helpWin?.isFocusable = true
                }
            }
        })
        return this
    }

    companion object {
        /**
         * noYes and ny form a ready pair for a No/Yes choice row worth 0 or 1.
         */
        val noYes = arrayOf("No", "Yes")

        @JvmField
        var autoChange: Boolean = true
        val ny = doubleArrayOf(0.0, 1.0)

        fun getVal(t: TextView): Double {
            return getVal(t.text.toString())
        }

        // parses a leading unsigned decimal number, stopping at the first other character
        fun getVal(s: String): Double {
            // Text that does not start with a digit gives 0.0, and signs and exponents are not
            // read, so "-3" gives 0.0 and "1e3" gives 1.0.
            var ret = 0.0
            val digits = s.toCharArray()
            var mult = 1.0
            var c: Char = 0.toChar()
            var i = 0
            val loop = s.length
            loop@ while (i < loop) {
                c = digits[i]
                when (c) {
                    '0',
                    '1',
                    '2',
                    '3',
                    '4',
                    '5',
                    '6',
                    '7',
                    '8',
                    '9' -> {
                        ret *= 10.0
                        ret += (c.code - '0'.code).toDouble()
                    }

                    '.' -> {
                        // Fraction digits are folded into ret as whole digits while mult counts
                        // powers of ten. "12.5" gives ret 125 and mult 10, so the result is 12.5;
                        // parsing stops here, so "1.2.3" gives 1.2.
                        var j = i + 1
                        while (j < loop) {
                            c = digits[j]
                            when (c) {
                                '0',
                                '1',
                                '2',
                                '3',
                                '4',
                                '5',
                                '6',
                                '7',
                                '8',
                                '9' -> {
                                    ret *= 10.0
                                    ret += (c.code - '0'.code).toDouble()
                                    mult *= 10
                                    ++j
                                }

                                else -> break
                            }
                        }
                        return ret / mult
                    }

                    else -> break@loop
                }
                ++i
            }
            return ret
        }
    }
}
