/*
 * Holds one campaign's figures as nine plain string fields: name, type, date, target, previously
 * placed, placed since the last visit, remaining, achievement and the id of a target row. Each
 * field has a getter and a setter that store and return the value unchanged, with no parsing,
 * checking or conversion. Counts and dates stay strings exactly as given, so any arithmetic or
 * comparison on them is left to the caller. A field that was never set reads back as null.
 */
package com.ixnorex.georep.DataObject.task;

public class FsuCampaignDao {
    /**
     * Fields have package access, so other classes in this package can read or write them directly
     * without the accessors.
     */
    String achievementValue;
    String campaignName;
    String campaignType;
    String date;
    String fsuPlacedSinceLastVisitValue;
    String fsuPreviouslyPlacedValue;
    String fsuTargetValue;
    String remainingFsus;
    String task_fsu_campaign_targets_id;

    public String getCampaignType() {
        return campaignType;
    }

    public void setCampaignType(String campaignType) {
        this.campaignType = campaignType;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public String getAchievementValue() {
        return achievementValue;
    }

    public void setAchievementValue(String achievementValue) {
        this.achievementValue = achievementValue;
    }

    public String getFsuTargetValue() {
        return fsuTargetValue;
    }

    public void setFsuTargetValue(String fsuTargetValue) {
        this.fsuTargetValue = fsuTargetValue;
    }

    public String getFsuPreviouslyPlacedValue() {
        return fsuPreviouslyPlacedValue;
    }

    public void setFsuPreviouslyPlacedValue(String fsuPreviouslyPlacedValue) {
        this.fsuPreviouslyPlacedValue = fsuPreviouslyPlacedValue;
    }

    public String getRemainingFsus() {
        return remainingFsus;
    }

    public void setRemainingFsus(String remainingFsus) {
        this.remainingFsus = remainingFsus;
    }

    public String getFsuPlacedSinceLastVisitValue() {
        return fsuPlacedSinceLastVisitValue;
    }

    public void setFsuPlacedSinceLastVisitValue(String fsuPlacedSinceLastVisitValue) {
        this.fsuPlacedSinceLastVisitValue = fsuPlacedSinceLastVisitValue;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Unlike the other accessors, this pair uses the underscore name of the target id field, the
     * same name the target class in this package uses for that id.
     */
    public String getTask_fsu_campaign_targets_id() { return task_fsu_campaign_targets_id; }

    public void setTask_fsu_campaign_targets_id(String task_fsu_campaign_targets_id) { this.task_fsu_campaign_targets_id = task_fsu_campaign_targets_id; }
}
