/*
 * Estimates shunt fraction by comparing ideal capillary, arterial and venous oxygen content, and
 * also reports oxygen extraction and its ratio. The click handler reads eight inputs by position
 * and derives barometric pressure from altitude, then ideal alveolar PO2 from that pressure. It
 * passes three tensions through oxContent and writes HTML to the WebView.
 */
package com.alsatra.pulmtools;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

public class ShuntFractionCalc extends CalcActivity {

    @Override
    public void startMainMenu(){
        setContentView(R.layout.main);

        // Inputs are read by position below, so their order here sets the indices, from Hemoglobin
        // at 0 to pco2 at 7.
        vals = new ValueInput[9];
        LinearLayout mainLayout = findViewById(R.id.mainLayout);
        TableLayout rs = new TableLayout(this);
        mainLayout.addView(rs);
        rs.addView(new ValueInput(this, vals,"Hemoglobin", 12.));
        rs.addView(new ValueInput(this,vals, "PaO2", 100. ));
        rs.addView(new ValueInput(this,vals, "SaO2", 100. ));
        rs.addView(new ValueInput(this,vals, "PvO2", 40. ));
        rs.addView(new ValueInput(this,vals, "SvO2", 70.));
        rs.addView(new ValueInput(this,vals, "FiO2", 21.));
        rs.addView(new ValueInput(this,vals, "Altitude", 0.0));
        rs.addView(new ValueInput(this,vals, "pco2",40.));
        addButton(this, "Calculate", rs, new View.OnClickListener(){
            public void onClick(View v){
                double hb = vals[0].getVal();
                double pao2 = vals[1].getVal();
                double sao2 = vals[2].getVal();
                double pvo2 = vals[3].getVal();
                double svo2 = vals[4].getVal();
                double fio2 = vals[5].getVal();
                double alt = vals[6].getVal();
                double pco2 = vals[7].getVal();

                // Falls linearly with altitude, from about 740.99 at 0 to about 683.05 at 1000.
                double baroPressure = alt * -0.0579462288 + 740.9935518554;


                // FiO2 given as a percentage is converted to a fraction; out-of-range values fall back to room air
                if (fio2 > 1 && fio2 <= 100) fio2 /= 100.0;
                else if (fio2 > 100 || fio2 <= 0) fio2 = .21;
                // Ideal alveolar PO2 from pressure less 47 mmHg of water vapour, FiO2 and
                // PCO2 / 0.8. Defaults: (740.99 - 47) * 0.21 - 50 is about 95.7.
                double ideal = ((baroPressure - 47) * fio2 - pco2 / .8);
                // Capillary blood is taken as fully saturated, so only the ideal PO2 varies. An
                // ideal PO2 of 95.7 gives 0.306 + 16.08, about 16.386.
                double idealOx = oxContent(hb, ideal, 100);
                double artOx = oxContent(hb, pao2, sao2);
                double venOx = oxContent(hb, pvo2, svo2);
                double oxExtract = artOx - venOx;
                double oxExtractRatio = oxExtract / artOx;
                // (Cc - Ca) / (Cc - Cv). Defaults: (16.386 - 16.40) / (16.386 - 11.384) is about
                // -0.0027. The result is undefined when ideal and venous content are equal.
                double shuntFrac = (idealOx - artOx) / (idealOx - venOx);
                String ans = "<h1>Shunt Fraction Calculator</h1>";
                ans += "<p>Shunt Fraction: " + CalcActivity.Companion.nDec(shuntFrac, 4);
                // WebView loadData percent-decodes its data, so %25 is needed to show a literal
                // percent sign.
                ans += " (" +  CalcActivity.Companion.twoDec(shuntFrac * 100) +"%25)";
                ans += "<p>Arterial Oxygen content: " + CalcActivity.Companion.twoDec(artOx);
                ans += ".<br>Venous O<sub>2</sub> content: "+ CalcActivity.Companion.twoDec(venOx);
                ans += ".<br>O<sub>2</sub> Extraction: " + CalcActivity.Companion.twoDec(oxExtract);
                ans += ".<br>Oxygen Extraction ratio: " + CalcActivity.Companion.twoDec(oxExtractRatio);
                resultView.loadData(ans, "text/html", "utf-8");
            }});

        // Assigned after the listener is built, which works because the handler reads the field
        // only on click.
        resultView =new WebView(this);
        rs.addView(resultView);
        resultView.loadData("Result will appear here", "text/html", "utf-8");

    }

    /**
     * Adds 0.0032 per unit of PO2 for dissolved oxygen and 1.34 per unit of hemoglobin at the
     * given percent saturation.
     */
    static double oxContent(double h, double po2, double sao2){
        return .0032*po2 + 1.34 * h*sao2/100.;
    }

}
