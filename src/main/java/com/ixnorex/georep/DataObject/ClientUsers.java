/*
 * Holds an int user id and two name parts. It is built either empty through the no-argument
 * constructor or filled in one step through the three-argument one.
 */
package com.ixnorex.georep.DataObject;

/**
 * One user of the client, as offered in user pickers. toString gives the name followed by the
 * surname, or the name alone when there is no surname, so spinners can show the object directly.
 */
public class ClientUsers {
    int user_id;
    String user_name;
    String user_sur_name;

    public ClientUsers() {
    }

    public ClientUsers(int user_id, String user_name, String user_sur_name) {
        this.user_id = user_id;
        this.user_name = user_name;
        this.user_sur_name = user_sur_name;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_sur_name() {
        return user_sur_name;
    }

    public void setUser_sur_name(String user_sur_name) {
        this.user_sur_name = user_sur_name;
    }

    @Override
    public String toString() {
        // A null surname and an empty one are treated the same: ("Name", "") and ("Name", null)
        // both give "Name", while ("Name", "Sur") gives "Name Sur". A null name with a surname
        // gives "null Sur".
        if (user_sur_name == null || user_sur_name.isEmpty()) {
            return user_name;
        }
        return user_name + " " + user_sur_name;
    }
}
