/*
 * Shows the about screen. onCreate inflates the aboutus layout, starts a banner ad request on its
 * AdView, and fills a TextView with the about text after HTML parsing.
 */
package com.ixvenia.tamilbooklibrary;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AboutApp extends Activity {
	TextView txtAbout;
	AlertDialogManager alert = new AlertDialogManager();
	/**
	 * Holds HTML markup (<br />, &copy;), so it only renders properly after going through
	 * Html.fromHtml.
	 */
	String aboutContent = "Tamil Book Library is an eBook Library Android Application created with a vision to make the Nationalized and   copyright or royalty free Tamil eBooks easily accessible in the android based handheld devices for the Tamil Mobile Users community." +
			"Designed and developed by Example Software (www.example-software.example). India. <br /><br />Please contact us for any queries contact@example-software.example. <br /><br /> If you would like to donate us to improve this application further, " +
			"please contact us at contact@example-software.example <br /><br />&copy; 2021 Tamil Book Library App. All rights reserved.";


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus);
		// The adView id has to exist in the aboutus layout, or findViewById returns null and
		// loadAd fails.
		AdView av = findViewById(R.id.adView);
	      //Load Ad in Background
	      AdRequest ar = new AdRequest.Builder().build();
	      av.loadAd(ar);
		// This lookup only works after setContentView above, because findViewById searches the
		// layout that is already set.
		txtAbout=findViewById(R.id.txtAbout);
		txtAbout.setText(Html.fromHtml(aboutContent));
	}
	@Override
	public void onBackPressed() {
	    super.onBackPressed();
	  finish();
	}
}
