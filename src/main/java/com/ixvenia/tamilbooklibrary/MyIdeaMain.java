/*
 * Shows the books of one category read from the local database. onCreate opens the database and
 * starts CheckListData, whose worker thread fills the static parallel arrays through
 * callWebService. When the task finishes on the main thread, it attaches EfficientAdapter and
 * reports an empty or failed read. The adapter reads those same arrays to draw each row in the
 * Bamini font with converted text and a half-scale cover. A row tap copies that row's values into
 * extras for MyIdeaActual, and onDestroy recycles the cover bitmaps kept for resource images.
 */
package com.ixvenia.tamilbooklibrary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the books of one category from the local database. MainActivity's category tiles open it
 * with the extras articlecategory and artcount. Results live in static parallel arrays, and list
 * position i indexes every one of them.
 */
public class MyIdeaMain extends Activity {

	/** The Tamil name of each stored category code. */
	static final Map<String, String> CATEGORY_NAMES = new HashMap<String, String>();
	static {
		CATEGORY_NAMES.put("Article", "கட்டுரை");
		CATEGORY_NAMES.put("Poetry", "கவிதை");
		CATEGORY_NAMES.put("Story", "சிறுகதை");
		CATEGORY_NAMES.put("Novel", "புதினம்");
		CATEGORY_NAMES.put("StoryGroup", "சிறுகதை தொகுப்பு");
		CATEGORY_NAMES.put("HistoryNovel", "வரலாற்று புதினம்");
		CATEGORY_NAMES.put("Literature", "இலக்கியம்");
		CATEGORY_NAMES.put("Spiritual", "ஆன்மிகம்");
		CATEGORY_NAMES.put("Education", "கல்வி");
		CATEGORY_NAMES.put("Others", "மற்றவை");
	}

	/**
	 * callWebService replaces these as a set, each with the length of the result list, so one
	 * index picks one book across all of them. Being static, they are shared by every instance of
	 * this screen.
	 */
	static int[] bookid;
	static String[] bookname;
	static String[] booktitle;
	static String[] bookimage;
	static String[] bookauthor;
	static String[] bookcategory;
	static String[] booktext;
	static String[] bookurl;
	static String[] downloadWarning;
	/**
	 * Same length as the arrays above. getView stores only covers decoded from drawable resources
	 * here, so onDestroy can recycle them.
	 */
	static Bitmap[] bitmapArray = null;
	TextView welcometext;
	ListView listIdeas;
	TamilWriterDatabaseHandler db;
	ProgressDialog dialog;
	String articleCategory;
	/**
	 * Stays empty unless callWebService catches an exception and sets it to "yes", which
	 * onPostExecute compares trimmed and ignoring case.
	 */
	private String webserviceException = "";
	EfficientAdapter eaListIdea;
	AlertDialogManager alert = new AlertDialogManager();
	/**
	 * Read from the intent, 0 when absent. It bounds the recycling loop in onDestroy, not the
	 * number of rows.
	 */
	int artcount = 0;
	int currentapiindicator = 1;
	AdView av;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		av = (AdView) findViewById(R.id.adView);
		av.loadAd(new AdRequest.Builder().build());

		listIdeas = (ListView) findViewById(R.id.listIdeas);
		welcometext = (TextView) findViewById(R.id.welcometext);

		Intent ia = getIntent();
		articleCategory = ia.getStringExtra("articlecategory");
		artcount = ia.getIntExtra("artcount", 0);

		// On SDK 15 and below the name is converted with TamilFontUtil and drawn in the bundled
		// Bamini font. Newer levels show the Tamil text as is.
		String categoryName = CATEGORY_NAMES.containsKey(articleCategory) ? CATEGORY_NAMES.get(articleCategory) : "";
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			currentapiindicator = 1;
		} else {
			currentapiindicator = 2;
		}
		if (currentapiindicator > 1) {
			welcometext.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Bamini.ttf"));
			categoryName = new TamilFontUtil().convertTamilString(categoryName);
		}
		// An unknown or missing category code gives an empty string here, so the header shows no
		// name.
		welcometext.setText(Html.fromHtml("<font color='white'><b>" + categoryName + "</b></font>"));

		db = new TamilWriterDatabaseHandler(this);
		// A failed database creation becomes an Error and a failed open is rethrown, so onCreate
		// stops before the list task can start without an open database.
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

		// eaListIdea is assigned on the next line, after the task starts. This still works because
		// onPostExecute runs on the main thread and cannot run before onCreate returns.
		new CheckListData().execute();
		eaListIdea = new EfficientAdapter(this);

		// Passes the tapped row's values to MyIdeaActual, as the sibling lists do.
		listIdeas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long idn) {
				Intent inten = new Intent(MyIdeaMain.this, MyIdeaActual.class);
				// The tapped position indexes the same slot in each parallel array, so all nine
				// extras describe one book.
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
				db.close();
			}
		});
	}

	/**
	 * Shows a blocking progress dialog, reads the category's books off the main thread, then binds
	 * the list.
	 */
	public class CheckListData extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// Kept in the field so that onPostExecute and onDestroy can cancel it; the last
			// argument makes it indeterminate.
			dialog = ProgressDialog.show(MyIdeaMain.this, "", "Reading data..., please wait...", true);
		}

		@Override
		protected Void doInBackground(Void... v) {
			// Runs on the worker thread and writes the static arrays; onPostExecute reads them
			// only after this returns.
			callWebService(articleCategory);
			return null;
		}

		@Override
		protected void onPostExecute(Void v) {
			listIdeas.setVisibility(View.VISIBLE);
			// Attached only now, since getCount reads bookid.length and bookid is null until
			// callWebService first assigns it.
			listIdeas.setAdapter(eaListIdea);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			// An empty result shows the error toast when the read threw. Otherwise it shows an
			// alert with the fail icon, because status false picks that icon.
			if (bookid.length == 0) {
				if (webserviceException.trim().equalsIgnoreCase("yes")) {
					Toast.makeText(getApplicationContext(), "Unknown Problem, Please try after sometime",
							Toast.LENGTH_LONG).show();
				} else {
					alert.showAlertDialog(MyIdeaMain.this, "No Books", "No Books Available Currently.", false);
				}
			}
		}
	}

	/**
	 * Static, so it reaches the books only through the static arrays and the stored context;
	 * getItem and getItemId just return the position.
	 */
	private static class EfficientAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context ctx;

		public EfficientAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			ctx = context;
		}

		public int getCount() {
			// The row count follows bookid alone. After a failed read only bookid is reset, to
			// length 0, so the other arrays, which may hold older values, are never indexed.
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
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.row, null);
				holder = new ViewHolder();
				holder.ideaName = (TextView) convertView.findViewById(R.id.txtBookName);
				holder.ideaAuthor = (TextView) convertView.findViewById(R.id.txtBookAuthor);
				holder.imgBook = (ImageView) convertView.findViewById(R.id.imgBook);
				holder.txtBookCategory = (TextView) convertView.findViewById(R.id.txtBookCategory);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Like the sibling lists, rows are drawn in Bamini with converted text.
			Typeface face = Typeface.createFromAsset(ctx.getAssets(), "fonts/Bamini.ttf");
			holder.ideaName.setTypeface(face);
			holder.ideaAuthor.setTypeface(face);
			holder.txtBookCategory.setTypeface(face);
			TamilFontUtil tfUtil = new TamilFontUtil();
			// Trimmed before lookup. A code not in CATEGORY_NAMES gives null, and the category
			// line is then left empty.
			String categoryName = CATEGORY_NAMES.get(bookcategory[position].trim());
			holder.ideaName.setText(Html.fromHtml("<font color='#21277C'><b>  "
					+ tfUtil.convertTamilString(booktitle[position]) + "</b></font>"));
			holder.ideaAuthor.setText(Html.fromHtml("<font color='#A84300'><b>  "
					+ tfUtil.convertTamilString("ஆசிரியர்") + ":" + tfUtil.convertTamilString(bookauthor[position])
					+ "</b></font>"));
			holder.txtBookCategory.setText(categoryName == null ? "" : Html.fromHtml("<font color='#156C30'><b>  "
					+ tfUtil.convertTamilString("வகை") + ":" + tfUtil.convertTamilString(categoryName) + "</b></font>"));

			// bookimage names a drawable of this package, or else a file path.
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decodes at half width and half height, a quarter of the pixels: a 200 by 300 cover
			// becomes 100 by 150.
			options.inSampleSize = 2;
			// getIdentifier returns 0 when this package has no drawable of that name, and the
			// value is then decoded as a file path.
			int imagePreview = ctx.getResources().getIdentifier(bookimage[position], "drawable", ctx.getPackageName());
			if (imagePreview != 0) {
				bitmapArray[position] = BitmapFactory.decodeResource(ctx.getResources(), imagePreview, options);
				holder.imgBook.setImageBitmap(bitmapArray[position]);
			} else {
				holder.imgBook.setImageBitmap(BitmapFactory.decodeFile(bookimage[position], options));
			}
			holder.imgBook.setScaleType(ImageView.ScaleType.FIT_XY);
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
	 * Reads the category's books from the local database into the static arrays; an empty array
	 * when there are none, and webserviceException "yes" on any error.
	 */
	public void callWebService(String category) {
		try {
			List<Article> articles = db.getAllBooks(category);
			int n = articles.size();
			bookid = new int[n];
			bookname = new String[n];
			bookimage = new String[n];
			booktitle = new String[n];
			bookauthor = new String[n];
			booktext = new String[n];
			bookcategory = new String[n];
			bookurl = new String[n];
			downloadWarning = new String[n];
			for (int i = 0; i < n; i++) {
				Article ai = articles.get(i);
				bookid[i] = ai.getBookid();
				bookname[i] = ai.getBookname();
				bookimage[i] = ai.getBookimagename();
				booktitle[i] = ai.getBooktitle();
				bookauthor[i] = ai.getBookauthor();
				booktext[i] = ai.getBookshorttext();
				bookcategory[i] = ai.getBookcategory();
				bookurl[i] = ai.getBookbaseURL();
				downloadWarning[i] = ai.getBookdownloadWarning();
			}
			// Allocated after the loop, so on success it matches the other arrays' length and
			// starts all null.
			bitmapArray = new Bitmap[n];
		} catch (Exception ex) {
			// Marks the failure so onPostExecute shows the error toast rather than the no-books
			// alert.
			bookid = new int[0];
			webserviceException = "yes";
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		db.close();
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
		// Runs up to the smaller of artcount and the array length: artcount 5 with 3 books visits
		// 0 to 2, and the default artcount 0 visits none.
		for (int i = 0; bitmapArray != null && i < Math.min(artcount, bitmapArray.length); i++) {
			if (bitmapArray[i] != null && !bitmapArray[i].isRecycled()) {
				// Set to null after recycling, so a later pass over this shared static array skips
				// it.
				bitmapArray[i].recycle();
				bitmapArray[i] = null;
			}
		}
	}
}
