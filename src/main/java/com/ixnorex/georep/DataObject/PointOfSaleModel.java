/*
 * Holds one point-of-sale answer; each field has a matching getter and setter, and nothing is
 * checked or derived. The int ids, quantity and facings start at 0 and the text fields and image
 * at null until set, so an unset quantity cannot be told apart from a recorded zero.
 */
package com.ixnorex.georep.DataObject;

/**
 * One point-of-sale answer as stored on the device: the task question it answers, the product,
 * quantity, facings, brand, placement type and area, and an optional photo. posUniqueId is the
 * UUID that the task answer lists to point back at this row.
 */
public class PointOfSaleModel {
    int task_question_id;
    int task_id;
    /**
     * Photo bytes: the getter and setter pass the same array reference, so changes made to the
     * array after setting show through this object.
     */
    byte[] posImage;
    int posQty;
    String posBrand;
    String posPlacementType;
    String posArea;
    /**
     * Nothing here checks that this id is set or unique before a task answer refers to it.
     */
    String posUniqueId;
    int posFacings;
    /**
     * Product id, an int like task_id and task_question_id, 0 until set.
     */
    int product_id;

    public int getTask_question_id() {
        return task_question_id;
    }

    public void setTask_question_id(int task_question_id) {
        this.task_question_id = task_question_id;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public byte[] getPosImage() {
        return posImage;
    }

    public void setPosImage(byte[] posImage) {
        this.posImage = posImage;
    }

    public int getPosQty() {
        return posQty;
    }

    public void setPosQty(int posQty) {
        this.posQty = posQty;
    }

    public String getPosBrand() {
        return posBrand;
    }

    public void setPosBrand(String posBrand) {
        this.posBrand = posBrand;
    }

    public String getPosPlacementType() {
        return posPlacementType;
    }

    public void setPosPlacementType(String posPlacementType) {
        this.posPlacementType = posPlacementType;
    }

    public String getPosArea() {
        return posArea;
    }

    public void setPosArea(String posArea) {
        this.posArea = posArea;
    }

    public String getPosUniqueId() {
        return posUniqueId;
    }

    public void setPosUniqueId(String posUniqueId) {
        this.posUniqueId = posUniqueId;
    }

    public int getPosFacings() {
        return posFacings;
    }

    public void setPosFacings(int posFacings) {
        this.posFacings = posFacings;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }
}
