/*
 * Builds the library's home screen: it loads a banner ad and an interstitial ad, opens the bundled
 * book database to read per-category counts, and wires every tile to the screen that lists its
 * books. Category tiles go through the interstitial. If an ad is ready it is shown, and its close
 * callback opens the category; otherwise the category opens at once, carrying the count taken from
 * the database map. Author tiles skip the ad and open AuthorCategoryBooks with name extras. When a
 * connection is reported, a background task fetches an announcement over HTTP and shows it in a
 * text view when the fetch finishes.
 */
package com.ixvenia.tamilbooklibrary;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;

/**
 * onCreate must run before anything else here, because every click listener and the background
 * task read fields it sets: hm, mInterstitial, TextView03 and currentapiindicator.
 */
public class MainActivity extends Activity {
	/**
	 * Each of these tiles is bound and given exactly one click listener in onCreate.
	 */
	ImageView poetrylink, articlelink, novellink, storyGrouplink,
			historyNovellink, literature, spiritual, children, education,
			others, bharathiyar, annadurai, kalki, naparthasarathy, saavi,
			amuthulingam, periyar, pudumaipithan, childrencolor, avvaiyarbooks,
			nchokkanbooks, kasiananthanbooks, arunagirinatharbooks,
			kachiyappabooks, prathiksha, shortstory2019, rajamkrishnan,
			jeyakanthan, bhavani, njeyapaul;
	TextView ebooklibrary, textView15, textView20;
	/**
	 * Opened in onCreate and closed on back or destroy; the result of its getCount() is kept in
	 * hm.
	 */
	TamilWriterDatabaseHandler db;
	String countString = "";
	String literatureText = "", spiritualText = "", childrenText = "",
			educationText = "", othersText = "", articleText = "",
			storyText = "", poetryText = "", novelText = "",
			storyGroupText = "", historyNovelText = "";
	/**
	 * Raw map from category key to count, assigned only in onCreate. Listeners read a value with
	 * toString() and then parseInt, so each category key used below must be present with a numeric
	 * value. A missing key throws NullPointerException and non-digit text throws
	 * NumberFormatException, both at click time.
	 */
	HashMap hm;
	Boolean isInternetPresent;
	ConnectionDetector cd = new ConnectionDetector(this);
	String referurl = "http://www.publisher.example/htmlurls/FlipKartCampaign1.html";
	boolean isError = false;
	/**
	 * A single interstitial, requested only in onCreate and shared by every ad-gated tile. The
	 * listener it carries is replaced on each gated click.
	 */
	private InterstitialAd mInterstitial;

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, which would otherwise return
		// null.
		setContentView(R.layout.login);

		// BANNER AD

		AdView av = (AdView) findViewById(R.id.adView);
		AdRequest ar = new AdRequest.Builder().build();
		// When the layout's AdView lacks a usable size (anything other than BANNER or
		// SMART_BANNER) or an ad unit id, both are set in code before loading. Otherwise the
		// layout's own size and id are used as they are, and only the request is sent.
		if (av.getAdSize() == null
				|| (av.getAdSize() != AdSize.BANNER && av.getAdSize() != AdSize.SMART_BANNER)
				|| av.getAdUnitId() == null || !(av.getAdUnitId().length() > 0)) {
			av.setAdSize(AdSize.SMART_BANNER);
			av.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			av.loadAd(ar);
		} else {
			av.loadAd(ar);
		}

		// BANNER AD

		currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// ICE_CREAM_SANDWICH_MR1 is API 15, so API 16 and up gives indicator 1 and API 15 or lower
		// gives 2. For example, API 21 yields 1 and plain Unicode labels, while API 15 yields 2
		// and the bundled-font branch below.
		if (currentapiVersion > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			currentapiindicator = 1;
		} else {
			currentapiindicator = 2;
		}
		// Rating prompt settings: no minimum number of days, a minimum of 20 launches, and no
		// prompt after the app has crashed.
		new AppRate(this).setShowIfAppHasCrashed(false)
				.setMinDaysUntilPrompt(0).setMinLaunchesUntilPrompt(20).init();
		// INTER STITIAL AD CODE

		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
		AdRequest adrequest = new AdRequest.Builder().build();
		// The ad is requested only here. Each gated tile checks isLoaded() at click time, so a tap
		// before the ad arrives opens the target directly with no ad.
		mInterstitial.loadAd(adrequest);

		// INTER STITIAL AD CODE

		ebooklibrary = (TextView) findViewById(R.id.ebooklibrary);
		poetrylink = (ImageView) findViewById(R.id.poetrylink);
		articlelink = (ImageView) findViewById(R.id.articlelink);
		novellink = (ImageView) findViewById(R.id.novellink);
		storyGrouplink = (ImageView) findViewById(R.id.storyGrouplink);
		historyNovellink = (ImageView) findViewById(R.id.historyNovellink);
		literature = (ImageView) findViewById(R.id.literature);
		spiritual = (ImageView) findViewById(R.id.spiritual);
		children = (ImageView) findViewById(R.id.children);
		education = (ImageView) findViewById(R.id.education);
		others = (ImageView) findViewById(R.id.others);
		bharathiyar = (ImageView) findViewById(R.id.bharathiyar);
		annadurai = (ImageView) findViewById(R.id.annadurai);
		kalki = (ImageView) findViewById(R.id.kalki);
		naparthasarathy = (ImageView) findViewById(R.id.naparthasarathy);
		saavi = (ImageView) findViewById(R.id.saavi);
		amuthulingam = (ImageView) findViewById(R.id.amuthulingam);
		periyar = (ImageView) findViewById(R.id.periyar);
		pudumaipithan = (ImageView) findViewById(R.id.pudumaipithan);
		rajamkrishnan = (ImageView) findViewById(R.id.rajamkrishnan);
		jeyakanthan = (ImageView) findViewById(R.id.jeyakanthan);
		childrencolor = (ImageView) findViewById(R.id.childrencolor);
		avvaiyarbooks = (ImageView) findViewById(R.id.avvaiyarbooks);
		nchokkanbooks = (ImageView) findViewById(R.id.nchokkanbooks);
		kasiananthanbooks = (ImageView) findViewById(R.id.kasiananthanbooks);
		arunagirinatharbooks = (ImageView) findViewById(R.id.arunagirinatharbooks);
		kachiyappabooks = (ImageView) findViewById(R.id.kachiyappabooks);
		prathiksha = (ImageView) findViewById(R.id.prathiksha);
		shortstory2019 = (ImageView) findViewById(R.id.shortstory2019);

		bhavani = (ImageView) findViewById(R.id.bhavani);
		njeyapaul = (ImageView) findViewById(R.id.njeyapaul);

		textView15 = (TextView) findViewById(R.id.textView15);
		textView20 = (TextView) findViewById(R.id.textView20);

		search = (ImageView) findViewById(R.id.search);
		offline = (ImageView) findViewById(R.id.offline);
		TextView03 = (TextView) findViewById(R.id.TextView03);
		// The typeface is created on every launch but applied only on the older-API branch.
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Bamini.ttf");
		TamilFontUtil tfUtiltemp = new TamilFontUtil();
		// Indicator 2 (API 15 or lower) sets the bundled font on each label and passes the Tamil
		// text through convertTamilString before display. Newer devices get the Unicode strings
		// unchanged and keep their default typeface.
		if (currentapiindicator > 1) {
			TextView03.setTypeface(tf);
			ebooklibrary.setTypeface(tf);
			ebooklibrary.setText(tfUtiltemp
					.convertTamilString("பி.டி.எஃப் புத்தக நூலகம்"));
			textView15.setTypeface(tf);
			textView15.setText(tfUtiltemp.convertTamilString("மேலும் வகைகள்"));
			textView20.setTypeface(tf);
			textView20.setText(tfUtiltemp
					.convertTamilString("செயலியின் வெளியீடுகள்"));
		} else {
			ebooklibrary.setText("பி.டி.எஃப் புத்தக நூலகம்");
			textView15.setText("மேலும் வகைகள்");
			textView20.setText("செயலியின் வெளியீடுகள்");
		}
		db = new TamilWriterDatabaseHandler(this);
		try {

			// Creating must come before opening. An IOException here becomes an unchecked Error,
			// which ends onCreate before any listener is wired.
			db.createDataBase();

		} catch (IOException ioe) {

			throw new Error("Unable to create database");

		}

		try {
			// A failure to open is rethrown unchanged, which also aborts onCreate.
			db.openDataBase();

		} catch (SQLException sqle) {

			throw sqle;

		}

		// Counts are read once per creation of the activity. A later change in the database is not
		// reflected in the tiles until onCreate runs again.
		hm = db.getCount();
		ConnectionDetector cd = new ConnectionDetector(this);

		// get Internet status
		Boolean isInternetPresent = cd.isConnectingToInternet();

		// The announcement is fetched only when a connection is reported. Otherwise TextView03
		// keeps whatever text the layout gave it.
		if (isInternetPresent) {
			GetFlashData announcement = new GetFlashData();
			// Runs the HTTP fetch off the main thread; the result is applied to TextView03 on the
			// main thread in onPostExecute.
			announcement.execute();
		}

		poetrylink.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// This is the ad-gated pattern for most category tiles. With an ad ready, the ad
				// is shown and navigation waits for onAdClosed; without one, the category opens
				// now. The close listener is registered on every click in either branch, so the
				// tile tapped last decides where the close callback leads.
				if (mInterstitial.isLoaded()) {
					mInterstitial.show();
				} else {
					Intent inten = new Intent(MainActivity.this,
							MyIdeaMain.class);
					inten.putExtra("articlecategory", "Poetry");
					// artcount is the Poetry value from hm converted to an int; for example, a
					// stored "42" becomes 42.
					inten.putExtra("artcount",
							Integer.parseInt((hm.get("Poetry").toString())));
					startActivity(inten);
				}
				mInterstitial.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						// Builds the same intent as the direct branch, again, once the ad is
						// dismissed.
						Intent inten = new Intent(MainActivity.this,
								MyIdeaMain.class);
						inten.putExtra("articlecategory", "Poetry");
						inten.putExtra("artcount",
								Integer.parseInt((hm.get("Poetry").toString())));
						startActivity(inten);
					}
				});

			}
		});
		articlelink.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Same gate as the poetry tile, keyed by Article for both the category extra and
				// the count lookup.
				if (mInterstitial.isLoaded()) {
					mInterstitial.show();
				} else {
					Intent inten = new Intent(MainActivity.this,
							MyIdeaMain.class);
					inten.putExtra("articlecategory", "Article");
					inten.putExtra("artcount",
							Integer.parseInt((hm.get("Article").toString())));
					startActivity(inten);
				}
				mInterstitial.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						Intent inten = new Intent(MainActivity.this,
								MyIdeaMain.class);
						inten.putExtra("articlecategory", "Article");
						inten.putExtra("artcount",
								Integer.parseInt((hm.get("Article").toString())));
						startActivity(inten);
					}
				});

			}

		});
		novellink.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Same gate, keyed by Novel.
				if (mInterstitial.isLoaded()) {
					mInterstitial.show();
				} else {
					Intent inten = new Intent(MainActivity.this,
							MyIdeaMain.class);
					inten.putExtra("articlecategory", "Novel");
					inten.putExtra("artcount",
							Integer.parseInt((hm.get("Novel").toString())));
					startActivity(inten);
				}
				mInterstitial.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						Intent inten = new Intent(MainActivity.this,
								MyIdeaMain.class);
						inten.putExtra("articlecategory", "Novel");
						inten.putExtra("artcount",
								Integer.parseInt((hm.get("Novel").toString())));
						startActivity(inten);
					}
				});
			}

		});
		storyGrouplink.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Same gate, keyed by StoryGroup; the key must match the map's key exactly,
				// including case.
				if (mInterstitial.isLoaded()) {
					mInterstitial.show();
				} else {
					Intent inten = new Intent(MainActivity.this,
							MyIdeaMain.class);
					inten.putExtra("articlecategory", "StoryGroup");
					inten.putExtra(
							"artcount",
							Integer.parseInt((hm.get("StoryGroup").toString())));
					startActivity(inten);
				}
				mInterstitial.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						Intent inten = new Intent(MainActivity.this,
								MyIdeaMain.class);
						inten.putExtra("articlecategory", "StoryGroup");
						inten.putExtra(
								"artcount",
								Integer.parseInt((hm.get("StoryGroup")
										.toString())));
						startActivity(inten);
					}
				});
			}

		});
		historyNovellink.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Same gate, keyed by HistoryNovel.
				if (mInterstitial.isLoaded()) {
					mInterstitial.show();
				} else {
					Intent inten = new Intent(MainActivity.this,
							MyIdeaMain.class);
					inten.putExtra("articlecategory", "HistoryNovel");
					inten.putExtra("artcount", Integer.parseInt((hm.get(
							"HistoryNovel").toString())));
					startActivity(inten);
				}
				mInterstitial.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						Intent inten = new Intent(MainActivity.this,
								MyIdeaMain.class);
						inten.putExtra("articlecategory", "HistoryNovel");
						inten.putExtra(
								"artcount",
								Integer.parseInt((hm.get("HistoryNovel")
										.toString())));
						startActivity(inten);
					}
				});
			}

		});
		literature.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Same gate, keyed by Literature.
				if (mInterstitial.isLoaded()) {
					mInterstitial.show();
				} else {
					Intent inten = new Intent(MainActivity.this,
							MyIdeaMain.class);
					inten.putExtra("articlecategory", "Literature");
					inten.putExtra(
							"artcount",
							Integer.parseInt((hm.get("Literature").toString())));
					startActivity(inten);
				}
				mInterstitial.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						Intent inten = new Intent(MainActivity.this,
								MyIdeaMain.class);
						inten.putExtra("articlecategory", "Literature");
						inten.putExtra(
								"artcount",
								Integer.parseInt((hm.get("Literature")
										.toString())));
						startActivity(inten);
					}
				});
			}

		});
		spiritual.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				// Same gate, keyed by Spiritual.
				if (mInterstitial.isLoaded()) {
					mInterstitial.show();
				} else {
					Intent inten = new Intent(MainActivity.this,
							MyIdeaMain.class);
					inten.putExtra("articlecategory", "Spiritual");
					inten.putExtra("artcount", Integer.parseInt((hm
							.get("Spiritual").toString())));
					startActivity(inten);
				}
				mInterstitial.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						Intent inten = new Intent(MainActivity.this,
								MyIdeaMain.class);
						inten.putExtra("articlecategory", "Spiritual");
						inten.putExtra(
								"artcount",
								Integer.parseInt((hm.get("Spiritual")
										.toString())));
						startActivity(inten);
					}
				});
			}

		});
		children.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The children tile bypasses the interstitial and opens KidsActivity with no
				// extras.
				Intent inten = new Intent(MainActivity.this, KidsActivity.class);
				startActivity(inten);
			}

		});
		education.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Same gate, keyed by Education.
				if (mInterstitial.isLoaded()) {
					mInterstitial.show();
				} else {
					Intent inten = new Intent(MainActivity.this,
							MyIdeaMain.class);
					inten.putExtra("articlecategory", "Education");
					inten.putExtra("artcount",
							Integer.parseInt((hm.get("Education").toString())));
					startActivity(inten);
				}
				mInterstitial.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						Intent inten = new Intent(MainActivity.this,
								MyIdeaMain.class);
						inten.putExtra("articlecategory", "Education");
						inten.putExtra("artcount",
								Integer.parseInt((hm.get("Education")
										.toString())));
						startActivity(inten);
					}
				});
			}

		});
		others.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Same gate, keyed by Others.
				if (mInterstitial.isLoaded()) {
					mInterstitial.show();
				} else {
					Intent inten = new Intent(MainActivity.this,
							MyIdeaMain.class);
					inten.putExtra("articlecategory", "Others");
					inten.putExtra("artcount",
							Integer.parseInt((hm.get("Others").toString())));
					startActivity(inten);
				}
				mInterstitial.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						Intent inten = new Intent(MainActivity.this,
								MyIdeaMain.class);
						inten.putExtra("articlecategory", "Others");
						inten.putExtra("artcount",
								Integer.parseInt((hm.get("Others").toString())));
						startActivity(inten);
					}
				});
			}

		});
		search.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Search uses the ad gate but sends no extras and does not read hm, so it works
				// whatever the counts are.
				if (mInterstitial.isLoaded()) {
					mInterstitial.show();
				} else {
					Intent inten = new Intent(MainActivity.this, Search.class);
					startActivity(inten);
				}
				mInterstitial.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						Intent inten = new Intent(MainActivity.this,
								Search.class);
						startActivity(inten);
					}
				});
			}

		});
		offline.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The offline tile follows the same gate as search, opening MyIdeaOffline with no
				// extras.
				if (mInterstitial.isLoaded()) {
					mInterstitial.show();
				} else {
					Intent inten = new Intent(MainActivity.this,
							MyIdeaOffline.class);
					startActivity(inten);
				}
				mInterstitial.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						Intent inten = new Intent(MainActivity.this,
								MyIdeaOffline.class);
						startActivity(inten);
					}
				});
			}

		});

		bharathiyar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Author tiles open AuthorCategoryBooks directly, without the interstitial. Each
				// one sends authorname and a Tamil form in authornametamil, with bookname and
				// authornametosearch left as empty strings.
				String authorname = "Bharathiyar";

				Intent i = new Intent(MainActivity.this,
						AuthorCategoryBooks.class);
				i.putExtra("authorname", authorname);
				i.putExtra("authornametamil", "பாரதியார்");
				i.putExtra("bookname", "");
				i.putExtra("authornametosearch", "");
				startActivity(i);
			}
		});

		annadurai.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				String authorname = "C.N.Annadurai";

				Intent i = new Intent(MainActivity.this,
						AuthorCategoryBooks.class);
				i.putExtra("authorname", authorname);
				i.putExtra("authornametamil", "அறிஞர் அண்ணா");
				i.putExtra("bookname", "");
				i.putExtra("authornametosearch", "");
				startActivity(i);
			}
		});

		kalki.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				String authorname = "Kalki";

				Intent i = new Intent(MainActivity.this,
						AuthorCategoryBooks.class);
				i.putExtra("authorname", authorname);
				i.putExtra("authornametamil", "கல்கி");
				i.putExtra("bookname", "");
				i.putExtra("authornametosearch", "");
				startActivity(i);
			}
		});

		saavi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				String authorname = "Saavi";

				Intent i = new Intent(MainActivity.this,
						AuthorCategoryBooks.class);
				i.putExtra("authorname", authorname);
				i.putExtra("authornametamil", "சாவி");
				i.putExtra("bookname", "");
				i.putExtra("authornametosearch", "");
				startActivity(i);
			}
		});

		naparthasarathy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				String authorname = "Na.Parthasarathy";

				Intent i = new Intent(MainActivity.this,
						AuthorCategoryBooks.class);
				i.putExtra("authorname", authorname);
				i.putExtra("authornametamil", "நா.பார்த்தசாரதி");
				i.putExtra("bookname", "");
				i.putExtra("authornametosearch", "");
				startActivity(i);
			}
		});

		amuthulingam.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				String authorname = "A.Muthulingam";

				Intent i = new Intent(MainActivity.this,
						AuthorCategoryBooks.class);
				i.putExtra("authorname", authorname);
				i.putExtra("authornametamil", "அ.முத்துலிங்கம்");
				i.putExtra("bookname", "");
				i.putExtra("authornametosearch", "");
				startActivity(i);
			}
		});

		periyar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				String authorname = "Thanthai Periyar";

				Intent i = new Intent(MainActivity.this,
						AuthorCategoryBooks.class);
				i.putExtra("authorname", authorname);
				i.putExtra("authornametamil", "தந்தை பெரியார்");
				i.putExtra("bookname", "");
				i.putExtra("authornametosearch", "");
				startActivity(i);
			}
		});

		pudumaipithan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				String authorname = "PudhumaiPithan";

				Intent i = new Intent(MainActivity.this,
						AuthorCategoryBooks.class);
				i.putExtra("authorname", authorname);
				i.putExtra("authornametamil", "புதுமைப்பித்தன்");
				i.putExtra("bookname", "");
				i.putExtra("authornametosearch", "");
				startActivity(i);
			}
		});

		rajamkrishnan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				String authorname = "Rajam Krishnan";

				Intent i = new Intent(MainActivity.this,
						AuthorCategoryBooks.class);
				i.putExtra("authorname", authorname);
				i.putExtra("authornametamil", "ராஜம் கிருஷ்ணன்");
				i.putExtra("bookname", "");
				i.putExtra("authornametosearch", "");
				startActivity(i);
			}
		});

		jeyakanthan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				String authorname = "Jeyakanthan";

				Intent i = new Intent(MainActivity.this,
						AuthorCategoryBooks.class);
				i.putExtra("authorname", authorname);
				i.putExtra("authornametamil", "ஜெயகாந்தன்");
				i.putExtra("bookname", "");
				i.putExtra("authornametosearch", "");
				startActivity(i);
			}
		});

		childrencolor.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Passes the key ChildrenColor through the same author extras, so
				// AuthorCategoryBooks receives it in authorname like any author.
				String authorname = "ChildrenColor";

				Intent i = new Intent(MainActivity.this,
						AuthorCategoryBooks.class);
				i.putExtra("authorname", authorname);
				i.putExtra("authornametamil",
						"சிறுவர் வண்ண புத்தகங்கள்");
				i.putExtra("bookname", "");
				i.putExtra("authornametosearch", "");
				startActivity(i);
			}
		});

		avvaiyarbooks.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				String authorname = "Avvaiyar";

				Intent i = new Intent(MainActivity.this,
						AuthorCategoryBooks.class);
				i.putExtra("authorname", authorname);
				i.putExtra("authornametamil", "அவ்வையார்");
				i.putExtra("bookname", "");
				i.putExtra("authornametosearch", "");
				startActivity(i);
			}
		});

		nchokkanbooks.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				String authorname = "N.Chokkan";

				Intent i = new Intent(MainActivity.this,
						AuthorCategoryBooks.class);
				i.putExtra("authorname", authorname);
				i.putExtra("authornametamil", "என்.சொக்கன்");
				i.putExtra("bookname", "");
				i.putExtra("authornametosearch", "");
				startActivity(i);
			}
		});

		kasiananthanbooks.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				String authorname = "Kasi Anandhan";

				Intent i = new Intent(MainActivity.this,
						AuthorCategoryBooks.class);
				i.putExtra("authorname", authorname);
				i.putExtra("authornametamil", "காசி ஆனந்தன்");
				i.putExtra("bookname", "");
				i.putExtra("authornametosearch", "");
				startActivity(i);
			}
		});

		arunagirinatharbooks.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				String authorname = "Arunagirinathar";

				Intent i = new Intent(MainActivity.this,
						AuthorCategoryBooks.class);
				i.putExtra("authorname", authorname);
				i.putExtra("authornametamil", "அருணகிரிநாதர்");
				i.putExtra("bookname", "");
				i.putExtra("authornametosearch", "");
				startActivity(i);
			}
		});

		kachiyappabooks.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				String authorname = "Kachiyappa Sivachariyar";

				Intent i = new Intent(MainActivity.this,
						AuthorCategoryBooks.class);
				i.putExtra("authorname", authorname);
				i.putExtra("authornametamil", "கச்சியப்ப சிவாச்சாரியார்");
				i.putExtra("bookname", "");
				startActivity(i);
			}
		});

		bhavani.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The last four tiles send the same authorname value. They are told apart only by
				// a non-empty authornametosearch and their Tamil title.
				String authorname = "IxveniaPublisher";
				String authornameToSearch = "Meena Sundaram";

				Intent i = new Intent(MainActivity.this,
						AuthorCategoryBooks.class);
				i.putExtra("authorname", authorname);
				i.putExtra("authornametamil", "மீனா சுந்தரம் சிறுகதைகள்");
				i.putExtra("bookname", "");
				i.putExtra("authornametosearch", authornameToSearch);
				startActivity(i);
			}
		});

		njeyapaul.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				String authorname = "IxveniaPublisher";
				String authornameToSearch = "Kavin Raj";

				Intent i = new Intent(MainActivity.this,
						AuthorCategoryBooks.class);
				i.putExtra("authorname", authorname);
				i.putExtra("authornametamil", "கவின் ராஜ் கவிதைகள்");
				i.putExtra("bookname", "");
				i.putExtra("authornametosearch", authornameToSearch);
				startActivity(i);
			}
		});

		prathiksha.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				String authorname = "IxveniaPublisher";
				String authornameToSearch = "Nila";

				Intent i = new Intent(MainActivity.this,
						AuthorCategoryBooks.class);
				i.putExtra("authorname", authorname);
				i.putExtra("authornametamil", "நிலா கவிதைகள்");
				i.putExtra("bookname", "");
				i.putExtra("authornametosearch", authornameToSearch);
				startActivity(i);
			}
		});

		shortstory2019.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				String authorname = "IxveniaPublisher";
				String authornameToSearch = "Tamil Book Library App Release";

				Intent i = new Intent(MainActivity.this,
						AuthorCategoryBooks.class);
				i.putExtra("authorname", authorname);
				i.putExtra("authornametamil", "சிறுகதை போட்டி கதைகள்");
				i.putExtra("bookname", "");
				i.putExtra("authornametosearch", authornameToSearch);
				startActivity(i);
			}
		});

		// The store link is built from the runtime package name, so it follows whatever
		// application id is installed.
		marketLink = "https://play.google.com/store/apps/details?id="
				+ getPackageName();

	}

	/**
	 * Starts the intent and returns true. If no activity can handle it, the
	 * ActivityNotFoundException is caught and false is returned instead of the exception
	 * propagating.
	 */
	private boolean MyStartActivity(Intent aIntent) {
		try {
			startActivity(aIntent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	/**
	 * The database opened in onCreate is closed before the activity finishes on back, and in
	 * onDestroy on any other way out.
	 */
	@Override
	public void onBackPressed() {
		// On this path db.close() runs here and again in onDestroy, once finish() leads to
		// destruction.
		db.close();
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();
	}

	ImageView search, offline;
	URL myFileUrl;
	String announcementText = "";
	TextView TextView03;
	/**
	 * Sent as the User-Agent header of the announcement request.
	 */
	private final String USER_AGENT = "Mozilla/5.0";

	int currentapiVersion = 0;
	/**
	 * Overwritten in onCreate before anything reads it. A value of 1 means API 16 or later (plain
	 * Unicode text); 2 means older devices (bundled font plus converted text).
	 */
	int currentapiindicator = 1;
	String showcontestdetail = "", showcontesttext = "", showcontesturl = "";
	/**
	 * Set at the end of onCreate.
	 */
	String marketLink;

	/**
	 * Runs on the AsyncTask worker thread. announcementText then holds either the response body or
	 * the sentinel, and is never null, because sendGetAnnouncement returns a non-null string on
	 * every path.
	 */
	public void callAnnouncement() {
		announcementText = "";
		announcementText = sendGetAnnouncement();

	}

	/**
	 * Blocking GET of the announcement page, so it must not run on the main thread. It returns the
	 * body with line breaks removed, or the sentinel EXCEPTIONNNN on any failure, including a
	 * timeout or an error status. Callers test for that string rather than catching exceptions.
	 */
	public String sendGetAnnouncement() {
		String retstring = "EXCEPTIONNNN";
		HttpURLConnection con = null;
		try {
			String url = "http://www.publisher.example/htmlurls/TamilBookLibraryFlash.html";

			URL obj = new URL(url);
			con = (HttpURLConnection) obj.openConnection();
			// 7000 ms caps both connecting and each read, so an unresponsive server ends the task
			// with the sentinel after about seven seconds per stage.
			con.setReadTimeout(7000);
			con.setConnectTimeout(7000);
			// optional default is GET
			con.setRequestMethod("GET");
			// add request header
			con.setRequestProperty("User-Agent", USER_AGENT);

			// Sends the request. For a 4xx or 5xx status, getInputStream below throws an
			// IOException, which lands in the generic catch and yields the sentinel.
			con.getResponseCode();
			// Decodes the body with the platform default charset, which is UTF-8 on Android.
			BufferedReader in = new BufferedReader(new InputStreamReader(
					con.getInputStream()));
			String inputLine;
			StringBuffer response = new StringBuffer();
			// readLine strips line terminators, so the lines "a" and "b" are joined as "ab" in the
			// returned text.
			while ((inputLine = in.readLine()) != null) {
				response.append(inputLine);
			}
			in.close();
			retstring = response.toString();
		} catch (SocketTimeoutException i) {
			retstring = "EXCEPTIONNNN";
		} catch (Exception ie) {
			retstring = "EXCEPTIONNNN";
		} finally {
			// Disconnecting also closes the reader's stream, on every path.
			if (con != null) {
				con.disconnect();
			}
		}
		return retstring;
	}

	/**
	 * Background task that ties the fetch to the UI. doInBackground stores the text in the
	 * activity's announcementText field, and onPostExecute reads it on the main thread after the
	 * fetch returns.
	 */
	public class GetFlashData extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The task returns no value; the outcome travels through announcementText instead.
			callAnnouncement();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Cleared first, so a failed fetch leaves the view empty rather than showing the
			// layout's text.
			TextView03.setText("");
			// Null, the sentinel and blank text all return early without making the view visible.
			// The sentinel check ignores case and surrounding spaces, so " exceptionnnn " also
			// counts as a failure.
			if (announcementText == null) {
				return;
			} else if (announcementText.trim()
					.equalsIgnoreCase("EXCEPTIONNNN")
					|| announcementText.trim().length() <= 0) {
				return;
			} else {
				TamilFontUtil tfUtil = new TamilFontUtil();
				// Follows the same API split as the labels in onCreate. Older devices get
				// converted text, matching the bundled typeface set on TextView03 there.
				if (currentapiindicator > 1) {
					TextView03.setText(tfUtil
							.convertTamilString(announcementText));
				} else {
					TextView03.setText(announcementText);
				}
				// Shown only when there is real text to display.
				TextView03.setVisibility(View.VISIBLE);
				// Selecting the view lets a TextView with marquee ellipsizing start scrolling.
				TextView03.setSelected(true);

			}
		}

	}

}
