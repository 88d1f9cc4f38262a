/*
 * Builds the home screen of the article section: it loads the layout, starts a banner ad request,
 * picks how Tamil labels are rendered for the running Android version, and wires each menu entry
 * to a destination screen. Each destination can be reached twice, through its text label and
 * through its icon, and each pair launches the same activity with the same extras. The API level
 * check must run before the labels are filled, because the indicator it sets decides between
 * Bamini text and plain Unicode text. All setup happens once in onCreate, while onResume and
 * onDestroy only call their superclass.
 */
package com.ixvenia.tamilbooklibrary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class TPHomeActivity extends Activity
{
	/**
	 * Icon views, each paired with the label of the same menu entry and given a click handler
	 * identical to that label's.
	 */
	ImageView allarticlesicon,tpmylibraryicon,postarticleicon,searcharticleicon,mostreadicon,mostcommentedicon,newarticleicon,topwritersicon;
	/**
	 * Label views: ebooklibrary is the heading and gets no click handler, while the other eight
	 * each open a screen.
	 */
	TextView ebooklibrary,allarticles,mylibrary,postarticle,searcharticle,mostread,mostcommented,newarticle,topauthors;
	
	private final String USER_AGENT = "Mozilla/5.0";
	/**
	 * Holds Build.VERSION.SDK_INT once onCreate has run, and is zero before that.
	 */
	int currentapiVersion = 0;
	/**
	 * Label rendering mode, where 1 keeps Unicode text and 2 switches to the Bamini typeface with
	 * converted text. Only values above 1 trigger conversion, and it stays 1 until onCreate sets
	 * it.
	 */
	int currentapiindicator = 1;
	
	@Override
	public void onResume() {
	    super.onResume();  // Always call the superclass method first

	    
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tphome);
		
	    // Locate the adview.
		AdView av = (AdView) this.findViewById(R.id.adView);
		// A default request with no extra options, and loadAd returns without waiting for the ad,
		// so the rest of the setup is not held up.
		AdRequest ar = new AdRequest.Builder().build();
		av.loadAd(ar);
		
		allarticlesicon = (ImageView)findViewById(R.id.allarticlesicon);
		tpmylibraryicon = (ImageView)findViewById(R.id.tpmylibraryicon);
		postarticleicon = (ImageView)findViewById(R.id.postarticleicon);
		searcharticleicon = (ImageView)findViewById(R.id.searcharticleicon);
		mostreadicon = (ImageView)findViewById(R.id.mostreadicon);
		mostcommentedicon = (ImageView)findViewById(R.id.mostcommentedicon);
		newarticleicon = (ImageView)findViewById(R.id.newarticleicon);
		topwritersicon = (ImageView)findViewById(R.id.topwritersicon);
		
		
		ebooklibrary = (TextView)findViewById(R.id.ebooklibrary);
		allarticles = (TextView)findViewById(R.id.allarticles);
		mylibrary = (TextView)findViewById(R.id.mylibrary);
		postarticle = (TextView)findViewById(R.id.postarticle);
		searcharticle = (TextView)findViewById(R.id.searcharticle);
		mostread = (TextView)findViewById(R.id.mostread);
		mostcommented = (TextView)findViewById(R.id.mostcommented);
		newarticle = (TextView)findViewById(R.id.newarticle);
		topauthors = (TextView)findViewById(R.id.topauthors);
		
		
		// Example: ICE_CREAM_SANDWICH_MR1 is API 15, so a device on API 15 gets indicator 2 and
		// one on API 16 gets indicator 1.
		currentapiVersion = android.os.Build.VERSION.SDK_INT;
		if (currentapiVersion > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
			// Jelly Bean and above render Tamil Unicode text directly
			currentapiindicator = 1;
		} else{
			// older versions need the text converted for the Bamini font
			currentapiindicator = 2;
	    }
		
		
		// Loaded from the app's assets, and createFromAsset throws if the font file is absent,
		// which would abort onCreate.
		Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Bamini.ttf");
		ebooklibrary.setTypeface(face);
		
		// One converter instance serves the heading and, in the older-API branch, all eight
		// labels.
		TamilFontUtil tfUtiltemp = new TamilFontUtil();

		// Unlike the other labels, the heading always gets the Bamini typeface and converted text
		// whatever the API level. It is wrapped in HTML for white bold styling with two leading
		// spaces.
		ebooklibrary.setText(Html.fromHtml("<font color='white'><b>" + "  " + tfUtiltemp.convertTamilString("இ-புத்தக நூலகம்") + "</b></font>"));

		// Typeface and converted text are set together in this branch, so both follow the same
		// indicator value.
		if(currentapiindicator >1) {
			allarticles.setTypeface(face);
			mylibrary.setTypeface(face);
			postarticle.setTypeface(face);
			searcharticle.setTypeface(face);
			mostread.setTypeface(face);
			mostcommented.setTypeface(face);
			newarticle.setTypeface(face);
			topauthors.setTypeface(face);

		
			allarticles.setText(tfUtiltemp.convertTamilString("படைப்புகள்"));
			mylibrary.setText(tfUtiltemp.convertTamilString("எனது நூலகம்"));
			postarticle.setText(tfUtiltemp.convertTamilString("சமர்ப்பிக்க"));
			searcharticle.setText(tfUtiltemp.convertTamilString("தேடுங்கள்"));
			mostread.setText(tfUtiltemp.convertTamilString("அதிகம் படிக்கப்பட்டவை"));
			mostcommented.setText(tfUtiltemp.convertTamilString("அதிகம் விமர்சிக்கப்பட்டவை"));
			newarticle.setText(tfUtiltemp.convertTamilString("புதிய படைப்புகள்"));
			topauthors.setText(tfUtiltemp.convertTamilString("டாப் 10 எழுத்தாளர்கள்"));
		} else
		{

			// On newer APIs the labels keep the system font and take the same Tamil strings
			// unconverted.
			allarticles.setText("படைப்புகள்");
			mylibrary.setText("எனது நூலகம்");
			postarticle.setText("சமர்ப்பிக்க");
			searcharticle.setText("தேடுங்கள்");
			mostread.setText("அதிகம் படிக்கப்பட்டவை");
			mostcommented.setText("அதிகம் விமர்சிக்கப்பட்டவை");
			newarticle.setText("புதிய படைப்புகள்");
			topauthors.setText("டாப் 10 எழுத்தாளர்கள்");
		}

		// Opens the same screen as allarticlesicon, and every label and icon handler below has
		// such a twin, so a change to one must be mirrored in the other.
		allarticles.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				Intent inten = new Intent(TPHomeActivity.this,TPMainActivity.class);
	    		startActivity(inten);
			}
		});
		
		mostread.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				Intent inten = new Intent(TPHomeActivity.this,TPIdeaGeneral.class);
				// TPIdeaGeneral is reused for three listings, told apart only by these two string
				// extras, and these values must match those sent by mostreadicon.
				inten.putExtra("articlecategory", "MostRead");
				inten.putExtra("methodname", "getArticlesMostRead");
	    		startActivity(inten);
			}
		});
		
		mostcommented.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				Intent inten = new Intent(TPHomeActivity.this,TPIdeaGeneral.class);
				inten.putExtra("articlecategory", "MostCommented");
				inten.putExtra("methodname", "getArticlesMostCommented");
	    		startActivity(inten);
			}
		});
		
		newarticle.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				Intent inten = new Intent(TPHomeActivity.this,TPIdeaGeneral.class);
				inten.putExtra("articlecategory", "NewArticles");
				inten.putExtra("methodname", "getArticlesLatest");
	    		startActivity(inten);
			}
		});
		
		topauthors.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				// Top authors opens its own screen instead of TPIdeaGeneral, but still sends the
				// same two extra keys.
				Intent inten = new Intent(TPHomeActivity.this,TPIdeaTopAuthors.class);
				inten.putExtra("articlecategory", "TopAuthors");
				inten.putExtra("methodname", "getArticlesTopAuthors");
	    		startActivity(inten);
			}
		});
		
		postarticle.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				// An implicit view intent with the browsable category hands the submission page to
				// an app that handles the URL, and startActivity throws ActivityNotFoundException
				// if none can.
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setData(Uri.parse("http://apps.publisher.example/SubmitNewArticle.html"));
				startActivity(intent);
			}
		});
		
		
		searcharticle.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				Intent inten = new Intent(TPHomeActivity.this,TPSearchArticle.class);
	    		startActivity(inten);
			}
		});
		
		mylibrary.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				Intent inten = new Intent(TPHomeActivity.this,TPMyIdeaMain.class);
	    		startActivity(inten);
			}
		});
		
		allarticlesicon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				Intent inten = new Intent(TPHomeActivity.this,TPMainActivity.class);
	    		startActivity(inten);
			}
		});
		
		mostreadicon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				Intent inten = new Intent(TPHomeActivity.this,TPIdeaGeneral.class);
				inten.putExtra("articlecategory", "MostRead");
				inten.putExtra("methodname", "getArticlesMostRead");
	    		startActivity(inten);
			}
		});
		
		mostcommentedicon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				Intent inten = new Intent(TPHomeActivity.this,TPIdeaGeneral.class);
				inten.putExtra("articlecategory", "MostCommented");
				inten.putExtra("methodname", "getArticlesMostCommented");
	    		startActivity(inten);
			}
		});
		
		newarticleicon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				Intent inten = new Intent(TPHomeActivity.this,TPIdeaGeneral.class);
				inten.putExtra("articlecategory", "NewArticles");
				inten.putExtra("methodname", "getArticlesLatest");
	    		startActivity(inten);
			}
		});
		
		topwritersicon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				Intent inten = new Intent(TPHomeActivity.this,TPIdeaTopAuthors.class);
				inten.putExtra("articlecategory", "TopAuthors");
				inten.putExtra("methodname", "getArticlesTopAuthors");
	    		startActivity(inten);
			}
		});
		
		postarticleicon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setData(Uri.parse("http://apps.publisher.example/SubmitNewArticle.html"));
				startActivity(intent);
			}
		});
		
		
		searcharticleicon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				Intent inten = new Intent(TPHomeActivity.this,TPSearchArticle.class);
	    		startActivity(inten);
			}
		});
		
		tpmylibraryicon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				Intent inten = new Intent(TPHomeActivity.this,TPMyIdeaMain.class);
	    		startActivity(inten);
			}
		});
		

		
	}
	@Override
	public void onBackPressed()
	{
	    super.onBackPressed();
	    finish();
	}
	
    @Override
    protected void onDestroy() 
    {
        super.onDestroy();
        
    }
	
}
