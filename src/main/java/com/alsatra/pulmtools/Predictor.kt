/*
 * Holds predicted values and lower limits of normal for lung-function measures, worked out from
 * the gender, age and height fields. crapo fills only the TLC and DLCO pairs, and preStr formats
 * any result to two decimals.
 */
package com.alsatra.pulmtools

import java.text.DecimalFormat

open class Predictor {
    var fev1Pred = 0.0
    var vcPred = 0.0
    var fev1vcPred = 0.0
    var pefPred = 0.0
    var fef2575Pred = 0.0
    var fev1LLN = 0.0
    var vcLLN = 0.0
    var fev1vcLLN = 0.0
    var pefLLN = 0.0
    var fef2575LLN = 0.0
    var tlcPred = 0.0
    var tlcLLN = 0.0
    var dlcoPred = 0.0
    var dlcoLLN = 0.0

    var gender = 0
    var race = 0
    var age = 0.0

    var height = 0.0
    /**
     * Set gender, age and height first. Gender 0 selects the first set of equations and any other
     * value the second, and each lower limit is 88% of its prediction.
     */
    fun crapo() {
        when (gender) {
            0 -> {
                //male
                tlcPred = 0.0032 * age + height / 2.54 * 0.2019 - 7.333
                tlcLLN = 0.88 * tlcPred
                dlcoPred = 0.4159842519685039 * height - 0.219 * age - 26.34
                dlcoLLN = 0.88 * dlcoPred
            }
            else -> {
                //female
                tlcPred = height / 2.54 * 0.1499 - 4.537
                tlcLLN = 0.88 * tlcPred
                dlcoPred = height * 0.25598425196850394 - age * 0.144 - 8.36
                dlcoLLN = 0.88 * dlcoPred
            }
        }
    }

    companion object {
        fun preStr(inValue: Double): String {
            val decFormat = DecimalFormat("0.00")
            return decFormat.format(inValue)
        }
    }
}
