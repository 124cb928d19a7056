/*
 * Wraps a status string and a list of campaign target records.
 */
package com.ixnorex.georep.DataObject.task;

import java.util.ArrayList;

public class TaskFSUCampaignTargetResponseObj {

    public String status;
    public ArrayList<TaskFsuCampaignTarget> results;

}
