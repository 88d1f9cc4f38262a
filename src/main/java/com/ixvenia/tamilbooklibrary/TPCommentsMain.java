/*
 * Shows the comments posted on one article and lets the user go on to post one. onCreate reads the
 * article id and short name from the starting intent and the web service address from shared
 * preferences. If a connection is present and the address is non-empty, it starts CheckListData,
 * which shows a progress dialog and runs callWebService in the background. callWebService calls
 * getAllComments over SOAP and parses the reply into shared static arrays; CheckListData then
 * attaches EfficientAdapter to the list and reports an empty result. The post button opens
 * TPPostComment for the same article.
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
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class TPCommentsMain extends Activity {

	/**
	 * Static so the static EfficientAdapter can read them; callWebService replaces id, commentuser
	 * and commenttext together with equal-length arrays, and the adapter indexes all three by the
	 * same row position.
	 */
	static String[] id;
	static String[] commentuser;
	static String[] commenttext;
	static String[] commentid;
	static String[] commentideaid;
	String username;
	TextView welcometext;
	String ideaid;
	String ideashortname;
	TextView ideaidTxt;
	EfficientAdapter eaListIdea;
	ImageView imgPost;
	Typeface face;
	ListView listIdeas;
	/**
	 * The action is the namespace with the method name appended directly, with no separator
	 * between them.
	 */
	private static final String SOAP_ACTION = "http://tamilpad.vendor.example" + "getAllComments";
	private static final String METHOD_NAME2 = "getAllComments";
	private static final String NAMESPACE = "http://tamilpad.vendor.example";
	/**
	 * The call in callWebService uses webserviceurl from shared preferences, not this constant.
	 */
	private static final String URL = "http://webservice-host.example/axis2/services/TamilPadWS?wsdl";

	private PropertyInfo pi1,pi2,pi3,pi4;
	private SoapObject request;
	private String webserviceException = "";
	AlertDialogManager alert = new AlertDialogManager();
	List<TPComments> data;
	String responseText = "";
	SharedPreferences mSharedPreferences;
	String webserviceurl = "";
	int currentapiVersion = 0;
	int currentapiindicator = 1;
    
	@Override
	protected void onResume() {

		super.onResume();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tpcommentsmain);
		
		AdView av = (AdView) findViewById(R.id.adView);
		AdRequest ar = new AdRequest.Builder().build();
		av.loadAd(ar);

		Typeface face = Typeface.createFromAsset(getAssets(),
				"fonts/Bamini.ttf");
		imgPost = (ImageView) findViewById(R.id.imgPost);
		Intent ia = getIntent();
		ideaid = ia.getStringExtra("ideaid");
		ideashortname = ia.getStringExtra("ideashortname");
		ideaidTxt = (TextView) findViewById(R.id.ideaid);
		listIdeas = (ListView) findViewById(R.id.listIdeas);
		welcometext = (TextView) findViewById(R.id.welcometext);
		// The web service address is read from this preferences file under "actualwebserviceurl";
		// the empty default sends onCreate to the servers-down toast instead of a request.
		mSharedPreferences = getApplicationContext().getSharedPreferences("TBLEBOOKLIBRARYYOSOFT", MODE_PRIVATE); 
		webserviceurl = mSharedPreferences.getString("actualwebserviceurl", "");

		ideaidTxt.setTypeface(face);
		ideaidTxt.setText(ideashortname);
		TamilFontUtil tfUtil  = new TamilFontUtil();

		// API 15 and below show the title through the Bamini font conversion
		currentapiVersion = android.os.Build.VERSION.SDK_INT;
		if(currentapiVersion > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
			currentapiindicator = 1;
		}else{
			currentapiindicator = 2;
		}
		if(currentapiindicator > 1){
			welcometext.setTypeface(face);
			welcometext.setText(tfUtil.convertTamilString("கருத்துக்கள்"));	
		}else{
		welcometext.setText("கருத்துக்கள்");
		}

		ConnectionDetector cd = new ConnectionDetector(this);
		Boolean isInternetPresent = cd.isConnectingToInternet();
		if(isInternetPresent){
			if(webserviceurl==null || webserviceurl.trim().length()==0){
				Toast.makeText(this, "Our Online Servers are either currently down or under maintenance.Sorry for the inconvenience. You can still read the books downloaded to My library", Toast.LENGTH_LONG).show();
			}else{
				// Runs the SOAP request off the main thread. The adapter below is still assigned
				// in time, because onPostExecute runs on the main thread and so cannot start until
				// onCreate has returned.
				new CheckListData().execute();
			}
		}else{
			Toast.makeText(getApplicationContext(), "No internet connection available", Toast.LENGTH_LONG).show();
		}
	

		eaListIdea = new EfficientAdapter(this);
		listIdeas.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> av, View target,
					int position, long idn) {
			}
		});

		imgPost.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				// Passes the same article id and short name on, so the post screen works on this
				// article; this screen then finishes, so it is not left behind the post screen.
				Intent inten = new Intent(TPCommentsMain.this,TPPostComment.class);
				inten.putExtra("ideaid", ideaid);
				inten.putExtra("ideashortname", ideashortname);
				TPCommentsMain.this.startActivity(inten);
				TPCommentsMain.this.finish();
			}
		});

	}

	public void onBackPressed() {
		super.onBackPressed();
		TPCommentsMain.this.finish();
	}

	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Runs on the background thread started by CheckListData and sends the article id as
	 * "articleid". Every path leaves id, commentuser and commenttext non-null, empty on failure.
	 * On failure paths webserviceException is set to "nodata", "yes" or "no", which tells
	 * onPostExecute which message to show.
	 */
	public void callWebService(){
		try{
			request = new SoapObject(NAMESPACE, METHOD_NAME2);
			pi1 = new PropertyInfo();
			pi1.setName("articleid");
			pi1.setValue(ideaid);
			pi1.setType(String.class);
			request.addProperty(pi1);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(webserviceurl);
			androidHttpTransport.call(SOAP_ACTION, envelope);
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			if(response!=null){
				responseText = response.toString();
				// Sentinels are matched after trimming and ignoring case. A blank response means
				// no comments, like the no-data sentinel.
				if(responseText!=null && responseText.trim().length()>0 && !responseText.trim().equalsIgnoreCase("###WEBSERVICEEXCEPTION###") && !responseText.trim().equalsIgnoreCase("###NODATAFROMWEBSERVICE###")){
					// Comments are separated by "@@@", their fields by "###"
					String resultArr[];
					List<TPComments> userList = new ArrayList<TPComments>();
					// Only a separator after the first character counts. Text such as
					// "1###u1###Good@@@2###u2###Nice" yields two comments with ids "1" and "2",
					// while text without "@@@" is taken as a single comment.
					if(responseText.indexOf("@@@")>0){
						resultArr = responseText.split("@@@");
						for(int i=0;i<resultArr.length;i++){
							// Each record needs at least three "###" fields, and fields after the
							// third are ignored. A shorter record throws
							// ArrayIndexOutOfBoundsException, which the catch below turns into
							// empty arrays and "yes".
							String resultArrInd[] = resultArr[i].split("###");
							TPComments user = new TPComments();
							user.setId(resultArrInd[0]);
							user.setUsername(resultArrInd[1]);
							user.setComment(resultArrInd[2]);
							userList.add(user);
						}
					}else{
						String resultArrInd[] = responseText.split("###");
						TPComments user = new TPComments();
						user.setId(resultArrInd[0]);
						user.setUsername(resultArrInd[1]);
						user.setComment(resultArrInd[2]);
						userList.add(user);
					}

					id = new String[userList.size()];
					commentuser = new String[userList.size()];
					commenttext = new String[userList.size()];
					for (int position = 0; position < userList.size(); position++) {
						TPComments row = userList.get(position);
						id[position] = row.getId();
						commentuser[position] = row.getUsername();
						commenttext[position] = row.getComment();
					}
				}else if(responseText==null || responseText.trim().length()==0 || responseText.trim().equalsIgnoreCase("###NODATAFROMWEBSERVICE###")){
					id = new String[0];
					commentuser = new String[0];
					commenttext = new String[0];
					webserviceException = "nodata";
				}else if(responseText!=null && responseText.trim().length()>0 && responseText.trim().equalsIgnoreCase("###WEBSERVICEEXCEPTION###")){
					id = new String[0];
					commentuser = new String[0];
					commenttext = new String[0];
					webserviceException = "yes";
				}
			}
			else{
				id = new String[0];
				commentuser = new String[0];
				commenttext = new String[0];
				// A null response sets "no", for which onPostExecute shows no message, just an
				// empty list.
				webserviceException = "no";
			}
		}catch(Exception e){
			id = new String[0];
			commentuser = new String[0];
			commenttext = new String[0];
			webserviceException = "yes";
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

	}

	/**
	 * Static, so it reaches the comment data only through the static arrays. getCount uses
	 * id.length, so those arrays must be set before the adapter is attached, as onPostExecute
	 * does. getItem returns the position itself, not a comment.
	 */
	private static class EfficientAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private Context ctx;

		public EfficientAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			ctx = context;
		}

		public int getCount() {
			return id.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A fresh row is inflated only when there is none to reuse; the ViewHolder stored as
			// the tag saves repeating the findViewById lookups for recycled rows.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.tprowcomment, null);

				holder = new ViewHolder();

				holder.commenttext = (TextView) convertView.findViewById(R.id.commenttext);
				holder.commentauthor = (TextView) convertView.findViewById(R.id.commentAuthor);


				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			// Comment text and user name are rendered as HTML, so markup in the server data is
			// interpreted rather than shown literally.
			holder.commenttext.setText(Html.fromHtml(commenttext[position]));
			holder.commentauthor.setText(Html.fromHtml("<font color='black'><b>Posted by:</b></font>"+commentuser[position]));
			return convertView;
		}

		static class ViewHolder {
			TextView commenttext;
			TextView commentauthor;
		}
	}
	public class CheckListData extends AsyncTask<Void, Void, Void>{ 
		ProgressDialog dialog;
		protected void onPreExecute() {
			dialog = ProgressDialog.show(TPCommentsMain.this, "","Reading data..., please wait...", true);
		}

		@Override
		protected Void doInBackground(Void... params) {

			callWebService();
			return null;
		}

		protected void onPostExecute(Void result) {
			// The adapter is attached only after callWebService has filled the arrays, so getCount
			// never sees them unset here.
			listIdeas.setVisibility(View.VISIBLE);
			listIdeas.setAdapter(eaListIdea);
			if(dialog!=null){
				dialog.dismiss();
			}
			// Empty arrays mean either no comments or a failure; webserviceException chooses
			// between a toast for "yes" and an alert for "nodata".
			if(id.length==0){
				if(webserviceException!=null && webserviceException.trim().equalsIgnoreCase("yes")){
					Toast.makeText(getApplicationContext(), "Unknown Server Problem, Please try after sometime", Toast.LENGTH_LONG).show();
				}else if(webserviceException!=null && webserviceException.trim().equalsIgnoreCase("nodata")){
					alert.showAlertDialog(TPCommentsMain.this,"No Data","No Comments posted for this Article",false);
				}
			}


		}

	}



}
