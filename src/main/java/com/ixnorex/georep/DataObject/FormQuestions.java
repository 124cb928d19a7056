/*
 * Represents one form question together with its answer data as a bean of fields, getters and
 * setters with no behaviour of its own. Values pass through untouched: setters neither trim nor
 * check, so null and empty strings are stored as given. The numeric fields form_id, client_id and
 * order_no are ints and read 0 until set, while identifiers such as form_detail_id and
 * form_multipleid are Strings and read null.
 */
package com.ixnorex.georep.DataObject;

public class FormQuestions {
    int form_id;
    String form_detail_id;
    String question_tag;
    String form_fieldlabel;
    String form_answertext;
    String form_answertype;
    /**
     * The multiple-value and multiple-id fields are single strings; no splitting happens here.
     */
    String form_multiple_value;
    String answer_label;
    int client_id;
    String form_name;
    String form_multipleid;
    /**
     * answer is separate from form_answertext and answer_label; this class keeps the three
     * independent and never copies one into another.
     */
    String answer;
    /**
     * compulsory is a String rather than a boolean, so whatever text a caller writes is kept and
     * no code here decides what counts as required.
     */
    String compulsory;
    /**
     * order_no is only stored; nothing in this class sorts or compares questions by it.
     */
    int order_no;

    public String getCompulsory() {
        return compulsory;
    }

    public void setCompulsory(String compulsory) {
        this.compulsory = compulsory;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getForm_detail_id() {
        return form_detail_id;
    }

    public void setForm_detail_id(String form_detail_id) {
        this.form_detail_id = form_detail_id;
    }

    public String getForm_multipleid() {
        return form_multipleid;
    }

    public void setForm_multipleid(String form_multipleid) {
        this.form_multipleid = form_multipleid;
    }

    public String getForm_name() {
        return form_name;
    }

    public void setForm_name(String form_name) {
        this.form_name = form_name;
    }

    public int getForm_id() {
        return form_id;
    }

    public void setForm_id(int form_id) {
        this.form_id = form_id;
    }

    public int getClient_id() {
        return client_id;
    }

    public void setClient_id(int client_id) {
        this.client_id = client_id;
    }

    public String getAnswer_label() {
        return answer_label;
    }

    public void setAnswer_label(String answer_label) {
        this.answer_label = answer_label;
    }

    public String getForm_multiple_value() {
        return form_multiple_value;
    }

    public void setForm_multiple_value(String form_multiple_value) {
        this.form_multiple_value = form_multiple_value;
    }

    public String getForm_answertype() {
        return form_answertype;
    }

    public void setForm_answertype(String form_answertype) {
        this.form_answertype = form_answertype;
    }

    public String getForm_answertext() {
        return form_answertext;
    }

    public void setForm_answertext(String form_answertext) {
        this.form_answertext = form_answertext;
    }

    public String getForm_fieldlabel() {
        return form_fieldlabel;
    }

    public void setForm_fieldlabel(String form_fieldlabel) {
        this.form_fieldlabel = form_fieldlabel;
    }

    public String getQuestion_tag() {
        return question_tag;
    }

    public void setQuestion_tag(String question_tag) {
        this.question_tag = question_tag;
    }

    public int getOrder_no() {
        return order_no;
    }

    public void setOrder_no(int order_no) {
        this.order_no = order_no;
    }
}
