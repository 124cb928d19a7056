/*
 * Holds an int user id, a name and a client id. It is built either empty or in one step through
 * the three-argument constructor.
 */
package com.ixnorex.georep.DataObject;

/**
 * One user below the logged-in user in the hierarchy, offered when an action item is allocated.
 * toString returns the user name, which is what the user spinner shows.
 */
public class HierarchyUser {
    int userId;
    String userName;
    String client_id;

    public HierarchyUser() {
    }

    public HierarchyUser(int userId, String userName, String client_id) {
        this.userId = userId;
        this.userName = userName;
        this.client_id = client_id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    @Override
    public String toString() {
        // Only the name is shown, and it is null if never set. Two users with the same name give
        // the same text, so telling them apart needs getUserId.
        return userName;
    }
}
