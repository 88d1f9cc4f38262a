/*
 * Shows up to twelve book covers for the category passed in the launching intent, plus a banner
 * ad, and opens KidsActual with a book's id when its cover is tapped. onCreate opens the local
 * database, wires the twelve cover images and then starts CheckListData. That task shows a
 * progress dialog, loads the category's books on a worker thread through callWebService, and then
 * fills the cover slots on the UI thread by list position. The slot ids bookid1 to bookid12 are
 * shared between the task and the click listeners, and a slot whose id is still 0 ignores taps.
 * onDestroy closes the database, recycles the decoded covers and dismisses any open dialog.
 */
package com.ixvenia.tamilbooklibrary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.List;

public class KidsMain extends Activity  {
String  username;
TamilWriterDatabaseHandler db;
List<IDEA> data;
private static Context context;
private InterstitialAd mInterstitial;

ProgressDialog dialog;
/**
 * Set to "yes" only in callWebService's catch block; onPostExecute compares it trimmed and
 * case-insensitively to choose between an error toast and a "No Books" alert.
 */
private String webserviceException = "";
AlertDialogManager alert = new AlertDialogManager();


/**
 * Decoded covers, one per slot, kept in fields so onDestroy can recycle them; a slot whose image
 * was never decoded stays null.
 */
Bitmap previewBitmap1,previewBitmap2,previewBitmap3,previewBitmap4,previewBitmap5,previewBitmap6,previewBitmap7,previewBitmap8,previewBitmap9,previewBitmap10,previewBitmap11,previewBitmap12;
List<Article> articleList;
int bookidcommon;
String imagename;
TableRow tableRow1,tableRow2,tableRow3,tableRow4;

/**
 * Only its length is read: callWebService allocates it with one entry per loaded book, so a length
 * of 0 means either no books or a failed load.
 */
static int[] bookid;

/**
 * Slot n holds the id of the book at list index n-1; 0 means no book was placed there, and that
 * slot's click listener then does nothing.
 */
int bookid1=0,bookid2=0,bookid3=0,bookid4=0,bookid5=0,bookid6=0,bookid7=0,bookid8=0,bookid9=0,bookid10=0,bookid11=0,bookid12=0;
String articlecategory,articleCategory;
ImageView imgbook,imgbook2,imgbook3,imgbook4,imgbook5,imgbook6,imgbook7,imgbook8,imgbook9,imgbook10,imgbook11,imgbook12;
ListView listIdeas;
AdView av;

@Override
protected void onResume()
{
	super.onResume();
	
}
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.kidsmain);
    // The banner ad is requested independently of the book loading below.
    av = (AdView) findViewById(R.id.adView);
     
    AdRequest request = new AdRequest.Builder().build();
    av.loadAd(request);
     
         
    
	// getStringExtra returns null when the extra is absent, and that value is passed unchanged to
	// getAllBooks as the category filter.
	articlecategory = getIntent().getStringExtra("articlecategory");
	
	imgbook = (ImageView)findViewById(R.id.imgBook);
    imgbook2 = (ImageView)findViewById(R.id.imgBook2);
    imgbook3 = (ImageView)findViewById(R.id.imgBook3);
    imgbook4 = (ImageView)findViewById(R.id.imgBook4);
    imgbook5 = (ImageView)findViewById(R.id.imgBook5);
    imgbook6 = (ImageView)findViewById(R.id.imgBook6);
    imgbook7 = (ImageView)findViewById(R.id.imgBook7);
    imgbook8 = (ImageView)findViewById(R.id.imgBook8);
    imgbook9 = (ImageView)findViewById(R.id.imgBook9);
    imgbook10 = (ImageView)findViewById(R.id.imgBook10);
    imgbook11 = (ImageView)findViewById(R.id.imgBook11);
    imgbook12 = (ImageView)findViewById(R.id.imgBook12);
    tableRow1=(TableRow)findViewById(R.id.tableRow1);
    tableRow2=(TableRow)findViewById(R.id.tableRow2);
    tableRow3=(TableRow)findViewById(R.id.tableRow3);
    tableRow4=(TableRow)findViewById(R.id.tableRow4);

    
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inSampleSize = 2;
    options.inPurgeable = true;
    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
	
	context = getApplicationContext();
	
	
	
	// The database must be created and opened before CheckListData is executed, because its
	// background step queries db; a failure to create it is rethrown as an Error, so the activity
	// does not start.
	db = new TamilWriterDatabaseHandler(this);
	
	 try {
         db.createDataBase();
 } catch (IOException ioe) {
         throw new Error("Unable to create database");
 }

 try {
         db.openDataBase();
 }catch(SQLException sqle){
         throw sqle;
 }
 

	
	// Runs asynchronously, so the listeners below are registered before any bookid slot is filled;
	// taps in that window see 0 and are ignored.
	new CheckListData().execute();
	
	
	Typeface.createFromAsset(getAssets(), "fonts/Bamini.ttf");
	
	// The slot id is read at tap time rather than when the listener is registered, so it picks up
	// the value that onPostExecute assigns later. For example, with bookid1 = 7 the intent carries
	// the extra "bookid" = "7" as a String.
	imgbook.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View arg0) {
	    	
	    	if(bookid1>0)
	    	{
	    		int i = bookid1;
	    		String strint = Integer.toString(i);
	    		 Intent inten = new Intent(KidsMain.this,KidsActual.class);
	    		 inten.putExtra("bookid", strint);
							 
				 KidsMain.this.startActivity(inten);
	    	}
	    	
	    }
	});
	
	
	// The remaining eleven listeners repeat the same pattern, each reading its own slot field and
	// image view.
	imgbook2.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View arg0) {
	    	
	    	if(bookid2>0)
	    	{
	    		int i = bookid2;
	    		String strint = Integer.toString(i);
	    		 Intent inten = new Intent(KidsMain.this,KidsActual.class);
	    		 inten.putExtra("bookid", strint);
							 
				 KidsMain.this.startActivity(inten);
	    	}
	    	
	    }
	});
	
	imgbook3.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View arg0) {
	    	
	    	if(bookid3>0)
	    	{
	    		int i = bookid3;
	    		String strint = Integer.toString(i);
	    		 Intent inten = new Intent(KidsMain.this,KidsActual.class);
	    		 inten.putExtra("bookid", strint);
							 
				 KidsMain.this.startActivity(inten);
	    	}
	    	
	    }
	});
	
	imgbook4.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View arg0) {
	    	
	    	if(bookid4>0)
	    	{
	    		int i = bookid4;
	    		String strint = Integer.toString(i);
	    		 Intent inten = new Intent(KidsMain.this,KidsActual.class);
	    		 inten.putExtra("bookid", strint);
							 
				 KidsMain.this.startActivity(inten);
	    	}
	    	
	    }
	});
	
	imgbook5.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View arg0) {
	    	
	    	if(bookid5>0)
	    	{
	    		int i = bookid5;
	    		String strint = Integer.toString(i);
	    		 Intent inten = new Intent(KidsMain.this,KidsActual.class);
	    		 inten.putExtra("bookid", strint);
							 
				 KidsMain.this.startActivity(inten);
	    	}
	    	
	    }
	});
	
	imgbook6.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View arg0) {
	    	
	    	if(bookid6>0)
	    	{
	    		int i = bookid6;
	    		String strint = Integer.toString(i);
	    		 Intent inten = new Intent(KidsMain.this,KidsActual.class);
	    		 inten.putExtra("bookid", strint);
							 
				 KidsMain.this.startActivity(inten);
	    	}
	    	
	    }
	});
	
	imgbook7.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View arg0) {
	    	
	    	if(bookid7>0)
	    	{
	    		int i = bookid7;
	    		String strint = Integer.toString(i);
	    		 Intent inten = new Intent(KidsMain.this,KidsActual.class);
	    		 inten.putExtra("bookid", strint);
							 
				 KidsMain.this.startActivity(inten);
	    	}
	    	
	    }
	});
	
	imgbook8.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View arg0) {
	    	
	    	if(bookid8>0)
	    	{
	    		int i = bookid8;
	    		String strint = Integer.toString(i);
	    		 Intent inten = new Intent(KidsMain.this,KidsActual.class);
	    		 inten.putExtra("bookid", strint);
							 
				 KidsMain.this.startActivity(inten);
	    	}
	    	
	    }
	});
	
	imgbook9.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View arg0) {
	    	
	    	if(bookid9>0)
	    	{
	    		int i = bookid9;
	    		String strint = Integer.toString(i);
	    		 Intent inten = new Intent(KidsMain.this,KidsActual.class);
	    		 inten.putExtra("bookid", strint);
							 
				 KidsMain.this.startActivity(inten);
	    	}
	    	
	    }
	});
	
	imgbook10.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View arg0) {
	    	
	    	if(bookid10>0)
	    	{
	    		int i = bookid10;
	    		String strint = Integer.toString(i);
	    		 Intent inten = new Intent(KidsMain.this,KidsActual.class);
	    		 inten.putExtra("bookid", strint);
							 
				 KidsMain.this.startActivity(inten);
	    	}
	    	
	    }
	});
	
	imgbook11.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View arg0) {
	    	
	    	if(bookid11>0)
	    	{
	    		int i = bookid11;
	    		String strint = Integer.toString(i);
	    		 Intent inten = new Intent(KidsMain.this,KidsActual.class);
	    		 inten.putExtra("bookid", strint);
							 
				 KidsMain.this.startActivity(inten);
	    	}
	    	
	    }
	});
	
	imgbook12.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View arg0) {
	    	
	    	if(bookid12>0)
	    	{
	    		int i = bookid12;
	    		String strint = Integer.toString(i);
	    		 Intent inten = new Intent(KidsMain.this,KidsActual.class);
	    		 inten.putExtra("bookid", strint);
							 
				 KidsMain.this.startActivity(inten);
	    	}
	    	
	    }
	});
	
}
public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // nothing to do here
	}	

			/**
			 * Reads the category's books off the UI thread, then maps the first twelve onto the
			 * cover slots. It is executed once from onCreate, after the database is open.
			 */
			public class CheckListData extends AsyncTask<Void, Void, Void> {

		    	@Override
		        protected void onPreExecute(){
		    		// Indeterminate dialog shown on the UI thread before the background step
		    		// starts; onPostExecute cancels it once the slots are filled.
		    		dialog = ProgressDialog.show(KidsMain.this, "", "Reading data..., please wait...", true);
		        }

		    	@Override
		        protected Void doInBackground(Void... params) {
		    		
		    	
		    		// Runs on a worker thread and only reads the database and sets fields; every
		    		// view update waits for onPostExecute.
		    		callWebService();
		    		return null;
		    	}
		    	
		        @Override
		        protected void onPostExecute(Void result) {
		        		
		        	// These are the application's resources, used both to look up each cover's
		        	// drawable id and to decode it.
		        	Resources res = getApplicationContext().getResources();
		            BitmapFactory.Options options = new BitmapFactory.Options();
	        	    int reqHeight = 100;
	        	    int reqWidth = 100;
	        	    int height = options.outHeight;
	        	    int width = options.outWidth;
	        	    
	        	    if (height > reqHeight || width > reqWidth) {

	        	        // Calculate ratios of height and width to requested height and
	        	        // width
	        	        final int heightRatio = Math.round((float) height/ (float) reqHeight);
	        	        final int widthRatio = Math.round((float) width / (float) reqWidth);

	        	    }
        	    // A sample size of 2 halves each dimension, so a 400x600 drawable decodes to
        	    // 200x300, a quarter of the pixels.
        	    options.inSampleSize = 2;
        	    options.inPurgeable = true;
        	    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
  
		        	
		        	// A null or empty list leaves every slot id at 0 and skips straight to
		        	// dismissing the dialog and reporting.
		        	if(articleList!=null && articleList.size()>0)
		    		{
		        		
					    			// The index picks the slot. Books at index 12 and beyond match
					    			// no branch, so they are iterated but never shown.
					    			for(int i=0;i<articleList.size();i++)
					    			{
					    				
					    					Article row = articleList.get(i);
					    					
			 	    					    imagename=row.getBookimagename();
			 	    					    // Each branch records the id before looking up the
			 	    					    // image, so a book with no matching drawable is still
			 	    					    // tappable on its layout image.
			 	    					    bookidcommon=row.getBookid();
			 	    					   
			 	    					  if(i==0)
			 	    					  {
			 	    						 bookid1=bookidcommon;
					    					 
					    						// getIdentifier finds a drawable in this package by
					    						// the book's image name and returns 0 when none
					    						// exists, which is why the decode is guarded.
					    						int resID = getApplicationContext().getResources().getIdentifier(imagename , "drawable", getApplicationContext().getPackageName());
					    						
					    						if(resID!=0)
					    						{
										          
										                previewBitmap1=BitmapFactory.decodeResource(res, resID, options);
										                imgbook.setImageBitmap(previewBitmap1);
										        } 
					    					  
					    					 
					    			
										        	
			 	    					  }
			 	    					  else if(i==1)
			 	    					  {
			 	    						 bookid2=bookidcommon;
					    					
					    						int resID = getApplicationContext().getResources().getIdentifier(imagename , "drawable", getApplicationContext().getPackageName());
					    						
					    						if(resID!=0)
					    						{
										          
										                previewBitmap2=BitmapFactory.decodeResource(res, resID, options);
										                imgbook2.setImageBitmap(previewBitmap2);
										        } 
					    					
			 	    					  }
			 	    					  else if(i==2)
			 	    					  {
			 	    						 bookid3=bookidcommon;
					    					
					    						int resID = getApplicationContext().getResources().getIdentifier(imagename , "drawable", getApplicationContext().getPackageName());
					    						
					    						if(resID!=0)
					    						{
										          
										                previewBitmap3=BitmapFactory.decodeResource(res, resID, options);
										                imgbook3.setImageBitmap(previewBitmap3);
										        } 
					    					
			 	    					  }
			 	    					  else if(i==3)
			 	    					  {
			 	    						 bookid4=bookidcommon;
					    					
					    						int resID = getApplicationContext().getResources().getIdentifier(imagename , "drawable", getApplicationContext().getPackageName());
					    						
					    						if(resID!=0)
					    						{
										          
										                previewBitmap4=BitmapFactory.decodeResource(res, resID, options);
										                imgbook4.setImageBitmap(previewBitmap4);
										        } 
					    					  
			 	    					  }
			 	    					  else if(i==4)
			 	    					  {
			 	    						 bookid5=bookidcommon;
					    					
					    						int resID = getApplicationContext().getResources().getIdentifier(imagename , "drawable", getApplicationContext().getPackageName());
					    						
					    						if(resID!=0)
					    						{
										          
										                previewBitmap5=BitmapFactory.decodeResource(res, resID, options);
										                imgbook5.setImageBitmap(previewBitmap5);
										        } 
					    					 
			 	    					  }
			 	    					  else if(i==5)
			 	    					  {
			 	    						 bookid6=bookidcommon;
					    					
					    						int resID = getApplicationContext().getResources().getIdentifier(imagename , "drawable", getApplicationContext().getPackageName());
					    						
					    						if(resID!=0)
					    						{
										          
										                previewBitmap6=BitmapFactory.decodeResource(res, resID, options);
										                imgbook6.setImageBitmap(previewBitmap6);
										        } 
					    					  
			 	    					  }
			 	    					  else if(i==6)
			 	    					  {
			 	    						 bookid7=bookidcommon;
					    					
					    						int resID = getApplicationContext().getResources().getIdentifier(imagename , "drawable", getApplicationContext().getPackageName());
					    						
					    						if(resID!=0)
					    						{
										          
										                previewBitmap7=BitmapFactory.decodeResource(res, resID, options);
										                imgbook7.setImageBitmap(previewBitmap7);
										        } 
					    					 
			 	    					  }
			 	    					  else if(i==7)
			 	    					  {
			 	    						 bookid8=bookidcommon;
					    					
					    						int resID = getApplicationContext().getResources().getIdentifier(imagename , "drawable", getApplicationContext().getPackageName());
					    						
					    						if(resID!=0)
					    						{
										          
										                previewBitmap8=BitmapFactory.decodeResource(res, resID, options);
										                imgbook8.setImageBitmap(previewBitmap8);
										        } 
					    					
			 	    					  }
			 	    					  else if(i==8)
			 	    					  {
			 	    						 bookid9=bookidcommon;
					    					 
					    						int resID = getApplicationContext().getResources().getIdentifier(imagename , "drawable", getApplicationContext().getPackageName());
					    						
					    						if(resID!=0)
					    						{
										          
										                previewBitmap9=BitmapFactory.decodeResource(res, resID, options);
										                imgbook9.setImageBitmap(previewBitmap9);
										        } 
					    					 
			 	    					  }
			 	    					 else if(i==9)
			 	    					  {
			 	    						 bookid10=bookidcommon;
					    					
					    						int resID = getApplicationContext().getResources().getIdentifier(imagename , "drawable", getApplicationContext().getPackageName());
					    						
					    						if(resID!=0)
					    						{
										          
										                previewBitmap10=BitmapFactory.decodeResource(res, resID, options);
										                imgbook10.setImageBitmap(previewBitmap10);
										        } 
					    					 
			 	    					  }
			 	    					 else if(i==10)
			 	    					  {
			 	    						 bookid11=bookidcommon;
					    					
					    						int resID = getApplicationContext().getResources().getIdentifier(imagename , "drawable", getApplicationContext().getPackageName());
					    						
					    						if(resID!=0)
					    						{
										          
										                previewBitmap11=BitmapFactory.decodeResource(res, resID, options);
										                imgbook11.setImageBitmap(previewBitmap11);
										        } 
					    					 
			 	    					  }
			 	    					  else if(i==11)
			 	    					  {
			 	    						 bookid12=bookidcommon;
					    					
					    						int resID = getApplicationContext().getResources().getIdentifier(imagename , "drawable", getApplicationContext().getPackageName());
					    						
					    						if(resID!=0)
					    						{
									          
									                previewBitmap12=BitmapFactory.decodeResource(res, resID, options);
									                imgbook12.setImageBitmap(previewBitmap12);
									        } 
					    					 
			 	    					  }
					    			}	
		        	}

		        		// The dialog is dismissed before any toast or alert is shown, so the
		        		// message is not covered by it.
		        		if(dialog.isShowing())
			        	{
			        		dialog.cancel();
			        	}
		    		
		    		// bookid is never null here, because callWebService assigns it on both the
		    		// success path and the exception path.
		    		if(bookid.length==0)
		    		{
		    			if(webserviceException.trim().equalsIgnoreCase("yes"))		       	
				       		{
		    				Toast.makeText(getApplicationContext(), "Unknown Problem, Please try after sometime", Toast.LENGTH_LONG).show();
				       		}
		    			else
		    			{
		    				alert.showAlertDialog(KidsMain.this,"No Books","No Books Available Currently.",false);
		    			}
		    		}
		    		
		        }
		    }

	   /**
	    * Loads articlecategory's books from the local database into articleList and sizes bookid
	    * to match. Any exception produces an empty bookid and sets webserviceException, so
	    * onPostExecute can tell a failed load from an empty category.
	    */
	   public void callWebService()
	   {
		   try
	        {
		   articleList = db.getAllBooks(articlecategory);
		   
		   if(articleList!=null && articleList.size()>0)
   		    {
   			 // Only the length matters; the entries stay 0 because the ids are kept in the slot
   			 // fields instead.
   			 bookid = new int[articleList.size()];
   		    }
   		else
   		    {
   			 bookid = new int[0];
   		    }
		   
	        
	        
	        }
	        catch(Exception ex)
	        {
	        	bookid = new int[0];
	        	webserviceException = "yes";
	        }
	   }
	   
	   		
	   		@Override
			public void onBackPressed() {
				super.onBackPressed();
				  
				 // The database is closed here as well as in onDestroy, which runs after finish.
				 db.close();
			     finish();
	    		
			}
	   	
	   	
		 @Override
		    protected void onDestroy()
		    {
		    	// Releases resources in a fixed order: the database first, then each cover bitmap,
		    	// then the dialog.
		    	super.onDestroy();
		    	db.close();
		    	
		    	// Each check skips slots that were never decoded and bitmaps that are already
		    	// recycled. Clearing the field afterwards keeps a later pass from touching the
		    	// freed bitmap.
		    	if(previewBitmap1!= null && !previewBitmap1.isRecycled()){
		    		previewBitmap1.recycle();
		    		previewBitmap1 = null;
		    	}
		    	if(previewBitmap2!= null && ! previewBitmap2.isRecycled()){
		    		previewBitmap2.recycle();
		    		previewBitmap2 = null;
		    	}
				if (previewBitmap3!= null && ! previewBitmap3.isRecycled()) {
					previewBitmap3.recycle();
					previewBitmap3 = null;
				}
				if (previewBitmap4!= null && ! previewBitmap4.isRecycled()) {
					previewBitmap4.recycle();
					previewBitmap4 = null;
				}
				
				if (previewBitmap5!= null && ! previewBitmap5.isRecycled()) {
					previewBitmap5.recycle();
					previewBitmap5 = null;
				}
				if (previewBitmap6!= null && ! previewBitmap6.isRecycled()) {
					previewBitmap6.recycle();
					previewBitmap6 = null;
				}
				
				if (previewBitmap7!= null && ! previewBitmap7.isRecycled()) {
					previewBitmap7.recycle();
					previewBitmap7 = null;
				}
				if (previewBitmap8!= null && ! previewBitmap8.isRecycled()) {
					previewBitmap8.recycle();
					previewBitmap8 = null;
				}
				if (previewBitmap9!= null && ! previewBitmap9.isRecycled()) {
					previewBitmap9.recycle();
					previewBitmap9 = null;
				}
				
				if (previewBitmap10!= null && ! previewBitmap10.isRecycled()) {
					previewBitmap10.recycle();
					previewBitmap10 = null;
				}
				if (previewBitmap11!= null && ! previewBitmap11.isRecycled()) {
					previewBitmap11.recycle();
					previewBitmap11 = null;
				}
				if (previewBitmap12!= null && ! previewBitmap12.isRecycled()) {
					previewBitmap12.recycle();
					previewBitmap12 = null;
				}
		    			// The dialog stays null if the task never reached onPreExecute; the null
		    			// check avoids calling isShowing on it in that case.
		    			if(dialog!=null)
		    			{
		    				if(dialog.isShowing())
		    				{
		    					dialog.cancel();
		    				}
		    			}
		    
	}
}
