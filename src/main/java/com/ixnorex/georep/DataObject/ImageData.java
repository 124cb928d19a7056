/*
 * Wraps one Bitmap reference with a getter and setter. The bitmap starts null and is stored and
 * returned as the same object, not a copy.
 */
package com.ixnorex.georep.DataObject;

import android.graphics.Bitmap;

/**
 * A processed camera photo as handed back after a capture. Callers check the bitmap for null
 * before saving it.
 */
public class ImageData {
    Bitmap imageBitmap;

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }
}
