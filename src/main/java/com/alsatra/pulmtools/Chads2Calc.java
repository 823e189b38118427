/*
 * Sets up the CHADS2 score: five yes/no inputs whose chosen values eq sums, with stroke worth 2
 * and each other input worth 1.
 */
package com.alsatra.pulmtools;

import android.view.View;

public class Chads2Calc extends MathCalc implements View.OnClickListener {
    @Override
    public void startMainMenu() {
        eq = "abcde++++";
        testName = "CHADS2";

        learningPoint = "CHADS2 score of 2 or more in the setting of " +
                        "atrial fibrillation is an indication " +
                        "to anticoagulate the patient if benefit outweighs the risk of bleeding.";

        super.startMainMenu();

        String [] noYesOpts = { "No","Yes" };
        double []noYesVals = { 0.0, 1.0 };

        ValueInput vi = new ValueInput(this, vals, "CHF", noYesOpts, noYesVals );
        tbl.addView(vi);

        vi = new ValueInput(this, vals, "Hypertension", noYesOpts, noYesVals );
        tbl.addView(vi);

        vi = new ValueInput(this, vals, "Age >= 75", noYesOpts, noYesVals );
        tbl.addView(vi);

        vi = new ValueInput(this, vals, "Diabetes", noYesOpts, noYesVals );
        tbl.addView(vi);

        String [] strokeOpts = { "No","Yes" };
        // Stroke counts double, so the five inputs give totals from 0 to 6.
        double []strokeVals = { 0.0, 2.0 };
        vi = new ValueInput(this, vals, "Stroke", strokeOpts, strokeVals );
        tbl.addView(vi);

        addButton( this, "Calculate", tbl, this );
        tbl.addView(resultView);
    }

}
