/*
 * Downloads a plain-text event listing over HTTP, splits it into records and shows each record as
 * a styled row in a list, with a banner ad above it. onCreate checks connectivity and starts
 * CheckListData. Its background step calls callWebService, which has callShortStoryContest fetch
 * the text through sendShortStoryContest and parse it into Event objects. callWebService then
 * copies those objects into static parallel arrays that the static EfficientAdapter reads by row
 * position, so the arrays must be filled before the adapter is attached in onPostExecute. Failures
 * are signalled by an empty authorid array and the webserviceException flag rather than by thrown
 * exceptions.
 */
package com.ixvenia.tamilbooklibrary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import java.util.StringTokenizer;

public class MyEventMain extends Activity{
	
	/**
	 * Set to "yes" when parsing or the background call throws. onPostExecute reads it only when no
	 * events arrived, to choose between a retry toast and the "No Events" dialog.
	 */
	private String webserviceException = "";
	
	String username;

	AlertDialogManager alert = new AlertDialogManager();

	
	String articleCategory;
	
	int artcount = 0;
	
	TextView welcometext;
	
	ListView listIdeas;
	ProgressDialog dialog;
	EfficientAdapter eaListIdea;
	private final String USER_AGENT = "Mozilla/5.0"; 
		
	/**
	 * One slot per event in each of these parallel arrays, indexed by list position. They are
	 * static so the static adapter can read them, and authorid's length is the row count.
	 */
	static int[] authorid;
	static String[] eventname,eventwhen,eventwhere,eventmore;
	
	static int[] id;
	
	AdView av;
	
	int currentapiVersion = 0;
	/**
	 * Set to 1 on devices above API level 15 (ICE_CREAM_SANDWICH_MR1), which show Tamil Unicode
	 * text as is. Set to 2 on older devices, which get the Bamini font and text converted by
	 * TamilFontUtil.
	 */
	int currentapiindicator = 1;
    
	/**
	 * Holds the raw response and is then reused as the parse buffer. The show* fields and eventid
	 * keep only the most recently parsed record.
	 */
	String showcontestdetail = "";
	
	String showeventname = "";
	String showeventwhen = "";
	String showeventwhere = "";
	String showeventmore = "";
	
	int eventid = 0;
	
	int eventtotal = 0;
    
    @Override
	protected void onResume() {
		super.onResume();
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        setContentView(R.layout.ideamain);
        
        av= (AdView) findViewById(R.id.adView);
		av.loadAd(new AdRequest.Builder().build());
        
        currentapiVersion = android.os.Build.VERSION.SDK_INT;
		if(currentapiVersion > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
		{	currentapiindicator = 1;}
		else
		{currentapiindicator = 2;}	
        Typeface face= Typeface.createFromAsset(getAssets(), "fonts/Bamini.ttf");
        
        listIdeas = (ListView) findViewById(R.id.listIdeas);
		
        welcometext = (TextView) findViewById(R.id.welcometext);
        
        TamilFontUtil tfUtil = new TamilFontUtil();
        
        if(currentapiindicator > 1)
        	welcometext.setTypeface(face);
        
        if(currentapiindicator > 1)
        {
        	String articleEnc = tfUtil.convertTamilString("தமிழ் நிகழ்ச்சிகள்");
        	welcometext.setText(Html.fromHtml("<font color='white'><b>  "+articleEnc+"</b></font>"));
        }
        else
        {welcometext.setText(Html.fromHtml("<font color='white'><b>தமிழ் நிகழ்ச்சிகள்</b></font>"));}
        
        // The fetch starts only when a connection is reported. Otherwise a toast is shown and the
        // list never gets an adapter.
        ConnectionDetector cd = new ConnectionDetector(MyEventMain.this);
		Boolean isInternetPresent = cd.isConnectingToInternet();
		if(isInternetPresent)
		{
        new CheckListData().execute();
		}
		else
		{
			Toast.makeText(getApplicationContext(),"Internet Connection Required!", Toast.LENGTH_LONG).show();
		}
        // It is created after the task starts, but onPostExecute runs on the UI thread only after
        // onCreate returns, so eaListIdea is already set when it is attached.
        eaListIdea = new EfficientAdapter(this);       
    }
    
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	}
    
    /**
     * Runs on the background thread and sizes all five arrays to the list length. A null or empty
     * list, or any exception, leaves authorid zero-length, so the adapter's count is zero.
     */
    public void callWebService() {
		try {
			
			List<Event> articleList = callShortStoryContest();
			
			// A non-empty list is copied even when parsing stopped partway and set the flag, so
			// events read before the failure are still shown.
			if((articleList)!=null && (articleList.size()) > 0)
			{
				authorid = new int[articleList.size()];
				eventname  = new String[articleList.size()];
				eventwhen = new String[articleList.size()];
				eventwhere = new String[articleList.size()];
				eventmore = new String[articleList.size()];
				
				
				for(int i=0; i < articleList.size(); i++)
				{	
					Event row = articleList.get(i);
					authorid[i] = row.getAuthorid();
					eventname[i] = row.getEventname();
					eventwhen[i] =row.getEventwhen();
					eventwhere[i] =row.getEventwhere();
					eventmore[i] =row.getEventmore();
				   }
			}		
			else
				authorid = new int[0];
			} catch (Exception e) {
				e.printStackTrace();
				authorid = new int[0];
				webserviceException = "yes";
			}
    	}
	
 /**
  * Fetches the raw text, drops its first character and turns each record into an Event. Blank text
  * or a "NONE" reply gives an empty list. On a parse error it returns the events collected so far.
  */
 public List<Event> callShortStoryContest()
 {
		
	 	List<Event> eventlist  = new ArrayList<Event>();
				
		showcontestdetail = ""; 
		
		showcontestdetail = sendShortStoryContest();
		
		try
		{
			// the first character of the response is skipped
			if(showcontestdetail != null && showcontestdetail.trim().length() > 0)
				showcontestdetail = showcontestdetail.substring(1);
			
			if(showcontestdetail !=null && showcontestdetail.trim().length() > 0 && !showcontestdetail.trim().equalsIgnoreCase("EXCEPTIONNNN") && !showcontestdetail.trim().equalsIgnoreCase("NONE"))
			{
				// events are separated by $$$, their fields by ###
				StringTokenizer stt = new StringTokenizer(showcontestdetail, "$$$");
				
			   if (stt!=null && stt.hasMoreTokens())
			   {
				   while (stt.hasMoreTokens())
				   {
					String maintoken = stt.nextToken();
					// StringTokenizer treats "$$$" and "###" as sets of delimiter characters. Any
					// run of '$' ends a record, any run of '#' ends a field, and empty tokens are
					// skipped.
					StringTokenizer stchild = new StringTokenizer(maintoken, "###");		
					
					if (stchild!=null && stchild.hasMoreTokens())
					{
						// After trimming, the first two characters of the first field are dropped
						// before parsing; for example "ab42" gives id 42. A non-numeric remainder
						// throws NumberFormatException, which ends the loop in the catch below.
						eventid = Integer.parseInt(stchild.nextToken().trim().substring(2));
						
						// Each record needs four more fields after the id, and any extra fields
						// are ignored. A record with fewer makes nextToken throw
						// NoSuchElementException, which stops parsing but keeps the events already
						// added.
						showeventname = stchild.nextToken();
						
						showeventwhen = stchild.nextToken();
						
						showeventwhere = stchild.nextToken();
						
						showeventmore = stchild.nextToken();
						
						Event ev = new Event();
						
						ev.setAuthorid(eventid);
						ev.setEventname(showeventname);
						ev.setEventwhen(showeventwhen);
						ev.setEventwhere(showeventwhere);
						ev.setEventmore(showeventmore);						
						
						eventlist.add(ev);
					}
				}
				   return eventlist;
			   }
			   else
				   return eventlist;
			}
			else
				return eventlist;		
			
		}
		catch(Exception em)
		{
			em.printStackTrace();			
			
			// Clears the last-record fields and sets the failure flag. The partial list is still
			// returned below, and callWebService rebuilds authorid from it if it is non-empty.
			eventid = 0;
			showeventname = "";
			showeventwhen = "";
			showeventwhere = "";
			showeventmore = "";
			
			authorid = new int[0];
			webserviceException = "yes";
		}
		
		
		return eventlist;
 }
 
 /**
  * Reads the file with a GET request and returns its lines joined with nothing between them. Any
  * exception, including either 7-second timeout, returns "EXCEPTIONNNN" instead.
  */
 public String sendShortStoryContest()
 {
	 	String retstring = "EXCEPTIONNNN";	
	 		 
		HttpURLConnection con = null;
		try {
		   String url = "http://www.eventfeed.example/htmlurls/tbleventlist.txt";
	 
			URL obj = new URL(url);
			con = (HttpURLConnection) obj.openConnection();
			
			con.setReadTimeout(7000);
			con.setConnectTimeout(7000);
			
			// optional default is GET
			con.setRequestMethod("GET");
	 
			//add request header
			con.setRequestProperty("User-Agent", USER_AGENT);
	 
			// Sends the request. For a status of 400 or above, HttpURLConnection's getInputStream
			// throws, so the sentinel is returned.
			con.getResponseCode();
	 
			BufferedReader in = new BufferedReader(
			        new InputStreamReader(con.getInputStream()));
			String inputLine;
			StringBuffer response = new StringBuffer();
	 
			// readLine strips line terminators, so lines are glued end to end; a field broken
			// across lines is joined without a space.
			while ((inputLine = in.readLine()) != null) 
			{
				response.append(inputLine);
			}
			in.close();
	 
			
			retstring = response.toString();
			
		} catch(SocketTimeoutException e)
	    	{ 
	    		return retstring;	    		
	    	} catch (Exception e) {	
	    		return retstring;	    		
	    	} finally {
			// Disconnecting also closes the reader's stream, on every path.
			if (con != null) {
				con.disconnect();
			}
		}
		
		return retstring;
 }
    
    /**
     * Shows a modal progress dialog, fetches and parses off the UI thread, then attaches the
     * adapter on the UI thread and reports an empty result.
     */
    public class CheckListData extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(MyEventMain.this, "","Reading data..., please wait...", true);				
			}

		@Override
		protected Void doInBackground(Void... params) {
			callWebService();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) 
		{			
			// The adapter is attached even when nothing arrived; getCount then returns zero and
			// the list stays empty.
			listIdeas.setVisibility(View.VISIBLE);
			listIdeas.setAdapter(eaListIdea);
			
			if(dialog.isShowing())
				dialog.cancel();
		
			// No events with the flag set means a failure and shows a retry toast. No events
			// without the flag means the feed had none, and a dialog says so.
			if(authorid.length == 0)
			{
				if(webserviceException.trim().equalsIgnoreCase("yes"))
	        	{
					Toast.makeText(getApplicationContext(),"Unknown Problem, Please try after sometime", Toast.LENGTH_LONG).show();
	        	}else	        	
	        	{
				alert.showAlertDialog(MyEventMain.this,
						"No Events",
						"No Event data Available Currently.", false);
	        	}
			}		
			else
			{
				artcount = authorid.length;
			}
				
		}
	}     
    
	/**
	 * Renders one row per event from the outer class's static arrays and recycles row views
	 * through a ViewHolder stored as the view tag.
	 */
	private static class EfficientAdapter extends BaseAdapter 
	{

		private LayoutInflater mInflater;
		private Context ctx;
	Typeface face;
		int currentapiVersion = 0;
		int currentapiindicator = 1;


		public EfficientAdapter(Context context)
		{
			mInflater = LayoutInflater.from(context);
			  ctx = context;
			currentapiVersion = android.os.Build.VERSION.SDK_INT;
			if(currentapiVersion > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
			{currentapiindicator = 1;}
			else
			{currentapiindicator = 2;}
	}
		 
		public int getCount() 
		{
			// The other four arrays were sized with authorid, so any position below this count is
			// valid for all five.
			return authorid.length;
		}

		public Object getItem(int position) 
		{
			// Returns the position itself, not an Event, because rows are looked up by index into
			// the arrays.
			return position;
		}

		public long getItemId(int position) 
		{
			return position;
		}

		/**
		 * On older devices the name and place go through the font conversion, while date and
		 * detail are always shown as received. Every value is HTML-escaped before it is wrapped in
		 * colored markup, so markup in the feed shows as text.
		 */
		public View getView(final int position, View convertView,
				ViewGroup parent) 
		{
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.rowevents,null);
				holder = new ViewHolder();
				 		holder.ideaName = (TextView) convertView.findViewById(R.id.txtEventName);
				 		holder.ideaWhen = (TextView) convertView.findViewById(R.id.txtEventWhen);
				 		holder.ideaWhere = (TextView) convertView.findViewById(R.id.txtEventWhere);
				 		holder.eventmore= (TextView) convertView.findViewById(R.id.txtEventMore);
			        
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			

			// The typeface is loaded from assets again on every call, even on devices where it is
			// not applied.
			face= Typeface.createFromAsset(ctx.getAssets(), "fonts/Bamini.ttf");
			if(currentapiindicator > 1)
			{holder.ideaName.setTypeface(face);
				holder.ideaWhere.setTypeface(face);
			}
			
			TamilFontUtil tfUtil = new TamilFontUtil();
			
			if(currentapiindicator > 1)
    		{
				String articleTitle = TextUtils.htmlEncode(tfUtil.convertTamilString(eventname[position]));
				String ideaLocation = TextUtils.htmlEncode(tfUtil.convertTamilString(eventwhere[position]));				
				String tempword = tfUtil.convertTamilString("எங்கே");
				holder.ideaName.setText(Html.fromHtml("<font color='#21277C'><b>  "+articleTitle+"</b></font>"));
				holder.ideaWhere.setText(Html.fromHtml("<font color='#A84300'><b>"+tempword+": "+ideaLocation+"</b></font>"));
			}
			else
			{
				holder.ideaName.setText(Html.fromHtml("<font color='#21277C'><b>  "+TextUtils.htmlEncode(eventname[position])+"</b></font>"));
				holder.ideaWhere.setText(Html.fromHtml("<font color='#A84300'><b>எங்கே: "+TextUtils.htmlEncode(eventwhere[position])+"</b></font>"));
			}
            holder.ideaWhen.setText(Html.fromHtml("<font color='#156F30'><b>"+TextUtils.htmlEncode(eventwhen[position])+"</b></font>"));  
            holder.eventmore.setText(Html.fromHtml("<font color='#080808'><b>More Detail: "+TextUtils.htmlEncode(eventmore[position])+"</b></font>"));
            	 
			return convertView;
		}

		static class ViewHolder 
		{
			TextView ideaName,eventmore,ideaWhen,ideaWhere;		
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

        // If the activity is destroyed while the task runs, a dialog that is still showing is
        // cancelled here.
        if (dialog!=null) {
            if (dialog.isShowing()) {
            	dialog.cancel();
            }
        }
    }
	
}
