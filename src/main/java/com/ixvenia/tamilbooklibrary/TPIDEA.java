/*
 * Holds one article record: name, text, author, submitter, dates, category, and like, unlike,
 * comment and view counts, exposed through getters and setters and filled by one of four
 * constructors. The constructors differ in which fields they set, and any field a constructor
 * skips keeps the Java default of 0 or null until a setter runs.
 */
package com.ixvenia.tamilbooklibrary;

public class TPIDEA
{
	
	/**
	 * Fields have package access, so classes in this package can read or write them without the
	 * accessors.
	 */
	int id;
	String ideaid;
	String ideaname;
	String ideatext;
	String ideaauthor;
	String submitter;
	String ideadate;
	String ideamodifydate;
	int likescount;
	int commentscount;
	int unlikescount;
	String ideacategory;
	/**
	 * Stored as a String, unlike the int like, unlike and comment counts, so numeric use needs
	 * parsing first.
	 */
	String viewcount;
	

	
	public String getViewcount() {
		return viewcount;
	}
	public void setViewcount(String viewcount) {
		this.viewcount = viewcount;
	}
	public String getSubmitter() {
		return submitter;
	}
	public void setSubmitter(String submitter) {
		this.submitter = submitter;
	}
	public String getIdeamodifydate() {
		return ideamodifydate;
	}
	public void setIdeamodifydate(String ideamodifydate) {
		this.ideamodifydate = ideamodifydate;
	}
	public int getUnlikescount() {
		return unlikescount;
	}
	public int getCommentscount() {
		return commentscount;
	}
	public void setCommentscount(int commentscount) {
		this.commentscount = commentscount;
	}
	public void setUnlikescount(int unlikescount) {
		this.unlikescount = unlikescount;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getIdeaid() {
		return ideaid;
	}
	public void setIdeaid(String ideaid) {
		this.ideaid = ideaid;
	}
	public String getIdeaname() {
		return ideaname;
	}
	public void setIdeaname(String ideaname) {
		this.ideaname = ideaname;
	}
	public String getIdeatext() {
		return ideatext;
	}
	public void setIdeatext(String ideatext) {
		this.ideatext = ideatext;
	}
	public String getIdeaauthor() {
		return ideaauthor;
	}
	public void setIdeaauthor(String ideaauthor) {
		this.ideaauthor = ideaauthor;
	}
	public String getIdeadate() {
		return ideadate;
	}
	public void setIdeadate(String ideadate) {
		this.ideadate = ideadate;
	}
	public int getLikescount() {
		return likescount;
	}
	public void setLikescount(int likescount) {
		this.likescount = likescount;
	}
	public String getIdeacategory() {
		return ideacategory;
	}
	public void setIdeacategory(String ideacategory) {
		this.ideacategory = ideacategory;
	}
	/**
	 * Leaves every field at its default, so a record built this way relies entirely on the
	 * setters.
	 */
	public TPIDEA(){
		
	}
	/**
	 * The only constructor that sets id. No constructor sets submitter, ideamodifydate,
	 * commentscount or viewcount, which come only through setters.
	 */
	public TPIDEA(int id, String ideaid, String ideaname,
			String ideatext, String ideaauthor,
			String ideadate, int likescount, int unlikescount, String ideacategory) {
		super();
		this.id = id;
		this.ideaid = ideaid;
		this.ideaname = ideaname;
		this.ideatext = ideatext;
		this.ideaauthor = ideaauthor;
	
		this.ideadate = ideadate;
		this.likescount = likescount;
		this.unlikescount = unlikescount;
		this.ideacategory = ideacategory;
	}
	
	/**
	 * Same as the nine-argument form but without id, which stays 0.
	 */
	public TPIDEA(String ideaid, String ideaname,
			String ideatext, String ideaauthor,
			String ideadate, int likescount, int unlikescount, String ideacategory) {
		super();
		
		this.ideaid = ideaid;
		this.ideaname = ideaname;
		this.ideatext = ideatext;
		this.ideaauthor = ideaauthor;
	
		this.ideadate = ideadate;
		this.likescount = likescount;
		this.unlikescount = unlikescount;
		this.ideacategory = ideacategory;
	}
	
	/**
	 * Sets only the identifier, name, text, author and category, so ideadate stays null and the
	 * like and unlike counts stay 0.
	 */
	public TPIDEA(String ideaid, String ideaname,
			String ideatext, String ideaauthor,
			 String ideacategory) {
		super();
		
		this.ideaid = ideaid;
		this.ideaname = ideaname;
		this.ideatext = ideatext;
		this.ideaauthor = ideaauthor;
		
		this.ideacategory = ideacategory;
	}
	
}
