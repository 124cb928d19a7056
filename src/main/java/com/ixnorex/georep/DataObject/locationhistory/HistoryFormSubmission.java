/*
 * Carries one form answer (form detail id, submission detail id, answer type and answer text) and
 * can be sent through an Android Parcel. writeToParcel writes the four strings and the Parcel
 * constructor reads them back, so the two must keep the same field order.
 */
package com.ixnorex.georep.DataObject.locationhistory;

import android.os.Parcel;
import android.os.Parcelable;

public class HistoryFormSubmission implements Parcelable {

    String form_detail_id;
    String form_submission_detailid;
    String answer_type;
    String answer;

    public HistoryFormSubmission(){

    }

    /**
     * Reads the fields in the exact order writeToParcel writes them; a new field must go at the
     * same position in both methods, or values shift into the wrong fields.
     */
    protected HistoryFormSubmission(Parcel in) {
        form_detail_id = in.readString();
        form_submission_detailid = in.readString();
        answer_type = in.readString();
        answer = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild single instances and arrays when unparceling.
     */
    public static final Creator<HistoryFormSubmission> CREATOR = new Creator<HistoryFormSubmission>() {
        @Override
        public HistoryFormSubmission createFromParcel(Parcel in) {
            return new HistoryFormSubmission(in);
        }

        @Override
        public HistoryFormSubmission[] newArray(int size) {
            return new HistoryFormSubmission[size];
        }
    };

    public String getForm_detail_id() {
        return form_detail_id;
    }

    public void setForm_detail_id(String form_detail_id) {
        this.form_detail_id = form_detail_id;
    }

    public String getForm_submission_detailid() {
        return form_submission_detailid;
    }

    public void setForm_submission_detailid(String form_submission_detailid) {
        this.form_submission_detailid = form_submission_detailid;
    }

    public String getAnswer_type() {
        return answer_type;
    }

    public void setAnswer_type(String answer_type) {
        this.answer_type = answer_type;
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
        dest.writeString(form_detail_id);
        dest.writeString(form_submission_detailid);
        dest.writeString(answer_type);
        dest.writeString(answer);
    }
}
