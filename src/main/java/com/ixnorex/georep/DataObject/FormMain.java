/*
 * Mutable form record with plain getters and setters and no logic. The flags differ in type:
 * compulsory must be compared as text, while status and addLocationForm are compared as ints.
 */
package com.ixnorex.georep.DataObject;

/**
 * One form as listed on the forms page, with the assignment rules that decide where it appears:
 * location type or assignment, group, group split and check-in type. compulsory is the text "1" for
 * a compulsory form; status and addLocationForm are 0/1 flags.
 */
public class FormMain {
    int form_id;
    String form_name;
    /**
     * assignment, group and group_split are kept as raw text; nothing here parses or checks them.
     */
    String assignment;
    String group;
    String group_split;
    /**
     * Text, not a number. "1".equals(compulsory) reads a null value as not compulsory instead of
     * throwing.
     */
    String compulsory;
    /**
     * Primitive int, so a form whose status was never set reads 0.
     */
    int status;
    String locationType;
    /**
     * An int flag that defaults to 0 when unset.
     */
    int addLocationForm;
    /**
     * Null until set, like the other String rule fields.
     */
    String checkInType;

    public int getForm_id() {
        return form_id;
    }

    public void setForm_id(int form_id) {
        this.form_id = form_id;
    }

    public String getForm_name() {
        return form_name;
    }

    public void setForm_name(String form_name) {
        this.form_name = form_name;
    }

    public String getAssignment() {
        return assignment;
    }

    public void setAssignment(String assignment) {
        this.assignment = assignment;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getGroup_split() {
        return group_split;
    }

    public void setGroup_split(String group_split) {
        this.group_split = group_split;
    }

    public String getCompulsory() {
        return compulsory;
    }

    public void setCompulsory(String compulsory) {
        this.compulsory = compulsory;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLocationType() {
        return locationType;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    public int getAddLocationForm() {
        return addLocationForm;
    }

    public void setAddLocationForm(int addLocationForm) {
        this.addLocationForm = addLocationForm;
    }

    public String getCheckInType() {
        return checkInType;
    }

    public void setCheckInType(String checkInType) {
        this.checkInType = checkInType;
    }
}
