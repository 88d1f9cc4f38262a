/*
 * Lists articles for one category (most read, most commented or new), fetched from a SOAP web
 * service, and opens a tapped article in TPIdeaActual. onCreate sets the header and checks
 * connectivity, then starts ShowEbookPage, which resolves the service URL from a cached preference
 * or an HTTP GET. If the server is reported up, it chains CheckListData, which calls
 * callWebService off the main thread. callWebService parses the reply into static parallel arrays
 * that EfficientAdapter and the click listener read by list position, so the adapter is only
 * attached after those arrays are filled.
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
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class TPIdeaGeneral extends Activity {
	ListView listIdeas;
	EfficientAdapter eaListIdea;
	TextView welcometext;
	List<TPIDEA> data;
	String articleCategory;
	String webServiceMethodName="";
	private static final String NAMESPACE = "http://tamilpad.app.example";
	/**
	 * The SOAP transport posts to the resolved webserviceurl field, not to this constant.
	 */
	private static final String URL = "http://webservice.app.example/axis2/services/TamilPadWS?wsdl";
	private static final String METHOD_NAME2 = "getArticlesShortDuplicate";
	/**
	 * Sent as the SOAPAction header on every call, whatever operation name the intent supplied.
	 */
	private static final String SOAP_ACTION = "http://tamilpad.app.examplegetArticlesShortDuplicate";
	private SoapObject request;
	private PropertyInfo pi1;
	/**
	 * Set to "yes" when the SOAP call throws and "no" when it returns an empty or null reply;
	 * CheckListData reads it only when the list is empty, to choose a toast or an alert.
	 */
	private String webserviceException="";
	AlertDialogManager alert = new AlertDialogManager();
	static int[] id;    
	/**
	 * Parallel arrays indexed by list position, replaced wholesale by callWebService and read by
	 * EfficientAdapter and the click listener. They are static so the static adapter can reach
	 * them without an activity reference, which also means any later instance of this activity
	 * replaces them.
	 */
	static String[] ideaid;
	static String[] ideaname;
	static String[] ideatext;
	static String[] ideaauthor;
	static String[] ideadate;
	static int[] ideacommentscount;
	static String[] ideasubmitter;
	static String[] ideaviewcount;
	static String[] ideacategory;
	static int[] submitter;
	String responseText="";
	String ideaidtemp="";
	/**
	 * Endpoint for HttpTransportSE. It starts from the cached preference and is replaced when
	 * ShowEbookPage accepts a fetched URL.
	 */
	String webserviceurl="";
	SharedPreferences mSharedPreferences;
	String username;
	int totalartcount=0;
	String showEbookPageText="";
	/**
	 * Either "" (connectivity check run, no answer yet), "YES" (server replied NOSERVER) or "NO"
	 * (URL resolved); only "NO" lets the list load.
	 */
	String isServerDown="";
	/**
	 * Shared by CheckListData, which shows and cancels it, and onDestroy, which cancels it if it
	 * is still visible.
	 */
	ProgressDialog dialog;
	/**
	 * Shown between a tap and the article screen when an ad has finished loading; otherwise the
	 * article opens directly.
	 */
	private InterstitialAd mInterstitial;

	@Override
	protected void onResume(){
		super.onResume();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tpideageneral);

	    // The banner loads on its own and does not affect the list flow.
	    AdView av = (AdView)findViewById(R.id.adView);
	    AdRequest ar = new AdRequest.Builder().build();    
	    av.loadAd(ar);

		Typeface face=Typeface.createFromAsset(getAssets(), "fonts/Bamini.ttf");

		listIdeas = (ListView)findViewById(R.id.listIdeas);
		welcometext = (TextView)findViewById(R.id.welcometext);


		// "actualwebserviceurl" caches the service endpoint between launches; the empty default
		// makes callShowEbookPage fetch it from the server.
		mSharedPreferences = getApplicationContext().getSharedPreferences("TBLEBOOKLIBRARYYOSOFT", MODE_PRIVATE);
		webserviceurl=mSharedPreferences.getString("actualwebserviceurl", "");
		
		
	    // Prepare an Interstitial Ad Unit
		mInterstitial = new InterstitialAd(this);
		// Set the Ad Unit ID
		mInterstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		// Load Interstitial Ad
		mInterstitial.loadAd(new AdRequest.Builder().build());		
		
		TamilFontUtil tfUtil=new TamilFontUtil();

		// Header labels go through TamilFontUtil and are shown with the Bamini typeface set on
		// welcometext below.
		String mostread=tfUtil.convertTamilString("அதிகம் படிக்கப்பட்டவை");
		String mostcommented=tfUtil.convertTamilString("அதிகம் விமர்சிக்கப்பட்டவை");
		String newarticles=tfUtil.convertTamilString("புதிய படைப்புகள்");

		welcometext.setTypeface(face);

		Intent ia = getIntent();

		// The launching intent must carry both extras: trim() on a missing articlecategory throws,
		// and methodname becomes the SOAP operation name.
		articleCategory = ia.getStringExtra("articlecategory");
		webServiceMethodName = ia.getStringExtra("methodname");

		mSharedPreferences.edit();

		// Only these three keys set a header; any other category leaves the layout's own text in
		// welcometext.
		if(articleCategory.trim().equalsIgnoreCase("MostRead"))
		{
			welcometext.setText(Html.fromHtml("<font color='white'><b>  "+mostread+"</b></font>"));
		}
		else if(articleCategory.trim().equalsIgnoreCase("MostCommented"))
		{
			welcometext.setText(Html.fromHtml("<font color='white'><b>  "+mostcommented+"</b></font>"));
		}
		else if(articleCategory.trim().equalsIgnoreCase("NewArticles"))
		{
			welcometext.setText(Html.fromHtml("<font color='white'><b>  "+newarticles+"</b></font>"));
		}


		ConnectionDetector cd=new ConnectionDetector(TPIdeaGeneral.this);
		Boolean isInternetPresent=cd.isConnectingToInternet();

		// Without a connection the load chain never starts, so the list stays without an adapter.
		if(isInternetPresent){
			isServerDown="";
			new ShowEbookPage().execute();
		}

		else{
			Toast.makeText(getApplicationContext(),"No internet connection available",Toast.LENGTH_LONG).show();
		} 

		// Created after the task starts, but still in time: AsyncTask.onPostExecute runs on the
		// main thread, which cannot get to it until onCreate returns.
		eaListIdea = new EfficientAdapter(TPIdeaGeneral.this);

    	listIdeas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    		@Override
    		public void onItemClick(AdapterView<?> parent, View view, int position, long idn) {


    			// Position indexes the static arrays filled by the most recent callWebService;
    			// ideaidtemp is a field so onAdClosed can read it later.
    			ideaidtemp=ideaid[position];

    			Intent inten;
    			// In the ad path the article opens only from onAdClosed; the listener below is
    			// registered on every tap, replacing the previous one.
    			if(mInterstitial.isLoaded())
    			{
    				mInterstitial.show();
    			}
    			else
    			{
    				inten = new Intent(TPIdeaGeneral.this, TPIdeaActual.class);
        			inten.putExtra("ideaid", ideaidtemp);
        			inten.putExtra("articlecategory", articleCategory);
        			startActivity(inten);
    			}

    			// Opens the article once the interstitial is dismissed
    			mInterstitial.setAdListener(new AdListener() {

    				 @Override
    				 public void onAdClosed() {
    					 // Reads ideaidtemp when the ad closes, so it opens the article from the
    					 // latest tap.
    					 Intent inten;
    					 inten = new Intent(TPIdeaGeneral.this, TPIdeaActual.class);
    	    			 inten.putExtra("ideaid", ideaidtemp);
    	    			 inten.putExtra("articlecategory", articleCategory);
    	    			 startActivity(inten);

    				 }
    				});
    		}
    	});

    }



	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Runs on CheckListData's worker thread. Every path assigns all nine arrays, either filled to
	 * the same length or empty, so getCount and onPostExecute never see them unset; any failure
	 * becomes empty arrays plus webserviceException "yes".
	 */
	public void callWebService(String SortString){
		try
		{
			String sortstring=SortString;

			// The operation name comes from the intent's methodname extra, and the single
			// parameter carries the current category.
			request = new SoapObject(NAMESPACE, sortstring);
			pi1 = new PropertyInfo();
			pi1.setName("articlecategory");
			pi1.setValue(articleCategory);
			pi1.setType(String.class);
			request.addProperty(pi1);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport=new HttpTransportSE(webserviceurl);
			// Blocking network call; it is why this method must stay off the main thread.
			androidHttpTransport.call(SOAP_ACTION, envelope);
			// A reply that is not a primitive fails this cast, and the catch below turns it into
			// empty arrays.
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

			if(response!=null){
				responseText = response.toString();

				if(responseText!=null && responseText.trim().length()>0){

					List<TPIDEA> userList = new ArrayList<TPIDEA>();
					// Records are separated by "@@@", fields by "###"
					String[] resultArr=responseText.split("@@@");


					// Example: "7###T###x###A###d###3###s###120###Poetry@@@8###…" yields two
					// records, the first with id "7", comments 3, views "120" and category
					// "Poetry".
					for (int i = 0; i < resultArr.length; i++) {

						// Each record needs at least nine fields; a shorter one throws an index
						// exception and the whole list falls back to empty.
						String[] resultArrInd=resultArr[i].split("###");

						TPIDEA user = new TPIDEA();
						user.setIdeaid(resultArrInd[0]);
						user.setIdeaname(resultArrInd[1]);
						user.setIdeatext(resultArrInd[2]);
						user.setIdeaauthor(resultArrInd[3]);
						user.setIdeadate(resultArrInd[4]);
						// A non-numeric comment count throws NumberFormatException, which also
						// empties the whole list.
						user.setCommentscount(Integer.parseInt(resultArrInd[5]));
						user.setSubmitter(resultArrInd[6]);
						user.setViewcount(resultArrInd[7]);
						user.setIdeacategory(resultArrInd[8]);


						userList.add(user);
					}

					// Copied from the object list into arrays sized to it, keeping each position
					// aligned across all nine arrays.
					ideaid=new String[userList.size()];
					ideaname=new String[userList.size()];
					ideatext=new String[userList.size()];
					ideaauthor=new String[userList.size()];
					ideadate=new String[userList.size()];
					ideacommentscount=new int[userList.size()];
					ideasubmitter=new String[userList.size()];
					ideaviewcount=new String[userList.size()];
					ideacategory=new String[userList.size()];




					for (int position = 0; position < userList.size(); position++) {
						TPIDEA row = userList.get(position);
						ideaid[position]=row.getIdeaid();
						ideaname[position]=row.getIdeaname();
						ideatext[position]=row.getIdeatext();
						ideaauthor[position]=row.getIdeaauthor();
						ideadate[position]=row.getIdeadate();
						ideacommentscount[position]=row.getCommentscount();
						ideasubmitter[position]=row.getSubmitter();
						ideaviewcount[position]=row.getViewcount();
						ideacategory[position]=row.getIdeacategory();                


					}

				}

				else
				{
					// An empty or blank reply means no articles, not an error, so the flag is
					// "no".
					ideaid=new String[0];
					ideaname=new String[0];
					ideatext=new String[0];
					ideaauthor=new String[0];
					ideadate=new String[0];
					ideacommentscount=new int[0];
					ideasubmitter=new String[0];
					ideaviewcount=new String[0];
					ideacategory=new String[0];
					webserviceException="no";
				}

			}
			else
			{
				ideaid=new String[0];
				ideaname=new String[0];
				ideatext=new String[0];
				ideaauthor=new String[0];
				ideadate=new String[0];
				ideacommentscount=new int[0];
				ideasubmitter=new String[0];
				ideaviewcount=new String[0];
				ideacategory=new String[0];
				webserviceException="no";
			}

		}
		catch (Exception e) {
			// Any failure, including malformed records, replaces partial results with empty arrays
			// so the adapter's count is 0.
			ideaid=new String[0];
			ideaname=new String[0];
			ideatext=new String[0];
			ideaauthor=new String[0];
			ideadate=new String[0];
			ideacommentscount=new int[0];
			ideasubmitter=new String[0];
			ideaviewcount=new String[0];
			ideacategory=new String[0];
			webserviceException="yes";



		}

	}

	/**
	 * Takes the SOAP operation name as params[0], and keeps a modal progress dialog up while
	 * callWebService runs.
	 */
	public class CheckListData extends AsyncTask<String, Void, Void> {



		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(TPIdeaGeneral.this, "", 
					"Reading data..., please wait...", true);

		}

		@Override
		protected Void doInBackground(String... params) {

			String sortString=params[0];

			callWebService(sortString);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// The adapter is attached only here, once the static arrays are filled, because
			// getCount reads ideaid.length.
			listIdeas.setVisibility(View.VISIBLE);
			listIdeas.setAdapter(eaListIdea);

			if(dialog.isShowing())
			{
				dialog.cancel();
			}

			// An empty list is reported as an error toast when the call threw, and otherwise as a
			// "No Articles" alert.
			if(ideaid.length==0){
				if(webserviceException.trim().equalsIgnoreCase("yes"))
				{
					Toast.makeText(getApplicationContext(),"Unknown Problem, Please try after sometime",Toast.LENGTH_LONG).show();
				}
				else
				{
					alert.showAlertDialog(TPIdeaGeneral.this, "No Articles", "No Articles Available Currently.", false);
				}
			}        	
        }
    }

	/**
	 * Static, so it reads only the activity's static arrays; the row count and every field come
	 * from the same position across them.
	 */
	private static class EfficientAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context ctx;
		Typeface face;
		int currentapiVersion=0;
		int currentapiindicator=1;

		public EfficientAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			ctx = context;

			currentapiVersion = android.os.Build.VERSION.SDK_INT;

			// SDK levels above 15 get indicator 1 and show plain Unicode Tamil; 15 and below get
			// 2, which switches on the Bamini typeface and TamilFontUtil conversion in getView.
			if (currentapiVersion > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				currentapiindicator=1;
			} else{
				currentapiindicator=2;
			}

		}

		@Override
		public int getCount() {
			// Follows whatever arrays callWebService last assigned, so data changes take effect
			// when the adapter is set.
			return ideaid.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself; clicks look data up in the static arrays instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A ViewHolder keeps references to children views to avoid unneccessary calls
			// to findViewById() on each row.
			ViewHolder holder;

			// Rows are inflated only when no recycled view is offered; recycled rows reuse the
			// holder stored in their tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.tprow, null);

				// Creates a ViewHolder and stores references to the children views
				// we want to bind data to.
				holder = new ViewHolder();
				holder.ideaName = (TextView) convertView.findViewById(R.id.ideaname);
				holder.ideaText = (TextView) convertView.findViewById(R.id.ideaText);
				holder.ideaCommentsCount = (TextView) convertView.findViewById(R.id.ideaCommentsCount);
				holder.ideaAuthor = (TextView) convertView.findViewById(R.id.ideaAuthor);
				holder.ideaSubmitter = (TextView) convertView.findViewById(R.id.ideaSubmitter);

				convertView.setTag(holder);
			} else {
				// Get the ViewHolder back to get fast access to the TextViews.
				holder = (ViewHolder) convertView.getTag();
			}

			// The font is loaded from assets on every row bind, though it is applied only on older
			// devices.
			face=Typeface.createFromAsset(ctx.getAssets(), "fonts/Bamini.ttf");

			if(currentapiindicator>1)
			{
				holder.ideaName.setTypeface(face);
				holder.ideaText.setTypeface(face);
				holder.ideaCommentsCount.setTypeface(face);
				holder.ideaAuthor.setTypeface(face);
				holder.ideaSubmitter.setTypeface(face);
			}
			TamilFontUtil tfUtil=new TamilFontUtil();
			// The converted title is used only on the older-device branch; newer devices show
			// ideaname as it is.
			String articleTitle=tfUtil.convertTamilString(ideaname[position]);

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
			String viewcounttext=tfUtil.convertTamilString("பார்வைகள்");
			String commentscounttext=tfUtil.convertTamilString("கருத்துக்கள்");
			String authortext=tfUtil.convertTamilString("ஆசிரியர்");
			String submittertext=tfUtil.convertTamilString("வகை");


			// Maps the category key to its Tamil label (font-encoded on older devices)
			String ideacategoryposition=ideacategory[position];
			// Keys compare case-insensitively after trimming; an unmatched key, such as "Travel",
			// is shown unchanged.
			if(currentapiindicator>1)
			{
				if(ideacategoryposition.trim().equalsIgnoreCase("Article")){ ideacategoryposition=articleEnc;}
				else if(ideacategoryposition.trim().equalsIgnoreCase("Poetry")){ ideacategoryposition=poetryEnc;}
				else if(ideacategoryposition.trim().equalsIgnoreCase("Review")){ ideacategoryposition=reviewEnc;}
				else if(ideacategoryposition.trim().equalsIgnoreCase("Story")){ ideacategoryposition=storyEnc;}
				else if(ideacategoryposition.trim().equalsIgnoreCase("Novel")){ ideacategoryposition=novelEnc;}			
				else if(ideacategoryposition.trim().equalsIgnoreCase("Joke")){ ideacategoryposition=jokeEnc;}				
				else if(ideacategoryposition.trim().equalsIgnoreCase("StoryGroup")){ ideacategoryposition=groupStoryEnc;}				
				else if(ideacategoryposition.trim().equalsIgnoreCase("BigStory")){ ideacategoryposition=bigStoryEnc;}				
				else if(ideacategoryposition.trim().equalsIgnoreCase("HistoryNovel")){ ideacategoryposition=historicalNovelEnc;}				
				else if(ideacategoryposition.trim().equalsIgnoreCase("Literature")){ ideacategoryposition=literatureEnc;}			
				else if(ideacategoryposition.trim().equalsIgnoreCase("Spiritual")){ ideacategoryposition=spiritualEnc;}							
				else if(ideacategoryposition.trim().equalsIgnoreCase("Drama")){ ideacategoryposition=dramaEnc;}							
				else if(ideacategoryposition.trim().equalsIgnoreCase("Children")){ ideacategoryposition=childrenEnc;}							
				else if(ideacategoryposition.trim().equalsIgnoreCase("Business")){ ideacategoryposition=businessEnc;}						
				else if(ideacategoryposition.trim().equalsIgnoreCase("Sports")){ ideacategoryposition=sportsEnc;}						
				else if(ideacategoryposition.trim().equalsIgnoreCase("Ladies")){ ideacategoryposition=ladiesEnc;}							
				else if(ideacategoryposition.trim().equalsIgnoreCase("Astrology")){ ideacategoryposition=astrologyEnc;}					
				else if(ideacategoryposition.trim().equalsIgnoreCase("Cinema")){ ideacategoryposition=cinemaEnc;}								
				else if(ideacategoryposition.trim().equalsIgnoreCase("Politics")){ ideacategoryposition=politicsEnc;}							
				else if(ideacategoryposition.trim().equalsIgnoreCase("Science")){ ideacategoryposition=scienceEnc;}				 			
				else if(ideacategoryposition.trim().equalsIgnoreCase("Education")){ ideacategoryposition=educationEnc;}						
				else if(ideacategoryposition.trim().equalsIgnoreCase("Medical")){ ideacategoryposition=medicalEnc;}						
				else if(ideacategoryposition.trim().equalsIgnoreCase("Others")){ ideacategoryposition=othersEnc;}						
				else if(ideacategoryposition.trim().equalsIgnoreCase("Serial")){ ideacategoryposition=serialEnc;}						
			}
			else
			{
				// Same keys as above but with Unicode labels, used when the default typeface can
				// render Tamil directly.
				if(ideacategoryposition.trim().equalsIgnoreCase("Article")){ ideacategoryposition="கட்டுரை";}
				else if(ideacategoryposition.trim().equalsIgnoreCase("Poetry")){ ideacategoryposition="கவிதை";}
				else if(ideacategoryposition.trim().equalsIgnoreCase("Review")){ ideacategoryposition="விமர்சனம்";}
				else if(ideacategoryposition.trim().equalsIgnoreCase("Story")){ ideacategoryposition="சிறுகதை";}
				else if(ideacategoryposition.trim().equalsIgnoreCase("Novel")){ ideacategoryposition="புதினம்";}			
				else if(ideacategoryposition.trim().equalsIgnoreCase("Joke")){ ideacategoryposition="துணுக்கு";}				
				else if(ideacategoryposition.trim().equalsIgnoreCase("StoryGroup")){ ideacategoryposition="சிறுகதை தொகுப்பு";}				
				else if(ideacategoryposition.trim().equalsIgnoreCase("BigStory")){ ideacategoryposition="நெடுங்கதை";}				
				else if(ideacategoryposition.trim().equalsIgnoreCase("HistoryNovel")){ ideacategoryposition="வரலாற்று புதினம்";}				
				else if(ideacategoryposition.trim().equalsIgnoreCase("Literature")){ ideacategoryposition="இலக்கியம்";}			
				else if(ideacategoryposition.trim().equalsIgnoreCase("Spiritual")){ ideacategoryposition="ஆன்மிகம்";}							
				else if(ideacategoryposition.trim().equalsIgnoreCase("Drama")){ ideacategoryposition="நாடகம்";}							
				else if(ideacategoryposition.trim().equalsIgnoreCase("Children")){ ideacategoryposition="சிறுவர்";}							
				else if(ideacategoryposition.trim().equalsIgnoreCase("Business")){ ideacategoryposition="வணிகம்";}						
				else if(ideacategoryposition.trim().equalsIgnoreCase("Sports")){ ideacategoryposition="விளையாட்டு";}						
				else if(ideacategoryposition.trim().equalsIgnoreCase("Ladies")){ ideacategoryposition="பெண்கள்";}							
				else if(ideacategoryposition.trim().equalsIgnoreCase("Astrology")){ ideacategoryposition="ஜோசியம்";}					
				else if(ideacategoryposition.trim().equalsIgnoreCase("Cinema")){ ideacategoryposition="சினிமா";}								
				else if(ideacategoryposition.trim().equalsIgnoreCase("Politics")){ ideacategoryposition="அரசியல்";}							
				else if(ideacategoryposition.trim().equalsIgnoreCase("Science")){ ideacategoryposition="அறிவியல்";}				 			
				else if(ideacategoryposition.trim().equalsIgnoreCase("Education")){ ideacategoryposition="கல்வி";}						
				else if(ideacategoryposition.trim().equalsIgnoreCase("Medical")){ ideacategoryposition="மருத்துவம்";}						
				else if(ideacategoryposition.trim().equalsIgnoreCase("Others")){ ideacategoryposition="மற்றவை";}						
				else if(ideacategoryposition.trim().equalsIgnoreCase("Serial")){ ideacategoryposition="தொடர்கதை";}						
			}

			// Both branches build the same four "label : value" lines, differing only in whether
			// the labels were converted for the Bamini font.
			if(currentapiindicator>1)
			{
				holder.ideaName.setText(articleTitle);
				holder.ideaText.setText(Html.fromHtml("<font color='black'><b>"+viewcounttext+" : </b></font><font color='#643200'>"+ideaviewcount[position]+"</font>"));
				holder.ideaCommentsCount.setText(Html.fromHtml("<font color='black'><b>"+commentscounttext+" : </b></font><font color='#643200'>"+ideacommentscount[position]+"</font>"));
				holder.ideaAuthor.setText(Html.fromHtml("<font color='black'><b>"+authortext+" : </b></font><font color='#643200'>"+ideaauthor[position]+"</font>"));
				holder.ideaSubmitter.setText(Html.fromHtml("<font color='black'><b>"+submittertext+" : </b></font><font color='#643200'>"+ideacategoryposition+"</font>"));
			}
			else
			{
				holder.ideaName.setText(ideaname[position]);
				holder.ideaText.setText(Html.fromHtml("<font color='black'><b>பார்வைகள் : </b></font><font color='#643200'>"+ideaviewcount[position]+"</font>"));
				holder.ideaCommentsCount.setText(Html.fromHtml("<font color='black'><b>கருத்துக்கள் : </b></font><font color='#643200'>"+ideacommentscount[position]+"</font>"));
				holder.ideaAuthor.setText(Html.fromHtml("<font color='black'><b>ஆசிரியர் : </b></font><font color='#643200'>"+ideaauthor[position]+"</font>"));
				holder.ideaSubmitter.setText(Html.fromHtml("<font color='black'><b>வகை : </b></font><font color='#643200'>"+ideacategoryposition+"</font>"));
			}
			return convertView;
		}

		/**
		 * Holds a row's five text views so a recycled row skips findViewById.
		 */
		static class ViewHolder {
			TextView ideaName;
			TextView ideaText;
			TextView ideaCommentsCount;
			TextView ideaAuthor;
			TextView ideaSubmitter;
		}
	}

	// Uses the cached web service URL if present, otherwise fetches it from the server
	public void callShowEbookPage(){
		showEbookPageText="";


		// A cached URL is passed through unchanged, so ShowEbookPage re-saves it and loads the
		// list without a network round trip.
		if(webserviceurl!=null && webserviceurl.trim().length()>0)
		{
			showEbookPageText=webserviceurl;
		}
		else
		{
			showEbookPageText=sendShowEbookPage();

		}

	}

	/**
	 * Resolves the service URL in the background, then decides on the main thread whether to start
	 * CheckListData.
	 */
	public class ShowEbookPage extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {

			callShowEbookPage();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			SharedPreferences.Editor e = mSharedPreferences.edit();

			// Empty text or the "EXCEPTIONNNN" failure marker leaves the preference and
			// isServerDown unchanged, so the empty isServerDown below leads to the server-down
			// toast.
			if(showEbookPageText!=null && !showEbookPageText.trim().equalsIgnoreCase("EXCEPTIONNNN") && showEbookPageText.trim().length()>0)
			{
				// NOSERVER clears the cached URL, so the next launch fetches it again.
				if(showEbookPageText.trim().equalsIgnoreCase("NOSERVER"))
				{
					isServerDown="YES";
					e.putString("actualwebserviceurl", "");
					e.commit();

				}
				else
				{
					// Any other text is taken as the endpoint, so a successful fetch's page body
					// becomes the service URL both in memory and in the cache.
					isServerDown="NO";
					webserviceurl=showEbookPageText;
					e.putString("actualwebserviceurl", showEbookPageText);
					e.commit();

				}
			}

			// Only a resolved URL starts the list load, passing the intent's method name as the
			// SOAP operation.
			if(isServerDown!=null && isServerDown.trim().length()>0 && isServerDown.trim().equalsIgnoreCase("NO"))
			{
				new CheckListData().execute(webServiceMethodName);
			}
			else
			{
				Toast.makeText(TPIdeaGeneral.this,"Our Online Servers are either currently down or under maintenance.Sorry for the inconvenience. You can still read the books downloaded to My library",Toast.LENGTH_LONG).show();
			}

		}

	}

	private final String USER_AGENT = "Mozilla/5.0";

	/**
	 * Returns the page body joined into one string, or "EXCEPTIONNNN" on any failure, including
	 * timeouts and error responses whose getInputStream throws.
	 */
	public String sendShowEbookPage() {

		String retstring="EXCEPTIONNNN";




		HttpURLConnection con = null;
		try{

			String url = "http://www.app.example/htmlurls/ShowEBookButton.html";


			URL obj = new URL(url);
			con = (HttpURLConnection) obj.openConnection();

			// Both waits are limited to 3000 ms, so an unreachable server fails within seconds
			// rather than stalling the background task.
			con.setReadTimeout(3000 /* milliseconds */);
			con.setConnectTimeout(3000 /* milliseconds */);

			con.setRequestMethod("GET");


			//add request header
			con.setRequestProperty("User-Agent", USER_AGENT);

			// Forces the request to be sent before the body is read.
			con.getResponseCode();


			BufferedReader in = new BufferedReader(
					new InputStreamReader(con.getInputStream()));

			String inputLine;
			StringBuffer response = new StringBuffer();



			// readLine drops line breaks, so a body split over several lines is concatenated with
			// no separator.
			while ((inputLine = in.readLine()) != null) {
				response.append(inputLine);

			}
			in.close();



			retstring = response.toString();
		}
		catch(SocketTimeoutException e){ }
		catch(Exception e){} finally {
			// Disconnecting also closes the reader's stream, on every path.
			if (con != null) {
				con.disconnect();
			}
		}






		return retstring;


	}
	
	@Override
	public void onBackPressed() {
	    super.onBackPressed();
	    finish();
	}

	/**
	 * Cancelling a dialog that is still showing keeps its window from outliving the destroyed
	 * activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(dialog!=null && dialog.isShowing()){
			dialog.cancel();
		}
	}

}
