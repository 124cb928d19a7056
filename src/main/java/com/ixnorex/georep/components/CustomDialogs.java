/*
 * Builds a detail dialog for an action item and sends its buttons to other screens. The data comes
 * from two local lookups. The location is looked up by id through MapAndCartLocationsModel when
 * the dialog opens, and the task is looked up by id through TaskModel only when its button is
 * pressed. The check-in state is read from the check-out preferences. The check-in path can finish
 * the hosting activity, so callers should not rely on it staying open after a button press.
 */
package com.ixnorex.georep.components;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnorex.georep.DataObject.action_item.ActionItemDao;
import com.ixnorex.georep.R;
import com.ixnorex.georep.activity.LocationInformationActivity;
import com.ixnorex.georep.activity.LocationsMapView;
import com.ixnorex.georep.activity.TaskActivity;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.Task;
import com.ixnorex.georep.model.TaskModel;

/**
 * Dialogs shown from several action-item lists, on top of the activity given to the constructor.
 */
public class CustomDialogs {

    /**
     * Serves as the context for layouts, assets, preferences and new screens, and is the activity
     * that the check-in button finishes.
     */
    private final Activity mActivity;

    public CustomDialogs(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Shows an action item linked to a task, read-only, and returns the shown dialog. The item
     * must have numeric location and task ids. "Complete task" opens the task; "Check in" opens
     * the location screen when checked in at another location, or the map at the item's location
     * when not checked in. fromFragment "completed_action_item_fragment" shows the completion time
     * in place of the due date.
     */
    public Dialog openTaskLinkActionItemDialog(final ActionItemDao oldActionItemDao, String fromFragment) {
        // Both fonts are loaded from assets on every call. createFromAsset throws if either file
        // is missing from assets.
        Typeface headerTypeface = Typeface.createFromAsset(mActivity.getAssets(), "OpenSans-Bold.ttf");
        Typeface semiBoldTf = Typeface.createFromAsset(mActivity.getAssets(), "OpenSans-Semibold.ttf");

        // Integer.parseInt throws on a null or non-numeric location id, before any dialog is
        // built. A location that is not found leaves the name and MSISDN fields at their layout
        // defaults and editable.
        MapDataObject mapDataObject = new MapAndCartLocationsModel(mActivity)
                .getLocationByLocationId(Integer.parseInt(oldActionItemDao.getLocation_id()));

        final Dialog mDialog = new Dialog(mActivity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A touch outside does not close the dialog. The close label, a successful task button, or
        // the back key do.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(R.layout.dialog_task_link_action_item);

        TextView tv_id_close = mDialog.findViewById(R.id.tv_id_close);
        TextView tv_id_location_name_heading = mDialog.findViewById(R.id.tv_id_location_name_heading);
        TextView tv_id_msisdn_heading = mDialog.findViewById(R.id.tv_id_msisdn_heading);
        TextView tv_id_comments_heading = mDialog.findViewById(R.id.tv_id_comments_heading);
        TextView tv_id_created_by_heading = mDialog.findViewById(R.id.tv_id_created_by_heading);
        TextView tv_id_created_by = mDialog.findViewById(R.id.tv_id_created_by);
        TextView tv_id_due_date_heading = mDialog.findViewById(R.id.tv_id_due_date_heading);
        TextView tv_id_due_date = mDialog.findViewById(R.id.tv_id_due_date);

        tv_id_close.setTypeface(headerTypeface);
        tv_id_location_name_heading.setTypeface(semiBoldTf);
        tv_id_msisdn_heading.setTypeface(semiBoldTf);
        tv_id_comments_heading.setTypeface(semiBoldTf);
        tv_id_created_by_heading.setTypeface(semiBoldTf);
        tv_id_created_by.setTypeface(semiBoldTf);
        tv_id_due_date_heading.setTypeface(semiBoldTf);
        tv_id_due_date.setTypeface(semiBoldTf);

        EditText et_id_location_name = mDialog.findViewById(R.id.et_id_location_name);
        EditText et_id_msisdn = mDialog.findViewById(R.id.et_id_msisdn);
        EditText et_id_comments = mDialog.findViewById(R.id.et_id_comments);

        et_id_location_name.setTypeface(semiBoldTf);
        et_id_msisdn.setTypeface(semiBoldTf);
        et_id_comments.setTypeface(semiBoldTf);

        Button btn_id_complete_task = mDialog.findViewById(R.id.btn_id_complete_task);
        Button btn_id_checkin = mDialog.findViewById(R.id.btn_id_checkin);

        tv_id_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        // The fields are disabled so they show the stored values but cannot be changed. Both
        // depend on a location name being present.
        if (mapDataObject != null && mapDataObject.getLocation_name() != null) {
            et_id_location_name.setText(mapDataObject.getLocation_name());
            et_id_location_name.setEnabled(false);
            et_id_msisdn.setText(mapDataObject.getMSISDN());
            et_id_msisdn.setEnabled(false);
        }

        et_id_comments.setText(oldActionItemDao.getComments());
        // Places the cursor after the last character of the comments.
        et_id_comments.setSelection(et_id_comments.getText().toString().length());
        // The shown date comes from one of two stored formats: a completion time stamp "yyyy-MM-dd
        // HH:mm:ss" or a due date "yyyy-MM-dd". Both are shown as "dd-MMM-yy". Text that does not
        // parse comes back unchanged, so the catch only sees other runtime failures, such as a
        // null date string.
        try {
            if (fromFragment.equals("completed_action_item_fragment")) {
                tv_id_due_date.setText(TimeManager.getDateWithRequiredFormat(oldActionItemDao.getTime_stamp(), "yyyy-MM-dd HH:mm:ss", "dd-MMM-yy"));
            } else {
                tv_id_due_date.setText(TimeManager.getDateWithRequiredFormat(oldActionItemDao.getDue_date(), "yyyy-MM-dd", "dd-MMM-yy"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The heading is changed under the same condition as the value above, so the label and the
        // shown date always match.
        if (fromFragment.equals("completed_action_item_fragment")) {
            tv_id_due_date_heading.setText("Completed Date");
        }

        btn_id_complete_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The task is looked up when the button is pressed, so a task deleted after the
                // dialog opened shows the toast instead. A non-numeric task id throws here.
                Task objTask = new TaskModel(mActivity).getTaskByTaskId(Integer.parseInt(oldActionItemDao.getTask_id()));
                if (objTask != null && objTask.getTask_name() != null) {
                    mDialog.dismiss();
                    Intent taskIntent = new Intent(mActivity, TaskActivity.class);
                    // These extra keys must match the ones TaskActivity reads. The location and
                    // action-item ids travel with the task, so the task screen receives them
                    // without another lookup.
                    taskIntent.putExtra("task_id", objTask.getTask_id());
                    taskIntent.putExtra("task_name", objTask.getTask_name());
                    taskIntent.putExtra("compulsory", objTask.getCompulsory());
                    taskIntent.putExtra("location_id_action", oldActionItemDao.getLocation_id());
                    taskIntent.putExtra("FROM_ACTION_ITEM", true);
                    taskIntent.putExtra("ACTION_ITEM_ID", oldActionItemDao.getAction_item_id());
                    mActivity.startActivity(taskIntent);
                } else {
                    Toast.makeText(mActivity, "No task found", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btn_id_checkin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored location_id of 0, which also covers a missing key, means not checked
                // in. Any other value is the location that is currently checked in.
                SharedPreferences checkOutPreferences = mActivity.getSharedPreferences(Constants.check_out, 0);
                int location_id = checkOutPreferences.getInt("location_id", 0);
                int itemLocationId = Integer.parseInt(oldActionItemDao.getLocation_id());
                // Checked in at the item's own location: nothing to do.
                if (location_id != 0) {
                    // For example, checked in at 12 with the item at 7 opens the location screen
                    // and finishes this activity. Checked in at 7, nothing happens and the dialog
                    // stays open.
                    if (location_id != itemLocationId) {
                        mActivity.startActivity(new Intent(mActivity, LocationInformationActivity.class));
                        mActivity.finish();
                    }
                } else {
                    Intent intent = new Intent(mActivity, LocationsMapView.class);
                    // The item's location id goes to the map as an int extra, not as the string
                    // stored on the item.
                    intent.putExtra("FROM_DASH_ACTION_FRAGMENT", itemLocationId);
                    mActivity.startActivity(intent);
                    mActivity.finish();
                }
            }
        });

        mDialog.show();
        // Widens the dialog to the full screen width after show, once its window exists. The
        // height still follows the content.
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return mDialog;
    }
}
