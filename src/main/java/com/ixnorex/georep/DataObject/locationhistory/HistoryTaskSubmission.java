/*
 * Carries one task answer, made up of task, question and answer ids with its answer type and text,
 * and can be passed through an Android Parcel. writeToParcel and the Parcel constructor handle the
 * five strings in one fixed order, and LocationHistoryTaskModel stores a list of these inside its
 * own parcel.
 */
package com.ixnorex.georep.DataObject.locationhistory;

import android.os.Parcel;
import android.os.Parcelable;

public class HistoryTaskSubmission implements Parcelable {

    String task_id;
    String task_question_id;
    String task_question_answer_id;
    String type_of_answer;
    String answer;

    public HistoryTaskSubmission(){

    }

    /**
     * Mirrors writeToParcel field for field; a null string written there comes back as null here,
     * so absent answers survive the round trip.
     */
    protected HistoryTaskSubmission(Parcel in) {
        task_id = in.readString();
        task_question_id = in.readString();
        task_question_answer_id = in.readString();
        type_of_answer = in.readString();
        answer = in.readString();
    }

    /**
     * Used by Android, including the readArrayList call in LocationHistoryTaskModel that passes
     * this class's loader, to recreate instances.
     */
    public static final Creator<HistoryTaskSubmission> CREATOR = new Creator<HistoryTaskSubmission>() {
        @Override
        public HistoryTaskSubmission createFromParcel(Parcel in) {
            return new HistoryTaskSubmission(in);
        }

        @Override
        public HistoryTaskSubmission[] newArray(int size) {
            return new HistoryTaskSubmission[size];
        }
    };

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

    public String getTask_question_answer_id() {
        return task_question_answer_id;
    }

    public void setTask_question_answer_id(String task_question_answer_id) {
        this.task_question_answer_id = task_question_answer_id;
    }

    public String getType_of_answer() {
        return type_of_answer;
    }

    public void setType_of_answer(String type_of_answer) {
        this.type_of_answer = type_of_answer;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(task_id);
        dest.writeString(task_question_id);
        dest.writeString(task_question_answer_id);
        dest.writeString(type_of_answer);
        dest.writeString(answer);
    }
}
