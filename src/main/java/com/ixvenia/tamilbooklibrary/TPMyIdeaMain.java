/*
 * Shows the user's locally stored books as a list and opens a chosen one in TPMyIdeaActual.
 * onCreate loads the ads and picks the Tamil rendering mode from the API level. It then opens the
 * bundled database and starts CheckListData, which reads every row on a background thread into the
 * static parallel arrays. The list is bound only after those arrays are filled. The nested adapter
 * reads the same static arrays by row position, so they must be filled before the list is bound.
 * Every exit path closes the database before finishing the activity.
 */
package com.ixvenia.tamilbooklibrary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.AsyncTask;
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

import java.io.IOException;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

public class TPMyIdeaMain extends Activity{

	List<TPIDEA> data;
	ListView listIdeas;
	/**
	 * These are parallel arrays indexed by list position, and they are static so the static
	 * EfficientAdapter can read them. callWebService fills them; only ideaid is filled when no
	 * rows come back.
	 */
	static String[] ideaid,ideaname,ideatext,ideaauthor,ideadate,ideasubmitter;
	static int[] id,submitter,ideacommentscount;
	ProgressDialog dialog;
	private PropertyInfo pi1;
	private String webserviceException = "";
	EfficientAdapter eaListIdea;
	String username;
	String articleCategory;
	AlertDialogManager alert = new AlertDialogManager();
	String ideaidtemp = "";
	Typeface face ;
	private InterstitialAd mInterstitial ;
	
	TPTamilWriterDatabaseHandler db;
	TextView welcometext;
	int currentapiVersion = 0;
	/**
	 * This is 1 on API 16 and above, where Tamil text is set as is, and 2 on API 15 and below,
	 * where the Bamini font and TamilFontUtil conversion are used.
	 */
	int currentapiindicator = 1;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tpmyideamain);
		
		AdView av = (AdView)findViewById(R.id.adView);
		AdRequest ar= new AdRequest.Builder().build();
		av.loadAd(ar);
		mInterstitial= new InterstitialAd(this);
		mInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		mInterstitial.loadAd(new AdRequest.Builder().build());
		
		welcometext = (TextView)findViewById(R.id.welcometext);
		
		TamilFontUtil tfUtil = new TamilFontUtil();
		
		// API 15 and below show Tamil through the bundled Bamini font with converted text
		currentapiVersion = android.os.Build.VERSION.SDK_INT;
		if(currentapiVersion > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
			currentapiindicator = 1;
		}else{
			currentapiindicator = 2;
		}
		// The font is always loaded, but it is applied only in the older-API branch.
		Typeface face = Typeface.createFromAsset(getAssets(),
                "fonts/Bamini.ttf");
		if(currentapiindicator > 1){
			welcometext.setTypeface(face);
			welcometext.setText(tfUtil.convertTamilString("எனது நூலகம்"));
		}else{
			welcometext.setText("எனது நூலகம்");
		}
		
		listIdeas =(ListView)findViewById(R.id.listIdeas);
		
		
		db = new TPTamilWriterDatabaseHandler(this);
		try {

			// createDataBase must run before openDataBase. A failure here stops the activity with
			// an Error instead of showing an empty list.
			db.createDataBase();

		} catch (IOException ioe) {

			throw new Error("Unable to create database");

		}
		try {

			db.openDataBase();
		} catch (SQLException sqle){

			throw sqle;

		}
		

		// eaListIdea is assigned after execute() but before it is used, because onPostExecute runs
		// on the main thread only after onCreate returns.
		new CheckListData().execute();

		eaListIdea = new EfficientAdapter(this);
		
	      listIdeas.setOnItemClickListener(new AdapterView.OnItemClickListener(){
	            @Override 
	            public void onItemClick(AdapterView<?> parent, final View view, int position, long id){ 
	            	 
	            	// The id is copied into a field because the navigation may happen later, in
	            	// the ad listener, when position is no longer available.
	            	ideaidtemp = ideaid[position];
	            	
	            	// If the interstitial is ready, navigation waits until the ad closes;
	            	// otherwise it happens at once.
	            	if(mInterstitial.isLoaded()){
	        		      mInterstitial.show();
	        		}else{
	        			Intent inten =new Intent(TPMyIdeaMain.this,TPMyIdeaActual.class);
	        			inten.putExtra("ideaid", ideaidtemp);
	        			startActivity(inten);
	        			db.close();
	        			finish();
	        		}
	        		// A new listener is set on every click and replaces the old one, so onAdClosed
	        		// always uses the ideaidtemp from the latest click.
	        		mInterstitial.setAdListener(new AdListener(){
	        		     public void onAdClosed(){
	        		    	 Intent inten =new Intent(TPMyIdeaMain.this,TPMyIdeaActual.class);
		        			inten.putExtra("ideaid", ideaidtemp);
		        			startActivity(inten);
		        			db.close();
		        			finish();
	        		     }
	        		});
	        		
	            	 
	                
	            }
	        }); 
				
			
		}
	
	
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * It shows a blocking progress dialog, loads the rows off the main thread, and then binds the
	 * adapter and reports an empty result.
	 */
	public class CheckListData extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(TPMyIdeaMain.this, "",
	                "Reading data..., please wait...", true);

		}

		@Override
		protected Void doInBackground(Void... params) {
			callWebService();
			return null;
		}

	    @Override
	    protected void onPostExecute(Void result) {
	    	listIdeas.setVisibility(View.VISIBLE);
           	listIdeas.setAdapter(eaListIdea);
			
	    	if(dialog.isShowing()){
				dialog.cancel();}
	    	// An empty ideaid means either a failed read (webserviceException is "yes", so a toast
	    	// is shown) or a database with no rows (an alert is shown).
	    	if(ideaid.length == 0){
	    		if(webserviceException.trim().equalsIgnoreCase("yes")){
	    			Toast.makeText(getApplicationContext(), "Unknown Problem, Please try after sometime", Toast.LENGTH_LONG).show();
	    		}else{
	    			alert.showAlertDialog(TPMyIdeaMain.this, "No Articles", "No Articles Available Currently.", false);
	    		}
	    	}
	    
	    }

	}
	/**
	 * The rows come from the local database through db.getAllIdeas, not from the network. It runs
	 * on the background thread.
	 */
	public void callWebService(){
		
		
		try {
			
           List<TPArticle> articleList = db.getAllIdeas();
			 
			 if(articleList != null && articleList.size()>0){
						 
					 // Each array is sized to the row count, so index i in every array describes
					 // the same row.
					 ideaid = new String[articleList.size()];
					 ideaname = new String[articleList.size()];
					 ideatext = new String[articleList.size()];
					 ideaauthor = new String[articleList.size()];
					 ideadate = new String[articleList.size()];
					 ideasubmitter = new String[articleList.size()];
				
					  for(int i=0 ; i< articleList.size();i++){
		        		
		        		 TPArticle row = articleList.get(i);
		        		
		        			 ideaid[i] = row.getArticleid();
							 ideaname[i] = row.getArticletitle();
							 ideatext[i] = row.getArticleshort();
							 ideaauthor[i] = row.getArticleauthor();
							 ideadate[i] = row.getArticledate();
							 ideasubmitter[i] = row.getArticlesubmitter();
							
						
		        		
		        	 }
				 
			 }else{
					// A null or empty result still leaves ideaid non-null, so getCount and
					// onPostExecute can read its length.
					ideaid = new String[0];
				}
								
		}catch(Exception e) {
			// Any failure during the read gives the same empty list and marks the failure for the
			// toast in onPostExecute.
			ideaid = new String[0];
			webserviceException = "yes";
			
		}
		
	}
	@Override
    public void onBackPressed() {
        super.onBackPressed();
        
        // The database opened in onCreate is closed here. The item-click paths close it before
        // finishing.
        db.close();
        finish();
    }
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A dialog still showing is cancelled so it does not outlive the activity's window.
		if(dialog!=null && dialog.isShowing()){
			dialog.cancel();
		}
		
	}
	
	/**
	 * It is static, so it reads the outer static arrays directly. It must not be bound to the list
	 * before callWebService has set ideaid.
	 */
	private static class EfficientAdapter extends BaseAdapter {
		 int currentapiVersion = 0;
			int currentapiindicator = 1;
        private Context ctx;
        Typeface face ;
    	private LayoutInflater mInflater;
    	public EfficientAdapter(Context context) {
    		   mInflater = LayoutInflater.from(context);
    		   ctx = context;
    		   currentapiVersion = android.os.Build.VERSION.SDK_INT;
    			if(currentapiVersion > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
    				currentapiindicator = 1;
    			}else{
    				currentapiindicator = 2;
    			}
    	}
    	public int getCount() {
    		     
    		    // The row count comes from ideaid, which callWebService always sets before the
    		    // adapter is attached.
    		    return ideaid.length;
    		      
    		}
    	
    	public Object getItem(int position) {                	
    		     
    		    // The position doubles as the item and its id. Click handling reads
    		    // ideaid[position] instead.
    		    return position;
    		       
    		}
    	
    	public long getItemId(int position) {               		     
    		    return position;              		      
    		}
    	
    	public View getView(int position, View convertView, ViewGroup parent) {
    		ViewHolder holder;
   		   
    	    // A row layout is inflated only when there is no recycled view. Its TextViews are
    	    // cached in a ViewHolder tag so findViewById runs once per row view.
    	    if (convertView == null) {
    	      convertView = mInflater.inflate(R.layout.tpmyrow, null);
    	      
    	      holder = new ViewHolder();
    	      
    	      holder.ideaName = (TextView) convertView.findViewById(R.id.ideaname);
    	      holder.ideaText = (TextView) convertView.findViewById(R.id.ideaText);
    	      holder.ideaAuthor = (TextView) convertView.findViewById(R.id.ideaAuthor);
    	     holder.ideaSubmitter = (TextView) convertView.findViewById(R.id.ideaSubmitter);
    	      
    	      
    	      convertView.setTag(holder);
    	      
    	    }else{
    	    	
    	      holder = (ViewHolder) convertView.getTag();
    	      
    	    }
    	    face = Typeface.createFromAsset(ctx.getAssets(),
                    "fonts/Bamini.ttf");
    	    if(currentapiindicator > 1){
    	    	holder.ideaName.setTypeface(face);
    	    	holder.ideaAuthor.setTypeface(face);
    	    	holder.ideaSubmitter.setTypeface(face);
    	    }
    	    TamilFontUtil tfUtil = new TamilFontUtil();
    	    // The title is always converted, but the converted text is used only in the older-API
    	    // branch below.
    	    String articleTitle = tfUtil.convertTamilString(ideaname[position]);
    	    
    	    String authortext = tfUtil.convertTamilString("ஆசிரியர்");
    	    String submittertext = tfUtil.convertTamilString("சமர்ப்பித்தவர்");
    	    
    		// On older APIs the converted title and labels are shown in Bamini. Author, submitter
    		// and date are inserted unchanged in both branches, for example "label : name on
    		// date".
    		if(currentapiindicator > 1){
    			 holder.ideaName.setText(articleTitle);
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
	

}
