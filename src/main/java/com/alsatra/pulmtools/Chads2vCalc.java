package com.alsatra.pulmtools;

import android.view.View;

public class Chads2vCalc extends MathCalc implements View.OnClickListener {
    @Override
    public void startMainMenu() {
        // Letters follow the order the inputs are added: a Gender, b CHF, c Hypertension, d Age, e
        // Diabetes, f Stroke, g Vascular disease. Age is not summed directly; it enters only
        // through the terms comparing it with 75 and 65.
        eq = "abcefg+++++0 1 d 75 - N + 0 1 d 65 - N +";
        testName = "CHADS2Vasc";

        super.startMainMenu();

        String [] maleFemaleOpts = { "Male", "Female" };
        double[] maleFemaleScores = {  0,     1 };
        ValueInput vi = new ValueInput(this, vals, "Gender", maleFemaleOpts, maleFemaleScores );
        tbl.addView(vi);

        String [] noYesOpts = { "No","Yes" };
        double []noYesVals = { 0.0, 1.0 };
        vi = new ValueInput(this, vals, "CHF", noYesOpts, noYesVals );
        tbl.addView(vi);

        vi = new ValueInput(this, vals, "Hypertension", noYesOpts, noYesVals );
        tbl.addView(vi);

        vi = new ValueInput(this, vals, "Age", 75.0 );
        tbl.addView(vi);

        vi = new ValueInput(this, vals, "Diabetes", noYesOpts, noYesVals );
        tbl.addView(vi);

        String [] strokeOpts = { "No","Yes" };
        double []strokeVals = { 0.0, 2.0 };
        vi = new ValueInput(this, vals, "Stroke", strokeOpts, strokeVals );
        tbl.addView(vi);

        vi = new ValueInput(this, vals, "Vascular disease", noYesOpts, noYesVals );
        tbl.addView(vi);

        addButton( this, "Calculate", tbl, this );
        tbl.addView(resultView);
    }

}
