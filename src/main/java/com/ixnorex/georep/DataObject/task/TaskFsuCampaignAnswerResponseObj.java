/*
 * Wraps a status string and a list of campaign answer records.
 */
package com.ixnorex.georep.DataObject.task;

import java.util.ArrayList;

public class TaskFsuCampaignAnswerResponseObj {

    public String status;
    public ArrayList<TaskFsuCampaignAnswer> results;

}
