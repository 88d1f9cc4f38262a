/*
 * Lets the user post a comment on an item and sends it to a SOAP web service. onCreate reads the
 * service URL from shared preferences and the item id and short name from the launching Intent,
 * and sets the Tamil labels by API level. The Post button validates the input, checks connectivity
 * and the URL, and then starts CheckListData. Its background step calls callWebServiceAddComment,
 * which stores the server's numeric reply in addLikesLocalStatus. onPostExecute reads that value
 * to decide between moving to TPCommentsMain and showing an error.
 */
package com.ixvenia.tamilbooklibrary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class TPPostComment extends Activity {

	EditText  txtIdeaText,txtCommentAuthor;
	String username;

	TextView welcometext,titletext,nametext,commenttitletext;
	private int intSpin;
	long insertedRowId;
	int currentapiVersion = 0;
	int currentapiindicator = 1;
	private String webserviceException = "";
	Button btnPost;

	AlertDialogManager alert = new AlertDialogManager();
	Typeface face;
	private SoapObject request;
	private static final String URL =
    	    "http://server.example/axis2/services/TamilPadWS?wsdl";
	private static final String NAMESPACE = "http://service.example";
	private PropertyInfo propertyInfo1;
	private PropertyInfo propertyInfo2;
	private PropertyInfo propertyInfo3;
	private PropertyInfo propertyInfo4;
	
	private static final String METHOD_NAME2 = "addAComment";
	/**
	 * This is NAMESPACE followed directly by METHOD_NAME2.
	 */
	private static final String SOAP_ACTION = "http://service.exampleaddAComment";
	String item,ideaid,ideashortname,ideatext,commentAuthor;
	/**
	 * 1 means the server accepted the comment, 2 means the call threw, and 0 is the starting
	 * value. A null response leaves the previous value in place, so any value other than 1 shows
	 * the error toast.
	 */
	int addLikesLocalStatus = 0;

	SharedPreferences mSharedPreferences;
	String webserviceurl = "";
	Spinner type;
	protected void onResume() {
		super.onResume();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tppostcomment);
		AdView av = (AdView)findViewById(R.id.adView);
		AdRequest ar= new AdRequest.Builder().build();
		av.loadAd(ar);
		 
		mSharedPreferences = getApplicationContext().getSharedPreferences(
					"TBLEBOOKLIBRARYYOSOFT", MODE_PRIVATE);
		 // An empty default makes the Post button show the servers-down toast instead of calling
		 // the service.
		 webserviceurl = mSharedPreferences.getString("actualwebserviceurl", "");
		 
		
		 
		 btnPost = (Button)findViewById(R.id.btnPost);
		 
		 Intent ia = getIntent();
		 // Both extras are passed on to TPCommentsMain after a successful post, so that screen
		 // returns to the same item.
		 ideaid=ia.getStringExtra("ideaid");
		 ideashortname=ia.getStringExtra("ideashortname");
		
		 txtIdeaText=(EditText) findViewById(R.id.txtIdeaText);
		 txtCommentAuthor=(EditText) findViewById(R.id.txtCommentAuthor);
		
		
		 welcometext = (TextView) findViewById(R.id.welcometext);
		 titletext = (TextView) findViewById(R.id.titletext);
		 nametext = (TextView) findViewById(R.id.nametext);
		 commenttitletext = (TextView) findViewById(R.id.commenttitletext);
		 
		
		 
		
		TamilFontUtil tfUtil = new TamilFontUtil();
		
		// API 15 and below get the converted text
		currentapiVersion = android.os.Build.VERSION.SDK_INT;
		 // API 15 and below get the Bamini font with converted text. Newer versions show the Tamil
		 // strings directly.
		 if(currentapiVersion > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
				currentapiindicator = 1;
			}else{
				currentapiindicator = 2;
			}
		if(currentapiindicator > 1){
			face = Typeface.createFromAsset(getAssets(), "fonts/Bamini.ttf");
			welcometext.setTypeface(face);
			titletext.setTypeface(face);
			nametext.setTypeface(face);
			commenttitletext.setTypeface(face);
			welcometext.setText(tfUtil.convertTamilString("புதிய கருத்து"));
			titletext.setText(tfUtil.convertTamilString("புதிய கருத்தை பதிவிட"));
			nametext.setText(tfUtil.convertTamilString("உங்கள் பெயர்"));
			commenttitletext.setText(tfUtil.convertTamilString("கருத்து"));
		}else{
			welcometext.setText("புதிய கருத்து");
			titletext.setText("புதிய கருத்தை பதிவிட");
			nametext.setText("உங்கள் பெயர்");
			commenttitletext.setText("கருத்து");
		}
		 
		 btnPost.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View view) {

	            	 ideatext = txtIdeaText.getText().toString();
	            	 commentAuthor = txtCommentAuthor.getText().toString();
	            	
	            	 // Both fields must contain non-whitespace text. For example, a comment of "
	            	 // " fails trim().length() > 0 and triggers the mandatory-fields alert.
	            	 if(ideatext != null  && ideatext.trim().length() > 0 && commentAuthor != null
		    	        		&& commentAuthor.trim().length() > 0){
							ConnectionDetector cd1;	    		 
				    		cd1 = new ConnectionDetector(TPPostComment.this);
				    		Boolean isInternetPresent1 = cd1.isConnectingToInternet();
				    		if (isInternetPresent1) {
				    			// The URL is checked only after connectivity, so an offline device
				    			// sees the no-internet toast first.
				    			if(webserviceurl != null && webserviceurl.trim().length() > 0){
				    				new CheckListData().execute();
				    			}else{
				    				Toast.makeText(TPPostComment.this, "Our Online Servers are either currently down or under maintenance.Sorry for the inconvenience. You can still read the books downloaded to My library", Toast.LENGTH_LONG).show();
				    			}
				    			
				    		}else{
				    			Toast.makeText(getApplicationContext(), "No internet connection available", Toast.LENGTH_LONG).show();
				    		}
	    	        }else{
	    	        	alert.showAlertDialog(TPPostComment.this, "Error.",
		    		    "All the fields are mandatory", false);
	    	        }
	            	
	            	
	            }
	        });
	        
	
	}
	
	 
	/**
	 * It casts the value and compares it with the original to reject overflow. For example,
	 * 3000000000L casts to -1294967296, which differs, so it throws.
	 */
	public int safeLongToInt(long l) {
		   int i = (int) l;
		   if ((long) i != l) {
		       throw new IllegalArgumentException(l + " cannot be cast to int without changing its value.");
		   }
		   return i;
		}
	@Override
    public void onBackPressed() {
        super.onBackPressed();
        
        finish();
    }
	
	public class CheckListData extends AsyncTask<Void, Void, Void> {
		ProgressDialog dialog ;
		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(TPPostComment.this, "",
	                "Posting comment..., please wait...", true);

		}

		@Override
		protected Void doInBackground(Void... params) {
			callWebServiceAddComment();

			return null;
		}

	    @Override
	    protected void onPostExecute(Void result) {

			// The dialog is dismissed before either result toast is shown.
			if(dialog != null){
				dialog.dismiss();
	    	}
	    	// On success this screen is replaced by the comments list for the same item.
	    	if(addLikesLocalStatus == 1){
	    		Toast.makeText(getApplicationContext(), "Comment Posted Successfully. Your comment will be online soon after moderation.",Toast.LENGTH_LONG).show();
	    		Intent inten =new Intent(TPPostComment.this,TPCommentsMain.class);
	    		inten.putExtra("ideaid", ideaid);
    			inten.putExtra("ideashortname", ideashortname);
    			startActivity(inten);
    			finish();
	    	}else{
	    			Toast.makeText(getApplicationContext(), "Unknown Server Problem, Please try after sometime",Toast.LENGTH_LONG).show();
	    	}
	    	
	    
	    }

	}
	
	public void callWebServiceAddComment(){
		 
	  try {
		request = new SoapObject(NAMESPACE, METHOD_NAME2);

		propertyInfo1 = new PropertyInfo();
		propertyInfo1.setName("commentid");
		// The comment id is the current time in milliseconds, set as a long value although the
		// declared type is String.
		propertyInfo1.setValue(Long.valueOf(System.currentTimeMillis()).longValue());
		propertyInfo1.setType(String.class);
		
		propertyInfo2 = new PropertyInfo();
		propertyInfo2.setName("articleid");
		propertyInfo2.setValue(ideaid);
		propertyInfo2.setType(String.class);
		
		propertyInfo3 = new PropertyInfo();
		propertyInfo3.setName("commentauthor");
		propertyInfo3.setValue(commentAuthor);
		propertyInfo3.setType(String.class);
		
		propertyInfo4 = new PropertyInfo();
		propertyInfo4.setName("comment");
		propertyInfo4.setValue(ideatext);
		propertyInfo4.setType(String.class);
		

		request.addProperty(propertyInfo1);
		request.addProperty(propertyInfo2);
		request.addProperty(propertyInfo3);
		request.addProperty(propertyInfo4);
		

		
		// A SOAP 1.1 envelope carries the four properties in the order they were added.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.setOutputSoapObject(request);
		// The transport targets the URL from shared preferences, which onClick has already checked
		// is non-blank.
		HttpTransportSE androidHttpTransport = new HttpTransportSE(webserviceurl);
		androidHttpTransport.call(SOAP_ACTION, envelope);

		SoapPrimitive response;
		

			response = (SoapPrimitive) envelope.getResponse();
		
		
		
		if (response != null){
				// The reply must be an integer string. A non-numeric reply throws
				// NumberFormatException, which the catch below turns into status 2.
				addLikesLocalStatus = Integer.parseInt(response.toString());
			}

	  }catch(Exception e) {
		  // Any network, SOAP or parse failure gives status 2, which onPostExecute reports with
		  // the server-problem toast.
		  addLikesLocalStatus = 2;
			webserviceException = "yes";
			
		}
		 
		 
			
	}
}
