package com.ixvenia.tamilbooklibrary;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.app.DownloadManager.Request;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.SQLException;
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.util.HashMap;

/**
 * Shows the details of a book and lets the user download, view or delete
 * its PDF file using the DownloadManager.
 *
 * <p>The download button implements a simple state machine.
 * There are four states:</p>
 *
 * <ul>
 *      <li>DOWNLOAD = The default state, the user can download the file.</li>
 *
 *      <li>DELETE = The file has been downloaded,
 * the user can delete the file.</li>
 *
 *      <li>CANCEL = The download is in progress, the download can be
 * canceled.</li>
 *
 *      <li>QUIT = There was an error, the user can quit or
 * close the screen.</li>
 * </ul>
 */

public class KidsActual extends Activity {

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    private static final String TAG = "DownloadExampleApp";
    /**
     * The states that the Button takes on, great for a finite state machine.
     */
    private enum State { DOWNLOAD, DELETE, CANCEL, QUIT};
    AlertDialogManager alert = new AlertDialogManager();
    static String bookid;
    static String bookname;
    ImageView imgBook;
    TextView txtBookName ;
    TextView txtBookAuthor;
    TextView txtBookShortText;
    static String booktitle;
    static String bookauthor;
    static String bookimage;
    static String booktext;
    static String bookurl;
    static String bookDownloadWarning;
    String bookTextAnnex = "";
    TamilWriterDatabaseHandler db ;
    Bitmap previewBitmap;
    String articleId;
    URL myFileUrl;
    TamilFontUtil tfUtil = new TamilFontUtil();
    String finalBookURL = "";
    TextView downloadWarningText;
    private String lastErrorMsg = null;
    String announcementText = "";
    private final String USER_AGENT = "Mozilla/5.0";
    TextView TextView03;
    int currentapiVersion = 0;
    int currentapiindicator = 1;
    AdView av;
    ConnectionDetector cd = new ConnectionDetector(this);
    Boolean isInternetPresent;
    WebView webView;
    String referurl = "http://www.booksite.example/htmlurls/FlipKartCampaign4.html";
    boolean isError = false;

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kidsactual);

        av =(AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        av.loadAd(adRequest);
        webView = (WebView) findViewById(R.id.webView);
        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        String html = null;
        isError = false;
        new Thread(new Runnable() {
            public void run() {
        try
        {
            myFileUrl = new URL(referurl);
            HttpURLConnection conn = (HttpURLConnection)myFileUrl.openConnection();
            // The limit is ten seconds each for connect and read before the exception path leaves
            // isError false.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);

            conn.connect();
            // isError ends true only when the page answers HTTP 200. Any other code, or any
            // exception, leaves it false, and referurl is loaded below only when it is true. This
            // request runs on its own thread, and the page is loaded back on the UI thread.
            if(conn.getResponseCode() == 200)
            {
                isError = true;
            }else{
                isError = false;
            }
        }catch(Exception ex)
        {
            isError = false;
        }
        runOnUiThread(new Runnable() {
            public void run() {
            if(isInternetPresent && isError) {
                webView.loadUrl(referurl);
            }
            }
        });
            }
        }).start();
        // Connectivity is checked separately. Without it, the WebView shows a blank page with grey
        // body text instead.
        isInternetPresent = cd.isConnectingToInternet();
        if(isInternetPresent)
        {
            webView.clearCache(true);
            webView.clearHistory();
        }
        else
        {
            // The offline fallback is an empty page whose only content is the grey body text
            // style.
            java.lang.String mimeType = "text/html; charset=UTF-8";
            String encoding = "utf-8";
            String html1 = "<html><head><style type=\"text/css\">body{color: #525252;}</style></head><body>" ;
            String html2  = "</body></html>";


            html = "" + html1 + html2 + "";

            webView.loadData(html, mimeType, encoding);
        }

        Typeface face=Typeface.createFromAsset(getAssets(),"fonts/Bamini.ttf");
        imgBook =  (ImageView)findViewById(R.id.imgBook);
        txtBookName = (TextView) findViewById(R.id.txtBookName);
        txtBookAuthor = (TextView) findViewById(R.id.txtBookAuthor);
        txtBookShortText = (TextView) findViewById(R.id.txtBookShortText);
        txtBookShortTextAnnex = (TextView)findViewById(R.id.txtBookShortTextAnnex);
        downloadWarningText = (TextView)findViewById(R.id.downloadWarningText);
        sclDetail = (ScrollView)findViewById(R.id.sclDetail);
        sclDetail.setVisibility(View.VISIBLE);
        txtBookName.setTypeface(face);
        txtBookAuthor.setTypeface(face);
        txtBookShortText.setTypeface(face);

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

        Intent intent = getIntent();
        bookid = intent.getStringExtra("bookid");
        Article particularbook = db.getParticularBook(bookid);
        bookname = particularbook.getBookname();
        booktitle = particularbook.getBooktitle();
        bookimage = particularbook.getBookimagename();
        booktext =  particularbook.getBookshorttext();
        bookurl = particularbook.getBookbaseURL();
        bookauthor = particularbook.getBookauthor();
        bookDownloadWarning = particularbook.getBookdownloadWarning();
        // The download URL is the base URL followed by the book name. setupFileName later takes
        // the name back from its last path segment.
        finalBookURL = bookurl + bookname ;
        TamilFontUtil tfUtil = new TamilFontUtil();
        String articleTitle=  tfUtil.convertTamilString(booktitle);
        txtBookName.setText(Html.fromHtml(("<font color='#4200A'><b>  " + articleTitle + "</b></font>")));

        String writerText=  tfUtil.convertTamilString("ஆசிரியர்");
        String articleAuthor=  tfUtil.convertTamilString(bookauthor);
        txtBookAuthor.setText(Html.fromHtml(("<font color='#4200A'><b>  " + writerText +":"+articleAuthor+ "</b></font>")));
        if(booktext.contains("###***###"))
        {
            // The text is cut at the first whole marker: the part before it stays the short text
            // and the part after it becomes the annex. A '#' or '*' elsewhere stays in the text.
            int marker = booktext.indexOf("###***###");
            bookTextAnnex = booktext.substring(marker + "###***###".length());
            booktext = booktext.substring(0, marker);
        }

        txtBookShortTextAnnex.setText(bookTextAnnex);
        String booktextstr=  tfUtil.convertTamilString(booktext);
        txtBookShortText.setText(Html.fromHtml(("<font color='#4200A'><b>  " + booktextstr + "</b></font>")));
        // The flag is matched after trimming and ignoring case, so " y " also shows the warning.
        if(bookDownloadWarning.trim().equalsIgnoreCase("Y"))
        {
            downloadWarningText.setText("***Download Warning : PDF File Size exceeds 2 MB***");
        }
        TextView03=(TextView)findViewById (R.id.TextView03);
        // The Bamini face, and the Tamil conversion of the announcement, apply only when
        // currentapiindicator is above 1.
        if(currentapiindicator > 1){
            TextView03.setTypeface(face);
        }

        // This local shadows the isInternetPresent field and checks connectivity again.
        boolean isInternetPresent = new ConnectionDetector(this).isConnectingToInternet(); // true or false
        if(isInternetPresent == true)
        {
            // The announcement is fetched in the background, and onPostExecute fills TextView03 on
            // the UI thread.
            new GetFlashData().execute();
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // This is a full-resolution decode at 4 bytes per pixel: a 300 x 400 drawable takes
        // 480,000 bytes. inPurgeable is ignored from Lollipop on.
        options.inSampleSize = 1;
        options.inPurgeable = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Resources res = getApplicationContext().getResources();
        // getIdentifier returns 0 when no drawable is named bookimage, and the image view then
        // keeps its layout default.
        int  imagePreview = getApplicationContext().getResources().getIdentifier(bookimage, "drawable", getApplicationContext().getPackageName());
        if (imagePreview != 0)
        {
            previewBitmap = BitmapFactory.decodeResource(res,imagePreview, options);
            imgBook.setImageBitmap((previewBitmap));
        }

        // Order matters. setupViewAndDestination needs mMimeMap for the file type, and it needs
        // the views found by setAppViews for its labels, so both must run first.
        initMimeMap();
        setAppViews();
        setupViewAndDestination();

        // On platforms without DownloadManager this lookup fails with NoClassDefFoundError. QUIT
        // then makes the next button click finish the activity. This runs after
        // setupViewAndDestination, so this message replaces the status text that call set.
        try {
            DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        } catch (NoClassDefFoundError e) {
            lastErrorMsg = "DownloadManager not found, this app requires Android 2.3 or above!";
            mDownloadStatusText.setText(lastErrorMsg);
            mCurrentState = State.QUIT;
        }

    }

    @Override
    public void onConfigurationChanged(Configuration conf) {
        super.onConfigurationChanged(conf);
    }

    @Override
    public void onBackPressed()
    {
        // The database handler opened in onCreate is closed here before finishing.
        super.onBackPressed();
        this.db.close();
        finish();

    }

    @Override
    public void onRestart(){
        super.onRestart();
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onStop(){
        super.onStop();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        db.close();
        // A download still watched, or cancelled, leaves its cursor and observer to release.
        shutdownCursor();
        // Recycling frees the pixel memory at once instead of waiting for garbage collection. The
        // guards make a second call harmless.
        if (previewBitmap != null) {
            if (!previewBitmap.isRecycled()) {
                previewBitmap.recycle();
                previewBitmap = null;
            }
        }
    }

    private TextView mDownloadStatusText = null;

    /**
     * The default Button whose label is the current mCurrentState.
     */
    private Button mDownloadUriButton = null;

    /**
     * Part of the progress section it shows a visual of the download's progress.
     */
    private ProgressBar mProgressHorizontal = null;

    /**
     * The Button that opens the downloaded file.
     */
    private Button mViewUriButton = null;

    /**
     * HashMap of the MIME Map.
     */
    private HashMap<String, String> mMimeMap = null;

    /**
     * The value of the current state of the download.
     */
    private State mCurrentState = State.DOWNLOAD;

    /**
     * The flag if the uri was set by the user.
     */
    private boolean mUserInput = false;

    /**
     * The name of the file part of the full path.
     */
    private String mFileName = null;

    /**
     * The type of file part of the full path.
     */
    private String mFileType = null;

    /**
     * The full path to the file to be written on the sdcard.
     */
    private Uri mDestinationUri = null;

    /**
     * The id of the download, used in a call to query the DownloadManager.
     */
    private long mDownloadId = 0;

    /**
     * The cursor assoicated with the download, handles the actual communication
     * with the DownloadManager.
     */
    private Cursor mCursor = null;

    /**
     * The index in the cursor which contains the status info.
     */
    private int mStatusIndex = 0;

    /**
     * The index in the cursor which contains the reason info.
     */
    private int mReasonIndex = 0;

    /**
     * The index in the cursor which contains the bytesSoFar info.
     */
    private int mBytesSoFarIndex = 0;

    /**
     * The index in the cursor which contains the totalBytes info.
     */
    private int mTotalBytesIndex = 0;

    /**
     * Observer of the changes in the state of DownloadManager.
     */
    private DownloadContentObserver mDownloadObserver = null;

    TextView txtBookShortTextAnnex;
    ScrollView sclDetail;

    /**
     * Sets up references to the views associated with this application.
     */
    private void setAppViews() {
        mProgressHorizontal = (ProgressBar) findViewById(R.id.progressHorizontal);
        mDownloadStatusText = (TextView) findViewById(R.id.downloadStatusText);

        mViewUriButton = (Button) findViewById(R.id.viewUriButton);
        mViewUriButton.setVisibility(View.INVISIBLE);
        mViewUriButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                handleViewUriButtonClick();
                // Each click resets the bar to 0 of 0; the observer refills it while a download
                // runs.
                updateProgressView(0, 0);
            }
        });

        mDownloadUriButton = (Button) findViewById(R.id.downloadUriButton);
        mDownloadUriButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                handleDownloadUriButtonClick();
                updateProgressView(0, 0);

                // The label is refreshed after the handler because most branches change
                // mCurrentState.
                mDownloadUriButton.setText(getStateString());
            }
        });
    }

    /**
     * Main function for handling clicks on the default Button.
     */
    private void handleDownloadUriButtonClick() {
        lastErrorMsg = null;
        boolean writeexternal = false;
        StringBuilder statusText = new StringBuilder();

        switch (mCurrentState) {
            case DOWNLOAD:
                // setupCursor must find exactly one row for the new id before the observer is
                // attached. If it does not, the enqueued request is removed and the button moves
                // to QUIT.
                if (startDownload()) {
                    setupCursor();
                    if (lastErrorMsg == null) {
                        startObserver();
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
                // From Android 6.0 (API 23) storage access is a runtime permission; older versions
                // grant it at install.
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
                {
                    writeexternal = checkPermission();
                    if(writeexternal == true)
                    {
                        if ( deleteFile(mDestinationUri) ) {
                            mCurrentState = State.DOWNLOAD;
                            mViewUriButton.setVisibility(View.INVISIBLE);
                            if (lastErrorMsg != null) {
                                statusText.append(lastErrorMsg);
                                statusText.append(' ');
                            }
                            statusText.append(mFileName);
                            mDownloadStatusText.setText(statusText.toString());
                        }
                    }else if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showMessageOKCancel("To delete the downloaded PDF Book, external storage access permission needed. Please click Proceed to grant the permission.",
                                "Permission Required",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                PERMISSION_REQUEST_CODE);
                                    }
                                });
                    }else
                    {
                        Toast.makeText(getBaseContext(), "Unable to Delete. Storage Permission not available. Please go to Settings to Grant Storage Permission", Toast.LENGTH_LONG).show();
                    }
                }else
                {
                    if ( deleteFile(mDestinationUri) ) {
                        mCurrentState = State.DOWNLOAD;
                        mViewUriButton.setVisibility(View.INVISIBLE);
                        if (lastErrorMsg != null) {
                            statusText.append(lastErrorMsg);
                            statusText.append(' ');
                        }
                        statusText.append(mFileName);
                        mDownloadStatusText.setText(statusText.toString());
                    }
                }
                break;

            // Cancelling returns straight to DOWNLOAD, so the next click starts a fresh request
            // with a new id.
            case CANCEL:
                cancelDownload();
                mCurrentState = State.DOWNLOAD;
                statusText.append("Cancelled: ");
                statusText.append(mFileName);
                mDownloadStatusText.setText(statusText.toString());
                break;

            case QUIT:
                finish();
                break;
        }
    }

    /**
     * Handle the click from the View button.
     */
    private void handleViewUriButtonClick() {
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
     * Starts the download of the book after checking the sdcard and the
     * storage permission, asking the user for the permission if needed.
     *
     * @return true if started successfuly.
     */
    private boolean startDownload() {
        Boolean started = Boolean.FALSE;
        boolean writeexternal = false;

        String downloadUri = buildSimpleContentUrl();


        // mUserInput means the destination must be rebuilt before use. Otherwise the destination
        // from setupViewAndDestination is reused, and only the sdcard is checked again.
        if (mUserInput) {
            mUserInput = false;
            setupViewAndDestination();
        } else if (!isSdCardAvailable()) {
            lastErrorMsg = "Sdcard is unavailable!";
        }

        if (lastErrorMsg == null) {
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
            {
                // When the permission is missing, started stays false and the state stays
                // DOWNLOAD. Nothing restarts the download after a grant, so the user taps the
                // button again.
                writeexternal = checkPermission();
                if(writeexternal == true)
                {
                    started = startDownloadRequest(downloadUri,false);
                }else if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Permission Required");
                    builder.setMessage("To Download a PDF Book, external storage access permission needed. Please click Proceed to grant the permission.");
                    builder.setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    PERMISSION_REQUEST_CODE);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                }else
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Permission Required");
                    builder.setMessage("To download a PDF Book, external storage access permission needed. Please click Proceed to go to the Settings to grant the permission.");
                    builder.setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            sentToSettings = true;
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                            Toast.makeText(getBaseContext(), "Go to Permissions and Grant Storage Permission", Toast.LENGTH_LONG).show();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                }
            }else
            {
                started = startDownloadRequest(downloadUri,false);
            }
        }
        return started;
    }

    /**
     * The download manager handles the details of the download. This handles
     * initializing and starting the download using the Uri's, the path and some
     * resource identifiers and labels. If the system download manager is
     * disabled, the user is sent to its settings instead.
     *
     * @param source Uri containing the path of where to download the file.
     * @param useWiFiOnly whether the download may only use WiFi.
     * @return true if the download was enqueued.
     */
    private boolean startDownloadRequest(String source,boolean useWiFiOnly) {
        int conValue = 0;

        // The system downloads provider can be disabled by the user. In that case enqueue is
        // skipped and that package's details screen is opened instead, or the application list
        // where the details screen does not exist.
        conValue = getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");

        if(conValue == PackageManager.COMPONENT_ENABLED_STATE_DISABLED || conValue == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER)
        {
            Toast.makeText(getApplicationContext(), "Download Manager System Application is disabled in your device. Please enable it to download the books.",Toast.LENGTH_LONG).show();
            String packageName = "com.android.providers.downloads";
            try
            {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + packageName));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                startActivity(intent);
            }
            return false;
        }else
        {
            DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            Uri downloadUri = Uri.parse(source);
            Request downloadRequest = new Request(downloadUri);
            downloadRequest.setDestinationUri(mDestinationUri);
            // Both calls in this class pass false, so any network type is allowed.
            if(useWiFiOnly) {
                downloadRequest.setAllowedNetworkTypes(Request.NETWORK_WIFI);
            }
            downloadRequest.setTitle(mFileName);
            CharSequence desc = getText(R.string.downloadDesc);
            downloadRequest.setDescription(desc.toString());
            // The returned id is what setupCursor, updateProgress and cancelDownload use to query
            // or remove the download.
            mDownloadId = downloadManager.enqueue(downloadRequest);
            return true;
        }
    }

    /**
     * Turn on the Content Observer.
     */
    private void startObserver() {
        mDownloadObserver = new DownloadContentObserver();
        mCursor.registerContentObserver(mDownloadObserver);
    }

    /**
     * Removes the current download from the DownloadManager.
     */
    private void cancelDownload() {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // 0 is the initial value and means nothing has been enqueued yet.
        if (mDownloadId > 0) {
            downloadManager.remove(mDownloadId);
        }
    }

    /**
     * Do any updating to the progress of the download, the corresponding views
     * and set this to the next state.
     */
    private void updateProgress() {
        lastErrorMsg = null;
        int status = 0;
        //
        // make sure that there is the cursor exists or is not closed
        //
        if (mCursor == null || mCursor.isClosed()) {
            DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            mCursor = downloadManager.query(new Query().setFilterById(mDownloadId));
            mCursor.registerContentObserver(mDownloadObserver);
        }

        if (mCursor.requery()) {
            // A removed download yields zero rows. That count, or any count other than one,
            // returns without touching the views.
            if (mCursor == null || mCursor.isClosed() || mCursor.getCount() != 1) {
                return;
            }

            mCursor.moveToFirst();
            status = mCursor.getInt(mStatusIndex);
            long totalBytes = mCursor.getLong(mTotalBytesIndex);

            //
            // update the status properly
            //
            if (status == DownloadManager.STATUS_RUNNING) {
                long bytesSoFar = mCursor.getLong(mBytesSoFarIndex);
                updateStatusTextAndProgressViews(bytesSoFar, totalBytes);
            } else {
                StringBuilder statusText = new StringBuilder();
                // STATUS_PAUSED, STATUS_PENDING, STATUS_FAILED or STATUS_SUCCESSFUL
                statusText.append(getDMStatusText(status));

                //
                // if there are no errors from getDMStatusText
                //
                if (lastErrorMsg == null) {
                    int reason = mCursor.getInt(mReasonIndex);
                    switch (status) {
                        case DownloadManager.STATUS_SUCCESSFUL:
                            mViewUriButton.setVisibility(View.VISIBLE);
                            mCurrentState = State.DELETE;
                            mDownloadUriButton.setText(getStateString());

                            statusText.append("! ");
                            statusText.append(mFileName);
                            statusText.append(' ');
                            statusText.append(totalBytes);
                            break;

                        // Switching to DELETE lets the user remove the existing file through the
                        // same button. The case falls through so the reason is still appended.
                        case DownloadManager.STATUS_FAILED:
                            if (reason == DownloadManager.ERROR_FILE_ALREADY_EXISTS) {
                                mCurrentState = State.DELETE;
                                mDownloadUriButton.setText(getStateString());
                            }
                            //
                            // no break here, flow into default
                            //
                        default:
                            statusText.append(getDMReasonText(reason));
                            break;
                    }
                    mDownloadStatusText.setText(statusText);

                    // Only the terminal statuses close the cursor, which also unregisters the
                    // observer. Paused and pending downloads keep listening for the next change.
                    switch (status) {
                        case DownloadManager.STATUS_FAILED:
                        case DownloadManager.STATUS_SUCCESSFUL:
                            shutdownCursor();
                            break;

                        default:
                            break;
                    }
                } else {
                    shutdownCursor();
                }
            }
        } else {
            lastErrorMsg = "Cursor is closed.";
        }
    }

    /**
     * Show the progress numbers on the screen.
     */
    private void updateStatusTextAndProgressViews(long bytesSoFar, long totalBytes) {
        // DownloadManager reports -1 while a size is not yet known, and that is clamped to 0 here.
        // The int cast keeps only the low 32 bits, so sizes above 2,147,483,647 bytes do not fit.
        int totalSoFarInt = (int) (bytesSoFar < 0 ? 0 : bytesSoFar);
        int totalBytesInt = (int) (totalBytes < 0 ? 0 : totalBytes);
        mDownloadStatusText.setText(totalSoFarInt + " / " + totalBytesInt + " bytes");
        updateProgressView(totalSoFarInt, totalBytesInt);
    }

    /**
     * Update the progress views.
     *
     * @param soFar total progress so far.
     * @param total goal of progress.
     */
    private void updateProgressView(int soFar, int total) {
        mProgressHorizontal.setProgress(soFar);
        mProgressHorizontal.setMax(total);
    }

    /**
     * Sets up the destination for the book's Uri and changes labels, the state
     * of the UI elements and the state of this class based on the existence of
     * the file on the sdcard.
     */
    private void setupViewAndDestination() {

        // In QUIT the destination is not rebuilt and lastErrorMsg stays on screen.
        if (mCurrentState != State.QUIT) {
            //
            // build the Uri from the book's URL
            //
            String downloadUri = buildSimpleContentUrl();
            setupDestinationUri(downloadUri);

            if (lastErrorMsg == null) {
                // A file left from an earlier run puts the button straight into DELETE and shows
                // the View button.
                if (existsFile(mDestinationUri)) {
                    mCurrentState = State.DELETE;
                    mViewUriButton.setVisibility(View.VISIBLE);
                    mDownloadStatusText.setText("File already exists! " + mFileName);
                } else {
                    mCurrentState = State.DOWNLOAD;
                    mViewUriButton.setVisibility(View.INVISIBLE);
                    mDownloadStatusText.setText(mFileName);
                }
            } else {
                mCurrentState = State.DOWNLOAD;
                mViewUriButton.setVisibility(View.INVISIBLE);
                mDownloadStatusText.setText(lastErrorMsg);
            }
        } else {
            mViewUriButton.setVisibility(View.INVISIBLE);
            mDownloadStatusText.setText(lastErrorMsg);
        }
        mDownloadUriButton.setText(getStateString());
    }

    /**
     * A various routine which initializes mDestinationUri. There are several
     * tests which verify input variants. Also setup up some other intermediate
     * values: mFileName.
     *
     * @param downloadUri the Uri string of the download.
     */
    private void setupDestinationUri(String downloadUri) {
        lastErrorMsg = null;

        // An empty URL, a URL with no file name or an unmounted sdcard each leave mDestinationUri
        // unchanged and set lastErrorMsg.
        if (downloadUri.length() > 0) {
            setupFileName(downloadUri);
            if (mFileName != null) {
                setupFileType();
                // The result is discarded. mFileType is never null here: a suffix with no entry
                // in mMimeMap leaves it empty.
                mFileType.length();

                String destinationPath = setupDestinationFolderPath();
                if (destinationPath != null) {
                    mDestinationUri =  Uri.parse((setDestinationFilePath(destinationPath, mFileName)));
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
     * Take the filename from the downloadUri string given and store it in
     * mFileName.
     *
     * @param downloadUri the Uri string.
     */
    private void setupFileName(String downloadUri) {
        mFileName = null;
        String[] parts = downloadUri.split("/");
        if (parts.length > 0) {
            mFileName = parts[parts.length - 1];
            //
            // clean off any suffixes after the ?
            //
            parts = mFileName.split("\\?");
            if (parts.length > 0) {
                mFileName = parts[0];
            }
        }
    }

    /**
     * Look up the MIME type of mFileName by its suffix and store it in
     * mFileType.
     */
    private void setupFileType() {
        mFileType = "";
        // The suffix is the text after the last dot, looked up in lower case. "Book.pdf" and
        // "Book.PDF" map to "application/pdf"; any other suffix keeps the empty type. A name with
        // no dot is looked up whole.
        String[] parts = mFileName.split("\\.");
        if (parts.length > 0) {
            String fileSuffix = parts[parts.length - 1].toLowerCase();
            if (mMimeMap.containsKey(fileSuffix)) {
                mFileType = mMimeMap.get(fileSuffix);
            }
        }
    }

    /**
     * Create the folder on the sdcard for this app if needed and return its
     * full path.
     *
     * @return the full path of the folder on the sdcard, or null if the sdcard
     *         is unavailable.
     */
    private String setupDestinationFolderPath() {
        String destinationPath = null;

        if (isSdCardAvailable()) {
            // The folder sits under the external storage root; mkdirs also creates any missing
            // parent folders.
            destinationPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                    "/Android/data//TamilBookLibrary/";

            File mFile = new File(destinationPath);
            boolean dirCheck = mFile.exists();
            if(!dirCheck){
                mFile.mkdirs();
            }
        }

        return destinationPath;
    }

    /**
     * Build the full uri using the filename and the destination.
     *
     * @param destinationPath the destinationPath of where to store
     *                        the file on the sdcard.
     * @param fileName the name part of the full path.
     * @return the full uri.
     */
    private String setDestinationFilePath(String destinationPath, String fileName) {
        return "file://" + destinationPath + fileName;
    }

    /**
     * Using a shared member variable, set it up. It may be queried multiple
     * times to get the status of the download.
     */
    private void setupCursor() {
        lastErrorMsg = null;
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        mCursor = downloadManager.query(new Query().setFilterById(mDownloadId));
        // A single id should give exactly one row. lastErrorMsg tells the caller to cancel.
        if (mCursor == null || mCursor.isClosed() || mCursor.getCount() != 1) {
            lastErrorMsg = "Cursor is in an unexpected state.";
            if (mCursor != null) {
                mCursor.close();
            }
            return;
        }
        mCursor.moveToFirst();
        // Status and reason must exist, so the OrThrow form fails at once if they are missing. The
        // byte columns use getColumnIndex, which returns -1 when missing.
        mStatusIndex = mCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS);
        mReasonIndex = mCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON);
        mBytesSoFarIndex = mCursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
        mTotalBytesIndex = mCursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);

        int status = mCursor.getInt(mStatusIndex);
    }

    /**
     * Called to clean up the cursor used by a download.
     */
    private void shutdownCursor() {
        // The field keeps the closed cursor; updateProgress detects isClosed and queries again.
        if (mCursor != null) {
            mCursor.unregisterContentObserver(mDownloadObserver);
            mCursor.close();
        }
    }

    /**
     * Verify using file io that the file exists on the sdcard.
     */
    private boolean existsFile(Uri uri) {
        boolean isExists = false;
        lastErrorMsg = null;

        if (isSdCardAvailable()) {
            try {
                StringBuffer fullPath = new StringBuffer();
                fullPath.append(uri);
                // File(URI) accepts only an absolute, hierarchical file: Uri. Anything else
                // throws, and the catch reports it through lastErrorMsg.
                File fileToDelete = new File(new URI(fullPath.toString()));
                if (fileToDelete.exists()) {
                    isExists = true;
                }
            } catch (Exception e) {
                lastErrorMsg = "Failed to delete file!";
            }
        } else {
            lastErrorMsg = "Sdcard is unavailable!";
        }
        return isExists;
    }

    /**
     * Delete the file on the sdcard, if it exists.
     */
    private boolean deleteFile(Uri uri) {
        boolean isDeleted = false;
        //
        // delete any file on the sdcard..
        //
        lastErrorMsg = null;

        if (isSdCardAvailable()) {
            try {
                StringBuffer fullPath = new StringBuffer();
                fullPath.append(uri);
                File fileToDelete = new File(new URI(fullPath.toString()));
                if (fileToDelete.exists()) {
                    // The call counts as deleted only when delete() removed the file.
                    isDeleted = fileToDelete.delete();
                }
            } catch (Exception e) {
                lastErrorMsg = "Failed to delete file!";
            }
        } else {
            lastErrorMsg = "Sdcard is unavailable!";
        }
        return isDeleted;
    }

    /**
     * Open the downloaded file in a viewer app, asking for the storage
     * permission first if needed.
     */
    private void viewFile() {
         lastErrorMsg = null;
         boolean readexternal = false;


        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
        {
            readexternal = checkPermission();

            if(readexternal == true)
            {
                try {
                    File fileToView = null;
                    // The path is rebuilt from the folder and mFileName rather than taken from
                    // mDestinationUri.
                    fileToView = new File(setupDestinationFolderPath(), mFileName);
                    final Uri data;
                    // The authority must equal the one declared for the FileProvider, and the file
                    // must lie in one of its configured paths. Otherwise getUriForFile throws
                    // IllegalArgumentException, which the generic catch below reports as an
                    // unknown issue.
                    data = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", fileToView);
                    // The read grant lets the viewer app open the content Uri without holding a
                    // storage permission of its own.
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    viewIntent.setDataAndType(data, mFileType);
                    startActivity(viewIntent);

                } catch (android.content.ActivityNotFoundException e) {
                    e.printStackTrace();
                    lastErrorMsg = "No PDF Reader App found. Please install a PDF Reader Application(ex.Adobe Reader) from Play Store and read the books";
                } catch (Exception e) {
                    e.printStackTrace();
                    lastErrorMsg = "Unknown issue while opening the Book. Please try after sometime or contact the App developer.";
                }
            }else if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showMessageOKCancel("To Read a downloaded PDF Book, external storage access permission needed. Please click Proceed to grant the permission.",
                        "Permission Required",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        PERMISSION_REQUEST_CODE);
                            }
                        });
            }else
            {
                showMessageOKCancel("To Read a downloaded PDF Book, external storage access permission needed. Please click Proceed to go to the Settings to grant the permission.",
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
        }else
        {
            try {
                File fileToView = null;
                fileToView = new File(setupDestinationFolderPath(), mFileName);
                final Uri data;
                data = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", fileToView);
                Intent viewIntent = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                viewIntent.setDataAndType(data, mFileType);
                startActivity(viewIntent);

            } catch (android.content.ActivityNotFoundException e) {
                e.printStackTrace();
                lastErrorMsg = "No PDF Reader App found. Please install a PDF Reader Application(ex.Adobe Reader) from Play Store and read the books";
            } catch (Exception e) {
                e.printStackTrace();
                lastErrorMsg = "Unknown Problem while opening the Book. Please try after sometime or contact the App developer.";
            }
        }
    }

    /**
     * @return true if the state of the external storage is ok
     */
    private boolean isSdCardAvailable() {
        String cardStatus = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts, so read-only media is rejected too.
        return Environment.MEDIA_MOUNTED.equals(cardStatus);
    }

    private String getDMStatusText(int status) {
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
                // Leaving lastErrorMsg set makes updateProgress skip the text update and close the
                // cursor.
                lastErrorMsg = "Unexpected download status=" + status;
                break;
        }
        return statusText;
    }

    private String getDMReasonText(int reason) {
        StringBuilder reasonText = new StringBuilder(" reason=");

        // The literal numbers match the DownloadManager PAUSED_* and ERROR_* constants named
        // beside them.
        switch (reason) {
            //
            // DownloadManager.PAUSED_*
            //
            case 1: //PAUSED_WAITING_TO_RETRY = 1;
                reasonText.append("PAUSED_WAITING_TO_RETRY");
                break;

            case 2: //PAUSED_WAITING_FOR_NETWORK = 2
                reasonText.append("PAUSED_WAITING_FOR_NETWORK");
                break;

            case 3: //PAUSED_QUEUED_FOR_WIFI = 3;
                reasonText.append("PAUSED_QUEUED_FOR_WIFI");
                break;

            case 4: //PAUSED_UNKNOWN = 4;
                reasonText.append("PAUSED_UNKNOWN");
                break;

            //
            // DownloadManager.ERROR_*
            //
            case 1000://ERROR_UNKNOWN = 1000;
                reasonText.append("ERROR_UNKNOWN");
                break;

            case 1002://ERROR_UNHANDLED_HTTP_CODE = 1002;
                reasonText.append("ERROR_UNHANDLED_HTTP_CODE"); // >= 400
                break;

            case 1004://ERROR_HTTP_DATA_ERROR = 1004;
                reasonText.append("ERROR_HTTP_DATA_ERROR");
                break;

            case 1006://ERROR_INSUFFICIENT_SPACE = 1006;
                reasonText.append("ERROR_INSUFFICIENT_SPACE");
                break;

            case 1007://ERROR_DEVICE_NOT_FOUND = 1007;
                reasonText.append("ERROR_DEVICE_NOT_FOUND");
                break;

            case 1008://ERROR_CANNOT_RESUME = 1008;
                reasonText.append("ERROR_CANNOT_RESUME");
                break;

            case 1009://ERROR_FILE_ALREADY_EXISTS = 1009;
                reasonText.append("ERROR_FILE_ALREADY_EXISTS");
                break;

            default:
                // For a failed download, the reason column can hold the server's HTTP status code,
                // which is how 404 arrives here.
                if(reason == 404){
                    reasonText.append("HTTP 404 Error Not Found!");
                }else{
                    reasonText.append("UNKNOWN_REASON");
                    break;
                }
                break;
        }
        return reasonText.toString();
    }

    /**
     * short hand method-ish...
     *
     * @return String label to display.
     */
    private String getStateString() {
        String stateString;
        switch (mCurrentState) {
            case DOWNLOAD:
                stateString = getString(R.string.downloadButtonText);
                break;

            case DELETE:
                stateString = getString(R.string.deleteButtonText); // "Delete";
                break;

            case CANCEL:
                stateString = getString(R.string.cancelButtonText); //"Cancel";
                break;

            case QUIT:
                stateString = getString(R.string.quitButtonText); //"Quit";
                break;

            default:
                // Every enum value is covered above. This branch exists so that stateString is
                // definitely assigned for the compiler.
                throw new IllegalArgumentException();
        }
        return stateString;
    }

    private String buildSimpleContentUrl() {
        return finalBookURL;
    }

    /**
     * The Content Observer for handling data change events from the
     * DownloadManager.
     */
    private class DownloadContentObserver extends ContentObserver {
        public DownloadContentObserver() {
            // A Handler made with no arguments binds to the looper of the creating thread. This
            // observer is built from a click handler on the UI thread, so onChange and
            // updateProgress run there and may touch views.
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            updateProgress();
        }
    }

    /**
     * Maps file suffixes to their MIME types.
     */
    private void initMimeMap() {
        // Only "pdf" is mapped, so setupFileType finds a type for no other suffix.
        mMimeMap = new HashMap<String, String>();
        mMimeMap.put("pdf",  "application/pdf");
    }

    public class GetFlashData extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... params) {
            // This runs off the UI thread, so the blocking network call in callAnnouncement
            // happens here.
            callAnnouncement();
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            TextView03.setText("");
            // Null, empty, whitespace-only or sentinel replies leave TextView03 empty.
            if(announcementText != null && !(announcementText.trim().equalsIgnoreCase("EXCEPTIONNNN")) && announcementText.trim().length()>0)
            {

                TamilFontUtil tfUtil = new TamilFontUtil();
                if(currentapiindicator > 1){
                    TextView03.setText(tfUtil.convertTamilString(announcementText));
                }else{
                    TextView03.setText((announcementText));
                }
                TextView03.setVisibility(View.VISIBLE);
                // If the layout gives this view marquee ellipsizing, it scrolls only while
                // selected.
                TextView03.setSelected(true);
            }
        }
    }

    public void callAnnouncement()
    {
        announcementText = "";
        announcementText = sendGetAnnouncement();
    }

    public String sendGetAnnouncement() {
        // The sentinel "EXCEPTIONNNN" is returned on any failure, including timeouts and HTTP
        // error codes, where getInputStream throws. onPostExecute treats it like an empty reply
        // and shows nothing.
        String retstring = "EXCEPTIONNNN";
        HttpURLConnection con = null;
        try {
            String url = "http://www.booksite-in.example/htmlurls/TBLFlashOnDownloadPage.html";

            URL obj = new URL(url);
            con = (HttpURLConnection) obj.openConnection();
            // The limit is one second each for connect and read; a slower server just yields the
            // sentinel.
            con.setReadTimeout(1000);
            con.setConnectTimeout(1000);

            // optional default is GET
            con.setRequestMethod("GET");

            //add request header
            con.setRequestProperty("User-Agent", USER_AGENT);

            int responseCode = con.getResponseCode();

            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
            String inputLine;
            StringBuffer response = new StringBuffer();

            // readLine strips line breaks, so a multi-line reply is joined into one line with no
            // separator.
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();
            retstring = response.toString();

        }catch(SocketTimeoutException sste){

        }
        catch (Exception e)
        {

        } finally {
            // Disconnecting also closes the reader's stream, on every path.
            if (con != null) {
                con.disconnect();
            }
        }
        return retstring;
    }

    public class MyWebViewClient extends WebViewClient {

        /**
         * There is one flag per client. It is cleared by the first onPageFinished, and nothing in
         * this class sets it back. After any page has finished, later page starts no longer fall
         * back to the blank page.
         */
        boolean timeout = true;

        @Override
        public void onPageStarted(final WebView view, String url, Bitmap favicon) {
            new Thread(new Runnable() {

                public void run() {
                    try {
                        // Twenty seconds after a page starts, the WebView is blanked unless a page
                        // has finished by then.
                        Thread.sleep(20000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // show an empty page if loading did not finish in time; the WebView is only
                    // touched on the UI thread
                    runOnUiThread(new Runnable() {
                        public void run() {
                    if (timeout) {
                        java.lang.String mimeType = "text/html; charset=UTF-8";
                        String encoding = "utf-8";
                        String html1 = "<html><head><style type=\"text/css\">body{color: #525252;}</style></head><body>" ;
                        String html2  = "</body></html>";

                        String html = "" + html1 + html2 + "";
                        webView.loadData(html, mimeType, encoding);
                    }
                        }
                    });
                }
            }).start();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            timeout = false;
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            // Hosts containing "booksite" anywhere in their name stay in this WebView. Every other
            // link goes to an external app through ACTION_VIEW, and returning true stops the
            // WebView from loading it.
            if (uri.getHost() != null && uri.getHost().contains("booksite")) {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
            return true;
        }
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void showMessageOKCancel(String message, String title, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(KidsActual.this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Proceed", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Set when the user is sent to the app settings screen to grant storage access.
     */
    private boolean sentToSettings = false;
    /**
     * Request code for the settings screen opened from the permission dialogs.
     */
    private static final int REQUEST_PERMISSION_SETTING = 101;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // The grant result is not acted on here; the user repeats the action after granting.
            case PERMISSION_REQUEST_CODE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // All Permissions Granted
                }
            }
            break;
            default:
                break;
        }
    }
}
