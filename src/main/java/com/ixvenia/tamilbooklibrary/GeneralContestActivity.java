/*
 * Shows a contest web page in an embedded WebView and lets the user share its address. onCreate
 * loads a banner ad, then turns off JavaScript and file access and turns on zoom and the wide
 * viewport. It loads the page only when the connection check reports a network; otherwise it shows
 * a toast. The share icon sends the address as plain text through the system chooser. An inner
 * WebViewClient subclass repeats the connection check and settings for each navigation and closes
 * the progress dialog when loading finishes or fails.
 */
package com.ixvenia.tamilbooklibrary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class GeneralContestActivity extends Activity 
{
	AlertDialogManager alert = new AlertDialogManager();	
	///// Connection detector
	ConnectionDetector cd = new ConnectionDetector(this);	
	/**
	 * Holds the result of the most recent connection check and is overwritten on each check.
	 */
	Boolean isInternetPresent;
	ProgressDialog dialog;
    /**
     * The same address is both loaded and shared, so the click listener reads this field at click
     * time.
     */
    String marketLink;
    ImageView imgShare;
	WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.generalcontest);
		
		//// Adview
		AdView av = (AdView)findViewById(R.id.adView);
		AdRequest ar = new AdRequest.Builder().build();
		av.loadAd(ar);
		
		marketLink = "http://www.publisher.example/htmlurls/TBLContest2019.html";		
		imgShare = (ImageView)findViewById(R.id.imgShare);
		
		webView = (WebView)findViewById(R.id.webView);
		webView.getSettings().setBuiltInZoomControls(true);  
		// Setting a client keeps link taps inside this WebView instead of handing them to an
		// external browser.
		webView.setWebViewClient(new WebViewClient());
		
		///// Disallow access
		webView.getSettings().setJavaScriptEnabled(false); 
		// File URLs may not read other file URLs or any other origin, and general file access is
		// off, so the loaded page cannot reach local files.
		webView.getSettings().setAllowFileAccessFromFileURLs(false); 
		webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		webView.getSettings().setAllowFileAccess(false);
		
		
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// Overview mode with the wide viewport makes the page open zoomed out to fit the screen
		// width.
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		// Scrollbars are drawn over the content at the edge, so they take no layout space.
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		
		// The check runs once here. If it fails, nothing is loaded and the WebView stays blank
		// until the activity is created again.
		isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent)
		{				
			// clearCache(true) also deletes the disk cache, so the page is fetched fresh;
			// clearHistory empties the WebView's back list.
			webView.clearCache(true);
            webView.clearHistory();  	
            Toast.makeText(getApplicationContext(), "Please wait...page is loading..", Toast.LENGTH_LONG).show();
            webView.loadUrl(marketLink); 	
		 }
		else
		 {				 
			 Toast.makeText(getApplicationContext(), "No internet connection available", Toast.LENGTH_LONG).show();			 
		 }
		
		imgShare.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
	            sharingIntent.setType("text/plain");
	            // The shared text is a heading line, a newline, then the page address.
	            String shareBody = "Tamil Short Story Contest \n" + marketLink; 
	            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Short Story Contest by Tamil Book Library - Participate and win cash prizes");
	            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
	            // createChooser shows the app picker every time, even when the user has set a
	            // default share target.
	            startActivity(Intent.createChooser(sharingIntent, ("Share via")));
	    		 }
	    	});
	}
	
	@Override
    public void onBackPressed() {        
		
        super.onBackPressed();            
        finish();
    }
	
	
	/**
	 * Intercepts every navigation: when online, it clears cache and history, reapplies the
	 * settings, and loads the URL itself; when offline, it only shows a toast.
	 */
	private class MyWebViewClient extends WebViewClient {  
	     @Override  
	   public boolean shouldOverrideUrlLoading(WebView view, String url) {  
	    isInternetPresent = cd.isConnectingToInternet();
		
		if (isInternetPresent)
		{				
			view.clearCache(true);
			view.clearHistory();
			
			///// Disallow access
			webView.getSettings().setJavaScriptEnabled(false); 
			webView.getSettings().setAllowFileAccessFromFileURLs(false); 
			webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
			webView.getSettings().setAllowFileAccess(false);
			
			view.getSettings().setSupportZoom(true);
			view.getSettings().setBuiltInZoomControls(true);
			
			view.setHorizontalScrollBarEnabled(true);
			view.setVerticalScrollBarEnabled(true);

			view.loadUrl(url);
		 }
		else
		 {				 
			 Toast.makeText(getApplicationContext(), "No internet connection available", Toast.LENGTH_LONG).show();			 
		 }

	    // Returning true tells the WebView the host has handled the URL, so the page is loaded
	    // only by the loadUrl call above.
	    return true;
	    }
	     
	     public void onPageFinished(WebView
	               view, String url)
	      {
	          // Closes the progress dialog only if it is showing, so a finished load with no
	          // dialog open does nothing.
	          if (dialog.isShowing()) {
	              dialog.dismiss();
	          }
	      }
	     
	     public void onPageStarted(WebView view, String url, Bitmap favicon){  
	          Toast.makeText(getApplicationContext(), "Please wait...page is loading..", Toast.LENGTH_LONG).show();
	      }  
	 
	 @Override  
	    public void onReceivedError(WebView view, int errorCode,
	           String description, String failingUrl) { 

	          if (dialog.isShowing()) {
	               dialog.dismiss();
	          }
		     
		     Toast.makeText(getApplicationContext(), "Error. Server may be Busy or temporarily down. Please try after sometime.", Toast.LENGTH_LONG).show();
		     
	          // The toast is shown first, then the default error handling still runs.
	          super.onReceivedError(view, errorCode, description, failingUrl);   
	    }  
	   
	} 
}
