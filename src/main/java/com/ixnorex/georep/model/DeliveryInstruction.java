/*
 * Plain holder for one dropdown option, moved between the sync and DeliveryInstructionsModel with
 * no logic of its own.
 */
package com.ixnorex.georep.model;

/**
 * One option of a location dropdown (delivery instructions, price list, location type, group,
 * region, trader fields and so on). location_dropdownoption names the dropdown and answers is the
 * text of the option.
 */
public class DeliveryInstruction {
    /**
     * The key the model uses to find, update and delete the stored row.
     */
    int location_dropsmain_id;
    String location_dropdownoption;
    /**
     * The text of the option, stored unchanged in the answers column.
     */
    String answers;

    public int getLocation_dropsmain_id() {
        return location_dropsmain_id;
    }

    public void setLocation_dropsmain_id(int location_dropsmain_id) {
        this.location_dropsmain_id = location_dropsmain_id;
    }

    public String getLocation_dropdownoption() {
        return location_dropdownoption;
    }

    public void setLocation_dropdownoption(String location_dropdownoption) {
        this.location_dropdownoption = location_dropdownoption;
    }

    public String getAnswers() {
        return answers;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }
}
