/*
 * Lists the books in the local database that match a book-name or author-name search passed in the
 * intent. onCreate opens the database and starts CheckListData, which shows a progress dialog,
 * runs one of two queries off the UI thread and copies each result into static parallel arrays
 * indexed by row. onPostExecute then attaches EfficientAdapter, whose row count and row contents
 * are read straight from those arrays, so every array must be filled to the same length before the
 * adapter is attached. Tapping a row sends that row's fields to MyIdeaActual. Cover bitmaps
 * decoded from drawable resources are kept in bitmapArray and recycled in onDestroy.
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

public class MyIdeaSearch extends Activity {

	EfficientAdapter eaListIdea;
	/**
	 * Cover bitmaps decoded from drawable resources by the adapter, indexed by row position so
	 * onDestroy can recycle them; reallocated after each query that returns rows.
	 */
	static Bitmap[] bitmapArray = null;
	ListView listIdeas;
	AlertDialogManager alert = new AlertDialogManager();
	List<IDEA> data;
	static int[] id;
	/**
	 * Parallel arrays: index i of each describes the i-th result row. They are static so the
	 * static adapter can read them, and bookid's length is the row count the adapter reports, so
	 * bookid is set to an empty array on every path that loads no rows.
	 */
	static int[] bookid;
	static String[] bookname;
	static String[] bookimage;
	static String[] booktitle;
	static String[] booktitleenglish;
	static String[] bookauthor;
	static String[] bookauthorenglish;
	static int[] submitter;
	static String[] booktext;
	static int[] ideacommentscount;
	static String[] bookurl;
	static String[] downloadWarning;
	TextView welcometext;
	int artcount = 0;
	/**
	 * Counts rows copied by the query methods; it sets the size of bitmapArray and the bound of
	 * the recycle loop in onDestroy.
	 */
	int offlinecount = 0;
	static String[] bookcategory;

	ProgressDialog dialog;
	String username;
	String articleCategory;
	TamilWriterDatabaseHandler db;
	private InterstitialAd interstitial;
	AdView av;

	String booknamesearch;
	String authornamesearch;

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ideaoffline);
		av = (AdView) findViewById(R.id.adView);

		AdRequest ar = new AdRequest.Builder().build();
		av.loadAd(ar);

		Typeface baminiFace = Typeface.createFromAsset(getAssets(),"fonts/Bamini.ttf");

		listIdeas = (ListView) findViewById(R.id.listIdeas);
		welcometext = (TextView) findViewById(R.id.welcometext);

		Intent ia = getIntent();
		booknamesearch = ia.getStringExtra("bookname");
		authornamesearch = ia.getStringExtra("authorname");

		TamilFontUtil tfUtil = new TamilFontUtil();
		welcometext.setText(Html.fromHtml("<font color='white'><b>Search Results</b></font>"));

		db = new TamilWriterDatabaseHandler(this);
		try {
			// The database must be created and opened before the background task queries it; a
			// creation failure becomes an unchecked Error, so onCreate goes no further.
			db.createDataBase();

		} catch (IOException e) {

			throw new Error("Unable to create database");

		}

		try {

			db.openDataBase();

		} catch (SQLException sqle) {

			// android.database.SQLException is unchecked, so rethrowing it needs no throws clause
			// and ends onCreate the same way.
			throw sqle;

		}
		// Call Async Task
		new CheckListData().execute();

		// create an object for the
		// EfficientAdapter class
		eaListIdea = new EfficientAdapter(this);

		// The adapter is created after the task starts, yet it is ready in time: onPostExecute
		// runs on the UI thread, so it cannot run before onCreate returns.
		listIdeas
		.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long idn) {

				Intent inten = new Intent(MyIdeaSearch.this,
						MyIdeaActual.class);
				// position indexes the arrays directly; this holds because the adapter shows
				// exactly bookid.length rows built from the same arrays.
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
				// The loaded rows live in the arrays, so the list keeps working after the database
				// is closed here.
				db.close();

			}
		});

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Async Task to read the matching books from the local database.
	 **/

	public class CheckListData extends AsyncTask<Void, Void, Void> {
		/**
		 * Runs on the UI thread before the query; the indeterminate dialog is cancelled in
		 * onPostExecute, or in onDestroy if the activity goes away first.
		 */
		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(MyIdeaSearch.this, "",
					"Reading data..., please wait...", true);
		}

		@Override
		protected Void doInBackground(final Void... args) {
			// A book-name search takes priority when both extras are given. Values that are null
			// or only whitespace are ignored, and if neither has text, no query is made and the
			// list is empty.
			if(booknamesearch !=null && booknamesearch.trim().length() >0){
				callWebServiceBookname(booknamesearch);
				
			}
			else if(authornamesearch !=null && authornamesearch.trim().length() >0){
				callWebServiceAuthorname(authornamesearch);
			}
			else {
				bookid = new int[0];
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Attaching the adapter only here means getCount first reads bookid after the
			// background query has assigned it. For example, 3 matching books give bookid a length
			// of 3 and three rows; no match gives length 0, an empty list and a message.
			listIdeas.setVisibility(View.VISIBLE);
			listIdeas.setAdapter(eaListIdea);

			if (dialog.isShowing())
				dialog.cancel();

			if (bookid.length == 0){
				// The flag is set only in the query methods' catch blocks, so "yes" means the
				// query threw and a toast is shown; a plain empty result shows the "No Books"
				// dialog instead.
				if(webserviceException.trim().equalsIgnoreCase("yes")){
					Toast.makeText(getApplicationContext(),
							"Unknown Problem, Please try after sometime",
							Toast.LENGTH_LONG).show();
				}
				else{
				alert.showAlertDialog(MyIdeaSearch.this, "No Books",
						"No Books Available Currently.", false);
				}
			}
		}
	}

	/**
	 * Empty until a query throws; then set to "yes" so onPostExecute can tell a failure from an
	 * empty result.
	 */
	private String webserviceException = "";

	/**
	 * Runs on the background thread. Each array is allocated at the result size and each Article's
	 * fields are copied to the same index, so two matches give arrays of length 2. A null or empty
	 * result, or any exception, leaves bookid empty so the adapter shows no rows.
	 */
	public void callWebServiceBookname(String booknametoSearch) {

		try {

			List<Article> articleList = db.getAllBooksSearchBook(booknametoSearch);
			if (null != articleList && articleList.size() > 0) {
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
				for (int position = 0; position < articleList.size(); position++) {

					Article row = articleList.get(position);
					bookid[position] = row.getBookid();
					bookname[position] = row.getBookname();
					bookimage[position] = row.getBookimagename();
					booktitle[position] = row.getBooktitle();
					booktitleenglish[position] = row.getBooktitleenglish();
					bookauthor[position] = row.getBookauthor();
					bookauthorenglish[position] = row.getBookauthorenglish();
					booktext[position] = row.getBookshorttext();
					bookcategory[position] = row.getBookcategory();
					bookurl[position] = row.getBookbaseURL();
					downloadWarning[position] = row.getBookdownloadWarning();
					offlinecount = offlinecount + 1;
				}
				// Each activity instance runs one query, so offlinecount equals the row count
				// here: 4 matches give 4 bitmap slots, one per row.
				bitmapArray = new Bitmap[offlinecount];
			} else {
				bookid = new int[0];
			}
		} catch (final Exception e) {
			bookid = new int[0];
			webserviceException = "yes";
		}
	}

	
	/**
	 * Same copy as callWebServiceBookname but driven by the author query; both must fill the same
	 * arrays in the same way, because the adapter and click handler do not know which search ran.
	 */
	public void callWebServiceAuthorname(String authornametoSearch) {

		try {

			List<Article> articleList = db.getAllBooksSearchAuthor(authornametoSearch);
			if (null != articleList && articleList.size() > 0) {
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
				for (int position = 0; position < articleList.size(); position++) {

					Article row = articleList.get(position);
					bookid[position] = row.getBookid();
					bookname[position] = row.getBookname();
					bookimage[position] = row.getBookimagename();
					booktitle[position] = row.getBooktitle();
					booktitleenglish[position] = row.getBooktitleenglish();
					bookauthor[position] = row.getBookauthor();
					bookauthorenglish[position] = row.getBookauthorenglish();
					booktext[position] = row.getBookshorttext();
					bookcategory[position] = row.getBookcategory();
					bookurl[position] = row.getBookbaseURL();
					downloadWarning[position] = row.getBookdownloadWarning();
					offlinecount = offlinecount + 1;
				}
				bitmapArray = new Bitmap[offlinecount];
			} else {
				bookid = new int[0];
			}
		} catch (final Exception e) {
			bookid = new int[0];
			webserviceException = "yes";
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The database is closed on leaving the screen; onDestroy closes it as well.
		db.close();
		this.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The task may still be running when the activity is destroyed, so a visible progress
		// dialog is cancelled here.
		if (dialog != null && dialog.isShowing())
			dialog.cancel();

		db.close();
		// When no rows were loaded offlinecount is 0 and the loop does not run.
		for (int position = 0; position < offlinecount; position++) {

			// Slots stay null for rows never drawn and for rows whose cover came from a file path,
			// and the recycled check stops a bitmap from being recycled twice.
			if (position >= 0 && position < bitmapArray.length
					&& bitmapArray[position] != null
					&& !bitmapArray[position].isRecycled()) {
				bitmapArray[position].recycle();
				bitmapArray[position] = null;

			}
		}

	}

	/**
	 * The EfficientAdapter class
	 * 
	 */
	private static class EfficientAdapter extends BaseAdapter {
		/**
		 * Static nested adapter: it reads the outer class's static arrays, so it holds only a
		 * Context for inflating rows and loading assets and resources.
		 */
		private LayoutInflater mInflater;
		private Context ctx;
		Typeface face;

		/**
		 * The EfficientAdapter constructor
		 * 
		 * @param context
		 */
		public EfficientAdapter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);
			ctx=context;
		}

		/**
		 * Make a view to hold each row.
		 * 
		 * @see android.widget.ListAdapter#getView(int, android.view.View,
		 * android.view.ViewGroup)
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			// A row layout is inflated and its child views cached in a ViewHolder tag only when
			// convertView is null; a recycled row reuses the cached holder and skips the lookups.
			ViewHolder holder;
			if (convertView == null) {

				convertView = mInflater.inflate(R.layout.rowoffline, null);

				holder = new ViewHolder();
				holder.ideaName = (TextView) convertView
						.findViewById(R.id.txtBookName);
				holder.ideaAuthor = (TextView) convertView
						.findViewById(R.id.txtBookAuthor);

				holder.imgBook = (ImageView) convertView
						.findViewById(R.id.imgBook);
				holder.txtBookCategory = (TextView) convertView
						.findViewById(R.id.txtBookCategory);
				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			face = Typeface.createFromAsset(ctx.getAssets(), "fonts/Bamini.ttf");
			holder.ideaName.setTypeface(face);
			holder.ideaAuthor.setTypeface(face);
			holder.txtBookCategory.setTypeface(face);

			TamilFontUtil tfUtil = new TamilFontUtil();
			// Title and author pass through TamilFontUtil.convertTamilString before being shown in
			// the Bamini typeface set just above.
			String articleTitle = tfUtil.convertTamilString(booktitle[position]) ;
			String articleAuthor = tfUtil.convertTamilString(bookauthor[position]) ;

			holder.ideaName.setText(Html.fromHtml("<font color='#21277C'><b>  "+ articleTitle +"</b></font>"));

			String writerText = tfUtil.convertTamilString("ஆசிரியர்");
			String categoryText = tfUtil.convertTamilString("வகை");
			String articleCategory = bookcategory[position];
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

			// The stored category code is trimmed and checked in order, the first match winning.
			// Most checks ignore case, but the "CAT" test is a case-sensitive substring match, so
			// "KIDSCAT" maps to childrenEnc. An unknown code leaves the label empty.
			if (articleCategory.trim().equalsIgnoreCase("Article")) {
				holder.txtBookCategory.setText(Html.fromHtml("<font color='#156C30'><b>  "+ categoryText + ":" + articleEnc +"</b></font>"));
			} else if (articleCategory.trim().equalsIgnoreCase("Poetry")) {
				holder.txtBookCategory.setText(Html.fromHtml("<font color='#156C30'><b>  "+ categoryText + ":" + poetryEnc +"</b></font>"));
			} else if (articleCategory.trim().equalsIgnoreCase("Story")) {
				holder.txtBookCategory.setText(Html.fromHtml("<font color='#156C30'><b>  "+ categoryText + ":" + storyEnc +"</b></font>"));
			} else if (articleCategory.trim().equalsIgnoreCase("Novel")) {
				holder.txtBookCategory.setText(Html.fromHtml("<font color='#156C30'><b>  "+ categoryText + ":" + novelEnc +"</b></font>"));
			} else if (articleCategory.trim().equalsIgnoreCase("StoryGroup")) {
				holder.txtBookCategory.setText(Html.fromHtml("<font color='#156C30'><b>  "+ categoryText + ":" + groupStoryEnc +"</b></font>"));
			} else if (articleCategory.trim().equalsIgnoreCase("HistoryNovel")) {
				holder.txtBookCategory.setText(Html.fromHtml("<font color='#156C30'><b>  "+ categoryText + ":" + historicalNovelEnc +"</b></font>"));
			} else if (articleCategory.trim().equalsIgnoreCase("Literature")) {
				holder.txtBookCategory.setText(Html.fromHtml("<font color='#156C30'><b>  "+ categoryText + ":" + literatureEnc +"</b></font>"));
			}  else if (articleCategory.trim().equalsIgnoreCase("Spiritual")) {
				holder.txtBookCategory.setText(Html.fromHtml("<font color='#156C30'><b>  "+ categoryText + ":" + spiritualEnc +"</b></font>"));
			} else if (articleCategory.trim().contains("CAT")) {
				holder.txtBookCategory.setText(Html.fromHtml("<font color='#156C30'><b>  "+ categoryText + ":" + childrenEnc +"</b></font>"));
			}  else if (articleCategory.trim().equalsIgnoreCase("Education")) {
				holder.txtBookCategory.setText(Html.fromHtml("<font color='#156C30'><b>  "+ categoryText + ":" + educationEnc +"</b></font>"));
			} else if (articleCategory.trim().equalsIgnoreCase("Others")) {
				holder.txtBookCategory.setText(Html.fromHtml("<font color='#156C30'><b>  "+ categoryText + ":" + othersEnc +"</b></font>"));
			} else {
				holder.txtBookCategory.setText("");
			}

			holder.ideaAuthor.setText(Html.fromHtml("<font color='#D9A800'><b>  "+ writerText + ":" + articleAuthor +"</b></font>"));

			BitmapFactory.Options options = new BitmapFactory.Options();
			// A sample size of 2 decodes at half width and half height, a quarter of the pixels: a
			// 400x600 drawable becomes 200x300.
			options.inSampleSize = 2;

			options.inPreferredConfig = Bitmap.Config.ARGB_8888;

			// getIdentifier returns 0 when no drawable has this name; the value is then used as a
			// file path. Only bitmaps decoded from resources are stored in bitmapArray.
			int imagePreview = ctx.getResources().getIdentifier(bookimage[position], "drawable", ctx.getPackageName());
			if(imagePreview!=0){
				bitmapArray[position] = BitmapFactory.decodeResource(ctx.getResources(), imagePreview, options);
				holder.imgBook.setImageBitmap(bitmapArray[position]);

				holder.imgBook
				.setScaleType(ImageView.ScaleType.FIT_XY);
			}else{
				Bitmap bitmap = BitmapFactory.decodeFile(bookimage[position],options);
				holder.imgBook.setImageBitmap(bitmap);
				holder.imgBook.setScaleType(ImageView.ScaleType.FIT_XY);
			}

			return convertView;
		}

		static class ViewHolder {
			TextView ideaName;
			ImageView imgBook;
			TextView ideaAuthor;
			TextView txtBookCategory;
		}

		/**
		 * bookid is never null here, because every path in doInBackground assigns it before the
		 * adapter is attached.
		 */
		public int getCount() {
			return bookid.length;
		}

		/**
		 * Returns the position itself; the click handler indexes the arrays by position and does
		 * not use this value.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}
	}

}
