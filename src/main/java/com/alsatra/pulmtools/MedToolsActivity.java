/*
 * Builds the app's main menu: a title followed by a column of buttons, each of which opens another
 * activity through go, then a spacer and two ad views. The same screen also keeps one app-wide
 * flag, ValueInput.autoChange, in a private preferences file. The flag is read every time the menu
 * is built and written back when the activity stops, so a value changed on any screen survives a
 * restart. startMainMenu overrides the parent's hook for building the screen.
 */
package com.alsatra.pulmtools;

import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MedToolsActivity extends CalcActivity {

	/**
	 * loadSettings and saveSettings both use this file name, so renaming it in one place would
	 * lose the saved value.
	 */
	static String prefFile = "medtoolssettings";

	TextView tv;
	String titleString = "Medical Tools";


	@Override
	public void startMainMenu() {

		setContentView(R.layout.main);
		
		LinearLayout l = findViewById(R.id.mainLayout);
		// This runs before any button can open another screen, so those screens see the stored
		// flag rather than the static default.
		loadSettings();

		l.addView(new TitleView(this, titleString));

		addButton(this, "Pulmonary", l, new OnClickListener(){
			@Override
			public void onClick(View v) { go(PulmToolsActivity.class);}});
		addButton(this, "Nephrology", l, new OnClickListener(){
			@Override
			public void onClick(View v) { go(RenalToolsActivity.class);}});
		addButton(this, "Critical Care", l, new OnClickListener(){
			@Override
			public void onClick(View v) { go(CritCareActivity.class);}});
		addButton(this, "Anesthesia", l, new OnClickListener(){
			@Override
			public void onClick(View v) { go(AnesthesiaTools.class);}});
		addButton(this, "Neurology", l, new OnClickListener(){
			@Override
			public void onClick(View v) { go(NeurologyToolsActivity.class);}});
		addButton(this, "Cardiology", l, new OnClickListener(){
			@Override
			public void onClick(View v) { go(CardiologyToolsActivity.class);}});
		addButton(this, "Oncology", l, new OnClickListener(){
			@Override
			public void onClick(View v) { go(OncologyToolsActivity.class);}});
		addButton(this, "Infectious Disease", l, new OnClickListener(){
			@Override
			public void onClick(View v) { go(IDToolsActivity.class);}});
		addButton(this, "Hematology", l, new OnClickListener(){
			@Override
			public void onClick(View v) { go(HemeToolsActivity.class);}});
		addButton(this, "Nutrition &\nBody measurements", l, new OnClickListener(){
			@Override
			public void onClick(View v) { go(NutritionTools.class);}});
		addButton(this, "Gastroenterology", l, new OnClickListener(){
			@Override
			public void onClick(View v) { go(GITools.class);}});
		addButton(this, "Unit Conversion", l, new OnClickListener(){
			@Override
			public void onClick(View v) { go(UnitConversionActivity.class);}});

		addButton(this, "Obstetrics", l, new OnClickListener(){
			@Override
			public void onClick(View v) { go(ObTools.class);}});
		
		addButton(this, "Psychiatry", l, new OnClickListener(){
			@Override
			public void onClick(View v) { go(PsychTools.class);}});


		addButton(this, "Calculator", l, new OnClickListener(){
			@Override
			public void onClick(View v) { go(Calculator.class);}});
		addButton(this, "Settings", l, new OnClickListener(){
			@Override
			public void onClick(View v) { go(SetSettings.class);}});


		// An empty text line only adds vertical space between the last button and the ads.
		tv = new TextView(this);
		tv.setText("\n");
		l.addView(tv);

		// ad
		insertAd(l, "MedToolsMainScreen");
		
		insertAd2(l);
	}

	void loadSettings(){

		// Save and load must use the same file name and key.
		SharedPreferences settings = getSharedPreferences(prefFile,MODE_PRIVATE);
		// When nothing has been saved yet, for example on first launch, the flag defaults to true.
		ValueInput.autoChange = settings.getBoolean("autoChangeUnit", true);

	}
	void saveSettings(){
		SharedPreferences settings = getSharedPreferences(prefFile,MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("autoChangeUnit", ValueInput.autoChange);

		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// onStop does not block on file I/O.
		editor.apply();
	}

	@Override
	protected void onStop() {
		super.onStop();
		saveSettings();
	}
}
