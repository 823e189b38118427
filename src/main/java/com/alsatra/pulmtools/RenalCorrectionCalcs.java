/*
 * Hosts six renal and electrolyte formulas behind one MathCalc screen, chosen by the static
 * testSelection before the activity starts. startMainMenu dispatches to a builder, then adds
 * Calculate and the result view. Each builder sets the name, expression, units and note first,
 * calls the parent setup, and only then adds inputs to tbl. Expressions are postfix, and the
 * letters a, b, c and d stand for the inputs in the order they are added.
 */
package com.alsatra.pulmtools;

import android.view.View;

public class RenalCorrectionCalcs extends MathCalc {

    /**
     * 0, or any value outside the six constants below, returns early and leaves no Calculate
     * button or result view.
     */
    public static  int testSelection;

    public static final int CVAL_cCalcium = 1;
    public static final int CVAL_stoolOsmGap = 2;
    public static final int CVAL_cockGault = 3;
    public static final int CVAL_MDRDeGFR = 4;
    public static final int CVAL_cSodiumGlu = 5;
    public static final int CVAL_hyponatremiaC = 6;

    Substance answerSubstance;

    @Override
    public void startMainMenu() {
        // Reset on each pass so that a substance from an earlier test cannot add a conversion
        // button to a test without one.
        answerSubstance = Substance.NONE;
        switch (testSelection) {
            case CVAL_cCalcium:
                correctedCalcium();
                break;
            case CVAL_stoolOsmGap:
                stoolOsmGap();
                break;
            case CVAL_cockGault:
                cockcroftGault();
                break;
            case CVAL_MDRDeGFR:
                MDRDeGFR();
                break;
            case CVAL_cSodiumGlu:
                cSodiumGlu();
                break;
            case CVAL_hyponatremiaC:
                sodiumWater();
                break;
            case 0:
            default:
                return;

        }
        addButton(this, "Calculate", tbl, this);
        tbl.addView(resultView);
        if (answerSubstance != Substance.NONE) {
            // Only the sodium and calcium builders set a substance. The button passes the current
            // answer and the substance to ConcentrationCalcs through static state, then opens it.
            addButton(this, getName(answerSubstance) + " Conversion", tbl, new View.OnClickListener() {
                public void onClick(View v) {
                    ConcentrationCalcs.Companion.setInVal(ans);
                    ConcentrationCalcs.testSelection = answerSubstance;
                    go(ConcentrationCalcs.class);
                }
            });
        }
    }

    public void cSodiumGlu() {
        testName = "Corrected Sodium";
        // Computes Na + (glucose - 100) * 0.024, so the defaults give exactly 140.
        eq = "a b 100 - 0.024 * +";
        units = "mmol/L";
        super.startMainMenu();
        addInputs(this, tbl, new String[]{"Sodium", "Glucose"}, new double[]{140., 100.});
        answerSubstance = Substance.SODIUM;
        ansD = 1;
    }

    public void correctedCalcium() {
        testName = "Corrected Calcium";
        // Computes 0.8 * (4 - albumin) + calcium. The defaults of 8.0 and 4.0 give 8.0.
        eq = "0.8 4 b -*a+";
        units = "mg/dL";
        super.startMainMenu();
        addInputs(this, tbl, new String[]{"Calcium", "Alb"}, new double[]{8.0, 4.0});
        answerSubstance = Substance.CALCIUM;
        ansD = 2;
    }

    public void stoolOsmGap() {
        testName = "Stool Osmolarity Gap";
        eq = "cab+2*-";
        units = "meq/L";
        super.startMainMenu();
        addInputs(this, tbl, new String[]{"Stool\nSodium", "Stool\nPotassium", "Stool Osm"},
                new double[]{70.0, 70.0, 300.0});
        ansD = 2;

    }

    public void cockcroftGault() {
        testName = "Creatinine Clearance";
        // Computes (140 - age) * weight * gender / (72 * creatinine). Gender is added last, so it
        // becomes d. For a male with the defaults, 107 * 80 / 72 is about 118.9.
        eq = "140a-b*d*72c*/";
        learningPoint = "This is calculated using the Cockcroft-Gault equation";
        super.startMainMenu();
        addInputs(this, tbl, new String[]{"Age", "Weight", "Creatinine"},
                new double[]{33, 80, 1});
        tbl.addView(new ValueInput(this, vals, "Gender",
                new String[]{"Male", "Female"}, new double[]{1., .85}));
        ansD = 1;
    }

    public void MDRDeGFR() {
        testName = "MDRD eGFR";
        // Subtracting from 0 gives the negative exponents, so the result is 186.3 *
        // creatinine^-1.154 * age^-0.203 * gender * race.
        eq = "186.3 b 0 1.154 - ^ * a 0 0.203 - ^ * c d **";
        units = "ml/min/1.73 m<super>2</super>";
        learningPoint = "The MDRD equation is validated in " +
                "chronic CKD with GFR less than 60.";
        super.startMainMenu();
        addInputs(this, tbl, new String[]{"Age", "Creatinine"},
                new double[]{33, 1});
        tbl.addView(new ValueInput(this, vals, "Gender",
                new String[]{"Male", "Female"}, new double[]{1., .742}));
        tbl.addView(new ValueInput(this, vals, "Race",
                new String[]{"Afr Am", "non-Afr Am"}, new double[]{1.212, 1.}));
        ansD = 1;
    }

    public void sodiumWater() {
        testName = "Serum Sodium adjustment";
        // Computes (target - serum) / (fluid sodium - target) * water. Defaults give 10 / 14 * 40,
        // about 28.6 L. Fluid sodium equal to the target divides by zero.
        eq = "ba-cb-/d*";
        units = "L";
        learningPoint = "This is the volume needed to achieve the target sodium in someone with no renal clearance." +
                "  Renal management of sodium load and free water will " +
                "change the real world effect on the patient.";
        super.startMainMenu();
        addInputs(this, tbl, new String[]{"Serum\nSodium", "Target\nSodium",
                        "Sodium of Fluid", "Total body water"},
                new double[]{130, 140, 154, 40});
        ansD = 1;
    }


}
