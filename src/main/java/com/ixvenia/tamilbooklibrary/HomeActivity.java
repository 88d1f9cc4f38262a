/*
 * Builds the app's home screen. onCreate loads a banner ad and an interstitial ad, sets up the
 * rating prompt, fills the labels with Tamil text, opens the bundled database, and wires each
 * label and icon to a screen, a web page, the store listing or a share sheet. Several feature
 * entries share one interstitial: they show it first and start their screen once it closes, or
 * start the screen at once when no ad is ready. When the device is connected, a background task
 * fetches a contest line and shows it, with its link, in TextView07. Every onStart reschedules a
 * daily 05:00 broadcast alarm, and the database is closed on a confirmed exit or in onDestroy.
 */
package com.ixvenia.tamilbooklibrary;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.tjeannin.apprate.AppRate;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Views, the interstitial, the database handler and the contest strings live in fields, so the
 * listeners and the AsyncTask created in onCreate can still reach them after onCreate returns.
 */
public class HomeActivity extends Activity {
    String countString = "";
    ConnectionDetector cd = new ConnectionDetector(this);
    Boolean isInternetPresent;
    /**
     * Created and opened in onCreate, then closed in the Yes branch of onBackPressed and again in
     * onDestroy.
     */
    TamilWriterDatabaseHandler db;
    HashMap hm;
    ImageView imgTerms, imgFaq;
    /**
     * Label views looked up in onCreate; most have a matching ...Text string field whose Tamil
     * content is set in the instance initializer.
     */
    TextView TextViewFirst, TextViewSecond, TextViewThird, TextViewFour,
            TextViewFourSub, TextViewWelcome, TextViewFirstCom,
            TextViewSecondCom, TextViewThirdCom, TextViewFourCom,
            TextViewFourComSub, TextViewFiveCom, TextViewFive, TextViewSix,
            TextViewSixCom, TextViewSeven, TextViewSevenCom, termsconditions,
            TextViewPublish, TextViewAdvert, txtPublishIntro, txtAdvertIntro;

    TextView termsconditionsCom, faqCom;
    LinearLayout line2;
    ImageView button1, button2, button3, button4, button4sub;
    /**
     * One interstitial, loaded once in onCreate and shared by every gated entry. Its listener is
     * replaced on each click, so the screen opened after the ad closes belongs to the most recent
     * click.
     */
    private InterstitialAd mInterstitial;
	TextView TextView07;

    boolean isError=false;
    String announcementText = "";

    @Override
    public void onResume() {
        super.onResume();


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.homescreen);

        AdView av = (AdView) findViewById(R.id.adView);
        AdRequest ar = new AdRequest.Builder().build();
        // If the layout already gives the banner a banner-type size and a non-empty unit id, it
        // loads as configured. Otherwise it gets SMART_BANNER and a unit id in code first, so it
        // never loads without both.
        if (av.getAdSize() != null && (av.getAdSize() == AdSize.BANNER || av.getAdSize() == AdSize.SMART_BANNER) && av.getAdUnitId() != null && av.getAdUnitId().length() > 0) {
            av.loadAd(ar);
        } else {
            av.setAdSize(AdSize.SMART_BANNER);
            av.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            av.loadAd(ar);
        }
        AppRate app = new AppRate(HomeActivity.this);
        // Asks for a rating once the app has been launched 20 times, with no minimum number of
        // days, and not if the app has crashed.
        app.setShowIfAppHasCrashed(false).setMinDaysUntilPrompt(0).setMinLaunchesUntilPrompt(20).init();


        // Loaded only here. Later clicks just check isLoaded, so until this load finishes those
        // clicks open their screens without an ad.
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

        mInterstitial.loadAd(new AdRequest.Builder().build());
		TextView07 = (TextView) findViewById(R.id.TextView07);
        button1 = (ImageView) findViewById(R.id.button1);
        button2 = (ImageView) findViewById(R.id.button2);
        button3 = (ImageView) findViewById(R.id.button3);
        button4 = (ImageView) findViewById(R.id.button4);
        imgAbout = (ImageView) findViewById(R.id.imgAbout);
        imgShare = (ImageView) findViewById(R.id.imgShare);
        imgRate = (ImageView) findViewById(R.id.imgRate);
        imgTerms = (ImageView) findViewById(R.id.imgTerms);
        imgFaq = (ImageView) findViewById(R.id.imgFaq);
        imgPublish = (ImageView) findViewById(R.id.imgPublish);
        imgAdvert = (ImageView) findViewById(R.id.imgAdvert);
        button4sub = (ImageView) findViewById(R.id.button4sub);

        TextViewFirst = (TextView) findViewById(R.id.TextViewFirst);
        TextViewSecond = (TextView) findViewById(R.id.TextViewSecond);
        TextViewThird = (TextView) findViewById(R.id.TextViewThird);
        TextViewFour = (TextView) findViewById(R.id.TextViewFour);
        TextViewFourSub = (TextView) findViewById(R.id.TextViewFourSub);
        TextViewWelcome = (TextView) findViewById(R.id.TextViewWelcome);
        TextViewFirstCom = (TextView) findViewById(R.id.TextViewFirstCom);
        TextViewSecondCom = (TextView) findViewById(R.id.TextViewSecondCom);
        TextViewThirdCom = (TextView) findViewById(R.id.TextViewThirdCom);
        TextViewFourCom = (TextView) findViewById(R.id.TextViewFourCom);
        TextViewFourComSub = (TextView) findViewById(R.id.TextViewFourComSub);
        TextViewFiveCom = (TextView) findViewById(R.id.TextViewFiveCom);
        TextViewFive = (TextView) findViewById(R.id.TextViewFive);
        TextViewSix = (TextView) findViewById(R.id.TextViewSix);
        TextViewSixCom = (TextView) findViewById(R.id.TextViewSixCom);
        TextViewSeven = (TextView) findViewById(R.id.TextViewSeven);
        TextViewSevenCom = (TextView) findViewById(R.id.TextViewSevenCom);
        termsconditionsCom = (TextView) findViewById(R.id.termsconditionsCom);
        faqCom = (TextView) findViewById(R.id.faqCom);
        TextViewPublish = (TextView) findViewById(R.id.publishCom);
        TextViewAdvert = (TextView) findViewById(R.id.advertCom);
        txtPublishIntro = (TextView) findViewById(R.id.publishintro);
        txtAdvertIntro = (TextView) findViewById(R.id.advertintro);
        // Connectivity is checked once, at creation. The result is used only below, to decide
        // whether the contest task runs.
        ConnectionDetector cd = new ConnectionDetector(this);
        Boolean isInternetPresent = cd.isConnectingToInternet();

        termsconditions = (TextView) findViewById(R.id.termsconditions);

        txtFaq = (TextView) findViewById(R.id.faq);
        // SDK 16 or above gives indicator 1, and the labels get Unicode Tamil as is. SDK 15 or
        // lower gives 2, which turns on the bundled font and convertTamilString below.
        currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
            currentapiindicator = 1;
        else
            currentapiindicator = 2;

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O, so older versions skip this block
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel = new NotificationChannel(ANDROID_CHANNEL_ID,
                    ANDROID_CHANNEL_NAME, importance);
            notificationChannel.setLightColor(Color.GRAY);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The font is loaded on every version but applied only when currentapiindicator is above
        // 1.
        Typeface face = Typeface.createFromAsset(getAssets(),
                "fonts/Bamini.ttf");

        if (currentapiindicator > 1) {
			TextView07.setTypeface(face);
            TextViewFirst.setTypeface(face);
            TextViewSecond.setTypeface(face);
            TextViewThird.setTypeface(face);
            TextViewFour.setTypeface(face);
            TextViewFourSub.setTypeface(face);
            TextViewWelcome.setTypeface(face);
            TextViewFirstCom.setTypeface(face);
            TextViewSecondCom.setTypeface(face);
            TextViewThirdCom.setTypeface(face);
            TextViewFourCom.setTypeface(face);
            TextViewFourComSub.setTypeface(face);
            TextViewFiveCom.setTypeface(face);
            TextViewFive.setTypeface(face);
            TextViewSix.setTypeface(face);
            TextViewSixCom.setTypeface(face);
            TextViewSeven.setTypeface(face);
            TextViewSevenCom.setTypeface(face);
            termsconditionsCom.setTypeface(face);
            faqCom.setTypeface(face);
            txtPublishIntro.setTypeface(face);
            txtAdvertIntro.setTypeface(face);
            TextViewPublish.setTypeface(face);
            TextViewAdvert.setTypeface(face);


        }
        TamilFontUtil tfUtil = new TamilFontUtil();

        // Both branches fill the same labels with the same strings. Only the old-API branch passes
        // them through convertTamilString, to match the Bamini typeface set above.
        if (currentapiindicator > 1) {
            TextViewFirst
                    .setText(tfUtil
                            .convertTamilString("பி.டி.எஃப் புத்தகமாக தரவிறக்கி படிக்க"));
            TextViewSecond.setText(tfUtil
                    .convertTamilString("இ-புத்தகமாக படிக்க"));
            TextViewThird.setText(tfUtil
                    .convertTamilString("எழுத்தாளரை அறிந்துகொள்ளுங்கள்"));
            TextViewFour.setText(tfUtil
                    .convertTamilString("தமிழ் நிகழ்ச்சிகள்"));
            TextViewFourSub.setText(tfUtil.convertTamilString("போட்டிகள்"));

            TextViewWelcome.setText(tfUtil
                    .convertTamilString(TextViewWelcomeText));

            TextViewFirstCom.setText(tfUtil
                    .convertTamilString(TextViewFirstComText));
            TextViewSecondCom.setText(tfUtil
                    .convertTamilString(TextViewSecondComText));
            TextViewThirdCom.setText(tfUtil
                    .convertTamilString(TextViewThirdComText));
            TextViewFourCom.setText(tfUtil
                    .convertTamilString(TextViewFourComText));
            TextViewFourComSub.setText(tfUtil
                    .convertTamilString(TextViewFourComSubText));
            TextViewFiveCom.setText(tfUtil
                    .convertTamilString(TextViewFiveComText));

            TextViewFive.setText(tfUtil.convertTamilString(TextViewFiveText));

            TextViewSix.setText(tfUtil.convertTamilString(TextViewSixText));

            TextViewSixCom.setText(tfUtil
                    .convertTamilString(TextViewSixComText));
            TextViewSeven
                    .setText(tfUtil.convertTamilString(TextViewSevenText));
            TextViewSevenCom.setText(tfUtil
                    .convertTamilString(TextViewSevenComText));

            termsconditionsCom.setText(tfUtil
                    .convertTamilString(termsconditionsComText));

            faqCom.setText(tfUtil.convertTamilString(faqComText));

            txtPublishIntro.setText(tfUtil
                    .convertTamilString(pubText));
            txtAdvertIntro.setText(tfUtil
                    .convertTamilString(advertText));


            TextViewPublish.setText(tfUtil.convertTamilString(pubComText));
            TextViewAdvert.setText(tfUtil.convertTamilString(advertComText));
        } else {
            TextViewFirst.setText("பி.டி.எஃப் புத்தகமாக தரவிறக்கி படிக்க");
            TextViewSecond.setText("இ-புத்தகமாக படிக்க");
            TextViewThird.setText("எழுத்தாளரை அறிந்துகொள்ளுங்கள்");
            TextViewFour.setText("தமிழ் நிகழ்ச்சிகள்");
            TextViewFourSub.setText("போட்டிகள்");

            TextViewWelcome.setText(TextViewWelcomeText);

            TextViewFirstCom.setText(TextViewFirstComText);
            TextViewSecondCom.setText(TextViewSecondComText);
            TextViewThirdCom.setText(TextViewThirdComText);
            TextViewFourCom.setText(TextViewFourComText);
            TextViewFourComSub.setText(TextViewFourComSubText);
            TextViewFiveCom.setText(TextViewFiveComText);

            TextViewFive.setText(TextViewFiveText);

            TextViewSix.setText(TextViewSixText);

            TextViewSixCom.setText(TextViewSixComText);
            TextViewSeven.setText(TextViewSevenText);
            TextViewSevenCom.setText(TextViewSevenComText);

            termsconditionsCom.setText(termsconditionsComText);

            faqCom.setText(faqComText);

            txtPublishIntro.setText(pubText);
            txtAdvertIntro.setText(advertText);


            TextViewPublish.setText(pubComText);
            TextViewAdvert.setText(advertComText);

        }

        // The database must be created and opened before the screen carries on. A failed create
        // throws an Error that ends the app, and an SQLException from opening is rethrown
        // unchanged.
        db = new TamilWriterDatabaseHandler(this);
        try {

            db.createDataBase();
        } catch (IOException ioe) {

            throw new Error("Unable to create database");

        }

        try {

            db.openDataBase();

        } catch (SQLException sqle) {

            throw sqle;

        }


        // Uses the local result from above, unboxed. When offline no fetch runs, so TextView07
        // keeps whatever state the layout gave it.
        if(isInternetPresent)
        {
            new ShortStoryContest().execute();
        }

        // This label opens MainActivity directly, without the interstitial that button1 uses for
        // the same screen.
        TextViewFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {


                Intent inten = new Intent(getBaseContext(),
                        MainActivity.class);
                startActivity(inten);


            }
        });

        TextViewSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Gating pattern repeated in the entries below: a ready ad is shown and the target
                // starts from onAdClosed; otherwise the target starts at once. The listener is set
                // on each click, after show, so it names this click's target.
                if (mInterstitial.isLoaded()) {
                    mInterstitial.show();
                } else {
                    Intent inten = new Intent(getBaseContext(),
                            TPHomeActivity.class);
                    startActivity(inten);

                }
                mInterstitial.setAdListener(new AdListener() {


                    @Override
                    public void onAdClosed() {

                        Intent inten = new Intent(getBaseContext(),
                                TPHomeActivity.class);
                        startActivity(inten);

                    }


                });


            }
        });

        TextViewThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mInterstitial.isLoaded()) {
                    mInterstitial.show();
                } else {
                    Intent inten = new Intent(getBaseContext(),
                            MyAuthorMain.class);
                    startActivity(inten);

                }

                mInterstitial.setAdListener(new AdListener() {


                    @Override
                    public void onAdClosed() {

                        Intent inten = new Intent(getBaseContext(),
                                MyAuthorMain.class);
                        startActivity(inten);

                    }


                });


            }
        });

        TextViewFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mInterstitial.isLoaded()) {
                    mInterstitial.show();
                } else {
                    Intent inten = new Intent(getBaseContext(),
                            MyEventMain.class);

                    startActivity(inten);
                }
                mInterstitial.setAdListener(new AdListener() {


                    @Override
                    public void onAdClosed() {

                        Intent inten = new Intent(getBaseContext(),
                                MyEventMain.class);

                        startActivity(inten);


                    }


                });


            }
        });
        TextViewFourSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mInterstitial.isLoaded()) {
                    mInterstitial.show();
                } else {
                    Intent inten = new Intent(getBaseContext(),
                            GeneralContestActivity.class);

                    startActivity(inten);
                }
                mInterstitial.setAdListener(new AdListener() {


                    @Override
                    public void onAdClosed() {

                        Intent inten = new Intent(getBaseContext(),
                                GeneralContestActivity.class);

                        startActivity(inten);


                    }


                });


            }
        });
        // Opens the publishing info page through ACTION_VIEW with the browsable category, so a
        // browser or another app that accepts the link handles it.
        txtPublishIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri
                        .parse("http://www.booklibrary.example/htmlurls/tblcuspubself.html"));
                startActivity(intent);


            }
        });
        txtAdvertIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri
                        .parse("http://www.booklibrary.example/htmlurls/tbladvertisementinfo.html"));
                startActivity(intent);


            }
        });
        // These icons do what their text twins do.
        button4sub.setOnClickListener(v -> TextViewFourSub.performClick());
        imgPublish.setOnClickListener(v -> txtPublishIntro.performClick());
        imgAdvert.setOnClickListener(v -> txtAdvertIntro.performClick());

        // The label and imgTerms both open TermsActivity. In the same way, txtFaq and imgFaq both
        // open FaqActivity.
        termsconditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent inten = new Intent(getBaseContext(),
                        TermsActivity.class);
                startActivity(inten);

            }
        });
        txtFaq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent inten = new Intent(getBaseContext(),
                        FaqActivity.class);
                startActivity(inten);

            }
        });
        TextViewSeven.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(HomeActivity.this, AboutApp.class);
                startActivity(i);
            }
        });

        // Built before any click can happen. The rate fallback and the share text both read it at
        // click time.
        marketLink = "https://play.google.com/store/apps/details?id="
                + getPackageName();

        // Tries the store app's market: URI first, then the web listing in marketLink, and shows a
        // toast only when both fail. MyStartActivity turns a missing handler into false.
        TextViewSix.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id="
                        + getPackageName()));
                if (!MyStartActivity(intent)) {
                    intent.setData(Uri.parse(marketLink));
                    if (!MyStartActivity(intent)) {
                        Toast.makeText(
                                HomeActivity.this,
                                "Could not open Android market, please install the Google Play Store app.",
                                Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });

        TextViewFive.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent sharingIntent = new Intent(
                        android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "Tamil Book Library App on Google Play \n"
                        + marketLink;
                sharingIntent
                        .putExtra(
                                android.content.Intent.EXTRA_SUBJECT,
                                "Tamil Book Library - Get Tamil PDF Books free now in your Android Device");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                        shareBody);
                // Shares plain text containing marketLink. createChooser makes the user pick the
                // target app every time.
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });

        // The icon buttons repeat the label entries and go through the interstitial gate, button1
        // included.
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mInterstitial.isLoaded()) {
                    mInterstitial.show();
                } else {
                    Intent inten = new Intent(getBaseContext(),
                            MainActivity.class);

                    startActivity(inten);
                }
                mInterstitial.setAdListener(new AdListener() {


                    @Override
                    public void onAdClosed() {

                        Intent inten = new Intent(getBaseContext(),
                                MainActivity.class);

                        startActivity(inten);


                    }


                });


            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {


                if (mInterstitial.isLoaded()) {
                    mInterstitial.show();
                } else {
                    Intent inten = new Intent(getBaseContext(),
                            TPHomeActivity.class);

                    startActivity(inten);
                }
                mInterstitial.setAdListener(new AdListener() {


                    @Override
                    public void onAdClosed() {

                        Intent inten = new Intent(getBaseContext(),
                                TPHomeActivity.class);

                        startActivity(inten);


                    }


                });


            }
        });

        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {


                if (mInterstitial.isLoaded()) {
                    mInterstitial.show();
                } else {
                    Intent inten = new Intent(getBaseContext(),
                            MyAuthorMain.class);

                    startActivity(inten);
                }
                mInterstitial.setAdListener(new AdListener() {


                    @Override
                    public void onAdClosed() {

                        Intent inten = new Intent(getBaseContext(),
                                MyAuthorMain.class);

                        startActivity(inten);


                    }


                });


            }
        });

        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mInterstitial.isLoaded()) {
                    mInterstitial.show();
                } else {
                    Intent inten = new Intent(getBaseContext(),
                            MyEventMain.class);

                    startActivity(inten);
                }
                mInterstitial.setAdListener(new AdListener() {


                    @Override
                    public void onAdClosed() {

                        Intent inten = new Intent(getBaseContext(),
                                MyEventMain.class);

                        startActivity(inten);


                    }


                });


            }
        });


        imgTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent inten = new Intent(getBaseContext(),
                        TermsActivity.class);
                startActivity(inten);

            }
        });
        imgFaq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent inten = new Intent(getBaseContext(),
                        FaqActivity.class);
                startActivity(inten);

            }
        });
        imgAbout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(HomeActivity.this, AboutApp.class);
                startActivity(i);
            }
        });

        // Recomputes the same value as before the label listeners, so the icon listeners share an
        // identical link.
        marketLink = "https://play.google.com/store/apps/details?id="
                + getPackageName();

        imgRate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id="
                        + getPackageName()));
                if (!MyStartActivity(intent)) {
                    intent.setData(Uri.parse(marketLink));
                    if (!MyStartActivity(intent)) {
                        Toast.makeText(
                                HomeActivity.this,
                                "Could not open Android market, please install the Google Play Store app.",
                                Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });


        imgShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent sharingIntent = new Intent(
                        android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "Tamil Book Library App on Google Play \n"
                        + marketLink;
                sharingIntent
                        .putExtra(
                                android.content.Intent.EXTRA_SUBJECT,
                                "Tamil Book Library - Get Tamil PDF Books free now in your Android Device");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                        shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });
		
		TextView07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The click does nothing if the URL is blank or its scheme is not http or https,
                // for example an ftp: value. showcontesturl starts empty and only the contest task
                // sets it.
                if (showcontesturl != null && showcontesturl.trim().length() > 0) {
                    Uri contestUri = Uri.parse(showcontesturl);
                    String scheme = contestUri.getScheme();
                    if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(contestUri);
                        startActivity(intent);
                    }

                }
            }
        });

        // Runtime permission checks exist only from Android M. Below that the install-time grant
        // applies and nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean writeexternal = checkPermission();
            if (!writeexternal) {

                requestPermission();
            }

        }
    }

    private static final int PERMISSION_REQUEST_CODE = 200;

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is already granted to the application context.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {

            return false;
        }
    }

    private void requestPermission() {
        // Requests the single permission under PERMISSION_REQUEST_CODE. The system shows its
        // dialog asynchronously, so this returns at once and the answer arrives in
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }


                break;
        }
    }

    /**
     * Shows a two-button dialog. Proceed runs okListener; Cancel has a null listener, so it only
     * dismisses the dialog.
     */
    private void showMessageOKCancel(String message, String title, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(HomeActivity.this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Proceed", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();

    }

    /**
     * A missing handler becomes false instead of an ActivityNotFoundException. Any other exception
     * still propagates.
     */
    private boolean MyStartActivity(Intent aIntent) {
        try {
            startActivity(aIntent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action with a confirmation dialog. Only Yes finishes the
        // activity; No just dismisses the dialog.
        new AlertDialog.Builder(this).setIcon(R.drawable.success)
                .setTitle("Closing Application")

                .setMessage("Are you sure you want to close the application?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The database is closed on a confirmed exit, just before finish, and on any
                        // other way out in onDestroy.
                        db.close();

                        HomeActivity.this.finish();


                    }

                }).setNegativeButton("No", null).show();
    }

    /**
     * Contest state shared between the background fetch and onPostExecute: the raw reply, the
     * label text, and the link read by TextView07's click listener.
     */
    String showcontestdetail = "", showcontesttext = "", showcontesturl = "";

    int urlpreferred = 0;
    /**
     * Runs on the AsyncTask's worker thread. AsyncTask guarantees that onPostExecute, on the main
     * thread, sees the string assigned here.
     */
    public void callShortStoryContest() {
        showcontestdetail="";
        showcontestdetail=sendShortStoryContest();

    }

    /**
     * Fetches the contest reply with a GET and one-second connect and read timeouts. Any failure
     * returns the sentinel EXCEPTIONNNN, including a timeout or an error status that makes
     * getInputStream throw.
     */
    public String sendShortStoryContest()
    {
        String retstring="EXCEPTIONNNN";
        HttpURLConnection con = null;
        try{
            String url = "http://www.booklibrary.example/htmlurls/ShortStoryContest.html";
            URL obj = new URL(url);


            con = (HttpURLConnection) obj
                    .openConnection();

            con.setReadTimeout(1000);
            con.setConnectTimeout(1000);
            con.setRequestMethod("GET");
            con.setRequestProperty("User-Agent", USER_AGENT);
            // Sends the request and reads the status before the body stream is opened.
            con.getResponseCode();

            BufferedReader in = new BufferedReader(new InputStreamReader(
                    con.getInputStream()));
            String inputLine;
            // Line breaks are dropped, so a reply of a on one line and b on the next becomes ab.
            StringBuffer response = new StringBuffer();
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();
            retstring = response.toString();

        } catch (SocketTimeoutException e)
        {
            retstring="EXCEPTIONNNN";
        }
        catch (Exception e) {
            retstring="EXCEPTIONNNN";
        } finally {
            // Disconnecting also closes the reader's stream, on every path.
            if (con != null) {
                con.disconnect();
            }
        }
        // Callers can spot failure only by comparing with EXCEPTIONNNN. onPostExecute does this
        // after trimming, ignoring case.
        return retstring;
    }
    private final String USER_AGENT = "Mozilla/5.0";



    /**
     * Fetches the contest line off the main thread, then updates TextView07 on it. onCreate starts
     * it only when connected.
     */
    public class ShortStoryContest extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... params) {
            callShortStoryContest();
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            // There are three outcomes. An empty reply or the sentinel hides TextView07, NONE
            // leaves it as it is, and anything else is parsed and shown.
            if(showcontestdetail!=null&&showcontestdetail.trim().length()>0&&!showcontestdetail.trim().equalsIgnoreCase("EXCEPTIONNNN"))
            {
                if(!showcontestdetail.trim().equalsIgnoreCase("NONE"))
                {
                    try{
                        // Response holds the contest text followed by its URL, separated by '#'
                        StringTokenizer stt = new StringTokenizer(showcontestdetail, "#####");
                        // Each '#' counts as a delimiter and empty tokens are skipped, so
                        // abc#####xyz gives abc, then xyz. A reply with no '#' has one token, so
                        // the second nextToken throws and the catch clears both strings.
                        if(stt.hasMoreTokens())
                        {
                            showcontesttext = stt.nextToken();
                            showcontesturl = stt.nextToken();
                        }

                    }
                    catch(Exception ex)
                    {
                        showcontesttext="";
                        showcontesturl="";
                    }
                    TamilFontUtil tfUtil = new TamilFontUtil();
                    // TextView07 is shown only when the parsed text is not blank. On old APIs the
                    // text is converted, as the fixed labels are.
                    if(showcontesttext!=null&&showcontesttext.trim().length()>0)
                    {
                        if(currentapiindicator>1){
                            TextView07.setText(tfUtil.convertTamilString(showcontesttext));}
                        else{
                            TextView07.setText(showcontesttext);}
                        TextView07.setVisibility(View.VISIBLE);



                    }



                }
            }
            else
            {

                TextView07.setText("");
                TextView07.setVisibility(View.GONE);



            }
        }
    }


    HttpURLConnection connection = null;

    /**
     * Sends a HEAD request and returns true only for status 200. A bad URL or any I/O failure
     * returns false, including the 10-second connect or 5-second read timeout. It blocks, so it
     * must not run on the main thread.
     */
    public boolean checkifEbookToBeEnabled() {
        boolean enableebook = false;
        try {
            URL u = new URL(url1);
            connection = (HttpURLConnection) u.openConnection();
            connection.setReadTimeout(5000);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("HEAD");
            if (connection.getResponseCode() == 200) {
                enableebook = true;
            }
        } catch (MalformedURLException e) {
            return false;
        } catch (IOException e) {
            return false;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
        return enableebook;
    }

    String url1 = "http://www.booklibrary.example/htmlurls/enabletblebook.html";
    /**
     * currentapiindicator defaults to 1. onCreate sets it before any text or contest code reads
     * it.
     */
    int currentapiVersion = 0, currentapiindicator = 1;
    String TextViewWelcomeText = "தமிழ் புத்தக நூலகம்", TextViewFirstComText,
            TextViewSecondComText, TextViewThirdComText, TextViewFourComText,
            TextViewFourComSubText, TextViewFiveComText, TextViewFiveText,
            TextViewSixText, TextViewSixComText, TextViewSevenText,
            TextViewSevenComText, termsconditionsComText, faqComText,
            pubText, advertText, pubComText, advertComText;

    ImageView imgAbout, imgShare, imgRate,imgAdvert, imgPublish;


    String marketLink;

    TextView txtFaq;


    {
        // Instance initializer: these assignments run at construction, before onCreate reads the
        // strings. TextViewWelcomeText is set in its declaration instead.
        TextViewFirstComText = "இங்கே நீங்கள் உங்களுக்கு பிடித்த புத்தகங்களை பி.டி.எஃப் புத்தகமாக தரவிறக்கி படிக்கலாம்";
        TextViewSecondComText = "இங்கே நீங்கள்  உங்களுக்கு பிடித்த புத்தகங்களை இ புத்தகமாக படிக்கலாம்";
        TextViewThirdComText = "இங்கே தமிழ் எழுத்தாளர்களை பற்றி நீங்கள் அறிந்து கொள்ளலாம்";
        TextViewFourComText = "உலகமெங்கும் நடக்கும் புத்தக கண்காட்சி உள்ளிட்ட தமிழ் நிகழ்ச்சிகளை பற்றிய அட்டவணை";
        TextViewFourComSubText = "நமது செயலி நடத்தும் படைப்புத்திறன் போட்டிகளில் கலந்துகொண்டு பரிசுகளை வெல்லுங்கள்";
        TextViewFiveComText = "இந்த செயலியை உங்கள் நண்பர்கள் மற்றும் குடும்பத்துடன் பகிருங்கள்";
        TextViewFiveText = "செயலியை பகிர";
        TextViewSixText = "செயலியை மதிப்பிட";
        TextViewSixComText = "இந்த செயலியை மதிப்பீடு செய்யுங்கள்";
        TextViewSevenText = "செயலியை பற்றி";
        TextViewSevenComText = "இந்த செயலியை பற்றிய தகவல்கள்";
        termsconditionsComText = "செயலியின் தனியுரிமை கொள்கையை பற்றிய தகவல்கள்";
        faqComText = "செயலியின் உபயோகம் பற்றிய கேள்வி பதில்கள்";
        pubText = "படைப்புகளை வெளியிட";
        advertText = "விளம்பரம் செய்ய";
        pubComText = "நமது செயலியில் உங்கள் படைப்புகளை வெளியிடுவது எப்படி?";
        advertComText = "மிகக்குறைந்த செலவில் நமது செயலியில் விளம்பரம் செய்திட...";


    }


    private NotificationManager notificationManager;
    private static final int NOTIFICATION_ID = 1;
    /**
     * Channel id and name that onCreate uses to register the notification channel on Android O and
     * later.
     */
    public static final String ANDROID_CHANNEL_ID = "com.ixvenia.tamilbooklibrary.ANDROID";
    public static final String ANDROID_CHANNEL_NAME = "BOOK LIBRARY CHANNEL";

    private static final String TAG = "BANANEALARM";
    /**
     * Action set on the alarm intent. Intent matching includes the action, so setAlarmO's cancel
     * finds the alarm set with the same action, receiver and request code.
     */
    public static final String CUSTOM_INTENT = "com.ixvenia.tamilbooklibrary.ALARM";
    public AlarmManager alarmManager;
    Intent alarmIntent;


    private static final int ALARM_REQUEST_CODE = 107;
    PendingIntent pendingIntent;

    /**
     * Calls setAlarmO each time the activity becomes visible, so coming back to it reschedules the
     * alarm.
     */
    @Override
    protected void onStart() {
        super.onStart();
        setAlarmO();
    }

    public void setAlarmO() {

        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // An explicit intent to AlarmOReceiver, so only that receiver gets the broadcast.
        alarmIntent = new Intent(HomeActivity.this, AlarmOReceiver.class);
        alarmIntent.setAction(CUSTOM_INTENT);
        pendingIntent = PendingIntent.getBroadcast(HomeActivity.this, ALARM_REQUEST_CODE, alarmIntent, 0);

        // Cancelling the earlier alarm for an equal PendingIntent first leaves one schedule,
        // however often onStart runs.
        alarmManager.cancel(pendingIntent);

        long delay = 1000 * 60 * 5; //five minutes
        // Daily alarm at 05:00, starting tomorrow if that time has passed today
        Calendar calendar = Calendar.getInstance();
        // At 07:30, today's 05:00 has already passed, so the first run moves to 05:00 tomorrow; at
        // 03:00 it stays today. Seconds are zeroed, but milliseconds keep their current value.
        calendar.set(Calendar.HOUR_OF_DAY, 5);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 00);
        Calendar cal = Calendar.getInstance();
        if (cal.after(calendar)) {
            calendar.add(Calendar.DATE, 1);
        }
        long when = System.currentTimeMillis();
        long whenPlusDelay = when + delay;
        // RTC_WAKEUP uses wall-clock time and wakes the device. The repeat period comes from
        // getInterval.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),getInterval(), pendingIntent);

    }

    /**
     * One day in milliseconds: 1000 × 60 × 60 × 24 = 86,400,000, which fits in an int.
     */
    private int getInterval() {
        int everyday = 1000 * 60 * 60 * 24;
        return everyday;
    }
}
