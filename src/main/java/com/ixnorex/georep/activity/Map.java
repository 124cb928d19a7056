/*
 * Shows the accuracy_map layout and registers itself with AppController as the current activity;
 * it does nothing else.
 */
package com.ixnorex.georep.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixnorex.georep.R;
import com.ixnorex.georep.geo_rep_applevel.AppController;

public class Map extends AppCompatActivity {

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accuracy_map);
        AppController.getInstance().setApplicationActivity(this);
    }
}
