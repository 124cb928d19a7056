/*
 * Keeps no state: the context argument is accepted and ignored.
 */
package com.ixnorex.georep.components;

import android.content.Context;

/**
 * Image loader the list adapters create for their rows. No adapter loads an image through it yet,
 * so it has only its constructor.
 */
public class ImageLoader {

    public ImageLoader(Context context) {
    }
}
