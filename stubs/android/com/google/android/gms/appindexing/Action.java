/*
 * Stand-in for com.google.android.gms.appindexing.Action, which no package registry serves in any version.
 * It keeps the members this app calls: a described page view handed to AppIndex.AppIndexApi.
 */
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Action {
    public static final String TYPE_VIEW = "http://schema.org/ViewAction";

    public final String type;
    public final String name;
    public final Uri webUrl;
    public final Uri appUri;

    private Action(String type, String name, Uri webUrl, Uri appUri) {
        this.type = type;
        this.name = name;
        this.webUrl = webUrl;
        this.appUri = appUri;
    }

    public static Action newAction(String type, String name, Uri webUrl, Uri appUri) {
        return new Action(type, name, webUrl, appUri);
    }
}
