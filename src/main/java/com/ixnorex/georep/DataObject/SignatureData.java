/*
 * Wraps one text value, the saved signature image, which stays null until setmImageBlob is called.
 */
package com.ixnorex.georep.DataObject;

/**
 * The result of saving a drawn signature: the image in the text form that is sent as the
 * signature_image parameter. Callers treat a null blob as an empty one.
 */
public class SignatureData {
    String mImageBlob;

    public String getmImageBlob() {
        return mImageBlob;
    }

    public void setmImageBlob(String mImageBlob) {
        this.mImageBlob = mImageBlob;
    }
}
