/*
 * Works out an APACHE II style ICU severity total from vital signs, labs, oxygenation, Glasgow
 * coma, chronic health and renal inputs. startMainMenu builds the input rows into tbl, each one
 * created with the shared vals, and adds a Calculate button whose clicks go to onClick. onClick
 * reads vals by position, turns each value into banded points, sums them and writes the total as
 * HTML into resultView. The Glasgow value can instead be filled from a separate GlasgowComaCalc
 * screen, whose result comes back through onActivityResult under GCS_REQUEST.
 */
package com.alsatra.pulmtools

import android.content.Intent
import android.util.Log
import android.view.View

class ICUMortCalc : MathCalc() {
    override fun startMainMenu() {
        super.startMainMenu()

        with(this) {
            // onClick reads vals by position, so the order in which inputs are added here fixes
            // indexes 0 to 16, and inserting or moving a row shifts every later index.
            addInputs(this, tbl, arrayOf("Age", "MAP", "HR", "RR"), doubleArrayOf(30.0, 75.0, 80.0, 15.0))

            tbl.addView(TemperatureInput(this, vals, "Temp", 37.0))
            addInputs(
                this,
                tbl,
                arrayOf(
                    "Hematocrit",
                    "WBCs",
                    "Sodium",
                    "Potassium",
                    "creatinine",
                    "pH",
                    "bicarb"
                ),
                doubleArrayOf(40.0, 5.0, 140.0, 4.0, 1.0, 7.4, 24.0)
            )
            // Option labels and points pair by index. The PaO2 bands score 0, 1, 3, 4 and the
            // Aa-gradient bands 0, 2, 3, 4.
            tbl.addView(
                ValueInput(
                    this, vals, "Oxygenation", arrayOf(
                        "PaO2 > 70 and FiO2 < 0.5",
                        "PaO2 60-70 and FiO2 < 0.5",
                        "PaO2 55-60 and FiO2 < 0.5",
                        "PaO2 < 55 and FiO2 < 0.5",
                        "Aa-gradient < 200 and FiO2 > 0.5",
                        "Aa-gradient 200-350 and FiO2 > 0.5",
                        "Aa-gradient 350-500 and FiO2 > 0.5",
                        "Aa-gradient > 500 and FiO2 > 0.5"
                    ), doubleArrayOf(0.0, 1.0, 3.0, 4.0, 0.0, 2.0, 3.0, 4.0)
                )
            )
            // Kept in a field so onActivityResult can write the total returned by the Glasgow
            // screen into this row's text.
            gcs = ValueInput(this, vals, "Glascow Coma Scale", 15.0)
            // The listener opens GlasgowComaCalc, and the total arrives later through
            // onActivityResult, not from this call.
            tbl.addView(gcs!!.addListener { startGlasgowComaCalc() })
            val organFailure = ValueInput(
                this,
                vals,
                "Organ Failure\nor immunocompromised",
                ValueInput.noYes,
                ValueInput.ny
            )
            tbl.addView(organFailure)
            organFailure.addHelper(
                "Select Yes if the Patient has had a history of major organ failure or if the patient has a history of being immunocompromised"
            )
            // These points count only when the organ failure row is above zero, and they are added
            // at the end of onClick.
            tbl.addView(
                ValueInput(
                    this,
                    vals,
                    "Admission Type",
                    arrayOf("Non-surgical", "Emergent Surgical", "Elective Surgical"),
                    doubleArrayOf(5.0, 5.0, 2.0)
                )
            )
            tbl.addView(ValueInput(this, vals, "Acute Renal Failure", ValueInput.noYes, ValueInput.ny))
            // Passing this as the listener routes the button to this class's onClick.
            addButton(this, "Calculate", tbl, this)
            tbl.addView(resultView)
        }
    }
    var gcs: ValueInput? = null
    fun startGlasgowComaCalc() {
        val intent = Intent(this, GlasgowComaCalc::class.java)
        // GCS_REQUEST tags the launch so onActivityResult can tell this result apart from any
        // other.
        startActivityForResult(intent, GCS_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Check which request we're responding to
        if (resultCode == RESULT_OK && requestCode == GCS_REQUEST) {
            if (data != null && data.extras != null) {
                val value = data.extras!!.getInt("GCS")
                // The int comes back as the "GCS" extra and is written as text, so onClick reads
                // it like a typed value.
                gcs!!.uVal!!.setText("" + value)
            }
        }
    }

    override fun onClick(v: View) {
        var bicarbScore = 0

        val age = vals[0]!!.getVal()
        // Bands are tested from the lowest upward and the first match wins, so age 60 fails <45
        // and <55, matches <65 and scores 3.
        val ageScore = when {
            (age < 45) -> 0
            (age < 55) -> 2
            (age < 65) -> 3
            (age < 75) -> 5
            else -> 6
        }
        val map = vals[1]!!.getVal()
        // Both low and high extremes score, so MAP 75 lands in 70 up to but not including 110 and
        // scores 0, while MAP 45 scores 4.
        val mapScore = when {
            map < 50 -> 4
            map < 70 -> 2
            map < 110 -> 0
            map < 130 -> 2
            map < 160 -> 3
            else -> 4
        }
        val hr = vals[2]!!.getVal()
        val hrScore = when {
            hr < 40 -> 4
            hr < 55 -> 3
            hr < 70 -> 2
            hr < 110 -> 0
            hr < 140 -> 2
            hr < 180 -> 3
            else -> 4
        }
        val resp = vals[3]!!.getVal()
        val respScore = when {
            resp < 6 -> 4
            resp < 10 -> 2
            resp < 12 -> 1
            resp < 25 -> 0
            resp < 35 -> 1
            resp < 50 -> 3
            else -> 4
        }
        var temperature = vals[4]!!.getVal()
        // Low bands are tested first, then high bands from the top down, so only 36 up to but not
        // including 38.5 scores 0. For example, 38.7 scores 1 and 40 scores 3.
        val tempScore = when {
            temperature < 30 -> 4
            temperature < 32 -> 3
            temperature < 34 -> 2
            temperature < 36 -> 1
            temperature >= 41 -> 4
            temperature >= 39 -> 3
            temperature >= 38.5 -> 1
            else -> 0
        }
        val hcrit = vals[5]!!.getVal()
        val hcritScore = when {
            hcrit < 20 -> 4
            hcrit < 30 -> 2
            hcrit < 46 -> 0
            hcrit < 50 -> 1
            hcrit < 60 -> 2
            else -> 4
        }
        val wbc = vals[6]!!.getVal()
        val wbcScore = when {
            wbc < 1 -> 4
            wbc < 3 -> 2
            wbc < 15 -> 0
            wbc < 20 -> 1
            wbc < 40 -> 2
            else -> 4
        }
        val sodium = vals[7]!!.getVal()
        val sodiumScore = when {
            sodium < 111 -> 4
            sodium < 120 -> 3
            sodium < 130 -> 2
            sodium < 150 -> 0
            sodium < 155 -> 1
            sodium < 160 -> 2
            sodium < 180 -> 3
            else -> 4
        }
        val potassium = vals[8]!!.getVal()
        val potassiumScore = when {
            potassium < 2.5 -> 4
            potassium < 3 -> 2
            potassium < 3.5 -> 1
            potassium < 5.5 -> 0
            potassium < 6 -> 1
            potassium < 7 -> 3
            else -> 4
        }

        val creat = vals[9]!!.getVal()
        val creatScore = when {
            creat < 0.6 -> 2
            creat < 1.5 -> 0
            creat < 2 -> 2
            creat < 3.5 -> 3
            else -> 4
        }
        // Creatinine points double only when the Acute Renal Failure row reads 1.0 and creatinine
        // is above 1. Creatinine 2.0 scores 3 on its own and 6 with acute renal failure.
        var score =
            ageScore + mapScore + hrScore + respScore + tempScore + hcritScore + wbcScore + sodiumScore + potassiumScore + if (vals[16]!!.getVal() == 1.0 && creat > 1) 2 * creatScore else creatScore

        val ph = vals[10]!!.getVal()
        val phScore = when {
            ph < 7.15 -> 4
            ph < 7.25 -> 3
            ph < 7.33 -> 2
            ph < 7.5 -> 0
            ph < 7.6 -> 1
            ph < 7.7 -> 3
            else -> 4
        }

        val bicarb = vals[11]!!.getVal()
        // bicarbScore holds the bicarbonate points, and 22 up to but not including 32 scores
        // nothing.
        if (bicarb < 15) {
            bicarbScore += 4
        } else if (bicarb < 18) {
            bicarbScore += 3
        } else if (bicarb < 22) {
            bicarbScore += 2
        } else if (bicarb < 32) {
            // normal range, no points
        } else if (bicarb < 41) {
            bicarbScore++
        } else if (bicarb < 52) {
            bicarbScore += 3
        } else {
            bicarbScore += 4
        }
        // only the higher of the pH and bicarbonate scores counts
        score += if (bicarbScore > phScore) bicarbScore else phScore
        Log.w("ICUMortCalc", "creat $bicarb a2 $score")
        // Adds the points of the selected oxygenation option, truncated to Int.
        score += vals[12]!!.getVal().toInt()
        // Glasgow adds 15 minus the entered total, so 15 adds 0 and 10 adds 5. toInt drops any
        // fraction after the sum.
        score = (score + (15 - vals[13]!!.getVal())).toInt()
        // Chronic health points apply only when the organ failure row is above zero. Then the
        // admission type points, 5 or 2, are added.
        if (vals[14]!!.getVal() > 0) {
            score = (score + vals[15]!!.getVal()).toInt()
        }
        val result = "<p>APACHE II score: $score"
        // The string is passed as HTML, so the WebView renders the paragraph tag.
        resultView.loadData(result, "text/html", "utf-8")
    }

    companion object {
        /**
         * Matched in onActivityResult, and startGlasgowComaCalc launches with the same value.
         */
        var GCS_REQUEST = 10
    }
}
