/*
 * Stores the activity it is given and has no other fields or methods, so creating one has no
 * visible effect.
 */
package com.ixnorex.georep.components;

import android.app.Activity;

/**
 * Red-flag action item dialogs, on top of the activity given to the constructor. The dashboard's
 * action items tab creates one when its list is set up; it shows red flags through its own
 * redFlagDialog, so nothing else is called here.
 */
public class RedFlagActionItemDialog {

    private final Activity mActivity;

    public RedFlagActionItemDialog(Activity activity) {
        this.mActivity = activity;
    }
}
