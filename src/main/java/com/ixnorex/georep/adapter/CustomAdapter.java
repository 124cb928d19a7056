package com.ixnorex.georep.adapter;

/**
 * The type of the customAdapter fields that FormMainPage, TaskListActivity, WebLinkPage and Webview declare; none of
 * them creates or uses one, so it has no members.
 */
public class CustomAdapter {
}
