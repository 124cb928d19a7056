/*
 * Shows a DatePickerDialog preset to today and forwards the picked date to the hosting activity,
 * which it takes as its OnCompleteListener in onAttach. The month passed on is zero-based as
 * Calendar and DatePicker give it, so January arrives as 0.
 */
package com.ixnorex.georep.geo_rep_applevel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.ixnorex.georep.R;

import java.util.Calendar;

/**
 * Date picker dialog that opens on the current date and passes the chosen date
 * to the hosting activity.
 */

public class DatePickerFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {
    /**
     * Set in onAttach from the host activity; stays null if the host does not implement
     * OnCompleteListener.
     */
    private OnCompleteListener mListener;

    public interface OnCompleteListener {
        public abstract void onComplete(DatePicker datePicker,int year,int month,int day);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Create a new instance of DatePickerDialog and return it
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
        // show comes before getButton because an AlertDialog creates its buttons only when first
        // shown; called earlier, getButton returns null and setTextColor would throw.
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_button_color));
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // All three tag branches make the same listener call, so the chosen date reaches the host
        // whatever tag the fragment was shown with.
        String fragmentName = getTag();
        if(fragmentName.equals("datePicker")) {
            mListener.onComplete(view, year, month, day);
        } else if(fragmentName.equals("task_datePicker")) {
            mListener.onComplete(view, year, month, day);
        }else{
            mListener.onComplete(view, year, month, day);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails for a host that does not implement OnCompleteListener; that exception
            // is only printed and the listener is left unset.
            mListener = (OnCompleteListener) activity;
        }
        catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

}
