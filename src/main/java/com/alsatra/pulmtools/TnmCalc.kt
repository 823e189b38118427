/*
 * A lung cancer TNM staging screen whose twelve inputs fill vals in creation order: size at 0,
 * nine yes/no findings at 1–9, node at 10 and metastasis at 11. onClick reads them back by those
 * indices and ranks T by testing the most severe findings first. It then appends N and M labels
 * and picks a stage by checking M, then N, then the T rank. Finally it loads the HTML into
 * resultView.
 */
package com.alsatra.pulmtools

import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TableLayout

class TnmCalc : CalcActivity(), View.OnClickListener {

    public override fun startMainMenu() {
        setContentView(R.layout.main)

        vals = arrayOfNulls(12)

        val mainLayout = this.findViewById<LinearLayout>(R.id.mainLayout)

        val g = TableLayout(this)
        mainLayout.addView(g)



        // Findings read back as 0.0 or 1.0, which onClick compares with == 1.0.
        val yesNoLabels = arrayOf("No", "Yes")
        val yesNoValues = doubleArrayOf(0.0, 1.0)

        // onClick compares the size against centimeter thresholds.
        g.addView(ValueInput(this,vals,"Tumor Size", 1.5, arrayOf("cm", "in"), doubleArrayOf(1.0, 2.54) ))
        g.addView(ValueInput(this,vals,"bronchus invasion\n>2cm from carina", yesNoLabels, yesNoValues  ))
        g.addView(ValueInput(this,vals,"visceral pleural\ninvolvement\n(crosses lobes)", yesNoLabels, yesNoValues  ))
        g.addView(ValueInput(this,vals,"bronchus invasion\n<2cm from carina", yesNoLabels, yesNoValues  ))
        g.addView(ValueInput(this,vals,"Invades chest\nwall", yesNoLabels, yesNoValues  ))
        g.addView(ValueInput(this,vals,"ipsilateral nodule\nsame lobe", yesNoLabels, yesNoValues  ))
        g.addView(ValueInput(this,vals,"Obstructive\npneumonia\npartial lung", yesNoLabels, yesNoValues  ))
        g.addView(ValueInput(this,vals,"Obstructive\npneumonia\nwhole lung", yesNoLabels, yesNoValues  ))
        g.addView(ValueInput(this,vals,"ipsilateral nodule\ndifferent lobe", yesNoLabels, yesNoValues  ))
        g.addView(ValueInput(this,vals,"Invades mediastinal\norgans", yesNoLabels, yesNoValues  ))

        g.addView(ValueInput(this,vals,"Furthest Node",
                arrayOf("None", "ipsilateral node bronchial/hilar", "ipsilateral mediastinal", "contralateral, supraclavicular\nor scalnene"),
                doubleArrayOf(0.0, 1.0, 2.0, 3.0)))

        // Pleural and intrathoracic both map to 1.0 and print M1a; extrathoracic maps to 2.0 and
        // prints M1b.
        g.addView(ValueInput(this,vals,"Furthest Metastasis",
                arrayOf("None", "Pleural Involvement", "Intrathoracic spread", "Extrathoracic Spread"),
                doubleArrayOf(0.0, 1.0, 1.0, 2.0)))




        // The activity is its own click listener, so pressing Calculate runs onClick.
        addButton(this,"Calculate",g, this)

        resultView = WebView(this)
        g.addView(resultView)

        resultView.loadData("Result will appear here","text/html",  "utf-8")



    }

    override fun onClick(v : View?) {
        // Any missing input reads as 0.0, the same as No, None or size 0.
        val size = (vals[0]?.getVal() ?: 0.0)
        val bronchoCarina = vals[1]?.getVal() ?: 0.0
        val visceralPleural = vals[2]?.getVal() ?: 0.0
        val proxBronch = vals[3]?.getVal() ?: 0.0
        val chestWall = vals[4]?.getVal() ?: 0.0
        val ipsiSameLobe = vals[5]?.getVal() ?: 0.0
        val obstructivePartial = vals[6]?.getVal() ?: 0.0
        val obstructiveWhole = vals[7]?.getVal() ?: 0.0
        val ipsiDiffLobe = vals[8]?.getVal() ?: 0.0
        val medis = vals[9]?.getVal() ?: 0.0
        val n = vals[10]?.getVal() ?: 0.0
        val m = vals[11]?.getVal() ?: 0.0

        var r = ""
        // T category rank: 0 = T0, 1 = T1a, 2 = T1b, 3 = T2a, 4 = T2b, 5 = T3, 6 = T4
        var T: Int

        // Rules run from T4 down, so the first match wins: size 8 with a nodule in a different
        // lobe is T4, not T3.
        if ( ipsiDiffLobe == 1.0 || medis == 1.0) {
            r += "<h1>TNM and Staging Calculator for Lung Cancer</h1><p>based on 7th edition of Lung Cancer Staging<p><size=+2>T4 "
            T = 6
        }
        else if (ipsiSameLobe == 1.0 || obstructiveWhole == 1.0 || chestWall == 1.0 || proxBronch == 1.0 || size > 7) {
            r += "<h1>TNM and Staging Calculator for Lung Cancer</h1><p>based on 7th edition of Lung Cancer Staging<p><size=+2>T3 "
            T = 5
        }
        else if (size > 3 || bronchoCarina == 1.0 || visceralPleural == 1.0 || obstructivePartial == 1.0) {
            // Only size splits T2: a visceral pleura finding with size 2 is T2a, and with size 6
            // it is T2b.
            if (size > 5) {
                r += "<h1>TNM and Staging Calculator for Lung Cancer</h1><p>based on 7th edition of Lung Cancer Staging<p><size=+2>T2b "
                T = 4
            }
            else {
                r += "<h1>TNM and Staging Calculator for Lung Cancer</h1><p>based on 7th edition of Lung Cancer Staging<p><size=+2>T2a "
                T = 3
            }
        }
        else if (size > 2) {
            r += "<h1>TNM and Staging Calculator for Lung Cancer</h1><p>based on 7th edition of Lung Cancer Staging<p><size=+2>T1b "
            T = 2
        }
        else if (size > 0) {
            r += "<h1>TNM and Staging Calculator for Lung Cancer</h1><p>based on 7th edition of Lung Cancer Staging<p><size=+2>T1a "
            T = 1
        }
        else {
            r += "<h1>TNM and Staging Calculator for Lung Cancer</h1><p>based on 7th edition of Lung Cancer Staging<p><size=+2>T0 "
            T = 0
        }


        // Node values outside 1–3 print N0.
        when (n.toInt()) {
            1 -> r += "N1 "
            2 -> r += "N2 "
            3 -> r += "N3 "
            else -> r += "N0 "
        }

        when (m.toInt()) {
            1 -> r += "M1a<br>"
            2 -> r += "M1b<br>"
            else -> r += "M0<br>"
        }

        // Any metastasis gives Stage IV, whatever T and N are.
        if (m > 0) {
            r += "Stage IV<br>"
        }
        else if (n==3.0) {
            r += "Stage IIIB<br>"
        }
        else if (n==2.0) {

            if (T == 6) {
                r += "Stage IIIB<br>"
            }
            else {
                r += "Stage IIIA<br>"
            }
        }
        else if (n == 1.0) {
            // With N1, T3 and T4 (ranks 5 and 6) give IIIA and T2b gives IIB. Every lower rank, T0
            // included, gives IIA.
            if (T > 4) {
                r += "Stage IIIA<br>"
            }
            else if (T == 4) {
                r += "Stage IIB<br>"
            }
            else {
                r += "Stage IIA<br>"
            }
        }
        else {
            // With N0, a T0 result adds no stage line.
            if (T == 6) {
                r += "Stage IIIA<br>"
            }
            else if (T == 5) {
                r += "Stage IIB<br>"
            }
            else if (T == 4) {
                r += "Stage IIA<br>"
            }
            else if (T == 3) {
                r += "Stage IB<br>"
            }
            else if (T > 0) {
                r += "Stage IA<br>"
            }
        }


        // Every T branch starts r with the heading, so the result always has it.
        resultView.loadData(r, "text/html",  "utf-8")
    }
}
