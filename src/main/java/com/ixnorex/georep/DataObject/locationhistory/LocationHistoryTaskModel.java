/*
 * Groups one task submission's id, name, submission id and date with its list of
 * HistoryTaskSubmission answers, and can travel through an Android Parcel. The four strings are
 * written first and the answer list last, each answer being parceled by its own writeToParcel, and
 * the Parcel constructor reads everything back in the same order.
 */
package com.ixnorex.georep.DataObject.locationhistory;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LocationHistoryTaskModel implements Parcelable {

    String task_id;
    String task_name;
    String task_submission_id;
    String submission_date;
    ArrayList<HistoryTaskSubmission> submission_answers;

    public LocationHistoryTaskModel(){

    }

    /**
     * submission_answers is read here after the other fields, in the order writeToParcel writes it.
     */
    protected LocationHistoryTaskModel(Parcel in) {
        task_id = in.readString();
        task_name = in.readString();
        task_submission_id = in.readString();
        submission_date = in.readString();
        // The HistoryTaskSubmission class loader lets the list's elements be recreated through
        // that class's CREATOR; the result is a raw ArrayList assigned without a type check.
        submission_answers = in.readArrayList(HistoryTaskSubmission.class.getClassLoader());
    }

    public static final Creator<LocationHistoryTaskModel> CREATOR = new Creator<LocationHistoryTaskModel>() {
        @Override
        public LocationHistoryTaskModel createFromParcel(Parcel in) {
            return new LocationHistoryTaskModel(in);
        }

        @Override
        public LocationHistoryTaskModel[] newArray(int size) {
            return new LocationHistoryTaskModel[size];
        }
    };

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getTask_submission_id() {
        return task_submission_id;
    }

    public void setTask_submission_id(String task_submission_id) {
        this.task_submission_id = task_submission_id;
    }

    public String getSubmission_date() {
        return submission_date;
    }

    public void setSubmission_date(String submission_date) {
        this.submission_date = submission_date;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public ArrayList<HistoryTaskSubmission> getSubmission_answers() {
        return submission_answers;
    }

    public void setSubmission_answers(ArrayList<HistoryTaskSubmission> submission_answers) {
        this.submission_answers = submission_answers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(task_id);
        dest.writeString(task_name);
        dest.writeString(task_submission_id);
        dest.writeString(submission_date);
        // writeList stores each element together with its class name, and a null list is written
        // so that readArrayList returns null.
        dest.writeList(submission_answers);
    }
}
