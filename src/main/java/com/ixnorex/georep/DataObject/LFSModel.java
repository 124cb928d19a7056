/*
 * Groups the stored state of one lfs entry, its task and question ids, image paths, selections and
 * submission fields, as plain fields with getters and setters and no logic. Only lfs_id is an int
 * and reads 0 until set; every other field is a String that reads null until a setter runs.
 */
package com.ixnorex.georep.DataObject;

public class LFSModel {
    int lfs_id;
    String task_id;
    String task_question_id;
    String lfsSelectionImagePath;
    /**
     * Category points, product selections and competitor selection are each held as one string;
     * this class does not parse or validate their contents, so their structure is defined wherever
     * they are written and read.
     */
    String categoryPoints;
    String productSelections;
    /**
     * isFirstShapeDone is a String, not a boolean, so its accessors are getIsFirstShapeDone and
     * setIsFirstShapeDone and any text value is accepted.
     */
    String isFirstShapeDone;
    String image;
    String competitorSelection;
    String submission_status;
    String submission_type;

    public int getLfs_id() {
        return lfs_id;
    }

    public void setLfs_id(int lfs_id) {
        this.lfs_id = lfs_id;
    }

    public String getCategoryPoints() {
        return categoryPoints;
    }

    public void setCategoryPoints(String categoryPoints) {
        this.categoryPoints = categoryPoints;
    }

    public String getProductSelections() {
        return productSelections;
    }

    public void setProductSelections(String productSelections) {
        this.productSelections = productSelections;
    }

    public String getIsFirstShapeDone() {
        return isFirstShapeDone;
    }

    public void setIsFirstShapeDone(String isFirstShapeDone) {
        this.isFirstShapeDone = isFirstShapeDone;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getTask_question_id() {
        return task_question_id;
    }

    public void setTask_question_id(String task_question_id) {
        this.task_question_id = task_question_id;
    }

    public String getLfsSelectionImagePath() {
        return lfsSelectionImagePath;
    }

    public void setLfsSelectionImagePath(String lfsSelectionImagePath) {
        this.lfsSelectionImagePath = lfsSelectionImagePath;
    }

    public String getCompetitorSelection() {
        return competitorSelection;
    }

    public void setCompetitorSelection(String competitorSelection) {
        this.competitorSelection = competitorSelection;
    }

    public String getSubmission_status() {
        return submission_status;
    }

    public void setSubmission_status(String submission_status) {
        this.submission_status = submission_status;
    }

    public String getSubmission_type() {
        return submission_type;
    }

    public void setSubmission_type(String submission_type) {
        this.submission_type = submission_type;
    }
}
