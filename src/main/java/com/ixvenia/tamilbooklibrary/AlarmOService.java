/*
 * Asks a SOAP web service for content counts per category and posts a notification when newcount
 * is set, which happens when a category's count is above its stored value. AlarmOReceiver queues
 * work, and onHandleWork runs it on the job's worker thread. onHandleWork prepares the
 * notification target and preferences and then, if a connection exists, runs CheckListData's two
 * steps itself. callWebService fills the count fields and records the outcome in
 * webserviceException. onPostExecute reads those fields and compares them with a baseline in
 * SharedPreferences. It stores the baseline on the first run and overwrites it after each
 * notification. Because the fields are shared state, the service call has to finish before the
 * comparison.
 */
package com.ixvenia.tamilbooklibrary;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * JobIntentService hands each queued intent to onHandleWork, one at a time, on a background
 * thread.
 */
public class AlarmOService extends JobIntentService {
    private static final String URL = "http://backup.service.example/axis2/services/TamilPadWS?wsdl";
    /**
     * callWebService sends the SOAP request to this address.
     */
    private static final String URLHIOXINDIA = "http://service.example/axis2/services/TamilPadWSHostinger?wsdl";
    //Namespace of the Webservice - can be found in WSDL
    private static final String NAMESPACE = "http://ws.service.example";
    //Webservice function name to call
    private static final String METHOD_NAME2 = "getArticlesCount";
    /**
     * Built by plain string concatenation and passed with the envelope to HttpTransportSE.call.
     */
    private static final String SOAP_ACTION = "http://ws.service.example"+ METHOD_NAME2;
    // Notification ID to cancel the notification
    private static final int NOTIFICATION_ID = 7;
    Resources res;
    //Private Class Level member variables
    Article article;
    String currentdate="";
    String id="";
    NotificationCompat.Builder builder;
    private SoapObject request;
    private String webserviceException="";
    /**
     * Unique job ID for this service.
     */
    private static final int JOB_ID = 2000;
    TamilWriterDatabaseHandler db;
    private  NotificationManager notificationManager;
    private      PendingIntent pendingIntent;
    /**
     * These are the latest counts parsed from the service, one per category. A category missing
     * from the response keeps its previous value, which starts at 0.
     */
    int articlecount=0;
    int poetrycount=0;
    int reviewcount=0;
    int storycount=0;
    int novelcount=0;
    int jokecount=0;
    int storyGroupcount=0;
    int bigStorycount=0;
    int historyNovelcount=0;
    int literaturecount=0;
    int spiritualcount=0;
    int dramacount=0;
    int childrencount=0;
    int businesscount=0;
    int sportscount=0;
    int ladiescount=0;
    int astrologycount=0;
    int cinemacount=0;
    int politicscount=0;
    int sciencecount=0;
    int educationcount=0;
    int medicalcount=0;
    int otherscount=0;
    int serialcount=0;
    /**
     * The SHA fields hold the baseline read back from SharedPreferences in onPostExecute. A
     * missing key reads as 0.
     */
    int articlecountSHA=0;
    int poetrycountSHA=0;
    int reviewcountSHA=0;
    int storycountSHA=0;
    int novelcountSHA=0;
    int jokecountSHA=0;
    int storyGroupcountSHA=0;
    int bigStorycountSHA=0;
    int historyNovelcountSHA=0;
    int literaturecountSHA=0;
    int spiritualcountSHA=0;
    int dramacountSHA=0;
    int childrencountSHA=0;
    int businesscountSHA=0;
    int sportscountSHA=0;
    int ladiescountSHA=0;
    int astrologycountSHA=0;
    int cinemacountSHA=0;
    int politicscountSHA=0;
    int sciencecountSHA=0;
    int educationcountSHA=0;
    int medicalcountSHA=0;
    int otherscountSHA=0;
    int serialcountSHA=0;
    /**
     * Set to 1 when a fresh count is above its baseline. onPostExecute only notifies when this is
     * positive.
     */
    int newcount=0;
    /**
     * Holds the raw response text that callWebService splits into counts.
     */
    String countString="";
    SharedPreferences mSharedPreferences;
    int newbooknotification=0;
    /**
     * The service object is built on the main thread, so this Handler posts there and toast can
     * show UI from the worker thread.
     */
    final Handler mHandler = new Handler();
    public AlarmOService(){
        // currentdate is eight digits: a two-digit day, a two-digit month and a four-digit year,
        // with no separators.
        currentdate= new SimpleDateFormat("ddMMyyyy").format(new Date());
    }
    /**
     * Convenience method for enqueuing work in to this service.
     */
    public static void enqueueWork(Context ctx, Intent intent) {
        // JobIntentService needs the same job id for every enqueue of a given service class, so
        // JOB_ID must stay fixed.
        enqueueWork(ctx, AlarmOService.class, JOB_ID, intent);
    }
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Context context = this.getApplicationContext();
        // notificationManager and pendingIntent are set here and read later in onPostExecute, so
        // they must be ready before CheckListData runs.
        notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        // Tapping the notification opens HomeActivity, with the bundle key test attached to that
        // intent.
        Intent notificationIntent = new Intent(this, HomeActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("test", "test");
        notificationIntent.putExtras(mBundle);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent on every run and
        // replaces its extras instead of creating a new one.
        pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        res=this.getResources();
        // The baseline counts and the first-run flag are stored in this private preference file
        // under the keys ending in Alarm.
        mSharedPreferences=getApplicationContext().getSharedPreferences("TBLEBOOKLIBRARYYOSOFT",MODE_PRIVATE);
        ConnectionDetector cd = new ConnectionDetector(this);
        // get Internet status
        Boolean isInternetPresent = cd.isConnectingToInternet();
        // With no connection nothing is fetched, and the stored baseline stays unchanged.
        // The job runs both steps itself, so it is not finished before the counts are compared.
        if (isInternetPresent) {
            CheckListData asyn= new CheckListData();
            // execute is never called, so onPreExecute is skipped. The comparison and the
            // notification run on this worker thread, not the main thread.
            asyn.onPostExecute(asyn.doInBackground());
        }

        
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
     }

    // Helper for showing toasts
    void toast(final CharSequence text) {
        // A Toast needs a thread with a looper, so the text is posted to mHandler instead of being
        // shown from the worker thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AlarmOService.this, text, Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * The SOAP call runs in doInBackground. The comparison, notification and preference writes run
     * afterwards in onPostExecute. onHandleWork calls both on the job's worker thread.
     */
    public  class CheckListData extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... params) {
            // This fills the shared count fields and webserviceException that onPostExecute reads
            // next.
            callWebService();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            //This will Call when the Service method gives response
            if(countString!=null&&webserviceException!=null&&!webserviceException.trim().equalsIgnoreCase("nodata")&&webserviceException!=null&&!webserviceException.trim().equalsIgnoreCase("yes")){
                // FIRSTTIMENEWICONALARM is written as yes once a baseline exists. Null or blank
                // means no baseline has been stored yet.
                String firsttime=mSharedPreferences.getString("FIRSTTIMENEWICONALARM",null);
                if(firsttime==null||firsttime.trim().length()==0){
                    // First run: store the current counts as the baseline
                    SharedPreferences.Editor e1;
                    e1 = mSharedPreferences.edit();
                    e1.putInt("storycountAlarm", storycount);
                    e1.putInt("storygroupcountAlarm", storyGroupcount);
                    e1.putInt("bigstorycountAlarm", bigStorycount);
                    e1.putInt("novelcountAlarm", novelcount);
                    e1.putInt("poetrycountAlarm", poetrycount);
                    e1.putInt("historyNovelcountAlarm", historyNovelcount);
                    e1.putInt("articlecountAlarm", articlecount);
                    e1.putInt("reviewcountAlarm", reviewcount);
                    e1.putInt("jokecountAlarm", jokecount);
                    e1.putInt("literaturecountAlarm", literaturecount);
                    e1.putInt("spiritualcountAlarm", spiritualcount);
                    e1.putInt("dramacountAlarm", dramacount);
                    e1.putInt("childrencountAlarm", childrencount);
                    e1.putInt("businesscountAlarm", businesscount);
                    e1.putInt("sportscountAlarm", sportscount);
                    e1.putInt("ladiescountAlarm", ladiescount);
                    e1.putInt("astrologycountAlarm", astrologycount);
                    e1.putInt("cinemacountAlarm", cinemacount);
                    e1.putInt("politicscountAlarm", politicscount);
                    e1.putInt("sciencecountAlarm", sciencecount);
                    e1.putInt("educationcountAlarm", educationcount);
                    e1.putInt("medicalcountAlarm", medicalcount);
                    e1.putInt("otherscountAlarm", otherscount);
                    e1.putInt("serialcountAlarm", serialcount);
                    e1.putString("FIRSTTIMENEWICONALARM","yes");
                    // commit writes to storage synchronously, so the baseline is saved before the
                    // job returns.
                    e1.commit();
                    // The first run never notifies, because there is no earlier baseline to
                    // compare with.
                    newcount=0;
                }else{
                    // Every key read here matches a key written in the first-run branch and in the
                    // update after a notification. Renaming one side alone would make its baseline
                    // read as 0.
                    storyGroupcountSHA=mSharedPreferences.getInt("storygroupcountAlarm",0);
                    storycountSHA=mSharedPreferences.getInt("storycountAlarm",0);
                    bigStorycountSHA=mSharedPreferences.getInt("bigstorycountAlarm",0);
                    novelcountSHA=mSharedPreferences.getInt("novelcountAlarm",0);
                    poetrycountSHA=mSharedPreferences.getInt("poetrycountAlarm",0);
                    historyNovelcountSHA=mSharedPreferences.getInt("historyNovelcountAlarm",0);
                    articlecountSHA=mSharedPreferences.getInt("articlecountAlarm",0);
                    reviewcountSHA=mSharedPreferences.getInt("reviewcountAlarm",0);
                    jokecountSHA=mSharedPreferences.getInt("jokecountAlarm",0);
                    literaturecountSHA=mSharedPreferences.getInt("literaturecountAlarm",0);
                    spiritualcountSHA=mSharedPreferences.getInt("spiritualcountAlarm",0);
                    dramacountSHA=mSharedPreferences.getInt("dramacountAlarm",0);
                    childrencountSHA=mSharedPreferences.getInt("childrencountAlarm",0);
                    businesscountSHA=mSharedPreferences.getInt("businesscountAlarm",0);
                    sportscountSHA=mSharedPreferences.getInt("sportscountAlarm",0);
                    ladiescountSHA=mSharedPreferences.getInt("ladiescountAlarm",0);
                    astrologycountSHA=mSharedPreferences.getInt("astrologycountAlarm",0);
                    cinemacountSHA=mSharedPreferences.getInt("cinemacountAlarm",0);
                    politicscountSHA=mSharedPreferences.getInt("politicscountAlarm",0);
                    sciencecountSHA=mSharedPreferences.getInt("sciencecountAlarm",0);
                    educationcountSHA=mSharedPreferences.getInt("educationcountAlarm",0);
                    medicalcountSHA=mSharedPreferences.getInt("medicalcountAlarm",0);
                    otherscountSHA=mSharedPreferences.getInt("otherscountAlarm",0);
                    serialcountSHA=mSharedPreferences.getInt("serialcountAlarm",0);
                    // The chain stops at the first category above its baseline. A count that fell
                    // or stayed equal does not set newcount. Example: a story baseline of 10 and a
                    // service count of 12 give 12 > 10, so newcount becomes 1.
                    if(storycount>storycountSHA){
                        newcount=1;
                    }else     if(storyGroupcount>storyGroupcountSHA){
                        newcount=1;
                    }else     if(bigStorycount>bigStorycountSHA){
                        newcount=1;
                    }else     if(novelcount>novelcountSHA){
                        newcount=1;
                    }else     if(poetrycount>poetrycountSHA){
                        newcount=1;
                    }else     if(historyNovelcount>historyNovelcountSHA){
                        newcount=1;
                    }else     if(articlecount>articlecountSHA){
                        newcount=1;
                    }else     if(reviewcount>reviewcountSHA){
                        newcount=1;
                    }else     if(jokecount>jokecountSHA){
                        newcount=1;
                    }else     if(literaturecount>literaturecountSHA){
                        newcount=1;
                    }else     if(spiritualcount>spiritualcountSHA){
                        newcount=1;
                    }else     if(dramacount>dramacountSHA){
                        newcount=1;
                    }else     if(childrencount>childrencountSHA){
                        newcount=1;
                    }else     if(businesscount>businesscountSHA){
                        newcount=1;
                    }else     if(sportscount>sportscountSHA){
                        newcount=1;
                    }else     if(ladiescount>ladiescountSHA){
                        newcount=1;
                    }else     if(astrologycount>astrologycountSHA){
                        newcount=1;
                    }else     if(cinemacount>cinemacountSHA){
                        newcount=1;
                    }else     if(politicscount>politicscountSHA){
                        newcount=1;
                    }else     if(sciencecount>sciencecountSHA){
                        newcount=1;
                    }else     if(educationcount>educationcountSHA){
                        newcount=1;
                    }else     if(medicalcount>medicalcountSHA){
                        newcount=1;
                    }else     if(otherscount>otherscountSHA){
                        newcount=1;
                    }else     if(serialcount>serialcountSHA){
                        newcount=1;
                    }
                }
                if(newcount>0){
                    // From Android O, notifications need a channel, so this builder gets the
                    // channel id string. Older versions use the builder that takes only a context.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    {
                        Notification notification = new NotificationCompat.Builder(getApplicationContext(),"com.ixvenia.tamilbooklibrary.ANDROID")
                                .setContentTitle("Tamil Book Library")
                                .setContentText("New Article Published in Ebook Section")
                                .setSmallIcon(R.drawable.libraryicon)
                                .setContentIntent(pendingIntent)
                                .setAutoCancel(true)
                                .build();

                        notificationManager.notify(NOTIFICATION_ID, notification);
                    } else {
                        Notification notification = new NotificationCompat.Builder(getApplicationContext())
                                .setContentTitle("Tamil Book Library")
                                .setContentText("New Article Published in Ebook Section")
                                .setSmallIcon(R.drawable.libraryicon)
                                .setContentIntent(pendingIntent)
                                .setAutoCancel(true)
                                .build();

                        notificationManager.notify(NOTIFICATION_ID, notification);
                    }
                    // After notifying, the baseline is replaced with the current counts, so the
                    // next run compares against these values instead of the older ones.
                    SharedPreferences.Editor e1;
                    e1 = mSharedPreferences.edit();
                    e1.putInt("storycountAlarm", storycount);
                    e1.putInt("storygroupcountAlarm", storyGroupcount);
                    e1.putInt("bigstorycountAlarm", bigStorycount);
                    e1.putInt("novelcountAlarm", novelcount);
                    e1.putInt("poetrycountAlarm", poetrycount);
                    e1.putInt("historyNovelcountAlarm", historyNovelcount);
                    e1.putInt("articlecountAlarm", articlecount);
                    e1.putInt("reviewcountAlarm", reviewcount);
                    e1.putInt("jokecountAlarm", jokecount);
                    e1.putInt("literaturecountAlarm", literaturecount);
                    e1.putInt("spiritualcountAlarm", spiritualcount);
                    e1.putInt("dramacountAlarm", dramacount);
                    e1.putInt("childrencountAlarm", childrencount);
                    e1.putInt("businesscountAlarm", businesscount);
                    e1.putInt("sportscountAlarm", sportscount);
                    e1.putInt("ladiescountAlarm", ladiescount);
                    e1.putInt("astrologycountAlarm", astrologycount);
                    e1.putInt("cinemacountAlarm", cinemacount);
                    e1.putInt("politicscountAlarm", politicscount);
                    e1.putInt("sciencecountAlarm", sciencecount);
                    e1.putInt("educationcountAlarm", educationcount);
                    e1.putInt("medicalcountAlarm", medicalcount);
                    e1.putInt("otherscountAlarm", otherscount);
                    e1.putInt("serialcountAlarm", serialcount);
                    e1.putString("FIRSTTIMENEWICONALARM","yes");
                    e1.commit();
                }

            }

        }
    }
    /**
     * Fills the count fields from the service and sets webserviceException to "" on success,
     * "nodata" on a missing or empty response and "yes" on any exception.
     */
    public void callWebService() {
        // Cleared at the start so an outcome from an earlier run cannot leak into this one.
        webserviceException = "";
        try {
            // getArticlesCount is called without parameters, so no properties are added to the
            // request.
            request = new SoapObject(NAMESPACE, METHOD_NAME2);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            // URI
            HttpTransportSE aht = new HttpTransportSE(URLHIOXINDIA);
            aht.call(SOAP_ACTION, envelope);
            // The cast expects a primitive string response. Any other response type throws here
            // and is recorded as yes by the catch below.
            SoapPrimitive s = (SoapPrimitive) envelope.getResponse();

            if (s == null) {
                webserviceException = "nodata";
            } else {
                countString = s.toString();
                if (countString != null&&countString.trim().length()>0) {
                    // Response format: "Type###count@@@Type###count..."
                    String[] resultArr = countString.split("@@@");
                    for (int i = 0; i < resultArr.length; i++) {
                        String[] resultArrInd=resultArr[i].split("###");
                        String typeName=resultArrInd[0];
                        // An entry without ### or with a non-numeric count throws here. The catch
                        // then sets webserviceException to yes, and counts parsed from earlier
                        // entries keep their new values.
                        int typeCount=Integer.parseInt(resultArrInd[1]);

                        // Names are compared case-insensitively after trimming. A name that
                        // matches no branch is ignored.
                        if (typeName.trim().equalsIgnoreCase("Article")) {
                            articlecount=typeCount;
                        } else if (typeName.trim().equalsIgnoreCase("Poetry")) {
                            poetrycount=typeCount;
                        } else if (typeName.trim().equalsIgnoreCase("Review")) {
                            reviewcount=typeCount;
                        } else if (typeName.trim().equalsIgnoreCase("Story")) {
                            storycount=typeCount;
                        }  else if (typeName.trim().equalsIgnoreCase("Novel")) {
                            novelcount=typeCount;
                        }
                        else if (typeName.trim().equalsIgnoreCase("Joke")) {
                            jokecount=typeCount;
                        }
                        else if (typeName.trim().equalsIgnoreCase("StoryGroup")) {
                            storyGroupcount=typeCount;
                        }
                        else if (typeName.trim().equalsIgnoreCase("BigStory")) {
                            bigStorycount=typeCount;
                        }
                        else if (typeName.trim().equalsIgnoreCase("HistoryNovel")) {
                            historyNovelcount=typeCount;
                        }
                        else if (typeName.trim().equalsIgnoreCase("Literature")) {
                            literaturecount=typeCount;
                        }
                        else if (typeName.trim().equalsIgnoreCase("Spiritual")) {
                            spiritualcount=typeCount;
                        }
                        else if (typeName.trim().equalsIgnoreCase("Drama")) {
                            dramacount=typeCount;
                        }
                        else if (typeName.trim().equalsIgnoreCase("Children")) {
                            childrencount=typeCount;
                        }
                        else if (typeName.trim().equalsIgnoreCase("Business")) {
                            businesscount=typeCount;
                        }
                        else if (typeName.trim().equalsIgnoreCase("Sports")) {
                            sportscount=typeCount;
                        }
                        else if (typeName.trim().equalsIgnoreCase("Ladies")) {
                            ladiescount=typeCount;
                        }
                        else if (typeName.trim().equalsIgnoreCase("Astrology")) {
                            astrologycount=typeCount;
                        }
                        else if (typeName.trim().equalsIgnoreCase("Cinema")) {
                            cinemacount=typeCount;
                        }
                        else if (typeName.trim().equalsIgnoreCase("Politics")) {
                            politicscount=typeCount;
                        }
                        else if (typeName.trim().equalsIgnoreCase("Science")) {
                            sciencecount=typeCount;
                        }
                        else if (typeName.trim().equalsIgnoreCase("Education")) {
                            educationcount=typeCount;
                        }
                        else if (typeName.trim().equalsIgnoreCase("Medical")) {
                            medicalcount=typeCount;
                        }
                        else if (typeName.trim().equalsIgnoreCase("Others")) {
                            otherscount=typeCount;
                        }
                        else if (typeName.trim().equalsIgnoreCase("Serial")) {
                            serialcount=typeCount;
                        }
                    }

                    webserviceException = "";
                }else{
                    webserviceException = "nodata";
                }
            }
        }catch (Exception e) {
            // Network, SOAP and parsing failures all end here. onPostExecute then skips the
            // comparison because the flag is yes.
            e.printStackTrace();
            webserviceException = "yes";
        }
    }
}
