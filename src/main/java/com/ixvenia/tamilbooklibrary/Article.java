/*
 * Holds one book's details as a plain mutable record: each setter overwrites one field with no
 * checks, and each getter returns that field exactly as stored. The fields are package-private, so
 * other classes in this package can read or write them directly without going through the
 * accessors.
 */
package com.ixvenia.tamilbooklibrary;

public class Article {

    /**
     * Declared apart from the other text fields but behaves the same: it stays null until its
     * setter is called.
     */
    String bookdownloadWarning;

    public String getBookdownloadWarning() {
        return bookdownloadWarning;
    }

    public void setBookdownloadWarning(String bookdownloadWarning) {
        this.bookdownloadWarning = bookdownloadWarning;
    }
    /**
     * An int field defaults to 0, so a 0 here does not by itself show whether setBookid was ever
     * called.
     */
    int bookid;

    public int getBookid() {
        return bookid;
    }

    public void setBookid(int bookid) {
        this.bookid = bookid;
    }

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public String getBookimagename() {
        return bookimagename;
    }

    public void setBookimagename(String bookimagename) {
        this.bookimagename = bookimagename;
    }

    public String getBooktitle() {
        return booktitle;
    }

    public void setBooktitle(String booktitle) {
        this.booktitle = booktitle;
    }

    public String getBooktitleenglish() {
        return booktitleenglish;
    }

    public void setBooktitleenglish(String booktitleenglish) {
        this.booktitleenglish = booktitleenglish;
    }

    public String getBookauthor() {
        return bookauthor;
    }

    public void setBookauthor(String bookauthor) {
        this.bookauthor = bookauthor;
    }

    public String getBookauthorenglish() {
        return bookauthorenglish;
    }

    public void setBookauthorenglish(String bookauthorenglish) {
        this.bookauthorenglish = bookauthorenglish;
    }

    public String getBookshorttext() {
        return bookshorttext;
    }

    public void setBookshorttext(String bookshorttext) {
        this.bookshorttext = bookshorttext;
    }

    public String getBookcategory() {
        return bookcategory;
    }

    public void setBookcategory(String bookcategory) {
        this.bookcategory = bookcategory;
    }

    public String getBookbaseURL() {
        return bookbaseURL;
    }

    /**
     * The value is stored as given, with no trimming, validation or URL parsing.
     */
    public void setBookbaseURL(String bookbaseURL) {
        this.bookbaseURL = bookbaseURL;
    }

    /**
     * Every String field below starts as null, so callers must handle null from any getter whose
     * setter was never called.
     */
    String bookname;
    String bookimagename;
    String booktitle;
    String booktitleenglish;
    String bookauthor;
    String bookauthorenglish;
    String bookshorttext;
    String bookcategory;
    String bookbaseURL;
}
