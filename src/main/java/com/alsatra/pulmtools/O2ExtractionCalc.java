/*
 * Computes arterial and venous oxygen content from hemoglobin, oxygen tension and saturation when
 * Calculate is pressed. It then reports their difference and ratio. startMainMenu builds a table
 * with five inputs, a button and a WebView. The click handler reads the inputs by index, calls
 * oxContent twice with the same hemoglobin and writes an HTML summary.
 */
package com.alsatra.pulmtools;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

public class O2ExtractionCalc extends CalcActivity {

    @Override
    public void startMainMenu(){
        setContentView(R.layout.main);

        vals = new ValueInput[5];
        LinearLayout mainLayout = findViewById(R.id.mainLayout);
        TableLayout rs = new TableLayout(this);
        mainLayout.addView(rs);
        // The handler reads vals by position, so these inputs must stay in this order, from
        // Hemoglobin at 0 to SvO2 at 4.
        rs.addView(new ValueInput(this, vals,"Hemoglobin", 12.,
                new String[]{"g/dL","g/L"}, new double[]{1., .1}));
        rs.addView(new ValueInput(this,vals, "PaO2", 100. ));
        rs.addView(new ValueInput(this,vals, "SaO2", 100. ));
        rs.addView(new ValueInput(this,vals, "PvO2", 40. ));
        rs.addView(new ValueInput(this,vals, "SvO2", 70.));
        addButton(this, "Calculate", rs, new View.OnClickListener(){
            public void onClick(View v){
                double hb = vals[0].getVal();
                double pao2 = vals[1].getVal();
                double sao2 = vals[2].getVal();
                double pvo2 = vals[3].getVal();
                double svo2 = vals[4].getVal();


                double artOx = oxContent(hb, pao2, sao2);
                double venOx = oxContent(hb, pvo2, svo2);
                double oxExtract = artOx - venOx;
                // With the defaults, 5.016 / 16.40 is about 0.306. Zero arterial content gives NaN
                // rather than an exception.
                double oxExtractRatio = oxExtract / artOx;
                String ans = "<h1>Oxygen Extraction Calculator</h1>";
                ans += "<p>Arterial Oxygen content: " + CalcActivity.Companion.twoDec(artOx);
                ans += ".<br>Venous O<sub>2</sub> content: "+ CalcActivity.Companion.twoDec(venOx);
                ans += ".<br>O<sub>2</sub> Extraction: " + CalcActivity.Companion.twoDec(oxExtract);
                ans += ".<br>Oxygen Extraction ratio: " + CalcActivity.Companion.twoDec(oxExtractRatio);
                resultView.loadData(ans, "text/html", "utf-8");
            }});

        // resultView is assigned after the listener is built, which works because the handler
        // reads it only when clicked.
        resultView =new WebView(this);
        rs.addView(resultView);
        resultView.loadData("Result will appear here", "text/html", "utf-8");

    }

    /**
     * Dissolved oxygen is 0.0032 per unit of PO2, and bound oxygen is 1.34 per unit of hemoglobin
     * times percent saturation. Defaults give 0.32 + 16.08 = 16.40.
     */
    static double oxContent(double h, double po2, double sao2){
        return .0032*po2 + 1.34 * h*sao2/100.;
    }
}
