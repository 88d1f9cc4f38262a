package com.ixvenia.tamilbooklibrary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves a prebuilt SQLite file shipped in assets under DATABASE_NAME. Call createDataBase()
 * before any query so the file is in place under DB_PATH.
 */
public class TPTamilWriterDatabaseHandler extends SQLiteOpenHelper {
	private static String DB_PATH = "/data/data/com.ixvenia.tamilbooklibrary/databases/";
	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 3;
	// Database Name
	private static final String DATABASE_NAME = "tamilwriter";
	// Table names
	private static final String TABLE_TAMILARTICLE = "tamilarticle";
	private static final String TABLE_ARTICLEMEMORY = "articlememory";
	// Article table column names
	private static final String KEY_TS_ID = "articleid";
	private static final String KEY_TS_TITLE = "articletitle";
	private static final String KEY_TS_TEXT = "articletext";
	private static final String KEY_TS_AUTHOR = "articleauthor";
	private static final String KEY_TS_SUBMITTER = "articlesubmitter";
	private static final String KEY_TS_DATE = "articledate";
	private static final String KEY_TS_SHORT = "articleshort";
	private static final String KEY_TS_IMAGE = "articleimage";
	private static final String KEY_TS_CATEGORY = "articlecategory";
	
	private static final String KEY_TM_ID = "articleid";
	private static final String KEY_TM_PAGENUMBER = "pagenumber";
	private final Context myContext;

	private SQLiteDatabase myDataBase;

	public TPTamilWriterDatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.myContext = context;
		// DB_PATH is static, so each new handler overwrites it. From API 17 the data directory
		// comes from ApplicationInfo rather than being built from the package name.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
		} else {
			DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
		}
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own database.
	 * */
	public void createDataBase() throws IOException {
		boolean dbExist = checkDataBase();
		if (!dbExist) {
			// Opening and closing once makes the helper create the databases folder and a file at
			// this path. Without it the FileOutputStream below could fail because the folder is
			// missing; the copy then overwrites that file.
			this.getReadableDatabase().close();
			try {
				copyDataBase();
			} catch (IOException e) {
				// The IOException is rethrown as an unchecked Error, so callers get an Error
				// rather than the declared IOException.
				throw new Error(e.getMessage());
			}
		}

	}

	/**
	 * Check if the database already exist to avoid re-copying the file each time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {
		// Only checks that the file exists. Any file there, even an empty one, skips the copy, and
		// a changed asset is never copied over an existing file.
		File dbFile = new File(DB_PATH + DATABASE_NAME);
		return dbFile.exists();
	}

	/**
	 * Copies your database from your local assets-folder to the just created empty database in the system folder, from where it can be accessed and handled. This is done by transfering ByteStream.
	 * */
	private void copyDataBase() throws IOException {
		// Open your local db as the input stream
		InputStream myInput = myContext.getAssets().open(DATABASE_NAME);
		// Path to the just created empty db
		String outFileName = DB_PATH + DATABASE_NAME;
		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);
		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// read() returns -1 at end of stream, which ends the loop; each write covers only the
		// bytes just read.
		try {
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		myOutput.flush();
		} finally {
		// Close the streams, also when the copy fails
		myOutput.close();
		myInput.close();
		}
	}

	public void openDataBase() throws SQLException {
		// Open the database
		String myPath = DB_PATH + DATABASE_NAME;
		// This handle is separate from the one the helper gives out. isDBOpen() and close() act
		// only on this handle, so openDataBase() must run before either.
		myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
	}

	public boolean isDBOpen() {
		return myDataBase.isOpen();
	}

	@Override
	public void close() {
		myDataBase.close();
	}

	/**
	 * The schema comes from the copied asset file, so nothing is created here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * Raising DATABASE_VERSION runs no migration; the asset file is used as is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/* Select the saved page number for an article id, 1 if none is stored */

	int getUser(String articleid) {
		SQLiteDatabase db = this.getReadableDatabase();
		int pageNumber =1;
		Cursor cursor = db.query(TABLE_ARTICLEMEMORY, new String[] { KEY_TM_PAGENUMBER }, KEY_TM_ID + "=?",new String[] { articleid }, null, null, null, null);
		if (cursor != null)
			cursor.moveToFirst();

		if (cursor.getCount() > 0) {
			pageNumber = Integer.parseInt(cursor.getString(0));
		} 
		cursor.close();
		return pageNumber;
	}

	/**
	 * The result is inverted: 0 means a row for this id exists, 1 means none. 0 is also returned
	 * if the query throws.
	 */
	int checkUser(String articleid) {
		SQLiteDatabase db = this.getReadableDatabase();
		int pageNumber =0;
		try {
			Cursor cursor = db.query(TABLE_ARTICLEMEMORY, new String[] { KEY_TM_PAGENUMBER }, KEY_TM_ID + "=?",new String[] { articleid }, null, null, null, null);
			if (cursor != null)
				cursor.moveToFirst();
	
			if (cursor.getCount() > 0) {
				pageNumber = 0;
			} else {
				pageNumber =1;
			}
			cursor.close();
		} catch (Exception em) {
			em.printStackTrace();
		}
		return pageNumber;
	}
	/**
	 * The page is stored as text. Returns the new row id, -1 if the insert fails, and 0 if an
	 * exception is thrown first.
	 */
	long addMemory(String articleId,String pageNumber) {
		long retVal=0;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(KEY_TM_ID, articleId);
			values.put(KEY_TM_PAGENUMBER, pageNumber);
			// Inserting Row
			retVal = db.insert(TABLE_ARTICLEMEMORY, null, values);
			db.close(); // Closing database connection
		} catch (Exception em) {
			em.printStackTrace();
		}
		return retVal;
	}
	/**
	 * Returns the number of rows changed. 0 means no row exists for this id yet.
	 */
	public int updateMemory(String articleId,String pageNumber) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_TM_PAGENUMBER, pageNumber);
		// Which row to update, based on the ID
		int toRet = db.update(TABLE_ARTICLEMEMORY, values, KEY_TM_ID + " = ?",
				new String[] { articleId });
        db.close();
		return toRet;
	}	
	/**
	 * Same convention as checkUser: 0 means the article exists, 1 means it is missing or the query
	 * failed.
	 */
	int checkArticle(String articleid) {
		SQLiteDatabase db = this.getReadableDatabase();
		int pageNumber =0;
		try {
			Cursor cursor = db.query(TABLE_TAMILARTICLE, new String[] { KEY_TS_ID }, KEY_TS_ID + "=?",new String[] { articleid }, null, null, null, null);
			if (cursor != null)
				cursor.moveToFirst();
	
			if (cursor.getCount() > 0) {
				pageNumber = 0;
			} else {
				pageNumber =1;
			}
			cursor.close();
		} catch (Exception em) {
			em.printStackTrace();
		}
		return pageNumber;
	}
	public List<TPArticle> getAllIdeas() {
		List<TPArticle> userList = new ArrayList<TPArticle>();
		// Select All Query
		String selectQuery = "SELECT "+KEY_TS_ID+","+KEY_TS_TITLE+","+KEY_TS_CATEGORY
                +","+KEY_TS_AUTHOR+","+KEY_TS_DATE+
                ", "+KEY_TS_SHORT+","
                +KEY_TS_SUBMITTER+" FROM " + TABLE_TAMILARTICLE;

		// The cursor indexes below follow the order of the SELECT list. The text and image columns
		// are not loaded here.
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				TPArticle user = new TPArticle();
				user.setArticleid(cursor.getString(0));
				user.setArticletitle(cursor.getString(1));
				user.setArticlecategory(cursor.getString(2));
				user.setArticleauthor(cursor.getString(3));
				user.setArticledate(cursor.getString(4));
				user.setArticleshort(cursor.getString(5));
				user.setArticlesubmitter(cursor.getString(6));

				// Adding article to list
				userList.add(user);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		// return article list
		return userList;
	}
	TPArticle getParticularArticle(String articleid) {
		SQLiteDatabase db = this.getReadableDatabase();
		TPArticle arct = new TPArticle();
		Cursor cursor = db.query(TABLE_TAMILARTICLE, new String[] { KEY_TS_ID,
				KEY_TS_TITLE ,KEY_TS_TEXT}, KEY_TS_ID + "=?",
				new String[] { articleid }, null, null, null, null);

		// No match leaves arct empty, so the caller always gets an object, never null.
		if (cursor != null)
			cursor.moveToFirst();

		if (cursor.getCount() > 0) {
			String articleId = cursor.getString(0);
			String articleTitle = cursor.getString(1);
			String articleText = cursor.getString(2);
			arct.setArticleid(articleId);
			arct.setArticletitle(articleTitle);
			arct.setArticletext(articleText);
		} 
		cursor.close();
		return arct;
	}	
	/**
	 * Category, short text and image are not written by this insert.
	 */
	long addArticle(String articleId,String articleTitle,String articleText,String articleAuthor,String articleDate,String articleSubmitter) {
		long retVal=0;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(KEY_TS_ID, articleId);
			values.put(KEY_TS_TITLE, articleTitle);
			values.put(KEY_TS_TEXT, articleText);
			values.put(KEY_TS_AUTHOR, articleAuthor);
			values.put(KEY_TS_DATE, articleDate);
			values.put(KEY_TS_SUBMITTER, articleSubmitter);
			
			// Inserting Row
			retVal = db.insert(TABLE_TAMILARTICLE, null, values);
			db.close(); // Closing database connection
		} catch (Exception em) {
			em.printStackTrace();
		}
		return retVal;
	}	

	public void deleteArticle(String articleId) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Only the article row is removed; any saved page for the same id stays in articlememory.
		db.delete(TABLE_TAMILARTICLE, KEY_TS_ID + " = ?",
				new String[] { articleId });
		db.close();
	}

}
