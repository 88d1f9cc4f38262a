/*
 * Menu of eight category images. Each tap starts KidsMain with the extra "articlecategory" set to
 * one of CAT1 through CAT8. onCreate also loads a banner ad and configures the rating prompt.
 * Pressing back closes the screen.
 */
package com.ixvenia.tamilbooklibrary;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.tjeannin.apprate.AppRate;

public class KidsActivity extends Activity{
	
	/**
	 * Kept as a field after onCreate assigns it, unlike the local ad views in the other screens.
	 */
	AdView av;
	ImageView cat1;
	ImageView cat2;
	ImageView cat3;
	ImageView cat4;
	ImageView cat5;
	ImageView cat6;
	ImageView cat7;
	ImageView cat8;
	String countString = "";
	
	@Override
	public void onResume() {
	    super.onResume();
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kids);	
		
		//// Adview
		av = (AdView)findViewById(R.id.adView);
		AdRequest ar = new AdRequest.Builder().build();
		av.loadAd(ar);
		
		// Rating prompt settings: no minimum day wait, at least 20 launches, and not shown after a
		// crash; init applies them each time this screen is created.
		new AppRate(this)
	    .setShowIfAppHasCrashed(false)
	    .setMinDaysUntilPrompt(0)
	    .setMinLaunchesUntilPrompt(20)
	    .init();
		
		// Looked up once; each id must exist in the kids layout, or the setOnClickListener calls
		// below would throw.
		cat1 = (ImageView)findViewById(R.id.cat1);
		cat2 = (ImageView)findViewById(R.id.cat2);
		cat3 = (ImageView)findViewById(R.id.cat3);
		cat4 = (ImageView)findViewById(R.id.cat4);
		cat5 = (ImageView)findViewById(R.id.cat5);
		cat6 = (ImageView)findViewById(R.id.cat6);
		cat7 = (ImageView)findViewById(R.id.cat7);
		cat8 = (ImageView)findViewById(R.id.cat8);
		
		// The eight listeners differ only in the category code. The extra key and code are the
		// only link to the chosen image, so changing either changes what the started screen
		// receives.
		cat1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// An explicit intent started from this activity's context, so the new screen opens
				// on the same task above this menu.
				Intent inten = new Intent(KidsActivity.this,KidsMain.class);				
				inten.putExtra("articlecategory", "CAT1");
				KidsActivity.this.startActivity(inten);
			}
		});
		
		cat2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent inten = new Intent(KidsActivity.this,KidsMain.class);				
				inten.putExtra("articlecategory", "CAT2");				
				KidsActivity.this.startActivity(inten);
			}
		});
		
		cat3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent inten = new Intent(KidsActivity.this,KidsMain.class);				
				inten.putExtra("articlecategory", "CAT3");
				KidsActivity.this.startActivity(inten);
			}
		});
		
		cat4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent inten = new Intent(KidsActivity.this,KidsMain.class);				
				inten.putExtra("articlecategory", "CAT4");
				KidsActivity.this.startActivity(inten);
			}
		});
		
		cat5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent inten = new Intent(KidsActivity.this,KidsMain.class);				
				inten.putExtra("articlecategory", "CAT5");
				KidsActivity.this.startActivity(inten);
			}
		});
		cat6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent inten = new Intent(KidsActivity.this,KidsMain.class);				
				inten.putExtra("articlecategory", "CAT6");
				KidsActivity.this.startActivity(inten);
			}
		});
		cat7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent inten = new Intent(KidsActivity.this,KidsMain.class);				
				inten.putExtra("articlecategory", "CAT7");
				KidsActivity.this.startActivity(inten);
			}
		});
		cat8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent inten = new Intent(KidsActivity.this,KidsMain.class);				
				inten.putExtra("articlecategory", "CAT8");
				KidsActivity.this.startActivity(inten);
			}
		});
	}
	
	/**
	 * Wraps startActivity so a missing target activity yields false instead of an
	 * ActivityNotFoundException.
	 */
	private boolean MyStartActivity(Intent aIntent) {
	    try {
	      startActivity(aIntent);	      
	      return true;
	    }
	    catch (ActivityNotFoundException e) {	    
	      return false;
	    }
		  }
	
	@Override
    public void onBackPressed() {        
		
        // The default back handling runs, then finish makes sure this menu is closed.
        super.onBackPressed();    
        finish();
    }
	
}
