package com.alsatra.pulmtools

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import kotlin.math.pow

abstract class CalcActivity : Activity() {

    lateinit var resultView: WebView
    lateinit var vals: Array<ValueInput?>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subclasses must assign vals and resultView in startMainMenu, since both are lateinit and
        // unset until then.
        startMainMenu()
    }

    abstract fun startMainMenu()

    fun addButton(c: Context, text: String, parent: ViewGroup?, cl: View.OnClickListener?): Button {
        val b = Button(c)
        b.isAllCaps = false
        // With a null parent the button is returned with no text, no listener and no parent.
        if (parent != null) {
            b.text = text
            if (cl != null) {
                b.setOnClickListener(cl)
            }
            b.isFocusable = true
            parent.addView(b)
        }
        return b
    }

    fun go(c: Class<*>) {
        startActivity(Intent(this, c))
    }

    // Stand-in for the ad places of older versions: the ad service is not rebuilt, so insertAd
    // adds no ad, and insertAd2 hands on to the app's own wall ad view.
    fun insertAd(parent: ViewGroup, tag: String) {}

    fun insertAd2(parent: ViewGroup) {
        WallAdActivity.insertWallAd(this, parent)
    }

    companion object {
        // Truncates (not rounds) to n decimal places
        fun nDec(d: Double, n: Int): Double {
            // Truncates toward zero: nDec(40.4157, 0) = 40.0 and nDec(-1.239, 2) = -1.23.
            val factor = 10.0.pow(n).toInt()
            return (d * factor).toInt() / factor.toDouble()
        }

        fun twoDec(d: Double): Double {
            // Same truncation with n = 2: 9.678 shows as 9.67.
            return (d * 100).toInt() / 100.0
        }
    }
}
