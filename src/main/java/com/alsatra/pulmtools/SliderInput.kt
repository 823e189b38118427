/*
 * A labeled slider input whose value, kept in valRaw, is minVal plus the SeekBar position times
 * interval. The constructor claims the first empty slot of the shared vals array, so creation
 * order sets its index. Both the change listener and getVal pass a position through setVal, which
 * truncates when isInt and rewrites the label.
 */
package com.alsatra.pulmtools

import android.content.Context
import android.util.Log
import android.widget.SeekBar
import android.widget.TableRow
import android.widget.TextView
import kotlin.math.roundToInt

class SliderInput (ctx : Context, vals: Array<ValueInput?>?, private val label:String, private val minVal: Double,
                   private val maxVal: Double, private val interval: Double, default : Double, private val isInt:Boolean,
                   helperString: String?) : ValueInput(ctx) {
    private val slider : SeekBar

    init {
        slider = SeekBar(ctx)
        valRaw = default

        // register this input in the first free slot
        if (vals != null) {
            for (i in vals.indices) {
                // If every slot is taken, the input stays unregistered.
                if (vals[i] == null) {
                    vals[i] = this
                    break
                }
            }
        }

        tv = TextView(ctx)
        // Step count, truncated: minVal 0, maxVal 10 and interval 0.5 give 20 steps.
        slider.max = ((maxVal - minVal)/interval).toInt()

        slider.layoutParams = TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT,1.0f)
        slider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progressVal: Int, fromUser: Boolean) {
                val progressD = progressVal*interval + minVal
                setVal(progressD)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })
        // The listener is already attached, so moving the slider here may already call setVal with
        // the stepped value before the next line runs.
        setSlider(valRaw)
        setVal(valRaw)
        addView(tv)


        val maxValTV = TextView(ctx)
        maxValTV.setText(" " + maxVal + "   ")

        addView(slider)
        addView(maxValTV)

        if (helperString != null) {
            addHelper(helperString)
        }
    }

    private fun setVal(v: Double) {
        // toInt truncates toward zero, so 2.9 becomes 2.0 and -2.9 becomes -2.0.
        valRaw = if (isInt) v.toInt().toDouble() else v
        if (tv != null)
            tv!!.setText(label + ": " + CalcActivity.twoDec(valRaw))
    }


    private fun setSlider(v : Double) {
        // Snaps to the nearest step: minVal 0, interval 0.5 and v 1.3 give position 3, read back
        // as 1.5.
        slider.progress = ((v - minVal)/interval).roundToInt()
    }

    /**
     * The value is rebuilt from the slider position, so it always falls on a step, and isInt
     * truncates it as the label shows it.
     */
    override fun getVal():Double {
        setVal(slider.progress*interval + minVal)
        Log.d("SliderInput",slider.progress.toString())
        return valRaw
    }
}
