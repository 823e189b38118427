/*
 * Estimates cardiac output by the Fick principle, deriving oxygen uptake from minute ventilation
 * and end-tidal CO2. startMainMenu builds eight inputs in a table. The Calculate listener reads
 * them back from vals by position, computes arterial and venous oxygen content with oxContent, and
 * writes cardiac output, VO2, both contents, the extraction and the extraction ratio as HTML into
 * resultView.
 */
package com.alsatra.pulmtools;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

public class FickWithETCO2 extends CalcActivity {

    @Override
    public void startMainMenu() {
        setContentView(R.layout.main);
        // The listener reads vals[0] to vals[7] in the order the eight inputs below are created.
        vals = new ValueInput[26];

        LinearLayout linear=findViewById(R.id.mainLayout);
        TableLayout table = new TableLayout(this);
        linear.addView(table);

        // The unit factors bring the entry to g/L, so 12 g/dL times 10 is 120.
        ValueInput vi = new ValueInput(this, vals, "Hemoglobin",
                12.0, new String[] {"g/dL", "g/L"}, new double [] {10.0, 1.0 } );
        table.addView(vi);

        vi = new ValueInput(this, vals, "PaO2", 100.0 );
        table.addView(vi);
        vi = new ValueInput(this, vals, "SaO2", 100.0 );
        table.addView(vi);
        vi = new ValueInput(this, vals, "PvO2", 40.0 );
        table.addView(vi);
        vi = new ValueInput(this, vals, "SvO2", 70.0 );
        table.addView(vi);

        vi = new ValueInput(this, vals, "ETCO2",
                30.0 );
        table.addView(vi);
        // Minute ventilation is scaled to mL, so 7.5 L becomes 7500.
        vi = new ValueInput(this, vals, "Min Vent",
                7.5, new String[]{ "L", "mL" }, new double[]{ 1000.0, 1.0 } );
        table.addView(vi);
        vi = new ValueInput(this, vals, "Resp\nQuotient", 0.8 );
        table.addView(vi);

        addButton( this, "Calculate", table, new View.OnClickListener() {
            public void onClick(View v) {
                double hgb = vals[0].getVal();
                double pO2 = vals[1].getVal();
                double sO2 = vals[2].getVal();
                double pvO2 = vals[3].getVal();
                double svO2 = vals[4].getVal();
                double etco2 = vals[5].getVal();
                double minVent = vals[6].getVal();
                double respQ = vals[7].getVal();
                // With the defaults, 7500 × 30 / 760 / 0.8 ≈ 370.07.
                double vO2 = minVent*etco2/760.0/respQ;

                // With the defaults, arterial content is 164 and venous content is 113.84, so the
                // extraction is 50.16.
                double oxContent = oxContent(hgb, pO2, sO2);
                double venoxContent = oxContent(hgb, pvO2, svO2);
                double o2Extr = oxContent-venoxContent;

                // With the defaults this is 370.07 / 50.16 ≈ 7.38. Equal arterial and venous
                // contents make o2Extr zero, and the double division then gives Infinity or NaN.
                double cardiacOutput = vO2 / o2Extr;
                String txt = "<h1>Cardiac Output Calculator</h1><p>";
                txt += "Cardiac Output: "+CalcActivity.Companion.twoDec(cardiacOutput);
                txt += "<p>VO2: "+CalcActivity.Companion.twoDec(vO2)+"" +
                        "<br>\n<p>Arterial Oxygen content: "+CalcActivity.Companion.twoDec(oxContent)+".";
                txt += "<br>Venous O<sub>2</sub> content: "+CalcActivity.Companion.twoDec(venoxContent)+"." +
                        "<br>O<sub>2</sub> Extraction: "+CalcActivity.Companion.twoDec(o2Extr)+"." +
                        "<br>Oxygen Extraction ratio: "+CalcActivity.Companion.twoDec(o2Extr/oxContent)+"";

                resultView.loadData(txt,"text/html", "utf-8" );
            }
        });

        // resultView is created after the listener is attached; the listener reads the field only
        // when clicked, and by then it exists.
        resultView = new WebView(this);
        table.addView(resultView);
        resultView.loadData("Result will appear here","text/html", "utf-8" );

    }

    /**
     * Content per litre: hgb arrives in g/L, so 1.34 per unit of saturated hemoglobin plus 0.032
     * per unit of dissolved PO2. For example, hgb 12 g/dL, sO2 100 and pO2 100 give 160.8 + 3.2 =
     * 164.
     */
    static double oxContent(double hgb, double pO2, double sO2) {
        return hgb*1.34*sO2/100.0 + pO2*0.032;
    }
}
