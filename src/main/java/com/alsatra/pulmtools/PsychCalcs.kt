/*
 * Lays out the scoring form picked by the shared testSelection value, building on MathCalc. For
 * the CIWA choice it sets the test name, a sum expression and a teaching note, runs the base
 * setup, then adds ten sliders to tbl. Each slider has HTML help text showing what its scores
 * mean. The Calculate button and result view are added only for a known choice, since any other
 * value returns first.
 */
package com.alsatra.pulmtools

class PsychCalcs : MathCalc() {
    override fun startMainMenu() {
        when (testSelection) {
            T_CIWA -> {
                testName = "CIWA"
                // Ten operand letters followed by nine plus signs, one letter per slider added
                // below, so nine additions combine all ten scores.
                eq = "a b c d e f g h i j + + + + + + + + +"
                learningPoint =
                    "A score of 15 or more is indicative of high risk for severe alcohol" +
                            " withdrawal.  8-15 is indicative of moderate alcohol withdrawal.  Generally a score less than 8" +
                            " does nto require pharmacologic intervention, but clinical judgement should be used and the patients" +
                            " specific needs addressed."
                // Runs after testName, eq and learningPoint are assigned, and everything added to
                // tbl comes after it.
                super.startMainMenu()
                ansD = 0
                tbl.addView(
                    SliderInput(
                        this,
                        vals,
                        "Nausea",
                        0.0,
                        7.0,
                        1.0,
                        0.0,
                        true,
                        "0: None<br>4: dry heaves<br>7: continuous nausea with vomiting"
                    )
                )
                tbl.addView(
                    SliderInput(
                        this, vals,
                        "Tremor",
                        0.0,
                        7.0,
                        1.0,
                        0.0,
                        true,
                        "0: None<br>1: only to palpation<br>4: Moderate<br>7: At rest"
                    )
                )
                tbl.addView(
                    SliderInput(
                        this, vals,
                        "Sweats",
                        0.0,
                        7.0, 1.0,
                        0.0,
                        true,
                        "0: None<br>4: Beads on forhead<br>7: Drenching"
                    )
                )
                tbl.addView(
                    SliderInput(
                        this, vals,
                        "Anxiety",
                        0.0,
                        7.0,
                        1.0,
                        0.0,
                        true,
                        "0: None<br>4: Moderate<br>7: Severe"
                    )
                )
                tbl.addView(
                    SliderInput(
                        this, vals,
                        "Agitation",
                        0.0,
                        7.0,
                        1.0,
                        0.0,
                        true,
                        "0: None<br>4: Moderate (restless)<br>7: Severe (thrashing)"
                    )
                )
                tbl.addView(
                    SliderInput(
                        this, vals,
                        "Tactile",
                        0.0,
                        7.0,
                        1.0,
                        0.0,
                        true,
                        "0: None<br>1: itching, pins/needles<br>4: intermittent Hallucinations<br>7: continuous hallucinations"
                    )
                )
                tbl.addView(
                    SliderInput(
                        this, vals,
                        "Auditory",
                        0.0,
                        7.0,
                        1.0,
                        0.0,
                        true,
                        "0: None<br>1: mild<br>4: intermittent Hallucinations<br>7: continuous hallucinations"
                    )
                )
                tbl.addView(
                    SliderInput(
                        this, vals,
                        "Visual",
                        0.0,
                        7.0,
                        1.0,
                        0.0,
                        true,
                        "0: None<br>1: mild<br>4: intermittent Hallucinations<br>7: continuous hallucinations"
                    )
                )
                tbl.addView(
                    SliderInput(
                        this, vals,
                        "Headache",
                        0.0,
                        7.0,
                        1.0,
                        0.0,
                        true,
                        "0: None<br>4: Moderate<br>7: Severe"
                    )
                )
                // Orientation tops out at 4 rather than 7, so with the help text's ranges the
                // highest total is 9 × 7 + 4 = 67, against the 15-point high-risk line in the
                // teaching note.
                tbl.addView(
                    SliderInput(
                        this, vals,
                        "Orientation",
                        0.0,
                        4.0,
                        1.0,
                        0.0,
                        true,
                        "0: Fully oriented<br>1: oriented but limited complex cognition (math)<br>2: slightly disoriented to date<br>3: fully disoriented to date (more than 2 days)<br>4: disoriented to more than date"
                    )
                )
            }

            T_COWS -> {
            }

            else -> return
        }
        // Reached only for T_CIWA and T_COWS; this activity is passed as the button's click
        // handler.
        addButton(this, "Calculate", tbl, this)
        tbl.addView(resultView)
    }

    companion object {
        const val T_CIWA = 1
        const val T_COWS = 2
        /**
         * Shared across instances: the launching menu sets it just before starting this activity,
         * and startMainMenu reads it to pick the form.
         */
        var testSelection = 0
    }
}
