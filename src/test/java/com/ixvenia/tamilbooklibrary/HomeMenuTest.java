/*
 * Drives the home screen and the screens it opens, on top of ScreenTest's server and task queue.
 * Each click is followed by next(), which reads the intent the click started, so the check applies
 * to that click alone. Launch counting is tested by building many HomeActivity instances. The
 * daily notification is tested without waiting on the alarm: dailyAlarm calls the receiver and the
 * job service directly with the intent the alarm holds. Stored article counts in shared
 * preferences decide whether a notification is posted.
 */
package com.ixvenia.tamilbooklibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The home screen and what it opens, and the daily notification. */
public class HomeMenuTest extends ScreenTest {
    /**
     * Shared texts must end with this store page, and the rate link must end on it when the market
     * address cannot be opened.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.ixvenia.tamilbooklibrary";

    @Test
    public void menuEntriesOpenTheirScreensAndBackAsksFirst() {
        HomeActivity home = open(HomeActivity.class);
        // Each row holds an icon id, its label id and the screen both must start, so a menu entry
        // works whether its picture or its text is tapped.
        Object[][] entries = {
                {R.id.button1, R.id.TextViewFirst, MainActivity.class},
                {R.id.button2, R.id.TextViewSecond, TPHomeActivity.class},
                {R.id.button3, R.id.TextViewThird, MyAuthorMain.class},
                {R.id.button4, R.id.TextViewFour, MyEventMain.class},
                {R.id.button4sub, R.id.TextViewFourSub, GeneralContestActivity.class},
                {R.id.imgTerms, R.id.termsconditions, TermsActivity.class},
                {R.id.imgFaq, R.id.faq, FaqActivity.class},
                {R.id.imgAbout, R.id.TextViewSeven, AboutApp.class}};
        for (Object[] entry : entries) {
            // i = 0 clicks the icon and i = 1 the label; next() takes each started intent off the
            // queue, so a second click cannot pass on the first one's intent.
            for (int i = 0; i < 2; i++) {
                click(home, (Integer) entry[i]);
                assertEquals(((Class<?>) entry[2]).getName(), next(home).getComponent().getClassName());
            }
        }

        assertEquals("சிறுகதைப் போட்டி 2019 - உங்கள் படைப்புகளை அனுப்புங்கள்", text(home, R.id.TextView07));
        // The contest banner text is itself clickable and opens the contest page address as intent
        // data.
        click(home, R.id.TextView07);
        assertEquals("http://www.booklibrary.example/htmlurls/TBLContest2019.html", next(home).getDataString());

        // Back does not finish at once but shows a confirmation dialog; the activity is finishing
        // only after its positive button is pressed and idle() has run the posted work.
        home.onBackPressed();
        AlertDialog closing = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Closing Application", shadowOf(closing).getTitle().toString());
        closing.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void shareRatePublishAndAdvertOpenTheirPages() {
        HomeActivity home = open(HomeActivity.class);
        // Both the share icon and the TextViewFive label start a chooser; the actual send intent
        // is wrapped inside it under EXTRA_INTENT.
        for (int id : new int[] {R.id.imgShare, R.id.TextViewFive}) {
            click(home, id);
            Intent chooser = next(home);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
        }
        // Views are named by resource name and resolved with getIdentifier; page[0] and page[1]
        // are the icon and intro ids, and page[2] is the file both must open under htmlurls.
        String[][] pages = {{"imgPublish", "publishintro", "tblcuspubself.html"}, {"imgAdvert", "advertintro", "tbladvertisementinfo.html"}};
        for (String[] page : pages) {
            for (int i = 0; i < 2; i++) {
                click(home, home.getResources().getIdentifier(page[i], "id", home.getPackageName()));
                assertEquals("http://www.booklibrary.example/htmlurls/" + page[2], next(home).getDataString());
            }
        }

        click(home, R.id.imgRate);
        assertEquals("market://details?id=com.ixvenia.tamilbooklibrary", next(home).getDataString());
        // With checkActivities on, starting an intent that nothing resolves throws
        // ActivityNotFoundException. Only the web store address gets a resolving activity, so
        // TextViewSix must end on STORE, not on the market address.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser.example";
        browser.activityInfo.name = "browser.example.Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE)), browser);
        click(home, R.id.TextViewSix);
        assertEquals(STORE, next(home).getDataString());
    }

    @Test
    public void ratingPromptComesOnTheTwentiethLaunch() {
        // Each buildActivity creates a fresh instance, so the launch count has to persist outside
        // the activity; launches 1 to 19 show no dialog.
        for (int launch = 1; launch < 20; launch++) {
            Robolectric.buildActivity(HomeActivity.class).setup();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The twentieth launch is the first that shows the rating dialog.
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals("Rate this app", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void authorsListOpensAnAuthor() {
        MyAuthorMain authors = open(MyAuthorMain.class);
        // Five authors are listed; row 3 opens MyAuthorActual, whose picture is checked by the
        // drawable resource it was created from.
        assertEquals(5, rows(authors));
        clickRow(authors, 3);
        MyAuthorActual kalki = open(next(authors));
        assertEquals("கல்கி", text(kalki, R.id.txtBookName));
        assertTrue(text(kalki, R.id.txtBookShortText).startsWith("கல்கி கிருஷ்ணமூர்த்தி"));
        assertEquals(R.drawable.kalki, shadowOf(((ImageView) kalki.findViewById(R.id.imgBook)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void eventsListTheFeedOrSayNoneOrNeedTheNetwork() {
        // The event list comes from the server's feed, two events here, and is read through the
        // list adapter.
        MyEventMain events = open(MyEventMain.class);
        assertEquals(2, rows(events));
        assertEquals("சென்னை புத்தகக் காட்சி", rowText(events, 0, R.id.txtEventName));
        assertEquals("எங்கே: வ.உ.சி. பூங்கா, ஈரோடு", rowText(events, 1, R.id.txtEventWhere));

        // A feed whose body is a byte-order mark followed by NONE gives an empty list and an
        // alert, not a row.
        server.setPage("/htmlurls/tbleventlist.txt", "\uFEFFNONE");
        assertEquals(0, rows(open(MyEventMain.class)));
        assertEquals("No Event data Available Currently.", alert());

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen shows a toast and the list is not filled.
        shadowOf(network).setActiveNetworkInfo(null);
        open(MyEventMain.class);
        assertEquals("Internet Connection Required!", toast());
    }

    @Test
    public void contestPageLoadsAndShares() {
        // The contest screen loads a fixed page into its WebView, and its share text ends with
        // that same address.
        GeneralContestActivity contest = open(GeneralContestActivity.class);
        String page = "http://www.publisher.example/htmlurls/TBLContest2019.html";
        assertEquals(page, shadowOf((WebView) contest.findViewById(R.id.webView)).getLastLoadedUrl());
        click(contest, R.id.imgShare);
        Intent share = next(contest).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(page));
    }

    @Test
    public void termsFaqAndAboutShowTheirTexts() {
        // Only the opening of each static text is compared, so later edits to the texts do not
        // break this test.
        assertTrue(text(open(TermsActivity.class), R.id.txtFaq2).startsWith("This App is 100% Free."));
        assertTrue(text(open(TPTermsActivity.class), R.id.txtFaq2).startsWith("This ELibrary is 100% Free."));
        assertTrue(text(open(FaqActivity.class), R.id.txtFaq7).startsWith("7. I am a Tamil Writer"));
        assertTrue(text(open(AboutApp.class), R.id.txtAbout).startsWith("Tamil Book Library is an eBook Library"));
    }

    /**
     * Fires the daily alarm as the host does, then runs the job that the receiver enqueued. The host
     * may stop the job once onHandleWork returns, so nothing else is run after it.
     */
    private static void dailyAlarm(HomeActivity home) {
        // peekNextScheduledAlarm leaves the alarm scheduled, so dailyAlarm can be called again and
        // again in one test.
        AlarmManager alarms = (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);
        Intent fired = shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent();
        // The receiver runs first, as it does when the alarm fires; the job is then built as a
        // service with the same intent and its work method is called directly.
        new AlarmOReceiver().onReceive(home, fired);
        Robolectric.buildService(AlarmOService.class, fired).create().get().onHandleWork(fired);
    }

    @Test
    public void dailyJobNotifiesOnlyWhenArticlesGrew() {
        // The first run only records the server's counts, story count 3, and posts nothing; a
        // second run with unchanged counts posts nothing either.
        HomeActivity home = open(HomeActivity.class);
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // The same preference file the app keeps its counts in.
        SharedPreferences prefs = home.getSharedPreferences("TBLEBOOKLIBRARYYOSOFT", Context.MODE_PRIVATE);

        dailyAlarm(home);
        assertEquals(0, shadowOf(notifications).size());
        assertEquals(3, prefs.getInt("storycountAlarm", -1));

        dailyAlarm(home);
        assertEquals(0, shadowOf(notifications).size());

        // Setting the stored poetry count to 1, below the server's 2, makes the next run see
        // growth: it posts one notification and stores 2.
        prefs.edit().putInt("poetrycountAlarm", 1).commit();
        dailyAlarm(home);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(HomeActivity.ANDROID_CHANNEL_ID, notification.getChannelId());
        assertEquals("New Article Published in Ebook Section", shadowOf(notification).getContentText().toString());
        // The notification opens HomeActivity when tapped.
        assertEquals(HomeActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(2, prefs.getInt("poetrycountAlarm", -1));
        assertNull("the e-book screen's first-run flag stays unset", prefs.getString("FIRSTTIMENEWICON", null));
    }
}
