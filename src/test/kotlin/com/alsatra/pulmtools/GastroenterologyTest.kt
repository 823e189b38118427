/*
 * Opens six Gastroenterology screens through a local open that fixes the menu label, then checks
 * the score text each one prints.
 */
package com.alsatra.pulmtools

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GastroenterologyTest {
    /**
     * Fills in the Gastroenterology menu so each test names only the screen button.
     */
    private fun open(button: String) = open("Gastroenterology", button)

    @Test
    fun meldScoreAndItsMortalityBand() {
        val meld = open("MELD score")
        meld.fill("Bilirubin (mg/dL)" to 2, "INR" to 1.5, "creat (mg/dL)" to 2)
        // The standard MELD sum 9.57 ln 2 + 3.78 ln 2 + 11.2 ln 1.5 + 6.43 gives 20.22.
        meld.calculatesTo("<p>MELD = 20.22.  19.6%25 Mortality")
        meld.fill("creat (mg/dL)" to 6)
        // Creatinine 6 gives 26.85, which is the same sum with ln 4 in place of ln 6, so
        // creatinine above 4 counts as 4.
        meld.calculatesTo("<p>MELD = 26.85.")
    }

    @Test
    fun rockallTakesTheLargerComorbidity() {
        val rockall = open("Rockall risk score")
        rockall.fill("Age" to 70, "Systolic BP" to 90)
        rockall.pick("CHF/CAD", 1)
        rockall.pick("Renal or liver failure\norMetastatic Cancer", 1)
        rockall.pick("Diagnosis", 2)
        rockall.pick("Evidence of bleeding", 1)
        // The score of 10 takes the larger of the two comorbidity picks, not their sum.
        rockall.calculatesTo("<p>Rockall Score = 10.")
        rockall.fill("Age" to 85)
        // Raising age from 70 to 85 adds one point.
        rockall.calculatesTo("<p>Rockall Score = 11.")
    }

    @Test
    fun childPughScoresEachBand() {
        val childPugh = open("Child-Pugh Score")
        childPugh.fill("T. Bili (mg/dL)" to 40, "Albumin (g/dL)" to 3, "INR" to 2)
        childPugh.pick("Ascites", 1)
        childPugh.calculatesTo("Child Pugh Score: 9.0 ")
    }

    @Test
    fun maddreyDiscriminantFunction() {
        val maddrey = open("Maddrey's Discriminant Function\nprognosis in alcoholic hepatitis")
        maddrey.fill("PT patient" to 20, "T.bili" to 10)
        // Taking the bilirubin of 10 from 46.8 leaves 36.8, which is 4.6 × 8.
        maddrey.calculatesTo("Modified Maddrey's Discriminant Function: 46.8 ")
    }

    @Test
    fun ransonsGallstoneCutoffs() {
        val ranson = open("Ranson's Criteria\nGallstones")
        ranson.fill("Age" to 75, "WBC count (thousands)" to 20, "Serum Ca" to 7, "Fluid sequesteration (L)" to 5)
        // All four inputs pass their gallstone cutoffs, giving 4.
        ranson.calculatesTo("Ransons Criteria for Gallstone Pancreatitis: 4.0 ")
    }

    @Test
    fun ransonsNonGallstoneCutoffs() {
        val ranson = open("Ranson's Criteria\nNon-Gallstones")
        ranson.fill("Age" to 60, "Serum LDH" to 400, "Fluid sequesteration (L)" to 5)
        // Age over 55 and LDH over 350 count. The same 5 L of fluid that counted for gallstones
        // stays under the 6 L cutoff here, so the total is 2.
        ranson.calculatesTo("Ransons Criteria for Non-Gallstone Pancreatitis: 2.0 ")
    }
}
