/*
 * Shows one article fetched from a SOAP web service, split into screen-sized pages that the reader
 * moves through with buttons, swipes or a page-number dialog. onCreate reads the article id from
 * the launching intent and the last page read from the local database, then starts CheckListData.
 * Its background step fills the static article fields through callWebService and reports a view
 * only when the stored page is 1; its UI step splits the text into the hm page map and opens the
 * saved page. Paging handlers move currentPageNumber within 1..hm.size() and redraw the text and
 * the "n of total" line. onBackPressed stores the current page so a later visit resumes there.
 */
package com.ixvenia.tamilbooklibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class TPIdeaActual extends Activity  {	

	ScrollView scrollView;
	
	ListView listIdeas;
	ImageView aplus,aminus,aprevpage,anextpage,gotopage,daynightmode,downloadarticle;
	List<TPIDEA> data;
	
	SharedPreferences mSharedPreferences;
	
	/**
	 * Each SOAP action is the namespace followed by the method name, matching METHOD_NAME2 and
	 * METHOD_NAME3 below.
	 */
	private static final String SOAP_ACTION = "http://webservice.examplegetArticles";
	private static final String SOAP_ACTION1 = "http://webservice.exampleaddAViewCount";
	private static final String NAMESPACE = "http://webservice.example";
	private static final String METHOD_NAME2 = "getArticles";
	private static final String METHOD_NAME3 = "addAViewCount";
	private static final String URL = "http://webservice.example/axis2/services/TamilPadWS?wsdl";
	ProgressDialog dialog;
	private PropertyInfo pi1;
	TextView articletext,articleauthor,welcometext,commentsicon;
	String articleId,articleCategory;
	private SoapObject request;
	/**
	 * Set to "yes" by callWebService when the fetch fails; onPostExecute checks it to choose
	 * between an error toast and showing the article.
	 */
	private String webserviceException="";
	/**
	 * Static fields written by callWebService on the background thread and read on the UI thread
	 * by onPostExecute, the comments button and the download button.
	 */
	static String ideaid,ideaname,ideatext,ideaauthor,ideadate,ideacommentscount,ideasubmitter;
	TPTamilWriterDatabaseHandler db;
	 private Menu menu;
	 AlertDialogManager alert = new AlertDialogManager();
	 String responseText="";
	 String username;
	 LinearLayout lytList;
	 String daynightname="";
	 TamilFontUtil tfUtil = new TamilFontUtil();
	 /**
	  * Text size in pixels measured once in onCreate, used as the lower bound for the shrink
	  * button so text never gets smaller than the layout's own size.
	  */
	 float originalTextsize=0;
	 float textSize=0;
	 String articleTitleDis="";
	 String articleTextDis="";
	 String articleTextDisShort="";
	 String marketLink;
	 /**
	  * Maps a 1-based page number (Integer) to that page's text, filled in onPostExecute from the
	  * page splitter's output.
	  */
	 HashMap hm = new HashMap();
	 /**
	  * Page currently on screen, 1-based; every paging path sets it before looking up hm.
	  */
	 int currentPageNumber=1;
	 int navigateToPage=0;
	 String navigateToPageStr="";
	 /**
	  * Page saved for this article in the local database; 1 also makes the background task send a
	  * view count, and values beyond the page count fall back to 1.
	  */
	 int pageNumberInMemory=1;
	 int currentapiVersion = 0;
	 /**
	  * 1 on newer platforms, 2 on older ones; 2 switches the text views to the Bamini font and
	  * converts Tamil strings before display.
	  */
	 int currentapiindicator=1;
	 /**
	  * Service address taken from shared preferences; an empty value stops the fetch in onCreate,
	  * and both SOAP calls post to it.
	  */
	 String webserviceurl="";

	@Override
	protected void onResume() {        
	super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tpideaactual);
		AdView av =(AdView) findViewById(R.id.adView);

		AdRequest ar = new AdRequest.Builder().build();
				
		av.loadAd(ar);
		
		final Typeface viththiFace = Typeface.createFromAsset(getAssets(), "fonts/Viththi.ttf");
		Typeface baminiFace = Typeface.createFromAsset(getAssets(), "fonts/Bamini.ttf");
		
		articleauthor=(TextView) findViewById(R.id.articleauthor);
		articletext=(TextView) findViewById(R.id.articletext);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		
		aplus=(ImageView) findViewById(R.id.aplus);
		aminus=(ImageView) findViewById(R.id.aminus);
		aprevpage=(ImageView) findViewById(R.id.aprevpage);
		anextpage=(ImageView) findViewById(R.id.anextpage);
		commentsicon=(TextView) findViewById(R.id.commentsicon);
		gotopage=(ImageView) findViewById(R.id.gotopage);
		daynightmode=(ImageView) findViewById(R.id.daynightmode);
		downloadarticle=(ImageView) findViewById(R.id.downloadarticle);
		

		lytList=(LinearLayout) findViewById(R.id.lytList);
		
		daynightmode.setTag("day");

		welcometext=(TextView) findViewById(R.id.welcometext);
		mSharedPreferences = getApplicationContext().getSharedPreferences("TBLEBOOKLIBRARYYOSOFT", MODE_PRIVATE);
		webserviceurl = mSharedPreferences.getString("actualwebserviceurl","");
		currentapiVersion = Build.VERSION.SDK_INT;
		
		// Older platforms show Tamil text through the Bamini font conversion
		if(currentapiVersion > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
		{
		currentapiindicator=1;
		}
		else
		{
			currentapiindicator=2;
		}
		
		db = new TPTamilWriterDatabaseHandler(this);
		// A failure to create the database is turned into an Error, so the activity cannot run
		// without its local store.
		try {
			db.createDataBase();
		} catch (IOException e) {
			throw new Error("Unable to create database");
		}
		try {
			db.openDataBase();
		}catch(SQLException sqle){
			throw sqle;
		}
        
        if(currentapiindicator>1)
        {
		articletext.setTypeface(baminiFace);
		welcometext.setTypeface(baminiFace);
        }
        Intent ia = getIntent();
		articleId = ia.getStringExtra("ideaid");
		articleCategory=ia.getStringExtra("articlecategory");
		// Read before the fetch starts, since the background task checks it.
		pageNumberInMemory=db.getUser(articleId);
		
				// The fetch starts only when a connection exists and a service address is stored;
				// otherwise a toast explains why and the page stays empty.
				ConnectionDetector cd = new ConnectionDetector(this);
				
				Boolean isInternetPresent = cd.isConnectingToInternet();
				if(isInternetPresent)
				{
						if(webserviceurl!=null && webserviceurl.trim().length()>0)
						{
						new CheckListData().execute();
						}
						else
						{
							Toast.makeText(TPIdeaActual.this, "Our Online Servers are either currently down or under maintenance.Sorry for the inconvenience. You can still read the books downloaded to My library", Toast.LENGTH_LONG).show();         
							
						}
				}
			else
			{
	          // Internet connection is not present
				Toast.makeText(getApplicationContext(), "No internet connection available",Toast.LENGTH_LONG).show();
			}
				
		// Captured after the fetch is started but before any size change, so it reflects the
		// layout's default size.
		originalTextsize=articletext.getTextSize();
		
		db.close();
		
		aplus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(articletext.getText().toString().trim().length()>0)
				{
				// Grows the text by one pixel per tap up to a 50 px cap, e.g. 48 becomes 49, then
				// 50, and further taps do nothing.
				if(articletext.getTextSize()<50)
				{
					textSize=articletext.getTextSize()+1;
					articletext.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				}
				}
			}
		});
		
		aminus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(articletext.getText().toString().trim().length()>0)
				{
				// Shrinks by one pixel per tap but only while above the original size, so a size
				// of 31 with an original of 30 drops to 30 and stops.
				if(articletext.getTextSize()>originalTextsize)
				{
					textSize=articletext.getTextSize()-1;
					articletext.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				}
				}
				
			}
		});
		
		
		daynightmode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(articletext.getText().toString().trim().length()>0)
				{
				// The view's tag holds the current mode ("day" or "night") so each tap flips the
				// colours and the icon together.
				daynightname=(String)daynightmode.getTag();
				if(daynightname.equalsIgnoreCase("day"))
				{
				lytList.setBackgroundColor(Color.BLACK);
				articletext.setTextColor(Color.WHITE);
				daynightmode.setTag("night");
				daynightmode.setImageResource(R.drawable.daymode);
				}
				else
				{
				lytList.setBackgroundColor(Color.WHITE);
				articletext.setTextColor(Color.BLACK);
				daynightmode.setTag("day");
				daynightmode.setImageResource(R.drawable.nightmode);
				}
				}
			}
		});
		
		commentsicon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(articletext.getText().toString().trim().length()>0)
				{
				// With at least one comment this opens the comment list, otherwise the
				// post-comment screen. A count that is not a number counts as none.
				int comments=0;
				try {
				comments=Integer.parseInt(ideacommentscount);
				} catch(NumberFormatException nfe) {
				}
				if(comments>0)
				{
				Intent inten = new Intent(TPIdeaActual.this,TPCommentsMain.class);
				inten.putExtra("ideaid", articleId);
				inten.putExtra("ideashortname", articleTitleDis);
				startActivity(inten);
				}
				else
				{
					Intent inten = new Intent(TPIdeaActual.this,TPPostComment.class);
					inten.putExtra("ideaid", articleId);
					inten.putExtra("ideashortname", articleTitleDis);
					startActivity(inten);
				}
				}
			}
		});
		
		downloadarticle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(articletext.getText().toString().trim().length()>0)
				{
				// A result of 1 means the article is not yet in the library, so it is saved with
				// the fields from the last fetch; any other value means it is already stored.
				int articleDownloaded=db.checkArticle(articleId);
				if(articleDownloaded==1)
				{
				if(articleId!=null && articleId.trim().length()>0)
				{
				db.addArticle(articleId,ideaname,ideatext,ideaauthor,ideadate,ideasubmitter);
				Toast.makeText(getApplicationContext(), "Article downloaded successfully to My Library. You can read it offline anytime...", Toast.LENGTH_LONG).show();
				}
				}
				else // Already available in Library
				{
				Toast.makeText(getApplicationContext(), "Article already available in My Library!", Toast.LENGTH_LONG).show();
				}
				}
			}
		});
		
		gotopage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(articletext.getText().toString().trim().length()>0)
				{
				showInputDialog(); 
				}
			}
		});

		articletext.setOnTouchListener(new TPOnSwipeTouchListener() {
		    public void onSwipeTop() {
		    }
		    // A right swipe goes back one page and a left swipe forward, matching the previous and
		    // next buttons below; the scroll is reset so the new page starts at the top.
		    public void onSwipeRight() {
		    	if(articletext.getText().toString().trim().length()>0)
				{
		    	if(currentPageNumber!=1)
		    	{
		    	currentPageNumber=currentPageNumber-1;
		    	scrollView.scrollTo(1, 1);
		    	articletext.setText(hm.get(currentPageNumber).toString().trim());
				articleauthor.setText(Html.fromHtml(currentPageNumber + " <b> of </b>" + hm.size()));     	
		    	}  
				}
		    }
		    public void onSwipeLeft() {
		    	if(articletext.getText().toString().trim().length()>0)
				{
		    	// On the last page a forward move only shows a toast; e.g. with 5 pages, page 5
		    	// stays put while page 4 moves to 5.
		    	if(currentPageNumber==hm.size())
		    	{
		    	Toast.makeText(getApplicationContext(), "End of the Article", Toast.LENGTH_LONG).show();     	
		    	}
			    else
			    {
			    currentPageNumber=currentPageNumber+1;
			    
			    scrollView.scrollTo(1, 1);
			    
			    articletext.setText(hm.get(currentPageNumber).toString().trim());
				articleauthor.setText(Html.fromHtml(currentPageNumber + " <b> of </b>" + hm.size()));     	
				}
				}
		    }
		    public void onSwipeBottom() {
		    }
			
		});
		
		aprevpage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(articletext.getText().toString().trim().length()>0)
				{
				// Does nothing on page 1, so the page number never drops below 1.
				if(currentPageNumber!=1)
		    	{
		    	currentPageNumber=currentPageNumber-1;
		    	scrollView.scrollTo(1, 1);
		    	articletext.setText(hm.get(currentPageNumber).toString().trim());
				articleauthor.setText(Html.fromHtml(currentPageNumber + " <b> of </b>" + hm.size()));     	
		    	}
				}
			}
		});
		
		anextpage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(articletext.getText().toString().trim().length()>0)
				{
				// Same end-of-article check as the left swipe; page 3 of 5 becomes page 4 and the
				// counter line reads "4 of 5".
				if(currentPageNumber==hm.size())
		    	{
		    	Toast.makeText(getApplicationContext(), "End of the Article", Toast.LENGTH_LONG).show();     	
		    	}
			    else
			    {
			    currentPageNumber=currentPageNumber+1;
			    scrollView.scrollTo(1, 1);
			    articletext.setText(hm.get(currentPageNumber).toString().trim());
				articleauthor.setText(Html.fromHtml(currentPageNumber + " <b> of </b>" + hm.size()));     	
				}
				}
			}
		});

	}
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
    }
	
	/**
	 * Shows a blocking progress dialog, fetches the article off the UI thread, then lays it out
	 * into pages on the UI thread where the views can be touched.
	 */
	public class CheckListData extends AsyncTask<Void,Void,Void>{
		@Override
		protected void onPreExecute() {
		dialog = ProgressDialog.show(TPIdeaActual.this, "","Retrieving article..., please wait...", true);
			}
		@Override
		protected Void doInBackground(Void... unsued) {
		callWebService();
		// The view count is reported only when the stored page is 1, so resuming an article
		// part-way through does not count again.
		if(pageNumberInMemory==1)
		{
		callWebServiceToAddViewCount();
		}
		
			return null;
		
		}
		@Override
		protected void onPostExecute(final Void unused) {
			// On failure the progress dialog is closed and only an error toast is shown; none of
			// the page setup below runs.
			if(webserviceException.trim().equalsIgnoreCase("yes"))
			{
				if(dialog.isShowing())
    			{
    			dialog.cancel();
    			}
		Toast.makeText(getApplicationContext(), "Unknown Server Problem, Please try after sometime", Toast.LENGTH_LONG).show();
			}
			else
			{
			try 
			{
				SpannableString s = new SpannableString("Toast font changed!");
		       	
		        articleTitleDis=tfUtil.convertTamilString(ideaname);
		        
		       // On newer platforms the body text is shown as received; on older ones it is
		       // converted for the Bamini font set in onCreate.
		       if(currentapiindicator>1)
		    	{
		        articleTextDis=tfUtil.convertTamilString(ideatext);
		    	}
		       else
		       {
		    	articleTextDis=ideatext;   
		       }
		        tfUtil.convertTamilString("கருத்து");
	        	tfUtil.convertTamilString("முந்தைய பக்கம்");
		        tfUtil.convertTamilString("அடுத்த பக்கம்");
		        
		        int tempPageNumber=1;
		        
		        // Pages are sized to the text view's current width and height and measured with
		        // its current text size, so the page count depends on screen size and any size
		        // change made before the fetch finished.
		        TPPageSplitter pageSplitter = new TPPageSplitter(articletext.getWidth(),articletext.getHeight(), 1.0f, 0);
		        
		        TextPaint textPaint = new TextPaint();
		        textPaint.setTextSize(articletext.getTextSize());
		        
		        pageSplitter.append(articleTextDis, textPaint);
		        
		        List<CharSequence> pageList = pageSplitter.getPages();
		        Iterator itt=pageList.iterator();
		        // Pages are numbered from 1 in the order the splitter returns them; with three
		        // pages hm holds keys 1, 2 and 3.
		        if(itt.hasNext())
		        {
		        while(itt.hasNext())
                {
		        hm.put(tempPageNumber, itt.next());
		        tempPageNumber=tempPageNumber+1;
                }
		        }
		        
		        if(pageNumberInMemory>1)
		        {
		        // A saved page beyond the new page count falls back to page 1; e.g. page 7 saved
		        // earlier but only 5 pages now opens page 1 of 5.
		        if(pageNumberInMemory>hm.size())
		        {
		        pageNumberInMemory=1;	
		        }
		        currentPageNumber=pageNumberInMemory;
		        articleauthor.setText(Html.fromHtml(currentPageNumber + " <b> of </b>" + hm.size())); 
		        articletext.setText(hm.get(currentPageNumber).toString());
		        }
		        else
		        {
		        articleauthor.setText(Html.fromHtml("1" + " <b> of </b> " + hm.size())); 
		        articletext.setText(hm.get(1).toString());
		        }
		       
			} catch (Exception e) {
				// Any error while laying out pages closes the progress dialog; the finally block
				// below closes it on success as well.
				if(dialog.isShowing())
    			{
				dialog.cancel();
    			}
			} finally {
				if(dialog.isShowing())
    			{
				dialog.cancel();
    			}
			}
		       
		        Typeface baminiFace = Typeface.createFromAsset(getAssets(), "fonts/Bamini.ttf");
	        	SpannableString readingToastText = new SpannableString("நீங்கள் படித்துக் கொண்டிருப்பது "+articleTitleDis);
		       	// The span applies the Bamini typeface to the whole toast text, including the
		       	// converted title.
		       	readingToastText.setSpan(new TPTypefaceSpan(baminiFace), 0, readingToastText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
				Toast.makeText(getApplicationContext(), readingToastText, Toast.LENGTH_LONG).show();
		        
		        // The header shows at most the first 15 characters of the title followed by "...";
		        // a 20-character title is cut to 15.
		        if(ideaname.trim().length()>15)
	        	articleTextDisShort=ideaname.substring(0,15);
		        else
		        articleTextDisShort=ideaname.substring(0,ideaname.trim().length());
		        
		        if(currentapiindicator>1)
		        {
		        welcometext.setText(tfUtil.convertTamilString(articleTextDisShort) + "...");
		        }
		        else
		        {
	        	welcometext.setText(articleTextDisShort + "..."); 
		        }
		        
	        	if(articletext.getText().toString().trim().length()>0)
				{
	        	// The comment count is shown on the comments icon; the toast appears only when it
	        	// parses as a positive number, and a non-numeric count is ignored.
	        	commentsicon.setText(ideacommentscount);
				
	        	try {
	        	if(Integer.parseInt(ideacommentscount)>0)
	        	{
	        	SpannableString commentsToastText = new SpannableString("இந்த படைப்புக்கான வாசகர் கருத்து(க்கள்) - "+ Integer.parseInt(ideacommentscount));
	        	commentsToastText.setSpan(new TPTypefaceSpan(baminiFace), 0, commentsToastText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
				Toast.makeText(getApplicationContext(), commentsToastText, Toast.LENGTH_LONG).show();
	        	}
	        	} catch(NumberFormatException nfe) {
	        	}
				}
		}
		}
	}
	/**
	 * Sends the article id as the "articleid" property in a SOAP 1.1 envelope and expects a single
	 * text reply.
	 */
	public void callWebService() {
		try {
			request = new SoapObject(NAMESPACE, METHOD_NAME2);
			pi1=new PropertyInfo();
			pi1.setName("articleid");
			pi1.setValue(articleId);
			pi1.setType(String.class);
			request.addProperty(pi1);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(webserviceurl);
			androidHttpTransport.call(SOAP_ACTION, envelope);
			SoapPrimitive response =  (SoapPrimitive) envelope.getResponse();
			if(response!=null) {
				responseText=response.toString();
				if(responseText!=null && responseText.trim().length()>0)
				{
					// The reply is seven "###"-separated fields in fixed order: id, title, body,
					// author, date, comment count, submitter. A reply with fewer fields throws on
					// indexing and is handled like any other failure.
					String[] resultArrInd = responseText.split("###");
					ideaid=resultArrInd[0];
					ideaname=resultArrInd[1];
					ideatext=resultArrInd[2];
					ideaauthor=resultArrInd[3];
					ideadate=resultArrInd[4];
					ideacommentscount=resultArrInd[5];
					ideasubmitter=resultArrInd[6];
				}
			}
			// A missing or blank reply brings no article, which fails like any other error.
			if(response==null || responseText==null || responseText.trim().length()==0) {
				throw new Exception("No article " + articleId);
			}
		} 
		catch (Exception e) { 
			// Every failure clears all seven fields to empty strings and raises the flag, so
			// onPostExecute shows the error toast instead of the article.
			ideaid="";
			ideaname="";
			ideatext="";
			ideaauthor="";
			ideadate="";
			ideacommentscount="";
			ideasubmitter="";
			webserviceException="yes";
		}
		
	}
	
	/**
	 * Sends the same article id to the view-count method; the reply is not read and any error is
	 * ignored, so this step never affects what is shown.
	 */
	public void callWebServiceToAddViewCount() {
		try {
			request = new SoapObject(NAMESPACE, METHOD_NAME3);
			pi1=new PropertyInfo();
			pi1.setName("articleid");
			pi1.setValue(articleId);
			pi1.setType(String.class);
			request.addProperty(pi1);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(webserviceurl);
			androidHttpTransport.call(SOAP_ACTION1, envelope);
		}
		catch (Exception e) {
			
		}
		}
	
	@Override
	public void onBackPressed() {
		if(articletext.getText().toString().trim().length()>0)
		{
		// A result of 1 means no page is stored yet for this article, so a new record is added;
		// otherwise the existing one is updated with the current page.
		if(db.checkUser(articleId)==1)
		{
		 db.addMemory(articleId, String.valueOf(currentPageNumber));
		}
		else
		{
		 db.updateMemory(articleId, String.valueOf(currentPageNumber));
		}
		db.close();
		finish();
		}
		else
		{
	    db.close();
		finish();
		}
	    
	}
	
	 @Override
		protected void onDestroy() {
			super.onDestroy();
			// Closes the progress dialog if it is still up when the activity is destroyed, so it
			// does not outlive its window.
			if(dialog!=null)
	    	{
			if(dialog.isShowing())
    		{
			dialog.cancel();
    		}
	    	}
		}
	
	 protected void showInputDialog() {

			LayoutInflater layoutInflater = LayoutInflater.from(this);
			View promptView = layoutInflater.inflate(R.layout.tpinput_dialog, null);
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setView(promptView);
			final EditText editText = (EditText) promptView.findViewById(R.id.edittext);
			
			// setup a dialog window
			alertDialogBuilder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					 // Blank input shows an error alert and text that is not a number is ignored;
					 // only a parsed number moves on to the range check.
					 if(editText.getText()!=null)
				  { 
					  navigateToPageStr=editText.getText().toString();
					  
					  boolean canProceed = false;
					  
					  if(navigateToPageStr!=null && navigateToPageStr.trim().length()>0)
					  {
						try {
						  navigateToPage=Integer.parseInt(navigateToPageStr);	
						  canProceed=true;  
						} catch(NumberFormatException nfe) {
						  
						}
					  } else {
					     alert.showAlertDialog(TPIdeaActual.this, "Error.","Enter a valid page number", false);
					  }
					  
					  if(canProceed)
    					  {
							// Accepts 1 through the page count; with 5 pages an entry of 6 or 0
							// shows "Invalid Page Number" and leaves the page unchanged.
							if(navigateToPage>0 && navigateToPage<=hm.size()) {
							  currentPageNumber=navigateToPage;
					    	  scrollView.scrollTo(1, 1);
					    	  articletext.setText(hm.get(currentPageNumber).toString().trim());
					    	  articleauthor.setText(Html.fromHtml(currentPageNumber + " <b> of </b>" + hm.size()));
							} else { 
					    	Toast.makeText(getApplicationContext(), "Invalid Page Number", Toast.LENGTH_LONG).show();     	
					      }
						   }
				      }				   
				  } 
			})
		      .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				  public void onClick(DialogInterface dialog, int id) { 
					dialog.cancel();
				  }
			});

			// create an alert dialog
			AlertDialog alert = alertDialogBuilder.create();
			alert.show();
			// Forces the soft keyboard open so the page number can be typed as soon as the dialog
			// appears.
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED); 
		}

}
