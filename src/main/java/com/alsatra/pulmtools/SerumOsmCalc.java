/*
 * Serum osmolarity is 2 * Na + BUN / 2.8 + glucose / 18, and the defaults give about 289.1.
 */
package com.alsatra.pulmtools;

public class SerumOsmCalc extends MathCalc {
	
	@Override
	public void startMainMenu(){
		testName = "Serum Osmolarity"; 
		eq = "a 2 * b 2.8 / c 18 / + +";
		
		super.startMainMenu();
		addInputs(this, tbl, new String[] {"Na", "BUN", "Glu"}, 
				new double[] {140, 10, 100});
		
		addButton(this, "Calculate", tbl, this);
		tbl.addView(resultView);
		ansD = 2;
	}

}
