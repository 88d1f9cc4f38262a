/*
 * Holds one event record: an author id plus the event's name, when, where and more text, all
 * stored as strings. Each field has a plain getter and setter, with no validation or conversion.
 */
package com.ixvenia.tamilbooklibrary;

public class Event {

	int authorid;
	String eventname;
	String eventwhen;
	String eventwhere;
	String eventmore;
	public int getAuthorid() {
		return authorid;
	}
	public void setAuthorid(int authorid) {
		this.authorid = authorid;
	}
	public String getEventname() {
		return eventname;
	}
	public void setEventname(String eventname) {
		this.eventname = eventname;
	}
	public String getEventwhen() {
		return eventwhen;
	}
	public void setEventwhen(String eventwhen) {
		this.eventwhen = eventwhen;
	}
	public String getEventwhere() {
		return eventwhere;
	}
	public void setEventwhere(String eventwhere) {
		this.eventwhere = eventwhere;
	}
	public String getEventmore() {
		return eventmore;
	}
	public void setEventmore(String eventmore) {
		this.eventmore = eventmore;
	}
	
}
