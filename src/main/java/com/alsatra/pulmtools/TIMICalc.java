/*
 * Builds the TIMI risk score screen from seven yes/no inputs worth 0 or 1 each, which a postfix
 * expression sums. The risk table in learningPoint is shown in the result area before any
 * calculation.
 */
package com.alsatra.pulmtools;

public class TIMICalc extends MathCalc {
	
	@Override
	public void startMainMenu(){
		// Six additions over the seven letters a to g give a total from 0 to 7, one point per
		// input in the order they are added.
		eq = "abcdefg++++++";
		testName = "TIMI Risk Score";
		
		// %25 stands for a literal percent sign, because loadData percent-decodes its HTML.
		learningPoint = "0-1: 4.7%25 risk<br>2: 8.3%25<br>3: 13.2%25" +
				"<br>4:19.9%25<br>5: 26%25 risk of recurrent MI requirnig revascularization."
				+ "<br>CAD Risk Factors: hypertension or use of antihypertensive meds,"
				+ " cigarette smoknig, HDL < 40, diabetes, family history of premature CAD";
		
		super.startMainMenu();
		tbl.addView(new ValueInput(this,vals, "Age >= 65",
				new String[]{"No", "Yes"}, 
				new double[] {0, 1}));
		tbl.addView(new ValueInput(this, vals, "ASA use within 7 days", 
				new String[]{"No", "Yes"}, 
				new double[] {0, 1}));
		tbl.addView(new ValueInput(this, vals, "2 angina episodes\nin last 24 hours", 
				new String[]{"No", "Yes"}, 
				new double[] {0, 1}));
		tbl.addView(new ValueInput(this, vals, "0.5mm ST changes", 
				new String[]{"No", "Yes"}, 
				new double[] {0, 1}));
		tbl.addView(new ValueInput(this, vals, "elevated cardiac enzymes", 
				new String[]{"No", "Yes"}, 
				new double[] {0, 1}));
		tbl.addView(new ValueInput(this, vals, "known CAD", 
				new String[]{"No", "Yes"}, 
				new double[] {0, 1}));
		tbl.addView(new ValueInput(this, vals, "3 or more cardiac risk factors\nSee belows", 
				new String[]{"No", "Yes"}, 
				new double[] {0, 1}));
		
		addButton(this, "Calculate", tbl, this);
		tbl.addView(resultView);
		resultView.loadData("Result will appear here<br><br>" + learningPoint,
				"text/html", "utf-8");
	}

}
