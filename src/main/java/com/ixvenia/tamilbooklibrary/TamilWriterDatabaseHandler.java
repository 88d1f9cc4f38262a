/*
 * Copies a prebuilt SQLite book catalogue out of the app's assets into the app's databases
 * directory, then reads book and author rows from it into Article and Author objects. The
 * constructor sets the shared static DB_PATH. createDataBase has to run before any query so that
 * the file exists at DB_PATH + DATABASE_NAME. Each query method then gets a connection from
 * SQLiteOpenHelper, walks a cursor into a list or a single object, and closes the cursor before
 * returning. Because onCreate and onUpgrade are empty, every table and row comes from the copied
 * asset file. openDataBase, isDBOpen and close work on a separate handle, myDataBase, not on the
 * helper's own connection.
 */
package com.ixvenia.tamilbooklibrary;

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
import java.util.HashMap;
import java.util.List;

/**
 * SQLiteOpenHelper is used here for the database name and version and for its getReadableDatabase
 * and getWritableDatabase connections; it never builds a schema, because both of its callbacks are
 * left empty.
 */
public class TamilWriterDatabaseHandler extends SQLiteOpenHelper {
	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 35;

    // Database Name
    private static final String DATABASE_NAME = "tamilbooklibrary";

    // Books table name
    private static final String TABLE_TAMILARTICLE = "TamilBookLibrary";

    // Books Table Columns names
    private static final String KEY_TS_ID = "Bookid";
    private static final String KEY_TS_NAME = "BookFileName";
    private static final String KEY_TS_IMAGE = "BookImage";
    private static final String KEY_TS_TITLE = "BooktitleTamil";
    private static final String KEY_TS_TITLEENGLISH = "BooktitleEnglish";
    private static final String KEY_TS_AUTHOR = "AuthorTamil";
    private static final String KEY_TS_AUTHORENGLISH = "AuthorEnglish";
    private static final String KEY_TS_TEXT = "ShortdescTamil";
    private static final String KEY_TS_CATEGORY = "Bookcategory";
    private static final String KEY_TS_DOWNLOADURL = "DownloadBaseURL";
    private static final String KEY_TS_DOWNLOADWARNING = "DownloadWarning";

    // Authors table name
    private static final String TABLE_AUTHORPROFILE = "AuthorProfile";

    // Authors Table Columns names
    private static final String KEY_TS_AUTHORID = "Authorid";
    private static final String KEY_TS_AUTHORNAME = "Authorname";
    private static final String KEY_TS_AUTHORIMAGE = "Authorimage";
    private static final String KEY_TS_AUTHORDESC = "Authordescription";
    private static final String KEY_TS_AUTHOREXTRA = "Extra";
    private static final String KEY_TS_AUTHORENGNAME = "Englishauthorname";
	
    /**
     * Static, so every instance shares it, and each constructor call overwrites it with the path
     * worked out for the current device.
     */
    private static String DB_PATH = "/data/data/com.ixvenia.tamilbooklibrary/databases/";
 
    /**
     * Set only by openDataBase; isDBOpen and close read this field, so openDataBase has to have
     * run first.
     */
    private SQLiteDatabase myDataBase;
 
    private final Context myContext;
    // Constructor
    public TamilWriterDatabaseHandler(Context context) {
	        super(context, DATABASE_NAME, null, DATABASE_VERSION);
	        this.myContext = context;
	        // From API 17 on, dataDir gives the app's real data directory for the current user;
	        // older devices use the fixed /data/data/<package> form. For package
	        // com.ixvenia.tamilbooklibrary both give
	        // /data/data/com.ixvenia.tamilbooklibrary/databases/ for the primary user.
	        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
	            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
	        } else {
	            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
	        }
	 
	    }	
	
    /**
     * Both branches end with the asset copy in place, so any earlier file, including rows written
     * since the last copy, is replaced each time this runs. An IOException from the copy is
     * rethrown as Error, which an ordinary catch of Exception does not catch.
     */
    public void createDataBase() throws IOException {
    	//Replace any existing database with the copy from the assets
    	boolean mDataBaseExist = checkDataBase();  
    	if(mDataBaseExist) {  
            // The existing file is deleted before the copy writes a fresh one.
            this.deleteDataBase();  
            try {  
                this.copyDataBase();  
            } catch (IOException mIOException) {  
                throw new Error("Error copying database");  
            }  
    	}  
    	else  
        {   
            // Opening and closing through the helper makes it create the databases directory and
            // an empty database file, so copyDataBase's FileOutputStream has a directory to write
            // into; the copy then overwrites that file.
            this.getReadableDatabase().close(); 
            try {  
                this.copyDataBase();  
            } catch (IOException mIOException) {  
                throw new Error("Error copying database");  
            }  
        } 

    }
     
    //Check that the database exists here: /data/data/your package/databases/Da Name  
    private boolean checkDataBase() {  

        // Only checks that the file exists; its contents are not checked.
        File dbFile = new File(DB_PATH + DATABASE_NAME);   
        return dbFile.exists();  
    }  
     
   //Copy the database from assets  
    private void copyDataBase() throws IOException  
    {
        //Open your local db as the input stream  
        InputStream myInput = myContext.getAssets().open(DATABASE_NAME);  
        // Path to the just created empty db  
        String outFileName = DB_PATH + DATABASE_NAME;  
        //Open the empty db as the output stream  
        OutputStream myOutput = new FileOutputStream(outFileName);  
        //transfer bytes from the inputfile to the outputfile  
        byte[] buffer = new byte[1024];  
        // read returns -1 at end of stream, which ends the loop. A 2500-byte asset is written as
        // 1024, 1024 and then 452 bytes.
        int length;  
        try {
        while ((length = myInput.read(buffer))>0){  
            myOutput.write(buffer, 0, length);  
            }  
        myOutput.flush();  
        } finally {
        //Close the streams, also when the copy fails
        myOutput.close();  
        // The output is closed before the input; if closing the output throws, the input is not
        // closed.
        myInput.close();   
        }
   }
    
    /**
     * Opens the copied file read-write. openDatabase throws an SQLiteException, a subclass of
     * SQLException, if the file cannot be opened.
     */
    public void openDataBase() throws SQLException{  
         //Open the database  
         String myPath = DB_PATH + DATABASE_NAME;  
         myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);  
  
    }  
     public boolean isDBOpen()
     {
    	 boolean open = false;
    	 open = myDataBase.isOpen();
    	 return open;
     }
     
     /**
      * Overrides the helper's close so that only myDataBase is closed; each query method closes
      * the connections it gets from the helper itself.
      */
     @Override  
     public void close()   
     {  
    	 myDataBase.close();  
         
         }  

     private void deleteDataBase()
     {
     	File dbFile = new File(DB_PATH + DATABASE_NAME);
     	// The boolean result of delete is ignored, so a failed delete goes unnoticed and the copy
     	// then overwrites the file in place.
     	dbFile.delete();
     }	
   
    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
    }
 
    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
    
    /**
     * Returns the books whose Bookcategory equals the argument exactly, sorted by Tamil title, or
     * an empty list if none match. The value is bound as a parameter, so it is never parsed as
     * SQL.
     */
    public List<Article> getAllBooks(String bookcategory) {
    	List<Article> userList = new ArrayList<Article>();

        SQLiteDatabase db = this.getWritableDatabase();
        // The order of this array fixes the cursor indices read below, from 0 for Bookid to 10 for
        // DownloadWarning.
        String[] columns = new String[]{KEY_TS_ID, KEY_TS_NAME, KEY_TS_IMAGE, KEY_TS_TITLE, KEY_TS_TITLEENGLISH, KEY_TS_AUTHOR, KEY_TS_AUTHORENGLISH, KEY_TS_TEXT, KEY_TS_CATEGORY, KEY_TS_DOWNLOADURL, KEY_TS_DOWNLOADWARNING};
        String whereClause = "Bookcategory=?";
        String[] whereArgs = new String[] {bookcategory};
        String groupBy=null;
        String having =null;
        String order = KEY_TS_TITLE;
        Cursor cursor = db.query(TABLE_TAMILARTICLE, columns, whereClause, whereArgs, groupBy, having, order, null);

        //looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Article user = new Article();
                // Bookid is read as text and parsed; a null or non-numeric id makes parseInt throw
                // NumberFormatException and ends the whole call.
                user.setBookid(Integer.parseInt(cursor.getString(0)));
                user.setBookname(cursor.getString(1));
                user.setBookimagename(cursor.getString(2));
                user.setBooktitle(cursor.getString(3));
                user.setBooktitleenglish(cursor.getString(4));
                user.setBookauthor(cursor.getString(5));
                user.setBookauthorenglish(cursor.getString(6));
                user.setBookshorttext(cursor.getString(7));
                user.setBookcategory(cursor.getString(8));
                user.setBookbaseURL(cursor.getString(9));
                user.setBookdownloadWarning(cursor.getString(10));
                userList.add(user);
            } while (cursor.moveToNext());
        }
        // The cursor has to be closed before its database. The connection comes from the helper,
        // so the next call reopens it.
        cursor.close();
        db.close();

        // return user list
        return userList;
    }

    /**
     * Has no where clause, so it returns every row of the book table, sorted by Tamil title.
     */
    public List<Article> getAllBooksDownloaded() {
        List<Article> userList = new ArrayList<Article>();

        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = new String[]{KEY_TS_ID, KEY_TS_NAME, KEY_TS_IMAGE, KEY_TS_TITLE, KEY_TS_TITLEENGLISH, KEY_TS_AUTHOR, KEY_TS_AUTHORENGLISH, KEY_TS_TEXT, KEY_TS_CATEGORY, KEY_TS_DOWNLOADURL, KEY_TS_DOWNLOADWARNING};
        String order = KEY_TS_TITLE;
        Cursor cursor = db.query(TABLE_TAMILARTICLE, columns, null, null, null, null, order, null);

        //looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Article user = new Article();
                user.setBookid(Integer.parseInt(cursor.getString(0)));
                user.setBookname(cursor.getString(1));
                user.setBookimagename(cursor.getString(2));
                user.setBooktitle(cursor.getString(3));
                user.setBooktitleenglish(cursor.getString(4));
                user.setBookauthor(cursor.getString(5));
                user.setBookauthorenglish(cursor.getString(6));
                user.setBookshorttext(cursor.getString(7));
                user.setBookcategory(cursor.getString(8));
                user.setBookbaseURL(cursor.getString(9));
                user.setBookdownloadWarning(cursor.getString(10));
                userList.add(user);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        // return user list
        return userList;
    }
    
    public List<Article> getAllBooksSearchBook(String bookname) {
    	    	
        List<Article> userList = new ArrayList<Article>();

        // The select list repeats the column order used in getAllBooks, so the same indices 0 to
        // 10 apply.
        String selectQuery = "select Bookid,BookFileName,BookImage,BooktitleTamil,BooktitleEnglish,AuthorTamil,AuthorEnglish,ShortdescTamil,Bookcategory,DownloadBaseURL,DownloadWarning from " + TABLE_TAMILARTICLE+ " where BooktitleEnglish like ?";
        SQLiteDatabase db = this.getWritableDatabase();
        // The % on each side gives a substring match anywhere in the English title: "tam" matches
        // "A Tamil Reader", because SQLite's LIKE ignores case for ASCII letters. A % or _ typed
        // by the user also acts as a wildcard, and a null argument is joined as the text "null".
        Cursor cursor = db.rawQuery(selectQuery, new String[] { "%" + bookname + "%" });

        //looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Article user = new Article();
                user.setBookid(Integer.parseInt(cursor.getString(0)));
                user.setBookname(cursor.getString(1));
                user.setBookimagename(cursor.getString(2));
                user.setBooktitle(cursor.getString(3));
                user.setBooktitleenglish(cursor.getString(4));
                user.setBookauthor(cursor.getString(5));
                user.setBookauthorenglish(cursor.getString(6));
                user.setBookshorttext(cursor.getString(7));
                user.setBookcategory(cursor.getString(8));
                user.setBookbaseURL(cursor.getString(9));
                user.setBookdownloadWarning(cursor.getString(10));
                userList.add(user);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        // return user list
        
        return userList;
    }

    /**
     * Works like the title search, but the substring is matched against AuthorEnglish.
     */
    public List<Article> getAllBooksSearchAuthor(String authorname) {

        List<Article> userList = new ArrayList<Article>();

        String selectQuery = "select Bookid,BookFileName,BookImage,BooktitleTamil,BooktitleEnglish,AuthorTamil,AuthorEnglish,ShortdescTamil,Bookcategory,DownloadBaseURL,DownloadWarning from " + TABLE_TAMILARTICLE+ " where AuthorEnglish like ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { "%" + authorname + "%" });

        //looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Article user = new Article();
                user.setBookid(Integer.parseInt(cursor.getString(0)));
                user.setBookname(cursor.getString(1));
                user.setBookimagename(cursor.getString(2));
                user.setBooktitle(cursor.getString(3));
                user.setBooktitleenglish(cursor.getString(4));
                user.setBookauthor(cursor.getString(5));
                user.setBookauthorenglish(cursor.getString(6));
                user.setBookshorttext(cursor.getString(7));
                user.setBookcategory(cursor.getString(8));
                user.setBookbaseURL(cursor.getString(9));
                user.setBookdownloadWarning(cursor.getString(10));
                userList.add(user);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        // return user list

        return userList;
    }

    /**
     * Matches the argument as a substring of Bookcategory, not of an author column, so "child"
     * returns every book whose category contains that text.
     */
    public List<Article> getAllBooksSearchChildrenColor(String authorname) {

        List<Article> userList = new ArrayList<Article>();

        String selectQuery = "select Bookid,BookFileName,BookImage,BooktitleTamil,BooktitleEnglish,AuthorTamil,AuthorEnglish,ShortdescTamil,Bookcategory,DownloadBaseURL,DownloadWarning from " + TABLE_TAMILARTICLE + " where Bookcategory like ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { "%" + authorname + "%" });

        //looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Article user = new Article();
                user.setBookid(Integer.parseInt(cursor.getString(0)));
                user.setBookname(cursor.getString(1));
                user.setBookimagename(cursor.getString(2));
                user.setBooktitle(cursor.getString(3));
                user.setBooktitleenglish(cursor.getString(4));
                user.setBookauthor(cursor.getString(5));
                user.setBookauthorenglish(cursor.getString(6));
                user.setBookshorttext(cursor.getString(7));
                user.setBookcategory(cursor.getString(8));
                user.setBookbaseURL(cursor.getString(9));
                user.setBookdownloadWarning(cursor.getString(10));
                userList.add(user);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        // return user list

        return userList;
    }
    
    /**
     * Both conditions are exact equality: the first argument is compared with Bookcategory and the
     * second with AuthorEnglish. String.valueOf turns a null argument into the text "null", which
     * matches only a stored "null".
     */
    public List<Article> getAllBooksSearchSpecial(String publishername, String authornametosearch) {

        List<Article> userList = new ArrayList<Article>();
        String selectQuery = "select Bookid,BookFileName,BookImage,BooktitleTamil,BooktitleEnglish,AuthorTamil,AuthorEnglish,ShortdescTamil,Bookcategory,DownloadBaseURL,DownloadWarning from " + TABLE_TAMILARTICLE+ " where Bookcategory = ? and AuthorEnglish = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(publishername), String.valueOf(authornametosearch) });

        //looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Article user = new Article();
                user.setBookid(Integer.parseInt(cursor.getString(0)));
                user.setBookname(cursor.getString(1));
                user.setBookimagename(cursor.getString(2));
                user.setBooktitle(cursor.getString(3));
                user.setBooktitleenglish(cursor.getString(4));
                user.setBookauthor(cursor.getString(5));
                user.setBookauthorenglish(cursor.getString(6));
                user.setBookshorttext(cursor.getString(7));
                user.setBookcategory(cursor.getString(8));
                user.setBookbaseURL(cursor.getString(9));
                user.setBookdownloadWarning(cursor.getString(10));
                userList.add(user);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        // return user list
        
        return userList;
    }


    /**
     * Looks up one book by Bookid. The nine columns leave out both English fields, so the indices
     * differ from the list methods: the Tamil author is at 4 and DownloadWarning is at 8. If no
     * row matches, it returns an Article whose setters were never called.
     */
    Article getParticularBook(String articleid)  { 
        SQLiteDatabase db = this.getReadableDatabase(); 
        Article user = new Article();

        Cursor cursor = db.query(TABLE_TAMILARTICLE, new String[] { KEY_TS_ID, KEY_TS_NAME, KEY_TS_IMAGE, KEY_TS_TITLE, KEY_TS_AUTHOR, KEY_TS_TEXT, KEY_TS_CATEGORY, KEY_TS_DOWNLOADURL, KEY_TS_DOWNLOADWARNING }, KEY_TS_ID  + "=?",
                new String[] { articleid }, null, null, null, null);

        if(cursor != null)
            cursor.moveToFirst();

        // The count check keeps getString from being called on an empty cursor, where moveToFirst
        // leaves no current row.
        if (cursor.getCount()>0)
        {
            user.setBookid((Integer.parseInt(cursor.getString(0))));
            user.setBookname(cursor.getString(1));
            user.setBookimagename(cursor.getString(2));
            user.setBooktitle(cursor.getString(3));
            user.setBookauthor(cursor.getString(4));
            user.setBookshorttext(cursor.getString(5));
            user.setBookcategory(cursor.getString(6));
            user.setBookbaseURL(cursor.getString(7));
            user.setBookdownloadWarning(cursor.getString(8));
        }
        cursor.close();
        db.close();
        return user;
    }

    /**
     * Maps each category to its number of books, using a raw HashMap. The lower-case names still
     * match the table and columns because SQLite ignores case in identifiers. Three books in
     * "Novel" and one in "Poem" give {Novel=3, Poem=1}.
     */
    public HashMap getCount() {
		  HashMap hm = new HashMap();
		  SQLiteDatabase db = this.getReadableDatabase(); 
		  Cursor cursor = db.rawQuery("select bookcategory,count(bookid) from tamilbooklibrary group by bookcategory", null);
		  if (cursor.moveToFirst()) {
	            do {
	    			// GROUP BY yields one row per category, so no key is written twice.
	    			hm.put(cursor.getString(0), cursor.getInt(1));
	            } while (cursor.moveToNext());
	        }
		  
		  cursor.close();
		  return hm;
    	}
    
    /**
     * Reads the author table, sorted by English name; the index order follows the columns array on
     * the next line but one.
     */
    public List<Author> getAllAuthors() {
    	
        List<Author> userList = new ArrayList<Author>();

        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = new String[]{KEY_TS_AUTHORID, KEY_TS_AUTHORNAME, KEY_TS_AUTHORIMAGE, KEY_TS_AUTHORDESC, KEY_TS_AUTHOREXTRA, KEY_TS_AUTHORENGNAME};
        String order = KEY_TS_AUTHORENGNAME;
        Cursor cursor = db.query(TABLE_AUTHORPROFILE, columns, null, null, null, null, order, null);

        //looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Author user = new Author();
                user.setAuthorid(Integer.parseInt(cursor.getString(0)));
                user.setAuthorname(cursor.getString(1));
                user.setAuthorimage(cursor.getString(2));
                user.setAuthordescription(cursor.getString(3));
                user.setExtra(cursor.getString(4));
                user.setAuthorengname(cursor.getString(5)); 

                userList.add(user);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        // return user list
        return userList;
    }

    /**
     * Looks up one author by Authorid; the parameter named articleid holds that author id. If no
     * row matches, it returns an Author whose setters were never called.
     */
    Author getParticularAuthor(String articleid)  { 
        SQLiteDatabase db = this.getReadableDatabase(); 
        Author user = new Author();

        Cursor cursor = db.query(TABLE_AUTHORPROFILE, new String[] { KEY_TS_AUTHORID, KEY_TS_AUTHORNAME, KEY_TS_AUTHORIMAGE, KEY_TS_AUTHORDESC, KEY_TS_AUTHOREXTRA, KEY_TS_AUTHORENGNAME }, KEY_TS_AUTHORID  + "=?",
                new String[] { articleid }, null, null, null, null);

        if(cursor != null)
            cursor.moveToFirst();

        if (cursor.getCount()>0)
        {
            user.setAuthorid((Integer.parseInt(cursor.getString(0))));
            user.setAuthorname(cursor.getString(1));
            user.setAuthorimage(cursor.getString(2));
            user.setAuthordescription(cursor.getString(3));
            user.setExtra(cursor.getString(4));
            user.setAuthorengname(cursor.getString(5));
        }
        cursor.close();
        db.close();
        return user;
    }
}
