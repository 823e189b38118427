/*
 * Opens five Nutrition screens by button label, fills their rows and matches the computed text.
 */
package com.alsatra.pulmtools

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NutritionTest {
    private fun open(button: String) = open("Nutrition &\nBody measurements", button)

    @Test
    fun bmiFromHeightInCentimetres() {
        val bmi = open("BMI")
        bmi.fill("Height" to 180, "Weight" to 81)
        // 81 / 1.8² = 25.0, so the 180 typed is taken as centimetres.
        bmi.calculatesTo("BMI Calculator: 25.0 kg/m<super>2</super>")
    }

    @Test
    fun idealWeightByReverseBmiForAWoman() {
        val ibw = open("Ideal weight\nby reverse BMI")
        ibw.fill("Height" to 1.8)
        ibw.pick("Gender", 1)
        // 20 × 1.8² = 64.8, and the range runs from 19 × 3.24 to 25 × 3.24. The third figure is
        // 70.49 = 45.5 + 2.3 × (70.87 in − 60).
        ibw.calculatesTo("Based on reverse BMI: 64.8 kg", "(BMI 19–25): 61.56–81.0 kg", "ARMA trial: 70.49 kg")
    }

    @Test
    fun bodySurfaceAreaByMostellerAndDubois() {
        val bsa = open("Body Surface Area")
        bsa.fill("Height" to 1.8, "Weight" to 80)
        // Mosteller gives √(180 × 80 / 3600) = √4 = 2.0.
        bsa.calculatesTo("<p>Mosteller: 2.0", "<br>Dubois: 1.99")
    }

    @Test
    fun totalCalories() {
        val calories = open("Total Calories")
        calories.fill("amino acids (g)" to 50, "Dextrose (g)" to 200, "Lipids (cc)" to 250)
        // Amino acids at 50 × 4 and dextrose at 200 × 3.4 make 880, which leaves 450 for the 250
        // cc of lipids.
        calories.calculatesTo("Total Calories: 1330.0 ")
    }

    @Test
    fun tpnComponents() {
        val tpn = open("TPN Components")
        tpn.fill("Total Calories" to 2000, "Total Volume" to 2500, "amino acids (g)" to 100,
            "amino acid concentration (%)" to 10, "Lipids (% calories)" to 30)
        // 100 g at 10% is 1000 cc. Dextrose is 294 g = (2000 − 4 × 100 − 600) / 3.4, where 600 is
        // 30% of the calories.
        tpn.calculatesTo("Amino acids: 1000.0 cc", "Dextrose: 294.0 grams in 1066.0 cc", "Lipids: 333.0 cc")
    }
}
