/*
 * Builds the critical-care menu screen: it loads the main layout, shows an HTML title banner in a
 * WebView at the top, then adds section headings with one button per calculator. Each listener
 * calls go with the target activity class. The SMARTCOP, FFP and SOFA buttons first set
 * SimpleCalcs' test selection, so the single SimpleCalcs activity shows whichever calculator was
 * chosen.
 */
package com.alsatra.pulmtools;

import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CritCareActivity extends CalcActivity {
    /**
     * Reused for every section heading; each new TextView is added to the layout before the field
     * is reassigned.
     */
    TextView tv;

    @Override
    public void startMainMenu() {
        // setContentView has to run first, or findViewById cannot find mainLayout.
        setContentView(R.layout.main);

        LinearLayout linear=findViewById(R.id.mainLayout);
        resultView = new WebView(this);
        resultView.setScrollBarStyle( View.SCROLLBARS_INSIDE_OVERLAY );

        linear.addView(resultView);
        // titleString is an instance field that is initialised at construction, so it is ready
        // here even though it is declared below.
        resultView.loadData(titleString, "text/html", "utf-8");

        addButton(   this, "ABG Interpreter", linear,
                new OnClickListener() { public void onClick(View v) {
                    go(BloodGas.class);
                }
        } );
        addButton(    this, "Aa-gradient Calculator", linear,
                new OnClickListener() { public void onClick(View v) {
                    go(AaGradCalc.class);
                }
        } );

        tv = new TextView( this );
        tv.setText("Pneumonia Scores");
        linear.addView(tv);
        addButton(       this, "CURB65", linear,
                new OnClickListener() { public void onClick(View v) {
                    go( Curb65Calc.class);
                }
        } );
        addButton(  this, "SMARTCOP", linear,
                new OnClickListener() { public void onClick(View v) {
                    // The selection is set before go, so it is already in place when SimpleCalcs
                    // opens.
                    SimpleCalcs.Companion.setTestSelection(SimpleCalcs.T_smartcop);
                    go(SimpleCalcs.class);
                }
        } );

        tv = new TextView( this );
        tv.setText("Ventilation and Oxygenation");
        linear.addView(tv);
        addButton( this, "Tidal Volume by IBW", linear,
                new OnClickListener() { public void onClick(View v) {
                    go(TidalVolumeCalc.class);
                }
        } );
        addButton( this, "Oxygen Extraction", linear,
                new OnClickListener() { public void onClick(View v) {
                    go(O2ExtractionCalc.class);
                }
        });
        addButton( this, "Fick with ETCO2", linear,
                new OnClickListener() { public void onClick(View v) {
                    go(FickWithETCO2.class);
                }
        } );

        tv = new TextView( this );
        tv.setText( "Wells Criteria");
        linear.addView(tv);
        addButton( this, "for DVT", linear,
                new OnClickListener() { public void onClick(View v) {
                    go(WellsDVTCalc.class );
                }
        } );
        addButton( this, "for PE", linear,
                new OnClickListener() { public void onClick(View v) {
                    go(WellsPECalc.class);
                }
        } );

        tv = new TextView( this );
        // A heading with only a space acts as a spacer before the remaining buttons.
        tv.setText(" ");
        linear.addView(tv);
        addButton( this, "INR Change with FFP", linear,
                new OnClickListener() { public void onClick(View v) {
                    SimpleCalcs.Companion.setTestSelection(SimpleCalcs.T_ffpTransfusion);
                    go( SimpleCalcs.class );
                }
        } );

        // The newline in the label splits the button text over two lines.
        addButton( this, "ICU Mortality\nAPACHE 2", linear,
                new OnClickListener() { public void onClick(View v) {
                    go( ICUMortCalc.class);
                }
        } );

        addButton( this, "SOFA", linear,
                new OnClickListener() { public void onClick(View v) {
                    SimpleCalcs.Companion.setTestSelection(SimpleCalcs.T_SOFA);
                    go(SimpleCalcs.class);
                }
        } );

        addButton( this, "Glasgow Coma Scale", linear,
                new OnClickListener() { public void onClick(View v) {
                    go( GlasgowComaCalc.class);
                }
        } );

    }

    /**
     * HTML banner on a black background: the title words are in fonts shading from red to blue,
     * followed by an author line in white.
     */
    String titleString =
            "<body bgcolor=black>" +
                "<h1>" +
                    "<center>" +
                        "<font color=ff0000>Cri</font>" +
                        "<font color=dd0022>tic</font>" +
                        "<font color=bb0044>al C</font>" +
                        "<font color=880066>are</font> " +
                        "<font color=550099>T</font>" +
                        "<font color=3300cc>oo</font>" +
                        "<font color=0000ff>ls</font>" +
                    "</center>" +
                "</h1>" +
                "<font color=white><p>By Alex Morgan, MD</p></font>" +
            "</body>";


}
