/*
 * Lists the books recorded as downloaded in the local database whose files still exist on external
 * storage, and opens a tapped book in MyIdeaActual. onCreate shows the ad and header, opens
 * TamilWriterDatabaseHandler and prepares the adapter and click handling. On Android M and later
 * it loads only once write-storage permission is held; otherwise the load waits for a later grant.
 * Each load runs CheckListData, whose background step callWebService fills static parallel arrays
 * that EfficientAdapter and the click listener read by list position. A grant through the system
 * dialog or the Settings page starts a fresh load.
 */
package com.ixvenia.tamilbooklibrary;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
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

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class MyIdeaOffline extends Activity {
	AdView av;
	private InterstitialAd interstitial;
	TamilWriterDatabaseHandler db;
	ProgressDialog dialog;
	List<IDEA> data;
	EfficientAdapter eaListIdea;
	ListView listIdeas;
	TextView welcometext;
	private static final int REQUEST_PERMISSION_SETTING = 101;
	static int[] id = null;
	static int[] ideacommentscount = null;
	static int[] submitter = null;
	private static final int PERMISSION_REQUEST_CODE = 200;
	private String webserviceException = "";
	AlertDialogManager alert = new AlertDialogManager();
	int artcount = 0;
	String username;
	/**
	 * Covers decoded from bundled drawables, indexed by list position; getView fills it and
	 * onDestroy recycles it.
	 */
	static Bitmap[] bitmapArray = null;
	//Books
	static int[] bookid = null;
    /**
     * With bookid, these static arrays are parallel: index i in every one describes the same book,
     * the i-th list row, so the static adapter can read them without an outer instance.
     */
    static String[] bookname = null;
    static String[] bookimage = null;
    static String[] booktitle = null;
    static String[] booktitleenglish = null;
    static String[] bookauthor = null;
    static String[] bookauthorenglish = null;
    static String[] booktext = null;
    static String[] bookcategory = null;
    static String[] bookurl = null;
    static String[] downloadWarning = null;
    String articleCategory;
    /**
     * Counts every database row whose file exists, across all loads of this activity; it sizes
     * bitmapArray and bounds the recycle loop in onDestroy.
     */
    int offlinecount = 0;
	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ideaoffline);
		 
		av = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
        av.loadAd(adRequest);
		
		// The header text is passed through TamilFontUtil.convertTamilString before it is shown in
		// this Bamini typeface; the adapter does the same for every Tamil label.
		Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Bamini.ttf");
		listIdeas = (ListView)findViewById(R.id.listIdeas);
		welcometext = (TextView)findViewById(R.id.welcometext);
		String articleEnc = "";
		articleEnc = new TamilFontUtil()
				.convertTamilString("பதிவிறக்கப்பட்ட புத்தகங்கள்");
		welcometext.setTypeface(face);
		welcometext.setText(Html.fromHtml("<font color='white'><b>  "
				+ articleEnc + "</b></font>"));
		db = new TamilWriterDatabaseHandler(this);
		
		// createDataBase must run before openDataBase; an IOException here becomes an Error, which
		// ends the activity instead of showing an empty list.
		try {
			db.createDataBase();
	 
		} catch (IOException ioe) {
	 
			throw new Error("Unable to create database");
	 
		}
	 
		try {
	 
			db.openDataBase();
	 
		}catch(SQLException sqle){
	 
			// The SQLException is rethrown unchanged, so a failed open also stops onCreate before
			// any load starts.
			throw sqle;
	 
		}
		// Set up the adapter and click handling before the permission check, so the list
		// still works when the data is loaded later after the permission is granted
		eaListIdea = new EfficientAdapter(this);

		// The click position indexes the static arrays directly, which holds because the adapter
		// is only attached in onPostExecute, after those arrays were refilled together.
		listIdeas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					Intent inten = new Intent(MyIdeaOffline.this, MyIdeaActual.class);					
					inten.putExtra("bookid", bookid[position]);
					inten.putExtra("bookname", bookname[position]);
					inten.putExtra("booktitle", booktitle[position]);
					inten.putExtra("bookimage", bookimage[position]);
					inten.putExtra("booktext", booktext[position]);
					inten.putExtra("bookauthor", bookauthor[position]);
					inten.putExtra("bookurl", bookurl[position]);
					inten.putExtra("bookDownloadWarning", downloadWarning[position]);
					inten.putExtra("bookcategory", bookcategory[position]);
					startActivity(inten);
					// The database handle is closed once the reader activity has been launched.
					db.close();
			}
		});
		// Below Android M the storage permission is granted at install time, so the else branch
		// loads at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
		boolean writeexternal = checkPermission();
		if (!writeexternal) {

			// Rationale is true only after an earlier denial without "don't ask again", so the
			// system dialog is shown again; in every other case the second dialog sends the user
			// to the app's settings page.
			if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				showMessageOKCancel(
						"To Read the downloaded PDF Books, external storage access permission needed. Please click Proceed to grant the permission.",
						"Permission Required",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
										PERMISSION_REQUEST_CODE);

							}
						});
			} else {
				showMessageOKCancel(
						"To Read the downloaded PDF Books, external storage access permission needed. Please click Proceed to go to the Settings to grant the permission.",
						"Permission Required",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Marks the trip to Settings so that onPostResume or
								// onActivityResult can check the permission again on return.
								sentToSettings = true;
				                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				                // A "package" URI with this app's package name makes the Settings
				                // intent open this app's own details page.
				                Uri uri = Uri.fromParts("package", getPackageName(), null);
				                intent.setData(uri);
				                startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
				                Toast.makeText(getBaseContext(), "Go to Permissions and Grant Storage Permission", Toast.LENGTH_LONG).show();

							}
						});

			}
			// Returning skips the load; it runs later from onRequestPermissionsResult,
			// onActivityResult or onPostResume once the permission is held.
			return;
		}
		new CheckListData().execute();
		}
		else
		{
			new CheckListData().execute();
		}
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
	       super.onConfigurationChanged(newConfig);
	         
	}
	/**
	 * ContextCompat.checkSelfPermission gives a true or false answer for the write-storage
	 * permission on every API level.
	 */
	private boolean checkPermission() {

	    //Getting the permission status
	    int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

	    //If permission is granted returning true
	    if (result == PackageManager.PERMISSION_GRANTED)
	        return true;
	    else
	    //If permission is not granted returning false
		return false;
	}

	
	/**
	 * Cancel has no listener, so it only dismisses the dialog; nothing loads and the list stays
	 * without an adapter.
	 */
	private void showMessageOKCancel(String message, String title, DialogInterface.OnClickListener okListener) {
	    new AlertDialog.Builder(MyIdeaOffline.this)
	            .setTitle(title)
	            .setMessage(message)
	            .setPositiveButton("Proceed", okListener)
	            .setNegativeButton("Cancel", null)
	            .create()
	            .show();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

	    // Only the code used by the rationale dialog is handled; any other request code is
	    // ignored.
	    switch(requestCode){
	        case PERMISSION_REQUEST_CODE:
	          
	            // An empty result array comes from an interrupted request, and then neither a load
	            // nor a toast happens.
	            if (grantResults.length > 0) {

	                // Only the first entry is read because the request asks for exactly one
	                // permission.
	                boolean locationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;

	                if(locationAccepted)
	                {
					   new CheckListData().execute();
	                }
	                else {
	                	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	                	Toast.makeText(getBaseContext(), "Storage Permission required to View the list of downloaded PDF Books. Please go to the permission settings to grant the storage permission. ", Toast.LENGTH_LONG).show();
	                	}
	                }
	            }
	        break;
	        
	    }

	}
	/**
	 * Runs on CheckListData's background thread; it reads the downloaded-book rows from the
	 * database and keeps only those whose file is found, then copies their fields into the static
	 * arrays.
	 */
	public void callWebService() {
		try
		{
			String destfilepath = "file://"
					+ Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/TamilBookLibrary/";
			List<Article> articleList = new ArrayList<Article>();
			List<Article> dummyList = db.getAllBooksDownloaded();
			
			int j = 0;
			for (; j < dummyList.size(); j++) {
				Article rowDummy = dummyList.get(j);
				try
				{
					// Keep only the books whose file is present in the download folder
		            destfilepath = destfilepath + rowDummy.getBookname();	
					
		            File mFile = new File(new URI(destfilepath));
				if(mFile.exists())	
				{
					articleList.add(rowDummy);
					offlinecount++;
				}
		            // The path is rebuilt from the base after each row, so the next book name is
		            // appended to the folder rather than to the previous file name.
		            destfilepath = "file://"
							+ Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/TamilBookLibrary/";
				}
				catch(Exception e)
				{
				}
		          
				}
			
			bitmapArray = new Bitmap[offlinecount];
		
					
		// With no surviving rows only bookid is replaced, by an empty array; getCount then returns
		// 0 and onPostExecute shows the "No Books" alert.
		if (articleList == null || articleList.size() <= 0) {
			bookid = new int[0];
			return;
		}

		//Books
		bookid = new int[articleList.size()];
		bookname = new String[articleList.size()];
		bookimage = new String[articleList.size()];
		booktitle = new String[articleList.size()];
		booktitleenglish = new String[articleList.size()];
		bookauthor = new String[articleList.size()];
		bookauthorenglish = new String[articleList.size()];
		booktext = new String[articleList.size()];
		bookcategory = new String[articleList.size()];
		bookurl = new String[articleList.size()];
		downloadWarning = new String[articleList.size()];

		int i = 0;
		for (; i < articleList.size(); i++) {
			Article row = articleList.get(i);
			//Books
			bookid[i] = row.getBookid();
			bookname[i] = row.getBookname();
			bookimage[i] = row.getBookimagename();
			booktitle[i] = row.getBooktitle();
			booktitleenglish[i] = row.getBooktitleenglish();
			bookauthor[i] = row.getBookauthor();
			bookauthorenglish[i] = row.getBookauthorenglish();
			booktext[i] = row.getBookshorttext();
			bookcategory[i] = row.getBookcategory();
			bookurl[i] = row.getBookbaseURL();
			downloadWarning[i] = row.getBookdownloadWarning();
		}
	  }
      catch(Exception e)
	  {
    	   // Any failure leaves an empty list and sets the flag that makes onPostExecute show the
    	   // toast instead of the "No Books" alert.
    	   bookid = new int[0];
    	   webserviceException = "yes";
	  }
	}

	/**
	 * Runs onPreExecute and onPostExecute on the UI thread around the background callWebService,
	 * so the static arrays are only replaced while no adapter reads them.
	 */
	public class CheckListData extends
			AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			// The list lets go of the static arrays while the background load replaces them.
			listIdeas.setAdapter(null);
			// The progress dialog is indeterminate and is cancelled in onPostExecute or, if the
			// activity ends first, in onDestroy.
			dialog = ProgressDialog
					.show(MyIdeaOffline.this, "",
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
			// The same adapter instance is reattached after every load; it reads the freshly
			// filled static arrays.
			listIdeas.setAdapter(eaListIdea);
			if (dialog.isShowing())
				dialog.cancel();

			// An empty bookid covers both the no-rows case and the exception case;
			// webserviceException tells them apart.
			if (bookid.length == 0)
			{
				if(webserviceException.trim().equalsIgnoreCase("yes"))
				{
					Toast.makeText(getApplicationContext(), "Unknown Problem, Please try after sometime", Toast.LENGTH_LONG).show();
				}
				else
				alert.showAlertDialog(MyIdeaOffline.this, "No Books",
					"No Books Available Currently.", false);
			}
		}
	

	}
	/**
	 * Static, so it holds only the Context it was given and reads the outer class's static arrays;
	 * getItem and getItemId both return the position itself.
	 */
	private static class EfficientAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Context ctx;
Typeface face;
        public EfficientAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
            ctx = context;

        }

        /**
         * The row count is the length of bookid, which callWebService replaces on every load,
         * including the empty case.
         */
        public int getCount() {
        	return bookid.length;        	
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * A recycled row keeps its view lookups in a ViewHolder stored as the tag, so findViewById
         * runs only when a row is first inflated.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.rowoffline, null);
                holder = new ViewHolder();
                holder.ideaName = (TextView) convertView.findViewById(R.id.txtBookName);
                holder.ideaAuthor = (TextView) convertView.findViewById(R.id.txtBookAuthor);
                holder.imgBook = (ImageView) convertView.findViewById(R.id.imgBook);
                holder.txtBookCategory = (TextView) convertView
            	        .findViewById(R.id.txtBookCategory);
                
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
       
            // The typeface is loaded again from assets on every getView call and applied to all
            // three text views.
            face = Typeface.createFromAsset(ctx.getAssets(),
				      "fonts/Bamini.ttf"); 
            holder.ideaName.setTypeface(face);
            holder.ideaAuthor.setTypeface(face);
            holder.txtBookCategory.setTypeface(face);
            String articleTitle = "";
            String articleAuthor = "";
            String writerText = "";
            String articleEnc = ""; String poetryEnc = ""; String storyEnc = ""; String novelEnc = ""; 
            String groupStoryEnc = ""; String categoryText = ""; String historicalNovelEnc = "";
            String literatureEnc = ""; String spiritualEnc = ""; String childrenEnc = "";
            String educationEnc = ""; String othersEnc = "";
            TamilFontUtil tfUtil = new TamilFontUtil();
            //Book
            articleTitle = tfUtil
    				.convertTamilString(booktitle[position]);            
            articleAuthor = tfUtil
    				.convertTamilString(bookauthor[position]);
            holder.ideaName.setText(Html.fromHtml("<font color='#21277C'><b>  "
					+ articleTitle + "</b></font>"));
            writerText = tfUtil.convertTamilString("ஆசிரியர்");
            categoryText = tfUtil.convertTamilString("வகை");
            String articleCategory = bookcategory[position];
            articleEnc = tfUtil.convertTamilString("கட்டுரை");
            poetryEnc = tfUtil.convertTamilString("கவிதை");
            storyEnc = tfUtil.convertTamilString("சிறுகதை");
            novelEnc = tfUtil.convertTamilString("புதினம்");
            groupStoryEnc = tfUtil.convertTamilString("சிறுகதை தொகுப்பு");
            historicalNovelEnc = tfUtil.convertTamilString("வரலாற்று புதினம்");
            literatureEnc = tfUtil.convertTamilString("இலக்கியம்");
            spiritualEnc = tfUtil.convertTamilString("ஆன்மிகம்");
            childrenEnc = tfUtil.convertTamilString("சிறுவர்");
            educationEnc = tfUtil.convertTamilString("கல்வி");
            
            othersEnc = tfUtil.convertTamilString("மற்றவை");
            
            // The stored category is trimmed and compared without case in a fixed order; the first
            // match picks the Tamil label, and a category that matches none leaves the text blank.
            if(articleCategory.trim().equalsIgnoreCase("Article"))
            {
            holder.txtBookCategory.setText(Html.fromHtml("<font color='#156C30'><b>  "
    					+ categoryText + ":"+articleEnc+"</b></font>"));
            }
            else if(articleCategory.trim().equalsIgnoreCase("Poetry"))
            {
            holder.txtBookCategory.setText(Html.fromHtml("<font color='#156C30'><b>  "
    					+ categoryText + ":"+poetryEnc+"</b></font>"));
            }
            else if(articleCategory.trim().equalsIgnoreCase("Story"))
            {
            holder.txtBookCategory.setText(Html.fromHtml("<font color='#156C30'><b>  "
    					+ categoryText + ":"+storyEnc+"</b></font>"));
            }
            else if(articleCategory.trim().equalsIgnoreCase("Novel"))
            {
            holder.txtBookCategory.setText(Html.fromHtml("<font color='#156C30'><b>  "
    					+ categoryText + ":"+novelEnc+"</b></font>"));
            }
            else if(articleCategory.trim().equalsIgnoreCase("StoryGroup"))
            {
            	holder.txtBookCategory.setText(Html.fromHtml("<font color='#156C30'><b>  "
    					+ categoryText + ":"+groupStoryEnc+"</b></font>"));
            }
            else if(articleCategory.trim().equalsIgnoreCase("HistoryNovel"))
            {
            	holder.txtBookCategory.setText(Html.fromHtml("<font color='#156C30'><b>  "
    					+ categoryText + ":"+historicalNovelEnc+"</b></font>"));
            }
            else if(articleCategory.trim().equalsIgnoreCase("Literature"))
            {
            	holder.txtBookCategory.setText(Html.fromHtml("<font color='#156C30'><b>  "
    					+ categoryText + ":"+literatureEnc+"</b></font>"));
            }
            else if(articleCategory.trim().equalsIgnoreCase("Spiritual"))
            {
            	holder.txtBookCategory.setText(Html.fromHtml("<font color='#156C30'><b>  "
    					+ categoryText + ":"+spiritualEnc+"</b></font>"));
            }
            else if(articleCategory.trim().contains("CAT"))
            {
            	// Unlike the other branches this test is a case-sensitive substring check reached
            	// only after the earlier ones fail, so for example "CATKids" gets this label.
            	holder.txtBookCategory.setText(Html.fromHtml("<font color='#156C30'><b>  "
    					+ categoryText + ":"+childrenEnc+"</b></font>"));
            }
            else if(articleCategory.trim().equalsIgnoreCase("Education"))
            {
        		holder.txtBookCategory.setText(Html.fromHtml("<font color='#156C30'><b>  "
    					+ categoryText + ":"+educationEnc+"</b></font>"));
            }
            else if(articleCategory.trim().equalsIgnoreCase("Others"))
            {
        		holder.txtBookCategory.setText(Html.fromHtml("<font color='#156C30'><b>  "
    					+ categoryText + ":"+othersEnc+"</b></font>"));
            }
            else
            holder.txtBookCategory.setText("");
            // The author line joins the converted "writer" label and the converted author name
            // with a colon.
            holder.ideaAuthor.setText(Html.fromHtml("<font color='#A84300'><b>  "
					+ writerText + ":"+ articleAuthor + "</b></font>"));
          
        	BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 2 halves both dimensions, so a 400x600 cover decodes as 200x300, a
            // quarter of the pixels.
            options.inSampleSize = 2;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // Bundled cover image if one exists, otherwise load it from the stored file path
            int j = ctx.getResources().getIdentifier(bookimage[position], "drawable", ctx.getPackageName());
            // getIdentifier returns 0 when no drawable has the name stored in bookimage, and the
            // stored value is then treated as a file path.
            if (j != 0)
            {
            // Only covers decoded from resources are kept in bitmapArray, so the recycle loop in
            // onDestroy touches only these.
            bitmapArray[position] = BitmapFactory.decodeResource(ctx.getResources(), j, options);
            holder.imgBook.setImageBitmap(bitmapArray[position]);
            holder.imgBook
            .setScaleType(ImageView.ScaleType.FIT_XY);
            }
            else
            {
            	// decodeFile returns null for a missing or unreadable file, which leaves the image
            	// view empty.
            	Bitmap bitmap = BitmapFactory.decodeFile(bookimage[position], options);
                holder.imgBook.setImageBitmap(bitmap);
                holder.imgBook
                .setScaleType(ImageView.ScaleType.FIT_XY);
            }
            return convertView;
        }

        /**
         * Holds the four views of one inflated row layout, so getView can reuse them across rows.
         */
        static class ViewHolder {
        	TextView ideaName;
        	TextView ideaAuthor;
            ImageView imgBook;
            TextView txtBookCategory;
        }
        
    }
	@Override
	public void onBackPressed()
	{
		// super.onBackPressed already finishes the activity; the database handle is closed here
		// before that takes effect.
		super.onBackPressed();
		 db.close();
		 finish();
	}
	 @Override
	 protected void onDestroy() 
	 {
	         super.onDestroy(); 
		 
	        // The progress dialog may still be showing if the activity ends during a load, so it
	        // is cancelled before the activity goes away.
	        if (dialog != null && dialog.isShowing())
				dialog.cancel();
			 db.close();
			 // The loop runs to offlinecount but also checks the array length, nulls and recycled
			 // state, so each stored bitmap is recycled at most once.
			 for (int j = 0; j < offlinecount; j++) {
					if (j >= 0 && j < bitmapArray.length && bitmapArray[j] != null && !bitmapArray[j].isRecycled())
					  {
						bitmapArray[j].recycle();
						bitmapArray[j] = null;
					  }
				}
	 }
	 @Override
		protected void onPostResume() {
			super.onPostResume();
			// The flag is cleared before the check, so a single return from Settings starts at
			// most one load here.
			if (sentToSettings) {
				sentToSettings = false;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				boolean writeexternal = checkPermission();
				if (writeexternal) {
					new CheckListData().execute();

				}
				}
			}
		}
		/**
		 * Set when the user goes to Settings and cleared in onActivityResult or onPostResume,
		 * whichever sees it first.
		 */
		private boolean sentToSettings = false;
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Only the Settings request is handled; if the permission is still missing on return,
			// nothing is loaded and no message is shown.
			if(requestCode == REQUEST_PERMISSION_SETTING)
			{
				// The return from Settings is handled here, so onPostResume does not load again.
				sentToSettings = false;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				boolean writeexternal = checkPermission();
				if (writeexternal) {
					new CheckListData().execute();

				} 
				}
			}
		}
}
