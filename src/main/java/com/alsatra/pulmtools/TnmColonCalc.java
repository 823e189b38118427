/*
 * Computes lung cancer TNM staging from a form. startMainMenu adds twelve ValueInput rows that
 * share the vals array. onClick reads those rows back by position, picks the T category from the
 * tumor size and the yes/no findings, and appends N and M. It then maps the combination to a stage
 * and shows it as HTML in the WebView. The order in which rows are added fixes their indices, so
 * adding or reordering a row means updating every vals[i] read in onClick.
 */
package com.alsatra.pulmtools;

import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

public class TnmColonCalc extends CalcActivity implements OnClickListener{

	@Override
	public void startMainMenu() {

		setContentView(R.layout.main);
		// Twelve slots, one for each row added below: index 0 is size, 1 to 9 are the yes/no
		// findings, 10 is node and 11 is metastasis.
		vals = new ValueInput[12];
		String [] yn = {"No", "Yes"};
		double [] ynd = {0,1};
		
		LinearLayout l = findViewById(R.id.mainLayout);


		TableLayout tbl = new TableLayout(this);
		l.addView(tbl);

		// onClick tests this value against 2, 3, 5 and 7, and a value of 0 or less gives T0.
		tbl.addView(new ValueInput(this, vals, "Tumor Size", 1.5,
				new String[]{"cm", "in"},
				new double[]{1, 2.54}));

		tbl.addView(new ValueInput(this, vals, "bronchus invasion\n>2cm from carina", yn, ynd));

		tbl.addView(new ValueInput(this, vals, "visceral pleural\ninvolvement\n(crosses lobes)", yn, ynd));
		
		
		tbl.addView(new ValueInput(this, vals, "bronchus invasion\n<2cm from carina", yn, ynd));

		tbl.addView(new ValueInput(this, vals, "Invades chest\nwall", yn, ynd));

		tbl.addView(new ValueInput(this, vals, "ipsilateral nodule\nsame lobe", yn, ynd));
		
		
		tbl.addView(new ValueInput(this, vals, "Obstructive\npneumonia\npartial lung", yn, ynd));
		
		tbl.addView(new ValueInput(this, vals, "Obstructive\npneumonia\nwhole lung", yn, ynd));
		
		tbl.addView(new ValueInput(this, vals, "ipsilateral nodule\ndifferent lobe", yn, ynd));
		
		tbl.addView(new ValueInput(this, vals, "Invades mediastinal\norgans", yn, ynd));
		
		

		tbl.addView(new ValueInput(this, vals, "Furthest Node",
				new String[] { 
				"None",
				"ipsilateral node bronchial/hilar",
				"ipsilateral mediastinal",
				"contralateral, supraclavicular\nor scalnene"}, 
				new double[]{0,1,2,3}));

		// Pleural and intrathoracic spread both map to 1, so either one gives M1a, while
		// extrathoracic spread maps to 2 and gives M1b.
		tbl.addView(new ValueInput(this, vals, "Furthest Metastasis",
				new String [] {
				"None",
				"Pleural Involvement",
				"Intrathoracic spread",
				"Extrathoracic Spread"},
				new double [] {0,1,1,2}));


		
		addButton(this, "Calculate", tbl, this);
		
		resultView = new WebView(this);
		tbl.addView(resultView);
		
		resultView.loadData("Result will appear here", "text/html", "utf-8");


		// ad
		insertAd(tbl, "LungTNM");
	}

	@Override
	public void onClick(View v) {
		
		double size = vals[0].getVal();
		double invS = vals[1].getVal();
		double visc = vals[2].getVal();
		double invB = vals[3].getVal();
		double invW = vals[4].getVal();
		double ipsS = vals[5].getVal();
		double obstS = vals[6].getVal();
		double obstB = vals[7].getVal();
		double ipsD = vals[8].getVal();
		double invM = vals[9].getVal();

		double n = vals[10].getVal();
		double m = vals[11].getVal();

		String res = "<h1>TNM and Staging Calculator for Lung Cancer</h1><p>based on 7th edition of Lung Cancer Staging<p><size=+2>";
		// t holds the T category as an ordered code (0 T0, 1 T1a, 2 T1b, 3 T2a, 4 T2b, 5 T3, 6 T4)
		// so the stage logic can compare categories numerically.
		double t;
		
		// The checks run from the most severe category down and the first match wins, so an 8 cm
		// tumor with mediastinal invasion is T4, not T3.
		if (ipsD == 1||invM==1){
			t= 6;
			res += "T4 ";
		} else if (ipsS == 1|| obstB==1||
				invW==1||invB==1||
				size > 7){
			t= 5;
			res += "T3 ";
		} else if (size>3||
				invS==1||
				visc==1||
				obstS==1){
			// Within T2, only size splits a and b: a 4 cm tumor with pleural involvement is T2a,
			// and a 6 cm tumor is T2b.
			if (size>5){
				t=4;
				res += "T2b ";
			} else {
				t= 3;
				res += "T2a ";
			}
		} else if (size>2){
			t=2;
			res += "T1b ";
		} else if (size>0){
			t=1;
			res += "T1a ";
		} else{
			t=0;
			res += "T0 ";
		}

		if(n==3)
			res += "N3 ";
		else if(n==2)
			res += "N2 ";
		else if(n==1)
			res += "N1 ";
		else 
			res += "N0 ";

		if(m==2)
			res +="M1b<br>";
		else if(m==1)
			res +="M1a<br>";
		else 
			res +="M0<br>";
		
		// Any metastasis gives stage IV whatever the T and N values are, so this test must come
		// first.
		if(m>0)
			res +="Stage IV<br>";
		else if(n==3)
			res += "Stage IIIB<br>";
		else if(n==2){
			if (t==6)
				res += "Stage IIIB<br>";
			else 
				res += "Stage IIIA<br>";
		}else if(n==1){
			// With N1, T3 or T4 (t 5 or 6) gives IIIA and T2b gives IIB; anything lower, including
			// T0, gives IIA.
			if(t>4)
				res += "Stage IIIA<br>";
			else if(t==4)
				res += "Stage IIB<br>";
			else
				res += "Stage IIA<br>";
		}else{
			// With N0 and T0 (t = 0), no branch matches, so no stage line is added.
			if(t==6)
				res += "Stage IIIA<br>";
			else if(t==5)
				res += "Stage IIB<br>";
			else if(t==4)
				res += "Stage IIA<br>";
			else if (t==3)
				res += "Stage IB<br>";
			else if (t>0)
				res += "Stage IA<br>";
		}
		// Each calculation replaces the WebView's whole content, including the placeholder text.
		resultView.loadData(res, "text/html", "utf-8");
	
	}
}
