/*
 * Lists the tasks for the checked-out location, each with its name, its count and a tinted status
 * image. On the task page or the add-location flow, compulsory tasks get a red " *" after the
 * name. setLocationTaskAlert reloads each task by location, group and id, loads its stored
 * answers, and decides whether the task is assigned here by location id, group, group split or
 * location type. It then picks the tint from the compulsory flag, the status and whether answers
 * exist. The location id, group, group split and location record are read once in the constructor.
 * The task field and the global_specific_task flag are shared across rows.
 */
package com.ixnorex.georep.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import com.ixnorex.georep.R;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.Task;
import com.ixnorex.georep.model.TaskModel;

import java.util.ArrayList;
import java.util.Arrays;

public class TaskAdapter extends BaseAdapter {

    private static LayoutInflater inflater = null;
    Context context;
    /**
     * Overwritten by every setLocationTaskAlert call with the task reloaded from TaskModel;
     * getView uses its own local Task instead.
     */
    Task task;
    ArrayList<Task> tasksarray;
    int location_id_sharedprefernce;
    TaskModel taskModel;
    StoreTaskAnswerModel storeTaskAnswerModel;
    MapDataObject mapDataObject;
    MapAndCartLocationsModel mapAndCartLocationsModel;
    CompulsoryTaskModel compulsoryTaskModel;
    String group = "";
    String group_split = "";
    /**
     * Set to 1 by any matching assignment rule and reset to 0 after the assigned-task tinting, so
     * it is 0 whenever setLocationTaskAlert returns.
     */
    int global_specific_task = 0;

    public TaskAdapter(Activity a, ArrayList<Task> d) {
        this.context = a;
        compulsoryTaskModel = new CompulsoryTaskModel(context);
        tasksarray = d;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        task = new Task();
        taskModel = new TaskModel(context);
        storeTaskAnswerModel = new StoreTaskAnswerModel(context);
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.check_out, 0);
        location_id_sharedprefernce = sharedPreferences.getInt("location_id", 0);
        group = sharedPreferences.getString("group", "");
        group_split = sharedPreferences.getString("group_split", "");
        mapAndCartLocationsModel = new MapAndCartLocationsModel(context);
        // May be null when no location record exists for the id; setLocationTaskAlert then treats
        // the location type as empty.
        mapDataObject = this.mapAndCartLocationsModel.getLocationByLocationId(location_id_sharedprefernce);
    }

    @Override
    public int getCount() {
        return tasksarray.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the Task.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Task task = tasksarray.get(position);
        // A new row is inflated for each call and convertView is not reused.
        View vi = inflater.inflate(R.layout.task_row_layout, null);
        final Holder holder = new Holder();

        holder.tname = (TextView) vi.findViewById(R.id.task);
        holder.tcount = (TextView) vi.findViewById(R.id.taskquestioncount);

        holder.taskStatusImage = (ImageView) vi.findViewById(R.id.task_status);
        Typeface fontstyle = Typeface.createFromAsset(context.getAssets(),
                "OpenSans-Semibold.ttf");
        holder.tname.setTypeface(fontstyle);
        vi.setTag(holder);

        if (Singleton.TaskPage == "TaskPage" || Singleton.TaskPage == Constants.FROM_ADDLOCATION) {
            // Compulsory is the string "1"; for a task named "Shelf check" the label becomes
            // "Shelf check *" with only " *" in red.
            if(task.getCompulsory().equals("1")) {
                SpannableStringBuilder spn = new SpannableStringBuilder();
                spn.append(task.getTask_name() + "");
                SpannableString ss = new SpannableString(" *");
                // The span covers both characters of " *", indices 0 to 2.
                ss.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, 0);
                spn.append(ss);
                holder.tname.setText(spn, TextView.BufferType.SPANNABLE);
            }
            else {
                holder.tname.setText(task.getTask_name());
            }
            holder.tcount.setText(task.getTask_count());
        } else {
            holder.tname.setText(task.getTask_name());
            holder.tcount.setText(task.getTask_count());
        }

        setLocationTaskAlert(task.getTask_id(), holder.taskStatusImage);

        return vi;
    }

    private void setLocationTaskAlert(int task_id, ImageView taskStatusImage) {
        // Starts hidden and stays hidden unless one of the cases below shows it.
        taskStatusImage.setVisibility(View.INVISIBLE);
        String location_type = "";
        if (mapDataObject != null && mapDataObject.getLocation_type() != null) {
            location_type = mapDataObject.getLocation_type();
        }
        // Status and compulsory flags come from this reloaded task, not from the Task the row was
        // built from.
        task = taskModel.getLocationBasedTaskByTaskId(location_id_sharedprefernce, group, task_id);
        ArrayList<String> array = storeTaskAnswerModel.getAnsersByTaskId(task_id);
        // Each field is a comma list. An empty field splits into {""}, length 1, which is what the
        // all-empty check below relies on.
        String[] assign = task.getAssignment().split(",");
        String[] tasks_groups = task.getGroup().split(",");
        String[] tasks_groups_split = task.getGroup_split().split(",");
        String[] tasks_trades = task.getLocationType().split(",");

        // GLOBAL and SPECIFIC tasks
        if (location_id_sharedprefernce != 0 && Arrays.asList(assign).contains(String.valueOf(location_id_sharedprefernce))) {
            global_specific_task = 1;
        }
        // Only runs when a group is stored; the group must appear exactly as one of the task's
        // comma-separated groups.
        if (group != "" && !group.equals("") && Arrays.asList(tasks_groups).contains(String.valueOf(group))) {
            global_specific_task = 1;
        }
        // Location type is matched against the task's type list and skipped when the location
        // record had no type.
        if (!location_type.isEmpty() && Arrays.asList(tasks_trades).contains(String.valueOf(location_type))) {
            global_specific_task = 1;
        }
        // A task with no assignment, group, group split or type counts as assigned only when it is
        // compulsory.
        if (assign.length == 1 && tasks_groups.length == 1 && tasks_groups_split.length == 1 && tasks_trades.length == 1) {
            if (assign[0].equals("") && tasks_groups[0].equals("") && tasks_groups_split[0].equals("") && tasks_trades[0].equals("")) {
                if (task.getCompulsory().equals("1")) {
                    global_specific_task = 1;
                }
            }
        }
        if (group_split != "" && !group_split.equals("") && Arrays.asList(tasks_groups_split).contains(String.valueOf(group_split))) {
            global_specific_task = 1;
        }
        // Compulsory, status 1: yellow when answers exist, otherwise primary dark. Status 0:
        // green. Non-compulsory, status 1: yellow only when answers exist. Status 0: green. Any
        // other combination leaves the image hidden.
        if(global_specific_task == 1){
            if (task.getCompulsory().equals("1")) {
                if (task.getStatus() == 1) {
                    if (array.size() > 0) {
                        taskStatusImage.setVisibility(View.VISIBLE);
                        ImageViewCompat.setImageTintList(taskStatusImage, ColorStateList.valueOf(context.getResources().getColor(R.color.task_status_yellow)));
                    } else {
                        taskStatusImage.setVisibility(View.VISIBLE);
                        ImageViewCompat.setImageTintList(taskStatusImage, ColorStateList.valueOf(context.getResources().getColor(R.color.primary_dark)));
                    }
                } else if (task.getStatus() == 0) {
                    taskStatusImage.setVisibility(View.VISIBLE);
                    ImageViewCompat.setImageTintList(taskStatusImage, ColorStateList.valueOf(context.getResources().getColor(R.color.task_status_green)));
                }
            } else if (task.getCompulsory().equals("0")) {
                if (task.getStatus() == 1) {
                    if (array.size() > 0) {
                        taskStatusImage.setVisibility(View.VISIBLE);
                        ImageViewCompat.setImageTintList(taskStatusImage, ColorStateList.valueOf(context.getResources().getColor(R.color.task_status_yellow)));
                    }
                } else if (task.getStatus() == 0) {
                    taskStatusImage.setVisibility(View.VISIBLE);
                    ImageViewCompat.setImageTintList(taskStatusImage, ColorStateList.valueOf(context.getResources().getColor(R.color.task_status_green)));
                }
            }
            global_specific_task = 0;
        }
        // Non-compulsory tasks get the same tint again whether or not they matched a rule, so an
        // unassigned optional task still shows yellow or green.
        if (task.getCompulsory().equals("0")) {
            if (task.getStatus() == 1) {
                if (array.size() > 0) {
                    taskStatusImage.setVisibility(View.VISIBLE);
                    ImageViewCompat.setImageTintList(taskStatusImage, ColorStateList.valueOf(context.getResources().getColor(R.color.task_status_yellow)));
                }
            } else if (task.getStatus() == 0) {
                taskStatusImage.setVisibility(View.VISIBLE);
                ImageViewCompat.setImageTintList(taskStatusImage, ColorStateList.valueOf(context.getResources().getColor(R.color.task_status_green)));
            }
        }
        // PUBLIC tasks
        if(global_specific_task != 1) {
            if (task.getCompulsory().equals("1")) {
                if (task.getStatus() == 1) {
                    if (array.size() > 0) {
                        taskStatusImage.setVisibility(View.VISIBLE);
                        ImageViewCompat.setImageTintList(taskStatusImage, ColorStateList.valueOf(context.getResources().getColor(R.color.task_status_yellow)));
                    }
                } else if (task.getStatus() == 0) {
                    taskStatusImage.setVisibility(View.VISIBLE);
                    ImageViewCompat.setImageTintList(taskStatusImage, ColorStateList.valueOf(context.getResources().getColor(R.color.task_status_green)));
                }
            }
        }

    }

    /**
     * Set as the row's tag; getView fills only tname, tcount and taskStatusImage.
     */
    public class Holder {
        TextView tname;
        TextView tcount;
        Button checkin;
        ImageView taskStatusImage;
    }
}
