/*
 * Shows a full-screen ad page: a "Skip Ads" button that closes the activity, above a
 * JavaScript-enabled WebView that loads the URL in the static field. Because insertWallAd is
 * static, other activities can embed the same view. The class also carries a button helper, two
 * decimal-truncation helpers and a go method that starts another activity.
 */
package com.alsatra.pulmtools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

public class WallAdActivity extends Activity {
	
	

	static String leadBolt="http://ad.leadboltads.net/show_app_wall?section_id=YOUR_SECTION_ID";
			

	WallAdActivity self;

	WebView resultView;

	ValueInput[] vals;



	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		LinearLayout l = findViewById(R.id.mainLayout);
		
		
		addButton(this, "Skip Ads", l, new OnClickListener(){
			@Override
			public void onClick(View v) {finish();}});
		
		
		insertWallAd(this, l);
		
	}

	
	public static void insertWallAd(Activity activity, ViewGroup l){
		
		WebView web = new WebView(activity);
		web.getSettings().setJavaScriptEnabled(true);
		l.addView(web);
		web.loadUrl(leadBolt);

	}

	/**
	 * When parent is null, the button is still returned, but it has no text, no listener and is
	 * not attached to any view.
	 */
	public Button addButton(Context c, String text, ViewGroup parent, OnClickListener cl){
		Button b = new Button(c);
		if (parent != null){
			b.setText(text);
			if (cl != null)
				b.setOnClickListener(cl);
			parent.addView(b);
		}
		return b;
	}



	/**
	 * This truncates rather than rounds: 2.999 becomes 2.99, and -1.234 becomes -1.23 because the
	 * int cast cuts toward zero.
	 */
	public double twoDec (double d){
		return (int) (d*100)/100.0;
	}

	/**
	 * n sets the power of ten, for example n = 3 gives p = 1000, so 1.23456 becomes 1.234.
	 */
	public double nDec(double d, int n){
		int p = (int) Math.pow(10, n);
		return ((int) (d*p)) / (double)p;
	}


	void go(Class<?> c){
		startActivity(new Intent(this, c));
	}

}
