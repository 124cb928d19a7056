/*
 * Keeps the author and the text of one earlier comment as two strings, both null until set;
 * nothing is validated or joined here.
 */
package com.ixnorex.georep.DataObject;

/**
 * One earlier comment on a location, shown before check-in: who wrote it and the text.
 */
public class PreviousComment {
    String user;
    String previous_comment;

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPrevious_comment() {
        return previous_comment;
    }

    public void setPrevious_comment(String previous_comment) {
        this.previous_comment = previous_comment;
    }
}
