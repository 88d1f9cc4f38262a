/*
 * Shows one author's detail screen from values passed in the launching Intent, which are copied
 * into static fields in onCreate. A banner ad is requested, then the name, a fixed heading and the
 * description are rendered as HTML, converted through TamilFontUtil with the Bamini asset font on
 * API 15 and below, and set as given on newer devices. The picture is looked up as a drawable
 * resource by name, falling back to decoding it as a file path. The other lifecycle overrides only
 * call their superclass, with onBackPressed also calling finish.
 */
package com.ixvenia.tamilbooklibrary;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class MyAuthorActual extends Activity
{
	AdView av;
	ImageView imgBook;
	TextView txtBookName,txtBookShortText,welcometext;
	static String authorextra,authorengname;
	AlertDialogManager alert  = new AlertDialogManager();
	String articleId;
	/**
	 * Static, so each onCreate overwrites the values left by the previous author screen.
	 */
	static String authorid,authorname,authordescription,authorimage;
	ScrollView sclDetail;
	TamilFontUtil tfUtil = new TamilFontUtil();
	String finalBookURL="";
	Random rand = new Random();
	
    int currentapiVersion = 0;
    /**
     * Set in onCreate: 1 means the device is above API 15 and text is shown directly; 2 means API
     * 15 or below and text goes through the font conversion.
     */
    int currentapiindicator=1;
	
	@Override
	  protected void onResume() {
	    super.onResume();
	    }
	
	@Override
		public void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.authoractual);

			av=(AdView)this.findViewById(R.id.adView);
	    	AdRequest adRequest = new AdRequest.Builder().build();
	    	av.loadAd(adRequest);
	    	
	    	 
	    	
	    	// The typeface is loaded every time, but it is applied only in the API 15 and below
	    	// branch.
	    	Typeface face = Typeface.createFromAsset(this.getAssets(), "fonts/Bamini.ttf");

			imgBook = (ImageView)findViewById(R.id.imgBook);	
			txtBookName = (TextView)findViewById(R.id.txtBookName);
			txtBookShortText = (TextView)findViewById(R.id.txtBookShortText);
		    
		    welcometext = (TextView)findViewById(R.id.welcometext);
			
			sclDetail = (ScrollView)findViewById(R.id.sclDetail);
			sclDetail.setVisibility(View.VISIBLE);

			 Intent intent = getIntent();
			 // These keys must match the extras MyAuthorMain puts on the row-click Intent; a
			 // missing extra leaves the field null.
			 authorname = intent.getStringExtra("bookname");
			 authorimage = intent.getStringExtra("bookimage");
			 authordescription = intent.getStringExtra("booktext");
			 authorextra = intent.getStringExtra("authorextra");
			 authorengname = intent.getStringExtra("authorengname");

			 currentapiVersion = android.os.Build.VERSION.SDK_INT;
				 
				// API 15 and below show Tamil through the converted Bamini font
				if (currentapiVersion > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) 
		            currentapiindicator = 1;
		    	else
		     		currentapiindicator = 2;

				TamilFontUtil tfUtil = new TamilFontUtil();
			// Reached only when currentapiindicator is 2.
			if(currentapiindicator>1)
			{
				 
				 
					txtBookName.setTypeface(face);
					txtBookShortText.setTypeface(face);
					welcometext.setTypeface(face);
					
					String articleTitle = tfUtil.convertTamilString(authorname);
					txtBookName.setText(Html.fromHtml("<font color='#21277C'><b>  "+articleTitle+"</b></font>"));		
					
					String weltext = tfUtil.convertTamilString("எழுத்தாளர் விவரம்");
					welcometext.setText(Html.fromHtml("<font color='white'><b>  "+weltext+"</b></font>"));
					
					String booktextstr = tfUtil.convertTamilString(authordescription);
					txtBookShortText.setText(Html.fromHtml("<font color='#4200A'><b>  "+booktextstr+"</b></font>"));
				 
				
			}	
			else
			{
				txtBookName.setText(Html.fromHtml("<font color='#21277C'><b>  "+authorname+"</b></font>"));		
				 
		    	welcometext.setText(Html.fromHtml("<font color='white'><b>எழுத்தாளர் விவரம்</b></font>"));
				
				// The description gets no font wrapper here, so any markup stored with it is
				// rendered by fromHtml as written.
				txtBookShortText.setText(Html.fromHtml(authordescription));
				 
			}


			
		    BitmapFactory.Options options = new BitmapFactory.Options();
		    // Used only by the decodeFile branch below, where it shrinks each side by 8, e.g. an
		    // 800x600 file decodes to 100x75.
		    options.inSampleSize = 8;
		    options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		    // getIdentifier returns 0 when no drawable has this name, and the value is then
		    // treated as a file path instead.
		    int imagePreview = getApplicationContext().getResources().getIdentifier(authorimage, "drawable", getApplicationContext().getPackageName());
		      
		    if(imagePreview!=0)
		    { 
		    	imgBook.setScaleType(ImageView.ScaleType.FIT_XY);
			    imgBook.setImageResource(imagePreview);
			     
		    }
		    else
		    {

		    Bitmap bitmap ;
		    // decodeFile returns null when the path cannot be decoded, and setImageBitmap(null)
		    // leaves the ImageView empty.
		    bitmap = BitmapFactory.decodeFile(authorimage, options);
			imgBook.setImageBitmap(bitmap);
			imgBook.setScaleType(ImageView.ScaleType.FIT_XY);
		    }
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
	  super.onConfigurationChanged(newConfig);
	}
	
	public void onBackPressed() 
	{
	    super.onBackPressed();
	     finish();
	  }
	
	@Override 
	public void onRestart() 
	{
	   super.onRestart();
	  }
	
	@Override 
	public void onStart() 
	{
	   super.onStart();       
	}
	
	@Override 
	public void onPause() 
	{
	   super.onPause();       
	}

	@Override 
	public void onStop() 
	{ 
		super.onStop();       
	}
	
	@Override 
	public void onDestroy() 
	{
		super.onDestroy();       
	}
	 
	
}
