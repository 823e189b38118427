/*
 * Scores upper GI bleeding mortality risk on the Rockall scale from seven inputs. startMainMenu
 * builds the inputs, a Calculate button and a WebView. The handler works out the age and
 * vital-sign points itself and takes the other points from the chosen option values. It sums them
 * and shows the whole-number score after startString.
 */
package com.alsatra.pulmtools;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

public class RockallCalc extends CalcActivity {
    /**
     * Shown alone before any calculation and reused as the heading of every result.
     */
    String startString = "<p><center>Rockall Calculator</center><p>";

    @Override
    public void startMainMenu() {
        setContentView(R.layout.main);

        // There are seven slots for seven inputs, and the handler reads them by position in the
        // order they are added below.
        vals = new ValueInput[7];
        LinearLayout mainLayout = findViewById(R.id.mainLayout);
        TableLayout rs = new TableLayout(this);
        mainLayout.addView(rs);
        rs.addView(new ValueInput(this, vals, "Age", 50.));
        rs.addView(new ValueInput(this, vals, "Systolic BP", 120. ));
        rs.addView(new ValueInput(this, vals, "Pulse", 1. ));
        rs.addView(new ValueInput(this, vals, "CHF/CAD",
                new String[] {"No", "Yes"},
                new double[] {0., 2.}));
        rs.addView(new ValueInput(this,vals, "Renal or liver failure\norMetastatic Cancer",
                new String[] {"No", "Yes"},
                new double[] {0., 3.}));
        rs.addView(new ValueInput(this,vals, "Diagnosis",
                new String[] {"Other", "Mallory-Weiss", "GI malignancy"},
                new double[] {1., 0., 2.}));
        rs.addView(new ValueInput(this,vals, "Evidence of bleeding",
                new String[] {"No", "Yes"},
                new double[] {0., 2.}));


        addButton(this, "Calculate", rs, new View.OnClickListener(){
            public void onClick(View v){
                double age = vals[0].getVal();
                double hemo = 0.;
                double agedx;
                // The result is 0 below 60, 1 from 60 to under 80, and 2 from 80 up.
                if (age < 60) {
                    agedx = 0.;
                } else if (age < 80){
                    agedx = 1.;
                } else {
                    agedx = 2.;
                }
                double systolic = vals[1].getVal();
                double pulse = vals[2].getVal();
                // Low systolic pressure outranks a fast pulse, so 95 mmHg with a pulse of 130
                // scores 2, not 3.
                if(systolic < 100) {
                    hemo = 2;
                } else if ( pulse > 100) {
                    hemo = 1;
                }
                double cardiacDx = vals[3].getVal();
                double renalLiverCancer = vals[4].getVal();
                // Comorbidity takes the larger of the two choices rather than their sum, so
                // CHF/CAD together with renal failure gives 3.
                double comorbidity = cardiacDx;
                if (renalLiverCancer > cardiacDx) comorbidity = renalLiverCancer;

                double diagnosis = vals[5].getVal();
                double bleeding = vals[6].getVal();
                // Diagnosis and bleeding points add, so GI malignancy with bleeding gives 4. For
                // example, age 72 (1), systolic 95 (2), CHF (2) and that diagnosis (4) total 9.
                double diag = bleeding + diagnosis;
                double scoreNum = agedx + hemo + comorbidity + diag;
                // Every component is a whole number, so the int cast loses nothing. The largest
                // possible score is 2 + 2 + 3 + 2 + 2 = 11.
                String scoreStr = "<p>Rockall Score = " + Integer.toString((int) scoreNum) + ".";
                scoreStr += "<p>A score more than 8 carries a poor prognosis.";
                scoreStr += "<p>This is a calculator for mortality risk in upper GI bleed";

                String ans =  startString + scoreStr;
                resultView.loadData(ans, "text/html", "utf-8");
            }
        });

        resultView =new WebView(this);
        rs.addView(resultView);
        resultView.loadData(startString, "text/html", "utf-8");

    }


}
