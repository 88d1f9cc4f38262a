/*
 * Runs an article search by category. The typed category is checked, then ShowEbookPage works out
 * the web service endpoint, either from the value saved in shared preferences or from a small page
 * fetched over HTTP, and saves it. Only when that step ends with isServerDown set to "NO" does
 * CheckListData run. CheckListData calls the SOAP method findArticlesShort on a background thread
 * and parses the delimited reply into static parallel arrays. EfficientAdapter reads those arrays
 * to draw the rows, and tapping a row opens TPIdeaActual for that row's id. The arrays are written
 * by callWebService and read by the adapter and the click handler, so the adapter is attached only
 * after the call has replaced them.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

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

public class TPSearchArticle extends Activity{
	
	private static final String NAMESPACE = "http://tamilpad.example";
	private static final String METHOD_NAME2 = "findArticlesShort";
	private static final String SOAP_ACTION = "http://tamilpad.example" + METHOD_NAME2;
	private static final String URL = "http://ws.example/axis2/services/TamilPadWS?wsdl";
    /**
     * Parallel arrays in which index i of every array describes the same article. All of them are
     * reassigned together by callWebService. The adapter's row count is ideaid.length. id and
     * submitter are not assigned anywhere in this class.
     */
    static String[] ideaid;
    static int[] id;
    static String[] ideaname;
    static String[] ideatext;
    static String[] ideaauthor;
    static String[] ideadate;
    static int[] ideacommentscount;
    static String[] ideasubmitter;
    static int[] submitter;
    private SoapObject request;
    private PropertyInfo pi1;
    
    Button btnPost;
    List<TPIDEA> data;
    ListView listIdeas;
    EfficientAdapter eaListIdea;
    ProgressDialog dialog;
    EditText txtCommentAuthor;
    SharedPreferences mSharedPreferences;
    String username;
    String articleCategory;
    /**
     * Set to "yes" when the SOAP call failed with a general exception and to "no" when the reply
     * simply held no usable records. CheckListData uses it to choose between a retry toast and a
     * "No Articles" dialog.
     */
    private String webserviceException="";
    AlertDialogManager alert = new AlertDialogManager();
    String responseText="";
	String commentAuthor = "";
	String webserviceurl = "";
	String showEbookPageText = "";
	/**
	 * Empty until ShowEbookPage decides. It becomes "NO" only when an endpoint is known and "YES"
	 * when the fetched page answered NOSERVER. Any other outcome leaves it empty, which is treated
	 * as down.
	 */
	String isServerDown = "";
	private final String USER_AGENT = "Mozilla/5.0";
	
    @Override
    protected void onResume() {
        super.onResume();
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tpsearcharticle);
        AdView av = (AdView) findViewById(R.id.adView);
        AdRequest ar = new AdRequest.Builder().build();
        av.loadAd(ar);
		mSharedPreferences = getApplicationContext().getSharedPreferences("TBLEBOOKLIBRARYYOSOFT", Context.MODE_PRIVATE);
		// Endpoint cached from an earlier run. A non-empty value lets callShowEbookPage skip the
		// network fetch.
		webserviceurl = mSharedPreferences.getString("actualwebserviceurl", "");
		txtCommentAuthor = (EditText)findViewById(R.id.txtCommentAuthor);
		btnPost = (Button)findViewById(R.id.btnPost);
		listIdeas = (ListView)findViewById(R.id.listIdeas);
		eaListIdea = new EfficientAdapter(TPSearchArticle.this);
		listIdeas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> parent, View view, int position, long idn)
		    {
					Intent inten  = new Intent(TPSearchArticle.this, TPIdeaActual.class);
					// position indexes the static arrays, which hold the same rows the adapter is
					// showing.
					inten.putExtra("ideaid", ideaid[position]);
					inten.putExtra("articlecategory", articleCategory);
					startActivity(inten);
					// The search screen closes after opening the article, so going back from the
					// article does not return here.
					finish();
		    }
		});
		
		btnPost.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				articleCategory = txtCommentAuthor.getText().toString();
				// Blank or whitespace-only input is rejected before any network work starts.
				if(articleCategory != null && articleCategory.trim().length() > 0){
					ConnectionDetector cd = new ConnectionDetector(TPSearchArticle.this);
					Boolean isInternetPresent = cd.isConnectingToInternet();
		            if(isInternetPresent)
		            {
		            	// This is cleared on every search so that a result left over from an
		            	// earlier attempt cannot let CheckListData run.
		            	isServerDown="";
		            	new ShowEbookPage().execute();
		            	
		            }else{			
		            	Toast.makeText(getApplicationContext(), "No internet connection available", Toast.LENGTH_LONG).show();
		            }
				}else{
					alert.showAlertDialog(TPSearchArticle.this, "Error.","All the fields are mandatory", false);
				}
			}
		});
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	/**
	 * Builds a SOAP 1.1 request with one string property, articlecategory, and sends it to
	 * webserviceurl. The reply is expected to be one string of records separated by "@@@", with
	 * seven fields in each record separated by "###". On every path the seven arrays end up
	 * non-null, so the adapter and CheckListData can read their length safely.
	 */
	public void callWebService() {
		try{	
			request = new SoapObject(NAMESPACE, METHOD_NAME2);
	
			pi1 = new PropertyInfo();
			pi1.setName("articlecategory");
			pi1.setValue(articleCategory);
			pi1.setType(String.class);
			request.addProperty(pi1);			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);		
			HttpTransportSE androidHttpTransport = new HttpTransportSE(webserviceurl);
			androidHttpTransport.call(SOAP_ACTION, envelope);
    		// If the reply is not a SoapPrimitive, this cast throws ClassCastException. That case
    		// is handled as "no articles" and not as a failure.
    		SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
	        if( response != null){
	        	responseText =  response.toString();
			if (responseText != null && responseText.trim().length() > 0){
				List<TPIDEA> userList = new ArrayList<TPIDEA>();	        	
				// For example, "a###t###x###au###d###3###s@@@b###..." splits into records, and
				// each record splits into fields 0 to 6: id, name, text, author, date, comment
				// count and submitter.
				String[] resultArr = responseText.split("@@@");
				for(int i=0;i<resultArr.length;i++){
					String[] resultArrInd = resultArr[i].split("###");				
					TPIDEA user = new TPIDEA();	
					user.setIdeaid(resultArrInd[0]);
					user.setIdeaname(resultArrInd[1]);
					user.setIdeatext(resultArrInd[2]);
					user.setIdeaauthor(resultArrInd[3]);
					user.setIdeadate(resultArrInd[4]);
					// A record with fewer than seven fields, or a non-numeric count, throws here
					// or on the index reads above. The general catch then empties every array and
					// reports "yes".
					user.setCommentscount(Integer.parseInt(resultArrInd[5]));
					user.setSubmitter(resultArrInd[6]);
					userList.add(user);					
				}	
				// Records are first collected as TPIDEA objects and then copied column by column
				// into freshly sized arrays, so all seven arrays always have the same length.
				ideaid = new String[userList.size()];
				ideaname = new String[userList.size()];
				ideatext = new String[userList.size()];
				ideaauthor = new String[userList.size()];
				ideadate = new String[userList.size()];
				ideacommentscount = new int[userList.size()];
				ideasubmitter = new String[userList.size()];
	            
				for (int position = 0; position < userList.size(); ++position) {
					TPIDEA row = userList.get(position);
					ideaid[position] = row.getIdeaid();
					ideaname[position] = row.getIdeaname();
					ideatext[position] = row.getIdeatext();
					ideaauthor[position] = row.getIdeaauthor();
					ideadate[position] = row.getIdeadate();
					ideacommentscount[position] = row.getCommentscount();
					ideasubmitter[position] = row.getSubmitter();
				}
			}else{
				// A reply that is empty or whitespace-only means nothing matched. The arrays are
				// emptied so the adapter shows zero rows.
				ideaid = new String[0];
				ideaname = new String[0];
				ideatext = new String[0];
				ideaauthor = new String[0];
				ideadate = new String[0];
				ideacommentscount = new int[0];
				ideasubmitter = new String[0];
				webserviceException = "no";
	        }
	        }else{		
				ideaid = new String[0];
				ideaname = new String[0];
				ideatext = new String[0];
				ideaauthor = new String[0];
				ideadate = new String[0];
				ideacommentscount = new int[0];
				ideasubmitter = new String[0];
				webserviceException = "no";
			}
    	}catch  (ClassCastException exception) {
			ideaid = new String[0];
			ideaname = new String[0];
			ideatext = new String[0];
			ideaauthor = new String[0];
			ideadate = new String[0];
			ideacommentscount = new int[0];
			ideasubmitter = new String[0];
			webserviceException = "no";
    	}catch  (Exception exception) {
			ideaid = new String[0];
    		ideaname = new String[0];
			ideatext = new String[0];
			ideaauthor = new String[0];
			ideadate = new String[0];
			ideacommentscount = new int[0];
			ideasubmitter = new String[0];
			webserviceException = "yes";
    	}
	}
	
	/**
	 * Puts the endpoint into showEbookPageText. The cached URL is used when present. Otherwise the
	 * page fetch runs, and its body or the EXCEPTIONNNN sentinel becomes the result.
	 */
	public void callShowEbookPage() {
		showEbookPageText = "";
		if (webserviceurl != null && webserviceurl.trim().length() > 0){
			showEbookPageText = webserviceurl;
		}else{
			showEbookPageText = sendShowEbookPage();
		}
	}
	
	/**
	 * Fetches the page with GET, using a 5-second connect timeout and a 5-second read timeout. It
	 * returns the body with its lines joined and no separators between them. Any exception,
	 * including a timeout, leaves the sentinel "EXCEPTIONNNN" as the return value.
	 */
	public String sendShowEbookPage() {
		String retstring = "EXCEPTIONNNN";
		HttpURLConnection con = null;
		try{
		      String url = "http://www.publisher.example/htmlurls/ShowEBookButton.html";
			URL obj = new URL(url);
			con = (HttpURLConnection) obj.openConnection();
			con.setReadTimeout(5000);
			con.setConnectTimeout(5000);
			con.setRequestMethod("GET");
			con.setRequestProperty("User-Agent", USER_AGENT);
			// The status code is read but not checked. For an error status, getInputStream throws
			// an IOException, which ends in the sentinel.
			con.getResponseCode();
			BufferedReader in = new BufferedReader(
					new InputStreamReader(con.getInputStream()));
			String inputLine;
			StringBuffer response = new StringBuffer();
			while ((inputLine = in.readLine()) != null) {
				response.append(inputLine);
			}
			in.close();
			retstring = response.toString();
		}catch  (SocketTimeoutException exception) {
		}catch  (Exception exception) {
		} finally {
			// Disconnecting also closes the reader's stream, on every path.
			if (con != null) {
				con.disconnect();
			}
		}
		return retstring;
	}
	
	/**
	 * Draws one row per index of the static arrays. It renders Tamil text in one of two ways
	 * depending on the platform version detected once in the constructor.
	 */
	private static class EfficientAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		Typeface face;
		int currentapiVersion = 0;
		int currentapiindicator = 1;
		private Context ctx;
		public EfficientAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			ctx = context;
			currentapiVersion = android.os.Build.VERSION.SDK_INT;
			// On API levels above 15 the indicator is 1 and the rows show the plain Unicode
			// strings. On level 15 and below it is 2, and the rows use the bundled font together
			// with TamilFontUtil conversion.
			if (currentapiVersion > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
				currentapiindicator = 1;
			}else{
				currentapiindicator = 2;
			}
		}
		public int getCount() {
			// The count comes straight from the static array, so this adapter must only be
			// attached after callWebService has assigned ideaid.
			return ideaid.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A ViewHolder keeps references to children views to avoid unneccessary calls
			// to findViewById() on each row.
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.tpmyrow, null);
				holder = new ViewHolder();
				holder.ideaName = (TextView) convertView.findViewById(R.id.ideaname);
				holder.ideaText = (TextView) convertView.findViewById(R.id.ideaText);
				holder.ideaAuthor = (TextView) convertView.findViewById(R.id.ideaAuthor);
				holder.ideaSubmitter = (TextView) convertView.findViewById(R.id.ideaSubmitter);
				convertView.setTag(holder);
		} else {
				holder = (ViewHolder) convertView.getTag();
		}
			// The typeface is loaded from assets on every getView call, but it is applied only on
			// the older-platform path.
			face = Typeface.createFromAsset(ctx.getAssets(), "fonts/Bamini.ttf");
			if (currentapiindicator > 1){
				holder.ideaName.setTypeface(face);
				holder.ideaAuthor.setTypeface(face);
				holder.ideaSubmitter.setTypeface(face);
			}
			
			TamilFontUtil tfUtil = new TamilFontUtil();
			// All three conversions run for every row. Their results are used only when
			// currentapiindicator is greater than 1.
			String articleTitle = tfUtil.convertTamilString(ideaname[position]);
			String authortext = tfUtil.convertTamilString("ஆசிரியர்");
			String submittertext = tfUtil.convertTamilString("சமர்ப்பித்தவர்");
			
			if (currentapiindicator > 1){
				holder.ideaName.setText(articleTitle);
				// Each line is a black bold label followed by its value in the colour #643200. The
				// submitter line appends " on " and the date.
				holder.ideaAuthor.setText(Html.fromHtml("<font color='black'><b>"+authortext+" : </b></font><font color='#643200'>"+ideaauthor[position]+"</font>"));
				holder.ideaSubmitter.setText(Html.fromHtml("<font color='black'><b>"+submittertext+" : </b></font><font color='#643200'>"+ideasubmitter[position]+" on "+ideadate[position]+"</font>"));
			}else{
				holder.ideaName.setText(ideaname[position]);
				holder.ideaAuthor.setText(Html.fromHtml("<font color='black'><b>ஆசிரியர் : </b></font><font color='#643200'>"+ideaauthor[position]+"</font>"));
				holder.ideaSubmitter.setText(Html.fromHtml("<font color='black'><b>சமர்ப்பித்தவர் : </b></font><font color='#643200'>"+ideasubmitter[position]+" on "+ideadate[position]+"</font>"));
			}
			return convertView;
		}

		static class ViewHolder {
			TextView ideaName;
			TextView ideaText;
			TextView ideaAuthor;
			TextView ideaSubmitter;
	 }
  }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	@Override
	protected void onDestroy()
	{  
		  super.onDestroy();
		  // The progress dialog is cancelled if it is still showing, so it is not left attached to
		  // a destroyed activity.
		  if( dialog!=null && dialog.isShowing() ){
			  dialog.cancel();
		  }
	}
	
	/**
	 * Shows a blocking progress dialog, runs callWebService off the UI thread, then reattaches the
	 * adapter and reports an empty result.
	 */
	public class CheckListData extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			// The list lets go of the static arrays while the background call replaces them.
			listIdeas.setAdapter(null);
			dialog=ProgressDialog.show(TPSearchArticle.this,"","Reading data..., please wait...",true);
		}
		@Override
		protected Void doInBackground(Void... params) {
			callWebService();
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			listIdeas.setVisibility(View.VISIBLE);
			// The adapter is set again, not just notified, because onPreExecute detached it.
			listIdeas.setAdapter(eaListIdea);
			if(dialog.isShowing()) {
	        	dialog.cancel();
	        }		
			// An empty result leads to one of two messages: a generic retry toast when
			// webserviceException is "yes", and a "No Articles" dialog otherwise.
			if(ideaid.length == 0){
				if(webserviceException.trim().equalsIgnoreCase("yes")){
					Toast.makeText(getApplicationContext(), "Unknown Problem, Please try after sometime", Toast.LENGTH_LONG).show();
				}else{
					alert.showAlertDialog(TPSearchArticle.this, "No Articles","No Articles found.", false);
				}
			}
		}
	}
	
	/**
	 * Resolves the endpoint in the background. Afterwards it decides on the UI thread whether the
	 * article search can run.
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
			// Empty text and the EXCEPTIONNNN sentinel are skipped entirely, which leaves
			// isServerDown empty and leads to the servers-down toast.
			if(showEbookPageText != null && !showEbookPageText.trim().equalsIgnoreCase("EXCEPTIONNNN") && showEbookPageText.trim().length() > 0){
				// A NOSERVER answer clears the cached endpoint, so the next search fetches the
				// page again instead of reusing a stale URL.
				if(showEbookPageText.trim().equalsIgnoreCase("NOSERVER")){
					isServerDown = "YES";
					e.putString("actualwebserviceurl","");
					e.commit();
				}else{	
					isServerDown = "NO";
					// The page body itself becomes the endpoint for this session and is saved for
					// later launches.
					webserviceurl = showEbookPageText;
					e.putString("actualwebserviceurl",showEbookPageText);
					e.commit();
				}
			}
			// Only an explicit "NO" starts the search. Both "YES" and an empty value fall through
			// to the toast.
			if( isServerDown != null && isServerDown.trim().length() > 0 && isServerDown.trim().equalsIgnoreCase("NO")){
				new CheckListData().execute();					
			}else{
				Toast.makeText(TPSearchArticle.this, "Our Online Servers are either currently down or under maintenance.Sorry for the inconvenience. You can still read the books downloaded to My library", Toast.LENGTH_LONG).show();
			}
		}
	}
}
