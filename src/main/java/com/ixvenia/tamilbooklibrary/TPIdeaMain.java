/*
 * Shows the articles of one category, fetched from a SOAP web service, as a list, and opens the
 * tapped article in TPIdeaActual. onCreate reads the category and a total count from the launching
 * intent, stores that count in shared preferences under keys for the category, sets the heading,
 * and starts CheckListData when a connection and a stored service URL are both present. The two
 * AsyncTasks run callWebService or callWebServiceSort on a worker thread; these parse the
 * delimited reply into the static parallel arrays and set webserviceException. Each task's
 * onPostExecute then reattaches EfficientAdapter, which reads those same arrays by row position.
 * The sort button sends the spinner's label to CheckListDataSORT, which maps it to a service
 * method name.
 */
package com.ixvenia.tamilbooklibrary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Screen-level state is split between instance fields for views and settings and static arrays for
 * the fetched rows, so that the static nested adapter can reach the rows without an outer
 * reference.
 */
public class TPIdeaMain extends Activity {
	/**
	 * Namespace for every SoapObject built here, and also the prefix of SOAP_ACTION.
	 */
	private static final String NAMESPACE = "http://articles-service.example";
	private static final String URL = "http://articles-host.example/axis2/services/TamilPadWS?wsdl";
	/**
	 * Default service method, used by callWebService and by the fallback branch of
	 * callWebServiceSort when no sort label matches.
	 */
	private static final String METHOD_NAME2 = "getArticlesShortDuplicate";
	/**
	 * The five METHOD_ constants below are chosen in callWebServiceSort by comparing against the
	 * spinner labels added in onCreate.
	 */
	private static final String METHOD_SORT_NEWTOOLD = "getArticlesSortByNewToOld";
	private static final String METHOD_SORT_OLDTONEW = "getArticlesSortByOldToNew";
	private static final String METHOD_SORT_TITLE = "getArticlesSortByArticleTitle";
	private static final String METHOD_VIEWS = "getArticlesSortByViews";
	private static final String METHOD_AUTHORNAME = "getArticlesSortByAuthor";
	/**
	 * Fixed at namespace plus METHOD_NAME2; both call methods pass this same action, whichever
	 * method name the request object carries.
	 */
	private static final String SOAP_ACTION = NAMESPACE+METHOD_NAME2;
	/**
	 * SOAP request of the latest call; callWebService always rebuilds it, while callWebServiceSort
	 * rebuilds it only for a non-blank label, which is the only kind butSort passes.
	 */
	private SoapObject request;
	//WebService Results
	private String webserviceException="";
	/**
	 * Used by both tasks to show the "No Articles" dialog when a call ends cleanly with zero rows.
	 */
	AlertDialogManager alert = new AlertDialogManager();
	/**
	 * The arrays from here to ideaviewcount are parallel: index i in each describes the same
	 * article, and every call method replaces them all together with arrays of one shared length.
	 */
	static String[] ideaid;
	static String[] ideaname;
	static String[] ideatext;
	/**
	 * Read by getView at the same position as ideaname.
	 */
	static String[] ideaauthor;
	static String[] ideadate;
	/**
	 * Comment counts parsed with Integer.parseInt from the sixth field of each record.
	 */
	static int[] ideacommentscount;
	static String[] ideasubmitter;
	static int[] id;
	static int[] submitter;
	/**
	 * View counts stay as text because getView only inserts them into HTML.
	 */
	static String[] ideaviewcount;
	/**
	 * Progress dialog of whichever task ran last; onDestroy cancels it if it is still on screen.
	 */
	ProgressDialog dialog;
	/**
	 * Created once in onCreate; each task's onPostExecute attaches it again so the list picks up
	 * the newly replaced arrays.
	 */
	EfficientAdapter eaListIdea;
	ListView listIdeas;
	TextView welcometext;
	SharedPreferences mSharedPreferences;
	/**
	 * Raw text of the most recent SOAP reply, kept as a field and overwritten by each call.
	 */
	String responseText="";
	/**
	 * Id of the tapped row, kept in a field so that the ad-closed listener can read it after the
	 * interstitial goes away.
	 */
	String ideaidtemp="";
	String username;
	String articleCategory;
	/**
	 * Endpoint for HttpTransportSE, read from preferences; an empty value blocks every network
	 * call and shows the servers-down toast.
	 */
	String webserviceurl="";
	/**
	 * Taken from the intent extra, defaulting to 0, and written into the per-category preference
	 * keys.
	 */
	int totalartcount=0;
	/**
	 * Text of the spinner item when the sort button was last pressed.
	 */
	String sortselectedvalue="";
	ImageView btnRefresh;
	Spinner spinnersort;
	ImageView butSort;
	/**
	 * The spinner labels; callWebServiceSort compares against these exact texts, ignoring case, so
	 * renaming one here also changes which method is called.
	 */
	ArrayList<String> listItems=new ArrayList<String>();
	ArrayAdapter<String> adapter;
	List<TPIDEA> data;
	/**
	 * Interstitial ad that, once loaded, sits between a row tap and opening the article.
	 */
	private InterstitialAd mInterstitial;
	/**
	 * Holds the single "articlecategory" parameter added to each request.
	 */
	private PropertyInfo propertyInfo;
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	/**
	 * Builds the screen, records the category count, wires the three click handlers, and starts
	 * the first load.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tpideamain);
		// The banner ad is requested at once and loads independently of the article list.
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
		        .build();
		adView.loadAd(adRequest);
		// Mallikai typeface, applied only to the heading; the list rows pick their own font in the
		// adapter.
		Typeface face=Typeface.createFromAsset(getAssets(), "fonts/Mallikai.ttf");
		listIdeas=(ListView) findViewById(R.id.listIdeas);
		btnRefresh=(ImageView) findViewById(R.id.butRefresh);
		welcometext=(TextView) findViewById(R.id.welcometext);
		spinnersort=(Spinner)findViewById(R.id.spinnersort); 
		butSort=(ImageView)findViewById(R.id.butSort);
		
		//data shared preferences
		mSharedPreferences=getApplicationContext().getSharedPreferences("TBLEBOOKLIBRARYYOSOFT", MODE_PRIVATE);
		// The default "" makes a missing key look the same as an empty URL, so the connectivity
		// branch below shows the servers-down toast.
		webserviceurl=mSharedPreferences.getString("actualwebserviceurl", "");
		
		//ads
		 mInterstitial = new InterstitialAd(this);
		    // set the ad unit ID
		    mInterstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		    // Load ads into Interstitial Ad
		mInterstitial.loadAd(new AdRequest.Builder().build()); 
		
		//convert to tamil font
		
		TamilFontUtil tfUtil = new TamilFontUtil();
		// Every heading text is passed through TamilFontUtil up front, although only the one that
		// matches articleCategory is shown.
		String articleEnc=tfUtil.convertTamilString("கட்டுரை");
		String poetryEnc=tfUtil.convertTamilString("கவிதை");
		String reviewEnc=tfUtil.convertTamilString("விமர்சனம்");
		String storyEnc=tfUtil.convertTamilString("சிறுகதை");
		String novelEnc=tfUtil.convertTamilString("புதினம்");
		String jokeEnc=tfUtil.convertTamilString("துணுக்கு");
		String groupStoryEnc=tfUtil.convertTamilString("சிறுகதை தொகுப்பு");
		String bigStoryEnc=tfUtil.convertTamilString("நெடுங்கதை");
		String historicalNovelEnc=tfUtil.convertTamilString("வரலாற்று புதினம்");
		String literatureEnc=tfUtil.convertTamilString("இலக்கியம்");
		String spiritualEnc=tfUtil.convertTamilString("ஆன்மிகம்");
		String dramaEnc=tfUtil.convertTamilString("நாடகம்");
		String childrenEnc=tfUtil.convertTamilString("சிறுவர்");
		String businessEnc=tfUtil.convertTamilString("வணிகம்");
		String sportsEnc=tfUtil.convertTamilString("விளையாட்டு");
		String ladiesEnc=tfUtil.convertTamilString("பெண்கள்");
		String astrologyEnc=tfUtil.convertTamilString("ஜோசியம்");
		String cinemaEnc=tfUtil.convertTamilString("சினிமா");
		String politicsEnc=tfUtil.convertTamilString("அரசியல்");
		String scienceEnc=tfUtil.convertTamilString("அறிவியல்");
		String educationEnc=tfUtil.convertTamilString("கல்வி");
		String medicalEnc=tfUtil.convertTamilString("மருத்துவம்");
		String othersEnc=tfUtil.convertTamilString("மற்றவை");
		String serialEnc=tfUtil.convertTamilString("தொடர்கதை");
		
		// Only the heading uses the Mallikai face; it takes effect when setText is called in the
		// category chain below.
		welcometext.setTypeface(face);
		// Label order sets the spinner positions: index 1 is "New to Old", which the refresh
		// button selects.
		listItems.add("Article Title"); 
		listItems.add("New to Old");
		listItems.add("Old to New");
		listItems.add("User Views");
		listItems.add("Author");
		// Spinner rows use spinner_layout, with R.id.txt as the TextView that receives each label.
		adapter=new ArrayAdapter<String>(this,R.layout.spinner_layout,R.id.txt, listItems);
		spinnersort.setAdapter(adapter); 
		
		Intent intent=getIntent();
		// The launching intent must supply this extra; it is trimmed below without a null check.
		articleCategory=intent.getStringExtra("articlecategory");
		// A missing extra yields 0, which is then stored as the count for the category.
		totalartcount=intent.getIntExtra("totalartcount", 0);
		SharedPreferences.Editor editor=mSharedPreferences.edit();
		// Matching trims and ignores case, so " poetry " takes the Poetry branch and stores
		// poetrycount and poetrycountAlarm. A category that matches no branch leaves the heading
		// and preferences untouched, but the list still loads for it.
		if(articleCategory.trim().equalsIgnoreCase("Article")){
			welcometext.setText(Html.fromHtml("<font color='white'><b>  "+articleEnc+"</b></font>"));
			// Each branch writes the same count under two keys, "<category>count" and
			// "<category>countAlarm", and commits at once.
			editor.putInt("articlecount", totalartcount);
			editor.putInt("articlecountAlarm", totalartcount);
			editor.commit();
		}else if(articleCategory.trim().equalsIgnoreCase("Poetry")){
			welcometext.setText(Html.fromHtml("<font color='white'><b>  "+poetryEnc+"</b></font>"));
			editor.putInt("poetrycount", totalartcount);
			editor.putInt("poetrycountAlarm", totalartcount);
			editor.commit();
		}else if(articleCategory.trim().equalsIgnoreCase("Review")){
			welcometext.setText(Html.fromHtml("<font color='white'><b>  "+reviewEnc+"</b></font>"));
			editor.putInt("reviewcount", totalartcount);
			editor.putInt("reviewcountAlarm", totalartcount);
			editor.commit();
		}else if(articleCategory.trim().equalsIgnoreCase("Story")){
			welcometext.setText(Html.fromHtml("<font color='white'><b>  "+storyEnc+"</b></font>"));
			editor.putInt("storycount", totalartcount);
			editor.putInt("storycountAlarm", totalartcount);
			editor.commit();
		}else if(articleCategory.trim().equalsIgnoreCase("Novel")){
			welcometext.setText(Html.fromHtml("<font color='white'><b>  "+novelEnc+"</b></font>"));
			editor.putInt("novelcount", totalartcount);
			editor.putInt("novelcountAlarm", totalartcount);
			editor.commit();
		}else if(articleCategory.trim().equalsIgnoreCase("Joke")){
			welcometext.setText(Html.fromHtml("<font color='white'><b>  "+jokeEnc+"</b></font>"));
			editor.putInt("jokecount", totalartcount);
			editor.putInt("jokecountAlarm", totalartcount);
			editor.commit();
		}else if(articleCategory.trim().equalsIgnoreCase("StoryGroup")){
			welcometext.setText(Html.fromHtml("<font color='white'><b>  "+groupStoryEnc+"</b></font>"));
			editor.putInt("storygroupcount", totalartcount);
			editor.putInt("storygroupcountAlarm", totalartcount);
			editor.commit();
		}else if(articleCategory.trim().equalsIgnoreCase("BigStory")){
			welcometext.setText(Html.fromHtml("<font color='white'><b>  "+bigStoryEnc+"</b></font>"));
			editor.putInt("bigstorycount", totalartcount);
			editor.putInt("bigstorycountAlarm", totalartcount);
			editor.commit();
		}else if(articleCategory.trim().equalsIgnoreCase("HistoryNovel")){
			welcometext.setText(Html.fromHtml("<font color='white'><b>  "+historicalNovelEnc+"</b></font>"));
			// This key keeps a capital N, so code that reads it must use the same spelling,
			// because preference keys are case-sensitive.
			editor.putInt("historyNovelcount", totalartcount);
			editor.putInt("historyNovelcountAlarm", totalartcount);
			editor.commit();
		}else if(articleCategory.trim().equalsIgnoreCase("Literature")){
			welcometext.setText(Html.fromHtml("<font color='white'><b>  "+literatureEnc+"</b></font>"));
			editor.putInt("literaturecount", totalartcount);
			editor.putInt("literaturecountAlarm", totalartcount);
			editor.commit();
		}else if(articleCategory.trim().equalsIgnoreCase("Spiritual")){
			welcometext.setText(Html.fromHtml("<font color='white'><b>  "+spiritualEnc+"</b></font>"));
			editor.putInt("spiritualcount", totalartcount);
			editor.putInt("spiritualcountAlarm", totalartcount);
			editor.commit();
		}else if(articleCategory.trim().equalsIgnoreCase("Drama")){
			welcometext.setText(Html.fromHtml("<font color='white'><b>  "+dramaEnc+"</b></font>"));
			editor.putInt("dramacount", totalartcount);
			editor.putInt("dramacountAlarm", totalartcount);
			editor.commit();
		}else if(articleCategory.trim().equalsIgnoreCase("Children")){
			welcometext.setText(Html.fromHtml("<font color='white'><b>  "+childrenEnc+"</b></font>"));
			editor.putInt("childrencount", totalartcount);
			editor.putInt("childrencountAlarm", totalartcount);
			editor.commit();
		}else if(articleCategory.trim().equalsIgnoreCase("Business")){
			welcometext.setText(Html.fromHtml("<font color='white'><b>  "+businessEnc+"</b></font>"));
			editor.putInt("businesscount", totalartcount);
			editor.putInt("businesscountAlarm", totalartcount);
			editor.commit();
		}else if(articleCategory.trim().equalsIgnoreCase("Sports")){
			welcometext.setText(Html.fromHtml("<font color='white'><b>  "+sportsEnc+"</b></font>"));
			editor.putInt("sportscount", totalartcount);
			editor.putInt("sportscountAlarm", totalartcount);
			editor.commit();
		}else if(articleCategory.trim().equalsIgnoreCase("Ladies")){
			welcometext.setText(Html.fromHtml("<font color='white'><b>  "+ladiesEnc+"</b></font>"));
			editor.putInt("ladiescount", totalartcount);
			editor.putInt("ladiescountAlarm", totalartcount);
			editor.commit();
		}else if(articleCategory.trim().equalsIgnoreCase("Astrology")){
			welcometext.setText(Html.fromHtml("<font color='white'><b>  "+astrologyEnc+"</b></font>"));
			editor.putInt("astrologycount", totalartcount);
			editor.putInt("astrologycountAlarm", totalartcount);
			editor.commit();
		}else if(articleCategory.trim().equalsIgnoreCase("Cinema")){
			welcometext.setText(Html.fromHtml("<font color='white'><b>  "+cinemaEnc+"</b></font>"));
			editor.putInt("cinemacount", totalartcount);
			editor.putInt("cinemacountAlarm", totalartcount);
			editor.commit();
		}else if(articleCategory.trim().equalsIgnoreCase("Politics")){
			welcometext.setText(Html.fromHtml("<font color='white'><b>  "+politicsEnc+"</b></font>"));
			editor.putInt("politicscount", totalartcount);
			editor.putInt("politicscountAlarm", totalartcount);
			editor.commit();
		}else if(articleCategory.trim().equalsIgnoreCase("Science")){
			welcometext.setText(Html.fromHtml("<font color='white'><b>  "+scienceEnc+"</b></font>"));
			editor.putInt("sciencecount", totalartcount);
			editor.putInt("sciencecountAlarm", totalartcount);
			editor.commit();
		}else if(articleCategory.trim().equalsIgnoreCase("Education")){
			welcometext.setText(Html.fromHtml("<font color='white'><b>  "+educationEnc+"</b></font>"));
			editor.putInt("educationcount", totalartcount);
			editor.putInt("educationcountAlarm", totalartcount);
			editor.commit();
		}else if(articleCategory.trim().equalsIgnoreCase("Medical")){
			welcometext.setText(Html.fromHtml("<font color='white'><b>  "+medicalEnc+"</b></font>"));
			editor.putInt("medicalcount", totalartcount);
			editor.putInt("medicalcountAlarm", totalartcount);
			editor.commit();
		}else if(articleCategory.trim().equalsIgnoreCase("Others")){
			welcometext.setText(Html.fromHtml("<font color='white'><b>  "+othersEnc+"</b></font>"));
			editor.putInt("otherscount", totalartcount);
			editor.putInt("otherscountAlarm", totalartcount);
			editor.commit();
		}else if(articleCategory.trim().equalsIgnoreCase("Serial")){
			welcometext.setText(Html.fromHtml("<font color='white'><b>  "+serialEnc+"</b></font>"));
			editor.putInt("serialcount", totalartcount);
			editor.putInt("serialcountAlarm", totalartcount);
			editor.commit();
		}
		
		
		// The same connectivity and URL checks are repeated in the refresh and sort handlers.
		ConnectionDetector cd = new ConnectionDetector(this);

		// Check if Internet present
		Boolean isInternetPresent = cd.isConnectingToInternet();

		// A request is made only when both a connection and a non-blank stored URL are present;
		// each failure case gets its own toast.
		if (isInternetPresent) {
			// Internet Connection is Present
			// make HTTP requests
			if(webserviceurl!=null && webserviceurl.trim().length()>0){
				// The task starts before eaListIdea is assigned below; this works because
				// onPostExecute runs later on the main thread, after onCreate has returned.
				new CheckListData().execute();
			}else{
				Toast.makeText(TPIdeaMain.this, "Our Online Servers are either currently down or under maintenance.Sorry for the inconvenience. You can still read the books downloaded to My library", Toast.LENGTH_LONG).show();
			}
		
	
		} else {
			// Internet connection is not present
			// Ask user to connect to Internet
			Toast.makeText(getApplicationContext(), "No internet connection available",Toast.LENGTH_LONG).show();
		}
			
		
		// Built once and reused; onPostExecute attaches it after each load so that getCount reads
		// the fresh arrays.
		eaListIdea=new EfficientAdapter(this);
		// The row position indexes the static arrays directly, which matches the rows the attached
		// adapter produced.
		listIdeas.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				// Stored in a field rather than a local so the ad listener, which may run after
				// this method returns, opens the right article.
				ideaidtemp=ideaid[position];
				
				// With a loaded ad, going to the article waits for onAdClosed; without one, the
				// article opens at once.
				if (mInterstitial.isLoaded()) {
				    mInterstitial.show();
				} else {
					Intent intent1=new Intent(TPIdeaMain.this,TPIdeaActual.class);
					intent1.putExtra("ideaid", ideaidtemp);
					intent1.putExtra("articlecategory", articleCategory);
					startActivity(intent1);
				}
				
				// The listener is set again on each tap, replacing the earlier one. It is in place
				// before any close event, because closing happens only after this handler returns.
				mInterstitial.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						// Reads ideaidtemp and articleCategory when the ad closes, not when the
						// listener was created.
						Intent intent1=new Intent(TPIdeaMain.this,TPIdeaActual.class);
						intent1.putExtra("ideaid", ideaidtemp);
						intent1.putExtra("articlecategory", articleCategory);
						startActivity(intent1);
					}
				});
				
				
			}
			
		});
		
		
		// Refresh moves the spinner to "New to Old" but loads through CheckListData, which uses
		// the default METHOD_NAME2 rather than a sort method.
		btnRefresh.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// Position 1 is the second label added in onCreate.
				spinnersort.setSelection(1);
				ConnectionDetector cd = new ConnectionDetector(TPIdeaMain.this);

				// Check if Internet present
				Boolean isInternetPresent = cd.isConnectingToInternet();

				if (isInternetPresent) {
					// Internet Connection is Present
					// make HTTP requests
					if(webserviceurl!=null && webserviceurl.trim().length()>0){
						new CheckListData().execute();
					}else{
						Toast.makeText(TPIdeaMain.this, "Our Online Servers are either currently down or under maintenance.Sorry for the inconvenience. You can still read the books downloaded to My library", Toast.LENGTH_LONG).show();
					}
				
			
				} else {
					// Internet connection is not present
					// Ask user to connect to Internet
					Toast.makeText(getApplicationContext(), "No internet connection available",Toast.LENGTH_LONG).show();
				}
					
				
			}
			
		});
		// Sorts by whatever label the spinner shows, using the sort-aware task.
		butSort.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// String.valueOf turns a null selection into the text "null"; that passes the
				// blank check and falls to the default method in callWebServiceSort.
				sortselectedvalue=String.valueOf(spinnersort.getSelectedItem());
				if(sortselectedvalue!=null && sortselectedvalue.trim().length()>0){
					ConnectionDetector cd = new ConnectionDetector(TPIdeaMain.this);

					// Check if Internet present
					Boolean isInternetPresent = cd.isConnectingToInternet();

					if (isInternetPresent) {
						// Internet Connection is Present
						// make HTTP requests
						if(webserviceurl!=null && webserviceurl.trim().length()>0){
							// The label is the task's only parameter and reaches doInBackground as
							// params[0].
							new CheckListDataSORT().execute(sortselectedvalue);
						}else{
							Toast.makeText(TPIdeaMain.this, "Our Online Servers are either currently down or under maintenance.Sorry for the inconvenience. You can still read the books downloaded to My library", Toast.LENGTH_LONG).show();
						}
					
				
					} else {
						// Internet connection is not present
						// Ask user to connect to Internet
						Toast.makeText(getApplicationContext(), "No internet connection available",Toast.LENGTH_LONG).show();
					}
				
				}
				
			}
			
		});
	}
	
	
   
	/**
	 * Only the default handling runs here; the activity keeps no layout state of its own to redo.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	/**
	 * Runs on the AsyncTask worker thread. It sends the category to METHOD_NAME2 and always leaves
	 * all eight static arrays set, either filled or empty, with webserviceException marking which
	 * way an empty result came about.
	 */
	public void callWebService(){
		try{
			request = new SoapObject(NAMESPACE,METHOD_NAME2);
			 propertyInfo = new PropertyInfo();
			 // The service receives the category under the parameter name "articlecategory".
			 propertyInfo.setName("articlecategory");
		  	propertyInfo.setValue(articleCategory);
		  	propertyInfo.setType(String.class);
		  	request.addProperty(propertyInfo);
		// SOAP 1.1 envelope carrying the single-parameter request.
		SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		// The endpoint is the URL stored in preferences, which onCreate checked was not blank.
		HttpTransportSE httpTransport=new HttpTransportSE(webserviceurl);
		httpTransport.call(SOAP_ACTION,envelope);
		// The reply is cast to a primitive; any other reply type throws, and the catch below turns
		// that into empty arrays with the flag "yes".
		SoapPrimitive response= (SoapPrimitive) envelope.getResponse();
		if(response!=null){
	  		responseText=response.toString();
	  		if(responseText!=null && responseText.trim().length()>0){
		  		List<TPIDEA> userList = new ArrayList<TPIDEA>();
		  		// Records are split on "@@@" and fields on "###", in the order id, name, text,
		  		// author, date, comment count, submitter, view count. For example
		  		// "7###T###x###A###d###3###S###12@@@8###U###y###B###e###0###S###5" gives two rows,
		  		// with comment counts 3 and 0.
		  		String[] resultArr=responseText.split("@@@");
		  		for(int i=0;i<resultArr.length;i++)
		  		{
		  			// A record with fewer than eight fields throws when an index is read, and a
		  			// non-numeric sixth field throws in parseInt; either lands in the catch and
		  			// drops every row, not just the bad one.
		  			String[] resultArrInd=resultArr[i].split("###");
		  			TPIDEA user = new TPIDEA();
		  		    user.setIdeaid(resultArrInd[0]);
		  		    user.setIdeaname(resultArrInd[1]);
		  		    user.setIdeatext(resultArrInd[2]);
		  		    user.setIdeaauthor(resultArrInd[3]);
		  		    user.setIdeadate(resultArrInd[4]);
		  		    user.setCommentscount(Integer.parseInt(resultArrInd[5]));
		  		    user.setSubmitter(resultArrInd[6]);
		  		    user.setViewcount(resultArrInd[7]);
		  		    userList.add(user);
	  			
		  		}
		  		
		  	// New arrays sized to the parsed rows replace the old ones, which the list stopped
		  	// using in onPreExecute.
		  	ideaid=new String[userList.size()];
		  	ideaname =new String[userList.size()];
		  	ideatext =new String[userList.size()];
		  	ideaauthor =new String[userList.size()];
		  	ideadate =new String[userList.size()];
		  	ideacommentscount=new int[userList.size()];
		  	ideasubmitter =new String[userList.size()];
		  	ideaviewcount =new String[userList.size()];
				
				// Copies each TPIDEA into the parallel arrays at the same index, so position lines
				// up across every array.
				for (int position = 0; position < userList.size(); position++) 
		  		{
		  			TPIDEA  row = userList.get(position);
		  			ideaid[position]=row.getIdeaid();
		  			ideaname[position]=row.getIdeaname();
		  			ideatext[position]=row.getIdeatext();
		  			ideaauthor[position]=row.getIdeaauthor();
		  			ideadate[position]=row.getIdeadate();
		  			ideacommentscount[position]=row.getCommentscount();
		  			ideasubmitter[position]=row.getSubmitter();
		  			ideaviewcount[position]=row.getViewcount();
		  		}
		  
		  		
		  	}
		  	else{
		  		// A blank reply counts as a clean "no articles" result: empty arrays and the flag
		  		// "no", which leads to the dialog rather than the error toast.
		  		ideaid=new String[0];
			  	ideaname =new String[0];
			  	ideatext =new String[0];
			  	ideaauthor =new String[0];
			  	ideadate =new String[0];
			  	ideacommentscount=new int[0];
			  	ideasubmitter =new String[0];
			  	ideaviewcount =new String[0];
			  	webserviceException="no";
		  	}
		  }
		else{
			// A null response is handled the same way as a blank one.
			ideaid=new String[0];
		  	ideaname =new String[0];
		  	ideatext =new String[0];
		  	ideaauthor =new String[0];
		  	ideadate =new String[0];
		  	ideacommentscount=new int[0];
		  	ideasubmitter =new String[0];
		  	ideaviewcount =new String[0];
		  	webserviceException="no";
		}
		}
			catch(Exception e)
			{
				// Any failure in the call or in parsing leaves empty arrays and the flag "yes", so
				// onPostExecute shows the "Unknown Problem" toast.
				ideaid=new String[0];
			  	ideaname =new String[0];
			  	ideatext =new String[0];
			  	ideaauthor =new String[0];
			  	ideadate =new String[0];
			  	ideacommentscount=new int[0];
			  	ideasubmitter =new String[0];
			  	ideaviewcount =new String[0];
				webserviceException="yes";
				e.printStackTrace();
			}
	}
	/**
	 * Same flow and parsing as callWebService, except that the service method is chosen from the
	 * spinner label: "New to Old", "Old to New", "Article Title", "User Views" and "Author" each
	 * map to their own method, and any other label maps to METHOD_NAME2.
	 */
	public void callWebServiceSort(String sortstring){
		try{
				 if(sortstring!=null && sortstring.trim().length()>0){
					 // Labels are trimmed and compared ignoring case, so "user views" picks
					 // METHOD_VIEWS.
					 if(sortstring.trim().equalsIgnoreCase("New to Old")){
						 request = new SoapObject(NAMESPACE,METHOD_SORT_NEWTOOLD); 
						 }else if(sortstring.trim().equalsIgnoreCase("Old to New")){
							 request = new SoapObject(NAMESPACE,METHOD_SORT_OLDTONEW);
						 }else if(sortstring.trim().equalsIgnoreCase("Article Title")){
							 request = new SoapObject(NAMESPACE,METHOD_SORT_TITLE); 
						 }else if(sortstring.trim().equalsIgnoreCase("User Views")){
							 request = new SoapObject(NAMESPACE,METHOD_VIEWS);
						 }else if(sortstring.trim().equalsIgnoreCase("Author")){
							 request = new SoapObject(NAMESPACE,METHOD_AUTHORNAME); 
						 }else{
							 // Fallback for unmatched text, such as "null" from an empty spinner.
							 request = new SoapObject(NAMESPACE,METHOD_NAME2); 
						 }
				 }
						 // The same category parameter is added whichever method was chosen.
						 propertyInfo = new PropertyInfo();
						 propertyInfo.setName("articlecategory");
					  	propertyInfo.setValue(articleCategory);
					  	propertyInfo.setType(String.class);
					  	request.addProperty(propertyInfo);
						SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
						envelope.setOutputSoapObject(request);
						HttpTransportSE httpTransport=new HttpTransportSE(webserviceurl);
						// The action header stays SOAP_ACTION, built from METHOD_NAME2, whichever
						// method the request names.
						httpTransport.call(SOAP_ACTION,envelope);
						SoapPrimitive response= (SoapPrimitive) envelope.getResponse();
						if(response!=null){
					  		responseText=response.toString();
					  		if(responseText!=null && responseText.trim().length()>0){
						  		List<TPIDEA> userList = new ArrayList<TPIDEA>();
						  		// Same record and field delimiters, and the same eight-field
						  		// order, as in callWebService.
						  		String[] resultArr=responseText.split("@@@");
						  		for(int i=0;i<resultArr.length;i++)
						  		{
						  			String[] resultArrInd=resultArr[i].split("###");
						  			TPIDEA user = new TPIDEA();
						  		    user.setIdeaid(resultArrInd[0]);
						  		    user.setIdeaname(resultArrInd[1]);
						  		    user.setIdeatext(resultArrInd[2]);
						  		    user.setIdeaauthor(resultArrInd[3]);
						  		    user.setIdeadate(resultArrInd[4]);
						  		    user.setCommentscount(Integer.parseInt(resultArrInd[5]));
						  		    user.setSubmitter(resultArrInd[6]);
						  		    user.setViewcount(resultArrInd[7]);
						  		    userList.add(user);
					  			
						  		}
						  		
						  	ideaid=new String[userList.size()];
						  	ideaname =new String[userList.size()];
						  	ideatext =new String[userList.size()];
						  	ideaauthor =new String[userList.size()];
						  	ideadate =new String[userList.size()];
						  	ideacommentscount=new int[userList.size()];
						  	ideasubmitter =new String[userList.size()];
						  	ideaviewcount =new String[userList.size()];
								
								for (int position = 0; position < userList.size(); position++) 
						  		{
						  			TPIDEA  row = userList.get(position);
						  			ideaid[position]=row.getIdeaid();
						  			ideaname[position]=row.getIdeaname();
						  			ideatext[position]=row.getIdeatext();
						  			ideaauthor[position]=row.getIdeaauthor();
						  			ideadate[position]=row.getIdeadate();
						  			ideacommentscount[position]=row.getCommentscount();
						  			ideasubmitter[position]=row.getSubmitter();
						  			ideaviewcount[position]=row.getViewcount();
						  		}
						  
						  		
						  	}
						  	else{
						  		// A blank reply gives empty arrays and the "no" flag, as in
						  		// callWebService.
						  		ideaid=new String[0];
							  	ideaname =new String[0];
							  	ideatext =new String[0];
							  	ideaauthor =new String[0];
							  	ideadate =new String[0];
							  	ideacommentscount=new int[0];
							  	ideasubmitter =new String[0];
							  	ideaviewcount =new String[0];
							  	webserviceException="no";
						  	}
						  }
						else{
							ideaid=new String[0];
						  	ideaname =new String[0];
						  	ideatext =new String[0];
						  	ideaauthor =new String[0];
						  	ideadate =new String[0];
						  	ideacommentscount=new int[0];
						  	ideasubmitter =new String[0];
						  	ideaviewcount =new String[0];
						  	webserviceException="no";
						}
		}
			catch(Exception e)
			{
				// Failures give empty arrays and the "yes" flag; unlike callWebService, no stack
				// trace is printed here.
				ideaid=new String[0];
			  	ideaname =new String[0];
			  	ideatext =new String[0];
			  	ideaauthor =new String[0];
			  	ideadate =new String[0];
			  	ideacommentscount=new int[0];
			  	ideasubmitter =new String[0];
			  	ideaviewcount =new String[0];
				webserviceException="yes";
			}
	}
	
	/**
	 * Default load: onPreExecute and onPostExecute run on the main thread around doInBackground,
	 * which runs on a worker thread.
	 */
	public class CheckListData extends AsyncTask<Void,Void,Void>
	  {
	  	 @Override
	     protected void onPreExecute() {
	  		 // The list lets go of the static arrays while the background call replaces them.
	  		 listIdeas.setAdapter(null);
	  		 // Indeterminate progress dialog kept in the shared dialog field so onDestroy can
	  		 // reach it.
	  		 dialog = ProgressDialog.show(TPIdeaMain.this,"","Reading data..., please wait...",true);
	       
	     }

	     @Override
	     protected Void doInBackground(Void... params) {
	    		// Fills the static arrays before onPostExecute reads them.
	    		callWebService();
	    		return null;
	        }

	     @Override
	     protected void onPostExecute(Void result) {
	       //Show list of result or Error
	    	listIdeas.setVisibility(View.VISIBLE);
	 		// Attaching the adapter again makes the ListView call getCount against the new ideaid
	 		// array.
	 		listIdeas.setAdapter(eaListIdea);
	    	if(dialog.isShowing()){
	    		dialog.cancel();
	    	}
	    	// Zero rows is split by the flag: "yes" means the call failed, and anything else means
	    	// the server returned nothing.
	    	if(ideaid.length==0){
	    		if(webserviceException.trim().equalsIgnoreCase("yes")){
		    		Toast.makeText(getApplicationContext(), "Unknown Problem, Please try after sometime",Toast.LENGTH_LONG).show();
		    	}else{
		    		alert.showAlertDialog(TPIdeaMain.this, "No Articles", "No Articles Available Currently.", false);
		    	}
	    	}
	     }
	     
	 }
	
	/**
	 * Sorted load: same lifecycle as CheckListData, but it takes the spinner label as its one
	 * String parameter.
	 */
	public class CheckListDataSORT extends AsyncTask<String,Void,Void>
	  {
	  	 @Override
	     protected void onPreExecute() {
	  		 // The list lets go of the static arrays while the background call replaces them.
	  		 listIdeas.setAdapter(null);
	  		 dialog = ProgressDialog.show(TPIdeaMain.this,"","Reading data..., please wait...",true);
	       
	     }

	     @Override
	     protected Void doInBackground(String... params) {
	    	 // butSort passes exactly one label, so only index 0 is read.
	    	 String sortString=params[0];
	    	 callWebServiceSort(sortString);
	    		return null;
	        }

	     @Override
	     protected void onPostExecute(Void result) {
	       //Show list of result or Error
	    	listIdeas.setVisibility(View.VISIBLE);
	 		// Reattached before the dialog closes, as in CheckListData.
	 		listIdeas.setAdapter(eaListIdea);
	 		
	    	if(dialog.isShowing()){
	    		dialog.cancel();
	    	}
	    	// The same empty-result handling as the default task.
	    	if(ideaid.length==0){
	    		if(webserviceException.trim().equalsIgnoreCase("yes")){
		    		Toast.makeText(getApplicationContext(), "Unknown Problem, Please try after sometime",Toast.LENGTH_LONG).show();
		    	}else{
		    		alert.showAlertDialog(TPIdeaMain.this, "No Articles", "No Articles Available Currently.", false);
		    	}
	    	}
	     }
	     
	 }
  
	
    @Override
	public void onBackPressed()
	{
		// Back runs the default handling and then calls finish, ending this screen.
		super.onBackPressed();
		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(dialog!=null){
			if (dialog.isShowing()) {
				dialog.cancel();
			}
		}
	}
	    
	      
    /**
     * Static nested adapter that reads the outer class's static arrays by position and keeps its
     * own Context for loading assets.
     */
    private static class EfficientAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        /**
         * Filled from Build.VERSION.SDK_INT in the constructor.
         */
        int currentapiVersion=0;
        /**
         * 1 means API level above 15; 2 means API 15 or below. getView checks it to choose a font
         * and text form.
         */
        int currentapiindicator=1;
        
        public EfficientAdapter(Context context) {
            // Cache the LayoutInflate to avoid asking for a new one each time.
            mInflater = LayoutInflater.from(context);
            ctx=context;
            currentapiVersion=Build.VERSION.SDK_INT;
	   			 // ICE_CREAM_SANDWICH_MR1 is API 15, so a device on API 16 gets indicator 1 and
	   			 // one on API 15 gets 2.
	   			 if(currentapiVersion>Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
	   				currentapiindicator=1;
	   			}else{
	   				currentapiindicator=2;
	   			}
        }

        /**
         * The number of items in the list is determined by the number of ideas
         * in our array.
         *
         * @see android.widget.ListAdapter#getCount()
         */
        public int getCount() {
            // ideaid must not be null here; it is first assigned by a call method before any
            // onPostExecute attaches this adapter.
            return ideaid.length;
        }
        private Context ctx; 
        /**
         * Since the data comes from an array, just returning the index is
         * sufficent to get at the data. If we were using a more complex data
         * structure, we would return whatever object represents one row in the
         * list.
         *
         * @see android.widget.ListAdapter#getItem(int)
         */
        public Object getItem(int position) {
            // Returns the position as an Integer rather than a row object; callers index the
            // static arrays with it.
            return position;
        }

        /**
         * Use the array index as a unique id.
         *
         * @see android.widget.ListAdapter#getItemId(int)
         */
        public long getItemId(int position) {
            // Positions serve as row ids because the arrays are replaced as a whole and never
            // reordered in place.
            return position;
        }
        /**
         * Loaded again from assets on every getView call and applied only on API 15 and below.
         */
        Typeface face;

        /**
         * Make a view to hold each row.
         *
         * @see android.widget.ListAdapter#getView(int, android.view.View,
         *      android.view.ViewGroup)
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            // A ViewHolder keeps references to children views to avoid unneccessary calls
            // to findViewById() on each row.
            ViewHolder holder;

            // When convertView is not null, we can reuse it directly, there is no need
            // to re-inflate it. We only inflate a new View when the convertView supplied
            // by ListView is null.
            if (convertView == null) {
                // Inflated with a null parent, so tprow's root layout parameters are not resolved
                // against the list.
                convertView = mInflater.inflate(R.layout.tprow, null);

                // Creates a ViewHolder and store references to the children views
                // we want to bind data to.
                holder = new ViewHolder();
                holder.ideaName = (TextView) convertView.findViewById(R.id.ideaname);
                holder.ideaText= (TextView) convertView.findViewById(R.id.ideaText);
                holder.ideaCommentsCount= (TextView) convertView.findViewById(R.id.ideaCommentsCount);
                holder.ideaAuthor= (TextView) convertView.findViewById(R.id.ideaAuthor);
                holder.ideaSubmitter= (TextView) convertView.findViewById(R.id.ideaSubmitter);
                // The holder travels with the recycled view and is read back through getTag in the
                // else branch.
                convertView.setTag(holder);
            } else {
                // Get the ViewHolder back to get fast access to the TextViews.
                holder = (ViewHolder) convertView.getTag();
            }
            // The Bamini typeface is created from assets for each row that is bound.
            face=Typeface.createFromAsset(ctx.getAssets(), "fonts/Bamini.ttf");
			// Only API 15 and below get the Bamini face; newer versions keep the default font.
			if(currentapiindicator>1){
   			 holder.ideaName.setTypeface(face);
                holder.ideaText.setTypeface(face);
                holder.ideaCommentsCount.setTypeface(face);
                holder.ideaAuthor.setTypeface(face);
                holder.ideaSubmitter.setTypeface(face);
   			}
           
            //Convert to tamil font
            TamilFontUtil tfUtil = new TamilFontUtil();
    		// The title and the four labels are passed through TamilFontUtil; only the older-API
    		// branch below uses these results.
    		String articleTitle=tfUtil.convertTamilString(ideaname[position]);
    		String viewcounttext=tfUtil.convertTamilString("பார்வைகள்");
    		String commentscounttext=tfUtil.convertTamilString("கருத்துக்கள்");
    		String authortext=tfUtil.convertTamilString("ஆசிரியர்");
    		String submittertext=tfUtil.convertTamilString("சமர்ப்பித்தவர்");

    		
            // Bind the data efficiently with the holder.
            if(currentapiindicator>1){
            	// The older-API branch pairs the converted strings with the Bamini face set above.
            	holder.ideaName.setText(articleTitle);
                // Labels are bold black and values are brown (#643200), rendered through
                // Html.fromHtml.
                holder.ideaText.setText(Html.fromHtml("<font color='black'><b>"+viewcounttext+" : </b></font><font color='#643200'>"+ideaviewcount[position]+"</font>"));
                holder.ideaCommentsCount.setText(Html.fromHtml("<font color='black'><b>"+commentscounttext+" : </b></font><font color='#643200'>"+ideacommentscount[position]+"</font>"));
                holder.ideaAuthor.setText(Html.fromHtml("<font color='black'><b>"+authortext+" : </b></font><font color='#643200'>"+ideaauthor[position]+"</font>"));
                // Submitter and date share one line, joined by " on ".
                holder.ideaSubmitter.setText(Html.fromHtml("<font color='black'><b>"+submittertext+" : </b></font><font color='#643200'>"+ideasubmitter[position]+" on "+ideadate[position]+"</font>"));
            }else{
            	// API 16 and above show the fetched title and the label literals just as they are
            	// written here, with the default font.
            	holder.ideaName.setText(ideaname[position]);
                holder.ideaText.setText(Html.fromHtml("<font color='black'><b>பார்வைகள் : </b></font><font color='#643200'>"+ideaviewcount[position]+"</font>"));
                holder.ideaCommentsCount.setText(Html.fromHtml("<font color='black'><b>கருத்துக்கள் : </b></font><font color='#643200'>"+ideacommentscount[position]+"</font>"));
                holder.ideaAuthor.setText(Html.fromHtml("<font color='black'><b>ஆசிரியர் : </b></font><font color='#643200'>"+ideaauthor[position]+"</font>"));
                holder.ideaSubmitter.setText(Html.fromHtml("<font color='black'><b>சமர்ப்பித்தவர் : </b></font><font color='#643200'>"+ideasubmitter[position]+" on "+ideadate[position]+"</font>"));
            }
            // The same convertView, now bound, goes back to the ListView for display or later
            // reuse.
            return convertView;
        }

        /**
         * Holds the five TextViews of one tprow so that recycled rows skip findViewById.
         */
        static class ViewHolder {
            TextView ideaName;
            TextView ideaText;
            TextView ideaCommentsCount;
            TextView ideaAuthor;
            TextView ideaSubmitter;
         
        }
    }

   
}
