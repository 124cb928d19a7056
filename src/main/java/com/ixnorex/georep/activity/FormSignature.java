/*
 * Hosts a drawing pad and hands its signature to the caller through shared AppController state
 * rather than through the result intent. The SignatureView is created in code and stretched to
 * fill the pad layout. Clear, Cancel and Save all act on that one view, and only a Save after
 * signing ends with RESULT_OK.
 */
package com.ixnorex.georep.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ixnorex.georep.R;
import com.ixnorex.georep.components.SignatureView;
import com.ixnorex.georep.geo_rep_applevel.AppController;

/**
 * Signature pad for a signature question. Save hands the signature to AppController, both as the
 * Base64 PNG string (getSignatureImageString) and as its bytes (getFormSignature), and returns
 * RESULT_OK with the extra status "done"; Cancel returns RESULT_CANCELED.
 */
public class FormSignature extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_signature);
        final LinearLayout pad = findViewById(R.id.signature_pad);
        final SignatureView signatureView = new SignatureView(this, null);
        pad.addView(signatureView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        findViewById(R.id.signature_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signatureView.clear();
            }
        });
        findViewById(R.id.signature_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.signature_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save is refused until the view reports a signature; the dialog only informs, and
                // the screen stays open.
                if (!signatureView.isSignDone()) {
                    AlertDialog alert = new AlertDialog.Builder(FormSignature.this).setMessage("Please sign before saving.")
                            .setCancelable(false).setPositiveButton("OK", (DialogInterface.OnClickListener) null).create();
                    alert.show();
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
                    return;
                }
                // The pad layout is passed to save, and the string it yields is stored as it is
                // and also decoded, so both AppController values describe the same image.
                String image = signatureView.save(pad).getmImageBlob();
                AppController.getInstance().setSignatureImageString(image);
                AppController.getInstance().setFormSignature(Base64.decode(image, Base64.DEFAULT));
                Intent result = new Intent();
                // The caller reads the image from AppController; the intent carries only the
                // status.
                result.putExtra("status", "done");
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }
}
