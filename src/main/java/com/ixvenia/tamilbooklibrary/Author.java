/*
 * Holds one author's details as a plain mutable record: each setter stores its argument unchanged
 * and each getter returns the stored value. The fields are package-private, so code in this
 * package can also reach them directly.
 */
package com.ixvenia.tamilbooklibrary;

public class Author {
    /**
     * Defaults to 0 until setAuthorid is called.
     */
    int authorid;

    public int getAuthorid() {
        return authorid;
    }

    public void setAuthorid(int authorid) {
        this.authorid = authorid;
    }

    public String getAuthorname() {
        return authorname;
    }

    public void setAuthorname(String authorname) {
        this.authorname = authorname;
    }

    public String getAuthorimage() {
        return authorimage;
    }

    public void setAuthorimage(String authorimage) {
        this.authorimage = authorimage;
    }

    public String getAuthordescription() {
        return authordescription;
    }

    public void setAuthordescription(String authordescription) {
        this.authordescription = authordescription;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getAuthorengname() {
        return authorengname;
    }

    public void setAuthorengname(String authorengname) {
        this.authorengname = authorengname;
    }

    /**
     * These String fields stay null until set, so their getters can return null.
     */
    String authorname;
    String authorimage;
    String authordescription;
    String extra;
    String authorengname;
}
