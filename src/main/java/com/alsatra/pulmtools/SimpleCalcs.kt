/*
 * Builds many small medical calculators and unit converters on one activity screen. startMainMenu
 * reads testSelection and calls one builder. Each builder sets fields such as testName, eq,
 * learningPoint, ansD and units, calls super.startMainMenu(), and then adds input rows to tbl.
 * Every input registers itself in vals in the order it is created, so the letters a, b, c… in an
 * eq expression and the vals[i] indexes in button lambdas both follow that creation order. The
 * altitude is shared between screens through a preferences file: it is read when a screen opens
 * and written back in onStop.
 */
package com.alsatra.pulmtools

import android.webkit.WebView
import android.widget.TextView
import java.util.Calendar
import kotlin.math.pow
import kotlin.math.sqrt

class SimpleCalcs : MathCalc() {
    /**
     * Branches that return early build their own Calculate button and result view. Branches that
     * fall through get the shared button and resultView added at the end. An unknown selection
     * returns before anything is added.
     */
    public override fun startMainMenu() {
        adTag = "simple"
        // Every screen starts with the stored altitude, so onStop writes the same value back from
        // a screen that has no altitude row.
        try {
            alt = getSharedPreferences(prefFile, MODE_PRIVATE).getFloat("alt", 0f).toDouble()
        } catch (_: Exception) {
        }
        when (testSelection) {
            // Both Fick selections add no inputs here, but they still reach the shared Calculate
            // button and result view below.
            T_fickmeasured, T_fickassumed -> {}
            T_DesiredFiO2 -> {
                desiredFiO2()
                return
            }
            U_TF2C -> convertFahrenheitToCelsius()
            U_TC2F -> convertCelsiusToFahrenheit()
            U_opioids -> opioids()
            U_steroids -> convertSteroids()
            Ob_duedate -> {
                calculateDueDate()
                return
            }
            U_length -> convertLength()
            U_weight -> convertWeight()
            U_volume -> convertVolume()
            T_BSA -> {
                calculateBSA()
                return
            }
            T_SOFA -> {
                calculateSOFA()
                return
            }
            T_LightsCriteria -> {
                lightsCriteria()
                return
            }
            T_QTCalcs -> {
                qtCalc()
                return
            }
            T_MACbaroagenitrous -> {
                calcMACageBaroNitrous()
                return
            }
            T_MACage -> {
                calcMACage()
                return
            }
            T_smartcop -> smartcop()
            T_Maddrey -> maddrey()
            T_pCals -> {
                adTag = "calorie"
                pCals()
                return
            }
            T_cPhenytoin -> cPhenytoin()
            // This branch changes adTag but has no return, so mcpis also gets the shared button
            // and result view.
            T_mcpis -> {
                adTag = "calorie"
                mcpis()
            }
            T_ffpTransfusion -> ffpTransfusion()
            T_wbcrbccsf -> wbcrbccsf()
            T_RansonsNonGallstone -> ransonsNonGallstone()
            T_RansonsGallstone -> ransonsGallstone()
            T_tCalories -> tCalories()
            C_Maintenance -> maintenanceFluids()
            C_BMI -> bmi()
            T_FIO2NC -> calculateFio2FromLiterFlow()
            C_ChildPugh -> childPugh()
            T_CORB -> corbScore()
            C_rBMI -> {
                rbmi()
                return
            }
            else -> return
        }
        // The activity itself is passed as the click target here. The screens that returned above
        // pass their own lambdas instead.
        addButton(this, "Calculate", tbl, this)
        tbl.addView(resultView)
    }

    /**
     * These are labels and scores for yes/no selectors. With d10 a "Yes" adds 1 to a sum; with d20
     * it adds 2.
     */
    private val ny = arrayOf("No", "Yes")
    private val d10 = doubleArrayOf(0.0, 1.0)
    private val d20 = doubleArrayOf(0.0, 2.0)
    /**
     * Altitude in metres. It is reloaded from preferences when a screen opens, overwritten from an
     * altitude input when Calculate is pressed, and saved in onStop.
     */
    private var alt = 0.0
    private var adTag = ""
    /**
     * This preferences file holds the "alt" float. It is read by startMainMenu and the altitude
     * screens and written by onStop.
     */
    private val prefFile = "ABGInterpreterPrefs"

    private fun calculateFio2FromLiterFlow() {
        testName = "FiO2 from Liter flow"
        // Worked example: a flow of 2 L/min gives 2 × 0.04 + 0.21 = 0.29, and the slider maximum
        // of 6 gives 0.45.
        eq = "a 0.04 * 0.21 +"
        learningPoint = "FiO2 = 0.21 + 0.04 x flow (L/min)<br>" +
                "<p>True FiO2 varies with breathing patterns and ventilation."
        super.startMainMenu()
        val slider = SliderInput(
            this, vals, "Flow L/min\n ",
            0.0, 6.0, 0.25, 2.0, false, null
        )
        tbl.addView(slider)
        ansD = 2
    }

    private fun cPhenytoin() {
        testName = "Corrected Phenytoin"
        // Albumin is weighted by 0.2, or by 0.1 when creatinine clearance is 20 or less. Then 0.1
        // is added and the phenytoin level is divided by that sum.
        eq = "a (0.2 0.1 c 20- P) b * 0.1 + /"
        super.startMainMenu()
        // The three inputs fill a, b and c in this order. With the defaults the clearance of 60 is
        // above 20, so the result is 10 / (0.2 × 4 + 0.1) = 10 / 0.9 ≈ 11.1, shown to one decimal.
        addInputs(
            this, tbl, arrayOf("Phenytoin", "Alb", "cr clearance"),
            doubleArrayOf(10.0, 4.0, 60.0)
        )
        ansD = 1
    }

    fun ransonsNonGallstone() {
        testName = "Ransons Criteria for Non-Gallstone Pancreatitis"
        // Each bracket scores 1 or 0, and the eleven scores are added. P scores 1 when the value
        // is above its cutoff. N scores 1 when it is below, and is used for calcium under 8, PaO2
        // under 60 and bicarbonate under 20. A value exactly at its cutoff scores 0, so the
        // defaults total 0.
        eq =
            "(1 0 a 55 - P) (1 0 b 16 -P) + (1 0 c 200-P) + (1 0 d 250 -P)+(1 0 e 350 -P)+(1 0 f 8 -N)+(1 0 g 10 -P)+ (1 0 h 60 -N)+(1 0 i 5 -P)+ (1 0 j 20 -N)+(1 0 k 6-P)+"
        super.startMainMenu()
        var tv = TextView(this)
        tv.text = "At admission"
        tbl.addView(tv)
        // The first group fills a to e and the second fills f to k. Adding or reordering a row
        // shifts every later letter in eq.
        var names = arrayOf("Age", "WBC count (thousands)", "Blood Glucose", "AST", "Serum LDH")
        var values = doubleArrayOf(50.0, 10.0, 150.0, 50.0, 50.0)
        addInputs(this, tbl, names, values)
        tv = TextView(this)
        tv.text = "After 48 hours"
        tbl.addView(tv)
        names = arrayOf(
            "Serum Ca", "Hematocrit fall %", "PaO2", "BUN rise",
            "Bicarbonate", "Fluid sequesteration (L)"
        )
        values = doubleArrayOf(8.0, 10.0, 70.0, 5.0, 24.0, 2.0)
        addInputs(this, tbl, names, values)
    }

    fun ransonsGallstone() {
        testName = "Ransons Criteria for Gallstone Pancreatitis"
        // The layout matches the non-gallstone form. Only the age, WBC, glucose, LDH and fluid
        // cutoffs differ: 70, 18, 220, 400 and 4 in place of 55, 16, 200, 350 and 6.
        eq =
            "(1 0 a 70 - P) (1 0 b 18 -P) + (1 0 c 220-P) + (1 0 d 250 -P)+(1 0 e 400 -P)+(1 0 f 8 -N)+(1 0 g 10 -P)+ (1 0 h 60 -N)+(1 0 i 5 -P)+ (1 0 j 20 -N)+(1 0 k 4-P)+"
        super.startMainMenu()
        var tv = TextView(this)
        tv.text = "At admission"
        tbl.addView(tv)
        var names = arrayOf("Age", "WBC count (thousands)", "Blood Glucose", "AST", "Serum LDH")
        var values = doubleArrayOf(50.0, 10.0, 150.0, 50.0, 50.0)
        addInputs(this, tbl, names, values)
        tv = TextView(this)
        tv.text = "After 48 hours"
        tbl.addView(tv)
        names = arrayOf(
            "Serum Ca", "Hematocrit fall %", "PaO2", "BUN rise",
            "Bicarbonate", "Fluid sequesteration (L)"
        )
        // Because of the changed cutoffs, the same defaults still score 0, while an age of 75
        // would add 1 here but also 1 on the non-gallstone form.
        values = doubleArrayOf(8.0, 10.0, 70.0, 5.0, 24.0, 2.0)
        addInputs(this, tbl, names, values)
    }

    fun ffpTransfusion() {
        testName = "INR Post FFP"
        // Read as INR − (0.37 × INR − 0.47). A pre-transfusion INR of 2 drops by 0.74 − 0.47 =
        // 0.27, to 1.73.
        eq = "a a 0.37 * 0.47 - -"
        learningPoint = "This is the change seen with 500mL of FFP<br>" +
                "<p>Equation is adapted from: Toward Rational Fresh Frozen Plasma Transfusion<br>" +
                "The Effect of Plasma Transfusion on Coagulation Test Results<br>" +
                "Lorne L. Holland, MD,1 and Jay P. Brooks, MD, MBA2"
        super.startMainMenu()
        var vi = ValueInput(this, vals, "INR pretransfusion", 2.0)
        tbl.addView(vi)
        ansD = 1
    }

    fun maddrey() {
        testName = "Modified Maddrey's Discriminant Function"
        learningPoint = "Prospective studies show a one-month mortality between " +
                "35 to 45% for a score of 32 or more."
        // Computed as 4.6 × (patient PT − control PT) + bilirubin. The defaults give 0 × 4.6 + 1 =
        // 1.0. A patient PT of 20 with bilirubin 5 gives 36.8 + 5 = 41.8.
        eq = "4.6 a b - * c +"
        super.startMainMenu()
        addInputs(this, tbl, arrayOf("PT patient", "PT Control", "T.bili"), doubleArrayOf(12.0, 12.0, 1.0))
        ansD = 1
    }

    fun smartcop() {
        testName = "SMARTCOP"
        // The ten letters match the ten selectors below in order. The first four rows use d20 and
        // score 2 each, and the last six use d10 and score 1 each, so the total runs from 0 to 14.
        eq = "abcdefghij+++++++++"
        learningPoint = "A score of less than 3 indicates low risk for requiring pressors " +
                "or intensive respiratory care.<p>" +
                "For further reading<br>" +
                "<a href='http://cid.oxfordjournals.org/content/47/3/375.long'>Clin Infect Dis. (2008) 47 (3): 375-384. doi: 10.1086/589754</a>"
        super.startMainMenu()
        // This blank TextView only adds a spacer row above the selectors.
        var tv = TextView(this)
        tv.text = " "
        tbl.addView(tv)
        tbl.addView(ValueInput(this, vals, "SBP < 90", ny, d20))
        tbl.addView(ValueInput(this, vals, "ph < 7.35", ny, d20))
        tbl.addView(
            ValueInput(
                this, vals,
                "age < 51 and\nO2 Sat < 93% (PO2 < 70)",
                ny, d20
            )
        )
        tbl.addView(
            ValueInput(
                this, vals, "age > 50 and\nO2 Sat < 90% (PO2 < 60)", ny, d20
            )
        )
        tbl.addView(ValueInput(this, vals, "Multilobar", ny, d10))
        tbl.addView(ValueInput(this, vals, "Alb < 3.5", ny, d10))
        tbl.addView(ValueInput(this, vals, "HR > 125", ny, d10))
        tbl.addView(ValueInput(this, vals, "Confusion", ny, d10))
        tbl.addView(
            ValueInput(
                this, vals, "age < 51 and resp rate > 24",
                ny, d10
            )
        )
        tbl.addView(
            ValueInput(
                this, vals, "age > 50 and resp rate >= 25",
                ny, d10
            )
        )
    }

    fun tCalories() {
        testName = "Total Calories"
        // Computed as 4 × amino acid grams + 3.4 × dextrose grams + 9 × lipid mL × concentration /
        // 100. The defaults give 400 + 340 + 180 = 920.
        eq = "a4*b 3.4 * c 9*d*100/++"
        learningPoint = "Calories based on grams of intake for amino acids and dextrose. " +
                "Based on mL of lipid emulsion at specified percentage"
        super.startMainMenu()
        addInputs(
            this, tbl, arrayOf(
                "amino acids (g)", "Dextrose (g)",
                "Lipids (cc)", "lipids concentration (%)s"
            ), doubleArrayOf(100.0, 100.0, 100.0, 20.0)
        )
        ansD = 2
    }

    /**
     * There is no eq here. The button evaluates several expressions over the six inputs, a to f,
     * and fills resultView itself; startMainMenu returns after this, so no second button is added.
     */
    fun pCals() {
        testName = "Calories by part"
        super.startMainMenu()
        val names = arrayOf(
            "Total Calories",
            "Total Volume",
            "amino acids (g)",
            "amino acid concentration (%)",
            "Lipids (% calories)",
            "Lipid concentration (%)"
        )
        val values = doubleArrayOf(1800.0, 2000.0, 75.0, 15.0, 50.0, 20.0)
        addInputs(this, tbl, names, values)
        addButton(this, "Calculate", tbl) {
            // Lipid calories are a × e / 100, split by 9 × f / 100 kcal per mL. With the defaults,
            // 900 / 1.8 = 500 mL.
            val lipid = eval("a e * 100 /9 f * 100//")
            // Grams times 100 over the percentage gives mL of solution. With the defaults, 75 ×
            // 100 / 15 = 500 mL.
            val amino = eval("c 100 * d /")
            // Calories left after lipid and 4 kcal per gram of amino acids are divided by 3.4.
            // With the defaults, (1800 − 900 − 300) / 3.4 ≈ 176 g.
            val dextrose = eval("a a e * 100 / - c 4 * - 3.4/")
            // The volume left for dextrose is the total less 100, then less the lipid and amino
            // volumes. With the defaults, 1900 − 500 − 500 = 900 mL.
            val dextroseML = eval("b 100 - ") - lipid - amino
            val sb = """
            <p>requirements from each source<br>
            Amino acids: ${nDec(amino, 0)} cc<br>
            Dextrose: ${nDec(dextrose, 0)} grams in ${nDec(dextroseML, 0)} cc<br>
            Lipids: ${nDec(lipid, 0)} cc<br>
        """.trimIndent()
            resultView.loadData(sb, "text/html", "utf-8")
        }
        tbl.addView(resultView)
    }

    fun childPugh() {
        testName = "Child Pugh Score"
        // Bilirubin (a) scores 1 below 34, 3 above 50 and 2 otherwise. Albumin (b) scores 1 above
        // 35, 3 below 28 and 2 otherwise. INR (c) scores 3 above 2.3, 2 above 1.7 and 1 otherwise.
        // Ascites (d) and encephalopathy (e) add 1 to 3 each, so the total runs from 5 to 15.
        eq = "(1 (3 2 a 50 - P) a 34 - N) (1 (3 2 b 28 - N) b 35 - P) (3 (2 1 c 1.7 - P) c 2.3 - P) d e ++++"
        learningPoint = "" +
                "<table border=1>\n" +
                "<tr><td>Points<td>Class<td>One year Survival<td>Two Year Survival\n" +
                "<tr><td>5-6<td>A<td>100%<td>85%\n" +
                "<tr><td>7-9<td>B<td>81%\n" +
                "<tr><td>10-15<td>C<td>45%\n" +
                "</table><br>"
        super.startMainMenu()
        // The unit factors bring bilirubin to µmol/L (mg/dL × 17) and albumin to g/L (g/dL × 10),
        // matching the cutoffs in eq. A bilirubin of 20 µmol/L, albumin of 40 g/L, INR 1 and no
        // ascites or encephalopathy score the minimum of 5.
        var vi = ValueInput(
            this, vals, "T. Bili (mg/dL)", 20.0,
            arrayOf("umol/L", "mg/dL"), doubleArrayOf(1.0, 17.0)
        )
        tbl.addView(vi)
        vi = ValueInput(
            this, vals, "Albumin (g/dL)", 4.0,
            arrayOf("g/dL", "g/L"), doubleArrayOf(10.0, 1.0)
        )
        tbl.addView(vi)
        vi = ValueInput(this, vals, "INR", 1.0)
        tbl.addView(vi)
        vi = ValueInput(
            this, vals, "Ascites",
            arrayOf("None", "Mild", "Moderate or severe"), doubleArrayOf(1.0, 2.0, 3.0)
        )
        tbl.addView(vi)
        vi = ValueInput(
            this, vals, "Hepatic Encephalopathy",
            arrayOf("None", "Grade I-II", "Grade III-IV"), doubleArrayOf(1.0, 2.0, 3.0)
        )
        tbl.addView(vi)
    }

    fun mcpis() {
        testName = "Modified Clinical Pulmonary Infection Score"
        learningPoint = "<p>A score of 6 is indicative of pneumonia<p>" +
                "Am. J. Respir. Crit. Care Med. July 15, 2003 vol. 168 no. 2 173-179"
        // The six selectors are summed. d03 actually scores 0, 1 or 2, and d12 scores 0 or 2, so
        // the highest total is 4 × 2 + 2 × 2 = 12.
        eq = "a b + c + d+ e+ f+"
        super.startMainMenu()
        val d03 = doubleArrayOf(0.00, 1.0, 2.0)
        val d12 = doubleArrayOf(0.00, 2.0)
        var vi = ValueInput(
            this, vals, "tracheal secretions",
            arrayOf("Rare", "Abundant", "Purulent"), d03
        )
        tbl.addView(vi)
        vi = ValueInput(
            this, vals, "CXR", arrayOf("No Infiltrate", "diffuse", "consolidation"), d03
        )
        tbl.addView(vi)
        vi = ValueInput(
            this, vals, "Temp", arrayOf("Afebrile", ">38.5 and less than 39", ">39 or hypothermic"), d03
        )
        tbl.addView(vi)
        vi = ValueInput(
            this, vals, "WBC", arrayOf("normal", "leukocytosis", "leukocytosis with bands"), d03
        )
        tbl.addView(vi)
        vi = ValueInput(
            this, vals, "Oxygenation",
            arrayOf("PaO2/FiO2 > 240 or ARDS", "PaO2/FiO2<240 without ARDS"), d12
        )
        tbl.addView(vi)
        vi = ValueInput(
            this, vals, "Micro", arrayOf("negative", "positive"),
            d12
        )
        tbl.addView(vi)
    }

    fun bmi() {
        testName = "BMI Calculator"
        // Computed as weight / height², with the unit factors converting height to metres and
        // weight to kilograms. 1.7 m and 70 kg give 70 / 2.89 = 24.22.
        eq = "b a a */"
        units = "kg/m<super>2</super>"
        learningPoint = "A BMI over 25 is considered overweight and over 30 is considered obese."
        ansD = 2
        super.startMainMenu()
        var vi = ValueInput(
            this, vals, "Height", 1.7,
            arrayOf("m", "ft", "in", "cm"), doubleArrayOf(1.0, 0.3048, 0.0254, 0.01)
        )
        vi.setSelect(3)
        tbl.addView(vi)
        vi = ValueInput(
            this, vals, "Weight", 70.0,
            arrayOf("kg", "lbs"), doubleArrayOf(1.0, 0.45359237)
        )
        tbl.addView(vi)
    }

    /**
     * This screen sets no eq and builds its own button, so it never uses the shared formula path.
     */
    fun rbmi() {
        super.startMainMenu()
        var vi = ValueInput(
            this, vals, "Height", 1.7,
            arrayOf("m", "ft", "in", "cm"), doubleArrayOf(1.0, 0.3048, 0.0254, 0.01)
        )
        tbl.addView(vi)
        vi = ValueInput(
            this, vals, "Gender",
            arrayOf("Male", "Female"), doubleArrayOf(22.0, 20.0)
        )
        tbl.addView(vi)
        addButton(this, "Calculate", tbl) {
            val height = vals[0]!!.getVal()
            val gender = vals[1]!!.getVal()
            // Reverse BMI example: a male at 1.7 m gives 22 × 2.89 = 63.58 kg, and the 19 to 25
            // range gives 54.91 to 72.25 kg.
            val ibwRev = gender * height * height
            val ibwLow = 19 * height * height
            val ibwHigh = 25 * height * height
            // The height in inches is 1.7 × 39.37 ≈ 66.93. A male gets 50 + 6.93 × 2.3 ≈ 65.94 kg,
            // and a female (value 20.0) starts from 45.5 instead. The pound values use a factor of
            // 2.2.
            val ibwARMA = (if (gender == 20.0) 45.5 else 50.0) + (height * 39.37 - 60) * 2.3
            val sb = """
            <h1>Ideal Body Weight</h1>
            <p>Based on reverse BMI: ${twoDec(ibwRev)} kg (${twoDec(ibwRev * 2.2)} lbs)
            <p>Weight range (BMI 19–25): ${twoDec(ibwLow)}–${twoDec(ibwHigh)} kg (${
                twoDec(
                    ibwLow * 2.2
                )
            }–${twoDec(ibwHigh * 2.2)} lbs)
            <p>Method used in ARMA trial: ${twoDec(ibwARMA)} kg (${twoDec(ibwARMA * 2.2)} lbs)
        """.trimIndent()
            resultView.loadData(sb, "text/html", "utf-8")
        }
        // A new WebView is assigned before it is added. The button lambda reads resultView only
        // when clicked, so it loads into the view shown here.
        resultView = WebView(this)
        tbl.addView(resultView)
        resultView.loadData("Result will appear here", "text/html", "utf-8")
    }

    fun maintenanceFluids() {
        // This is a nested choice. Above 20 kg the result is weight + 40; from 10 to 20 kg it is 2
        // × (weight − 10) + 40; at 10 kg or less it is 4 × weight. So 70 kg gives 110, 15 kg gives
        // 50 and 8 kg gives 32 ml/hr.
        eq = "(a 20 - 60 +)((a 10 - 2*40 +)(a4*)(a 10-P))  (a 20 -P) "
        testName = "Maintenance fluid rate"
        units = "ml/hr"
        learningPoint = "Maintenance fluids are based on renal and evaporative losses. " +
                "These numbers may not be accurate in the setting of renal failure or the presence of drains. " +
                "Strict tracking of output is a superior way of determining maintenance needs."
        ansD = 1
        super.startMainMenu()
        val vi = ValueInput(
            this, vals, "Weight", 70.0,
            arrayOf("kg", "lbs"), doubleArrayOf(1.0, 0.45359237)
        )
        tbl.addView(vi)
    }

    fun opioids() {
        val opioidNames = arrayOf(
            "Morphine IV", "Hydromorphone (Dilaudid) IV",
            "Meperidine IV", "Codeine IV", "Fentanyl IV",
            "Morphine PO", "Hydromorphone PO",
            "Oxycodone PO", "Hydrocodone PO", "Codeine PO"
        )
        // Each factor is the dose in mg matching the others, so the ratio of the To factor to the
        // From factor converts a single dose.
        val opioidConv = doubleArrayOf(
            10.0, 1.5, 75.0, 120.0, 0.1, // IV opioids
            30.0, 7.5, 20.0, 30.0, 200.0
        )
        testName = "Opiate Conversion"
        // Computed as dose × To / From × new interval / old interval × percent / 100. For example,
        // morphine IV 5 mg every 4 h to hydromorphone IV is 5 × 1.5 / 10 = 0.75, times 4 / 4,
        // times 50 % = 0.375 mg.
        eq = "a d * c / e * b / f * 100/"
        ansD = 3
        learningPoint = "<p>Please keep in mind that an individual's response to a change in opiate " +
                "can be more than anticipated \n" +
                "and that a dose reduction should be done to account for incomplete cross tolerance." +
                "\n<p>Also, this section needs further review before it should be used."
        super.startMainMenu()
        var vi = ValueInput(this, vals, "Dose (mg)", 5.0)
        tbl.addView(vi)
        vi = ValueInput(this, vals, "frequency (hours)", 4.0)
        tbl.addView(vi)
        vi = ValueInput(this, vals, "From ", opioidNames, opioidConv)
        tbl.addView(vi)
        vi = ValueInput(this, vals, "To ", opioidNames, opioidConv)
        tbl.addView(vi)
        // This second frequency row is e, while the first one is b. Swapping their positions
        // inverts the interval scaling.
        vi = ValueInput(this, vals, "frequency (hours)", 4.0)
        tbl.addView(vi)
        vi = ValueInput(this, vals, "% of dose", 50.0)
        tbl.addView(vi)
    }

    fun wbcrbccsf() {
        // Computed as CSF WBC − CSF RBC / (serum RBC × 1000) × serum WBC. The × 1000 puts millions
        // and thousands on the same scale. The defaults give 70 − 10 / 4000 × 5 ≈ 70.0.
        eq = "a b d1000* / c * -"
        testName = "Correction of CSF WBCs for RBCs"
        learningPoint = "This is meant only as an estimate and as a guide. " +
                "Essentially we take the serum ratio of cells and subtract from the CSF in proportion. " +
                "Keep in mind that for non-traumatic taps (RBCs are in CSF from a site other than the puncture), " +
                "this correction will be inaccurate."
        ansD = 1
        super.startMainMenu()
        var vi = ValueInput(this, vals, "CSF WBCs", 70.0)
        tbl.addView(vi)
        vi = ValueInput(this, vals, "CSF RBCs", 10.0)
        tbl.addView(vi)
        vi = ValueInput(this, vals, "Serum WBCs\n(thousands)", 5.0)
        tbl.addView(vi)
        vi = ValueInput(this, vals, "Serum RBCs\n(millions)", 4.0)
        tbl.addView(vi)
    }

    fun qtCalc() {
        testName = "QT Calculations"
        super.startMainMenu()
        val names = arrayOf("QT Interval (ms)", "Heart Rate (bpm)")
        val values = doubleArrayOf(410.0, 75.0)
        addInputs(this, tbl, names, values)
        addButton(this, "Calculate", tbl) {
            val qt = eval("a")
            // Bazett: RR = 60 / HR in seconds, and QT is divided by its square root. With 410 ms
            // at 75 bpm, RR = 0.8, √0.8 ≈ 0.894, and QTc ≈ 458.4.
            val qtcb = eval("a 60 b / 0.5 ^ /", 1)
            // Fridericia uses the cube root instead: 0.8^(1/3) ≈ 0.928, so QTc ≈ 441.7.
            val qtcf = eval("a 60 b/ 1 3 / ^ /", 1)
            // With 75 bpm, 65600 / 175 ≈ 374.9. The lower limit shown below is 0.88 of that, ≈
            // 329.9, and 410 ms is ≈ 109.4 % of predicted.
            val qtp = eval("65600 100 b + /", 1)
            val sb =
                """
            <body text=white bgcolor=black>
            <p>QT Calculations<br><table border=1>
            <tr><td>QTc (Bazett)<td>$qtcb<td>QT/(RR<sup>1/2</sup>)
            <tr><td>QTc (Fridericia)<td>$qtcf<td>QT/(RR<sup>1/3</sup>)
            <tr><td>QT Predicted<td>$qtp<td>65600/(100 + HR)
            <tr><td>QT<br>Lower limit of Normal<td>${nDec(0.88 * qtp, 1)}<td>QT predicted * 0.88
            <tr><td>QT %25 Predicted<td>${nDec(qt * 100 / qtp, 1)}%25<td>65600/(100 + HR)
            </table>
            <p>A QTc over 450 in males and over 470 in females is considered prolonged
            <p>Further reading
            <p>Can J Cardiol 1992;8:690-5 - Article on predicted QT intervals
            <p><a href="http://www.ncbi.nlm.nih.gov/pmc/articles/PMC1767037/">Relationship between QT and RR intervals...</a>
        """.trimIndent()
            resultView.loadData(sb, "text/html", "utf-8")
        }
        tbl.addView(resultView)
    }

    /**
     * The inputs are a to d from addInputs and e for altitude. The altitude row is prefilled with
     * the saved value.
     */
    fun desiredFiO2() {
        testName = "Desired FiO2"
        super.startMainMenu()
        val pref = this.getSharedPreferences(prefFile, MODE_PRIVATE)
        try {
            alt = pref.getFloat("alt", 0f).toDouble()
        } catch (_: Exception) {
        }
        val names = arrayOf("PaO2", "PaCO2", "present FiO2", "Desired PaO2")
        val values = doubleArrayOf(100.0, 40.0, 0.21, 80.0)
        addInputs(this, tbl, names, values)
        tbl.addView(
            ValueInput(
                this, vals, "Altitude", alt,
                arrayOf("m", "ft"), doubleArrayOf(1.0, 0.3048)
            )
        )
        addButton(this, "Calculate", tbl) {
            var fio2 = eval("c")
            val pico2 = eval("b 0.8 /")
            // An FiO2 typed as a percentage, such as 40, is scaled to 0.40. Values of 1 or less
            // are taken as fractions.
            if (fio2 > 1)
                fio2 /= 100.0
            // The altitude typed here replaces the shared value, so onStop saves it for the next
            // screen.
            alt = eval("e")
            // This is a straight-line pressure estimate in mmHg from altitude in metres: 0 m gives
            // about 741, and 1000 m gives about 683.
            val bp = alt * -0.0579462288 + 740.9935518554
            val pao2 = eval("a")
            // The PaO2 to alveolar-O2 ratio is held fixed, with alveolar O2 taken as FiO2*(bp - 47)
            // - PaCO2/0.8, 47 mmHg being water vapour. With the defaults at altitude 0, bp ≈ 741,
            // the ratio is 100/(145.7 - 50) ≈ 1.045, and the desired FiO2 is (80/1.045 + 50)/694
            // ≈ 0.18.
            val sb =
                """
            <body text=white bgcolor=black>
            <p>Desired FiO2<br><table border=1>
            <tr><td>Desired FiO2<td>${(eval("d") / (pao2 / (fio2 * (bp - 47) - pico2)) + pico2) / (bp - 47)}<td>
            <tr><td>Barometric pressure<td>$bp<td>mmHg
            <tr><td>PaO2/FiO2<td>${pao2 / fio2}<td>mmHg
            </table>
        """.trimIndent()
            resultView.loadData(sb, "text/html", "utf-8")
        }
        tbl.addView(resultView)
    }

    /**
     * The gas selector's values are indexes into the gas tables, so getVal().toInt() picks the row
     * for the MAC and the name.
     */
    fun calcMACage() {
        testName = "MAC adjusted for age"
        adTag = "Anesthesia"
        val pref = this.getSharedPreferences(prefFile, MODE_PRIVATE)
        try {
            alt = pref.getFloat("alt", 0f).toDouble()
        } catch (_: Exception) {
        }
        super.startMainMenu()
        var vi = ValueInput(
            this, vals, "Gas",
            VolatileGasData.gasNames, VolatileGasData.indexArray
        )
        tbl.addView(vi)
        vi = ValueInput(this, vals, "Age", 40.0)
        tbl.addView(vi)
        vi = ValueInput(this, vals, "Multiples of MAC", 1.0)
        tbl.addView(vi)
        addButton(this, "Calculate", tbl) {
            val gasIndex = vals[0]!!.getVal().toInt()
            val mac = VolatileGasData.gasMACValues[gasIndex]
            // The age factor is 10^(−0.00269 × (age − 40)), so it is 1 at age 40, ≈ 0.78 at 80 and
            // ≈ 1.13 at 20.
            val ageAdj = 10.0.pow((vals[1]!!.getVal() - 40) * -0.00269)
            val adjMac = vals[2]!!.getVal() * mac * ageAdj
            val result = twoDec(adjMac)
            val sb =
                "Expired ${VolatileGasData.gasNames[gasIndex]} concentration should be $result%25."
            resultView.loadData(sb, "text/html", "utf-8")
        }
        tbl.addView(resultView)
    }

    fun calcMACbaro() {
        testName = "MAC adjusted for Barometric Pressure"
        adTag = "Anesthesia"
        val pref = this.getSharedPreferences(prefFile, MODE_PRIVATE)
        try {
            alt = pref.getFloat("alt", 0f).toDouble()
        } catch (_: Exception) {
        }
        super.startMainMenu()
        var vi = ValueInput(
            this, vals, "Gas",
            VolatileGasData.gasNames, VolatileGasData.indexArray
        )
        tbl.addView(vi)
        vi = ValueInput(
            this, vals, "Altitude", alt,
            arrayOf("m", "ft"), doubleArrayOf(1.0, 0.3048)
        )
        tbl.addView(vi)
        vi = ValueInput(this, vals, "Multiples of MAC", 1.0)
        tbl.addView(vi)
        addButton(this, "Calculate", tbl) {
            val gasIndex = vals[0]!!.getVal().toInt()
            val mac = VolatileGasData.gasMACValues[gasIndex]
            alt = vals[1]!!.getVal()
            // The factor is the sea-level estimate divided by the altitude estimate from the same
            // line as in desiredFiO2. At 1500 m this gives 741 / 654.1 ≈ 1.13, so the expired
            // percentage is raised.
            val altAdj = 740.9935518554 / (alt * -0.0579462288 + 740.9935518554)
            val adjMac = vals[2]!!.getVal() * mac * altAdj
            val result = twoDec(adjMac)
            val sb =
                "Expired ${VolatileGasData.gasNames[gasIndex]} concentration should be $result%25."
            resultView.loadData(sb, "text/html", "utf-8")
        }
        tbl.addView(resultView)
    }

    /**
     * This screen applies the same age and altitude factors as the two screens above, in one
     * product. Because Age sits at index 1, altitude moves to vals[2] and the multiple to vals[3].
     */
    fun calcMACageBaro() {
        testName = "MAC adjustment"
        adTag = "Anesthesia"
        val pref = this.getSharedPreferences(prefFile, MODE_PRIVATE)
        try {
            alt = pref.getFloat("alt", 0f).toDouble()
        } catch (_: Exception) {
        }
        super.startMainMenu()
        var vi = ValueInput(
            this, vals, "Gas",
            VolatileGasData.gasNames, VolatileGasData.indexArray
        )
        tbl.addView(vi)
        vi = ValueInput(this, vals, "Age", 40.0)
        tbl.addView(vi)
        vi = ValueInput(
            this, vals, "Altitude", alt,
            arrayOf("m", "ft"), doubleArrayOf(1.0, 0.3048)
        )
        tbl.addView(vi)
        vi = ValueInput(this, vals, "Multiples of MAC", 1.0)
        tbl.addView(vi)
        addButton(this, "Calculate", tbl) {
            val gasIndex = vals[0]!!.getVal().toInt()
            val mac = VolatileGasData.gasMACValues[gasIndex]
            val ageAdj = 10.0.pow((vals[1]!!.getVal() - 40) * -0.00269)
            alt = vals[2]!!.getVal()
            val altAdj = 740.9935518554 / (alt * -0.0579462288 + 740.9935518554)
            val adjMac = vals[3]!!.getVal() * mac * altAdj * ageAdj
            val result = twoDec(adjMac)
            val sb =
                "Expired ${VolatileGasData.gasNames[gasIndex]} concentration should be $result%25."
            resultView.loadData(sb, "text/html", "utf-8")
        }
        tbl.addView(resultView)
    }

    fun calcMACageBaroNitrous() {
        testName = "MAC Adjustment Tool"
        adTag = "Anesthesia"
        val pref = this.getSharedPreferences(prefFile, MODE_PRIVATE)
        try {
            alt = pref.getFloat("alt", 0f).toDouble()
        } catch (_: Exception) {
        }
        super.startMainMenu()
        var vi = ValueInput(
            this, vals, "Gas",
            VolatileGasData.gasNames, VolatileGasData.indexArray
        )
        tbl.addView(vi)
        vi = ValueInput(this, vals, "Age", 40.0)
        tbl.addView(vi)
        vi = ValueInput(
            this, vals, "Altitude\nfrom sea level", alt,
            arrayOf("m", "ft"), doubleArrayOf(1.0, 0.3048)
        )
        tbl.addView(vi)
        vi = ValueInput(this, vals, "ET Nitrous\noxide%", 0.0)
        tbl.addView(vi)
        vi = ValueInput(this, vals, "Multiples of MAC", 1.0)
        tbl.addView(vi)
        addButton(this, "Calculate", tbl) {
            val gasIndex = vals[0]!!.getVal().toInt()
            val mac = VolatileGasData.gasMACValues[gasIndex]
            val ageAdj = 10.0.pow((vals[1]!!.getVal() - 40) * -0.00269)
            alt = vals[2]!!.getVal()
            val nitrous = vals[3]!!.getVal()
            val pctOfMac = vals[4]!!.getVal()
            val altAdj = 740.9935518554 / (alt * -0.0579462288 + 740.9935518554)
            // Nitrous oxide is taken as 104 % per MAC, scaled by the same factors. At sea level
            // and age 40, an end-tidal N2O of 52 covers 0.5 MAC, so the gas needed for 1 MAC is (1
            // − 0.5) × its own MAC.
            val n2OadjMAC = nitrous / (104 * altAdj * ageAdj)
            val adjMac = mac * altAdj * ageAdj
            var sb = "<p>Expired ${VolatileGasData.gasNames[gasIndex]} concentration should be ${
                nDec(
                    (pctOfMac - n2OadjMAC) * adjMac, 3
                )
            }%25.<br>"
            // Shown as 760 divided by the altitude factor, so sea level reads 760 and 1500 m reads
            // about 671.
            sb += "<p>Barometric pressure of ${twoDec(760 / altAdj)}<br>"
            sb += "<p>The adjusted MAC is ${twoDec(adjMac)}"
            sb += "<p>${twoDec(100 * n2OadjMAC)}%25 of MAC achieved by nitrous oxide.<br>"
            sb += "<p>This tool is provided as a learning aid and is NOT VALIDATED in a clinical setting..."
            resultView.loadData(sb, "text/html", "utf-8")
        }
        tbl.addView(resultView)
    }

    fun convertLength() {
        testName = "Length Conversion"
        // Every factor is in metres, so value × From / To converts. For example, 1.7 m to feet is
        // 1.7 × 1 / 0.3048 ≈ 5.577.
        eq = "a b * c /"
        ansD = 3
        super.startMainMenu()
        var vi = ValueInput(this, vals, "Length ", 1.7)
        tbl.addView(vi)
        val unitName = arrayOf(
            "Meters", "Yards", "feet",
            "inches", "centimeters", "kilometers", "Miles"
        )
        val conversion =
            doubleArrayOf(1.0, 0.9144, 0.3048, 0.0254, 0.01, 1000.0, 1609.344)
        vi = ValueInput(this, vals, "From ", unitName, conversion)
        tbl.addView(vi)
        vi = ValueInput(this, vals, "To ", unitName, conversion)
        tbl.addView(vi)
    }

    fun convertWeight() {
        testName = "Weight Conversion"
        eq = "a b * c /"
        ansD = 3
        super.startMainMenu()
        var vi = ValueInput(this, vals, "Weight ", 70.0)
        tbl.addView(vi)
        val unitName = arrayOf("kg", "lbs", "oz", "g")
        // The factors are kilograms per unit, and they are used with the same value × From / To
        // expression.
        val conversion = doubleArrayOf(1.0, 0.45359237, 0.0283495, 0.001)
        vi = ValueInput(this, vals, "From ", unitName, conversion)
        tbl.addView(vi)
        vi = ValueInput(this, vals, "To ", unitName, conversion)
        tbl.addView(vi)
    }

    fun convertVolume() {
        testName = "Volume Conversion"
        eq = "a b * c /"
        ansD = 3
        super.startMainMenu()
        var vi = ValueInput(this, vals, "Volume ", 5.0)
        tbl.addView(vi)
        val unitName = arrayOf(
            "L", "mL", "ounces",
            "Gallons", "Cups", "Pints", "Quarts", "tbsp", "tea Spoon"
        )
        val conversion =
            doubleArrayOf(1.0, 0.001, 0.0295735, 3.78541, 0.236588, 0.473176, 0.946353, 0.0147868, 0.00492892)
        vi = ValueInput(this, vals, "From ", unitName, conversion)
        tbl.addView(vi)
        vi = ValueInput(this, vals, "To ", unitName, conversion)
        tbl.addView(vi)
    }

    fun convertSteroids() {
        testName = "Steroid Conversion"
        eq = "a b * c /"
        ansD = 2
        learningPoint = "<p>This section needs further review before it should be used. " +
                "\nPlease double check Source material<br>" +
                "\nAm J Med. 1977 Aug;63(2):200-7. " +
                "\nPotency and duration of action of glucocorticoids. " +
                "\nEffects of hydrocortisone, prednisone and dexamethasone on human pituitary-adrenal function. " +
                "\nPMID: 888843"
        super.startMainMenu()
        var vi = ValueInput(this, vals, "Dose (mg)", 5.0)
        tbl.addView(vi)
        val unitName = arrayOf(
            "Cortisone", "Hydrocortisone", "Methylprednisolone\n(Solu-Medrol)", "Prednisone",
            "Triamcinolone", "Betamethasone", "Dexamethasone"
        )
        // Each factor is one over the dose in mg matching the others. For example, prednisone 5 mg
        // to dexamethasone is 5 × (1/5) / (1/0.75) = 0.75 mg.
        val conversion = doubleArrayOf(1 / 25.0, 1 / 20.0, 1 / 4.0, 1 / 5.0, 1 / 4.0, 1.0 / 0.6, 1.0 / 0.75)
        vi = ValueInput(this, vals, "From ", unitName, conversion)
        tbl.addView(vi)
        vi = ValueInput(this, vals, "To ", unitName, conversion)
        tbl.addView(vi)
    }

    fun convertFahrenheitToCelsius() {
        testName = "Fahrenheit to Celsius"
        // For example, 98.6 °F gives 66.6 × 5 / 9 = 37.0 °C. The reverse expression below maps 37
        // °C back to 98.6 °F.
        eq = "a 32 - 5 * 9 /"
        ansD = 1
        units = "Celsius"
        super.startMainMenu()
        val vi = ValueInput(this, vals, "Temp (F)", 98.6)
        tbl.addView(vi)
    }

    fun convertCelsiusToFahrenheit() {
        testName = "Celsius to Fahrenheit"
        eq = "a 9 * 5 / 32 +"
        ansD = 1
        units = "Fahrenheit"
        super.startMainMenu()
        val vi = ValueInput(this, vals, "Temp (C)", 37.0)
        tbl.addView(vi)
    }

    fun calculateDueDate() {
        testName = "Due Date by LMP"
        learningPoint = "Due date is calculated by adding 280 days to the date of the last menstrual period" +
                " or 266 to the date of conception (280-14)."
        super.startMainMenu()
        val cal = Calendar.getInstance()
        // The selected value is the number of days after the LMP that the entered date stands for:
        // 0 for LMP, 14 for conception and 280 for the due date.
        var vi = ValueInput(
            this, vals, "",
            arrayOf("LMP", "Date of Conception", "Due Date/Birthday"),
            doubleArrayOf(0.0, 14.0, 280.0)
        )
        tbl.addView(vi)
        vi = DateInput(
            this, vals, "LMP",
            cal[Calendar.YEAR], cal[Calendar.MONTH] + 1, cal[Calendar.DATE]
        )
        tbl.addView(vi)
        addButton(this, "Calculate", tbl, {
            val today = DateInput.today().toInt()
            // The LMP day number is the entered date minus the chosen offset, so a due date
            // entered on day D gives an LMP of D − 280. Missing inputs fall back to 0.
            val lmp = ((vals[1]?.getVal() ?: 0.0) - (vals[0]?.getVal() ?: 0.0)).toInt()
            val concep = lmp + 14
            val due = lmp + 280
            // Integer division gives the completed weeks since the LMP. The first row shows that
            // week plus one, and the date it started on.
            val week = (today - lmp) / 7
            // The first trimester ends 84 days (12 weeks) after the LMP, and the second ends at
            // 189 days (27 weeks).
            val d1 = (lmp + 84).toDouble()
            val d2 = (lmp + 189).toDouble()
            var sb = """
            <table border=1 width=100%25>
            <tr><td>Week ${week + 1}<td>${DateInput.dateToString((lmp + 7 * week).toDouble())}
            <tr><td>Today<br><td>${DateInput.dateToString(today.toDouble())}
            <tr><td>LMP<td>${DateInput.dateToString(lmp.toDouble())}
            <tr><td>Conception<td>${DateInput.dateToString(concep.toDouble())}
            <tr><td>End First trimester<td>${DateInput.dateToString(d1)}
            <tr><td>End Second trimester<td>${DateInput.dateToString(d2)}
            <tr><td>Due Date<td>${DateInput.dateToString(due.toDouble())}
            </table>
        """.trimIndent()
            sb += "<br><p>$learningPoint"
            resultView.loadData(sb, "text/html", "utf-8")
        })
        tbl.addView(resultView)
    }

    fun corbScore() {
        testName = "CORB Score"
        // The four yes/no rows use d10, so the score runs from 0 to 4.
        eq = "a b c d + + +"
        ansD = 0
        learningPoint = "A score of 2 or more represents severe pneumonia and is likely to require ICU"

        super.startMainMenu()
        tbl.addView(ValueInput(this, vals, "Confusion", ny, d10))
        tbl.addView(ValueInput(this, vals, "SpO2 < 90%", ny, d10))
        tbl.addView(ValueInput(this, vals, "RR > 30", ny, d10))
        tbl.addView(ValueInput(this, vals, "SBP < 90 or\nDBP < 60", ny, d10))
    }

    fun calculateBSA() {
        testName = "Body Surface Area"
        adTag = "BSA"
        learningPoint =
            "Mosteller RD. Simplified Calculation of Body Surface Area. N Engl J Med. 1987 Oct 22;317(17):1098<br>" +
                    "DuBois D, DuBois EF. A formula to estimate the approximate surface area if height and weight be known. Arch Int Med 1916 17:863-71."
        super.startMainMenu()
        var vi = ValueInput(
            this, vals, "Height", 1.7,
            arrayOf("m", "ft", "in", "cm"), doubleArrayOf(1.0, 0.3048, 0.0254, 0.01)
        )
        tbl.addView(vi)
        vi = ValueInput(
            this, vals, "Weight", 70.0,
            arrayOf("kg", "lbs"), doubleArrayOf(1.0, 0.45359237)
        )
        tbl.addView(vi)
        addButton(this, "Calculate", tbl) {
            val height = vals[0]?.getVal() ?: 0.0
            val weight = vals[1]?.getVal() ?: 0.0
            var sb = "BSA"
            // sqrt(height in cm × weight / 3600) equals sqrt(height in m × weight) / 6. With 1.7 m
            // and 70 kg, √119 / 6 ≈ 1.82.
            sb += "<p>Mosteller: ${twoDec(sqrt(height * weight) / 6.0)}"
            // The DuBois formula, written for height in metres. With 1.7 m and 70 kg, 0.20247 ×
            // 1.469 × 6.083 ≈ 1.81.
            sb += "<br>Dubois: ${twoDec(0.20247 * height.pow(0.725) * weight.pow(0.425))}"
            sb += "<br><p>$learningPoint"
            resultView.loadData(sb, "text/html", "utf-8")
        }
        tbl.addView(resultView)
    }

    fun calculateSOFA() {
        testName = "SOFA"
        adTag = "sofaCalc"
        learningPoint = "The Sequential Organ Failure Assessment Score " +
                "can be used to monitor a patients progress on a daily basis"
        super.startMainMenu()
        var vi: ValueInput
        vi = ValueInput(this, vals, "PaO2", 100.0)
        tbl.addView(vi)
        var si = SliderInput(
            this, vals, "FiO2\n ", 21.0, 100.0, 1.0, 40.0, false, null
        )
        tbl.addView(si)
        si = SliderInput(
            this, vals, "T. Bili\n ", 0.8, 15.0, 0.1, 1.0, false,
            "Use 6 for all values greater"
        )
        tbl.addView(si)
        si = SliderInput(
            this, vals, "Platelets\n ", 5.0, 200.0, 1.0, 155.0, false,
            "Use 200 for all values greater"
        )
        tbl.addView(si)
        si = SliderInput(
            this, vals, "Creatinine\n ", 0.1, 6.0, 0.1, 1.0, false,
            "Use 6 for all values greater"
        )
        tbl.addView(si)
        si = SliderInput(
            this, vals, "GCS\n ", 3.0, 15.0, 1.0, 13.0, true,
            "Glasgow Coma Scale"
        )
        tbl.addView(si)
        tbl.addView(ValueInput(this, vals, "MAP < 70", ny, d10))
        tbl.addView(ValueInput(this, vals, "low dose\nDopamine", ny, d10))
        tbl.addView(ValueInput(this, vals, "low dose\nnor/epi", ny, d10))
        tbl.addView(ValueInput(this, vals, "high dose\nnor/epi", ny, d10))
        addButton(this, "Calculate", tbl) {
            var fio2 = vals[1]?.getVal() ?: 0.0
            if (fio2 > 1.0) fio2 /= 100
            // With the defaults of PaO2 100 and FiO2 40 %, the ratio is 250, which scores
            // respiratory 2.
            val oxy = (vals[0]?.getVal() ?: 0.0) / fio2
            val resp = when {
                oxy < 100.0 -> 4
                oxy < 200.0 -> 3
                oxy < 300.0 -> 2
                oxy < 400.0 -> 1
                else -> 0
            }
            val bili = vals[2]?.getVal() ?: 0.0
            val liver = when {
                bili >= 12.0 -> 4
                bili >= 6.0 -> 3
                bili >= 2.0 -> 2
                bili >= 1.2 -> 1
                else -> 0
            }
            val blood = vals[3]?.getVal() ?: 0.0
            val coag = when {
                blood < 20.0 -> 4
                blood < 50.0 -> 3
                blood < 100.0 -> 2
                blood < 150.0 -> 1
                else -> 0
            }
            val cr = vals[4]?.getVal() ?: 0.0
            val renal = when {
                cr >= 5.0 -> 4
                cr >= 3.5 -> 3
                cr >= 2.0 -> 2
                cr >= 1.2 -> 1
                else -> 0
            }
            // The GCS is truncated to an integer before it is banded. The default of 13 scores 1,
            // and any value of 5 or less scores 4.
            val neuro = when ((vals[5]?.getVal() ?: 0.0).toInt()) {
                in Int.MIN_VALUE..5 -> 4
                in 6..9 -> 3
                in 10..12 -> 2
                in 13..14 -> 1
                else -> 0
            }
            val lowMap = vals[6]?.getVal() ?: 0.0
            val dopamine = vals[7]?.getVal() ?: 0.0
            val lowNorEpi = vals[8]?.getVal() ?: 0.0
            var highNorEpi = vals[9]?.getVal() ?: 0.0
            // Support is checked from most severe down, so only the highest one counts.
            var cardio = when {
                highNorEpi > 0.0 -> 4
                lowNorEpi > 0.0 -> 3
                dopamine > 0.0 -> 2
                lowMap > 0.0 -> 1
                else -> 0
            }
            // The defaults with no pressor support total 2 (respiratory) + 1 (neuro) = 3. The
            // other scores are 0: bilirubin 1.0, platelets 155 and creatinine 1.0 all fall below
            // their lowest bands.
            var sofa = resp + coag + cardio + neuro + liver + renal
            var sb = "<h1>SOFA</h1><p>Respiratory: $resp"
            sb += "<p>Liver: $liver"
            sb += "<p>Heme: $coag"
            sb += "<p>Renal: $renal"
            sb += "<p>Neuro: $neuro"
            sb += "<p>Cardio: $cardio"
            sb += "<p>SOFA: $sofa"
            sb += "<br><p>$learningPoint"
            resultView.loadData(sb, "text/html", "utf-8")
        }
        tbl.addView(resultView)
    }

    fun lightsCriteria() {
        testName = "Light's Criteria for Pleural Effusions"
        adTag = "lights"
        learningPoint =
            "<table width=100%25 border=1>\n" +
                    "<tr><td><td>Transudate<td>Exudate\n" +
                    "<tr><td>Appearance<td>Clear<td>Cloudy\n" +
                    "<tr><td>Protein<td>&lt; 2.5 g/dL<br>Less than half serum<td>&gt; 2.5 g/dL<br>More than half serum level\n" +
                    "<tr><td>Serum - fluid<br>Albumin<td> more than 1.2<td>less than 1.2\n" +
                    "<tr><td>LDH<td> less than 2/3 of upper limit and less than 0.6 of serum value <td>more than 2/3 of lab upper limit or 0.6 times serum value\n" +
                    "<tr><td>Cholesterol<td>&lt; 45<td>&gt; 45\n" +
                    "</table>"
        super.startMainMenu()
        val names = arrayOf(
            "Serum Protein", "Fluid Protein",
            "Serum Albumin", "Fluid Albumin",
            "Serum LDH", "Fluid LDH", "Lab UL LDH"
        )

        val values = doubleArrayOf(6.0, 1.0, 4.0, 0.5, 50.0, 10.0, 200.0)
        addInputs(this, tbl, names, values)
        addButton(this, "Calculate", tbl) {
            val serProt = vals[0]?.getVal() ?: 0.0
            val plProt = vals[1]?.getVal() ?: 0.0
            val serAlb = vals[2]?.getVal() ?: 0.0
            val plAlb = vals[3]?.getVal() ?: 0.0
            val serLdh = vals[4]?.getVal() ?: 0.0
            val plLdh = vals[5]?.getVal() ?: 0.0
            val ulLdh = vals[6]?.getVal() ?: 0.0
            // Fluid protein above 2.5 or above half of the serum protein is called exudate. The
            // defaults of 1 and 6 give a ratio of 0.17, so they read as transudate.
            var sb = "<p>Lights Criteria" +
                (if (plProt > 2.5 || plProt / serProt > 0.5)
                    "<p>Exudate by protein (fp = " else "<p>Transudate by protein (fp = ")
            sb += "$plProt, sp = $serProt)"
            // A serum minus fluid albumin gap below 1.2 is exudate. The defaults give 4 − 0.5 =
            // 3.5, and a gap of exactly 1.2 counts as transudate.
            sb += if (serAlb - plAlb < 1.2) "<p>Exudate by albumin"
            else "<p>Transudate by albumin"
            // 3 × fluid > 2 × upper limit is a fluid LDH above 2/3 of the lab's upper limit.
            sb += if (3 * plLdh > 2 * ulLdh || plLdh / serLdh > 0.6)
                "<p>Exudate by LDH" else "<p>Transudate by LDH"
            sb += "<br><br>" + learningPoint
            resultView.loadData(sb, "text/html", "utf-8")
        }
        tbl.addView(resultView)
        resultView.loadData("<p>Results will appear here<p>" + learningPoint, "text/html", "utf-8")
    }

    /**
     * The altitude is saved each time the activity stops, so the value typed on one altitude
     * screen prefills the next one. Screens without an altitude row write back the value they
     * loaded.
     */
    override fun onStop() {
        super.onStop()
        val pref = this.getSharedPreferences(prefFile, MODE_PRIVATE)
        pref.edit().putFloat("alt", alt.toFloat()).apply()
    }

    companion object {
        /**
         * This selects which builder startMainMenu calls. The constants below serve only as
         * identifiers compared in that when, so each must stay distinct, or the first matching
         * branch would take over.
         */
        var testSelection = 0

        // Simple Tools
        const val T_fickmeasured = 9856101
        const val T_fickassumed = 909
        const val T_DesiredFiO2 = 3034063
        const val T_FIO2NC = 3034516
        const val U_opioids = 4444
        const val U_steroids = 1133
        const val U_length = 8033965
        const val U_weight = 8033966
        const val U_volume = 9865907
        const val T_tCalories = 8686615
        const val T_pCals = 862
        const val U_TF2C = 1307
        const val U_TC2F = 3333
        const val T_SOFA = 570
        const val Ob_duedate = 1306
        const val T_BSA = 2
        const val T_smartcop = 973
        const val T_QTCalcs = 714
        const val T_LightsCriteria = 407
        const val T_Maddrey = 1300
        const val T_cPhenytoin = 908
        const val T_mcpis = 5716561
        const val T_wbcrbccsf = 5932393
        const val T_MACbaroagenitrous = 731
        const val T_MACage = 8161685
        const val T_MACbaro = 361
        const val T_MACbaroage = 5992825
        const val T_ffpTransfusion = 3334772
        const val T_RansonsGallstone = 5072615
        const val T_RansonsNonGallstone = 5578172
        const val C_Maintenance = 8681494
        const val C_BMI = 6673475
        const val C_rBMI = 3034515
        const val C_ChildPugh = 2708492
        const val T_CORB = 3325619
    }
}
