/*
 * Shows a list of authors and their work counts, loaded from a SOAP web service. onCreate starts
 * the ads and reads a cached service URL from shared preferences. If the device is online, it runs
 * ShowEbookPage, which settles the service URL (the cached one, or the body of a fixed web page),
 * stores it, and marks whether the server is up. Only when that mark is "NO" does it start
 * CheckListData with the method name from the intent. CheckListData calls callWebService off the
 * UI thread; that method fills the shared static ideaauthor and ideaviewcount arrays, and the
 * adapter reads them by row position.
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

public class TPIdeaTopAuthors extends Activity {
	List<TPIDEA> data;
	ProgressDialog dialog;
	String articleCategory;
	/**
	 * Static arrays are shared by every instance of this activity, and each fetch replaces them.
	 */
	static String[] ideaname;
	static int[] id;
	/**
	 * Author names from the last fetch; getCount returns its length, so it must be assigned before
	 * the adapter is attached to the list.
	 */
	static String[] ideaauthor;
	static int[] submitter;
	static String[] ideadate;
	static String[] ideatext;
	/**
	 * Work counts, index-aligned with ideaauthor.
	 */
	static String[] ideaviewcount;
	static int[] ideacommentscount;
	static String[] ideacategory;
	static String[] ideasubmitter;
	static String[] ideaid;
	ListView listIdeas;
	EfficientAdapter eaListIdea;
	TextView welcometext;

	private InterstitialAd mInterstitial;

	SharedPreferences mSharedPreferences;

	String webServiceMethodName="";
	private static final String NAMESPACE = "http://tamilpad.example";
	private static final String SOAP_ACTION = "http://tamilpad.examplegetArticlesShortDuplicate";
	private SoapObject request;
	private static final String METHOD_NAME2 = "getArticlesShortDuplicate"; 
	private static final String URL = "http://tamilpad-ws.example/axis2/services/TamilPadWS?wsdl";
	/**
	 * Set to "yes" when the SOAP call threw and "no" when it returned nothing; CheckListData reads
	 * it only when the list comes back empty.
	 */
	private String webserviceException="";
	private PropertyInfo pi1;
	AlertDialogManager alert = new AlertDialogManager();
	String responseText = "";
	String ideaidtemp="";
	String username;
	String webserviceurl = "";
	int totalartcount = 0;

	String showEbookPageText = "";
	String isServerDown = "";

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tpideageneral);

		//Google ad banner here
		AdView av = (AdView) findViewById(R.id.adView);
		AdRequest ar = new AdRequest.Builder().build();
		av.loadAd(ar);

		Typeface face = Typeface.createFromAsset(getAssets(),
				"fonts/Bamini.ttf");


		listIdeas = (ListView)findViewById(R.id.listIdeas);
		welcometext = (TextView)findViewById(R.id.welcometext);

		mSharedPreferences = getApplicationContext().getSharedPreferences(
				"TBLEBOOKLIBRARYYOSOFT", 0);

		// Empty when no URL has been cached yet, which makes callShowEbookPage fetch it over HTTP.
		webserviceurl = mSharedPreferences.getString("actualwebserviceurl", "");

		//for the full screen ad
		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// Request for Ads
		AdRequest adRequestInterstitial = new AdRequest.Builder().build();
		mInterstitial.loadAd(adRequestInterstitial);

		String topauthors = "டாப் 10 எழுத்தாளர்கள்";
		TamilFontUtil objTamilFontUtil = new TamilFontUtil();
		String tempstring = topauthors;
		// The heading is passed through TamilFontUtil before it is shown in the Bamini typeface
		// applied to welcometext below.
		topauthors = objTamilFontUtil.convertTamilString(tempstring);

		welcometext.setTypeface(face);


		Intent ia = getIntent();
		articleCategory = ia.getStringExtra("articlecategory");
		webServiceMethodName = ia.getStringExtra("methodname");

		mSharedPreferences.edit();

		// The heading is only set for the "TopAuthors" category, compared case-insensitively after
		// trimming.
		if(articleCategory.trim().equalsIgnoreCase("TopAuthors")){
			welcometext.setText(Html.fromHtml("<font color='white'><b>  "+topauthors+"</b></font>"));
		}
		ConnectionDetector cd = new ConnectionDetector(this);

		// Check if Internet present
		Boolean isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent) {
			isServerDown = "";
			// Starts the load chain: ShowEbookPage, then CheckListData. Without a connection
			// nothing is loaded and the list never gets an adapter.
			new ShowEbookPage().execute();
		}
		else{
			Toast.makeText(getApplicationContext(),"No internet connection available",Toast.LENGTH_LONG).show();
		}

		// The adapter is attached later, in CheckListData.onPostExecute, once the arrays are
		// filled.
		eaListIdea = new EfficientAdapter(this);

		listIdeas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Open the articles of the selected author
				Intent inten = new Intent(TPIdeaTopAuthors.this, TPIdeaGeneralForAuthor.class);
				// The row position indexes ideaauthor directly, and the author name is passed on
				// as the next activity's category.
				inten.putExtra("articlecategory", ideaauthor[position]);
				inten.putExtra("methodname", "getArticlesForAnAuthor");
				startActivity(inten);
			}
		});
	}

	/**
	 * Binds one row per entry of the static arrays; there is no per-instance data list.
	 */
	private static class EfficientAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		Context ctx;
		Typeface face;
		int currentapiVersion = 0;
		int currentapiindicator = 1;
		/**
		 * Constructor. On API level 15 and below the rows use the Bamini font.
		 * 
		 * @param context
		 *            The context
		 */
		public EfficientAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			ctx = context;
			currentapiVersion = Build.VERSION.SDK_INT;

			// ICE_CREAM_SANDWICH_MR1 is API level 15, so level 16 and up gets indicator 1 (system
			// font) and level 15 or lower gets 2 (Bamini).
			if(currentapiVersion>Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
				currentapiindicator=1;
			}
			else
			{
				currentapiindicator=2;
			}
		}

		@Override
		public int getCount() {
			return ideaauthor.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than a data object; callers index the static
			// arrays with it.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Viewholder for caching the elements of the listview Declare all your
		 * elements you need here
		 */
		static class ViewHolder {
			TextView commenttext,commentauthor;
		}

		/**
		 * Creates the row view showing an author and the number of works.
		 */
		public View getView(final int position, View view, ViewGroup parent) {
			// A ViewHolder keeps references to children views to avoid
			// unneccessary calls
			// to findViewById() on each row.
			ViewHolder holder;

			// When view is not null, we can reuse it directly, there is no need
			// to re-inflate it.
			// We only inflate a new View when the view supplied by ListView is
			// null.
			if (view == null) {

				view = mInflater.inflate(R.layout.tprowcomment, null);

				// Creates a ViewHolder and store references to the two children
				// views
				// we want to bind data to.
				holder = new ViewHolder();

				holder.commenttext = (TextView) view
						.findViewById(R.id.commenttext);

				holder.commentauthor = (TextView) view
						.findViewById(R.id.commentAuthor);

				// Bind the data efficiently with the holder.

				view.setTag(holder);

			} else {
				// Get the ViewHolder back to get fast access to the TextViews.
				holder = (ViewHolder) view.getTag();
			}

			String viewcounttext="";
			face = Typeface.createFromAsset(ctx.getAssets(),
					"fonts/Bamini.ttf");
			// Only the Bamini path swaps the typeface; indicator 1 keeps the default font.
			if(currentapiindicator>1) {
				holder.commentauthor.setTypeface(face);
			}
			viewcounttext = "படைப்புகள்";
			TamilFontUtil objTamilFontUtil = new TamilFontUtil();
			String tempstring = viewcounttext;
			// The converted label is used only in the indicator 2 branch; the other branch shows
			// the original Tamil text as is.
			viewcounttext = objTamilFontUtil.convertTamilString(tempstring);

			if(currentapiindicator>1) {
				holder.commenttext.setText(ideaauthor[position]);
				holder.commentauthor.setText(Html.fromHtml("<font color='black'><b>"
						+ viewcounttext
						+ " : </b></font><font color='#643200'>" +ideaviewcount[position] + "</font>"));
			}
			else {
				holder.commenttext.setText(ideaauthor[position]);
				holder.commentauthor.setText(Html.fromHtml("<font color='black'><b>"
						+ "படைப்புகள்"
						+ " : </b></font><font color='#643200'>" +ideaviewcount[position] + "</font>"));
			}

			return view;

		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	//ASYNCTASK FOR LOADING THE AUTHOR LIST
	public class CheckListData extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(TPIdeaTopAuthors.this, "",
					"Reading data..., please wait...", true);
		}

		@Override
		protected Void doInBackground(String... params) {
			// params[0] is the SOAP operation name taken from the intent's "methodname" extra.
			String sortString = params[0];

			callWebService(sortString);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			listIdeas.setVisibility(View.VISIBLE);
			// Attaching here, after callWebService has assigned the arrays, keeps getCount from
			// reading an unset ideaauthor.
			listIdeas.setAdapter(eaListIdea);

			if (dialog.isShowing())
				dialog.cancel();

			// An empty list means either a failed call ("yes", which shows a toast) or a reply
			// with no data (which shows the alert dialog).
			if(ideaauthor.length==0){
				if(webserviceException.trim().equalsIgnoreCase("yes"))
				{
					Toast.makeText(getApplicationContext(),"Unknown Problem, Please try after sometime",Toast.LENGTH_LONG).show();
				}
				else
				{
					alert.showAlertDialog(TPIdeaTopAuthors.this, "No Articles",
							"No Articles Available Currently.", false);
				}
			}
		}
	}

	//callWebService
	public void callWebService(String sortstring)
	{
		try{
			// The operation name comes from the caller, while the SOAP action sent below is always
			// the SOAP_ACTION constant.
			request = new SoapObject(NAMESPACE,sortstring);
			pi1=new PropertyInfo();
			pi1.setName("articlecategory");
			pi1.setValue(articleCategory);
			pi1.setType(String.class);
			request.addProperty(pi1);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);	 
			envelope.setOutputSoapObject(request);

			// The transport targets webserviceurl as set by ShowEbookPage, so this runs only after
			// that task has stored a URL.
			HttpTransportSE httpTransport = new HttpTransportSE(webserviceurl);
			httpTransport.call(SOAP_ACTION, envelope);
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			if(response != null){
				responseText = response.toString();
				if(responseText != null && responseText.trim().length()>0){
					// Records are separated by "@@@", fields by "###"
					List<TPIDEA> userList = new ArrayList<TPIDEA>();
					// For example, "A###12@@@B###5" gives two records: author A with count "12"
					// and author B with count "5".
					String[] resultArr = responseText.split("@@@");
					for(int i=0;i<resultArr.length;i++)
					{
						String[] resultArrInd = resultArr[i].split("###");

						TPIDEA user = new TPIDEA();
						user.setIdeaauthor(resultArrInd[0]);
						// A record with no "###" throws an index exception here; the catch below
						// then empties both arrays and sets webserviceException to "yes".
						user.setViewcount(resultArrInd[1]);

						userList.add(user);
					}

					// The arrays are replaced, not appended to, so each call drops the previous
					// list.
					ideaauthor = new String[userList.size()];
					ideaviewcount = new String[userList.size()];

					for (int position = 0; position < userList.size(); position++) {
						TPIDEA row = userList.get(position);
						ideaauthor[position] = row.getIdeaauthor();
						ideaviewcount[position] = row.getViewcount();
					}
				}
				else
				{
					ideaauthor = new String[0];
					ideaviewcount = new String[0];
					webserviceException = "no";
				}
			}
			else
			{
				ideaauthor = new String[0];
				ideaviewcount = new String[0];
				webserviceException = "no";
			}
		}
		catch(Exception exception){
			// Empty arrays keep getCount and onPostExecute working after a failure.
			ideaauthor = new String[0];
			ideaviewcount = new String[0];
			webserviceException = "yes";
		}
	}
	public void callShowEbookPage(){
		showEbookPageText = "";
		// A cached URL wins, and the HTTP fetch happens only when none is stored.
		if(webserviceurl != null && webserviceurl.trim().length()>0){
			showEbookPageText = webserviceurl;
		}
		else{ 
			showEbookPageText = sendShowEbookPage();
		}
	}

	public String sendShowEbookPage(){
		// This sentinel is returned on a timeout or any other exception, because both catch blocks
		// leave it untouched.
		String retstring = "EXCEPTIONNNN";
		HttpURLConnection con = null;
		try{
			String url = "http://www.bookserver.example/htmlurls/ShowEBookButton.html";
			URL obj = new URL(url);
			con = (HttpURLConnection) obj.openConnection();
			// Read and connect are each limited to 5000 ms, so the background task gives up after
			// a few seconds on a dead host.
			con.setReadTimeout(5000); 
			con.setConnectTimeout(5000);
			// optional default is GET
			con.setRequestMethod("GET");
			//add request header
			con.setRequestProperty("User-Agent", USER_AGENT);
			con.getResponseCode();
			BufferedReader in = new BufferedReader(
					new InputStreamReader(con.getInputStream()));
			String inputLine;
			StringBuffer response = new StringBuffer();
			// readLine drops line breaks, so a multi-line body is joined into one string before it
			// is trimmed and compared in onPostExecute.
			while ((inputLine = in.readLine()) != null) {
				response.append(inputLine);
			}
			in.close();
			retstring = response.toString();
		}
		catch(SocketTimeoutException socketException){
		}
		catch(Exception exception){
		} finally {
			// Disconnecting also closes the reader's stream, on every path.
			if (con != null) {
				con.disconnect();
			}
		}
		return retstring;
	}
	/**
	 * An instance field initialised at construction, so it is set before any background task calls
	 * sendShowEbookPage.
	 */
	private final String USER_AGENT = "Mozilla/5.0";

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

			if(showEbookPageText != null){
				// The sentinel leaves both the preferences and isServerDown unchanged, so
				// isServerDown stays "" and the server-down toast is shown.
				if(showEbookPageText.trim().equalsIgnoreCase("EXCEPTIONNNN")){
					// nothing yet
				}
				else{
					if(showEbookPageText != null && showEbookPageText.trim().length()>0){
						// "NOSERVER" clears the cached URL so that the next launch fetches the
						// page again.
						if(showEbookPageText.trim().equalsIgnoreCase("NOSERVER")){
							isServerDown = "YES";
							//Server not reachable
							e.putString("actualwebserviceurl", "");
							e.commit();
						}
						else{
							isServerDown = "NO";
							//servers are up and normal
							webserviceurl = showEbookPageText;
							e.putString("actualwebserviceurl", showEbookPageText);
							e.commit();
						}
					}
				}
			}

			//success: got actual contents from server
			//fail: didn't got anything from server-use old url stored in preferences
			//what could be the old preferences?: blank string / url

			if(isServerDown != null && isServerDown.trim().length()>0 && isServerDown.trim().equalsIgnoreCase("NO"))
			{
				//load the list with the requested web service method
				new CheckListData().execute(webServiceMethodName);
			}
			else
			{
				// This branch is reached whenever isServerDown is not "NO": after the sentinel,
				// after "NOSERVER", or after an empty body.
				Toast.makeText(TPIdeaTopAuthors.this,"Our Online Servers are either currently down or under maintenance."
						+ "Sorry for the inconvenience. You can still read the books downloaded to My library",Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Calling finish after super ends the activity even where the default back handling would
		// not.
		finish();
		}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The dialog is null when CheckListData never ran. Cancelling a dialog that is still
		// showing keeps it from outliving the destroyed activity's window.
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.cancel();
			}}
	}

}
