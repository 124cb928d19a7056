/*
 * Pairs a status string with a list of UserActivityModel results; results stays null until it is
 * assigned.
 */
package com.ixnorex.georep.DataObject.calendar;

import java.util.ArrayList;

public class UsersActivityResponse {
    public String status;
    public ArrayList<UserActivityModel> results;

}
