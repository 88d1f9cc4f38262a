/*
 * Plain data holder for one idea entry: two identifiers, name, text, author, date, category, like,
 * unlike and comment counts, plus view count, submitter and modify date. Fields are
 * package-private and are filled through setters or one of three constructors, each of which sets
 * a different subset. Any field a constructor does not take keeps the Java default, null for
 * strings and 0 for ints.
 */
package com.ixvenia.tamilbooklibrary;

public class IDEA {
	
	/**
	 * Numeric id, separate from the string ideaid; among the constructors, only the first one sets
	 * it.
	 */
	int id;
	String ideaid;
	String ideaname;
	String ideatext;
	String ideaauthor;
	String ideadate;
	/**
	 * Like, unlike and comment counts are ints that start at 0 when not passed.
	 */
	int likescount;
	int unlikescount;
	int commentscount;
	String ideacategory;
	
	
	/**
	 * Stored as a String, unlike the int counts, so callers must parse it before doing arithmetic.
	 */
	String viewcount;
	String submitter;
	String ideamodifydate;
	
	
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

	/**
	 * commentscount is set by no constructor, only through setCommentscount, so it reads 0 until
	 * then.
	 */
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
	 * Leaves every string null and every count 0, so the object can be filled one setter at a
	 * time.
	 */
	public IDEA() {
		
	}
	
	/**
	 * The only constructor that sets the numeric id; commentscount, viewcount, submitter and
	 * ideamodifydate still keep their defaults.
	 */
	public IDEA(int id, String ideaid, String ideaname, String ideatext, String ideaauthor, String ideadate, int likescount, int unlikescount, String ideacategory) {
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
	 * Same as the full constructor without the numeric id, which stays 0.
	 */
	public IDEA(String ideaid, String ideaname, String ideatext, String ideaauthor, String ideadate, int likescount, int unlikescount, String ideacategory) {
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
	 * Text-only form: the date stays null and the likes and unlikes stay 0.
	 */
	public IDEA(String ideaid, String ideaname, String ideatext, String ideaauthor, String ideacategory) {
		super();		
		this.ideaid = ideaid;
		this.ideaname = ideaname;
		this.ideatext = ideatext;
		this.ideaauthor = ideaauthor;
		this.ideacategory = ideacategory;
	}
}
