/*
 * Mutable record whose ids start at 0 and whose answer and image start null. Text answers and
 * photo answers share this type, so either field may be null.
 */
package com.ixnorex.georep.DataObject;

/**
 * One answer stored on the device for a form question: the question (formdetail_id), its form, the
 * answer text and, for photo questions, the image bytes.
 */
public class FormAnswers {
    int formdetail_id;
    int form_id;
    String answer;
    byte[] bitmapImages;

    public int getFormdetail_id() {
        return formdetail_id;
    }

    public void setFormdetail_id(int formdetail_id) {
        this.formdetail_id = formdetail_id;
    }

    public int getForm_id() {
        return form_id;
    }

    public void setForm_id(int form_id) {
        this.form_id = form_id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public byte[] getBitmapImages() {
        return bitmapImages;
    }

    /**
     * Stores the array reference, not a copy, so changing the array later also changes this
     * answer.
     */
    public void setBitmapImages(byte[] bitmapImages) {
        this.bitmapImages = bitmapImages;
    }
}
