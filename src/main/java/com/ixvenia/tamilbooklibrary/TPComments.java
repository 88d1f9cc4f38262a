package com.ixvenia.tamilbooklibrary;

/**
 * One comment of an article, as TPCommentsMain reads it from the web service.
 */
public class TPComments {
	private String id;
	private String username;
	private String comment;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
