/*
 * Shows one saved article from the local database as pages the reader can flip through. onCreate
 * binds the views, opens the database, reads the saved page for the article id from the intent and
 * starts CheckListData. That task loads the article in the background through callWebService, then
 * on the UI thread splits the text into pages and stores them in hm, keyed from 1. Buttons, swipes
 * and a go-to-page dialog move currentPageNumber within 1..hm.size() and redraw the page and its
 * "n of total" label. Back press stores the current page in the database before returning to
 * TPMyIdeaMain, and delete removes the article and returns there too.
 */
package com.ixvenia.tamilbooklibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

public class TPMyIdeaActual extends Activity {

	/**
	 * articleauthor is used only as the "n of total" page position label, and articletext shows
	 * the current page.
	 */
	TextView articleauthor, articletext;

	ScrollView scrollView;

	ImageView aplus, aminus, deleteicon, aprevpage, anextpage, gotopage, daynightmode;

	ImageView downloadarticle;

	ListView listIdeas;

	List<TPIDEA> data;

	private PropertyInfo pi1;

	/**
	 * Set to "yes" by callWebService on any failure, and checked by onPostExecute to choose
	 * between the error toast and showing the pages.
	 */
	private String webserviceException = "";

	String articleId;

	String username;
	
	ProgressDialog dialog;

	AlertDialogManager alert = new AlertDialogManager();

	TPTamilWriterDatabaseHandler db;

	String articleCategory;


	TamilFontUtil tfUtil = new TamilFontUtil();

	/**
	 * Static fields that callWebService writes on the background thread and onPostExecute reads on
	 * the UI thread.
	 */
	static String ideaid, ideaname, ideatext, ideaauthor, ideadate, ideasubmitter, ideacommentscount;

	/**
	 * Text size in pixels captured in onCreate, used as the floor for the minus button.
	 */
	float originalTextsize = 0;

	float textSize = 0;

	String articleTitleDis = "";

	String articleTextDis = "";
	
	/**
	 * Page number (Integer from 1) to page text, filled once in onPostExecute. Its size is the
	 * total page count used by every navigation check.
	 */
	HashMap hm = new HashMap();

	/**
	 * One-based index of the page on screen, written back to the database on back press.
	 */
	int currentPageNumber = 1;

	int navigateToPage = 0;

	String navigateToPageStr = "";

	LinearLayout lytList;

	/**
	 * Page to reopen, read from the database by article id in onCreate and clamped in
	 * onPostExecute.
	 */
	int pageNumberInMemory = 1;

	TextView welcometext;

	int currentapiVersion = 0;

	/**
	 * 1 on API levels above ICE_CREAM_SANDWICH_MR1 and 2 at or below it. The value 2 makes the
	 * title, text and welcome line pass through tfUtil and use the custom typeface.
	 */
	int currentapiindicator = 1;

	String daynightname = "";

	String articleTextDisShort = "";

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tpmyideaactual);
		
		AdView av= (AdView)findViewById(R.id.adView);
		AdRequest ar= new AdRequest.Builder().build();
		av.loadAd(ar);

		Typeface.createFromAsset(getAssets(), "fonts/Viththi.ttf");
		final Typeface face1 = Typeface.createFromAsset(getAssets(), "fonts/Bamini.ttf");

		articleauthor = (TextView) findViewById(R.id.articleauthor);

		articletext = (TextView) findViewById(R.id.articletext);

		scrollView = (ScrollView) findViewById(R.id.scrollView);

		aplus = (ImageView) findViewById(R.id.aplus);

		aminus = (ImageView) findViewById(R.id.aminus);

		deleteicon = (ImageView) findViewById(R.id.deleteicon);
		
		aprevpage = (ImageView) findViewById(R.id.aprevpage);
		
		anextpage = (ImageView) findViewById(R.id.anextpage);

		gotopage = (ImageView) findViewById(R.id.gotopage);

		daynightmode = (ImageView) findViewById(R.id.daynightmode);

		downloadarticle = (ImageView) findViewById(R.id.downloadarticle);

		lytList = (LinearLayout) findViewById(R.id.lytList);

		// The tag records the current mode for the day/night toggle, starting in day mode.
		daynightmode.setTag("day");

		welcometext = (TextView) findViewById(R.id.welcometext);

		db = new TPTamilWriterDatabaseHandler(this);
		// A failed database copy becomes an Error that ends the activity, and an open failure is
		// rethrown unchanged.
		try {
			db.createDataBase();
		} catch (IOException e) {
			throw new Error("Unable to create database");
		}
		try {
			db.openDataBase();
		} catch (SQLException sqle) {
			throw sqle;
		}
		
		currentapiVersion = android.os.Build.VERSION.SDK_INT;

		// For example, API 16 gives indicator 1 and plain text, while API 15 gives indicator 2 and
		// converted text with the custom font.
		if (currentapiVersion > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			currentapiindicator = 1;
		} else {
			currentapiindicator = 2;

		}

		if (currentapiindicator > 1) {
			articletext.setTypeface(face1);
			welcometext.setTypeface(face1);
		}

		articleId = getIntent().getStringExtra("ideaid");

		// onPostExecute runs on the UI thread, so it cannot start until onCreate returns.
		// originalTextsize and pageNumberInMemory below are therefore set before the task uses
		// them.
		new CheckListData().execute();

		originalTextsize = articletext.getTextSize();

		pageNumberInMemory = db.getUser(articleId);

		aplus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each handler first checks that a page is shown, so the controls do nothing while
				// loading or after a failed load.
				if (articletext.getText().toString().trim().length() > 0) {					

					// Sizes are in pixels, one step per tap. Growth stops once the size reaches
					// 50, so a size of 49.5 becomes 50.5 and then stays.
					if (articletext.getTextSize() < 50) {
						textSize = articletext.getTextSize() + 1;
						articletext.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
					}
				}
			}
		});

		aminus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (articletext.getText().toString().trim().length() > 0) {

					if (articletext.getTextSize() > originalTextsize) {
						textSize = articletext.getTextSize() - 1;
						articletext.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
					}
				}
			}
		});

		daynightmode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (articletext.getText().toString().trim().length() > 0) {

					// The tag flips between "day" and "night", and the icon is swapped to offer
					// the opposite mode.
					daynightname = (String) daynightmode.getTag();

					if (daynightname.equalsIgnoreCase("day")) {

						lytList.setBackgroundColor(Color.BLACK);

						articletext.setTextColor(Color.WHITE);

						daynightmode.setTag("night");

						daynightmode.setImageResource(R.drawable.daymode);

					} else {

						lytList.setBackgroundColor(Color.WHITE);

						articletext.setTextColor(Color.BLACK);

						daynightmode.setTag("day");

						daynightmode.setImageResource(R.drawable.nightmode);

					}
				}
			}
		});

		deleteicon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (articletext.getText().toString().trim().length() > 0) {

					new AlertDialog.Builder(TPMyIdeaActual.this).setIcon(R.drawable.success).setTitle("Delete?")
							.setMessage("Do you want to remove this article from My Library?")
							.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {

									// After the row is removed, the list screen is started and
									// this activity finishes, so the deleted article cannot be
									// paged any further.
									db.deleteArticle(articleId);

									Intent inten = new Intent(TPMyIdeaActual.this, TPMyIdeaMain.class);
									startActivity(inten);
									finish();

								}
							}).setNegativeButton("No", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							}).show();

				}
			}
		});

		gotopage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (articletext.getText().toString().trim().length() > 0) {
					showInputDialog();
				}
			}
		});

		// A right swipe goes back one page and a left swipe goes forward, matching the previous
		// and next buttons.
		articletext.setOnTouchListener(new TPOnSwipeTouchListener() {

			public void onSwipeTop() {
			}

			public void onSwipeRight() {
				if (articletext.getText().toString().trim().length() > 0) {

					if (currentPageNumber == 1) {

					} else {
						currentPageNumber--;
						// Each page change scrolls back to the top before the new page text is
						// set.
						scrollView.scrollTo(1, 1);
						articletext.setText(hm.get(currentPageNumber).toString().trim());
						articleauthor.setText(Html.fromHtml(currentPageNumber + " <b> of </b> " + hm.size()));

					}
				}
			}

			public void onSwipeLeft() {
				if (articletext.getText().toString().trim().length() > 0) {

					if (currentPageNumber == hm.size()) {
						Toast.makeText(getApplicationContext(), "End of the Article", Toast.LENGTH_LONG).show();
					} else {

						currentPageNumber++;
						scrollView.scrollTo(1, 1);
						articletext.setText(hm.get(currentPageNumber).toString().trim());
						articleauthor.setText(Html.fromHtml(currentPageNumber + " <b> of </b> " + hm.size()));

					}
				}
			}

			public void onSwipeBottom() {
			}

		});

		aprevpage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (articletext.getText().toString().trim().length() > 0) {

					if (currentPageNumber == 1) {

					} else {
						currentPageNumber--;
						scrollView.scrollTo(1, 1);
						articletext.setText(hm.get(currentPageNumber).toString().trim());
						articleauthor.setText(Html.fromHtml(currentPageNumber + " <b> of </b> " + hm.size()));

					}
				}
			}
		});

		anextpage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (articletext.getText().toString().trim().length() > 0) {
					if (currentPageNumber == hm.size()) {
						Toast.makeText(getApplicationContext(), "End of the Article", Toast.LENGTH_LONG).show();
					} else {

						currentPageNumber++;
						scrollView.scrollTo(1, 1);
						articletext.setText(hm.get(currentPageNumber).toString().trim());
						articleauthor.setText(Html.fromHtml(currentPageNumber + " <b> of </b> " + hm.size()));
					}
				}
			}
		});

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Despite its name, this reads the article from the local database rather than a remote
	 * service, and it runs on the background thread. Any exception, including a missing row,
	 * blanks all the static fields and sets the failure flag.
	 */
	public void callWebService() {

		try {

			TPArticle article = db.getParticularArticle(articleId);
			// No saved row leaves every field unset, which fails like any other error.
			if (article.getArticleid() == null) {
				throw new Exception("No saved article " + articleId);
			}

			if (article != null) {

				ideaid = article.getArticleid();
				ideaname = article.getArticletitle();

				ideatext = article.getArticletext();
				ideaauthor = article.getArticleauthor();
				ideadate = article.getArticledate();
				ideasubmitter = article.getArticlesubmitter();
			}
		} catch (Exception e) {

			ideaid = "";
			ideaname = "";
			ideatext = "";
			ideaauthor = "";
			ideadate = "";
			ideasubmitter = "";
			webserviceException = "yes";

		}
	}

	public class CheckListData extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

			// An indeterminate progress dialog stays up until onPostExecute cancels it.
			dialog = ProgressDialog.show(
					TPMyIdeaActual.this, "",
					"Retrieving article..., please wait...", true);

		}

		@Override
		protected Void doInBackground(Void... params) {

			callWebService();

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// On failure the dialog is closed and a toast is shown, and no pages are built.
			if (webserviceException.trim().equalsIgnoreCase("yes")) {

				if (dialog.isShowing()) {
					dialog.cancel();
				}

				Toast.makeText(getApplicationContext(), "Unknown Problem, Please try after sometime",
						Toast.LENGTH_LONG).show();

			} else {

				try {					

					// The title is always converted, but the body is converted only for the older
					// API branch, matching the typeface chosen in onCreate.
					articleTitleDis = tfUtil.convertTamilString(ideaname);

					if (currentapiindicator > 1) {
						articleTextDis = tfUtil.convertTamilString(ideatext);
					} else {
						articleTextDis = ideatext;
					}

					tfUtil.convertTamilString("முந்தைய பக்கம்");
					tfUtil.convertTamilString("அடுத்த பக்கம்");					

					int tempPageNumber = 1;

					// The splitter is sized to the text view's current width and height, so each
					// page fills one screen of the view.
					TPPageSplitter pageSplitter = new TPPageSplitter(articletext.getWidth(), articletext.getHeight(), 1, 0);
					TextPaint textPaint = new TextPaint();
					// Pages are measured at the view's text size when loading ends, so the plus
					// and minus buttons change the shown size but never re-split the pages.
					textPaint.setTextSize(articletext.getTextSize());

					pageSplitter.append(articleTextDis, textPaint);

					List<CharSequence> pageList = pageSplitter.getPages();

					Iterator itt = pageList.iterator();
					
					// Pages are keyed in order from 1. For example, three pages give keys 1, 2 and
					// 3, and hm.size() is 3.
					if (itt.hasNext()) {
						
						while (itt.hasNext()) {
							hm.put(tempPageNumber, itt.next());
							tempPageNumber = tempPageNumber + 1;
						}
					}					

					// A saved page beyond the page count resets to 1. For example, a saved page 5
					// with only 3 pages opens page 1, while a saved page 2 opens page 2.
					if (pageNumberInMemory > 1) {

						if (pageNumberInMemory > hm.size()) {
							pageNumberInMemory = 1;
						}

						currentPageNumber = pageNumberInMemory;
						articleauthor.setText(Html.fromHtml(currentPageNumber + " <b> of </b> " + hm.size()));
						articletext.setText(hm.get(currentPageNumber).toString());
					} else {
						articleauthor.setText(Html.fromHtml("1 <b> of </b> " + hm.size()));
						articletext.setText(hm.get(1).toString());
					}
					
				} catch (Exception e) {
					if (dialog.isShowing()) {
						dialog.cancel();
					}
				} finally {

					// The finally block closes the progress dialog whether or not building the
					// pages threw.
					if (dialog.isShowing()) {
						dialog.cancel();
					}
				}

				// The toast text is wrapped in a span that applies the custom typeface across its
				// whole length.
				Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Bamini.ttf");

				SpannableString readingToastText = new SpannableString("நீங்கள் படித்துக் கொண்டிருப்பது " + articleTitleDis);
				readingToastText.setSpan(new TPTypefaceSpan(face), 0, readingToastText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				Toast.makeText(getApplicationContext(), readingToastText, Toast.LENGTH_LONG).show();

				// The welcome line shows at most the first 15 characters of the title followed by
				// "...".
				if (ideaname.trim().length() > 15) {
					articleTextDisShort = ideaname.substring(0, 15);
				} else {
					articleTextDisShort = ideaname.substring(0, ideaname.trim().length());
				}

				if (currentapiindicator > 1) {
					welcometext.setText(tfUtil.convertTamilString((articleTextDisShort)) + "...");
				} else {
					welcometext.setText((articleTextDisShort) + "...");
				}
			}
		}

	}

	@Override
	public void onBackPressed() {				
		super.onBackPressed();	

		// The page is saved only when an article was loaded. A checkUser result of 1 leads to
		// addMemory, and any other result leads to updateMemory.
		if (articletext.getText().toString().trim().length() > 0) {

			if (db.checkUser(articleId) == 1) {
				db.addMemory(articleId, String.valueOf(currentPageNumber));
			} else {
				db.updateMemory(articleId, String.valueOf(currentPageNumber));
			}
		}

		// The handler is closed here because this activity finishes right after starting the list
		// screen.
		db.close();
		
		Intent inten = new Intent(this, TPMyIdeaMain.class);
		startActivity(inten);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is null if the task never reached onPreExecute, hence the check before
		// cancelling.
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.cancel();
			}
		}
		db.close();
	}

	protected void showInputDialog() {

		View promptView = LayoutInflater.from(this).inflate(R.layout.tpinput_dialog, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setView(promptView);

		final EditText editText = (EditText) promptView.findViewById(R.id.edittext);
		alertDialogBuilder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {

				// canProceed becomes true only when the text parses as an int. Empty input shows
				// an error alert, while a non-numeric entry ends with no message.
				boolean canProceed = false;

				if (editText.getText() != null) {
					navigateToPageStr = editText.getText().toString();

					if (navigateToPageStr != null && navigateToPageStr.trim().length() > 0) {

						try {

							navigateToPage = Integer.parseInt(navigateToPageStr);
							canProceed = true;

						} catch (NumberFormatException e) {

						}

					} else {
						alert.showAlertDialog(TPMyIdeaActual.this, "Error.", "Enter a valid page number", false);

					}

					if (canProceed) {

						// Only pages 1..hm.size() are accepted. For example, with 10 pages, 11 or
						// 0 shows the invalid page toast.
						if (navigateToPage > 0 && navigateToPage <= hm.size()) {

							currentPageNumber = navigateToPage;
							scrollView.scrollTo(1, 1);
							articletext.setText(hm.get(currentPageNumber).toString().trim());
							articleauthor.setText(Html.fromHtml(currentPageNumber + " <b> of </b>" + hm.size()));
						} else {

							Toast.makeText(getApplicationContext(), "Invalid Page Number", Toast.LENGTH_LONG).show();
						}
					}
				}
			}
		}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		AlertDialog alert = alertDialogBuilder.create();
		alert.show();

		// The soft keyboard is forced open so the number can be typed at once.
		InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imgr.showSoftInput(editText, InputMethodManager.SHOW_FORCED);

	}

}
