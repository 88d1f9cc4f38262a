/*
 * Shows a book inside a WebView by loading the Google Docs viewer with the book's address from the
 * "finalBookURL" intent extra, only when ConnectionDetector reports a connection. The title bar
 * shows a shortened book name; on API level 15 or lower it is converted with TamilFontUtil and
 * drawn in the Bamini typeface. The WebView keeps navigation inside itself, with zoom and wide
 * viewport enabled.
 */
package com.ixvenia.tamilbooklibrary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ReadOnlinePDF extends Activity {
	
	TextView welcometext;
	WebView webView;
	String finalurl;
	String bookname;
	String marketLink;
	ProgressDialog dialog;
	AlertDialogManager alert = new AlertDialogManager();
	// Internet detector
	ConnectionDetector cd = new ConnectionDetector(this);
	// creating Boolean object
	Boolean isInternetPresent;
	int currentapiVersion=0;
	int currentapiindicator=1;
	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.readonlinepdf);
		
		welcometext = (TextView) findViewById(R.id.welcometext);
		
		AdView av = (AdView) findViewById(R.id.adView);
		
		AdRequest ar = new AdRequest.Builder().build();
		av.loadAd(ar);
		
		Intent ia = getIntent();
		finalurl = ia.getStringExtra("finalBookURL");
		bookname = ia.getStringExtra("bookname");
		
		Typeface baminiFace = Typeface.createFromAsset(getAssets(),"fonts/Bamini.ttf");
		TamilFontUtil tfUtil = new TamilFontUtil();
		
		currentapiVersion = android.os.Build.VERSION.SDK_INT;


		// ICE_CREAM_SANDWICH_MR1 is API level 15, so the indicator is 1 above it and 2 at or below
		// it; only 2 selects the Bamini path.
		if (currentapiVersion > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
			 currentapiindicator=1;
			}else{
			
				currentapiindicator=2;
				}
		

		String trimmedName = bookname.trim();
		// The trimmed name keeps at most 10 characters and always gains "...": "A Long Book Title"
		// becomes "A Long Boo..." and "Tales" becomes "Tales...".
		bookname= (trimmedName.length() > 10 ? trimmedName.substring(0,10) : trimmedName) + "...";
		if(currentapiindicator > 1){
			welcometext.setTypeface(baminiFace);
			welcometext.setText(tfUtil.convertTamilString(bookname));
		}else{
			welcometext.setText(bookname);
		}
		
		// The viewer receives the book's address as its url query parameter.
		marketLink = "https://docs.google.com/viewer?url=" + finalurl;
		
		webView=(WebView)findViewById(R.id.webView);
		webView.getSettings().setBuiltInZoomControls(true);
		// A plain WebViewClient makes links open inside this WebView instead of an external
		// browser.
		webView.setWebViewClient(new WebViewClient());

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);

		webView.getSettings().setLoadWithOverviewMode(true); 
		webView.getSettings().setUseWideViewPort(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		
		// get Internet status
		isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent) {
			// Cache and history are cleared before each load, so the book is fetched fresh.
			webView.clearCache(true);
			webView.clearHistory();
			Toast.makeText(getApplicationContext(),
					"Please wait...Book is loading..", Toast.LENGTH_LONG).show();
			webView.loadUrl(marketLink);
		}else{
			Toast.makeText(getApplicationContext(),
					"No internet connection available", Toast.LENGTH_LONG).show();
		}
	
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	/**
	 * Checks the connection again on every link and loads it in the same view; returning true
	 * tells the WebView the navigation was handled here.
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// get Internet status
			isInternetPresent = cd.isConnectingToInternet();
			if (isInternetPresent) {
				view.clearCache(true);
				view.clearHistory();
				view.getSettings().setJavaScriptEnabled(true);
				view.getSettings().setSupportZoom(true);
				view.getSettings().setBuiltInZoomControls(true);
				view.setHorizontalScrollBarEnabled(true);
				view.setVerticalScrollBarEnabled(true);
				view.loadUrl(url);
			}else{
				Toast.makeText(getApplicationContext(),
						"No internet connection available", Toast.LENGTH_LONG).show();
			}
			return true;
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			if (ReadOnlinePDF.this.dialog.isShowing()) {
				ReadOnlinePDF.this.dialog.dismiss();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			
				Toast.makeText(getApplicationContext(),
						"Please wait...Book is loading..", Toast.LENGTH_LONG).show();
			
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description,
				String failingUrl) {
			if (ReadOnlinePDF.this.dialog.isShowing()) {
				ReadOnlinePDF.this.dialog.dismiss();
			}
			// The toast is shown before the default handling runs.
			Toast.makeText(getApplicationContext(),
					"Error. Server may be Busy or temporarily down. Please try after sometime.", Toast.LENGTH_LONG).show();
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}


}
