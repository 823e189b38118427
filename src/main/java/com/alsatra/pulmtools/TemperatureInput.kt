/*
 * A ValueInput with a Celsius/Fahrenheit unit picker whose getVal always answers in Celsius.
 * Changing the unit converts the number in the text field to the new unit. currentSelection tracks
 * the last unit seen, so a repeated selection leaves the number alone. getVal converts a
 * Fahrenheit reading back to Celsius when it is read.
 */
package com.alsatra.pulmtools

import android.content.Context
import android.view.View
import android.widget.AdapterView

class TemperatureInput (c: Context, vals: Array<ValueInput?>?, label: String?, dflt: Double) :
        ValueInput(c, vals, label, dflt, arrayOf("Celcius", "Fahrenheit"), doubleArrayOf(37.0, 98.0)) {


    init {
        if (uUnits != null) {
            // convert the shown value when the unit changes
            uUnits!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                    val newVal: Double
                    val newSelection = uUnits!!.selectedItemPosition
                    if (newSelection != currentSelection) {
                        if (newSelection == 0) {
                            // Fahrenheit to Celsius: 98.6 gives 66.6 * 5 / 9 = 37.0.
                            newVal = (getVal(uVal!!) - 32) * 5 / 9
                        } else {
                            // Celsius to Fahrenheit: 37 gives 66.6 + 32 = 98.6.
                            newVal = 9 * (getVal(uVal!!)) / 5 + 32
                        }
                    } else {
                        newVal = getVal(uVal!!)
                    }
                    currentSelection = newSelection

                    uVal!!.setText("" + CalcActivity.nDec(newVal, 1))
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }
    }

    override fun getVal(): Double {
        var v: Double
        if (uVal != null) {
            v = getVal(uVal!!)
        } else {
            // With no text field, the stored valRaw is used.
            v = valRaw
        }

        if (uUnits != null) {
            if (uUnits!!.selectedItemPosition == 1) {
                // A Fahrenheit reading such as 212 returns 100.
                v = (v - 32) * 5 / 9
            }
        }
        return v
    }

    override fun setSelect(s: Int): TemperatureInput {
        if (uVal != null) {
            uUnits!!.setSelection(s)
        }
        return this
    }
}
