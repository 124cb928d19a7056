package com.ixnorex.georep.activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.ixnorex.georep.R;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import java.util.ArrayList;

/**
 * Screen logic for device type spinners and an external email list that grows one row at a time.
 */
public class LocationInformationViewActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, View.OnClickListener {

    int id = 0;
    ArrayList<Spinner> deviceTypeSpinnerArrayList = new ArrayList<>();

    //external email
    EditText et_id_external_email;
    LinearLayout ll_id_external_email_list;
    /**
     * These three lists run in parallel: index i in each refers to the same email row. Any add or
     * remove must touch all three at the same index.
     */
    ArrayList<String> externalEmailsList = new ArrayList<>();
    ArrayList<ImageView> externalEmailsClearList = new ArrayList<>();
    ArrayList<View> externalEmailsViewList = new ArrayList<>();

    /**
     * Joins each spinner's selection in spinner order, with the new name placed at the spinner
     * that fired. A selection with item id 0 counts as an empty entry. For example, with three
     * spinners where the second is at id 0 and the third shows "C", choosing "A" in the first
     * gives "A,,C,".
     */
    private void getAdditionalDeviceTypeString(String deviceTypeName, AdapterView<?> parent) {
        String[] deviceTypeArray = new String[deviceTypeSpinnerArrayList.size()];
        for (int i = 0; i < deviceTypeArray.length; i++) {
            if (deviceTypeSpinnerArrayList.get(i).getSelectedItemId() == 0) {
                deviceTypeArray[i] = "";
            } else {
                deviceTypeArray[i] = deviceTypeSpinnerArrayList.get(i).getSelectedItem().toString();
            }
        }

        //put the newly selected device type at the parent spinner's position
        for (int i = 0; i < deviceTypeSpinnerArrayList.size(); i++) {
            // Matches by view id, so each spinner needs a distinct id.
            if (deviceTypeSpinnerArrayList.get(i).getId() == parent.getId()) {
                deviceTypeArray[i] = deviceTypeName;

                String finalString = "";
                for (int j = 0; j < deviceTypeArray.length; j++) {
                    finalString += deviceTypeArray[j] + ",";
                }
                finalString.substring(0, finalString.length() - 1);
            }
        }
    }

    /*
    Email validation
    * */
    private void handleExternalEmail() {
        et_id_external_email.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The event is null for IME actions, so both the Enter key and the Done action are
                // checked.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    //Enter key or done action pressed
                    String email = et_id_external_email.getText().toString();
                    // Only needs the text to be non-empty and contain "@". For example, "a@" is
                    // accepted.
                    if (!email.isEmpty() && email.contains("@")) {
                        dynamicExternalEmailsList(email);
                        et_id_external_email.setText("");
                    } else {
                        String str = "Not a valid email";
                        showMandatoryAlertDialog(str);
                    }

                }
                // Returning false lets the default editor action run as well.
                return false;
            }
        });
    }

    private void dynamicExternalEmailsList(String emailValue) {
        // The row id is 454545 plus the current row count plus 1. For example, with two rows it is
        // 454548. The clear icon gets the same id.
        int idRow = (Integer.parseInt("454545") + externalEmailsClearList.size()) + 1;
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.external_email_row_layout, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = 2;
        lp.rightMargin = 2;
        v.setLayoutParams(lp);
        v.setId(idRow);

        TextView emailTv = v.findViewById(R.id.tv_id_email);
        emailTv.setText(emailValue);
        externalEmailsList.add(emailValue);

        ImageView clearEmail = v.findViewById(R.id.iv_id_clear_email);
        clearEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Compares the tapped view by identity to find that row's index in the parallel
                // lists.
                for (int i = 0; i < externalEmailsClearList.size(); i++) {
                    if (view == externalEmailsClearList.get(i)) {
                        ll_id_external_email_list.removeView(externalEmailsViewList.get(i));
                        externalEmailsViewList.remove(i);
                        externalEmailsClearList.remove(i);
                        externalEmailsList.remove(i);
                    }
                }
            }
        });
        clearEmail.setId(idRow);
        externalEmailsClearList.add(clearEmail);
        externalEmailsViewList.add(v);
        ll_id_external_email_list.addView(v);
    }
}
