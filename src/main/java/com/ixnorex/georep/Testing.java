/*
 * Shows a location screen whose button only reveals a progress bar. As a dialog listener, it
 * writes a notice for the neutral button and opens the system location settings for the positive
 * one.
 */
package com.ixnorex.georep;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

public class Testing extends Activity implements View.OnClickListener,
		DialogInterface.OnClickListener {
	private Button buttonGetLocation;
	private EditText editTextShowLocation;
	private ProgressBar progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.tasting);
		
		editTextShowLocation = (EditText) findViewById(R.id.editTextShowLocation);

		progress = (ProgressBar) findViewById(R.id.progressBar1);
		// The bar stays hidden until the button is pressed.
		progress.setVisibility(View.GONE);

		buttonGetLocation = (Button) findViewById(R.id.buttonGetLocation);
		buttonGetLocation.setOnClickListener(this);

		
	}

	@Override
	public void onClick(View arg0) {
		progress.setVisibility(View.VISIBLE);

		

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The negative button and any other value fall through and do nothing.
		if (which == DialogInterface.BUTTON_NEUTRAL) {
			editTextShowLocation
					.setText("Sorry, location is not determined. To fix this please enable location providers");
		} else if (which == DialogInterface.BUTTON_POSITIVE) {
			// Takes the user to the system screen where location providers can be enabled.
			startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
		}

	}

}
