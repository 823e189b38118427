/*
 * Base class for formula calculators: startMainMenu builds an optional title, an input table and a
 * result WebView, subclasses fill the table with ValueInput rows built over vals, and onClick
 * evaluates the postfix string eq against those values. The evaluator reads lowercase letters as
 * slots of vals ('a' is slot 0 through 'z' slot 25), so the order in which inputs are added fixes
 * which letter each one answers to. The answer goes through nDec with ansD and is shown with
 * testName, units and learningPoint. Subclasses set eq, testName and the other fields before these
 * methods run.
 */
package com.alsatra.pulmtools

import android.content.Context
import android.util.Log
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TableLayout

abstract class MathCalc : CalcActivity(), OnClickListener {
    /**
     * Postfix strings reached through the M operator, chosen by the value on top of the stack;
     * while null, M does nothing.
     */
    protected var macro: Array<String>? = null
    @JvmField
    protected var units: String? = null
    @JvmField
    protected var ans = 0.0
    @JvmField
    protected var ansD = 0
    @JvmField
    protected var eq: String? = null
    @JvmField
    protected var testName: String? = null
    @JvmField
    protected var learningPoint: String? = null
    lateinit var topL: LinearLayout

    enum class Substance {
        NONE, SODIUM, CALCIUM, CREATININE, ALBUMIN, CHLORIDE, HCO3, UREA
    }

    /**
     * Any value without its own branch, which here is only NONE, maps to "None".
     */
    fun getName(s: Substance): String {
        return when (s) {
            Substance.SODIUM -> "Sodium"
            Substance.CALCIUM -> "Calcium"
            Substance.CREATININE -> "Creatinine"
            Substance.ALBUMIN -> "Albumin"
            Substance.CHLORIDE -> "Chloride"
            Substance.HCO3 -> "Bicarbonate"
            Substance.UREA -> "Urea Nitrogen"
            else -> "None"
        }
    }

    lateinit var tbl: TableLayout

    override fun startMainMenu() {
        setContentView(R.layout.main)
        // Holds 26 slots, one for each lowercase letter the evaluator accepts; making a new array
        // here drops values from any earlier build of the menu.
        vals = arrayOfNulls(26)
        topL = findViewById<LinearLayout>(R.id.mainLayout)
        // Subclasses must set testName before calling this method, or no title WebView is added.
        if (testName != null) {
            val s = "<body bgcolor=000000><center><h1><font color=ffffff>${testName}</font></h1></center></body>"
            val title = WebView(this)
            title.loadData(s, "text/html", "utf-8")
            title.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
            topL.addView(title)
        }
        tbl = TableLayout(this)
        topL.addView(tbl)
        // resultView is created here but not placed in topL; a subclass adds it, as
        // PFTNormalsActivity does with tbl.
        resultView = WebView(this)
        resultView.settings.javaScriptEnabled = true
        resultView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
        resultView.loadData("Result will appear here<br>", "text/html", "utf-8")
    }

    /**
     * Same as eval(s) but passes the result and the given decimal count to nDec.
     */
    fun eval(s: String, ansD: Int): Double {
        return nDec(eval(s), ansD)
    }

    fun eval(s: String): Double {
        // A fixed 256-slot stack, also used by any macro run through M; any exception during
        // evaluation, such as running past the ends of the stack or a bad macro index, turns the
        // result into 0.0.
        val stack = DoubleArray(256)
        try {
            return eval(s, 0, stack)
        } catch (e: Exception) {
            return 0.0
        }
    }

    // Evaluates a postfix expression on the stack starting at index spS.
    // Lowercase letters push input values; L = ln, % = /100, P/N/E = conditional select, M = macro.
    fun eval(s: String, spS: Int, stack: DoubleArray): Double {
        // Digits build num as a whole number while precLev grows tenfold for each digit after the
        // point, so "12.5" gives num 125 and precLev 10 and is pushed as 12.5 once another
        // character, such as a space, ends it.
        val inp = s.toByteArray()
        var i: Int
        var precLev = 1
        var gotNum = 0
        var gotPrec = 0
        var sp = spS
        var num = 0.0
        for (pos in inp.indices) {
            if (inp[pos] >= '0'.code && inp[pos] < '9'.code + 1) {
                if (gotPrec != 0) precLev *= 10
                i = inp[pos] - '0'.code
                num = num * 10 + i
                gotNum = 1
            } else if (inp[pos].toInt() == '.'.code) {
                gotPrec = 1
            } else {
                if (gotNum != 0) {
                    stack[sp++] = num / precLev
                    precLev = 1
                    num = 0.0
                    gotNum = 0
                    gotPrec = 0
                }
                // A letter pushes vals[letter - 'a'], so 'c' reads slot 2; an empty slot pushes
                // 0.0.
                if (inp[pos] >= 'a'.code && inp[pos] < 'z'.code + 1) stack[sp++] =
                    vals[inp[pos] - 'a'.code]?.getVal() ?: 0.0 else {
                    i = inp[pos].toInt()
                    when (i) {
                        '+'.code -> {
                            // Binary operators fold the top two entries into one and do nothing
                            // when fewer than two are present; '-' on a single entry negates it
                            // instead.
                            if (sp > 1) stack[sp - 2] += stack[--sp]
                        }

                        '-'.code -> if (sp > 1) stack[sp - 2] -= stack[--sp] else if (sp > 0) stack[sp - 1] = -stack[
                            sp - 1
                        ]

                        '*'.code -> if (sp > 1) stack[sp - 2] *= stack[--sp]
                        '/'.code -> if (sp > 1) stack[sp - 2] /= stack[--sp]
                        '^'.code -> {
                            if (sp > 1) stack[sp - 2] = Math.pow(stack[sp - 2], stack[--sp])
                        }

                        'L'.code -> {
                            if (sp > 0) stack[sp - 1] = Math.log(stack[sp - 1])
                        }

                        '%'.code -> if (sp > 0) stack[sp - 1] /= 100.0
                        'P'.code -> {
                            // P, E and N pop a condition and a candidate: the entry below them
                            // becomes the candidate when the test passes and keeps its value
                            // otherwise. P tests condition <= 0, E tests != 0, N tests >= 0; for
                            // "5 7 0 P" the condition 0 passes and 7 remains.
                            if (stack[sp - 1] <= 0.0) stack[sp - 3] = stack[sp - 2]
                            sp -= 2
                        }

                        'E'.code -> {
                            if (stack[sp - 1] != 0.0) stack[sp - 3] = stack[sp - 2]
                            sp -= 2
                        }

                        'N'.code -> {
                            if (stack[sp - 1] >= 0.0) stack[sp - 3] = stack[sp - 2]
                            sp -= 2
                        }

                        'M'.code -> if (macro != null) stack[sp - 1] =
                            eval(macro!![stack[sp - 1].toInt()], sp - 1, stack)
                    }
                }
            }
        }
        // Returns the entry at the starting slot, the bottom of this evaluation, not the current
        // top.
        return stack[spS]
    }

    /**
     * Adds one ValueInput per label with defVal[i] as its default, so defVal needs at least as
     * many entries as text; labels containing Sodium or Calcium also get unit lists from
     * ConcentrationCalcs.
     */
    fun addInputs(c: Context, parent: ViewGroup, text: Array<String>, defVal: DoubleArray) {
        for (i in text.indices) parent.addView(
            if (text[i].contains("Sodium")) ValueInput(this,
                vals, text[i], defVal[i], ConcentrationCalcs.sodiumU,
                ConcentrationCalcs.sodiumC
            ) else if (text[i].contains("Calcium")) ValueInput(
                this, vals, text[i], defVal[i], ConcentrationCalcs.calciumU, ConcentrationCalcs.calciumC
            ) else ValueInput(this, vals, text[i], defVal[i])
        )
    }

    override fun onClick(v: View) {
        // A null eq is evaluated as an empty string, which returns the fresh stack's 0.0.
        ans = eval(eq ?: "")
        var s = if (units == null) "" else units
        Log.d("MathCalc", vals[0]?.getVal().toString())
        s = "<p>$testName: ${nDec(ans, ansD)} $s"
        if (learningPoint != null) s = "${s}<p>${learningPoint}<p>"
        resultView.loadData(s, "text/html", "utf-8")
    }

    companion object {
        /**
         * Postfix for a times b divided by c; with a=140, b=2 and c=4 it gives 70.
         */
        const val unitConv = "a b * c /"
    }
}
