/*
 * Computes a MELD score from bilirubin, INR, creatinine and recent dialysis, and shows it with a
 * mortality band. startMainMenu builds four inputs and a Calculate listener. The listener reads
 * vals by position, clamps each lab value to its allowed range, applies the log formula, and
 * writes the score and band after meldStartString in resultView.
 */
package com.alsatra.pulmtools;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

public class MeldCalc extends CalcActivity {
	String meldStartString =
"<p><center>MELD Score Calculator</center><p>";
    @Override
    public void startMainMenu() {
    	setContentView(R.layout.main);
    	// Five slots; the listener reads vals[0] to vals[3] in the order the four inputs are
    	// created.
    	vals = new ValueInput[5];
        LinearLayout linear=findViewById(R.id.mainLayout);
        TableLayout table = new TableLayout(this);
        linear.addView(table);

        ValueInput vi = new ValueInput(this, vals, "Bilirubin (mg/dL)", 1.0 );
        table.addView(vi);

        vi = new ValueInput(this, vals, "INR", 1.0 );
        table.addView(vi);

        vi = new ValueInput(this, vals, "creat (mg/dL)", 1.0 );
        table.addView(vi);

        String [] txOpts = { "No", "Yes" };
        double []txVals = { 0.0, 1.0 };
        vi = new ValueInput(this, vals, "2 HD in last week",
                txOpts, txVals );
        table.addView(vi);

        addButton(this, "Calculate", table, new View.OnClickListener() { public void onClick(View v) {
           double tbil = vals[0].getVal();
           double inr = vals[1].getVal();
           double creat = vals[2].getVal();
           double dialysisTwice = vals[3].getVal();

            // Raising values below 1.0 to 1.0 keeps each log at zero or above.
            if( inr < 1.0 ) inr = 1.0;
            // Dialysis twice in the last week overrides the entered creatinine with 4.0, and 4.0
            // is also the highest creatinine counted.
            if( dialysisTwice == 1.0 || creat > 4.0 ) creat = 4.0;
            else if( creat < 1.0 ) creat = 1.0;
            if( tbil < 1.0 ) tbil = 1.0;

            // Math.log is the natural log. With all defaults at 1.0 the score is 6.43, in the 1.9%
            // band; bilirubin 2, INR 1.5 and creatinine 2 give about 20.22, in the 19.6% band.
            double meld = 3.78*Math.log(tbil) + 11.2*Math.log(inr) +9.57*Math.log(creat) + 6.43;
            String txt = "<p>MELD = "+Double.toString(CalcActivity.Companion.twoDec(meld))+".";
            // "%25" is the URL-encoded percent sign expected by loadData
            if( meld >= 40 )
                txt += "  71.3%25 Mortality";
            else if( meld >= 30 )
                txt += "  52.6%25 Mortality";
            else if( meld >= 20 )
                txt += "  19.6%25 Mortality";
            else if( meld >= 10 )
                txt += "  6.0%25 Mortality";
            else
                txt += "  1.9%25 Mortality";

            txt = meldStartString+txt;
            resultView.loadData(txt,"text/html", "utf-8");
        }});

        // resultView is created after the listener is attached, which reads it only when clicked.
        resultView = new WebView(this);
        table.addView(resultView);
        resultView.loadData(meldStartString,"text/html", "utf-8");

    }
}
