package com.ixnorex.georep.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ixnorex.georep.activity.MultiLinearForwardShareActivity;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.activity.OfflineCheckInActivity;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;

import com.google.gson.JsonObject;
import com.ixnorex.georep.LoginTest;
import com.ixnorex.georep.R;
import com.ixnorex.georep.activity.MainActivity;
import com.ixnorex.georep.activity.TaskActivity;
import com.ixnorex.georep.activity.TaskListActivity;
import com.ixnorex.georep.activity.TaskMapActivity;
import com.ixnorex.georep.model.Task;
import com.ixnorex.georep.model.TaskModel;
import com.ixnorex.georep.stub.Backend;
import com.ixnorex.georep.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.function.BooleanSupplier;

/** Tasks: the task list from the menu, answering and submitting a task, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    StubServer server;
    Context app;

    @Before
    public void start() {
        server = Backend.get();
        app = RuntimeEnvironment.getApplication();
        LoginTest.wifi();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
        }
        throw new AssertionError("timed out");
    }

    /** The next screen the activity starts (intents to other apps are skipped). */
    static Intent awaitNext(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs in as Rita; the dashboard, once its sync has brought the tasks down. */
    Activity dashboard() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.widget.EditText) main.findViewById(R.id.input_emil)).setText("rita@demo.example");
        ((android.widget.EditText) main.findViewById(R.id.input_password)).setText("secret1");
        main.findViewById(R.id.btn_login).performClick();
        Activity dash = open(awaitNext(main));
        // The dashboard syncs the tasks; when a sync of an earlier test still holds it up, the app's own task
        // sync calls (those of the sync menu item) are made.
        try {
            await(() -> new TaskModel(app).getAllTasks().size() > 0);
        } catch (AssertionError e) {
            Singleton.getInstance(app);
            Singleton.getTaskLists();
            Singleton.task_questions();
            await(() -> new TaskModel(app).getAllTasks().size() > 0);
        }
        return dash;
    }

    /** Dashboard, locations menu item, check in at the nearest location, then its Tasks button: the task list. */
    TaskListActivity taskList() throws Exception {
        Activity dash = dashboard();
        ((GridView) dash.findViewById(R.id.gridview)).performItemClick(null, 1, 1);
        Activity locations = open(awaitNext(dash));
        ListView near = locations.findViewById(R.id.lv_locations_distance);
        await(() -> near.getAdapter() != null && near.getAdapter().getCount() > 0);
        near.performItemClick(null, 0, 0);
        locations.findViewById(R.id.btn_location_check_in).performClick();
        Activity info = open(awaitNext(locations));
        info.findViewById(R.id.btn_loc_info_tasks).performClick();
        Intent next = awaitNext(info);
        assertEquals(TaskListActivity.class.getName(), next.getComponent().getClassName());
        return open(next);
    }

    /** The task screen of the first task in the list. */
    TaskActivity firstTask() throws Exception {
        TaskListActivity list = taskList();
        ListView lv = list.findViewById(R.id.task_list_view);
        lv.performItemClick(null, 0, 0);
        return open(awaitNext(list));
    }

    /** The views under root of the given type whose text is text. */
    static <T extends TextView> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && ((TextView) root).getText().toString().equals(text)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String awaitAlert(AlertDialog before) throws InterruptedException {
        AlertDialog[] found = new AlertDialog[1];
        await(() -> {
            AlertDialog now = ShadowAlertDialog.getLatestAlertDialog();
            if (now != null && now != before && now.isShowing() && !(now instanceof ProgressDialog)) found[0] = now;
            return found[0] != null;
        });
        found[0].dismiss();
        return String.valueOf(shadowOf(found[0]).getMessage());
    }

    /** The latest submission of the task received after the given count of stored submissions, or null. */
    JsonObject submission(String taskId, int after) {
        JsonObject found = null;
        for (int i = after; i < server.table("task_submissions").size(); i++) {
            JsonObject row = server.table("task_submissions").get(i).getAsJsonObject();
            if (row.get("task_id").getAsString().equals(taskId)) found = row;
        }
        return found;
    }

    /** Sync flags are static: a sync cut short by the end of an earlier test must not block this one's. */
    @Before
    public void gps() throws IllegalAccessException {
        // AsyncTask's executor is static: a fresh one per test, so a sync left running by an earlier test
        // cannot hold up this test's syncs.
        ShadowPausedAsyncTask.overrideExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        // Each test starts Rita's day afresh: a visit left open on the server by an earlier test is closed.
        for (JsonElement e : server.table("checkins")) {
            JsonObject visit = e.getAsJsonObject();
            if (visit.get("user_id").getAsString().equals("101")) visit.addProperty("check_out_time", "2024-05-02 10:00:00");
        }
        for (java.lang.reflect.Field f : Singleton.class.getDeclaredFields()) {
            if (f.getType() == boolean.class && java.lang.reflect.Modifier.isStatic(f.getModifiers()) && !java.lang.reflect.Modifier.isFinal(f.getModifiers())
                    && (f.getName().startsWith("is") || f.getName().equals("requestInProgress"))) {
                f.setAccessible(true);
                f.setBoolean(null, false);
            }
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.CAMERA);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-26.1930);
        fix.setLongitude(28.0306);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @Test
    public void tasksOfTheCheckedInLocationOpenWithTheirQuestions() throws Exception {
        TaskListActivity list = taskList();
        ListView lv = list.findViewById(R.id.task_list_view);
        assertEquals(1, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("Store audit", ((TextView) row.findViewById(R.id.task)).getText().toString());
        lv.performItemClick(null, 0, 0);
        Intent next = awaitNext(list);
        assertEquals(TaskActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(31, next.getIntExtra("task_id", 0));
        TaskActivity task = open(next);
        View root = task.getWindow().getDecorView();
        assertNotNull(find(root, RadioButton.class, "Yes"));
        assertNotNull(find(root, TextView.class, "How many facings of our brand?"));
    }

    @Test
    public void submitRefusesAMissingCompulsoryAnswerThenSendsTheAnswers() throws Exception {
        TaskActivity task = firstTask();
        int before = server.table("task_submissions").size();
        task.findViewById(R.id.btn_submit).performClick();
        assertEquals("Yes/No Required", awaitAlert(null));
        assertEquals(null, submission("31", before));

        find(task.getWindow().getDecorView(), RadioButton.class, "Yes").performClick();
        task.findViewById(R.id.btn_submit).performClick();
        await(() -> submission("31", before) != null);
        JsonObject sent = submission("31", before);
        assertEquals("201", sent.get("location_id").getAsString());
        assertEquals("Yes", sent.getAsJsonObject("answers").get("51").getAsString());
    }

    @Test
    public void offlineSubmissionIsQueuedAndListed() throws Exception {
        TaskActivity task = firstTask();
        int before = server.table("task_submissions").size();
        app.getSharedPreferences(Constants.appName, 0).edit().putString(Constants.NETWORK_TOGGLE_MODE, Constants.TOGGLE_OFFLINE).commit();
        find(task.getWindow().getDecorView(), RadioButton.class, "No").performClick();
        task.findViewById(R.id.btn_submit).performClick();
        Intent next = awaitNext(task);
        assertEquals(OfflineCheckInActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, new TaskSyncSubmissionTable(app).getAllSubmissionOfTasks().size());
        assertEquals(null, submission("31", before));
        Activity offline = open(next);
        // The offline list shows the queued task by name (OfflineTaskAdapter).
        assertNotNull(find(offline.getWindow().getDecorView(), TextView.class, "Store audit"));
    }

    @Test
    public void lfsQuestionOpensTheShareScreenAndStoresTheShareItHandsBack() throws Exception {
        // A second task with a linear forward share question, served by the stub while this test runs.
        JsonObject task = JsonParser.parseString("{\"task_id\":\"32\",\"client_id\":\"7\",\"task_name\":\"Shelf share\",\"assignment\":\"\","
                + "\"group\":\"\",\"group_split\":\"\",\"compulsory\":\"0\",\"location_type\":\"\",\"add_locationtask\":\"0\",\"status\":\"Active\","
                + "\"time_stamp\":\"2024-05-01 08:00:00\"}").getAsJsonObject();
        JsonObject question = JsonParser.parseString("{\"task_question_id\":\"61\",\"client_id\":\"7\",\"task_id\":\"32\",\"dependent\":\"0\","
                + "\"order\":\"1\",\"trigger_answer\":\"\",\"task_group_id\":\"null\",\"question_text\":\"Share of shelf\","
                + "\"type_of_answer\":\"linear_forward_share\",\"compulsory\":\"1\",\"answers\":\"\",\"alter_dependent\":\"0\","
                + "\"question_tag\":\"\",\"editable\":\"1\",\"time_stamp\":\"2024-05-01 08:00:00\"}").getAsJsonObject();
        server.table("tasks").add(task);
        server.table("task_questions").add(question);
        try {
            TaskListActivity list = taskList();
            ListView lv = list.findViewById(R.id.task_list_view);
            int row = -1;
            for (int i = 0; i < lv.getAdapter().getCount(); i++) {
                View v = lv.getAdapter().getView(i, null, lv);
                if (((TextView) v.findViewById(R.id.task)).getText().toString().equals("Shelf share")) row = i;
            }
            lv.performItemClick(null, row, row);
            ActivityController<TaskActivity> taskScreen = Robolectric.buildActivity(TaskActivity.class, awaitNext(list)).setup();
            TaskActivity taskActivity = taskScreen.get();
            taskActivity.findViewById(R.id.btn_submit).performClick();
            assertEquals("Please take product percentage", awaitAlert(null));

            find(taskActivity.getWindow().getDecorView(), Button.class, "Start").performClick();
            Intent lfsIntent = awaitNext(taskActivity);
            assertEquals(MultiLinearForwardShareActivity.class.getName(), lfsIntent.getComponent().getClassName());
            assertEquals(61, lfsIntent.getIntExtra("TASK_QUESTION_ID", 0));
            MultiLinearForwardShareActivity lfs = open(lfsIntent);
            lfs.findViewById(R.id.btn_done).performClick();
            await(lfs::isFinishing);
            Intent result = shadowOf(lfs).getResultIntent();
            assertEquals("0", result.getStringExtra("RESULT"));

            taskScreen.pause();
            shadowOf(taskActivity).receiveResult(lfsIntent, Activity.RESULT_OK, result);
            taskScreen.resume();
            assertEquals("0%", ((TextView) taskActivity.findViewById(61)).getText().toString());
            assertEquals("0", new StoreTaskAnswerModel(app).getAnserByTaskQuestionId(61));
        } finally {
            server.table("tasks").remove(task);
            server.table("task_questions").remove(question);
        }
    }

    @Test
    public void withoutACheckInTheTaskMenuLeadsToTheTaskMapOfNearbyLocations() throws Exception {
        Activity dash = dashboard();
        ((GridView) dash.findViewById(R.id.gridview)).performItemClick(null, 4, 4);
        TaskListActivity list = open(awaitNext(dash));
        ListView lv = list.findViewById(R.id.task_list_view);
        lv.performItemClick(null, 0, 0);
        TaskActivity task = open(awaitNext(list));
        find(task.getWindow().getDecorView(), RadioButton.class, "Yes").performClick();
        task.findViewById(R.id.btn_submit).performClick();
        AlertDialog[] alert = new AlertDialog[1];
        await(() -> (alert[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && alert[0].isShowing());
        assertEquals("Please select a location before submitting Task", shadowOf(alert[0]).getMessage().toString());
        alert[0].getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = awaitNext(task);
        assertEquals(TaskMapActivity.class.getName(), next.getComponent().getClassName());
        int asked = server.received.getOrDefault("Mobile_app_controller/map_fiftyradius_12032019", new java.util.ArrayList<>()).size();
        open(next);
        // The map loads its pins on the first location fix.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-26.1930);
        fix.setLongitude(28.0306);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } catch (NullPointerException noMap) {
            // drawing the pins needs the Google map, which never becomes ready under Robolectric
        }
        // Under Robolectric the Google map never becomes ready, so the pins are not drawn: the test waits for the
        // request alone, without running the main looper on.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
                && server.received.getOrDefault("Mobile_app_controller/map_fiftyradius_12032019", new java.util.ArrayList<>()).size() <= asked; ) {
            Thread.sleep(20);
        }
        assertEquals("101", server.received.get("Mobile_app_controller/map_fiftyradius_12032019").get(asked).get("user_id"));
    }
}
