/*
 * Shows the articles of one author, whose name arrives in the articlecategory intent extra, in a
 * list backed by static parallel arrays. When a connection is present, ShowEbookPage first
 * resolves the SOAP endpoint. It uses a URL cached in shared preferences if one is stored, and
 * otherwise the text of a fixed web page. Once that yields a usable URL, CheckListData calls the
 * web service method named by the methodname extra, callWebService splits the delimited reply into
 * the arrays, and EfficientAdapter renders them with Tamil category labels. Tapping a row opens
 * TPIdeaActual for that article, after an interstitial ad if one has loaded.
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

/**
 * Lists the articles written by the given author.
 */
public class TPIdeaGeneralForAuthor extends Activity {

/**
 * SOAP operation name taken from the methodname extra; CheckListData passes it to callWebService,
 * which uses it as the request element name.
 */
String webServiceMethodName = "";


	ListView listIdeas;
	static int[] id;
	/**
	 * The arrays whose names begin with idea are parallel: index i of each describes the same
	 * article, and i is also the list row position. They are static so the static EfficientAdapter
	 * can read them without a reference to the activity, and callWebService always replaces all of
	 * them together.
	 */
	static String[] ideaid;
	static String[] ideaname;
	static String[] ideatext;
	static String[] ideaauthor;
	static String[] ideadate;
	static int[] ideacommentscount;
	static int[] submitter;
	static String[] ideasubmitter;
	static String[] ideaviewcount;
	
	static String[] ideacategory;
	private static final String URL = "http://webservice.example/axis2/services/TamilPadWS?wsdl";
	/**
	 * Passed as the SOAP action on every call made in callWebService.
	 */
	private static final String SOAP_ACTION = "http://articles.examplegetArticlesForAnAuthor";
	private static final  String METHOD_NAME2 ="getArticlesForAnAuthor";
	/**
	 * Namespace of the request element built in callWebService.
	 */
	private static final String NAMESPACE = "http://articles.example";

	private SoapObject request = null;
	
	private PropertyInfo pi1;
	ProgressDialog dialog;
	/**
	 * Set to yes when callWebService throws and to no when the service answers with nothing;
	 * CheckListData uses it to choose between an error toast and a No Articles alert.
	 */
	private String webserviceException = "";
	EfficientAdapter eaListIdea;
	TextView welcometext;
	String articleCategory;
	String username;
	AlertDialogManager alert = new AlertDialogManager();
	
	/**
	 * Raw reply of the last SOAP call, before it is split into records.
	 */
	String responseText = "";
	/**
	 * Article id of the row last tapped; kept in a field so the ad-close listener, which runs
	 * later, can still read it.
	 */
	String ideaidtemp = "";
	
	List<TPIDEA> data;
	
	/**
	 * SOAP endpoint. It is read from the actualwebserviceurl preference in onCreate and replaced
	 * by ShowEbookPage when it resolves a new one; empty means none is known yet.
	 */
	String webserviceurl = "";
	
	int totalartcount = 0;
	SharedPreferences mSharedPreferences;

	/**
	 * Written by ShowEbookPage's background work and read in its onPostExecute: an endpoint URL,
	 * NOSERVER, or the EXCEPTIONNNN marker from a failed fetch.
	 */
	String showEbookPageText = "";
	/**
	 * Empty until ShowEbookPage decides; YES when the lookup page says NOSERVER, NO when it gives
	 * a URL. Only NO leads to the article fetch.
	 */
	String isServerDown = "";
	
	 private InterstitialAd mInterstitial;
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.tpideageneral);
		// Loads the banner ad placed in the layout's adView.
		AdView av  = (AdView)findViewById(R.id.adView);
		AdRequest ar = new AdRequest.Builder().build();
		av.loadAd(ar);
		

	    Typeface.createFromAsset(getAssets(),"fonts/Bamini.ttf");
	    
		listIdeas = (ListView) findViewById(R.id.listIdeas);
		welcometext = (TextView) findViewById(R.id.welcometext);
		// A cached endpoint here lets callShowEbookPage skip the lookup page request.
		mSharedPreferences =getApplicationContext().getSharedPreferences("TBLEBOOKLIBRARYYOSOFT", MODE_PRIVATE);
		webserviceurl = mSharedPreferences.getString("actualwebserviceurl", "");

        // The interstitial is requested up front so it may be ready by the time a row is tapped;
        // onItemClick checks isLoaded before showing it.
        mInterstitial = new InterstitialAd(this);

        // set the ad unit ID
        mInterstitial.setAdUnitId("YOUR_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load ads into Interstitial Ads
        mInterstitial.loadAd(adRequest);
	
		
		new TamilFontUtil();
		
		Intent ia = getIntent();
				// This extra holds the author name: it is shown as the heading below and sent as
				// the authorname parameter by callWebService.
				articleCategory = ia.getStringExtra("articlecategory");
				webServiceMethodName = ia.getStringExtra("methodname");
				mSharedPreferences.edit();
				
					String convtext = articleCategory;
					welcometext.setText(Html.fromHtml("<font color='white'><b>  "+convtext+"</b></font>"));
				
		//check internet connection present or not
    	// creating connection detector class instance
 
    	ConnectionDetector cd = new ConnectionDetector(this);
 
        // get Internet status
        Boolean isInternetPresent = cd.isConnectingToInternet();
 
        // check for Internet status
        if (isInternetPresent) {
            // Internet Connection is Present
        	
       	 	isServerDown = "";
        	// Endpoint lookup runs first; its onPostExecute starts CheckListData only once
        	// isServerDown becomes NO.
        	new ShowEbookPage().execute();
       	
         
        } 
        else
        {
        	
        	// Without a connection neither task runs, so the list never gets an adapter.
        	Toast toast = Toast.makeText(getApplicationContext(), "No internet connection available", Toast.LENGTH_LONG);
			toast.show();
        	
        }
        
        
        // Created before any data exists. It is only attached to the list in
        // CheckListData.onPostExecute, after the arrays are assigned, because getCount reads
        // ideaid.length.
        eaListIdea = new EfficientAdapter(this);
		
		
		//when a record is selected in the list view
		listIdeas.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				
				// The position indexes the parallel arrays directly, since the adapter's rows are
				// in array order.
				ideaidtemp = ideaid[position];
				
				
				
				// Show the Interstitial Ad if it is ready, otherwise open the article directly
                if (mInterstitial.isLoaded()) {
                    // When the ad is shown, opening the article is left to the listener's
                    // onAdClosed below.
                    mInterstitial.show();
                }
                else
                {
	            	Intent inten = new Intent(TPIdeaGeneralForAuthor.this,
							TPIdeaActual.class);
					inten.putExtra("ideaid", ideaidtemp);
					inten.putExtra("articlecategory", articleCategory);
					startActivity(inten);	
               }
                
                
                // A new listener replaces the previous one on every tap. It reads ideaidtemp when
                // the ad closes, so it opens the article for the most recently tapped row.
                mInterstitial.setAdListener(new AdListener(){
                    @Override
                    public void onAdClosed(){
                    	
                    	// open the article once the ad is closed
                    	Intent inten = new Intent(TPIdeaGeneralForAuthor.this,
								TPIdeaActual.class);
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
	 * Fetches the author's articles off the UI thread and binds them to the list; params[0] is the
	 * SOAP method name.
	 */
	public class CheckListData extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute()
		{

			// Indeterminate progress dialog; it is cancelled in onPostExecute or, if the activity
			// goes first, in onDestroy.
			dialog = ProgressDialog.show(TPIdeaGeneralForAuthor.this, "",
					"Reading data..., please wait...", true);
			
		}

		@Override
		protected Void doInBackground(String... params) {
			String sortString = params[0];
			
			callWebService(sortString);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			
			
			// Runs on the UI thread after callWebService, which assigns every idea array on each
			// of its paths, so getCount finds ideaid set.
			listIdeas.setVisibility(View.VISIBLE);
			
			listIdeas.setAdapter(eaListIdea);
			
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			
			// An empty list is either a failure (webserviceException yes, e.g. unreachable
			// endpoint or a malformed record) or a genuine empty reply (no).
			if(ideaid.length == 0)
			{
				if(webserviceException.trim().equalsIgnoreCase("yes"))
				{
					Toast toast = Toast.makeText(getApplicationContext(), "Unknown Problem, Please try after sometime", Toast.LENGTH_LONG);
					toast.show();
					
				}
				else
				{
					alert.showAlertDialog(TPIdeaGeneralForAuthor.this,
							"No Articles",
							"No Articles Available Currently.", false);
					
				}
			
			}
		}
	}
	
	
	/**
	 * Sends one SOAP 1.1 request and rebuilds the idea arrays from the reply, on CheckListData's
	 * background thread. The method name arrives as sortstring, and the only parameter is
	 * authorname, set to articleCategory. Every exit leaves the nine arrays assigned, empty unless
	 * every record parsed, with webserviceException set on the empty paths.
	 */
	public void callWebService(String sortstring) {

		try {
			request = new SoapObject(NAMESPACE, sortstring);

			pi1 = new PropertyInfo();
			pi1.setName("authorname");
			pi1.setValue(articleCategory);
			pi1.setType(String.class);
			request.addProperty(pi1);
			

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			
			envelope.setOutputSoapObject(request);
			// The endpoint comes from webserviceurl, which ShowEbookPage set or confirmed before
			// starting CheckListData.
			HttpTransportSE androidHttpTransport = new HttpTransportSE(webserviceurl);
			
			androidHttpTransport.call(SOAP_ACTION, envelope);
			// The reply must be a simple value; a complex reply fails this cast and goes to the
			// catch block like any other error.
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			if(response != null)
			{
				responseText = response.toString();
				if(responseText != null && responseText.trim().length() > 0)
				{
					List<TPIDEA> userList = new ArrayList<TPIDEA>();


					String resultArr[] ;
					String resultArrInd[];

					//Records are separated by "@@@", fields within a record by "###"
					resultArr = responseText.split("@@@");
					// Example: a reply of 7###T###x###A###d###3###s###40###Poetry@@@8###... gives
					// two records, and field 5, here 3, becomes the comment count. split drops
					// trailing empty strings, so a trailing @@@ adds no record, but a record whose
					// last fields are empty comes back with fewer than nine.
					for(int i=0;i< resultArr.length; i++)
					{
						// A record with fewer than nine fields throws
						// ArrayIndexOutOfBoundsException, and a non-numeric field 5 throws
						// NumberFormatException. Either one sends the whole reply to the catch
						// block, so one bad record empties the list.
						resultArrInd = resultArr[i].split("###");
						TPIDEA user = new TPIDEA();

						user.setIdeaid(resultArrInd[0]);
						user.setIdeaname(resultArrInd[1]);
						user.setIdeatext(resultArrInd[2]);
						user.setIdeaauthor(resultArrInd[3]);
						user.setIdeadate(resultArrInd[4]);
						user.setCommentscount(Integer.parseInt(resultArrInd[5]));
						user.setSubmitter(resultArrInd[6]);
						user.setViewcount(resultArrInd[7]);
						user.setIdeacategory(resultArrInd[8]);

						userList.add(user);
					}
					// Arrays are rebuilt at the list's size, replacing whatever a previous call
					// left.
					ideaid = new String[userList.size()];
					ideaname = new String[userList.size()];
					ideatext = new String[userList.size()];
					ideaauthor = new String[userList.size()];
					ideadate = new String[userList.size()];
					ideacommentscount = new int[userList.size()];
					ideasubmitter = new String[userList.size()];
					ideaviewcount = new String[userList.size()];
					ideacategory = new String[userList.size()];


					for (int position = 0; position < userList.size(); position++)
					{
						TPIDEA row = userList.get(position);
						ideaid[position] = row.getIdeaid();
						ideaname[position] =row.getIdeaname();
						ideatext[position] =row.getIdeatext();
						ideaauthor[position] =row.getIdeaauthor();
						ideadate[position] =row.getIdeadate();

						ideacommentscount[position] =row.getCommentscount();
						ideasubmitter[position] =row.getSubmitter();
						ideaviewcount[position] =row.getViewcount();
						ideacategory[position] =row.getIdeacategory();


					}


				}
				else
				{
					// Blank reply: treated as no articles rather than as an error.
					ideaid = new String[0];
					ideaname = new String[0];
					ideatext = new String[0];
					ideaauthor = new String[0];
					ideadate = new String[0];
					ideacommentscount = new int[0];
					ideasubmitter = new String[0];
					ideaviewcount = new String[0];
					ideacategory = new String[0];
					webserviceException = "no";
				}
				
				
			}
			else
			{
				
				// A null reply is handled the same way as a blank one.
				ideaid = new String[0];
				ideaname = new String[0];
				ideatext = new String[0];
				ideaauthor = new String[0];
				ideadate = new String[0];
				ideacommentscount = new int[0];
				ideasubmitter = new String[0];
				ideaviewcount = new String[0];
				ideacategory = new String[0];
				webserviceException = "no";
				
			}

		} catch (Exception ex) {
			
			// Any failure, including a parse error partway through the reply, resets every array
			// to empty, so the list shows nothing and CheckListData reports an unknown problem.
			ideaid = new String[0];
			ideaname = new String[0];
			ideatext = new String[0];
			ideaauthor = new String[0];
			ideadate = new String[0];
			ideacommentscount = new int[0];
			ideasubmitter = new String[0];
			ideaviewcount = new String[0];
			ideacategory = new String[0];
			webserviceException = "yes";
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * Renders one row per entry of the static idea arrays. Being static, it holds only the context
	 * it is given and reads the article data from the outer class's static fields.
	 */
	private static class EfficientAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		Typeface face;
		private Context ctx;
	    int currentapiVersion = 0;
	    int currentapiindicator = 1;
	    
		

		public EfficientAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			ctx = context;
			  currentapiVersion = Build.VERSION.SDK_INT;
			    // Example: SDK_INT 16 gives currentapiindicator 1 and SDK_INT 15 gives 2. At 2 the
			    // rows use the Bamini asset font and text passed through
			    // TamilFontUtil.convertTamilString; at 1 the Tamil text is set as it stands.
			    if(currentapiVersion > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
			    {
			    	currentapiindicator = 1;
			    }
			    else
			    {
			    	currentapiindicator = 2;
			    }
		}

		/**
		 * Row count follows ideaid; the other arrays have the same length because callWebService
		 * sizes them together.
		 */
		public int getCount() {
			return ideaid.length;
		}

		/**
		 * Returns the position itself, because rows are looked up by position in the arrays rather
		 * than through an item object.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// First use of a row view: inflate it and cache its five TextViews in a ViewHolder
			// tag, so recycled views skip findViewById.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.tprow, null);

				holder = new ViewHolder();
				holder.ideaName = (TextView) convertView.findViewById(R.id.ideaname);
				holder.ideaText = (TextView) convertView.findViewById(R.id.ideaText);
				holder.ideaCommentsCount = (TextView) convertView.findViewById(R.id.ideaCommentsCount);
				holder.ideaAuthor = (TextView) convertView.findViewById(R.id.ideaAuthor);
				holder.ideaSubmitter = (TextView) convertView.findViewById(R.id.ideaSubmitter);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Loaded from assets on each getView call, but applied only on the older SDK levels.
			face = Typeface.createFromAsset(ctx.getAssets(),"fonts/Bamini.ttf");
			if(currentapiindicator > 1)
			{
				holder.ideaName.setTypeface(face);
				holder.ideaText.setTypeface(face);
				holder.ideaCommentsCount.setTypeface(face);
				holder.ideaAuthor.setTypeface(face);
				holder.ideaSubmitter.setTypeface(face);
				
			}
			
					
			// These converted strings are only used when currentapiindicator is 2; the other
			// branch uses the Tamil literals directly.
			TamilFontUtil tfUtil = new TamilFontUtil();
			String articleTitle = tfUtil.convertTamilString(ideaname[position]);
			
			String articleEnc = tfUtil.convertTamilString("கட்டுரை");
			String poetryEnc = tfUtil.convertTamilString("கவிதை");
			String reviewEnc = tfUtil.convertTamilString("விமர்சனம்");
			String storyEnc = tfUtil.convertTamilString("சிறுகதை");
			String novelEnc = tfUtil.convertTamilString("புதினம்");
			String jokeEnc = tfUtil.convertTamilString("துணுக்கு");
			String groupStoryEnc = tfUtil.convertTamilString("சிறுகதை தொகுப்பு");
			String bigStoryEnc = tfUtil.convertTamilString("நெடுங்கதை");
			String historicalNovelEnc = tfUtil.convertTamilString("வரலாற்று புதினம்");
			String literatureEnc = tfUtil.convertTamilString("இலக்கியம்");
			String spiritualEnc = tfUtil.convertTamilString("ஆன்மிகம்");
			String dramaEnc = tfUtil.convertTamilString("நாடகம்");
			String childrenEnc = tfUtil.convertTamilString("சிறுவர்");
			String businessEnc = tfUtil.convertTamilString("வணிகம்");
			String sportsEnc = tfUtil.convertTamilString("விளையாட்டு");
			String ladiesEnc = tfUtil.convertTamilString("பெண்கள்");
			String astrologyEnc = tfUtil.convertTamilString("ஜோசியம்");
			String cinemaEnc = tfUtil.convertTamilString("சினிமா");
			String politicsEnc = tfUtil.convertTamilString("அரசியல்");
			String scienceEnc = tfUtil.convertTamilString("அறிவியல்");
			String educationEnc = tfUtil.convertTamilString("கல்வி");
			String medicalEnc = tfUtil.convertTamilString("மருத்துவம்");
			String othersEnc = tfUtil.convertTamilString("மற்றவை");
			String serialEnc = tfUtil.convertTamilString("தொடர்கதை");
			
			
			
			// The server sends an English category key, which is trimmed and matched
			// case-insensitively against a fixed set of keys. A key outside the set is displayed
			// untrimmed, as received.
			String ideaspeakertext = ideacategory[position];
			
			// Both branches map the same keys to the same Tamil words; they differ only in whether
			// the word is first passed through convertTamilString.
			if(currentapiindicator > 1)
			{
				if(ideaspeakertext.trim().equalsIgnoreCase("Article"))
				{
					ideaspeakertext = articleEnc;
				}
				else if(ideaspeakertext.trim().equalsIgnoreCase("Poetry"))
				{
					ideaspeakertext = poetryEnc;
				}
				 else if (ideaspeakertext.trim().equalsIgnoreCase("Review"))
				{
					ideaspeakertext = reviewEnc;
				}
				 else if (ideaspeakertext.trim().equalsIgnoreCase("Story"))
				{
					ideaspeakertext = storyEnc;
				}
				 else if (ideaspeakertext.trim().equalsIgnoreCase("Novel"))
				{
					ideaspeakertext = novelEnc;
				}
				 else if (ideaspeakertext.trim().equalsIgnoreCase("Joke"))
				 {
					 ideaspeakertext = jokeEnc;
				 }
				 else if (ideaspeakertext.trim().equalsIgnoreCase("StoryGroup"))
				 {
					 ideaspeakertext = groupStoryEnc;
				 }
				 else if (ideaspeakertext.trim().equalsIgnoreCase("BigStory"))
				 {
					 ideaspeakertext = bigStoryEnc;
				 }
				 else if (ideaspeakertext.trim().equalsIgnoreCase("HistoryNovel"))
				 {
					 ideaspeakertext = historicalNovelEnc;
				 }
				 else if (ideaspeakertext.trim().equalsIgnoreCase("Literature"))
				 {
					 ideaspeakertext = literatureEnc;
				 }
				 else if (ideaspeakertext.trim().equalsIgnoreCase("Spiritual"))
				 {
					 ideaspeakertext = spiritualEnc;
				 }
				 else if (ideaspeakertext.trim().equalsIgnoreCase("Drama"))
				 {
					 ideaspeakertext = dramaEnc;
				 }
				 else if (ideaspeakertext.trim().equalsIgnoreCase("Children"))
				 {
					 ideaspeakertext = childrenEnc;
				 }
				 else if (ideaspeakertext.trim().equalsIgnoreCase("Business"))
				 {
					 ideaspeakertext = businessEnc;
				 }
				 else if (ideaspeakertext.trim().equalsIgnoreCase("Sports"))
				 {
					 ideaspeakertext = sportsEnc;
				 }
				 else if (ideaspeakertext.trim().equalsIgnoreCase("Ladies"))
				 {
					 ideaspeakertext = ladiesEnc;
				 }
				 else if (ideaspeakertext.trim().equalsIgnoreCase("Astrology"))
				 {
					 ideaspeakertext = astrologyEnc;
				 }
				 else if (ideaspeakertext.trim().equalsIgnoreCase("Cinema"))
				 {
					 ideaspeakertext = cinemaEnc;
				 }
				 else if (ideaspeakertext.trim().equalsIgnoreCase("Politics"))
				 {
					 ideaspeakertext = politicsEnc;
				 }
				 else if (ideaspeakertext.trim().equalsIgnoreCase("Science"))
				 {
					 ideaspeakertext = scienceEnc;
				 }
				 else if (ideaspeakertext.trim().equalsIgnoreCase("Education"))
				 {
					 ideaspeakertext = educationEnc;
				 }
				 else if (ideaspeakertext.trim().equalsIgnoreCase("Medical"))
				 {
					 ideaspeakertext = medicalEnc;
				 }
				 else if (ideaspeakertext.trim().equalsIgnoreCase("Others"))
				 {
					 ideaspeakertext = othersEnc;
				 }
				 else if (ideaspeakertext.trim().equalsIgnoreCase("Serial"))
				 {
					 ideaspeakertext = serialEnc;
				 }
				 
			}
	
			else
			{
				// Newer SDK levels: the Tamil words are used unconverted.
				if(ideaspeakertext.trim().equalsIgnoreCase("Article"))
				{
					ideaspeakertext = "கட்டுரை";
				}
				else if(ideaspeakertext.trim().equalsIgnoreCase("Poetry"))
				{
					ideaspeakertext = "கவிதை";
				}
				 else if (ideaspeakertext.trim().equalsIgnoreCase("Review"))
				{
					ideaspeakertext = "விமர்சனம்";
				}
				 else if (ideaspeakertext.trim().equalsIgnoreCase("Story"))
				{
					ideaspeakertext = "சிறுகதை";
				}
				 else if (ideaspeakertext.trim().equalsIgnoreCase("Novel"))
				{
					ideaspeakertext = "புதினம்";
				}
				 else if (ideaspeakertext.trim().equalsIgnoreCase("Joke"))
				 {
					 ideaspeakertext = "துணுக்கு";
				 }
				 else if (ideaspeakertext.trim().equalsIgnoreCase("StoryGroup"))
				 {
					 ideaspeakertext = "சிறுகதை தொகுப்பு";
				 }
				 else if (ideaspeakertext.trim().equalsIgnoreCase("BigStory"))
				 {
					 ideaspeakertext = "நெடுங்கதை";
				 }
				 else if (ideaspeakertext.trim().equalsIgnoreCase("HistoryNovel"))
				 {
					 ideaspeakertext = "வரலாற்று புதினம்";
				 }
				 else if (ideaspeakertext.trim().equalsIgnoreCase("Literature"))
				 {
					 ideaspeakertext = "இலக்கியம்";
				 }
				 else if (ideaspeakertext.trim().equalsIgnoreCase("Spiritual"))
				 {
					 ideaspeakertext = "ஆன்மிகம்";
				 }
				 else if (ideaspeakertext.trim().equalsIgnoreCase("Drama"))
				 {
					 ideaspeakertext = "நாடகம்";
				 }
				 else if (ideaspeakertext.trim().equalsIgnoreCase("Children"))
				 {
					 ideaspeakertext = "சிறுவர்";
				 }
				 else if (ideaspeakertext.trim().equalsIgnoreCase("Business"))
				 {
					 ideaspeakertext = "வணிகம்";
				 }
				 else if (ideaspeakertext.trim().equalsIgnoreCase("Sports"))
				 {
					 ideaspeakertext = "விளையாட்டு";
				 }
				 else if (ideaspeakertext.trim().equalsIgnoreCase("Ladies"))
				 {
					 ideaspeakertext = "பெண்கள்";
				 }
				 else if (ideaspeakertext.trim().equalsIgnoreCase("Astrology"))
				 {
					 ideaspeakertext = "ஜோசியம்";
				 }
				 else if (ideaspeakertext.trim().equalsIgnoreCase("Cinema"))
				 {
					 ideaspeakertext = "சினிமா";
				 }
				 else if (ideaspeakertext.trim().equalsIgnoreCase("Politics"))
				 {
					 ideaspeakertext = "அரசியல்";
				 }
				 else if (ideaspeakertext.trim().equalsIgnoreCase("Science"))
				 {
					 ideaspeakertext = "அறிவியல்";
				 }
				 else if (ideaspeakertext.trim().equalsIgnoreCase("Education"))
				 {
					 ideaspeakertext = "கல்வி";
				 }
				 else if (ideaspeakertext.trim().equalsIgnoreCase("Medical"))
				 {
					 ideaspeakertext = "மருத்துவம்";
				 }
				 else if (ideaspeakertext.trim().equalsIgnoreCase("Others"))
				 {
					 ideaspeakertext = "மற்றவை";
				 }
				 else if (ideaspeakertext.trim().equalsIgnoreCase("Serial"))
				 {
					 ideaspeakertext = "தொடர்கதை";
				 }
				 
				
			}
					
					
			
			
			// Label prefixes for the four detail lines, converted for the older-level branch.
			String viewcounttext = tfUtil.convertTamilString("பார்வைகள்");
			String commentcounttext = tfUtil.convertTamilString("கருத்துக்கள்");
			String authortext = tfUtil.convertTamilString("ஆசிரியர்");
			String submittertext = tfUtil.convertTamilString("வகை");
			// Each detail line is HTML, made of a bold black label, a colon, and then the value in
			// #643200; Html.fromHtml turns it into styled text.
			if(currentapiindicator > 1)
			{
				
				holder.ideaName.setText(articleTitle);
				holder.ideaText.setText(Html.fromHtml("<font color='black'><b>"+viewcounttext+" : </b></font>"+"<font color='#643200'>"+ideaviewcount[position]+"</font>"));
				holder.ideaCommentsCount.setText(Html.fromHtml("<font color='black'><b>"+commentcounttext+" : </b></font>"+"<font color='#643200'>"+ideacommentscount[position]+"</font>"));
				holder.ideaAuthor.setText(Html.fromHtml("<font color='black'><b>"+authortext+" : </b></font>"+"<font color='#643200'>"+ideaauthor[position]+"</font>"));
				holder.ideaSubmitter.setText(Html.fromHtml("<font color='black'><b>"+submittertext+" : </b></font>"+"<font color='#643200'>"+ideaspeakertext+"</font>"));
				
				
			}
			else
			{
				
				// Newer levels show the title as received, without conversion.
				holder.ideaName.setText(ideaname[position]);
				holder.ideaText.setText(Html.fromHtml("<font color='black'><b>பார்வைகள் : </b></font>"+"<font color='#643200'>"+ideaviewcount[position]+"</font>"));
				holder.ideaCommentsCount.setText(Html.fromHtml("<font color='black'><b>கருத்துக்கள் : </b></font>"+"<font color='#643200'>"+ideacommentscount[position]+"</font>"));
				holder.ideaAuthor.setText(Html.fromHtml("<font color='black'><b>ஆசிரியர் : </b></font>"+"<font color='#643200'>"+ideaauthor[position]+"</font>"));
				holder.ideaSubmitter.setText(Html.fromHtml("<font color='black'><b>வகை : </b></font>"+"<font color='#643200'>"+ideaspeakertext+"</font>"));
				
				
			}

			return convertView;
		}

		/**
		 * Holds one inflated row's TextViews and is stored as that view's tag.
		 */
		static class ViewHolder {
			
			TextView ideaName ;
			TextView ideaText ;
			TextView ideaCommentsCount ;
			TextView ideaAuthor ;
			TextView ideaSubmitter ;
				
		}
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
		  
		   // Cancels a progress dialog that is still showing when the activity is destroyed during
		   // CheckListData, so it does not outlive its window.
		   if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			}
        
	}
	
	
	/**
	 * Chooses the endpoint text on the background thread: a non-blank cached URL is reused without
	 * any network request, otherwise the lookup page is fetched. Example: with actualwebserviceurl
	 * stored, showEbookPageText becomes that URL and onPostExecute stores it again.
	 */
	public void callShowEbookPage()
	   {
		   showEbookPageText = "";
		 
			if(webserviceurl != null && webserviceurl.trim().length() >0)
			{
			
				showEbookPageText = webserviceurl;
				
			}
			else
			{
				
				showEbookPageText = sendShowEbookPage();
				
			}
	   }
		
		
		
		/**
		 * Fetches the lookup page by HTTP GET and returns its body with line breaks removed, since
		 * readLine strips them and the lines are appended directly. Any failure, including a
		 * timeout or an HTTP error status (getInputStream throws for 4xx and above), returns the
		 * EXCEPTIONNNN marker instead.
		 */
		public String sendShowEbookPage()
		{
		
			String retstring = "EXCEPTIONNNN";

			HttpURLConnection con = null;
			try
			{
				String url = "http://www.library-host.example/htmlurls/ShowEBookButton.html";


				URL obj = new URL(url);
				con = (HttpURLConnection) obj.openConnection();

				// 3000 ms each for connecting and for reading, so an unresponsive host ends the
				// attempt within seconds instead of holding up the task.
				con.setReadTimeout(3000 );
				con.setConnectTimeout(3000 );
				// optional default is GET
				con.setRequestMethod("GET");

				//add request header
				con.setRequestProperty("User-Agent", USER_AGENT);

				int responseCode = con.getResponseCode();


				BufferedReader in = new BufferedReader(
						new InputStreamReader(con.getInputStream()));
				String inputLine;
				StringBuffer response = new StringBuffer();

				while ((inputLine = in.readLine()) != null) {
					response.append(inputLine);
				}
				in.close();


				retstring = response.toString();
				

			}
			catch(SocketTimeoutException e)
			{
			}
			catch(Exception e)
			{
			} finally {
				// Disconnecting also closes the reader's stream, on every path.
				if (con != null) {
					con.disconnect();
				}
			}
			return retstring;
		}
		/**
		 * Sent as the User-Agent header by sendShowEbookPage.
		 */
		private final String USER_AGENT = "Mozilla/5.0";
/**
 * Resolves the endpoint, then starts CheckListData only if the server is reported up; all of its
 * network work happens in doInBackground.
 */
public class ShowEbookPage extends AsyncTask<Void, Void, Void> {
			
			@Override
			protected void onPreExecute()
			{
			}
			
			@Override
			protected Void doInBackground(Void... params) {
				
				
				callShowEbookPage();

				
				return null;
			}
			
			@Override
			protected void onPostExecute(Void result) 
			{
				
				
				SharedPreferences.Editor editor = mSharedPreferences.edit();
				
				
				
				// The text is used only when it is non-null, non-blank and not the failure marker.
				// Otherwise isServerDown stays empty from onCreate, which leads to the server-down
				// toast.
				if(showEbookPageText != null && !showEbookPageText.trim().equalsIgnoreCase("EXCEPTIONNNN") && showEbookPageText.trim().length() >0)
				{
					//the page text holds the actual web service url, or NOSERVER when the server is down
					if(showEbookPageText.trim().equalsIgnoreCase("NOSERVER"))
					{
						isServerDown = "YES";
						//webserver is down, so use empty url
						
						editor.putString("actualwebserviceurl","");
	                    editor.commit();
						
					}
					else
					{
						isServerDown = "NO";
						//webserver is up
						
						webserviceurl = showEbookPageText;
						
						// Cached so that later starts skip the lookup request.
						editor.putString("actualwebserviceurl",showEbookPageText);
	                    editor.commit();
					}
					
					
				}
				
				
				// Only an explicit NO starts the article fetch; empty (lookup failed) and YES both
				// fall through to the toast.
				if(isServerDown != null && isServerDown.trim().length() > 0 && isServerDown.trim().equalsIgnoreCase("NO"))
				{
					new CheckListData().execute(webServiceMethodName);
				}
				else
				{
					Toast toast = Toast.makeText(TPIdeaGeneralForAuthor.this,"Our Online Servers are either currently down or under maintenance.Sorry for the inconvenience. You can still read the books downloaded to My library",
							Toast.LENGTH_LONG);
					toast.show();
					
				}
				
			}
		}
		
}
