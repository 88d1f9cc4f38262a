/*
 * Shows a home screen of content categories, each label carrying a count fetched from a SOAP
 * service, and opens TPIdeaMain when a category with a count above zero is tapped. onCreate binds
 * the views and sets zero-count labels, then starts ShowEbookPage and GetFlashData if a connection
 * is detected. ShowEbookPage fetches the service endpoint over plain HTTP and caches it in shared
 * preferences; if the server is up it starts CheckListData. CheckListData's background call fills
 * the count fields, and its onPostExecute turns them into labels and new-item icons. The tasks
 * pass results to each other through the activity's fields, not through AsyncTask results.
 */
package com.ixvenia.tamilbooklibrary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Pattern;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Holds all its state in instance fields: the category views, per-category counts and their stored
 * baselines, the label strings, and the status strings the background tasks exchange.
 */
public class TPMainActivity extends Activity {
	/**
	 * One label view per category, bound in onCreate; each tap listener reads the matching count
	 * field at tap time.
	 */
	TextView storylink,poetrylink,articlelink,reviewlink,novellink,jokelink,storyGrouplink,bigStorylink,historyNovellink,
    literature,spiritual,drama,children,business,sports,ladies,astrology,cinema,politics,science,education,medical,others,
    seriallink,termsconditions;
	TextView TextView03,ebooklibrary;
	/**
	 * The *Img views are per-category new-item markers that CheckListData makes visible when a
	 * count exceeds its stored baseline; imgrefresh restarts both network loads.
	 */
	ImageView imgrefresh,storylinkImg,storyGrouplinkImg,bigStorylinkImg,novellinkImg,historyNovellinkImg,poetrylinkImg,
	articlelinkImg,reviewlinkImg,jokelinkImg,literatureImg,spiritualImg,dramaImg,childrenImg,businessImg,sportsImg,
	ladiesImg,astrologyImg,cinemaImg,politicsImg,scienceImg,educationImg,medicalImg,othersImg,seriallinkImg;
	/**
	 * Shared by CheckListData and onDestroy, so whichever runs later can dismiss a dialog opened
	 * by an earlier load.
	 */
	ProgressDialog dialog;
	/**
	 * Rebuilt on every callWebService run; it carries only the namespace and operation name, with
	 * no parameters.
	 */
	private SoapObject request;
	String marketLink;		
	private static final String NAMESPACE = "http://ws.example";
	private static final String URL = "http://service.example/axis2/services/TamilPadWS?wsdl";
	private static final String URLHIOXINDIA = "http://apps.example/axis2/services/TamilPadWS?wsdl";
	private static final String METHOD_NAME2 = "getArticlesCount";
	/**
	 * Built by plain concatenation with no separator between the namespace and the operation name;
	 * every call sends the same value.
	 */
	private static final String SOAP_ACTION = NAMESPACE+METHOD_NAME2;
	/**
	 * Result flag of callWebService, read by CheckListData. It is empty on success or when the
	 * response is null, "nodata" for an empty response, and "yes" after any exception.
	 */
	private String webserviceException = "";
	/**
	 * Raw response text of the last call that returned one; it keeps its previous value when a
	 * call throws before reaching the assignment or the response is null.
	 */
	String    countString = "";
	/**
	 * Counts parsed from the service, one per category. They persist across loads, so a category
	 * missing from a later response keeps its earlier count.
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
	 * Baselines read back from shared preferences in CheckListData; a category is marked new when
	 * its current count is greater than its baseline.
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
	 * Label strings made of the category word followed by the count in parentheses; for example, a
	 * count of 7 gives the word followed by "(7)".
	 */
	String serialText = "";
	String literatureText= "";
	String spiritualText= "";
	String dramaText= "";
	String childrenText= "";
	String businessText= "";
	String sportsText= "";
	String ladiesText= "";
	String astrologyText= "";
	String cinemaText= "";
	String politicsText= "";
	String scienceText= "";
	String educationText= "";
	String medicalText= "";
	String othersText= "";
	String articleText= "";
	String storyText= "";
	String poetryText= "";
	String reviewText= "";
	String novelText= "";
	String jokeText= "";
	String storyGroupText= "";
	String bigStoryText= "";
	String historyNovelText= "";
	/**
	 * Preferences file opened in onCreate. It holds the cached endpoint, the first-run flag and
	 * the baseline counts.
	 */
	SharedPreferences mSharedPreferences;
    /**
     * Body of the announcement page, or the sentinel "EXCEPTIONNNN" when the fetch failed.
     */
    String announcementText= "";
    /**
     * Endpoint text fetched by ShowEbookPage. callWebService uses it as the SOAP transport URL, so
     * it must hold an address before CheckListData runs.
     */
    String showEbookPageText= "";
    /**
     * Holds one of three values: empty before a fetch decides, "YES" when the page answered
     * NOSERVER, and "NO" when an endpoint is known. Only "NO" starts CheckListData.
     */
    String isServerDown = "";
    /**
     * Endpoint cached by an earlier run and loaded in onCreate; used as the fallback when the
     * endpoint fetch fails.
     */
    String webserviceurl = "";
    @Override
	public void onResume() {
		super.onResume();
	}
	/**
	 * Loads the category counts off the main thread, then renders the labels and new-item icons.
	 * The shown code starts it only from ShowEbookPage.onPostExecute, after an endpoint is known.
	 */
	public class CheckListData extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			// A load that is still running gives up its dialog, so none is left on screen.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			// Cancelable, so back dismisses the dialog; the background call is not cancelled and
			// onPostExecute still runs.
			dialog = new ProgressDialog(TPMainActivity.this);
			dialog.setCancelable(true);
			dialog.setMessage("Please wait...");
			// The activity may already be closing on slow devices before the dialog opens.
			if (!TPMainActivity.this.isFinishing()){
		        dialog.show();
			}
    	}
		/**
		 * Runs the SOAP call on the worker thread; its results reach onPostExecute only through
		 * the activity's fields.
		 */
		protected Void doInBackground(Void... args2) {
					
					callWebService();
			return null;
			}
			 
	@Override
	protected void onPostExecute(final Void unused) {
		// Close progress dialog
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	    // Labels are rebuilt on every run: first as TamilFontUtil conversions for the custom-font
	    // path, then replaced when the indicator selects the other path.
	    TamilFontUtil tfUtil=new TamilFontUtil();
		String articleEnc=tfUtil.convertTamilString("கட்டுரை");
		String poetryEnc=tfUtil.convertTamilString("கவிதை");
		String reviewEnc=tfUtil.convertTamilString("விமர்சனம்");
		String storyEnc=tfUtil.convertTamilString("சிறுகதை");
		String novelEnc=tfUtil.convertTamilString("புதினம்");
		String jokeEnc=tfUtil.convertTamilString("துணுக்கு");
		String groupStoryEnc=tfUtil.convertTamilString("சிறுகதை தொகுப்பு");
		String bigStoryEnc=tfUtil.convertTamilString("நெடுங்கதை");
		String historicalNovelEnc=tfUtil.convertTamilString("வரலாற்று புதினம்");
		String literatureEnc=tfUtil.convertTamilString("இலக்கியம்");
		String spiritualEnc=tfUtil.convertTamilString("ஆன்மிகம்");
		String dramaEnc=tfUtil.convertTamilString("நாடகம்");
		String childrenEnc=tfUtil.convertTamilString("சிறுவர்");
		String businessEnc=tfUtil.convertTamilString("வணிகம்");
		String sportsEnc=tfUtil.convertTamilString("விளையாட்டு");
		String ladiesEnc=tfUtil.convertTamilString("பெண்கள்");
		String astrologyEnc=tfUtil.convertTamilString("ஜோசியம்");
		String cinemaEnc=tfUtil.convertTamilString("சினிமா");
		String politicsEnc=tfUtil.convertTamilString("அரசியல்");
		String scienceEnc=tfUtil.convertTamilString("அறிவியல்");
		String educationEnc=tfUtil.convertTamilString("கல்வி");
		String medicalEnc=tfUtil.convertTamilString("மருத்துவம்");
		String othersEnc=tfUtil.convertTamilString("மற்றவை");
		String serialEnc=tfUtil.convertTamilString("தொடர்கதை");
		// Indicator 1 means onCreate set no custom typeface on these views, so escaped Unicode
		// literals replace the converted text.
		if(currentapiindicator==1){
		articleEnc="\u0B95\u0B9F\u0BCD\u0B9F\u0BC1\u0BB0\u0BC8";
		poetryEnc="\u0B95\u0BB5\u0BBF\u0BA4\u0BC8";
		reviewEnc="\u0BB5\u0BBF\u0BAE\u0BB0\u0BCD\u0B9A\u0BA9\u0BAE\u0BCD";
		storyEnc="\u0B9A\u0BBF\u0BB1\u0BC1\u0B95\u0BA4\u0BC8";
		novelEnc="\u0baa\u0bc1\u0ba4\u0bbf\u0ba9\u0BAE\u0BCD";
		jokeEnc="\u0BA4\u0BC1\u0BA3\u0BC1\u0B95\u0BCD\u0B95\u0BC1";
		groupStoryEnc="\u0B9A\u0BBF\u0BB1\u0BC1\u0B95\u0BA4\u0BC8 \u0BA4\u0BCA\u0B95\u0BC1\u0BAA\u0BCD\u0BAA\u0BC1";
		bigStoryEnc="\u0BA8\u0BC6\u0B9F\u0BC1\u0B99\u0BCD\u0B95\u0BA4\u0BC8";
		historicalNovelEnc="\u0bb5\u0bb0\u0bb2\u0bbe\u0bb1\u0bcd\u0bb1\u0bc1 \u0baa\u0bc1\u0ba4\u0bbf\u0ba9\u0BAE\u0BCD";
		literatureEnc="\u0B87\u0BB2\u0B95\u0BCD\u0B95\u0BBF\u0BAF\u0BAE\u0BCD";
		spiritualEnc="\u0B86\u0BA9\u0BCD\u0BAE\u0BBF\u0B95\u0BAE\u0BCD";
		dramaEnc="\u0BA8\u0BBE\u0B9F\u0B95\u0BAE\u0BCD";
		childrenEnc="\u0B9A\u0BBF\u0BB1\u0BC1\u0bb5\u0BB0\u0BCD";
		businessEnc="\u0BB5\u0BA3\u0BBF\u0B95\u0BAE\u0BCD";
		sportsEnc="\u0BB5\u0BBF\u0BB3\u0BC8\u0BAF\u0BBE\u0B9F\u0BCD\u0B9F\u0BC1";
		ladiesEnc="\u0BAA\u0BC6\u0BA3\u0BCD\u0B95\u0BB3\u0BCD";
		astrologyEnc="\u0B9C\u0BCB\u0B9A\u0BBF\u0BAF\u0BAE\u0BCD";
		cinemaEnc="\u0B9A\u0BBF\u0ba9\u0BBF\u0BAE\u0BBE";
		politicsEnc="\u0B85\u0BB0\u0B9A\u0BBF\u0BAF\u0BB2\u0BCD";
		scienceEnc="\u0B85\u0BB1\u0BBF\u0BB5\u0BBF\u0BAF\u0BB2\u0BCD";
		educationEnc="\u0B95\u0BB2\u0BCD\u0bb5\u0BBF";
		medicalEnc="\u0BAE\u0BB0\u0BC1\u0BA4\u0BCD\u0BA4\u0BC1\u0BB5\u0BAE\u0BCD";
		othersEnc="\u0BAE\u0BB1\u0BCD\u0bb1\u0bb5\u0BC8";
		serialEnc="\u0BA4\u0bca\u0B9F\u0BB0\u0BCD\u0b95\u0BA4\u0BC8";
		}
		// Rendering is skipped only for "nodata". After an exception ("yes") it still renders,
		// using whatever the count fields hold, which may be entries parsed before the failure or
		// values from an earlier load.
		if(countString!=null && webserviceException!=null && !webserviceException.trim().equalsIgnoreCase("nodata")){
		articleText = articleEnc+"("+articlecount+")";
		poetryText = poetryEnc+"("+poetrycount+")";
		reviewText = reviewEnc+"("+reviewcount+")";
		storyText = storyEnc+"("+storycount+")";
		novelText = novelEnc+"("+novelcount+")";
		jokeText = jokeEnc+"("+jokecount+")";
		storyGroupText = groupStoryEnc+"("+storyGroupcount+")";
		bigStoryText = bigStoryEnc+"("+bigStorycount+")";
		historyNovelText = historicalNovelEnc+"("+historyNovelcount+")";
		literatureText = literatureEnc+"("+literaturecount+")";
		spiritualText = spiritualEnc+"("+spiritualcount+")";
		dramaText = dramaEnc+"("+dramacount+")";
		childrenText = childrenEnc+"("+childrencount+")";
		businessText = businessEnc+"("+businesscount+")";
		sportsText = sportsEnc+"("+sportscount+")";
		ladiesText = ladiesEnc+"("+ladiescount+")";
		astrologyText = astrologyEnc+"("+astrologycount+")";
		cinemaText = cinemaEnc+"("+cinemacount+")";
		politicsText = politicsEnc+"("+politicscount+")";
		scienceText = scienceEnc+"("+sciencecount+")";
		educationText = educationEnc+"("+educationcount+")";
		medicalText = medicalEnc+"("+medicalcount+")";
		othersText = othersEnc+"("+otherscount+")";
		serialText =serialEnc+"("+serialcount+")";
		 // Only a call without an exception touches the new-item icons and preferences; the else
		 // branch sets the same labels and nothing more.
		 if(webserviceException!=null && !webserviceException.trim().equalsIgnoreCase("yes")){
			 	storylink.setText(storyText);
				poetrylink.setText(poetryText);
				articlelink.setText(articleText);
				reviewlink.setText(reviewText);
				novellink.setText(novelText);
				jokelink.setText(jokeText);
				storyGrouplink.setText(storyGroupText);
				bigStorylink.setText(bigStoryText);
				historyNovellink.setText(historyNovelText);
				literature.setText(literatureText);
				spiritual.setText(spiritualText);
				drama.setText(dramaText);
				children.setText(childrenText);
				business.setText(businessText);
				sports.setText(sportsText);
				ladies.setText(ladiesText);
				astrology.setText(astrologyText);
				cinema.setText(cinemaText);
				politics.setText(politicsText);
				science.setText(scienceText);
				education.setText(educationText);
				medical.setText(medicalText);
				others.setText(othersText);
				seriallink.setText(serialText);
				
				// On the first run the counts are stored; later runs mark categories with new items.
				String firsttime = mSharedPreferences.getString("FIRSTTIMENEWICON", null);
	    	 	// A missing or blank flag means a first run: the current counts become the
	    	 	// baseline and no icon is shown. Later runs only read that baseline, because
	    	 	// nothing here writes it again.
	    	 	if(firsttime == null || firsttime.trim().length()==0) {
	    	 		SharedPreferences.Editor editor = mSharedPreferences.edit();
	    			editor.putInt("storycount",storycount);
	    			editor.putInt("storygroupcount",storyGroupcount);
	    			editor.putInt("bigstorycount",bigStorycount);
	    			editor.putInt("novelcount",novelcount);
	    			editor.putInt("poetrycount",poetrycount);
	    			editor.putInt("historyNovelcount",historyNovelcount);
	    			editor.putInt("articlecount",articlecount);
	    			editor.putInt("reviewcount",reviewcount);
	    			editor.putInt("jokecount",jokecount);
	    			editor.putInt("literaturecount",literaturecount);
	    			editor.putInt("spiritualcount",spiritualcount);
	    			editor.putInt("dramacount",dramacount);
	    			editor.putInt("childrencount",childrencount);
	    			editor.putInt("businesscount",businesscount);
	    			editor.putInt("sportscount",sportscount);
	    			editor.putInt("ladiescount",ladiescount);
	    			editor.putInt("astrologycount",astrologycount);
	    			editor.putInt("cinemacount",cinemacount);
	    			editor.putInt("politicscount",politicscount);
	    			editor.putInt("sciencecount",sciencecount);
	    			editor.putInt("educationcount",educationcount);
	    			editor.putInt("medicalcount",medicalcount);
	    			editor.putInt("otherscount",otherscount);
	    			editor.putInt("serialcount",serialcount);
	    			editor.putString("FIRSTTIMENEWICON", "yes");
	    			// commit writes synchronously on the main thread and returns a success flag,
	    			// which is not checked here.
	    			editor.commit();
	    	 	}
	    	 	else{
	    	 		// Missing keys read as 0, so a category with no stored baseline is marked new
	    	 		// as soon as its count is positive.
	    	 		storyGroupcountSHA=mSharedPreferences.getInt("storygroupcount", 0);
	    			storycountSHA=mSharedPreferences.getInt("storycount", 0);
	    			bigStorycountSHA=mSharedPreferences.getInt("bigstorycount", 0);
	    			novelcountSHA=mSharedPreferences.getInt("novelcount", 0);
	    			poetrycountSHA=mSharedPreferences.getInt("poetrycount", 0);
	    			historyNovelcountSHA=mSharedPreferences.getInt("historyNovelcount", 0);
	    			articlecountSHA=mSharedPreferences.getInt("articlecount", 0);
	    			reviewcountSHA=mSharedPreferences.getInt("reviewcount", 0);
	    			jokecountSHA=mSharedPreferences.getInt("jokecount", 0);
	    			literaturecountSHA=mSharedPreferences.getInt("literaturecount", 0);
	    			spiritualcountSHA=mSharedPreferences.getInt("spiritualcount", 0);
	    			dramacountSHA=mSharedPreferences.getInt("dramacount", 0);
	    			childrencountSHA=mSharedPreferences.getInt("childrencount", 0);
	    			businesscountSHA=mSharedPreferences.getInt("businesscount", 0);
	    			sportscountSHA=mSharedPreferences.getInt("sportscount", 0);
	    			ladiescountSHA=mSharedPreferences.getInt("ladiescount", 0);
	    			astrologycountSHA=mSharedPreferences.getInt("astrologycount", 0);
	    			cinemacountSHA=mSharedPreferences.getInt("cinemacount", 0);
	    			politicscountSHA=mSharedPreferences.getInt("politicscount", 0);
	    			sciencecountSHA=mSharedPreferences.getInt("sciencecount", 0);
	    			educationcountSHA=mSharedPreferences.getInt("educationcount", 0);
	    			medicalcountSHA=mSharedPreferences.getInt("medicalcount", 0);
	    			otherscountSHA=mSharedPreferences.getInt("otherscount", 0);
	    			serialcountSHA=mSharedPreferences.getInt("serialcount", 0);
	    			// Example: with a baseline of 40 and a server count of 42, storylinkImg
	    			// becomes visible. Equal or smaller counts leave the icon as it was, since
	    			// nothing here hides it.
	    			if(storycount>storycountSHA){
	    				storylinkImg.setVisibility(View.VISIBLE);
	    			}
	    			if(storyGroupcount>storyGroupcountSHA){
	    				storyGrouplinkImg.setVisibility(View.VISIBLE);
	    			}
	    			if(bigStorycount>bigStorycountSHA){
	    				bigStorylinkImg.setVisibility(View.VISIBLE);
	    			}
	    			if(novelcount>novelcountSHA){
	    				novellinkImg.setVisibility(View.VISIBLE);
	    			}
	    			if(poetrycount>poetrycountSHA){
	    				poetrylinkImg.setVisibility(View.VISIBLE);
	    			}
	    			if(historyNovelcount>historyNovelcountSHA){
	    				historyNovellinkImg.setVisibility(View.VISIBLE);
	    			}
	    			if(articlecount>articlecountSHA){
	    				articlelinkImg.setVisibility(View.VISIBLE);
	    			}
	    			if(reviewcount>reviewcountSHA){
	    				reviewlinkImg.setVisibility(View.VISIBLE);
	    			}
	    			if(jokecount>jokecountSHA){
	    				jokelinkImg.setVisibility(View.VISIBLE);
	    			}
	    			if(literaturecount>literaturecountSHA){
	    				literatureImg.setVisibility(View.VISIBLE);
	    			}
	    			if(spiritualcount>spiritualcountSHA){
	    				spiritualImg.setVisibility(View.VISIBLE);
	    			}
	    			if(dramacount>dramacountSHA){
	    				dramaImg.setVisibility(View.VISIBLE);
	    			}
	    			if(childrencount>childrencountSHA){
	    				childrenImg.setVisibility(View.VISIBLE);
	    			}
	    			if(businesscount>businesscountSHA){
	    				businessImg.setVisibility(View.VISIBLE);
	    			}
	    			if(sportscount>sportscountSHA){
	    				sportsImg.setVisibility(View.VISIBLE);
	    			}
	    			if(ladiescount>ladiescountSHA){
	    				ladiesImg.setVisibility(View.VISIBLE);
	    			}
	    			if(astrologycount>astrologycountSHA){
	    				astrologyImg.setVisibility(View.VISIBLE);
	    			}
	    			if(cinemacount>cinemacountSHA){
	    				cinemaImg.setVisibility(View.VISIBLE);
	    			}
	    			if(politicscount>politicscountSHA){
	    				politicsImg.setVisibility(View.VISIBLE);
	    			}
	    			if(sciencecount>sciencecountSHA){
	    				scienceImg.setVisibility(View.VISIBLE);
	    			}
	    			if(educationcount>educationcountSHA){
	    				educationImg.setVisibility(View.VISIBLE);
	    			}
	    			if(medicalcount>medicalcountSHA){
	    				medicalImg.setVisibility(View.VISIBLE);
	    			}
	    			if(otherscount>otherscountSHA){
	    				othersImg.setVisibility(View.VISIBLE);
	    			}
	    			if(serialcount>serialcountSHA){
	    				seriallinkImg.setVisibility(View.VISIBLE);
	    			}
	    	 	}
		 }
		 else{
		// Reached when the call threw; the labels are refreshed from the fields, which may hold
		// counts parsed before the failure.
		storylink.setText(storyText);
		poetrylink.setText(poetryText);
		articlelink.setText(articleText);
		reviewlink.setText(reviewText);
		novellink.setText(novelText);
		jokelink.setText(jokeText);
		storyGrouplink.setText(storyGroupText);
		bigStorylink.setText(bigStoryText);
		historyNovellink.setText(historyNovelText);
		literature.setText(literatureText);
		spiritual.setText(spiritualText);
		drama.setText(dramaText);
		children.setText(childrenText);
		business.setText(businessText);
		sports.setText(sportsText);
		ladies.setText(ladiesText);
		astrology.setText(astrologyText);
		cinema.setText(cinemaText);
		politics.setText(politicsText);
		science.setText(scienceText);
		education.setText(educationText);
		medical.setText(medicalText);
		others.setText(othersText);
		seriallink.setText(serialText);
		 }
		}
		else if(webserviceException!=null){
			if(webserviceException.trim().equalsIgnoreCase("nodata")){
			}
		}

	
	}
	}
	/**
	 * Fetches the announcement text in the background and, if it is usable, shows it in TextView03
	 * in place of the welcome text.
	 */
	public class GetFlashData extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
    	}
		/**
		 * Only stores the fetched body or the sentinel in announcementText; all view work waits
		 * for onPostExecute on the main thread.
		 */
		protected Void doInBackground(Void... args2) {
					callAnnouncement();
					return null;
			}
			 
	@Override
	protected void onPostExecute(final Void unused) {
		// The sentinel or a blank body keeps the welcome text that onCreate set.
		if(announcementText!=null && !announcementText.trim().equalsIgnoreCase("EXCEPTIONNNN") && announcementText.trim().length()>0){
			 TamilFontUtil tfUtil=new TamilFontUtil();
			 // Converted text is needed only where onCreate gave TextView03 the custom typeface,
			 // which happens when the indicator is above 1.
			 if(currentapiindicator>1)
			TextView03.setText(tfUtil.convertTamilString(announcementText));
			 else
				 TextView03.setText(announcementText);
			 TextView03.setVisibility(View.VISIBLE);
			 // A TextView must be selected for marquee scrolling to run, which matters if the
			 // layout uses marquee ellipsizing.
			 TextView03.setSelected(true);
	    }
      }
	}
	/**
	 * Fetches the service endpoint, records whether the server is down, and then either starts
	 * CheckListData or shows zero counts with a notice.
	 */
	public class ShowEbookPage extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
    	}
		/**
		 * Leaves the fetched endpoint, or the sentinel, in showEbookPageText for onPostExecute to
		 * classify.
		 */
		protected Void doInBackground(Void... args2) {
					callShowEbookPage();
					return null;
			}
			 
	@Override
	protected void onPostExecute(final Void unused) {
		 // The editor is created up front but committed only in the branches that change the
		 // cached endpoint.
		 SharedPreferences.Editor editor = mSharedPreferences.edit();
		if(showEbookPageText!=null && !showEbookPageText.trim().equalsIgnoreCase("EXCEPTIONNNN") && showEbookPageText.trim().length()>0){
			 // NOSERVER clears the cached endpoint, so a later run that fails its fetch finds no
			 // cached address to fall back on.
			 if(showEbookPageText.trim().equalsIgnoreCase("NOSERVER")){
				 isServerDown="YES";
				 editor.putString("actualwebserviceurl", "");
			     editor.commit();
			 }
			 else{
				 isServerDown="NO";
				 editor.putString("actualwebserviceurl", showEbookPageText);
			     editor.commit();
			 }
	    }
		else if(webserviceurl!=null && webserviceurl.trim().length()>0){
			 isServerDown="NO";
			 showEbookPageText=webserviceurl;
			 editor.putString("actualwebserviceurl", showEbookPageText);
		     editor.commit();
		}
		// Example: the fetch fails and nothing is cached, so isServerDown keeps the empty value
		// set before execute, and the else branch shows zero counts with the toast.
		if(isServerDown!=null && isServerDown.trim().length()>0 && isServerDown.trim().equalsIgnoreCase("NO")){
				new CheckListData().execute();
			}
			else{
				// Zeroing the counts makes every category tap do nothing while the server is down,
				// because each listener needs a count above zero.
				articlecount = 0;
				poetrycount = 0;
				reviewcount = 0;
				storycount = 0;
				novelcount = 0;
				jokecount = 0;
				storyGroupcount = 0;
				bigStorycount = 0;
				historyNovelcount = 0;
				literaturecount = 0;
				spiritualcount = 0;
				dramacount = 0;
				childrencount = 0;
				businesscount = 0;
				sportscount = 0;
				ladiescount = 0;
				astrologycount = 0;
				cinemacount = 0;
				politicscount = 0;
				sciencecount = 0;
				educationcount = 0;
				medicalcount = 0;
				otherscount = 0;
				serialcount = 0;
				TamilFontUtil tfUtil=new TamilFontUtil();
				String articleEnc=tfUtil.convertTamilString("கட்டுரை");
				String poetryEnc=tfUtil.convertTamilString("கவிதை");
				String reviewEnc=tfUtil.convertTamilString("விமர்சனம்");
				String storyEnc=tfUtil.convertTamilString("சிறுகதை");
				String novelEnc=tfUtil.convertTamilString("புதினம்");
				String jokeEnc=tfUtil.convertTamilString("துணுக்கு");
				String groupStoryEnc=tfUtil.convertTamilString("சிறுகதை தொகுப்பு");
				String bigStoryEnc=tfUtil.convertTamilString("நெடுங்கதை");
				String historicalNovelEnc=tfUtil.convertTamilString("வரலாற்று புதினம்");
				String literatureEnc=tfUtil.convertTamilString("இலக்கியம்");
				String spiritualEnc=tfUtil.convertTamilString("ஆன்மிகம்");
				String dramaEnc=tfUtil.convertTamilString("நாடகம்");
				String childrenEnc=tfUtil.convertTamilString("சிறுவர்");
				String businessEnc=tfUtil.convertTamilString("வணிகம்");
				String sportsEnc=tfUtil.convertTamilString("விளையாட்டு");
				String ladiesEnc=tfUtil.convertTamilString("பெண்கள்");
				String astrologyEnc=tfUtil.convertTamilString("ஜோசியம்");
				String cinemaEnc=tfUtil.convertTamilString("சினிமா");
				String politicsEnc=tfUtil.convertTamilString("அரசியல்");
				String scienceEnc=tfUtil.convertTamilString("அறிவியல்");
				String educationEnc=tfUtil.convertTamilString("கல்வி");
				String medicalEnc=tfUtil.convertTamilString("மருத்துவம்");
				String othersEnc=tfUtil.convertTamilString("மற்றவை");
				String serialEnc=tfUtil.convertTamilString("தொடர்கதை");
				if(currentapiindicator==1){
				articleEnc="\u0B95\u0B9F\u0BCD\u0B9F\u0BC1\u0BB0\u0BC8";
				poetryEnc="\u0B95\u0BB5\u0BBF\u0BA4\u0BC8";
				reviewEnc="\u0BB5\u0BBF\u0BAE\u0BB0\u0BCD\u0B9A\u0BA9\u0BAE\u0BCD";
				storyEnc="\u0B9A\u0BBF\u0BB1\u0BC1\u0B95\u0BA4\u0BC8";
				novelEnc="\u0baa\u0bc1\u0ba4\u0bbf\u0ba9\u0BAE\u0BCD";
				jokeEnc="\u0BA4\u0BC1\u0BA3\u0BC1\u0B95\u0BCD\u0B95\u0BC1";
				groupStoryEnc="\u0B9A\u0BBF\u0BB1\u0BC1\u0B95\u0BA4\u0BC8 \u0BA4\u0BCA\u0B95\u0BC1\u0BAA\u0BCD\u0BAA\u0BC1";
				bigStoryEnc="\u0BA8\u0BC6\u0B9F\u0BC1\u0B99\u0BCD\u0B95\u0BA4\u0BC8";
				historicalNovelEnc="\u0bb5\u0bb0\u0bb2\u0bbe\u0bb1\u0bcd\u0bb1\u0bc1 \u0baa\u0bc1\u0ba4\u0bbf\u0ba9\u0BAE\u0BCD";
				literatureEnc="\u0B87\u0BB2\u0B95\u0BCD\u0B95\u0BBF\u0BAF\u0BAE\u0BCD";
				spiritualEnc="\u0B86\u0BA9\u0BCD\u0BAE\u0BBF\u0B95\u0BAE\u0BCD";
				dramaEnc="\u0BA8\u0BBE\u0B9F\u0B95\u0BAE\u0BCD";
				childrenEnc="\u0B9A\u0BBF\u0BB1\u0BC1\u0bb5\u0BB0\u0BCD";
				businessEnc="\u0BB5\u0BA3\u0BBF\u0B95\u0BAE\u0BCD";
				sportsEnc="\u0BB5\u0BBF\u0BB3\u0BC8\u0BAF\u0BBE\u0B9F\u0BCD\u0B9F\u0BC1";
				ladiesEnc="\u0BAA\u0BC6\u0BA3\u0BCD\u0B95\u0BB3\u0BCD";
				astrologyEnc="\u0B9C\u0BCB\u0B9A\u0BBF\u0BAF\u0BAE\u0BCD";
				cinemaEnc="\u0B9A\u0BBF\u0ba9\u0BBF\u0BAE\u0BBE";
				politicsEnc="\u0B85\u0BB0\u0B9A\u0BBF\u0BAF\u0BB2\u0BCD";
				scienceEnc="\u0B85\u0BB1\u0BBF\u0BB5\u0BBF\u0BAF\u0BB2\u0BCD";
				educationEnc="\u0B95\u0BB2\u0BCD\u0bb5\u0BBF";
				medicalEnc="\u0BAE\u0BB0\u0BC1\u0BA4\u0BCD\u0BA4\u0BC1\u0BB5\u0BAE\u0BCD";
				othersEnc="\u0BAE\u0BB1\u0BCD\u0bb1\u0bb5\u0BC8";
				serialEnc="\u0BA4\u0bca\u0B9F\u0BB0\u0BCD\u0b95\u0BA4\u0BC8";
				}
				articleText = articleEnc+"("+articlecount+")";
				poetryText = poetryEnc+"("+poetrycount+")";
				reviewText = reviewEnc+"("+reviewcount+")";
				storyText = storyEnc+"("+storycount+")";
				novelText = novelEnc+"("+novelcount+")";
				jokeText = jokeEnc+"("+jokecount+")";
				storyGroupText = groupStoryEnc+"("+storyGroupcount+")";
				bigStoryText = bigStoryEnc+"("+bigStorycount+")";
				historyNovelText = historicalNovelEnc+"("+historyNovelcount+")";
				literatureText = literatureEnc+"("+literaturecount+")";
				spiritualText = spiritualEnc+"("+spiritualcount+")";
				dramaText = dramaEnc+"("+dramacount+")";
				childrenText = childrenEnc+"("+childrencount+")";
				businessText = businessEnc+"("+businesscount+")";
				sportsText = sportsEnc+"("+sportscount+")";
				ladiesText = ladiesEnc+"("+ladiescount+")";
				astrologyText = astrologyEnc+"("+astrologycount+")";
				cinemaText = cinemaEnc+"("+cinemacount+")";
				politicsText = politicsEnc+"("+politicscount+")";
				scienceText = scienceEnc+"("+sciencecount+")";
				educationText = educationEnc+"("+educationcount+")";
				medicalText = medicalEnc+"("+medicalcount+")";
				othersText = othersEnc+"("+otherscount+")";
				serialText =serialEnc+"("+serialcount+")";
				storylink.setText(storyText);
				poetrylink.setText(poetryText);
				articlelink.setText(articleText);
				reviewlink.setText(reviewText);
				novellink.setText(novelText);
				jokelink.setText(jokeText);
				storyGrouplink.setText(storyGroupText);
				bigStorylink.setText(bigStoryText);
				historyNovellink.setText(historyNovelText);
				literature.setText(literatureText);
				spiritual.setText(spiritualText);
				drama.setText(dramaText);
				children.setText(childrenText);
				business.setText(businessText);
				sports.setText(sportsText);
				ladies.setText(ladiesText);
				astrology.setText(astrologyText);
				cinema.setText(cinemaText);
				politics.setText(politicsText);
				science.setText(scienceText);
				education.setText(educationText);
				medical.setText(medicalText);
				others.setText(othersText);
				seriallink.setText(serialText);
				// This notice appears only on the server-down path; a missing connection gets its
				// own toast in onCreate and in the refresh listener.
				Toast.makeText(TPMainActivity.this,"Our Online Servers are either currently down or under maintenance.Sorry for the inconvenience. You can still read the books downloaded to My library",Toast.LENGTH_LONG).show();
			}
      }
	}
	/**
	 * Order matters here. The preferences and the indicator are set before any label is built, and
	 * every view is bound before a task starts, because the tasks' onPostExecute methods use these
	 * views.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tplogin);
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// MODE_PRIVATE keeps this preferences file to the app; the same name is read again on each
		// create.
		mSharedPreferences= getApplicationContext().getSharedPreferences("TBLEBOOKLIBRARYYOSOFT", MODE_PRIVATE);	
		webserviceurl = mSharedPreferences.getString("actualwebserviceurl", "");
        // The indicator is 1 on API 16 and above and 2 on older versions. It chooses between
        // escaped Unicode labels with default fonts and TamilFontUtil text drawn in the Bamini
        // typeface.
        currentapiVersion=android.os.Build.VERSION.SDK_INT;
	    if (currentapiVersion>android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
	    currentapiindicator=1;//tamil
	    }
	    else{
	    currentapiindicator=2;//not tamil
	    }
		storylink = (TextView) findViewById(R.id.storylink);
		poetrylink = (TextView) findViewById(R.id.poetrylink);
		articlelink = (TextView) findViewById(R.id.articlelink);
		reviewlink = (TextView) findViewById(R.id.reviewlink);
		novellink = (TextView) findViewById(R.id.novellink);
		jokelink = (TextView) findViewById(R.id.jokelink);
		storyGrouplink = (TextView) findViewById(R.id.storyGrouplink);
		bigStorylink = (TextView) findViewById(R.id.bigStorylink);
		historyNovellink = (TextView) findViewById(R.id.historyNovellink);
		literature = (TextView) findViewById(R.id.literature);
		spiritual = (TextView) findViewById(R.id.spiritual);
		drama = (TextView) findViewById(R.id.drama);
		children = (TextView) findViewById(R.id.children);
		business = (TextView) findViewById(R.id.business);
		sports = (TextView) findViewById(R.id.sports);
		ladies = (TextView) findViewById(R.id.ladies);
		astrology = (TextView) findViewById(R.id.astrology);
		cinema = (TextView) findViewById(R.id.cinema);
		politics = (TextView) findViewById(R.id.politics);
		science = (TextView) findViewById(R.id.science);
		education = (TextView) findViewById(R.id.education);
		medical = (TextView) findViewById(R.id.medical);
		others = (TextView) findViewById(R.id.others);
		seriallink = (TextView) findViewById(R.id.seriallink);
		ebooklibrary = (TextView) findViewById(R.id.ebooklibrary);
		imgrefresh = (ImageView) findViewById(R.id.imgrefresh);
		termsconditions = (TextView) findViewById(R.id.termsconditions);
		
		storylinkImg = (ImageView) findViewById(R.id.storylinkImg);
		storyGrouplinkImg = (ImageView) findViewById(R.id.storyGrouplinkImg);
		bigStorylinkImg = (ImageView) findViewById(R.id.bigStorylinkImg);
		novellinkImg = (ImageView) findViewById(R.id.novellinkImg);
		historyNovellinkImg = (ImageView) findViewById(R.id.historyNovellinkImg);
		poetrylinkImg = (ImageView) findViewById(R.id.poetrylinkImg);
		articlelinkImg = (ImageView) findViewById(R.id.articlelinkImg);
		reviewlinkImg = (ImageView) findViewById(R.id.reviewlinkImg);
		jokelinkImg = (ImageView) findViewById(R.id.jokelinkImg);
		literatureImg = (ImageView) findViewById(R.id.literatureImg);
		spiritualImg = (ImageView) findViewById(R.id.spiritualImg);
		dramaImg = (ImageView) findViewById(R.id.dramaImg);
		childrenImg = (ImageView) findViewById(R.id.childrenImg);
		businessImg = (ImageView) findViewById(R.id.businessImg);
		sportsImg = (ImageView) findViewById(R.id.sportsImg);
		ladiesImg = (ImageView) findViewById(R.id.ladiesImg);
		astrologyImg = (ImageView) findViewById(R.id.astrologyImg);
		cinemaImg = (ImageView) findViewById(R.id.cinemaImg);
		politicsImg = (ImageView) findViewById(R.id.politicsImg);
		scienceImg = (ImageView) findViewById(R.id.scienceImg);
		educationImg = (ImageView) findViewById(R.id.educationImg);
		medicalImg = (ImageView) findViewById(R.id.medicalImg);
		othersImg = (ImageView) findViewById(R.id.othersImg);
		seriallinkImg = (ImageView) findViewById(R.id.seriallinkImg);
		
		TextView03 = (TextView) findViewById(R.id.TextView03);
		// Loaded from assets on each create. ebooklibrary always uses it; the category labels and
		// TextView03 use it only when the indicator is above 1.
		Typeface face1=Typeface.createFromAsset(this.getAssets(), "fonts/Bamini.ttf");
		ebooklibrary.setTypeface(face1);
		TamilFontUtil	tfUtiltemp=new TamilFontUtil();
		// Html.fromHtml applies the white bold markup around the converted heading text.
		String oldtextval="<font color='white'><b>"+"  "+tfUtiltemp.convertTamilString("படைப்புகள்")+"</b></font>";
		ebooklibrary.setText(Html.fromHtml(oldtextval));
		if(currentapiindicator>1){
		storylink.setTypeface(face1);
		poetrylink.setTypeface(face1);
		articlelink.setTypeface(face1);
		reviewlink.setTypeface(face1);
		novellink.setTypeface(face1);
		jokelink.setTypeface(face1);
		storyGrouplink.setTypeface(face1);
		bigStorylink.setTypeface(face1);
		historyNovellink.setTypeface(face1);
		literature.setTypeface(face1);
		spiritual.setTypeface(face1);
		drama.setTypeface(face1);
		children.setTypeface(face1);
		business.setTypeface(face1);
		sports.setTypeface(face1);
		ladies.setTypeface(face1);
		astrology.setTypeface(face1);
		cinema.setTypeface(face1);
		politics.setTypeface(face1);
		science.setTypeface(face1);
		education.setTypeface(face1);
		medical.setTypeface(face1);
		others.setTypeface(face1);
		seriallink.setTypeface(face1);
		TextView03.setTypeface(face1);
		TextView03.setText(tfUtiltemp.convertTamilString("வாசகர்கள் அனைவரையும் இ-புத்தக நூலகத்திற்கு வரவேற்கிறோம்."));
		}
		else{
		TextView03.setText("வாசகர்கள் அனைவரையும் இ-புத்தக நூலகத்திற்கு வரவேற்கிறோம்.");
		}
		// A single connectivity check decides both fetches; without a connection the zero-count
		// labels stay and no task runs.
		ConnectionDetector cd=new ConnectionDetector(TPMainActivity.this);
		Boolean isInternetPresent = cd.isConnectingToInternet();
		// Category labels start with a zero count until the server answers.
		TamilFontUtil tfUtil=new TamilFontUtil();
		String articleEnc=tfUtil.convertTamilString("கட்டுரை");
		String poetryEnc=tfUtil.convertTamilString("கவிதை");
		String reviewEnc=tfUtil.convertTamilString("விமர்சனம்");
		String storyEnc=tfUtil.convertTamilString("சிறுகதை");
		String novelEnc=tfUtil.convertTamilString("புதினம்");
		String jokeEnc=tfUtil.convertTamilString("துணுக்கு");
		String groupStoryEnc=tfUtil.convertTamilString("சிறுகதை தொகுப்பு");
		String bigStoryEnc=tfUtil.convertTamilString("நெடுங்கதை");
		String historicalNovelEnc=tfUtil.convertTamilString("வரலாற்று புதினம்");
		String literatureEnc=tfUtil.convertTamilString("இலக்கியம்");
		String spiritualEnc=tfUtil.convertTamilString("ஆன்மிகம்");
		String dramaEnc=tfUtil.convertTamilString("நாடகம்");
		String childrenEnc=tfUtil.convertTamilString("சிறுவர்");
		String businessEnc=tfUtil.convertTamilString("வணிகம்");
		String sportsEnc=tfUtil.convertTamilString("விளையாட்டு");
		String ladiesEnc=tfUtil.convertTamilString("பெண்கள்");
		String astrologyEnc=tfUtil.convertTamilString("ஜோசியம்");
		String cinemaEnc=tfUtil.convertTamilString("சினிமா");
		String politicsEnc=tfUtil.convertTamilString("அரசியல்");
		String scienceEnc=tfUtil.convertTamilString("அறிவியல்");
		String educationEnc=tfUtil.convertTamilString("கல்வி");
		String medicalEnc=tfUtil.convertTamilString("மருத்துவம்");
		String othersEnc=tfUtil.convertTamilString("மற்றவை");
		String serialEnc=tfUtil.convertTamilString("தொடர்கதை");
		
		if(currentapiindicator==1){
		articleEnc="\u0B95\u0B9F\u0BCD\u0B9F\u0BC1\u0BB0\u0BC8";
		poetryEnc="\u0B95\u0BB5\u0BBF\u0BA4\u0BC8";
		reviewEnc="\u0BB5\u0BBF\u0BAE\u0BB0\u0BCD\u0B9A\u0BA9\u0BAE\u0BCD";
		storyEnc="\u0B9A\u0BBF\u0BB1\u0BC1\u0B95\u0BA4\u0BC8";
		novelEnc="\u0baa\u0bc1\u0ba4\u0bbf\u0ba9\u0BAE\u0BCD";
		jokeEnc="\u0BA4\u0BC1\u0BA3\u0BC1\u0B95\u0BCD\u0B95\u0BC1";
		groupStoryEnc="\u0B9A\u0BBF\u0BB1\u0BC1\u0B95\u0BA4\u0BC8 \u0BA4\u0BCA\u0B95\u0BC1\u0BAA\u0BCD\u0BAA\u0BC1";
		bigStoryEnc="\u0BA8\u0BC6\u0B9F\u0BC1\u0B99\u0BCD\u0B95\u0BA4\u0BC8";
		historicalNovelEnc="\u0bb5\u0bb0\u0bb2\u0bbe\u0bb1\u0bcd\u0bb1\u0bc1 \u0baa\u0bc1\u0ba4\u0bbf\u0ba9\u0BAE\u0BCD";
		literatureEnc="\u0B87\u0BB2\u0B95\u0BCD\u0B95\u0BBF\u0BAF\u0BAE\u0BCD";
		spiritualEnc="\u0B86\u0BA9\u0BCD\u0BAE\u0BBF\u0B95\u0BAE\u0BCD";
		dramaEnc="\u0BA8\u0BBE\u0B9F\u0B95\u0BAE\u0BCD";
		childrenEnc="\u0B9A\u0BBF\u0BB1\u0BC1\u0bb5\u0BB0\u0BCD";
		businessEnc="\u0BB5\u0BA3\u0BBF\u0B95\u0BAE\u0BCD";
		sportsEnc="\u0BB5\u0BBF\u0BB3\u0BC8\u0BAF\u0BBE\u0B9F\u0BCD\u0B9F\u0BC1";
		ladiesEnc="\u0BAA\u0BC6\u0BA3\u0BCD\u0B95\u0BB3\u0BCD";
		astrologyEnc="\u0B9C\u0BCB\u0B9A\u0BBF\u0BAF\u0BAE\u0BCD";
		cinemaEnc="\u0B9A\u0BBF\u0ba9\u0BBF\u0BAE\u0BBE";
		politicsEnc="\u0B85\u0BB0\u0B9A\u0BBF\u0BAF\u0BB2\u0BCD";
		scienceEnc="\u0B85\u0BB1\u0BBF\u0BB5\u0BBF\u0BAF\u0BB2\u0BCD";
		educationEnc="\u0B95\u0BB2\u0BCD\u0bb5\u0BBF";
		medicalEnc="\u0BAE\u0BB0\u0BC1\u0BA4\u0BCD\u0BA4\u0BC1\u0BB5\u0BAE\u0BCD";
		othersEnc="\u0BAE\u0BB1\u0BCD\u0bb1\u0bb5\u0BC8";
		serialEnc="\u0BA4\u0bca\u0B9F\u0BB0\u0BCD\u0b95\u0BA4\u0BC8";
		}
		articleText = articleEnc+"(0)";
		poetryText = poetryEnc+"(0)";
		reviewText = reviewEnc+"(0)";
		storyText = storyEnc+"(0)";
		novelText = novelEnc+"(0)";
		jokeText = jokeEnc+"(0)";
		storyGroupText = groupStoryEnc+"(0)";
		bigStoryText = bigStoryEnc+"(0)";
		historyNovelText = historicalNovelEnc+"(0)";
		literatureText = literatureEnc+"(0)";
		spiritualText = spiritualEnc+"(0)";
		dramaText = dramaEnc+"(0)";
		childrenText = childrenEnc+"(0)";
		businessText = businessEnc+"(0)";
		sportsText = sportsEnc+"(0)";
		ladiesText = ladiesEnc+"(0)";
		astrologyText = astrologyEnc+"(0)";
		cinemaText = cinemaEnc+"(0)";
		politicsText = politicsEnc+"(0)";
		scienceText = scienceEnc+"(0)";
		educationText = educationEnc+"(0)";
		medicalText = medicalEnc+"(0)";
		othersText = othersEnc+"(0)";
		serialText =serialEnc+"(0)";
		
		storylink.setText(storyText);
		poetrylink.setText(poetryText);
		articlelink.setText(articleText);
		reviewlink.setText(reviewText);
		novellink.setText(novelText);
		jokelink.setText(jokeText);
		storyGrouplink.setText(storyGroupText);
		bigStorylink.setText(bigStoryText);
		historyNovellink.setText(historyNovelText);
		literature.setText(literatureText);
		spiritual.setText(spiritualText);
		drama.setText(dramaText);
		children.setText(childrenText);
		business.setText(businessText);
		sports.setText(sportsText);
		ladies.setText(ladiesText);
		astrology.setText(astrologyText);
		cinema.setText(cinemaText);
		politics.setText(politicsText);
		science.setText(scienceText);
		education.setText(educationText);
		medical.setText(medicalText);
		others.setText(othersText);
		seriallink.setText(serialText);
		
		// check for Internet status
		if (isInternetPresent) {
		// Cleared so that only this fetch's outcome decides whether counts are loaded.
		isServerDown = "";
		new ShowEbookPage().execute();
		} else {
		Toast.makeText(getApplicationContext(), "No internet connection available",Toast.LENGTH_LONG).show();
		}
		if (isInternetPresent) {
			// The announcement load is started on its own and does not depend on the outcome of
			// the endpoint fetch.
			new GetFlashData().execute();	
	    }
		// Taps before the counts arrive, or while the server is down, do nothing. The
		// articlecategory token sent to TPIdeaMain is the same type name that callWebService
		// matches in the response.
		storylink.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(storycount>0){
					Intent inten= new Intent(TPMainActivity.this,TPIdeaMain.class);
					inten.putExtra("articlecategory","Story");
					// totalartcount is sent as an int extra holding the count displayed in the
					// label.
					inten.putExtra("totalartcount",storycount);
					startActivity(inten);
				}
			}
		});
		 poetrylink.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(poetrycount>0){
					Intent inten= new Intent(TPMainActivity.this,TPIdeaMain.class);
					inten.putExtra("articlecategory","Poetry");
					inten.putExtra("totalartcount",poetrycount);
					startActivity(inten);
					}
				}
			});
		 seriallink.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(serialcount>0){
					Intent inten= new Intent(TPMainActivity.this,TPIdeaMain.class);
					inten.putExtra("articlecategory","Serial");
					inten.putExtra("totalartcount",serialcount);
					startActivity(inten);
					}
				}
			});
		 articlelink.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(articlecount>0){
					Intent inten= new Intent(TPMainActivity.this,TPIdeaMain.class);
					inten.putExtra("articlecategory","Article");
					inten.putExtra("totalartcount",articlecount);
					startActivity(inten);
					}
				}
			});
		 reviewlink.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(reviewcount>0){
					Intent inten= new Intent(TPMainActivity.this,TPIdeaMain.class);
					inten.putExtra("articlecategory","Review");
					inten.putExtra("totalartcount",reviewcount);
					startActivity(inten);
					}
				}
			});
		 novellink.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(novelcount>0){
					Intent inten= new Intent(TPMainActivity.this,TPIdeaMain.class);
					inten.putExtra("articlecategory","Novel");
					inten.putExtra("totalartcount",novelcount);
					startActivity(inten);
					}
				}
			});
		 jokelink.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(jokecount>0){
					Intent inten= new Intent(TPMainActivity.this,TPIdeaMain.class);
					inten.putExtra("articlecategory","Joke");
					inten.putExtra("totalartcount",jokecount);
					startActivity(inten);
					}
				}
			});
		 storyGrouplink.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(storyGroupcount>0){
					Intent inten= new Intent(TPMainActivity.this,TPIdeaMain.class);
					inten.putExtra("articlecategory","StoryGroup");
					inten.putExtra("totalartcount",storyGroupcount);
					startActivity(inten);
					}
				}
			});
		 bigStorylink.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(bigStorycount>0){
					Intent inten= new Intent(TPMainActivity.this,TPIdeaMain.class);
					inten.putExtra("articlecategory","BigStory");
					inten.putExtra("totalartcount",bigStorycount);
					startActivity(inten);
					}
				}
			});
		 historyNovellink.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(historyNovelcount>0){
					Intent inten= new Intent(TPMainActivity.this,TPIdeaMain.class);
					inten.putExtra("articlecategory","HistoryNovel");
					inten.putExtra("totalartcount",historyNovelcount);
					startActivity(inten);
					}
				}
			});
		 literature.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(literaturecount>0){
					Intent inten= new Intent(TPMainActivity.this,TPIdeaMain.class);
					inten.putExtra("articlecategory","Literature");
					inten.putExtra("totalartcount",literaturecount);
					startActivity(inten);
					}
				}
			});
		 spiritual.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(spiritualcount>0){
					Intent inten= new Intent(TPMainActivity.this,TPIdeaMain.class);
					inten.putExtra("articlecategory","Spiritual");
					inten.putExtra("totalartcount",spiritualcount);
					startActivity(inten);
					}
				}
			});
		 
		 
		 
		 drama.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(dramacount>0){
					Intent inten= new Intent(TPMainActivity.this,TPIdeaMain.class);
					inten.putExtra("articlecategory","Drama");
					inten.putExtra("totalartcount",dramacount);
					startActivity(inten);
					}
				}
			});
		 children.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(childrencount>0){
					Intent inten= new Intent(TPMainActivity.this,TPIdeaMain.class);
					inten.putExtra("articlecategory","Children");
					inten.putExtra("totalartcount",childrencount);
					startActivity(inten);
					}
				}
			});
		 business.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(businesscount>0){
					Intent inten= new Intent(TPMainActivity.this,TPIdeaMain.class);
					inten.putExtra("articlecategory","Business");
					inten.putExtra("totalartcount",businesscount);
					startActivity(inten);
					}
				}
			});
		 sports.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(sportscount>0){
					Intent inten= new Intent(TPMainActivity.this,TPIdeaMain.class);
					inten.putExtra("articlecategory","Sports");
					inten.putExtra("totalartcount",sportscount);
					startActivity(inten);
					}
				}
			});
		 ladies.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(ladiescount>0){
					Intent inten= new Intent(TPMainActivity.this,TPIdeaMain.class);
					inten.putExtra("articlecategory","Ladies");
					inten.putExtra("totalartcount",ladiescount);
					startActivity(inten);
					}
				}
			});
		 astrology.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(astrologycount>0){
					Intent inten= new Intent(TPMainActivity.this,TPIdeaMain.class);	
					inten.putExtra("articlecategory","Astrology");
					inten.putExtra("totalartcount",astrologycount);
					startActivity(inten);
					}
				}
			});
		 cinema.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(cinemacount>0){
					Intent inten= new Intent(TPMainActivity.this,TPIdeaMain.class);
					inten.putExtra("articlecategory","Cinema");
					inten.putExtra("totalartcount",cinemacount);
					startActivity(inten);
					}
				}
			});
		 politics.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(politicscount>0){
					Intent inten= new Intent(TPMainActivity.this,TPIdeaMain.class);
					inten.putExtra("articlecategory","Politics");
					inten.putExtra("totalartcount",politicscount);
					startActivity(inten);
					}
				}
			});
		 science.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(sciencecount>0){
					Intent inten= new Intent(TPMainActivity.this,TPIdeaMain.class);
					inten.putExtra("articlecategory","Science");
					inten.putExtra("totalartcount",sciencecount);
					startActivity(inten);
					}
				}
			});
		 education.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(educationcount>0){
					Intent inten= new Intent(TPMainActivity.this,TPIdeaMain.class);
					inten.putExtra("articlecategory","Education");
					inten.putExtra("totalartcount",educationcount);
					startActivity(inten);
					}
				}
			});
		 medical.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(medicalcount>0){
					Intent inten= new Intent(TPMainActivity.this,TPIdeaMain.class);
					inten.putExtra("articlecategory","Medical");
					inten.putExtra("totalartcount",medicalcount);
					startActivity(inten);
					}
				}
			});
		 others.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(otherscount>0){
					Intent inten= new Intent(TPMainActivity.this,TPIdeaMain.class);
					inten.putExtra("articlecategory","Others");
					inten.putExtra("totalartcount",otherscount);
					startActivity(inten);
					}
				}
			});
			 // Refresh repeats both network loads. Clearing isServerDown stops an earlier "NO"
			 // from starting CheckListData again when the new fetch fails and no cached endpoint
			 // exists.
			 imgrefresh.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ConnectionDetector cd=new ConnectionDetector(TPMainActivity.this);
					Boolean isInternetPresent = cd.isConnectingToInternet();
					if(isInternetPresent){
						new GetFlashData().execute();
						isServerDown="";
						new ShowEbookPage().execute();
					}
					else{
						Toast.makeText(getApplicationContext(), "No internet connection available",Toast.LENGTH_LONG).show();
					}
					}
			}); 
			 
			 // Opens TPTermsActivity with no extras and no connectivity check.
			 termsconditions.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
					Intent inten= new Intent(TPMainActivity.this,TPTermsActivity.class);
					startActivity(inten);
				}
			});
	}
	/**
	 * Starts the given intent and reports whether it launched; ActivityNotFoundException becomes a
	 * false result instead of a crash.
	 */
	private boolean MyStartActivity(Intent aIntent)
	{
	   boolean onActivity = false;
	   try
	   {
	      startActivity(aIntent);
	       onActivity=true;
	   }
	   catch (ActivityNotFoundException e)
	   {
	     onActivity=false;
	   }
	   return onActivity;
	}
	
	/**
	 * Treats url as a regular expression for Linkify, which prefixes matches with the http scheme,
	 * then replaces the text with an HTML anchor to the same address. Regex metacharacters in url,
	 * such as dots, match more than the literal characters.
	 */
	private static void setAsLink(TextView view, String url) {
	    Pattern p = Pattern.compile(url);
	    Linkify.addLinks(view, p, "http://");
	    view.setText(Html.fromHtml("<a href='http://" + url + "'>" 
	             + "http://" + url + "</a>"));
	}

	/**
	 * Closes the activity directly on back.
	 */
	public void onBackPressed() {
        finish();
	}
	/**
	 * Dismissing the dialog here avoids a leaked-window error when the activity is destroyed while
	 * a load still shows it.
	 */
	public void onDestroy() {
		super.onDestroy();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	/**
	 * Set from Build.VERSION.SDK_INT in onCreate.
	 */
	int currentapiVersion=0;
	/**
	 * Starts at 1 and is set in onCreate before any task runs. A value of 1 selects escaped
	 * Unicode labels; 2 selects converted text with the custom typeface.
	 */
	int currentapiindicator=1;
	// The server answers with entries "Type###count" separated by "@@@".
	public void callWebService() {
		// Cleared first so that a flag left by an earlier call cannot carry into this one.
		webserviceException="";
		try {
	        request = new SoapObject(NAMESPACE, METHOD_NAME2);            
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        envelope.setOutputSoapObject(request);
	        // The endpoint is showEbookPageText. CheckListData is started only when isServerDown
	        // is "NO", and that state means the field holds fetched text or the cached endpoint.
	        HttpTransportSE androidHttpTransport = new HttpTransportSE(showEbookPageText);
	        androidHttpTransport.call(SOAP_ACTION, envelope);
	        // A response that is not a primitive throws ClassCastException, which the catch below
	        // records as "yes".
	        SoapPrimitive response = (SoapPrimitive)envelope.getResponse(); 
	        if(response!=null){
	        	countString = response.toString();
				 if(countString!=null && countString.trim().length()>0){
					 // Example: "Article###12@@@Poetry###5" sets articlecount to 12 and
					 // poetrycount to 5, and every other count keeps its previous value.
					 String[] resultArr = countString.split("@@@");
					 for(int i=0;i<resultArr.length;i++){
						 String[] resultArrInd = resultArr[i].split("###");
						 String typeName=resultArrInd[0];
						 // An entry without "###" throws ArrayIndexOutOfBoundsException, and a
						 // non-numeric count throws NumberFormatException. Both end as "yes", and
						 // the counts parsed before the failure are kept.
						 int typeCount=Integer.parseInt(resultArrInd[1]);
						 // Names are trimmed and compared ignoring case. Unknown names are
						 // skipped, and when a name repeats, its last count wins.
						 if(typeName.trim().equalsIgnoreCase("Article")){
							articlecount=typeCount; 
						 }
						 else if(typeName.trim().equalsIgnoreCase("Poetry")){
							poetrycount=typeCount; 
						 }
						 else if(typeName.trim().equalsIgnoreCase("Review")){
							reviewcount=typeCount; 
						 }
						 else if(typeName.trim().equalsIgnoreCase("Story")){
							storycount=typeCount; 
						 }
						 else if(typeName.trim().equalsIgnoreCase("Novel")){
							novelcount=typeCount; 
						 }
						 else if(typeName.trim().equalsIgnoreCase("Joke")){
							jokecount=typeCount; 
						 }
						 else if(typeName.trim().equalsIgnoreCase("StoryGroup")){
							storyGroupcount=typeCount; 
						 }
						 else if(typeName.trim().equalsIgnoreCase("BigStory")){
							bigStorycount=typeCount; 
						 }
						 else if(typeName.trim().equalsIgnoreCase("HistoryNovel")){
							historyNovelcount=typeCount; 
						 }
						 else if(typeName.trim().equalsIgnoreCase("Literature")){
							literaturecount=typeCount; 
						 }
						 else if(typeName.trim().equalsIgnoreCase("Spiritual")){
							spiritualcount=typeCount; 
						 }
						 else if(typeName.trim().equalsIgnoreCase("Drama")){
							dramacount=typeCount; 
						 }
						 else if(typeName.trim().equalsIgnoreCase("Children")){
							childrencount=typeCount; 
						 }
						 else if(typeName.trim().equalsIgnoreCase("Business")){
							businesscount=typeCount; 
						 }
						 else if(typeName.trim().equalsIgnoreCase("Sports")){
							sportscount=typeCount; 
						 }
						 else if(typeName.trim().equalsIgnoreCase("Ladies")){
							ladiescount=typeCount; 
						 }
						 else if(typeName.trim().equalsIgnoreCase("Astrology")){
							astrologycount=typeCount; 
						 }
						 else if(typeName.trim().equalsIgnoreCase("Cinema")){
							cinemacount=typeCount; 
						 }
						 else if(typeName.trim().equalsIgnoreCase("Politics")){
							politicscount=typeCount; 
						 }
						 else if(typeName.trim().equalsIgnoreCase("Science")){
							sciencecount=typeCount; 
						 }
						 else if(typeName.trim().equalsIgnoreCase("Education")){
							educationcount=typeCount; 
						 }
						 else if(typeName.trim().equalsIgnoreCase("Medical")){
							medicalcount=typeCount; 
						 }
						 else if(typeName.trim().equalsIgnoreCase("Others")){
							otherscount=typeCount; 
						 }
						 else if(typeName.trim().equalsIgnoreCase("Serial")){
							serialcount=typeCount; 
						 }
					 }
					 webserviceException="";
				 }
				 else{
					 webserviceException = "nodata";
				 }
			
		    }
		}
			catch (Exception e) {
				e.printStackTrace();
				webserviceException = "yes";
			}
	}
	
	/**
	 * Sent as the User-Agent header on both plain-HTTP page fetches.
	 */
	private final String USER_AGENT = "Mozilla/5.0";
	/**
	 * Runs on GetFlashData's worker thread and leaves either the page body or the sentinel for
	 * onPostExecute to check.
	 */
	public void callAnnouncement(){
		announcementText = "";
		announcementText = sendGetAnnouncement();
	}
	// HTTP GET request
	public String sendGetAnnouncement()  {
		// Returned unchanged on any exception, timeouts included, so callers test for this
		// sentinel instead of catching exceptions.
		String retstring="EXCEPTIONNNN";
	HttpURLConnection con = null;
	try{
		String url = "http://www.solutions.example/htmlurls/tblputhagamflash.html";
		URL obj = new URL(url);
		con = (HttpURLConnection) obj.openConnection();
		// Three-second limits on connecting and on each read keep a slow server from holding the
		// worker thread for long.
		con.setReadTimeout(3000);
		con.setConnectTimeout(3000);
		// optional default is GET
		con.setRequestMethod("GET");
		//add request header
		con.setRequestProperty("User-Agent", USER_AGENT);
		// getResponseCode sends the request; for an HTTP error status, the getInputStream call
		// after it throws, and the sentinel is returned.
		con.getResponseCode();
		BufferedReader in = new BufferedReader(
		        new InputStreamReader(con.getInputStream()));
		String inputLine;
		StringBuffer response = new StringBuffer();
		// readLine drops line breaks, so a multi-line body comes back joined into a single string.
		while ((inputLine = in.readLine()) != null) {
			response.append(inputLine);
		}
		in.close();
		retstring = response.toString();	
	} catch (java.net.SocketTimeoutException e) {
	} catch (Exception e) {
	} finally {
		// Disconnecting also closes the reader's stream, on every path.
		if (con != null) {
			con.disconnect();
		}
	}
	return  retstring;
	}
	
	/**
	 * Runs on ShowEbookPage's worker thread and leaves either the endpoint text or the sentinel in
	 * the field that callWebService later uses as its URL.
	 */
	public void callShowEbookPage(){
		showEbookPageText = "";
		showEbookPageText = sendShowEbookPage();
	}
	// HTTP GET request
	public String sendShowEbookPage()  {
		// Follows the same sentinel contract as sendGetAnnouncement; ShowEbookPage treats the
		// sentinel like a blank body and falls back to the cached endpoint.
		String retstring="EXCEPTIONNNN";
	HttpURLConnection con = null;
	try{
		String url = "http://www.solutions.example/htmlurls/ShowEBookButton.html";
		URL obj = new URL(url);
		con = (HttpURLConnection) obj.openConnection();
		// optional default is GET
		con.setReadTimeout(3000);
		con.setConnectTimeout(3000);
		con.setRequestMethod("GET");
		//add request header
		con.setRequestProperty("User-Agent", USER_AGENT);
		// Sends the request; an HTTP error status makes the following getInputStream throw, which
		// leaves the sentinel in place.
		con.getResponseCode();
		BufferedReader in = new BufferedReader(
		        new InputStreamReader(con.getInputStream()));
		String inputLine;
		StringBuffer response = new StringBuffer();
		// Lines are joined without separators. Surrounding whitespace is trimmed when the text is
		// compared in ShowEbookPage, but not when it is stored as the endpoint.
		while ((inputLine = in.readLine()) != null) {
			response.append(inputLine);
		}
		in.close();
		retstring = response.toString();	
	} catch (java.net.SocketTimeoutException e) {
	} catch (Exception e) {
	} finally {
		// Disconnecting also closes the reader's stream, on every path.
		if (con != null) {
			con.disconnect();
		}
	}
	return  retstring;
	}
}
