/*
 * Backs a list of offline task submissions, one row per TaskSubmission, and each row shows a task
 * name that TaskModel looks up from the submission's task id. Each row has a cancel button that
 * opens a confirmation dialog. Confirming removes the submission's question rows and then its
 * submission row from the two sync tables, both keyed by the submission id. It then starts
 * OfflineCheckInActivity afresh and finishes the current screen, so the list is rebuilt from
 * storage. The context passed in must be an Activity, because the delete path casts it back to
 * call finish().
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixnorex.georep.R;
import com.ixnorex.georep.activity.OfflineCheckInActivity;
import com.ixnorex.georep.model.TaskModel;
import com.ixnorex.georep.model.TaskQuestionsSyncTable;
import com.ixnorex.georep.model.TaskSubmission;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;

import java.util.ArrayList;

public class OfflineTaskAdapter extends BaseAdapter {
    /**
     * Submissions are shown in list order; the adapter reads this list but never adds or removes
     * entries.
     */
    ArrayList<TaskSubmission> tasksarray;
    Context context;
    TaskModel taskModel;
    /**
     * Static, so every instance shares it; each constructor call replaces it with an inflater from
     * its own context.
     */
    private static LayoutInflater inflater = null;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    TaskQuestionsSyncTable taskQuestionsSyncTable;
    
    public OfflineTaskAdapter(Activity activity, ArrayList<TaskSubmission> map_array) {
        this.context = activity;
        this.tasksarray = map_array;
        taskModel=new TaskModel(context);
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The sync-table helpers are created once per adapter and reused by every row's delete
        // handler.
        taskSyncSubmissionTable = new TaskSyncSubmissionTable(context);
        taskQuestionsSyncTable = new TaskQuestionsSyncTable(context);

    }

    @Override
    public int getCount() {

        return tasksarray.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the TaskSubmission, so a caller that needs the item
        // must index tasksarray.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder {
        TextView tname, tcount;
        ImageButton cancel;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TaskSubmission tasks = tasksarray.get(position);
        View rowView;
        // convertView is not reused, so a fresh row and Holder are built on every bind; the Holder
        // is only stored as the tag.
        rowView = inflater.inflate(R.layout.offline_calander_row, null);
        Holder holder = new Holder();
        holder.tname = (TextView) rowView.findViewById(R.id.offline_location_name);
        holder.cancel=(ImageButton) rowView.findViewById(R.id.cancel_in_row);
        holder.cancel.setVisibility(View.VISIBLE);
        // The font is loaded from assets again on every row bind.
        Typeface footerB = Typeface.createFromAsset(context.getAssets(), "OpenSans-Semibold.ttf");
        holder.tname.setTypeface(footerB);
        rowView.setTag(holder);
        holder.tname.setText(String.valueOf(taskModel.GetLocTaskNAme(tasks.getTask_id())));
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                builder.setMessage("Are you sure you want to delete ");
                builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        //delete task
                        taskQuestionsSyncTable.cancelTaskSyncQuestions(tasks.getTask_submission_id());
                        // Questions are removed before the submission they belong to. Both calls
                        // use the submission id of the captured tasks entry, so the row that was
                        // tapped decides what is deleted.
                        taskSyncSubmissionTable.cancelTaskSyncSubmission(tasks.getTask_submission_id());
                        notifyDataSetChanged();
                        //Restart OfflineCheckInActivity to reload the list
                        Intent intent = new Intent(context, OfflineCheckInActivity.class);
                        // Finishing right after starting the activity replaces this screen instead
                        // of stacking a second copy on the back stack.
                        context.startActivity(intent);
                        ((Activity) context).finish();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                android.app.AlertDialog dialog = builder.create();
                dialog.show();
                // Dialog buttons exist only once the dialog is shown, so the colours are applied
                // after show(); getButton called earlier returns null.
                Button nbutton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(context.getResources().getColor(R.color.dialog_button_color));
                Button pbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(context.getResources().getColor(R.color.dialog_button_color));
            }
        });
        return rowView;
    }
}
