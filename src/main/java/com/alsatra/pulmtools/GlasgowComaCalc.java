/*
 * Scores the Glasgow Coma Scale by summing the chosen eye, verbal and motor responses, and hands
 * the score back to the calling activity on back. The three choice inputs feed eq through eval.
 * onClick shows the total and each part in resultView, and onBackPressed recomputes the total and
 * puts it in the result intent.
 */
package com.alsatra.pulmtools;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public class GlasgowComaCalc extends MathCalc {
    /**
     * Last computed total; the int cast loses nothing because every score value is a whole number.
     */
    int gcs;

    @Override
    public void startMainMenu() {
            testName = "Glasgow Coma Scale";
        // Sums the three inputs in the order they are created, so totals run from 3 to 15.
        eq = "abc++";
        super.startMainMenu();

        TextView tv = new TextView(this);
        tv.setText("Choose Best Response");
        tbl.addView(tv);

        double []openEyeScores = { 4.0, 3.0, 2.0, 1.0 };
        String [] openEyeOpts = { "Spontaneously open", "Open to Command", "Open to pain", "no eye opening" };
        ValueInput vi = new ValueInput(this, vals, "Eye", openEyeOpts, openEyeScores );
        tbl.addView(vi);
        String[] verbalResponse = { "Oriented speech", "confused speech", "inappropriate words", "sounds", "non-verbal" };
        double [] verbalScores = { 5.0, 4.0, 3.0, 2.0, 1.0 };
        vi = new ValueInput(this, vals, "Verbal", verbalResponse, verbalScores );
        tbl.addView(vi);
        String[] motorOpts = { "Follows commands", "Localizes to pain", "withdraws from pain", "Flexes to pain",
                    "extension on pain","No response" };
        double [] motorScores = { 6.0, 5.0, 4.0, 3.0, 2.0, 1.0 };
        vi = new ValueInput(this, vals, "Motor", motorOpts, motorScores );
        tbl.addView(vi);

        addButton( this, "Calculate", tbl, this );
        tbl.addView(resultView);

        ansD = 2;
    }

    @Override
    public void onClick(View v) {
        // For example, Open to pain (2), confused speech (4) and Localizes to pain (5) give 11.
        gcs = (int)eval(eq);
        String txt = "<h1>Glasgow Coma Scale</h1>";

        txt += "<p>glasgow Coma Scale: "+gcs;

        txt += "<br>Eye Opening: "+ vals[0].getVal();
        txt += "<br>Verbal: "+ vals[1].getVal();
        txt += "<br>Motor: "+ vals[2].getVal();
        resultView.loadData(txt,"text/html", "utf-8" );
    }

    @Override
    public void onBackPressed() {
        // Recomputed here so a score is returned even if Calculate was never pressed.
        gcs = (int)eval(eq);
        Log.w("GCSCalc", "work done");
        // hand the score back to the calling activity
        Intent intent = getIntent();
        intent.putExtra("GCS",gcs);
        // setResult has to come before super.onBackPressed, which finishes the activity and
        // delivers the result.
        setResult( RESULT_OK, intent);

        super.onBackPressed();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
