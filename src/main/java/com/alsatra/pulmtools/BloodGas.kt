/*
 * Interprets an arterial blood gas from eleven entered values. It classifies acidemia or
 * alkalemia, flags the respiratory and metabolic components, checks compensation and the anion
 * gap, and adds the Aa gradient and the PO2/FiO2 ratio, all as one HTML page in a WebView.
 * Altitude is the only value kept between sessions: startMainMenu loads it from shared preferences
 * to seed the defaults, onClick overwrites the field with the entered value, and onStop writes it
 * back.
 */
package com.alsatra.pulmtools

import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TableLayout

class BloodGas : CalcActivity(), View.OnClickListener {

    /**
     * Holds the last altitude read from preferences or entered by the user, and onStop saves it.
     */
    private var alt = 0.0
    private var expPCO2 = 0.0

    override fun startMainMenu() {
        setContentView(R.layout.main)
        // Indices 0 to 10 follow the order of the rows below, and onClick reads the values by
        // these positions.
        vals = arrayOfNulls(11)
        val sv = findViewById<LinearLayout>(R.id.mainLayout)

        val settings = getSharedPreferences(prefFile, MODE_PRIVATE)
        // getFloat throws if the key holds a value of another type, and in that case the altitude
        // falls back to 0.
        alt = try {
            settings.getFloat("alt", 0f).toDouble()
        } catch (e: Exception) {
            0.0
        }
        // Expected PCO2 estimated from altitude
        expPCO2 = nDec(40.4157733237 - (0.0033009031 * alt), 0)

        sv.addView(TitleView(this, "ABG Interpreter"))
        val tl = TableLayout(this)
        sv.addView(tl)
        tl.addView(ValueInput(this, vals, "pH", 7.4))
        tl.addView(ValueInput(this, vals, "PO2", 100.0))
        // Defaults to the expected PCO2 for the altitude: 40 at altitude 0, and 37 at 1000
        // (40.4158 − 3.3009 = 37.11, truncated).
        tl.addView(ValueInput(this, vals, "PCO2", expPCO2))
        tl.addView(ValueInput(this, vals, "HCO3", 24.0))
        tl.addView(ValueInput(this, vals, "FiO2", 0.21))
        tl.addView(ValueInput(this, vals, "Na", 136.0))
        tl.addView(ValueInput(this, vals, "K", 4.0))
        tl.addView(ValueInput(this, vals, "Cl", 100.0))
        tl.addView(ValueInput(this, vals, "Alb", 4.0))
        tl.addView(ValueInput(this, vals, "Altitude", alt,
            arrayOf("m", "ft"), doubleArrayOf(1.0, 0.3048)))

        tl.addView(ValueInput(this, vals, "Age", 25.0))

        addButton(this, "Calculate", tl, this)
        resultView = WebView(this)
        resultView.loadData("<p><center>Result will appear here</center><br>", "text/html", "utf-8")
        tl.addView(resultView)
    }

    override fun onClick(v: View) {
        try {
            val ph = vals[0]?.getVal() ?: return
            val po2 = vals[1]?.getVal() ?: return
            val pco2 = vals[2]?.getVal() ?: return
            val hco3 = vals[3]?.getVal() ?: return
            var fio2 = vals[4]?.getVal() ?: return
            val na = vals[5]?.getVal() ?: return
            val k = vals[6]?.getVal() ?: return
            val cl = vals[7]?.getVal() ?: return
            val alb = vals[8]?.getVal() ?: return
            // onStop persists this field, so an altitude is saved only after a click that gets
            // past all the earlier fields.
            alt = vals[9]?.getVal() ?: return
            val age = vals[10]?.getVal() ?: return

            // Barometric pressure and expected PCO2 estimated from altitude
            val baro = -0.0579462288 * alt + 740.9935518554
            // Truncated as in startMainMenu: 40 at altitude 0, so an entered PCO2 of 40 is as
            // expected.
            expPCO2 = nDec(40.4157733237 - (0.0033009031 * alt), 0)

            // FiO2 may be entered as a percentage or as a fraction
            fio2 = when {
                // After this, FiO2 is at least 0.2. An entry of 50 becomes 0.5 because the
                // percentage range is tested first, while entries from 1 to 20 or above 100 become
                // 0.21.
                fio2 < 0.2 -> 0.2
                fio2 in 20.0..100.0 -> fio2 / 100.0
                fio2 > 1.0 -> 0.21
                else -> fio2
            }

            // Each branch of the pH test below starts the page with the same heading.
            var result = ""
            var acidemia = false
            var alkemia = false
            var hypoVent = false
            var hypoMet = false
            var hyperVent = false
            var hyperMet = false

            // A pH of exactly 7.4 sets neither flag, so no primary or secondary lines are written
            // and neither inconsistency check can fire.
            if (ph < 7.4) {
                acidemia = true
                result += "<center><h1>ABG Interpreter</h1></center><p>The patient is acidemic."
            } else if (ph > 7.4) {
                alkemia = true
                result += "<center><h1>ABG Interpreter</h1></center><p>The patient is alkalemic."
            } else {
                result += "<center><h1>ABG Interpreter</h1></center>"
            }

            if (pco2 > expPCO2) {
                hypoVent = true
            } else if (pco2 < expPCO2) {
                hyperVent = true
            }

            if (hco3 < 24.0) {
                hypoMet = true
            } else if (hco3 > 24) {
                hyperMet = true
            }

            // With the defaults the gap is (6 + 136 + 4) − 100 − 24 − 2.5 × 4 = 12, which is not
            // above 12.
            val anionGap = (6 + na + k) - cl - hco3 - (2.5 * alb)
            if (anionGap > 12) {
                // A raised gap marks a metabolic acidosis even when HCO3 is above 24, so hypoMet
                // and hyperMet can both be true.
                hypoMet = true
            }

            if (acidemia) {
                if (hypoVent) {
                    result += "<p>Primary Respiratory acidosis."
                }
                if (hypoMet) {
                    // For HCO3 12 the expected PCO2 is 26. A PCO2 above 28 adds a respiratory
                    // acidosis unless one was already reported, and a PCO2 below 24 adds a
                    // respiratory alkalosis.
                    val expected = 8 + 1.5 * hco3
                    result += "<p>Primary Metabolic acidosis.  PCO<sub>2</sub> is expected to be $expected."
                    if (!hypoVent && pco2 > expected + 2) {
                        result += "  There is also a primary respiratory acidosis."
                    }
                    if (pco2 < expected - 2) {
                        result += "  There is also a primary respiratory alkalosis."
                    }
                }
                if (hyperVent) result += "<p>Secondary Respiratory alkalosis"
                if (hyperMet) result += "<p>Secondary Metabolic alkalosis"
            } else if (alkemia) {
                if (hyperVent) result += "<p>Primary Respiratory alkalosis"
                if (hyperMet) {
                    // For HCO3 34 this is 43.8, and the band is asymmetric: +5 above (48.8) and −2
                    // below (41.8).
                    val expected = 20 + 0.7 * hco3
                    result += "<p>Primary Metabolic alkalosis.  PCO<sub>2</sub> is expected to be $expected"
                    if (pco2 > expected + 5) {
                        result += "  There is also a primary respiratory acidosis."
                    }
                    if (!hyperVent && pco2 < expected - 2) {
                        result += "  There is also a primary respiratory alkalosis."
                    }
                }
                if (hypoVent) result += "<p>Secondary Respiratory acidosis"
                if (hypoMet) result += "<p>Secondary Metabolic acidosis"
            }

            // This is also reached at pH 7.4, provided PCO2 equals the expected value, HCO3 is 24
            // and the gap is not raised.
            if (!hypoVent && !hypoMet && !hyperVent && !hyperMet) {
                result += "No identifiable acid base disturbance"
            }

            if (acidemia && !hypoVent && !hypoMet) {
                result += "<p>Inconsistency: acidosis without clear cause."
            }

            if (alkemia && !hyperVent && !hyperMet) {
                result += "<p>Inconsistency: alkalosis without clear cause."
            }

            if (anionGap > 12) {
                // This is the rise in the gap minus the fall in HCO3. With Na 140, K 4, Cl 100,
                // HCO3 14 and Alb 4, the gap is 26 and the delta is 14 − 10 = 4, which is reported
                // as excess bicarbonate.
                val delta = anionGap - 12 - (24 - hco3)
                result += "<p>Anion gap acidosis. Anion gap is $anionGap."
                result += when {
                    delta < -2 -> "<p>There is a non-gap metabolic acidosis. Bicarbonate deficit: ${-delta}"
                    delta > 2 -> "<p>There is a metabolic alkalosis. Excess bicarbonate: $delta"
                    else -> "<p>No triple disorder."
                }
            } else {
                result += "<p>No anion gap."
            }

            // Uses the altitude-derived pressure, not an entered one, less 47 mmHg of water
            // vapour. At altitude 0 with defaults: 693.99 × 0.21 − 50 − 100 ≈ −4.3.
            val aa = (baro - 47) * fio2 - (pco2 / 0.8) - po2
            // An age of 25 gives 8.75.
            val expectedAA = (age + 10) / 4
            result += "<p>The Aa Gradient is ${twoDec(aa)}. Expected: $expectedAA.<br>"
            result += "<p>A low PO2 with normal Aa suggests CO2 retention or low barometric pressure."
            result += "<p>An elevated Aa gradient suggests interstitial disease or shunt."

            // FiO2 is at least 0.2 here, so the divisor is never zero.
            val pf = po2 / fio2
            if (pf < 400) {
                result += "<p>PO2/FiO2 ratio is ${twoDec(pf)}"
            }

            resultView.loadData(result, "text/html", "utf-8")
        } catch (e: Exception) {
            Log.w("BloodGas", "err: $e")
        }
    }

    override fun onStop() {
        super.onStop()
        // apply() writes asynchronously, so onStop does not wait for storage.
        val editor = getSharedPreferences(prefFile, MODE_PRIVATE).edit()
        editor.putFloat("alt", alt.toFloat())
        editor.apply()
    }

    companion object {
        /**
         * Both startMainMenu and onStop use this file for the altitude key.
         */
        const val prefFile = "ABGInterpreterPrefs"
    }
}
