/*
 * Lists the books matching a search passed in the launching Intent and opens a detail screen for
 * the tapped row. onCreate opens the local database through TamilWriterDatabaseHandler, then
 * starts CheckListData, which runs one of the four query methods off the UI thread. That method
 * fills static parallel arrays, one entry per book. When the task finishes, it attaches
 * EfficientAdapter, which reads those arrays to draw each row. The click listener reads the same
 * arrays by row position. Bitmaps decoded from drawables are kept in bitmapArray so that onDestroy
 * can recycle them.
 */
package com.ixvenia.tamilbooklibrary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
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

import java.io.IOException;
import java.util.List;

public class AuthorCategoryBooks extends Activity {

	static int[] id;
	static int[] submitter;
	TextView welcometext;
	List<IDEA> data;
	/**
	 * Static parallel arrays, with one index per book row. They are reassigned together by
	 * whichever query method runs. They are static so that the static EfficientAdapter and the
	 * click listener can read them without an Activity reference.
	 */
	static int[] bookid;
	static String[] bookname;
	static String[] booktitle;
	static String[] booktitleenglish;
	static String[] bookimage;
	static String[] bookauthor;
	static String[] bookauthorenglish;
	static String[] bookcategory;
	static String[] booktext;
	ListView listIdeas;
	static int[] ideacommentscount;
	static String[] downloadWarning;
	TamilWriterDatabaseHandler db;
	ProgressDialog dialog;
	String articleCategory;
	/**
	 * Sized to the number of rows loaded. getView fills it only for images found as drawable
	 * resources, and onDestroy recycles whatever it holds.
	 */
	static Bitmap[] bitmapArray = null;
	/**
	 * Set to "yes" only when a query method throws, so onPostExecute can tell a failed query apart
	 * from a query that found no books.
	 */
	private String webserviceException = "";
	EfficientAdapter eaListIdea;
	AlertDialogManager alert = new AlertDialogManager();
	int artcount = 0;
	/**
	 * Counts the rows copied by the single query that runs per Activity instance. It sizes
	 * bitmapArray and bounds the recycle loop in onDestroy.
	 */
	int offlinecount=0;
	String username;
	String booknamesearch;
	String authornamesearch;
	String authornamesearchtamil;
	String authornamesearchSpecial;
	int currentapiVersion = 0;
	/**
	 * Set to 1 when the device API level is above ICE_CREAM_SANDWICH_MR1 (15), and 2 otherwise. A
	 * value of 2 selects the bundled font path for the heading.
	 */
	int currentapiindicator = 1;
	static String[] bookurl;
	private InterstitialAd interstitial;
	AdView av;

	@Override
	protected void onResume() {

		super.onResume(); // Always call the superclass method first

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ideaoffline);
		av = (AdView) this.findViewById(R.id.adView);
		av.loadAd(new AdRequest.Builder().build());

		Typeface face = Typeface.createFromAsset(getAssets(),"fonts/Bamini.ttf");
		listIdeas = (ListView) findViewById(R.id.listIdeas);
		welcometext = (TextView) findViewById(R.id.welcometext);

		Intent ia = getIntent();
		booknamesearch = ia.getStringExtra("bookname");
		authornamesearch = ia.getStringExtra("authorname");
		authornamesearchtamil = ia.getStringExtra("authornametamil");
		authornamesearchSpecial = ia.getStringExtra("authornametosearch");

		TamilFontUtil tfUtil = new TamilFontUtil();
		currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// Example: API 16 gives indicator 1, so the heading shows the raw Tamil text. API 15 gives
		// 2, so the heading is converted by TamilFontUtil and drawn with the Bamini typeface.
		if (currentapiVersion > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			currentapiindicator = 1;
		} else {
			currentapiindicator = 2;
		}
		if (currentapiindicator > 1) {
			welcometext.setTypeface(face);
			welcometext
					.setText(Html.fromHtml("<font color='white'><b>"
							+ tfUtil.convertTamilString(authornamesearchtamil)
							+ "</b></font>"));
		} else {
			welcometext.setText(Html.fromHtml("<font color='white'><b>"
					+ authornamesearchtamil + "</b></font>"));
		}

		db = new TamilWriterDatabaseHandler(this);
		// A failure to create the database becomes an unchecked Error, so onCreate stops before
		// any query is attempted.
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

		// The task starts before eaListIdea is assigned below. This is still fine, because
		// onPostExecute is posted to the UI thread and cannot run until onCreate has returned.
		new CheckListData().execute();

		eaListIdea = new EfficientAdapter(this);

		listIdeas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long idn) {
				Intent inten = new Intent(AuthorCategoryBooks.this,
						MyIdeaActual.class);
				// The unary plus leaves position unchanged. Every array is read at the same index
				// because all of them were filled together from the same query result.
				inten.putExtra("bookid", AuthorCategoryBooks.bookid[+position]);
				inten.putExtra("bookname",
						AuthorCategoryBooks.bookname[+position]);
				inten.putExtra("booktitle",
						AuthorCategoryBooks.booktitle[+position]);
				inten.putExtra("bookimage",
						AuthorCategoryBooks.bookimage[+position]);
				inten.putExtra("booktext",
						AuthorCategoryBooks.booktext[+position]);
				inten.putExtra("bookauthor",
						AuthorCategoryBooks.bookauthor[+position]);
				inten.putExtra("bookurl", AuthorCategoryBooks.bookurl[+position]);
				inten.putExtra("bookDownloadWarning", AuthorCategoryBooks.downloadWarning[+position]);
				inten.putExtra("bookcategory", AuthorCategoryBooks.bookcategory[+position]);
				
				startActivity(inten);
				// The database is closed as soon as the detail screen is launched.
				db.close();
			}
		});
	}

	/**
	 * Shows a blocking progress dialog, runs one query in the background, and then binds the list
	 * and reports an empty result.
	 */
	public class CheckListData extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(AuthorCategoryBooks.this, "",
					"Reading data..., please wait...", true);
		}

		@Override
		protected Void doInBackground(Void... v) {

			// A non-blank book name takes priority over the author name. With a non-blank author
			// name, the special search wins when its extra is non-blank. Otherwise "ChildrenColor"
			// (trimmed, case-insensitive) selects the children colour query, and any other name
			// selects the author query. When neither the book name nor the author name is
			// non-blank, no query method runs.
			if (booknamesearch != null && booknamesearch.trim().length() > 0) {
				callWebServiceBookname(booknamesearch);
			} else if (authornamesearch != null
					&& authornamesearch.trim().length() > 0) {
				if(authornamesearchSpecial != null && authornamesearchSpecial.trim().length() > 0 ){
					callWebServiceSpecialBooks(authornamesearch,authornamesearchSpecial);
				}
				else if(authornamesearch.trim().equalsIgnoreCase("ChildrenColor"))
					callWebServiceChildrenColorBooks(authornamesearch);
					else
				callWebServiceAuthorname(authornamesearch);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void v) {
			listIdeas.setVisibility(View.VISIBLE);
			listIdeas.setAdapter(eaListIdea);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			// An empty bookid is shown as a toast when the query threw, and as a "No Books" alert
			// otherwise.
			if (bookid.length == 0) {
				if (webserviceException.trim().equalsIgnoreCase("yes")) {
					Toast.makeText(getApplicationContext(),
							"Unknown Problem, Please try after sometime",
							Toast.LENGTH_LONG).show();
				} else {
					alert.showAlertDialog(AuthorCategoryBooks.this, "No Books",
							"No Books Available Currently.", false);
				}
			}
		}

	}

	/**
	 * Static nested adapter with no reference to the Activity instance. It relies entirely on the
	 * static arrays, so it must only be attached after a query method has assigned them.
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
		 * The row count comes from bookid alone. The other arrays are assumed to have at least
		 * this many entries.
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

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// A ViewHolder keeps references to children views to avoid
			// unneccessary calls
			// to findViewById() on each row.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.rowoffline, null);

				// Creates a ViewHolder and store references to the children
				// views
				// we want to bind data to.
				holder = new ViewHolder();
				holder.ideaName = (TextView) convertView
						.findViewById(R.id.txtBookName);
				holder.ideaAuthor = (TextView) convertView.findViewById(R.id.txtBookAuthor);
				holder.imgBook = (ImageView) convertView
						.findViewById(R.id.imgBook);
				holder.txtBookCategory = (TextView) convertView.findViewById(R.id.txtBookCategory);

				convertView.setTag(holder);
			} else {
				// Get the ViewHolder back to get fast access to the TextViews.
				holder = (ViewHolder) convertView.getTag();
			}

			// The typeface is reloaded from assets on every getView call, including for recycled
			// rows.
			face = Typeface.createFromAsset(ctx.getAssets(),"fonts/Bamini.ttf");
			holder.ideaName.setTypeface(face);
			holder.ideaAuthor.setTypeface(face);
			holder.txtBookCategory.setTypeface(face);

			TamilFontUtil tfUtil = new TamilFontUtil();
			String articleTitle = tfUtil
					.convertTamilString(booktitle[+position]);
			String articleAuthor = tfUtil
					.convertTamilString(bookauthor[+position]);

			holder.ideaName.setText(Html.fromHtml("<font color='#21277C'><b>  "
					+ articleTitle + "</b></font>"));
			
			// Labels and category names are converted with TamilFontUtil so that they render in
			// the Bamini font set on the row views.
			String writerText = tfUtil.convertTamilString("ஆசிரியர்");
			String categoryText = tfUtil.convertTamilString("வகை");
			
			String articleCategory = bookcategory[+position];
			String articleEnc = tfUtil.convertTamilString("கட்டுரை");
			String poetryEnc = tfUtil.convertTamilString("கவிதை");
			String storyEnc = tfUtil.convertTamilString("சிறுகதை");
			String novelEnc = tfUtil.convertTamilString("புதினம்");
			String groupStoryEnc = tfUtil.convertTamilString("சிறுகதை தொகுப்பு");
			String historicalNovelEnc = tfUtil.convertTamilString("வரலாற்று புதினம்");
			String literatureEnc = tfUtil.convertTamilString("இலக்கியம்");
			String spiritualEnc = tfUtil.convertTamilString("ஆன்மிகம்");
			String childrenEnc = tfUtil.convertTamilString("சிறுவர்");
			String educationEnc = tfUtil.convertTamilString("கல்வி");
			String othersEnc = tfUtil.convertTamilString("மற்றவை");
			// The trimmed category is matched case-insensitively against fixed English keys, in
			// order. Any value with no match leaves the category line empty.
			if(articleCategory.trim().equalsIgnoreCase("Article"))
			{
				holder.txtBookCategory.setText(Html.fromHtml("<font color='#156C30'><b>  "
						+ categoryText + ":" + articleEnc + "</b></font>"));
			}
			else if(articleCategory.trim().equalsIgnoreCase("Poetry"))
			{
				holder.txtBookCategory.setText(Html.fromHtml("<font color='#156C30'><b>  "
						+ categoryText + ":" + poetryEnc + "</b></font>"));
			}
			else if(articleCategory.trim().equalsIgnoreCase("Story"))
			{
				holder.txtBookCategory.setText(Html.fromHtml("<font color='#156C30'><b>  "
						+ categoryText + ":" + storyEnc + "</b></font>"));
			}
			else if(articleCategory.trim().equalsIgnoreCase("Novel"))
			{
				holder.txtBookCategory.setText(Html.fromHtml("<font color='#156C30'><b>  "
						+ categoryText + ":" + novelEnc + "</b></font>"));
			}
			else if(articleCategory.trim().equalsIgnoreCase("StoryGroup"))
			{
				holder.txtBookCategory.setText(Html.fromHtml("<font color='#156C30'><b>  "
						+ categoryText + ":" + groupStoryEnc + "</b></font>"));
			}
			else if(articleCategory.trim().equalsIgnoreCase("HistoryNovel"))
			{
				holder.txtBookCategory.setText(Html.fromHtml("<font color='#156C30'><b>  "
						+ categoryText + ":" + historicalNovelEnc + "</b></font>"));
			}
			else if(articleCategory.trim().equalsIgnoreCase("Literature"))
			{
				holder.txtBookCategory.setText(Html.fromHtml("<font color='#156C30'><b>  "
						+ categoryText + ":" + literatureEnc + "</b></font>"));
			}
			else if(articleCategory.trim().equalsIgnoreCase("Spiritual"))
			{
				holder.txtBookCategory.setText(Html.fromHtml("<font color='#156C30'><b>  "
						+ categoryText + ":" + spiritualEnc + "</b></font>"));
			}
			else if(articleCategory.trim().contains("CAT"))
			{
				holder.txtBookCategory.setText(Html.fromHtml("<font color='#156C30'><b>  "
						+ categoryText + ":" + childrenEnc + "</b></font>"));
			}
			else if(articleCategory.trim().equalsIgnoreCase("Education"))
			{
				holder.txtBookCategory.setText(Html.fromHtml("<font color='#156C30'><b>  "
						+ categoryText + ":" + educationEnc + "</b></font>"));
			}
			else if(articleCategory.trim().equalsIgnoreCase("Others"))
			{
				holder.txtBookCategory.setText(Html.fromHtml("<font color='#156C30'><b>  "
						+ categoryText + ":" + othersEnc + "</b></font>"));
			}
			else
			{holder.txtBookCategory.setText("");}
			holder.ideaAuthor
			.setText(Html.fromHtml("<font color='#A84300'><b>  "+writerText+":"
					+ articleAuthor + "</b></font>"));
			BitmapFactory.Options options = new BitmapFactory.Options();
			// An inSampleSize of 2 halves each dimension. For example, a 400x600 image decodes to
			// 200x300, which is a quarter of the pixels.
			options.inSampleSize = 2;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			
			// The image name is first looked up as a drawable in this package. getIdentifier
			// returns 0 when no such resource exists.
			int imagePreview = ctx.getResources().getIdentifier(
					bookimage[+position], "drawable",
					ctx.getPackageName());
			if (imagePreview != 0) {
				// Only resource-decoded bitmaps are stored in bitmapArray, so onDestroy can
				// recycle them.
				AuthorCategoryBooks.bitmapArray[+position] = BitmapFactory.decodeResource(
						ctx.getResources(), imagePreview, options);
				holder.imgBook
						.setImageBitmap(AuthorCategoryBooks.bitmapArray[+position]);
				holder.imgBook.setScaleType(ImageView.ScaleType.FIT_XY);
			} else {
				// If no drawable is found, the name is treated as a file path. This bitmap is not
				// stored in bitmapArray, so onDestroy does not recycle it.
				Bitmap bitmap = BitmapFactory.decodeFile(
						bookimage[+position], options);
				holder.imgBook.setImageBitmap(bitmap);
				holder.imgBook.setScaleType(ImageView.ScaleType.FIT_XY);
			}
			return convertView;
		}

		static class ViewHolder {
			TextView ideaName;
			TextView ideaAuthor;
			ImageView imgBook;
			TextView txtBookCategory;
		}
	}

	/**
	 * Copies the rows returned by the book-name search into the static parallel arrays. A null or
	 * empty result resets only bookid to an empty array, leaving the other arrays as they were.
	 * Any exception also empties bookid and sets webserviceException to "yes".
	 */
	public void callWebServiceBookname(String booknametoSearch) {

		try {
			List<Article> articles = db
					.getAllBooksSearchBook(booknametoSearch);
			if (articles != null && articles.size() > 0) {
				// All eleven arrays get the same length, so any row index that is valid for bookid
				// is valid for the others.
				bookid = new int[articles.size()];
				bookname = new String[articles.size()];
				bookimage = new String[articles.size()];
				booktitle = new String[articles.size()];
				booktitleenglish = new String[articles.size()];
				bookauthor = new String[articles.size()];
				bookauthorenglish = new String[articles.size()];
				booktext = new String[articles.size()];
				bookcategory = new String[articles.size()];
				bookurl = new String[articles.size()];
				downloadWarning = new String[articles.size()];

				for (int i = 0; i < articles.size(); i++) {

					Article ai = articles.get(i);
					bookid[i] = ai.getBookid();
					bookname[i] = ai.getBookname();
					bookimage[i] = ai.getBookimagename();
					booktitle[i] = ai.getBooktitle();
					booktitleenglish[i] = ai.getBooktitleenglish();
					bookauthor[i] = ai.getBookauthor();
					bookauthorenglish[i] = ai.getBookauthorenglish();
					booktext[i] = ai.getBookshorttext();
					bookcategory[i] = ai.getBookcategory();
					bookurl[i] = ai.getBookbaseURL();
					downloadWarning[i] = ai.getBookdownloadWarning();
					offlinecount++;
				}
				// offlinecount starts at 0 and only one query runs per instance, so this length
				// equals articles.size(). For example, 5 rows give 5 slots.
				bitmapArray = new Bitmap[offlinecount];
			} else {
				bookid = new int[0];
			}

		} catch (Exception ex) {
			bookid = new int[0];
			webserviceException = "yes";
		}
	}
	
	/**
	 * Same copying and failure handling as callWebServiceBookname, but the rows come from the
	 * author-name search.
	 */
	public void callWebServiceAuthorname(String authornametoSearch) {

		try {
			List<Article> articles = db
					.getAllBooksSearchAuthor(authornametoSearch);
			if (articles != null && articles.size() > 0) {
				bookid = new int[articles.size()];
				bookname = new String[articles.size()];
				bookimage = new String[articles.size()];
				booktitle = new String[articles.size()];
				booktitleenglish = new String[articles.size()];
				bookauthor = new String[articles.size()];
				bookauthorenglish = new String[articles.size()];
				booktext = new String[articles.size()];
				bookcategory = new String[articles.size()];
				bookurl = new String[articles.size()];
				downloadWarning = new String[articles.size()];

				for (int i = 0; i < articles.size(); i++) {

					Article ai = articles.get(i);
					bookid[i] = ai.getBookid();
					bookname[i] = ai.getBookname();
					bookimage[i] = ai.getBookimagename();
					booktitle[i] = ai.getBooktitle();
					booktitleenglish[i] = ai.getBooktitleenglish();
					bookauthor[i] = ai.getBookauthor();
					bookauthorenglish[i] = ai.getBookauthorenglish();
					booktext[i] = ai.getBookshorttext();
					bookcategory[i] = ai.getBookcategory();
					bookurl[i] = ai.getBookbaseURL();
					downloadWarning[i] = ai.getBookdownloadWarning();
					offlinecount++;
				}
				bitmapArray = new Bitmap[offlinecount];
			} else {
				bookid = new int[0];
			}

		} catch (Exception ex) {
			bookid = new int[0];
			webserviceException = "yes";
		}
	}
	
	/**
	 * Same copying and failure handling as callWebServiceBookname, but the rows come from the
	 * children colour query, which receives the author name.
	 */
	public void callWebServiceChildrenColorBooks(String authornametoSearch) {

		try {
			List<Article> articles = db
					.getAllBooksSearchChildrenColor(authornametoSearch);
			if (articles != null && articles.size() > 0) {
				bookid = new int[articles.size()];
				bookname = new String[articles.size()];
				bookimage = new String[articles.size()];
				booktitle = new String[articles.size()];
				booktitleenglish = new String[articles.size()];
				bookauthor = new String[articles.size()];
				bookauthorenglish = new String[articles.size()];
				booktext = new String[articles.size()];
				bookcategory = new String[articles.size()];
				bookurl = new String[articles.size()];
				downloadWarning = new String[articles.size()];

				for (int i = 0; i < articles.size(); i++) {

					Article ai = articles.get(i);
					bookid[i] = ai.getBookid();
					bookname[i] = ai.getBookname();
					bookimage[i] = ai.getBookimagename();
					booktitle[i] = ai.getBooktitle();
					booktitleenglish[i] = ai.getBooktitleenglish();
					bookauthor[i] = ai.getBookauthor();
					bookauthorenglish[i] = ai.getBookauthorenglish();
					booktext[i] = ai.getBookshorttext();
					bookcategory[i] = ai.getBookcategory();
					bookurl[i] = ai.getBookbaseURL();
					downloadWarning[i] = ai.getBookdownloadWarning();
					offlinecount++;
				}
				bitmapArray = new Bitmap[offlinecount];
			} else {
				bookid = new int[0];
			}

		} catch (Exception ex) {
			bookid = new int[0];
			webserviceException = "yes";
		}
	}
	
	/**
	 * Same copying and failure handling as callWebServiceBookname, but the rows come from a query
	 * that takes both the author name and the special search value.
	 */
	public void callWebServiceSpecialBooks(String authornametoSearch,String authornametoSearchSpecial) {

		try {
			List<Article> articles = db
					.getAllBooksSearchSpecial(authornametoSearch,authornametoSearchSpecial);
			if (articles != null && articles.size() > 0) {
				bookid = new int[articles.size()];
				bookname = new String[articles.size()];
				bookimage = new String[articles.size()];
				booktitle = new String[articles.size()];
				booktitleenglish = new String[articles.size()];
				bookauthor = new String[articles.size()];
				bookauthorenglish = new String[articles.size()];
				booktext = new String[articles.size()];
				bookcategory = new String[articles.size()];
				bookurl = new String[articles.size()];
				downloadWarning = new String[articles.size()];

				for (int i = 0; i < articles.size(); i++) {

					Article ai = articles.get(i);
					bookid[i] = ai.getBookid();
					bookname[i] = ai.getBookname();
					bookimage[i] = ai.getBookimagename();
					booktitle[i] = ai.getBooktitle();
					booktitleenglish[i] = ai.getBooktitleenglish();
					bookauthor[i] = ai.getBookauthor();
					bookauthorenglish[i] = ai.getBookauthorenglish();
					booktext[i] = ai.getBookshorttext();
					bookcategory[i] = ai.getBookcategory();
					bookurl[i] = ai.getBookbaseURL();
					downloadWarning[i] = ai.getBookdownloadWarning();
					offlinecount++;
				}
				bitmapArray = new Bitmap[offlinecount];
			} else {
				bookid = new int[0];
			}

		} catch (Exception ex) {
			bookid = new int[0];
			webserviceException = "yes";
		}
	}
	
	/**
	 * Only delegates to the superclass. The Activity's state is left unchanged here when the
	 * configuration changes.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Closes the database before the Activity finishes on back navigation. onDestroy closes it
		// again later.
		db.close();
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cancels a progress dialog that is still showing, so it does not outlive its Activity
		// when the screen is destroyed before the task completes.
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}

		db.close();
		// When no rows were loaded, offlinecount is 0, so this loop never reads bitmapArray. Each
		// non-null bitmap that is not yet recycled is recycled, and its slot is then cleared.
		for (int i = 0; i < offlinecount; i++) {
			// Keeps the index inside bitmapArray whatever offlinecount holds.
			if (i >= 0 && i < AuthorCategoryBooks.bitmapArray.length) {
				if (AuthorCategoryBooks.bitmapArray[i] != null
						&& !AuthorCategoryBooks.bitmapArray[i].isRecycled()) {
					AuthorCategoryBooks.bitmapArray[i].recycle();
					AuthorCategoryBooks.bitmapArray[i] = null;
				}
			}
		}
	}
}
