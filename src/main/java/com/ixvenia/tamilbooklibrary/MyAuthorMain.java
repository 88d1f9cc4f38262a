/*
 * Lists every author stored in the bundled database and opens MyAuthorActual for the tapped row.
 * onCreate requests a banner ad, sets the heading, creates and opens TamilWriterDatabaseHandler,
 * and starts CheckListData. That task copies db.getAllAuthors() into six static parallel arrays on
 * a background thread, then attaches EfficientAdapter on the UI thread. The adapter reads those
 * arrays by row position, and bitmapArray holds the resource thumbnails it decodes, which
 * onDestroy recycles. A row tap sends that index's values as Intent extras and closes the
 * database.
 */
package com.ixvenia.tamilbooklibrary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.List;

public class MyAuthorMain extends Activity
{
	AdView av;
	ProgressDialog dialog;
	String articleCategory;
	ListView listIdeas;
	TextView welcometext;
	private InterstitialAd interstitial;
	EfficientAdapter eaListIdea;
	AlertDialogManager alert = new AlertDialogManager();
	/**
	 * Static because EfficientAdapter is a static nested class with no reference to the activity,
	 * so it reaches these arrays only through the class.
	 */
	static Bitmap[] bitmapArray =null;
	static int[] authorid;
	static String[] authorname,authorimage,authordescription,authorextra,authorengname;
	static int[] id = null;
	/**
	 * Stays 0 unless authors were found, which lets onDestroy skip its loop while bitmapArray may
	 * still be null.
	 */
	int artcount=0;
	TamilWriterDatabaseHandler db;

	  String username;

	
	 
	@Override 
	protected void onResume() 
	{
	    super.onResume();
	 }
	 
	 
	 
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.authormain); 
	    
		 av=(AdView)this.findViewById(R.id.adView);
	     AdRequest adRequest = new AdRequest.Builder().build();
		 av.loadAd(adRequest);
		 
		 
	     
	     Typeface face = Typeface.createFromAsset(this.getAssets(), "fonts/Bamini.ttf");
			listIdeas = (ListView)findViewById(R.id.listIdeas);
			
			welcometext = (TextView)findViewById(R.id.welcometext);
			TamilFontUtil tfUtil = new TamilFontUtil();
			String articleEnc = tfUtil.convertTamilString("எழுத்தாளரை அறிந்து கொள்ளுங்கள்");
		    welcometext.setTypeface(face);
			welcometext.setText(Html.fromHtml("<font color='white'><b>  "+articleEnc+"</b></font>"));
			
			
			
			 
			 db = new TamilWriterDatabaseHandler(this);
        	//Creating the database
        	try {
        		// A failure to create the database becomes an Error, which ends the activity
        		// before any list is shown.
        		db.createDataBase();
        	} catch (IOException e) {

        		throw new Error("Unable to create database");

        	}

        	//Opening the database
        	try {
        		db.openDataBase();
        	}catch(SQLException sqle){

        		throw sqle;

        	}
        	// onPostExecute runs on the main thread, so it cannot run until onCreate returns;
        	// eaListIdea is therefore assigned before setAdapter uses it.
        	new CheckListData().execute();
			
			eaListIdea =new EfficientAdapter(this);
			
			
			listIdeas.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
			     public void onItemClick(AdapterView<?> parent, View view,
			         int position, long id)
			     {
			    	  
			    	 Intent inten = new Intent(MyAuthorMain.this,MyAuthorActual.class);
			    	 // position indexes all the parallel arrays together, since callWebService
			    	 // filled them with the same index per author.
			    	 inten.putExtra("bookid",authorid[position]);
			    	 inten.putExtra("bookname",authorname[position]);
			    	 inten.putExtra("bookimage",authorimage[position]);
			    	 inten.putExtra("booktext",authordescription[position]);
			    	 inten.putExtra("authorextra",authorextra[position]);
			    	 inten.putExtra("authorengname",authorengname[position]);

			    	 startActivity(inten);
			    	 // Runs after startActivity, so returning to this screen finds the handler
			    	 // closed.
			    	 db.close();
			     }
			});				
		
	 }  
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
		
	}
	
	
	
 
	
	
	/**
	 * Allocates every array at the list's size and fills index cn from the cn-th Author. An empty
	 * or null list, or any exception, leaves authorid as a zero-length array. Only an exception
	 * also marks webserviceException, so onPostExecute can tell a failure from an empty table.
	 */
	public void callWebService()
	{
		try 
		{
			List<Author> articleList = db.getAllAuthors();
			if(articleList!=null && articleList.size()>0)
			{
			authorid = new int[articleList.size()]; 
			authorname = new String[articleList.size()]; 
			authorimage = new String[articleList.size()]; 
			authordescription = new String[articleList.size()]; 
			authorextra = new String[articleList.size()]; 
			authorengname = new String[articleList.size()]; 

			for(int cn = 0; cn<articleList.size(); cn++)
		    {
				Author author  = articleList.get(cn);

				
			   
				authorid[cn] = author.getAuthorid();
				authorname[cn] = author.getAuthorname();
				authorimage[cn] = author.getAuthorimage();
				authordescription[cn] = author.getAuthordescription();
				authorextra[cn] = author.getExtra();
				authorengname[cn] = author.getAuthorengname();
		    }
			}
			else
				authorid = new int[0];
			 
	    }
		catch (Exception e)
		{
        	authorid = new int[0];
        	webserviceException = "yes";  
        }
	}
	
	
	/**
	 * Stays "" until callWebService catches an exception.
	 */
	private String webserviceException = "";
	public class CheckListData extends AsyncTask<Void, Void, Void>
	{
		protected void onPreExecute()
		{
	         dialog = ProgressDialog.show(MyAuthorMain.this,"", "Reading data..., please wait...", true);
		}
	     
	         @Override
	         protected Void doInBackground(Void... params)
	         {
	             callWebService();
	             
	             
	            return null;
	         }
	         
	         @Override
	         protected void onPostExecute(Void result)
	         {
					
	        	 listIdeas.setVisibility(View.VISIBLE);
	    		 // With no authors, getCount returns 0 and getView is never called, so the other
	    		 // arrays, which are left unassigned in that case, are not read.
	    		 listIdeas.setAdapter(eaListIdea);
	    		 if(dialog.isShowing())
	    		 {
	    	         dialog.cancel();
	    		 }
	    		 // With no rows, a caught exception shows a Toast; otherwise the empty result
	    		 // shows the "No Authors" alert.
	    		 if(authorid.length==0)
	    		 {
	    		    if(webserviceException.trim().equalsIgnoreCase("yes"))
	    			{
	    		    	Toast.makeText(getApplicationContext(),"Unknown Problem, Please try after sometime", Toast.LENGTH_LONG).show();
	    			}
	    		    else
	    		      alert.showAlertDialog(MyAuthorMain.this,"No Authors", "No Author data Available Currently.", false);
	    		 }
	    		 else
	    		 {
	    				artcount = authorid.length;
	    				// Allocated in the same callback as setAdapter, so it exists before the
	    				// list lays out its rows.
	    				bitmapArray = new Bitmap[artcount];
	    		 }
	    	
	         }
	}
	
	
	
	@Override
	public void onBackPressed() 
	{
	    super.onBackPressed();
	    db.close();
	     finish();
	  }
	
	@Override
	protected void onDestroy()
	{
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }

    	// The length check keeps i inside bitmapArray; entries already recycled or never filled
    	// are skipped.
    	for(int i=0;i<artcount;i++)
		 {		
    		 	if (i >= 0 && i < bitmapArray.length) 
    		 	{
   		 	   if (bitmapArray[i] != null && !bitmapArray[i].isRecycled()) 
   		 	   {
   		 		    bitmapArray[i].recycle();
   		 			bitmapArray[i] = null;
   		 		}
    		 	}
		 }
       

    }

	private static class EfficientAdapter extends BaseAdapter
	{
		 private LayoutInflater mInflater;
		int currentapiVersion = 0;
		int currentapiindicator=1;
		private Context ctx;
		Typeface face;
	    public EfficientAdapter(Context context)
	    {
	        mInflater = LayoutInflater.from(context);
	        ctx = context;
	    	 currentapiVersion = android.os.Build.VERSION.SDK_INT;
	    	 
		 	// Same threshold as MyAuthorActual: 2 means API 15 or below and turns on description
		 	// conversion in getView.
		 	if (currentapiVersion > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) 
	             currentapiindicator = 1;
	     	else
	      		currentapiindicator = 2;
	    }

	    public int getCount()
	    {
	        // Drives the row count from authorid alone, so the other arrays must be at least this
	        // long.
	        return authorid.length;
	    }

	    public Object getItem(int position)
	    {
	        return position;
	    }
	    public long getItemId(int position)
	    {
	        return position;
	    }
	    
	    public View getView(final int position, View convertView, ViewGroup parent)
	    {
	        ViewHolder holder;
	        if (convertView == null)
	        {
	        	convertView = mInflater.inflate(R.layout.rowauthor, null);
	            holder = new ViewHolder();
	            holder.ideaName = (TextView) convertView.findViewById(R.id.txtBookName);
	            holder.imgBook = (ImageView) convertView.findViewById(R.id.imgBook);
	            holder.txtAuthorShortdetail = (TextView) convertView.findViewById(R.id.txtAuthorShortdetail);
	            convertView.setTag(holder);
	        }
	        else
	        {
	            holder = (ViewHolder) convertView.getTag();
	        }
	        
	        face = Typeface.createFromAsset(ctx.getAssets(), "fonts/Bamini.ttf");
			holder.ideaName.setTypeface(face);
	        
	        TamilFontUtil tfUtil = new TamilFontUtil();
			// The name is converted and given the Bamini font on every API level; only the
			// description depends on currentapiindicator.
			String articleTitle = tfUtil.convertTamilString(authorname[position]);	        
	        holder.ideaName.setText(Html.fromHtml("<font color='#21277C'><b>  "+articleTitle+"</b></font>"));
	        String authorDesc =authordescription[position] ;
	        // Keeps at most 70 characters before "..." is appended: a 100-character description
	        // shows its first 70, and a 30-character one shows whole.
	        authorDesc = authorDesc.substring(0, Math.min(70, authorDesc.length()));

	    	if(currentapiindicator>1)
			{
	    		holder.txtAuthorShortdetail.setTypeface(face);
	    		String booktextstr = tfUtil.convertTamilString(authorDesc);
				holder.txtAuthorShortdetail.setText(Html.fromHtml("<font color='#A84300'><b>  "+booktextstr+"...</b></font>"));
	    	}
	    	else
	    		holder.txtAuthorShortdetail.setText(Html.fromHtml("<font color='#A84300'><b>  "+authorDesc+"...</b></font>"));

	          
	        BitmapFactory.Options options = new BitmapFactory.Options();
	        // Halves each side, e.g. a 400x300 drawable decodes to 200x150.
	        options.inSampleSize = 2;
	        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

	        int imagePreview = ctx.getResources().getIdentifier(authorimage[position], "drawable", ctx.getPackageName());
	        if(imagePreview!=0)
	        	 {
				    // Only resource thumbnails are stored by position, replacing whatever was
				    // decoded for that row before; the file-decoded bitmap below is not kept in
				    // bitmapArray.
				    bitmapArray[position] =BitmapFactory.decodeResource(ctx.getResources(), imagePreview, options);
					holder.imgBook.setImageBitmap(bitmapArray[position]);
					holder.imgBook.setScaleType(ImageView.ScaleType.FIT_XY);
				     
			    }
			    else
			    {

			    Bitmap bitmap ;
			    bitmap = BitmapFactory.decodeFile(authorimage[position], options);
				holder.imgBook.setImageBitmap(bitmap);
				holder.imgBook.setScaleType(ImageView.ScaleType.FIT_XY);
			    }

	        return convertView;
	    }
	   
	    
	    static class ViewHolder
	    {
	        TextView ideaName;
	        ImageView imgBook;
	        TextView txtAuthorShortdetail;

	    }

	}
	
	
	
	
	
	
}
