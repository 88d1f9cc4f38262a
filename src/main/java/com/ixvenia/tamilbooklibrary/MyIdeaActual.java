/*
 * Shows one book's details from the launching Intent and lets the user download, open or delete
 * its PDF through the system DownloadManager. onCreate fills the views, starts a background fetch
 * of an announcement line, then works out the destination file and the starting button state;
 * initMimeMap and setAppViews must run before setupViewAndDestination, which reads the MIME map
 * and writes to the status views. The download button's action follows mCurrentState: it moves
 * from DOWNLOAD to CANCEL when a request is enqueued, and to DELETE when DownloadContentObserver
 * sees success or the file already exists. A cancel or a delete brings it back to DOWNLOAD, and a
 * failed cursor query or a missing DownloadManager class sets QUIT, which makes the next click
 * close the activity. Helpers report failures through the shared lastErrorMsg, which several of
 * them clear on entry, so a caller must read it straight after the call that set it.
 */
package com.ixvenia.tamilbooklibrary;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.Random;

public class MyIdeaActual extends Activity {
    
	/**
	 * The text views are bound in onCreate; TextView03 is bound later than the others and receives
	 * the announcement from GetFlashData.
	 */
	TextView 
	welcometext, 
	txtBookName, 
	txtBookAuthor,
	txtBookShortText, 
	txtBookShortTextAnnex, 
	TextView03, 
	downloadWarningText;

	ImageView
	imgBook;
	Button readOnlineButton;
	/**
	 * Made visible in onCreate before any content is filled in.
	 */
	ScrollView sclDetail;
	/**
	 * The book fields are static, so every instance of this activity shares them and each onCreate
	 * overwrites them from its own Intent; the read-online listener reads them at click time.
	 */
	static String bookname;
	static String booktitle; 
	static String bookurl; 
	static String bookauthor;
	static String bookid;
	static String bookimage;
	static String booktext;
	static String bookcategory;
	static String bookDownloadWarning;
	
	AdView av;
	private InterstitialAd interstitial;
	String articleId;
	TamilFontUtil tfUtil;
	AlertDialogManager alert = new AlertDialogManager();
	/**
	 * Holds the text after the "###***###" marker in booktext, and stays empty when booktext has
	 * no marker.
	 */
	String bookTextAnnex ="";
	/**
	 * bookurl and bookname joined with no separator; it is both the read-online address and the
	 * download source returned by buildSimpleContentUrl.
	 */
	String finalBookURL="";
	// download variables
	private static final String TAG = "DownloadExampleApp";
	/**
	 * Shared error channel: a helper that fails stores a message here and returns, and the caller
	 * checks it right after the call; later helpers overwrite or clear it, so it must not be read
	 * after another helper has run.
	 */
	private String lastErrorMsg = null;
	private Button mDownloadUriButton = null;
	private Button mViewUriButton = null;
	private TextView mDownloadStatusText = null;
	private ProgressBar mProgressHorizontal = null;
	private HashMap<String, String> mMimeMap = null;
	/**
	 * Decides what the download button does on the next click and which label getStateString gives
	 * it.
	 */
	private State mCurrentState = State.DOWNLOAD;
	private boolean mUserInput = false;
	/**
	 * setupDestinationUri fills these from the download URL: mFileName is the last path segment,
	 * mFileType is the MIME type looked up from its suffix, and mDestinationUri is the file: URI
	 * in the external folder that DownloadManager writes to.
	 */
	private String mFileName = null;
	private String mFileType = null;
	private Uri mDestinationUri = null;
	/**
	 * Id returned by DownloadManager.enqueue; it stays 0 until the first download, and
	 * cancelDownload removes nothing while it is 0.
	 */
	private long mDownloadId = 0;
	/**
	 * One-row cursor on the download with mDownloadId; the index fields below are read from it
	 * once in setupCursor and reused by updateProgress on every refresh.
	 */
	private Cursor mCursor = null;
	private int mStatusIndex = 0;
	private int mReasonIndex = 0;
	private int mBytesSoFarIndex = 0;
	private int mTotalBytesIndex = 0;
	/**
	 * Registered on mCursor while a download is watched; updateProgress registers it again when it
	 * has to query a fresh cursor.
	 */
	private DownloadContentObserver mDownloadObserver = null;
	Random rand = new Random();
	// The different states for the application.
	private enum State {
		DOWNLOAD,
		DELETE,
		CANCEL,
		QUIT}

    /**
     * Request code for the WRITE_EXTERNAL_STORAGE prompts, matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;

	@Override
	protected void onResume() {
		super.onResume();
	


	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
    	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ideaactual);
		// The ad banner loads a default request as soon as the layout is set.
		av = (AdView) findViewById(R.id.adView);
		av.loadAd(new AdRequest.Builder().build());
		// The Bamini typeface from assets is applied to the name, author, short text and welcome
		// views.
		Typeface typeFace1 = Typeface.createFromAsset(getAssets(),
                "fonts/Bamini.ttf");	
		
		imgBook=(ImageView)findViewById(R.id.imgBook);
	    txtBookName = (TextView) findViewById(R.id.txtBookName);
		txtBookAuthor = (TextView) findViewById(R.id.txtBookAuthor);
		txtBookShortText = (TextView) findViewById(R.id.txtBookShortText);
		welcometext = (TextView) findViewById(R.id.welcometext);
		txtBookShortTextAnnex = (TextView) findViewById(R.id.txtBookShortTextAnnex);
		readOnlineButton = (Button)findViewById(R.id.readOnlineButton);
		downloadWarningText=(TextView)findViewById(R.id.downloadWarningText);
		sclDetail=(ScrollView)findViewById(R.id.sclDetail);
		sclDetail.setVisibility(View.VISIBLE);
		txtBookName.setTypeface(typeFace1);
		txtBookAuthor.setTypeface(typeFace1);
		txtBookShortText.setTypeface(typeFace1);
		welcometext.setTypeface(typeFace1);
		Intent ia = getIntent();
		// Each extra that the launching Intent lacks comes back null.
		bookname = ia.getStringExtra( "bookname" );
		booktitle = ia.getStringExtra( "booktitle" );
		bookimage = ia.getStringExtra( "bookimage" );
		booktext = ia.getStringExtra( "booktext" );
		bookurl = ia.getStringExtra( "bookurl" );
		bookauthor = ia.getStringExtra( "bookauthor" );
		bookDownloadWarning = ia.getStringExtra( "bookDownloadWarning" );
		bookcategory = ia.getStringExtra( "bookcategory" );
		// Example: bookurl "books/" and bookname "x.pdf" give "books/x.pdf". Without a trailing
		// slash, "base/books" and "x.pdf" give "base/booksx.pdf", and setupFileName then takes
		// "booksx.pdf" as the file name.
		finalBookURL= bookurl+bookname;

		// The read-online button is shown only for the category "ChildrenColor", matched ignoring
		// case and surrounding spaces; INVISIBLE keeps its layout space.
		if((bookcategory.trim().length()>0) && (bookcategory.trim()!=null) && (bookcategory.trim().equalsIgnoreCase("ChildrenColor")))
		{		    
			readOnlineButton.setVisibility(View.VISIBLE);			    			    
		}
		else
		{
			readOnlineButton.setVisibility(View.INVISIBLE);	
		}

		readOnlineButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {	

				// The same category test guards the click, so a book in another category shows the
				// toast instead of opening ReadOnlinePDF.
				if((bookcategory.trim().length()>0) && (bookcategory.trim()!=null) && (bookcategory.trim().equalsIgnoreCase("ChildrenColor")))
				{
				Intent i = new Intent(MyIdeaActual.this, ReadOnlinePDF.class);
				// ReadOnlinePDF gets the title under the key "bookname" and the joined URL under
				// "finalBookURL".
				i.putExtra( "bookname",booktitle);
				i.putExtra( "finalBookURL",finalBookURL);			
				startActivity(i);
				}
                else
                {
                	Toast.makeText(getBaseContext(), "Read online feature is currently not available for this book. You can download this book and read offline.", Toast.LENGTH_LONG).show();
                }
			}
		});

		tfUtil = new TamilFontUtil();
		// The title, welcome heading, author label and short text all pass through
		// convertTamilString before being wrapped in coloured bold HTML.
		String articleTitle = tfUtil.convertTamilString(booktitle);

		txtBookName.setText(Html.fromHtml("<font color='#21277C'>" + "<b>" + "  "
				+ articleTitle + "</b>" + "</font>"));
		String weltext= tfUtil.convertTamilString("புத்தக பதிவிறக்கம்");
		welcometext.setText(Html.fromHtml("<font color='white'>" + "<b>" + "  "
				+ weltext + "</b>" + "</font>"));

		String writerText = tfUtil.convertTamilString("ஆசிரியர்");
		String articleAuthor = tfUtil.convertTamilString(bookauthor);
		txtBookAuthor.setText(Html.fromHtml("<font color='#A84300'>" + "<b>" + "  "
				+ writerText + ":" + articleAuthor + "</b>" + "</font>"));

		if(booktext.contains("###***###"))
		{
			// The text is cut at the first whole marker, so a '#' or '*' elsewhere stays in the
			// text. Example: "intro###***###annex" gives "intro" and "annex".
			int marker=booktext.indexOf("###***###");
			bookTextAnnex = booktext.substring(marker + "###***###".length());
			booktext=booktext.substring(0, marker);
		}
		// The annex part is shown as plain text, without the conversion or HTML styling given to
		// the part before the marker.
		txtBookShortTextAnnex.setText(bookTextAnnex);
		String booktextstr = tfUtil.convertTamilString(booktext);
		txtBookShortText.setText(Html.fromHtml("<font color='#4200A'>" + "<b>" + "  "
				+ booktextstr + "</b>" + "</font>"));
		// The warning line is set only when the flag is "Y" in either case, with spaces trimmed;
		// otherwise it keeps its layout text.
		if(bookDownloadWarning.trim().equalsIgnoreCase("Y"))
		{
			downloadWarningText.setText("***Download Warning : PDF File Size exceeds 2 MB***");
		}

		TextView03 = (TextView) findViewById(R.id.TextView03);
		// currentapiindicator starts at 1, and the Tamil typeface here and the conversion in
		// GetFlashData apply only when it is above 1.
		if (currentapiindicator > 1) {
			TextView03.setTypeface(typeFace1); // Tamil Font
		}	

		// The announcement is requested only when ConnectionDetector reports a connection;
		// otherwise TextView03 keeps its layout content.
		ConnectionDetector cd = new ConnectionDetector(this);
		Boolean isInternetPresent = cd.isConnectingToInternet();


		// check for Internet status
		if (isInternetPresent) {
			// Internet Connection is Present
			// make HTTP requests
			new GetFlashData().execute();


		}

	    BitmapFactory.Options options=new BitmapFactory.Options();
	    // inSampleSize 8 keeps every eighth pixel in each direction, so an 800 x 1200 image
	    // becomes 100 x 150, one sixty-fourth of the memory; these options are used only by the
	    // file-path branch below.
	    options.inSampleSize = 8;
	    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        //NOTE : here you use context.getPackageName() instead of R.class.getPackage().getName() 
        int imagePreview = getApplicationContext().getResources().getIdentifier(bookimage, "drawable", getApplicationContext().getPackageName());
        if (imagePreview != 0){
                      imgBook.setScaleType(ImageView.ScaleType.FIT_XY);
                      imgBook.setImageResource(imagePreview);
        }
        else
        {
        	// decodeFile returns null for a path it cannot decode, and the view is then left
        	// without an image.
        	Bitmap bitmap = BitmapFactory.decodeFile(bookimage, options);
        	imgBook.setImageBitmap(bitmap);
	        imgBook.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        
        // Downloaded functions
	    initMimeMap();
	    // setupViewAndDestination writes to the status text and both buttons bound here, and reads
	    // mMimeMap through setupFileType, so both of these calls must stay ahead of it.
	    setAppViews();
	    setupViewAndDestination();
		try {
			// Only the class lookup matters here: on a platform without DownloadManager the
			// reference raises NoClassDefFoundError, and the QUIT state makes the next button
			// click close the activity.
			DownloadManager systemService = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		}
		catch(java.lang.NoClassDefFoundError ex) {
			lastErrorMsg = "DownloadManager not found, this app requires Android 2.3 or above!";
			mDownloadStatusText.setText(lastErrorMsg);
			mCurrentState = State.QUIT;
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	@Override
	public void onRestart() {
		super.onRestart();
	}
	@Override
	public void onStart() {
		super.onStart();	
	
	}
	@Override
	public void onPause() {
		super.onPause();
	
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// A download still watched, or cancelled, leaves its cursor and observer to release.
		shutdownCursor();
	}

	/**
	 * Binds the download controls; both click handlers reset the progress bar to 0 of 0 after
	 * acting, and a running download refills it through updateProgress.
	 */
	private void setAppViews() {
		mProgressHorizontal = (ProgressBar) findViewById(R.id.progressHorizontal);
		mDownloadStatusText = (TextView) findViewById(R.id.downloadStatusText);


		mViewUriButton = (Button) findViewById(R.id.viewUriButton);
		// The view button stays hidden until a file exists, as found by setupViewAndDestination or
		// reported by a successful download.
		mViewUriButton.setVisibility(Button.INVISIBLE);
		mViewUriButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				handleViewUriButtonClick();
				updateProgressView(0, 0);
			}
		});

		mDownloadUriButton = (Button) findViewById(R.id.downloadUriButton);
		mDownloadUriButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				handleDownloadUriButtonClick();
				updateProgressView(0, 0);
				// The label is refreshed after the handler because the handler may have changed
				// mCurrentState.
				mDownloadUriButton.setText(getStateString());
			}
		});

	}

	/**
	 * Handler for download/delete/cancel button clicks.
	 */
	private void handleDownloadUriButtonClick() {
		// Cleared so that the checks below see only errors raised during this click.
		lastErrorMsg = null;
		StringBuilder statusText = new StringBuilder();
		switch(mCurrentState) {
		case DOWNLOAD:
			// startDownload returns true only once a request is enqueued; permission prompts and
			// storage errors return false and leave the state at DOWNLOAD.
			if (startDownload()) {
				// setupCursor sets lastErrorMsg unless the query returns exactly one row; then the
				// new download is removed and the state becomes QUIT, so the next click finishes
				// the activity.
				setupCursor();	
				if (lastErrorMsg == null) {
					startObserver();
					// CANCEL makes the next click remove the download; the observer moves the
					// state on when the download ends.
					mCurrentState = State.CANCEL;
				} else {
					cancelDownload();
					mCurrentState = State.QUIT;
					statusText.append("Cancelled: ");
					statusText.append(lastErrorMsg);
					statusText.append(' ');
					statusText.append(mFileName);
					mDownloadStatusText.setText(statusText.toString());
				}
			}
			break;
		case DELETE:
            // From Android 6.0 the delete needs WRITE_EXTERNAL_STORAGE granted at run time;
            // without it the state stays DELETE and the user is either prompted or told to use
            // Settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	    		boolean writeexternal = checkPermission();
                if (!writeexternal) 
	            {            
  		            if (shouldShowRequestPermissionRationale(
	                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
	                    showMessageOKCancel(
	                            "To delete the downloaded PDF Book, external storage access permission needed. Please click Proceed to grant the permission.",
	                            "Permission Required",
	                            new DialogInterface.OnClickListener() {
	                                @Override
	                                public void onClick(DialogInterface dialog, int which) {
	                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
	                                            PERMISSION_REQUEST_CODE);
	                                }
	                            });
	                    
	                }
                   else 
	                {
                    // Cannot show the permission request, so ask the user to go to settings
 	                     Toast.makeText(getBaseContext(), "Unable to Delete. Storage Permission not available. Please go to Settings to Grant Storage Permission", Toast.LENGTH_LONG).show();
               
	                 }
                	
                }
	            else 
	            {
					// Granted already, so start next step
	        		if (deleteFile(mDestinationUri)) {
	    				// deleteFile clears lastErrorMsg and returns true only after removing the
	    				// file, so this status shows just the file name; a failed delete keeps
	    				// DELETE and leaves the status text unchanged.
	    				mCurrentState = State.DOWNLOAD;
	    				mViewUriButton.setVisibility(Button.INVISIBLE);
	    				if (lastErrorMsg != null) {
	    					statusText.append(lastErrorMsg);
	    					statusText.append(' ');
	    				}
	    				statusText.append(mFileName);
	    				mDownloadStatusText.setText(statusText.toString());
	    			}
	            }


            }
            else
            {
				// Before Android 6.0 the storage permission is granted at install time, so the
				// delete runs at once.
				if (deleteFile(mDestinationUri)) {
					mCurrentState = State.DOWNLOAD;
					mViewUriButton.setVisibility(Button.INVISIBLE);
					if (lastErrorMsg != null) {
						statusText.append(lastErrorMsg);
						statusText.append(' ');
					}
					statusText.append(mFileName);
					mDownloadStatusText.setText(statusText.toString());
				}
            }
			break;
		case CANCEL:
			// After removal the one-row query on this id finds no row, so later refreshes in
			// updateProgress change nothing.
			cancelDownload();
			mCurrentState = State.DOWNLOAD;
			statusText.append("Cancelled: ");
			statusText.append(mFileName);
			mDownloadStatusText.setText(statusText.toString());
			break;
		case QUIT:
			// QUIT is reached only after a failed cursor query or a missing DownloadManager class.
			finish();
			break;
		}
	}
	/**
	 * Handler for View button click, start an Activity to view Uri.
	 */
	private void handleViewUriButtonClick() {

		// viewFile sets lastErrorMsg when no viewer exists or another error occurs, and that
		// message is shown ahead of the file name; while a permission dialog is up, only the file
		// name appears.
		StringBuilder statusText = new StringBuilder();
		viewFile();
		if (lastErrorMsg != null) {
			statusText.append(lastErrorMsg);
			statusText.append(' ');
		}
		statusText.append(mFileName);
		mDownloadStatusText.setText(statusText.toString());
	}
	/**
	 * Start a download from a Uri string.
	 */
	
	private boolean startDownload() {
		// This is the same URL setupViewAndDestination used, so the download writes to the
		// mDestinationUri already computed for it.
		boolean started = Boolean.FALSE;
		String downloadUri = buildSimpleContentUrl();
		// When mUserInput is set, the destination is rebuilt first; otherwise only mounted storage
		// is checked.
		if (mUserInput) {
			mUserInput = false;
			setupViewAndDestination();
		} else if (!isSdCardAvailable()) {
			lastErrorMsg = "Sdcard is unavailable!";
		}

		// With an error set, no request is made and false is returned.
		if (lastErrorMsg == null) {			
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	    		boolean writeexternal = checkPermission();
                if (!writeexternal) 
	            {
  		            // shouldShowRequestPermissionRationale is false both before any earlier denial
  		            // and after a permanent one, and in either case the second dialog below leads
  		            // to the app's settings page instead of the system prompt.
  		            if (shouldShowRequestPermissionRationale(
	                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
	                	AlertDialog.Builder builder = new AlertDialog.Builder(this);

	                    builder.setTitle("Permission Required");
	                    builder.setMessage("To Download a PDF Book, external storage access permission needed. Please click Proceed to grant the permission.");
	                    builder.setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
	                        public void onClick(DialogInterface dialog, int id) {
	                            dialog.cancel();
	                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
	                                    PERMISSION_REQUEST_CODE);

	                        }
	                    });
	                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	                        public void onClick(DialogInterface dialog, int id) {
	                            dialog.cancel();

	                        }
	                    });
	                    builder.show();
	                }
                   else 
	                {
	                    AlertDialog.Builder builder = new AlertDialog.Builder(this);

	                    builder.setTitle("Permission Required");
	                    builder.setMessage("To download a PDF Book, external storage access permission needed. Please click Proceed to go to the Settings to grant the permission.");
	                    builder.setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
	                        public void onClick(DialogInterface dialog, int id) {
	                            dialog.cancel();
	                            // sentToSettings records that the settings page was opened, and
	                            // REQUEST_PERMISSION_SETTING tags that launch.
	                            sentToSettings = true;
	                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
	                            Uri uri = Uri.fromParts("package", getPackageName(), null);
	                            intent.setData(uri);
	                            startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
	                            Toast.makeText(getBaseContext(), "Go to Permissions and Grant Storage Permission", Toast.LENGTH_LONG).show();

	                        }
	                        
	                        
	                    });
	                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	                        public void onClick(DialogInterface dialog, int id) {
	                            dialog.cancel();

	                        }
	                    });
	                    builder.show();
	                }
	            } 
	            else 
	            {
					// Granted already, so start next step
	            	// Only this branch and the pre-6.0 branch report the download as started, once
	            	// it is enqueued.
	            	started = startDownloadRequest(downloadUri, false /*wifi only*/);
	            }


            }
            else
            {
				started = startDownloadRequest(downloadUri, false /*wifi only*/);
            }
		}
		return started;
	}
	
	private boolean startDownloadRequest(String downloadUriString, boolean wifiOnly) {
		// A disabled state for the system downloads package, whether by policy or by the user,
		// blocks the request and sends the user to that package's settings.
		int state = getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");

		if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED  || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
			// Download Manager system app is disabled, so show a message and open its settings page

            Toast.makeText(getApplicationContext(), "Download Manager System Application is disabled in your device. Please enable it to download the books.", Toast.LENGTH_LONG).show();
     		String packageName="com.android.providers.downloads";

            // If the device has no app-details screen, the general application list is opened
            // instead; either way false is returned and no download is queued.
            try {
                // Open the specific App Info page:
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + packageName));
                startActivity(intent);

            } catch ( android.content.ActivityNotFoundException ex ) {
                // Open the generic Apps page:
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                startActivity(intent);

            }
            return false;

		}
		else
		{
			DownloadManager downloadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
			Uri downloadUri = Uri.parse(downloadUriString);
			DownloadManager.Request downloadRequest = new DownloadManager.Request(downloadUri);
			// mDestinationUri must already hold the file: URI built by setupDestinationUri;
			// DownloadManager writes the file there.
			downloadRequest.setDestinationUri(mDestinationUri);
	
			// Both callers pass false, so any network type may be used.
			if (wifiOnly) {
				downloadRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
			}
			downloadRequest.setTitle(mFileName);
			downloadRequest.setDescription(getText(R.string.downloadDesc).toString());
	
			// The id is kept for setupCursor, updateProgress and cancelDownload, which all filter
			// on it.
			mDownloadId = downloadManager.enqueue(downloadRequest);
			return true;
		}
	
	}
	/**
	 * Registers an observer to get notifications from the DownloadManager when
	 * the download state of a file changes and the cursor data changes.
	 */
	private void startObserver() {
		// Setup the observer so we get notification of download events.
		mDownloadObserver = new DownloadContentObserver();
		// Must follow setupCursor, which assigns mCursor. The observer's Handler is created on the
		// calling UI thread, so onChange runs there and can touch views.
		mCursor.registerContentObserver(mDownloadObserver);
	}

	/**
	 * Cancels a download that is in progress in the DownloadManager.
	 */
	private void cancelDownload() {
		DownloadManager downloadManager = (DownloadManager) getSystemService(
				Context.DOWNLOAD_SERVICE);
		// Ids from enqueue are positive, so 0 means nothing has been queued.
		if (mDownloadId > 0) {
			downloadManager.remove(mDownloadId);
		}
	}



	/**
	 * Updates application states and handles any errors that occur and possible
	 * recovery from errors.
	 */
	private void updateProgress() {
		// status and reason start at 0 and are used only once a row has been read.
		int status = 0;
		int reason = 0;
		lastErrorMsg = null;
		// A missing or closed cursor is replaced by a new query on mDownloadId, and the observer
		// is registered on it.
		if (mCursor == null || mCursor.isClosed()) {
			// Check if we can create a new Cursor
			DownloadManager downloadManager = (DownloadManager) getSystemService(
					Context.DOWNLOAD_SERVICE);
			mCursor = downloadManager.query(new DownloadManager.Query().
					setFilterById(mDownloadId));
			mCursor.registerContentObserver(mDownloadObserver);
		}
		// requery refreshes the existing row; false means the cursor could not be refreshed, and
		// only lastErrorMsg is set.
		if (mCursor.requery()) {
			if (mCursor != null) {
				// Anything but exactly one row, such as after a cancel removed the download,
				// changes nothing.
				if (mCursor.isClosed() || mCursor.getCount() != 1) {
					// Do Nothing
				} else {
					mCursor.moveToFirst();
					status = mCursor.getInt(mStatusIndex);
					long totalBytes = mCursor.getLong(mTotalBytesIndex);
					// While the download runs, only the byte counts are shown; status text is
					// built for every other status.
					if (status == DownloadManager.STATUS_RUNNING) {
						long bytesSoFar = mCursor.getLong(mBytesSoFarIndex);
						updateStatusTextAndProgressViews(bytesSoFar, totalBytes);
					} else {
						// Set up the status and progress bar text
						StringBuilder statusText = new StringBuilder();
						statusText.append(getDMStatusText(status));
						// getDMStatusText sets lastErrorMsg for a status it does not know, and
						// then the cursor is shut down without touching the views.
						if (lastErrorMsg == null) {
							reason = mCursor.getInt(mReasonIndex);
							switch (status) {
							// Success shows the view button and switches to DELETE. Example
							// status: "Successful! x.pdf 2097152", with the total in bytes.
							case DownloadManager.STATUS_SUCCESSFUL:
								mViewUriButton.setVisibility(Button.VISIBLE);
								mCurrentState = State.DELETE;
								mDownloadUriButton.setText(getStateString());
								statusText.append("! ");
								statusText.append(mFileName);
								statusText.append(' ');
								statusText.append(totalBytes);
								break;
							case DownloadManager.STATUS_FAILED:
								// A file already at the destination also switches to DELETE so the
								// user can remove it; every failed status then appends its reason,
								// e.g. "Failed reason=ERROR_INSUFFICIENT_SPACE".
								if (reason == DownloadManager.ERROR_FILE_ALREADY_EXISTS) {
									mCurrentState = State.DELETE;
									mDownloadUriButton.setText(getStateString());
								}
								//$FALL-THROUGH$
							default:
								// Paused and pending downloads end here too, as in "Paused
								// reason=PAUSED_WAITING_FOR_NETWORK", and keep the cursor open for
								// later changes.
								statusText.append(getDMReasonText(reason));
								break;
							}
							mDownloadStatusText.setText(statusText);
							// Stop the download if completed or failed
							switch (status) {
							case DownloadManager.STATUS_SUCCESSFUL:
							case DownloadManager.STATUS_FAILED:
								// After success or failure no further changes are wanted, so the
								// observer is unregistered and the cursor closed.
								shutdownCursor();
								break;
							}
						} else {
							shutdownCursor();
						}
					}
				}
			}
		} else {
			lastErrorMsg = "Cursor is closed.";
		}
	}

	/**
	 * Handle the state update of an ongoing download, for a valid Uri.
	 *
	 * @param bytesSoFar Bytes downloaded so far
	 * @param totalBytes Total bytes to download for a Uri
	 */
	private void updateStatusTextAndProgressViews(long bytesSoFar, long totalBytes) {
		// set the progressBar view
		int progress = (int) (bytesSoFar < 0 ? 0 : bytesSoFar);
		// DownloadManager reports -1 when the total size is unknown, so negative values are
		// clamped to 0. Example: 524288 of 2097152 bytes shows "524288 / 2097152 bytes" and fills
		// a quarter of the bar. Sizes above 2147483647 bytes wrap on the int cast.
		int max = (int) (totalBytes < 0 ? 0 : totalBytes);
		mDownloadStatusText.setText(progress + " / " + max + " bytes");
		updateProgressView(progress, max);
	}
	/**
	 * Updates the progress view.
	 *
	 * @param progress Amount of progress that is done
	 * @param max Maximum amount of progress expected, i.e. 100% is progress/max
	 */
	private void updateProgressView(int progress, int max) {
		// Passing 0 for both empties the bar, which is how the click handlers reset it.
		mProgressHorizontal.setProgress(progress);
		mProgressHorizontal.setMax(max);
	}
	/**
	 * Sets up a Uri for downloading and its destination.
	 */
	private void setupViewAndDestination() {
		// Build the book Uri and set up destination filename and folder.
		if (mCurrentState != State.QUIT) {
			// Runs from onCreate and after user input, and picks the starting state from whether
			// the target file is already on storage.
			String downloadUri = buildSimpleContentUrl();
			setupDestinationUri(downloadUri);
			if (lastErrorMsg == null) {
				// existsFile resets lastErrorMsg, and a failure inside it only makes the file
				// count as absent.
				if (existsFile(mDestinationUri)) {
					// Already downloaded the file, prepare to view or delete
					mCurrentState = State.DELETE;
					mViewUriButton.setVisibility(Button.VISIBLE);
					mDownloadStatusText.setText("File already exists! " + mFileName);
				} else {
					// Starting another download
					mCurrentState = State.DOWNLOAD;
					mViewUriButton.setVisibility(Button.INVISIBLE);
					mDownloadStatusText.setText(mFileName);
				}
			} else {
				// An error here, such as unmounted storage, keeps the download state and shows the
				// message instead of a file name.
				mCurrentState = State.DOWNLOAD;
				mViewUriButton.setVisibility(Button.INVISIBLE);
				mDownloadStatusText.setText(lastErrorMsg);
			}
		} else {
			// In QUIT the message that caused it is shown and no destination is built.
			mViewUriButton.setVisibility(Button.INVISIBLE);
			mDownloadStatusText.setText(lastErrorMsg);
		}
		mDownloadUriButton.setText(getStateString());
	}
	/**
	 * Parses Uri string and sets up destination filename (mFileName), filetype (mFileType), and
	 * the destination path.
	 *
	 * @param downloadUri Uri string of the book to download
	 */
	private void setupDestinationUri(String downloadUri) {
		lastErrorMsg = null;
		// An empty URL, a URL with no last segment, and unmounted storage each set a different
		// message and leave mDestinationUri as it was.
		if (downloadUri.length() > 0) {
			// Set up filename and filetype
			setupFileName(downloadUri);
			if (mFileName != null) {
				setupFileType();
				// The result is discarded. mFileType is never null here: a suffix with no entry
				// in mMimeMap leaves it empty.
				mFileType.length();
				String destinationPath = setupDestinationFolderPath();
				if (destinationPath != null) {
					mDestinationUri = Uri.parse(setDestinationFilePath(destinationPath, mFileName));
					mDownloadStatusText.setText(mFileName);
				} else {
					lastErrorMsg = "Sdcard is unavailable!";
				}
			} else {
				lastErrorMsg = "Uri string is not a full path to a file.";
			}
		} else {
			lastErrorMsg = "Uri string is empty!!";
		}
	}
	/**
	 * Sets up the file name.
	 *
	 * @param downloadUri string URI to download...
	 */
	private void setupFileName(String downloadUri) {
		mFileName = null;
		// split drops trailing empty strings, so "books/x.pdf?v=2" gives "x.pdf" once the query is
		// cut, "books/" gives "books", and a string of only slashes gives an empty array and
		// leaves mFileName null.
		String[] sa = downloadUri.split("/");
		if (sa.length > 0) {
			mFileName = sa[sa.length - 1];
			// Filename may have request strings, e.g. test.txt?myparameter
			sa = mFileName.split("\\?");
			if (sa.length > 0) {
				mFileName = sa[0];
			}
		}
	}
	/**
	 * Set up the file type.
	 */
	private void setupFileType() {
		mFileType = "";
		// The suffix is the text after the last dot, matched in lower case. "abc.pdf" and
		// "ABC.PDF" both give "pdf", a suffix with no map entry keeps the empty type, and a name
		// without a dot uses the whole name.
		String[] sa = mFileName.split("\\.");
		if (sa.length > 0) {
			String fileSuffix = sa[sa.length - 1].toLowerCase();
			if (mMimeMap.containsKey(fileSuffix)) {
				mFileType = mMimeMap.get(fileSuffix);
			}
		}
	}
	/**
	 * Sets up the folder path for the destination file on external storage,
	 * creating the folder if needed.
	 *
	 * @return String containing path to destination folder
	 */
	private String setupDestinationFolderPath() {
		// Returns null unless storage is mounted; otherwise it returns the folder path ending in a
		// slash, creating the folder and its parents when absent.
		String destinationPath = null;
		if (isSdCardAvailable()) {

			destinationPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/TamilBookLibrary/";
		
			File mFile = new File(destinationPath);
			if (!mFile.exists()) {
				mFile.mkdirs();
			}			
		}
		return destinationPath;
	}
	/**
	 * Sets up the final destination file path.
	 *
	 * @param destinationFolderPath String containing folder path for the
	 *     file to be downloaded
	 * @param destinationFileName String containing file name
	 * @return String containing full destination file path
	 */
	private String setDestinationFilePath(String destinationFolderPath,
			String destinationFileName) {
		// The absolute path already starts with a slash, so the result has three slashes after
		// "file:", which Uri.parse and java.net.URI read as a local file URI.
		return "file://"+destinationFolderPath+destinationFileName ;
	}
	/**
	 * Creates a one-shot query to the download manager to retrieve cursor data.
	 *
	 * Does some error management and recovery where appropriate.
	 */
	private void setupCursor() {
		// A fresh one-shot query replaces mCursor; it must run after enqueue so that the row for
		// mDownloadId exists.
		lastErrorMsg = null;
		DownloadManager downloadManager = (DownloadManager) getSystemService(
				Context.DOWNLOAD_SERVICE);
		// Query cursor on item of interest
		mCursor = downloadManager.query(new DownloadManager.Query().
				setFilterById(mDownloadId));
		// Exactly one row is required; zero rows, for example for an unknown id, set the error
		// that makes the click handler remove the download and move to QUIT.
		if (mCursor != null && !mCursor.isClosed() && mCursor.getCount() == 1) {
			// Query cursor on item of interest
			mCursor.moveToFirst();

			// The status and reason columns must exist, or getColumnIndexOrThrow throws; the two
			// byte columns use getColumnIndex, which gives -1 when a column is absent.
			mStatusIndex = mCursor.getColumnIndexOrThrow(
					DownloadManager.COLUMN_STATUS);
			mReasonIndex = mCursor.getColumnIndexOrThrow(
					DownloadManager.COLUMN_REASON);
			mBytesSoFarIndex = mCursor.getColumnIndex(
					DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
			mTotalBytesIndex = mCursor.getColumnIndex(
					DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
			int status = mCursor.getInt(mStatusIndex);
		} else {
			lastErrorMsg = "Cursor is in an unexpected state.";
			// A closed cursor stays in mCursor, and updateProgress treats a closed cursor as one
			// to query again.
			if (mCursor != null) {
				mCursor.close();
			}
		}
	}
	/**
	 * Shuts down the cursor.
	 */
	private void shutdownCursor() {
		// The observer is unregistered before the cursor closes so no notification reaches a
		// closed cursor; mCursor itself is not cleared and stays closed.
		if (mCursor != null) {
			mCursor.unregisterContentObserver(mDownloadObserver);
			mCursor.close();
		}
	}
	/**
	 * Checks if a file exists.
	 *
	 * @param uri Uri path to destination file
	 * @return boolean indicating if the file exists on the sdcard
	 */
	private boolean existsFile(Uri uri) {
		boolean exists = false;
		lastErrorMsg = null;
		// The Uri text must be an absolute file: URI; anything java.net.URI or File rejects is
		// caught, leaving exists false with lastErrorMsg set.
		if (isSdCardAvailable()) {
			try {
				StringBuffer fullPath = new StringBuffer();
				fullPath.append(uri);
				File file = new File(new URI(fullPath.toString()));
				if (file.exists()) {
					exists = true;
				}
			} catch (Exception ex) {
				lastErrorMsg = "Failed to delete file!";
			}
		} else {
			lastErrorMsg = "Sdcard is unavailable!";
		}
		return exists;
	}
	/**
	 * Deletes a file located at Uri, that the DownloadManager downloaded.
	 *
	 * @param uri Uri path to destination file
	 * @return boolean indicating if the file was deleted
	 */
	private boolean deleteFile(Uri uri) {
		boolean deleted = false;
		lastErrorMsg = null;
		// A missing file returns false with no message, which keeps the DELETE state in the click
		// handler.
		if (isSdCardAvailable()) {	
			try {
				StringBuffer fullPath = new StringBuffer();
				fullPath.append(uri);

				
				File file = new File(new URI(fullPath.toString()));
								
				if (file.exists()) {
					// true is returned only when delete() removed the file.
					deleted = file.delete();
				}
			} catch (Exception ex) {
				lastErrorMsg = "Failed to delete file!";
			}
		} else {
			lastErrorMsg = "Sdcard is unavailable!";
		}
		return deleted;
	}
	/**
	 * Starts an activity to open the downloaded file.
	 */
	private void viewFile() {       


		lastErrorMsg = null;
        // As with delete, Android 6.0 and later need WRITE_EXTERNAL_STORAGE before opening;
        // without it only a dialog is shown and lastErrorMsg stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
    		boolean writeexternal = checkPermission();
            if (!writeexternal) 
            {          
                if (shouldShowRequestPermissionRationale(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showMessageOKCancel(
                            "To Read a downloaded PDF Book, external storage access permission needed. Please click Proceed to grant the permission.",
                            "Permission Required",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            PERMISSION_REQUEST_CODE);
                                }
                            });
                    
                }
                else 
                {
                	showMessageOKCancel(
                            "To Read a downloaded PDF Book, external storage access permission needed. Please click Proceed to go to the Settings to grant the permission.",
                            "Permission Required",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    sentToSettings = true;
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                                    Toast.makeText(getBaseContext(), "Go to Permissions Settings to Grant Storage Permission", Toast.LENGTH_LONG).show();

                                }
                            });
                }
             
            }

        else {
			// Granted already, so start next step
	        try {
	            // The file is rebuilt from the folder and mFileName rather than from
	            // mDestinationUri; FileProvider turns it into a content: URI under the authority
	            // package name plus ".provider", which must match a provider declared for the app.
	            File mm= new File(setupDestinationFolderPath(),mFileName);
	            Uri data = FileProvider.getUriForFile(getApplicationContext(),
	                    getApplicationContext().getPackageName() + ".provider",
	                    mm);
	            // The read grant lets the viewing app open the content: URI; the type is
	            // mFileType, "application/pdf" for a .pdf name, so only apps handling that type
	            // are offered.
	            Intent viewIntent = new Intent( Intent.ACTION_VIEW).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	            viewIntent.setDataAndType(data, mFileType);
	            startActivity(viewIntent);
	        } catch (ActivityNotFoundException e) {
	            e.printStackTrace();
	            lastErrorMsg ="No PDF Reader App found. Please install a PDF Reader Application(ex.Adobe Reader) from Play Store and read the books";
	        }
	        catch(Exception em)
	        {
	            em.printStackTrace();
	            lastErrorMsg ="Unknown issue while opening the Book. Please try after sometime or contact the App developer.";
	        } 

            }
        }
        else
        {
	        // Before Android 6.0 the same open runs with no permission check.
	        try {
	            File mm= new File(setupDestinationFolderPath(),mFileName);
	            Uri data = FileProvider.getUriForFile(getApplicationContext(),
	                    getApplicationContext().getPackageName() + ".provider",
	                    mm);
	            Intent viewIntent = new Intent( Intent.ACTION_VIEW).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	            viewIntent.setDataAndType(data, mFileType);
	            startActivity(viewIntent);
	        } catch (ActivityNotFoundException e) {
	            e.printStackTrace();
	            lastErrorMsg ="No PDF Reader App found. Please install a PDF Reader Application(ex.Adobe Reader) from Play Store and read the books";
	        }
	        catch(Exception em)
	        {
	            em.printStackTrace();
	            lastErrorMsg ="Unknown problem while opening the Book. Please try after sometime or contact the App developer.";
	        } 
        }
	}
	/**
	 * Checks if external storage is available for read and write
	 *
	 * @return boolean true if external storage is available
	 */
	private boolean isSdCardAvailable() {
		String storageState = Environment.getExternalStorageState();
		boolean available = false;
		// Only MEDIA_MOUNTED counts; a read-only mount is treated as unavailable, because
		// downloads and deletes need write access.
		if (Environment.MEDIA_MOUNTED.equals(storageState)) {
			available = true;
		}
		return available;
	}
	/**
	 * Returns the download status as a string.
	 *
	 * @param status int download status from the download manager
	 * @return String download status, for display
	 */
	private String getDMStatusText(int status) {
		// An unknown status returns an empty string and sets lastErrorMsg, which updateProgress
		// takes as a reason to shut the cursor down.
		String statusText = "";
		switch (status) {
		case DownloadManager.STATUS_FAILED:
			statusText = "Failed";
			break;
		case DownloadManager.STATUS_PAUSED:
			statusText = "Paused";
			break;
		case DownloadManager.STATUS_PENDING:
			statusText = "Pending";
			break;
		case DownloadManager.STATUS_RUNNING:
			statusText = "Running";
			break;
		case DownloadManager.STATUS_SUCCESSFUL:
			statusText = "Successful";
			break;
		default:
			lastErrorMsg = "Unexpected download status=" + status;
			break;
		}
		return statusText;
	}
	/**
	 * Returns the download "reason" as a string, based on error codes
	 * from the download/download manager.
	 *
	 * @param reason int download reason from the download manager
	 * @return String download reason, for display
	 */
	private String getDMReasonText(int reason) {
		// The result always starts with " reason=" and is appended after the status word, e.g.
		// "Failed reason=ERROR_CANNOT_RESUME".
		StringBuilder reasonText = new StringBuilder(" reason=");
		switch (reason) {
		case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
			reasonText.append(
					"PAUSED_QUEUED_FOR_WIFI");
			break;
		case DownloadManager.PAUSED_UNKNOWN:
			reasonText.append("PAUSED_UNKNOWN");
			break;
		case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
			reasonText.append(
					"PAUSED_WAITING_FOR_NETWORK");
			break;
		case DownloadManager.PAUSED_WAITING_TO_RETRY:
			reasonText.append(
					"PAUSED_WAITING_TO_RETRY");
			break;
		case DownloadManager.ERROR_CANNOT_RESUME:
			reasonText.append(
					"ERROR_CANNOT_RESUME");
			break;
		case DownloadManager.ERROR_DEVICE_NOT_FOUND:
			reasonText.append(
					"ERROR_DEVICE_NOT_FOUND");
			break;
		case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
			reasonText.append(
					"ERROR_FILE_ALREADY_EXISTS");
			break;
		// For failed downloads DownloadManager puts the HTTP status code in the reason column, so
		// 404 is matched as a literal; other HTTP codes fall through to UNKNOWN_REASON.
		case 404:
			reasonText.append(
					"HTTP 404 Error Not Found!");
			break;
		case DownloadManager.ERROR_HTTP_DATA_ERROR:
			reasonText.append( // 1004
					"ERROR_HTTP_DATA_ERROR");
			break;
		case DownloadManager.ERROR_INSUFFICIENT_SPACE:
			reasonText.append(
					"ERROR_INSUFFICIENT_SPACE");
			break;
		case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
			reasonText.append(
					"ERROR_UNHANDLED_HTTP_CODE");
			break;
		case DownloadManager.ERROR_UNKNOWN:
			reasonText.append(
					"ERROR_UNKNOWN");
			break;
		default:
			reasonText.append("UNKNOWN_REASON");
			break;
		}
		return reasonText.toString();
	}
	/**
	 * Returns the display String for the current state.  Used for Button text.
	 *
	 * @return String for particular state
	 */
	private String getStateString() {
		// Labels come from string resources; the default branch is never reached because each of
		// the four states has its own case.
		String stateString;
		switch (mCurrentState) {
		case DOWNLOAD:
			stateString = getString(R.string.downloadButtonText);
			break;
		case CANCEL:
			stateString = getString(R.string.cancelButtonText);
			break;
		case DELETE:
			stateString = getString(R.string.deleteButtonText);
			break;
		case QUIT:
			stateString = getString(R.string.quitButtonText);
			break;
		default:
			throw new IllegalArgumentException();
		}
		return stateString;
	}
	/**
	 * Returns the book URL to download.
	 */
	private String buildSimpleContentUrl() {		
		// The URL is fixed in onCreate, so every download and destination in one activity instance
		// uses the same book.
		return finalBookURL;
	}
	/**
	 * A table of Mime type suffixes.
	 */
	private void initMimeMap() {
		// Only "pdf" is mapped; every other suffix leaves mFileType empty.
		mMimeMap = new HashMap<String, String>();

		// Keys are lower-case suffixes without the dot, and setupFileType looks them up in
		// lower case.
		mMimeMap.put("pdf", "application/pdf");

	}
	/**
	 * ContentObserver that calls updateProgress() in the activity whenever
	 * the download data changes.
	 */

	private class DownloadContentObserver extends ContentObserver {

		/**
		 * The Handler binds to the creating thread's looper; startObserver runs on the UI thread,
		 * so onChange and updateProgress do too.
		 */
		public DownloadContentObserver() {
			super(new Handler());
		}

		@Override
		public void onChange(boolean selfChange) {
			// Every change to the watched download row triggers a full refresh of the state and
			// views.
			updateProgress();
		}
	}	




	// Get Announcement from online server
	public String announcementText="";
	/**
	 * Runs on the AsyncTask worker thread; the result is stored in announcementText for
	 * onPostExecute, which AsyncTask runs on the UI thread after doInBackground finishes.
	 */
	public void callAnnouncement() {	

		announcementText = "";
		
		announcementText= sendGetAnnouncement();	

	}

	/**
	 * Fetches the announcement off the UI thread and shows it in TextView03; onCreate launches it
	 * once when a connection is present.
	 */
	public class GetFlashData extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			callAnnouncement();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The text is cleared first, so a failed fetch leaves TextView03 empty.
			TextView03.setText("");

			// "EXCEPTIONNNN" is what sendGetAnnouncement returns on any failure, so it is not
			// shown, and neither is blank text.
			if ((announcementText != null)
					&& (!announcementText.trim().equalsIgnoreCase("EXCEPTIONNNN"))
					&& (announcementText.trim().length() > 0)) {

				TamilFontUtil tfUtil = new TamilFontUtil();
				if (currentapiindicator > 1) {
					TextView03.setText(tfUtil
							.convertTamilString(announcementText));
				} else {
					TextView03.setText(announcementText);
				}

				TextView03.setVisibility(View.VISIBLE);
				// Selecting the view is what lets a TextView with marquee ellipsizing scroll.
				TextView03.setSelected(true);
			}

		
			super.onPostExecute(result);
		}

	}

	/**
	 * Sent as the User-Agent header on the announcement request.
	 */
	final private String USER_AGENT = "Mozilla/5.0";

	// HTTP GET request for the announcement text

	public String sendGetAnnouncement()
	{
		// Starts as the failure sentinel and is replaced only after the whole body has been read,
		// so any exception returns the sentinel.
		String retstring = "EXCEPTIONNNN";
		HttpURLConnection con = null;
		try
		{
			String url = "http://announcements.example/htmlurls/TBLFlashOnDownloadPage.html";
			URL obj = new URL(url);
			con = (HttpURLConnection) obj.openConnection();

			// Connect and read each wait up to 7000 ms; a timeout returns the sentinel.
			con.setReadTimeout(7000);
			con.setConnectTimeout(7000);

			// optional default is GET
			con.setRequestMethod("GET");

			// add request header
			con.setRequestProperty("User-Agent", USER_AGENT);

			// The code is not checked; for an error status getInputStream throws and the sentinel
			// is returned.
			int responseCode = con.getResponseCode();


			BufferedReader in = new BufferedReader(new InputStreamReader(
					con.getInputStream()));
			String inputLine;
			StringBuffer response = new StringBuffer();

			while ((inputLine = in.readLine()) != null) {
				// readLine strips line breaks, so lines are joined directly: "line one" and "line
				// two" become "line oneline two".
				response.append(inputLine);
			}
			in.close();

			retstring = response.toString();

		}	
		catch (SocketTimeoutException st) {

		} catch (Exception e) {

		} finally {
			// Disconnecting also closes the reader's stream, on every path.
			if (con != null) {
				con.disconnect();
			}
		}
		return retstring;
	}
	
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Returns true only when WRITE_EXTERNAL_STORAGE is granted.
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Proceed runs okListener; Cancel has no listener and only dismisses the dialog.
     */
    private void showMessageOKCancel(String message, String title, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(MyIdeaActual.this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Proceed", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Nothing is resumed on a grant; the download, view or delete runs only when the user taps
        // its button again.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {



                }
                break;
        }
    }

    /**
     * Request code for the settings screen launched with startActivityForResult.
     */
    private static final int REQUEST_PERMISSION_SETTING = 101;
	/**
	 * Set when a permission dialog sends the user to the settings page.
	 */
	private boolean sentToSettings = false;

	int currentapiVersion = 0;
    /**
     * currentapiindicator decides whether TextView03 gets the Tamil typeface and converted text;
     * its starting value of 1 skips both.
     */
    int currentapiindicator = 1;
    


}
