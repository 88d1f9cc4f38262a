/*
 * Holds one article's fields as plain strings. Each field has a getter and setter that store and
 * return the value unchanged, with no validation, conversion or defaults, so a field that was
 * never set reads as null.
 */
package com.ixvenia.tamilbooklibrary;

public class TPArticle {
	/**
	 * The fields have package access, so classes in this package can read or write them directly
	 * without going through the accessors.
	 */
	String articleid;
	String articletitle;
	String articletext;
	String articlecategory;
	String articleauthor;
	String articledate;
	String articleshort;
	String articlesubmitter;
	public String getArticlesubmitter() {
		return articlesubmitter;
	}
	public void setArticlesubmitter(String articlesubmitter) {
		this.articlesubmitter = articlesubmitter;
	}
	public String getArticleid() {
		return articleid;
	}
	public void setArticleid(String articleid) {
		this.articleid = articleid;
	}
	public String getArticletitle() {
		return articletitle;
	}
	public void setArticletitle(String articletitle) {
		this.articletitle = articletitle;
	}
	public String getArticletext() {
		return articletext;
	}
	public void setArticletext(String articletext) {
		this.articletext = articletext;
	}
	public String getArticlecategory() {
		return articlecategory;
	}
	public void setArticlecategory(String articlecategory) {
		this.articlecategory = articlecategory;
	}
	public String getArticleauthor() {
		return articleauthor;
	}
	public void setArticleauthor(String articleauthor) {
		this.articleauthor = articleauthor;
	}
	public String getArticledate() {
		return articledate;
	}
	public void setArticledate(String articledate) {
		this.articledate = articledate;
	}
	public String getArticleshort() {
		return articleshort;
	}
	public void setArticleshort(String articleshort) {
		this.articleshort = articleshort;
	}
	

}
