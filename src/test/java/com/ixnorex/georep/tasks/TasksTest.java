/*
 * Drives the app's task screens end to end under Robolectric against a stub backend. Each test
 * logs in through the real login screen and waits for the dashboard's sync to fill the local task
 * tables. It then walks menu, location check-in, task list and task screen by tapping views and
 * following the intent each screen starts. The helpers chain in that order (dashboard,
 * locationInfo, taskList, firstTask or openTask), so each call repeats the whole path from login.
 * Answers are checked in the stub server's task_submissions table, counting only rows stored after
 * a test noted the table's size. Static state that outlives a test (Singleton's sync flags,
 * AsyncTask's executor, open check-ins on the server) is reset by gps before every test, while the
 * fake media store's picture list keeps growing.
 */
package com.ixnorex.georep.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.ixnorex.georep.Screens.open;
import static com.ixnorex.georep.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixnorex.georep.DataObject.LFSModel;
import com.ixnorex.georep.LoginTest;
import com.ixnorex.georep.R;
import com.ixnorex.georep.Screens;
import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.activity.FormSignature;
import com.ixnorex.georep.activity.MainActivity;
import com.ixnorex.georep.activity.MultiLFSCompetitorActivity;
import com.ixnorex.georep.activity.MultiLinearForwardShareActivity;
import com.ixnorex.georep.activity.OfflineCheckInActivity;
import com.ixnorex.georep.activity.TaskActivity;
import com.ixnorex.georep.activity.TaskListActivity;
import com.ixnorex.georep.activity.TaskMapActivity;
import com.ixnorex.georep.components.DrawLineLFSComp;
import com.ixnorex.georep.components.DrawMultiLine;
import com.ixnorex.georep.components.SignatureView;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.LFSDb;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.Task;
import com.ixnorex.georep.model.TaskModel;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.ixnorex.georep.stub.Backend;
import com.ixnorex.georep.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Tasks: the task list from the menu, answering and submitting a task, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    /**
     * The stub backend from Backend.get(); tests read its tables and received requests, and serve
     * swaps one of its routes for a while.
     */
    StubServer server;
    Context app;

    /**
     * Runs before each test, so every test starts from the network state that LoginTest.wifi sets
     * up.
     */
    @Before
    public void start() {
        server = Backend.get();
        app = RuntimeEnvironment.getApplication();
        LoginTest.wifi();
    }

    /**
     * Every wait here polls done for up to 20000 ms through Screens.await; dashboard catches an
     * AssertionError from it as the sign that the wait ran out.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        Screens.await(20000, done);
    }

    /** The next screen the activity starts (intents to other apps are skipped). */
    static Intent awaitNext(Activity activity) throws InterruptedException {
        // Passing true makes Screens.awaitNext skip intents aimed at other apps, so a camera or
        // gallery intent is never returned here. The upload loop calls Screens.awaitNext with
        // false for that reason.
        return Screens.awaitNext(20000, activity, true);
    }

    /** Logs in as Rita; the dashboard, once its sync has brought the tasks down and its figures have come. */
    Activity dashboard() throws Exception {
        // The login screen is fully set up (created, started, resumed), then filled with the
        // seeded user's credentials before the login button is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.widget.EditText) main.findViewById(R.id.input_emil)).setText("rita@demo.example");
        ((android.widget.EditText) main.findViewById(R.id.input_password)).setText("secret1");
        tap(main.findViewById(R.id.btn_login));
        // open turns the intent that the login screen started into the running dashboard.
        Activity dash = open(awaitNext(main));
        // The dashboard syncs the tasks; when a sync of an earlier test still holds it up, the app's own task
        // sync calls (those of the sync menu item) are made.
        try {
            // The wait is on the local task table, not on a dashboard view, because every later
            // screen reads its tasks from that table.
            await(() -> new TaskModel(app).getAllTasks().size() > 0);
        } catch (AssertionError e) {
            // The fallback makes the task list and task question sync calls directly, then waits
            // on the same condition again. A second timeout is not caught, so it fails the test.
            Singleton.getInstance(app);
            Singleton.getTaskLists();
            Singleton.task_questions();
            await(() -> new TaskModel(app).getAllTasks().size() > 0);
        }
        // tasks_total is the dashboard's figure for the tasks submitted today; the submit test
        // parses it to expect exactly one more.
        await(() -> app.getSharedPreferences(Constants.appName, 0).contains("tasks_total"));
        return dash;
    }

    /** Dashboard, locations menu item, check in at the nearest location: its information screen. */
    Activity locationInfo() throws Exception {
        // Every call logs in afresh, so openTask, firstTask and taskList each repeat the full
        // login and check-in path.
        Activity dash = dashboard();
        tap(dash.findViewById(R.id.menuRight));
        ((GridView) dash.findViewById(R.id.gridview)).performItemClick(null, 1, 1);
        Activity locations = open(awaitNext(dash));
        ListView near = locations.findViewById(R.id.lv_locations_distance);
        // The nearby list is polled until its adapter has at least one row; row 0 is then clicked
        // as the nearest location.
        await(() -> near.getAdapter() != null && near.getAdapter().getCount() > 0);
        near.performItemClick(null, 0, 0);
        // Checking in starts the location's information screen, which open returns running.
        tap(locations.findViewById(R.id.btn_location_check_in));
        return open(awaitNext(locations));
    }

    /** The checked-in location's Tasks button: the task list. */
    TaskListActivity taskList() throws Exception {
        Activity info = locationInfo();
        tap(info.findViewById(R.id.btn_loc_info_tasks));
        Intent next = awaitNext(info);
        // Fails at once with both class names when the Tasks button leads to any other screen.
        assertEquals(TaskListActivity.class.getName(), next.getComponent().getClassName());
        return open(next);
    }

    /** The task screen of the first task in the list. */
    TaskActivity firstTask() throws Exception {
        TaskListActivity list = taskList();
        ListView lv = list.findViewById(R.id.task_list_view);
        // Row 0 is the first task of the list, the one the first test asserts is named "Store
        // audit".
        lv.performItemClick(null, 0, 0);
        return open(awaitNext(list));
    }

    /** The views under root of the given type whose text is text. */
    static <T extends TextView> T find(View root, Class<T> type, String text) {
        // Depth-first, parent before children, and the first match in that order wins.
        // type.isInstance also accepts subclasses, so find(root, TextView.class, ...) can return a
        // button or radio button whose text is equal.
        if (type.isInstance(root) && ((TextView) root).getText().toString().equals(text)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        // null when nothing under root matches; callers that expect a view wrap this in
        // assertNotNull or tap it directly.
        return null;
    }

    static String awaitAlert(AlertDialog before) throws InterruptedException {
        // A one-element array, so the lambda can store the dialog it finds.
        AlertDialog[] found = new AlertDialog[1];
        await(() -> {
            AlertDialog now = ShadowAlertDialog.getLatestAlertDialog();
            // Skips the dialog passed as before, any dialog not showing, and progress dialogs,
            // which are AlertDialogs too. Every caller passes null, so any showing alert
            // qualifies.
            if (now != null && now != before && now.isShowing() && !(now instanceof ProgressDialog)) found[0] = now;
            return found[0] != null;
        });
        // Dismissed so the next awaitAlert sees it as not showing and waits for a new one.
        // String.valueOf turns a missing message into the text "null" rather than throwing.
        found[0].dismiss();
        return String.valueOf(shadowOf(found[0]).getMessage());
    }

    /** The latest submission of the task received after the given count of stored submissions, or null. */
    JsonObject submission(String taskId, int after) {
        // Scans from index after to the end and keeps overwriting found, so the newest matching
        // row wins. For example, with after = 4 and rows 4 and 6 for task 31, row 6 is returned;
        // with no match the result stays null.
        JsonObject found = null;
        for (int i = after; i < server.table("task_submissions").size(); i++) {
            JsonObject row = server.table("task_submissions").get(i).getAsJsonObject();
            if (row.get("task_id").getAsString().equals(taskId)) found = row;
        }
        return found;
    }

    /** Opens the named task from the checked-in location's task list. */
    ActivityController<TaskActivity> openTask(String name) throws Exception {
        TaskListActivity list = taskList();
        ListView lv = list.findViewById(R.id.task_list_view);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh row only to read its task name; the
            // matching position i is then clicked.
            if (((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.task)).getText().toString().equals(name)) {
                lv.performItemClick(null, i, i);
                // Built through a controller rather than open, so that deliver can pause and
                // resume the task screen when handing it results.
                return Robolectric.buildActivity(TaskActivity.class, awaitNext(list)).setup();
            }
        }
        throw new AssertionError("no task " + name);
    }

    /** The first view under root of the given type with the given id (View.NO_ID: any id). */
    static <T extends View> T byId(View root, Class<T> type, int id) {
        // Same walk as find. View.NO_ID as id matches the first view of the type whatever its id;
        // the tests look question views up by their question ids, such as 61.
        if (type.isInstance(root) && (id == View.NO_ID || root.getId() == id)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = byId(((ViewGroup) root).getChildAt(i), type, id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Hands a screen's result back to the task screen the way the system does: paused, result, resumed. */
    static void deliver(ActivityController<TaskActivity> task, Intent request, Intent result) {
        // Paused first, because the system hands onActivityResult to a paused activity and resumes
        // it afterwards. The final idle runs whatever the result handler posted to the main looper
        // before the test reads the screen.
        task.pause();
        shadowOf(task.get()).receiveResult(request, Activity.RESULT_OK, result);
        task.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The device's media store: each insert is a new picture file that the camera app fills, and a query of its uri
     * gives the file's path in the DATA column, as MediaStore does.
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static, so that takePicture and the upload loop reach the files this provider makes. A
         * uri with id k maps to index k - 1.
         */
        static final List<File> pictures = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override public Uri insert(Uri uri, ContentValues values) {
            try {
                // A new empty temp file per insert; whoever plays the camera or gallery writes the
                // JPEG into it later.
                pictures.add(File.createTempFile("camera", ".jpg"));
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            // The id is the list size after adding, so ids start at 1: the first insert gives id 1
            // and file index 0.
            return ContentUris.withAppendedId(uri, pictures.size());
        }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            // Whatever the projection, selection or order, the cursor has one row with the file
            // path, looked up by parseId(uri) - 1.
            cursor.addRow(new Object[] {pictures.get((int) ContentUris.parseId(uri) - 1).getPath()});
            return cursor;
        }

        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Deletes and updates change nothing and report 0 rows.
         */
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The camera app: takes the capture request the screen started, writes a 300x400 picture where it asked, returns OK. */
    static Intent takePicture(Activity screen) throws Exception {
        Intent[] shot = new Intent[1];
        await(() -> {
            // getNextStartedActivity removes each started intent as it is read, so intents other
            // than an image capture are dropped while waiting.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction())) shot[0] = next;
            return shot[0] != null;
        });
        // EXTRA_OUTPUT holds a uri of the fake media store; its id selects the temp file to fill.
        Uri out = shot[0].getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A blank 300 by 400 RGB image, encoded as JPEG into that file.
        BufferedImage picture = new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(picture, "jpg", MediaStoreProvider.pictures.get((int) ContentUris.parseId(out) - 1));
        // The capture intent is returned so callers can hand it back as the request that a result
        // answers.
        return shot[0];
    }

    /** Taps the date question's button and picks 14 June 2024; returns the button. */
    static LinearLayout pickDate(View root, int question) {
        // The question's LinearLayout, found by the question id, acts as the date button.
        LinearLayout button = byId(root, LinearLayout.class, question);
        tap(button);
        // dialog() idles the main looper first, so the picker that the tap posted is the latest
        // dialog.
        DatePickerDialog date = (DatePickerDialog) dialog();
        // updateDate takes a zero-based month, so month index 5 comes out as 6 in the displayed
        // and submitted date.
        date.updateDate(2024, 5, 14);
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        // Runs the work that the positive button posted before the caller reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return button;
    }

    /** Taps the signature question, signs on the pad and saves; the signature comes back to the task screen. */
    static void sign(ActivityController<TaskActivity> screen, int question) throws Exception {
        // The signature question starts the signature pad screen, which the next line waits for.
        tap(byId(screen.get().getWindow().getDecorView(), LinearLayout.class, question));
        Intent padIntent = awaitNext(screen.get());
        FormSignature signer = open(padIntent);
        SignatureView pad = byId(signer.getWindow().getDecorView(), SignatureView.class, View.NO_ID);
        // A down, a move and an up make one stroke from (10,10) through (60,40) to (90,20) on the
        // pad.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 90, 20, 0));
        // Saving sets the pad screen's result, which is handed to the task screen with the pad's
        // own intent as the request.
        tap(signer.findViewById(R.id.signature_save));
        deliver(screen, padIntent, shadowOf(signer).getResultIntent());
    }

    /** Serves path with route; closing puts the server's own route back. */
    @SuppressWarnings("unchecked")
    AutoCloseable serve(String path, StubServer.Route route) throws ReflectiveOperationException {
        // The server keeps its routes in a private map; reflection reads the current handler for
        // path, so closing can put it back.
        java.lang.reflect.Field routes = StubServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        StubServer.Route real = ((java.util.Map<String, StubServer.Route>) routes.get(server)).get(path);
        server.route(path, route);
        // Used in try-with-resources, so the saved route comes back even when an assertion inside
        // fails.
        return () -> server.route(path, real);
    }

    /** A finger tap at (x, y) on a drawing view, which must be shown with a size. */
    static void draw(View view, float... points) {
        tap(view);
        // Each pair of values is one point, given as a down and an up at the same spot, so the
        // view gets separate taps rather than a stroke. Four pairs such as 20,20 220,20 220,220
        // 20,220 mark the corners of a 200 by 200 area.
        for (int i = 0; i < points.length; i += 2) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, points[i], points[i + 1], 0));
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, points[i], points[i + 1], 0));
        }
    }

    /** Sync flags are static: a sync cut short by the end of an earlier test must not block this one's. */
    @Before
    public void gps() throws IllegalAccessException {
        // AsyncTask's executor is static: a fresh one per test, so a sync left running by an earlier test
        // cannot hold up this test's syncs.
        ShadowPausedAsyncTask.overrideExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        // Registers the fake media store under MediaStore's authority, so the app's inserts and
        // queries through the content resolver reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Each test starts Rita's day afresh: a visit left open on the server by an earlier test is closed.
        for (JsonElement e : server.table("checkins")) {
            JsonObject visit = e.getAsJsonObject();
            if (visit.get("user_id").getAsString().equals("101")) visit.addProperty("check_out_time", "2024-05-02 10:00:00");
        }
        // Only static, non-final boolean fields named is... or requestInProgress are reset to
        // false; constants and other fields stay as they are.
        for (java.lang.reflect.Field f : Singleton.class.getDeclaredFields()) {
            if (f.getType() == boolean.class && java.lang.reflect.Modifier.isStatic(f.getModifiers()) && !java.lang.reflect.Modifier.isFinal(f.getModifiers())
                    && (f.getName().startsWith("is") || f.getName().equals("requestInProgress"))) {
                f.setAccessible(true);
                f.setBoolean(null, false);
            }
        }
        // Granted before any screen starts, so the screens find location and camera permission
        // already given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.CAMERA);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A fresh GPS fix at fixed coordinates, stamped with the current time, is set as the last
        // known GPS location for the screens that ask for one.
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
        // The checked-in location has three tasks in the seed; rows are built with getView, so the
        // list need not have laid them out.
        assertEquals(3, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("Store audit", ((TextView) row.findViewById(R.id.task)).getText().toString());
        assertEquals("Trade audit", ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.task)).getText().toString());
        lv.performItemClick(null, 0, 0);
        Intent next = awaitNext(list);
        assertEquals(TaskActivity.class.getName(), next.getComponent().getClassName());
        // task_id 31 belongs to the first row; later tests find its submissions by "31".
        assertEquals(31, next.getIntExtra("task_id", 0));
        TaskActivity task = open(next);
        View root = task.getWindow().getDecorView();
        // The Yes radio and the facings question text show that the screen built its questions
        // from the task's question rows.
        assertNotNull(find(root, RadioButton.class, "Yes"));
        assertNotNull(find(root, TextView.class, "How many facings of our brand?"));
    }

    @Test
    public void submitRefusesAMissingCompulsoryAnswerThenSendsTheAnswers() throws Exception {
        TaskActivity task = firstTask();
        // The count taken before submitting lets submission() ignore seed rows and rows from
        // earlier tests.
        int before = server.table("task_submissions").size();
        tap(task.findViewById(R.id.btn_submit));
        // With the compulsory yes/no question unanswered, submit alerts and sends nothing.
        assertEquals("Yes/No Required", awaitAlert(null));
        assertEquals(null, submission("31", before));

        tap(find(task.getWindow().getDecorView(), RadioButton.class, "Yes"));
        tap(task.findViewById(R.id.btn_submit));
        await(() -> submission("31", before) != null);
        JsonObject sent = submission("31", before);
        // location_id 201 is the location checked in at by taskList. Answers are keyed by question
        // id, 51 being the yes/no question.
        assertEquals("201", sent.get("location_id").getAsString());
        assertEquals("Yes", sent.getAsJsonObject("answers").get("51").getAsString());

        // The dashboard counts the tasks the server received today: one more than it showed at login.
        int tasksToday = Integer.parseInt(app.getSharedPreferences(Constants.appName, 0).getString("tasks_total", ""));
        // A new dashboard is built so that it fetches the figure again after the submission.
        Activity dash = Robolectric.buildActivity(DashBoardWithTabsActivity.class).setup().get();
        await(() -> ((TextView) dash.findViewById(R.id.tv_id_act_tasks_value)).getText().toString().equals(String.valueOf(tasksToday + 1)));
    }

    @Test
    public void offlineSubmissionIsQueuedAndListed() throws Exception {
        TaskActivity task = firstTask();
        int before = server.table("task_submissions").size();
        // The network mode preference is set to offline after the task screen is open, so submit
        // takes the offline path.
        app.getSharedPreferences(Constants.appName, 0).edit().putString(Constants.NETWORK_TOGGLE_MODE, Constants.TOGGLE_OFFLINE).commit();
        tap(find(task.getWindow().getDecorView(), RadioButton.class, "No"));
        tap(task.findViewById(R.id.btn_submit));
        // Offline, submit leads to the offline check-in list rather than to an alert.
        Intent next = awaitNext(task);
        assertEquals(OfflineCheckInActivity.class.getName(), next.getComponent().getClassName());
        // One queued submission sits in the local sync table, and the server got none for task 31.
        assertEquals(1, new TaskSyncSubmissionTable(app).getAllSubmissionOfTasks().size());
        assertEquals(null, submission("31", before));
        Activity offline = open(next);
        // The offline list shows the queued task by name (OfflineTaskAdapter).
        assertNotNull(find(offline.getWindow().getDecorView(), TextView.class, "Store audit"));
    }

    /** Decoding a file under native graphics closes it through Robolectric's FileDescriptor interceptor. */
    static final String PHOTO_DECODED = "photo decoded (the test JVM needs --add-opens java.base/java.io=ALL-UNNAMED)";

    /** The latest dialog the screen shows (dialogs of the question types are plain Dialogs). */
    static Dialog dialog() {
        // Idles first, so a dialog posted by the preceding tap is shown before the latest one is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** The seed's "Trade audit" task, with one question of each type, answered through each question's screen or dialog. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the shares are pixel areas of drawn regions: real graphics
    public void everyQuestionTypeBuildsAndWhatCanBeAnsweredIsSubmitted() throws Exception {
        // "Trade audit" is task 32; its stored answers and LFS rows are looked up by "32".
        ActivityController<TaskActivity> screen = openTask("Trade audit");
        TaskActivity task = screen.get();
        View root = task.getWindow().getDecorView();
        // Submitting at once shows that the unanswered share question 61 blocks the submission.
        tap(task.findViewById(R.id.btn_submit));
        assertEquals("Please take product percentage", awaitAlert(null));

        // Linear forward share: photo, the category area (yellow, 200x200), our products (blue, 100x50); on a new tab
        // a second photo with the same category area and products of 100x100 -> 15000 of 80000 = 18%.
        tap(byId(root, Button.class, 61));
        Intent lfsIntent = awaitNext(task);
        MultiLinearForwardShareActivity lfs = open(lfsIntent);
        tap(lfs.findViewById(R.id.btn_take_photo));
        // The camera result goes straight to the LFS screen with an empty Intent, since the
        // picture is already in the file that the capture intent named.
        shadowOf(lfs).receiveResult(takePicture(lfs), Activity.RESULT_OK, new Intent());
        // PHOTO_DECODED is only the failure message: the take-photo button must be gone once the
        // picture has decoded.
        assertEquals(PHOTO_DECODED, View.GONE, lfs.findViewById(R.id.btn_take_photo).getVisibility());
        DrawMultiLine pad = byId(lfs.getWindow().getDecorView(), DrawMultiLine.class, View.NO_ID);
        // These four taps outline the 200 by 200 category area, 40000 pixels, before yellow is
        // chosen. The next four outline our products, 100 by 50 (5000 pixels), before blue.
        draw(pad, 20, 20, 220, 20, 220, 220, 20, 220);
        tap(lfs.findViewById(R.id.btn_choose_yellow));
        draw(pad, 40, 40, 140, 40, 140, 90, 40, 90);
        tap(lfs.findViewById(R.id.btn_choose_blue));
        // A new tab takes its own photo; its drawing view is under child 1 of the selection area,
        // the first tab's being child 0.
        tap(lfs.findViewById(R.id.btn_new_tab_selection));
        tap(lfs.findViewById(R.id.btn_take_photo));
        shadowOf(lfs).receiveResult(takePicture(lfs), Activity.RESULT_OK, new Intent());
        pad = byId(((ViewGroup) lfs.findViewById(R.id.ll_id_selection_area)).getChildAt(1), DrawMultiLine.class, View.NO_ID);
        draw(pad, 20, 20, 220, 20, 220, 220, 20, 220);
        tap(lfs.findViewById(R.id.btn_choose_yellow));
        // The second tab's products are 100 by 100, 10000 pixels. Over both tabs that is 5000 +
        // 10000 = 15000 of 40000 + 40000, or 18.75%, returned as "18".
        draw(pad, 40, 40, 140, 40, 140, 140, 40, 140);
        tap(lfs.findViewById(R.id.btn_choose_blue));
        tap(lfs.findViewById(R.id.btn_done));
        await(lfs::isFinishing);
        // "18" is the LFS screen's RESULT extra; after delivery the task field shows it with a
        // percent sign.
        assertEquals("18", shadowOf(lfs).getResultIntent().getStringExtra("RESULT"));
        deliver(screen, lfsIntent, shadowOf(lfs).getResultIntent());
        assertEquals("18%", byId(root, EditText.class, 61).getText().toString());
        // Backing out of the LFS screen keeps the share.
        tap(byId(root, Button.class, 61));
        Intent backedOut = awaitNext(task);
        // Backing out is played as RESULT_CANCELED with no data, using the intent the button
        // started as the request.
        screen.pause();
        shadowOf(task).receiveResult(backedOut, Activity.RESULT_CANCELED, null);
        screen.resume();
        assertEquals("18%", byId(root, EditText.class, 61).getText().toString());
        // After the cancel, the stored answer and the two LFS rows, one per tab drawn, remain, and
        // the photo and drawn-selection files of the first row exist on disk.
        assertEquals("18", new StoreTaskAnswerModel(app).getAnserByTaskQuestionId(61));
        ArrayList<LFSModel> kept = new LFSDb(app).getAllLFSByTaskIdAndTaskQuestionId("32", "61");
        assertEquals(2, kept.size());
        assertTrue(new File(kept.get(0).getImage()).exists() && new File(kept.get(0).getLfsSelectionImagePath()).exists());

        // With competitors: the same areas plus a rival's (50x50, 6.25% of the category).
        tap(byId(root, Button.class, 62));
        Intent compIntent = awaitNext(task);
        assertEquals(MultiLFSCompetitorActivity.class.getName(), compIntent.getComponent().getClassName());
        MultiLFSCompetitorActivity comp = open(compIntent);
        tap(comp.findViewById(R.id.btn_take_photo));
        shadowOf(comp).receiveResult(takePicture(comp), Activity.RESULT_OK, new Intent());
        assertEquals(PHOTO_DECODED, View.GONE, comp.findViewById(R.id.btn_take_photo).getVisibility());
        DrawLineLFSComp area = byId(comp.getWindow().getDecorView(), DrawLineLFSComp.class, View.NO_ID);
        draw(area, 20, 20, 220, 20, 220, 220, 20, 220);
        tap(comp.findViewById(R.id.btn_choose_yellow));
        draw(area, 40, 40, 140, 40, 140, 90, 40, 90);
        tap(comp.findViewById(R.id.btn_choose_blue));
        tap(comp.findViewById(R.id.btn_new_tab_competitor));
        // The competitor tab asks for a rival in an alert; spinner row 1, the one after row 0, is
        // picked before Continue.
        AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
        ((Spinner) pick.findViewById(R.id.sp_id_competitor)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        tap(pick.findViewById(R.id.btn_id_continue));
        // The rival's area runs from 150 to 200 on both axes: 50 by 50 = 2500 pixels, and 2500 of
        // 40000 is 6.25%.
        draw(area, 150, 150, 200, 150, 200, 200, 150, 200);
        tap(comp.findViewById(R.id.btn_new_tab_competitor_fill));
        tap(comp.findViewById(R.id.btn_done));
        await(comp::isFinishing);
        deliver(screen, compIntent, shadowOf(comp).getResultIntent());
        assertEquals("12%", byId(root, EditText.class, 62).getText().toString());
        // The stored answer holds a leading 1, our share 12, the rival's name and its 6.25; one
        // LFS row is kept for question 62.
        assertEquals("1,12,Rival,6.25", new StoreTaskAnswerModel(app).getAnserByTaskQuestionId(62));
        kept = new LFSDb(app).getAllLFSByTaskIdAndTaskQuestionIdWithStatus("32", "62");
        assertEquals(1, kept.size());
        assertTrue(kept.get(0).getCompetitorSelection().contains("Rival"));

        // The text, number and yes/no questions 63 to 65 are answered straight in their views.
        byId(root, EditText.class, 63).setText("Thandi");
        byId(root, EditText.class, 64).setText("7");
        tap(find(root, RadioButton.class, "Yes"));

        tap(byId(root, Button.class, 71));
        // Question 71's button starts the camera from the task screen itself; the result carries
        // no data, since the picture is in the output file.
        Intent camera = takePicture(task);
        deliver(screen, camera, new Intent());

        sign(screen, 72);

        pickDate(root, 73);

        // the spinner's own selection path (layout, then the listener with the row), not Robolectric's shortcut
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Row 2 is the choice that reaches the server as "Half".
        byId(root, Spinner.class, 74).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("robolectric.useRealSpinnerSelection");

        tap(byId(root, MultiSelectionSpinner.class, 75));
        AlertDialog multi = ShadowAlertDialog.getLatestAlertDialog();
        // Checking items 0 and 2 gives the answer "Fridge, Till", joined by a comma and a space.
        shadowOf(multi).clickOnItem(0);
        shadowOf(multi).clickOnItem(2);
        tap(multi.getButton(DialogInterface.BUTTON_POSITIVE));

        tap(byId(root, Button.class, 76));
        Dialog products = dialog();
        ListView productRows = products.findViewById(R.id.recordList);
        // The first row's product name comes from synced data, so it is read here and compared
        // with answers 76 and 78.
        View row = productRows.getChildAt(0);
        String product = ((TextView) row.findViewById(R.id.product)).getText().toString();
        tap(row.findViewById(R.id.cb_id_checkbox));
        tap(products.findViewById(R.id.btn_record_issue));

        // Point of sale: the POS product, placed on a shelf at eye level (the task's placement levels of the first sync).
        tap(byId(root, Button.class, 77));
        Dialog pos = dialog();
        ListView posRows = pos.findViewById(R.id.lv_id_point_of_sale);
        // The POS list holds one product. Quantity 2, placement row 1 and area row 1 give answer
        // 77, with product 703, Shelf and Eye level.
        assertEquals(1, posRows.getAdapter().getCount());
        posRows.performItemClick(null, 0, 0);
        ((EditText) pos.findViewById(R.id.et_id_pos_qty)).setText("2");
        ((Spinner) pos.findViewById(R.id.sp_id_selected_placement)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) pos.findViewById(R.id.sp_id_selected_area)).setSelection(1);
        tap(pos.findViewById(R.id.btn_record_pos));
        // Recorded first, then the dialog is closed with its own close button.
        tap(pos.findViewById(R.id.close));

        tap(byId(root, Button.class, 78));
        Dialog issues = dialog();
        ListView issueRows = issues.findViewById(R.id.record_issues_List);
        // Checking the first issue row makes answer 78 that product followed by its issue.
        tap(issueRows.getChildAt(0).findViewById(R.id.cb_id_checkbox));
        tap(issues.findViewById(R.id.btn_record_issue));

        // Returns need a reason, from a list the app never downloads.
        tap(byId(root, Button.class, 79));
        Dialog returns = dialog();
        ListView returnRows = returns.findViewById(R.id.record_returns_List);
        ((EditText) returnRows.getAdapter().getView(0, null, returnRows).findViewById(R.id.quantity_product_list_row)).setText("2");
        // Typing a quantity without a reason raises the alert at once; nothing is recorded, so 79
        // stays unanswered.
        assertEquals("Please select a Reason before entering quantities", awaitAlert(null));
        tap(returns.findViewById(R.id.close));

        // The price formats, the FSU target and the brand facings come with the first sync.
        tap(byId(root, Button.class, 80));
        Dialog prices = dialog();
        // One product has a price format; recording it with nothing typed leaves 80 out of the
        // answers.
        assertEquals(1, ((ListView) prices.findViewById(R.id.lv_id_price_products_list)).getAdapter().getCount());
        tap(prices.findViewById(R.id.btn_record_price));
        tap(byId(root, Button.class, 81));
        Dialog fsu = dialog();
        ListView targets = fsu.findViewById(R.id.lv_id_fsu);
        View target = targets.getAdapter().getView(0, null, targets);
        // With a target of 10 and 4 placed since the last visit, answer 81 reports a cumulative 4
        // and an achievement of 4 / 10 × 100 = 40.
        assertEquals("10", ((TextView) target.findViewById(R.id.tv_id_fsu_target_value)).getText().toString());
        ((EditText) target.findViewById(R.id.et_id_fsu_last_visit_input)).setText("4");
        tap(fsu.findViewById(R.id.btn_id_record_fsu));
        tap(byId(root, Button.class, 82));
        Dialog facings = dialog();
        ListView brands = facings.findViewById(R.id.lv_id_brand_listview);
        ((EditText) brands.getAdapter().getView(0, null, brands).findViewById(R.id.et_id_facingvalue_list_row)).setText("3");
        tap(facings.findViewById(R.id.btn_id_done));

        SharedPreferences prefs = app.getSharedPreferences(Constants.appName, 0);
        String[] syncTimes = {"TASK_FSU_CAMPIAGNS_SYNC_TIME", "TASK_FSU_CAMPIAGNS_ANSWERS_SYNC_TIME"};
        // Both FSU sync times are removed, so the wait after submitting can see them stored again
        // by the sync the submission sets off.
        prefs.edit().remove(syncTimes[0]).remove(syncTimes[1]).commit();
        int before = server.table("task_submissions").size();
        tap(task.findViewById(R.id.btn_submit));
        await(() -> submission("32", before) != null);
        JsonObject answers = submission("32", before).getAsJsonObject("answers");
        assertEquals("18", answers.get("61").getAsString());
        // the competitor share goes with the drawn selection image, Base64
        assertTrue(answers.get("62").getAsString().matches("1,12,Rival,6\\.25,[A-Za-z0-9+/=\\s]{100,}"));
        assertEquals("Thandi", answers.get("63").getAsString());
        assertEquals("7", answers.get("64").getAsString());
        assertEquals("Yes", answers.get("65").getAsString());
        assertTrue(answers.get("71").getAsString().length() > 100); // the photo, Base64 JPEG
        assertTrue(answers.get("72").getAsString().length() > 100); // the signature, Base64 PNG
        // The picked date is sent as month/day/year, with no zero padding.
        assertEquals("6/14/2024", answers.get("73").getAsString());
        assertEquals("Half", answers.get("74").getAsString());
        assertEquals("Fridge, Till", answers.get("75").getAsString());
        assertEquals(product, answers.get("76").getAsString());
        assertEquals(product + ",Out of Stock", answers.get("78").getAsString());
        assertTrue(answers.get("77").getAsString().matches("\\[\\{\"product_id\":703,\"quantity\":2,.*\"placement_type\":\"Shelf\",\"area\":\"Eye level\".*"));
        assertEquals("[{\"id\":\"95\",\"input\":\"4\",\"fsu_cumulative\":\"4\",\"acheivement\":\"40\"}]", answers.get("81").getAsString());
        assertEquals("Brand,Clearspring,3", answers.get("82").getAsString());
        // The returns and price questions, 79 and 80, were left unanswered, so their keys are
        // absent.
        for (String unanswered : new String[] {"79", "80"}) assertTrue(unanswered, !answers.has(unanswered));

        // The submission brings the FSU answers down: the count submitted comes back as placed so far.
        await(() -> !prefs.getString(syncTimes[0], "0").startsWith("0") && !prefs.getString(syncTimes[1], "0").startsWith("0"));
        tap(byId(root, Button.class, 81));
        targets = dialog().findViewById(R.id.lv_id_fsu);
        // The reopened FSU dialog shows the 4 submitted as previously placed.
        assertEquals("4", ((TextView) targets.getAdapter().getView(0, null, targets).findViewById(R.id.tv_id_fsu_prev_placed_value)).getText().toString());
    }

    /** The seed's "Visibility check" task: the question types "Trade audit" does not hold, answered and submitted. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the share is the pixel area of drawn regions: real graphics
    public void theOtherQuestionTypesAreAnsweredAndReachTheServer() throws Exception {
        // "Visibility check" is task 33; its submission is looked up by "33".
        ActivityController<TaskActivity> screen = openTask("Visibility check");
        TaskActivity task = screen.get();
        View root = task.getWindow().getDecorView();
        tap(task.findViewById(R.id.btn_submit));
        // The first submit stops at the compulsory upload; the remaining questions are answered
        // below.
        assertEquals("Please Take File", awaitAlert(null)); // the compulsory upload (102)
        EditText display = byId(root, EditText.class, 85);
        assertEquals("1200", display.getText().toString()); // the location's last order value, to correct
        display.setText("1350");
        byId(root, EditText.class, 86).setText("rita@demo.example");
        tap(find(root, RadioButton.class, "Fair"));

        // Tiered choice (the rows the sync round brought down): a region, then one of its stores.
        tap(byId(root, Button.class, 87));
        Dialog tiers = dialog();
        // The tier dialog builds one spinner per tier, with view ids 1 and 2 in tier order, which
        // the next lines look up.
        assertEquals(2, ((LinearLayout) tiers.findViewById(R.id.ll_id_parent_layout)).getChildCount()); // Region, Store
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        ((Spinner) tiers.findViewById(1)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        Spinner store = tiers.findViewById(2);
        // Selecting region row 1 fills the store spinner with a prompt and two stores; store row 1
        // then makes answer 87 the region and store joined by a hyphen.
        assertEquals(3, store.getAdapter().getCount()); // "Please select" and North's two stores
        store.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("robolectric.useRealSpinnerSelection");
        tap(tiers.findViewById(R.id.btn_id_done));

        tap(byId(root, Button.class, 88));
        // Question 88's camera result is delivered with no data, the picture being in the output
        // file.
        deliver(screen, takePicture(task), new Intent());

        tap(byId(root, TextView.class, 89));
        Dialog multi = dialog();
        // The first row of the multi-selection list is checked, then given its own photo; answer
        // 89 becomes the item name, a comma and that photo.
        View fridge = ((ListView) multi.findViewById(R.id.lv_id_multi_selection)).getChildAt(0);
        tap(fridge.findViewById(R.id.cb_id_item));
        tap(fridge.findViewById(R.id.iv_id_take_photo));
        deliver(screen, takePicture(task), new Intent());
        tap(multi.findViewById(R.id.btn_id_submit));

        // The gallery: for each upload question the user picks a picture of the media store.
        for (int upload : new int[] {90, 102}) {
            tap(byId(root, LinearLayout.class, upload));
            // false lets the gallery pick intent, which is aimed at another app, through.
            Intent pick = Screens.awaitNext(20000, task, false);
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            // The test plays the gallery: it inserts into the fake media store, writes a JPEG into
            // the new file and returns the uri as data, which the app resolves through query.
            Uri picked = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            ImageIO.write(new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB), "jpg", MediaStoreProvider.pictures.get((int) ContentUris.parseId(picked) - 1));
            deliver(screen, pick, new Intent().setData(picked));
        }

        tap(byId(root, Button.class, 91));
        Intent compIntent = awaitNext(task);
        MultiLFSCompetitorActivity comp = open(compIntent);
        tap(comp.findViewById(R.id.btn_take_photo));
        shadowOf(comp).receiveResult(takePicture(comp), Activity.RESULT_OK, new Intent());
        DrawLineLFSComp area = byId(comp.getWindow().getDecorView(), DrawLineLFSComp.class, View.NO_ID);
        // Only the category and our products are drawn, with no competitor tab, so answer 91
        // starts with 0,12, where question 62 with a rival started with 1,12.
        draw(area, 20, 20, 220, 20, 220, 220, 20, 220);
        tap(comp.findViewById(R.id.btn_choose_yellow));
        draw(area, 40, 40, 140, 40, 140, 90, 40, 90);
        tap(comp.findViewById(R.id.btn_choose_blue));
        tap(comp.findViewById(R.id.btn_done));
        await(comp::isFinishing);
        deliver(screen, compIntent, shadowOf(comp).getResultIntent());

        int before = server.table("task_submissions").size();
        tap(task.findViewById(R.id.btn_submit));
        await(() -> submission("33", before) != null);
        JsonObject answers = submission("33", before).getAsJsonObject("answers");
        // Answers 83 and 84 are sent although no step here enters anything for them.
        assertEquals("Display audit", answers.get("83").getAsString());
        assertEquals("Count every display\nbefore you answer.", answers.get("84").getAsString());
        assertEquals("1350", answers.get("85").getAsString());
        assertEquals("rita@demo.example", answers.get("86").getAsString());
        assertEquals("North-Corner Cafe Braamfontein", answers.get("87").getAsString());
        String jpeg = "/9j/[A-Za-z0-9+/=\\s]{100,}"; // a photo, Base64 JPEG
        assertTrue(answers.get("88").getAsString().matches(jpeg));
        assertTrue(answers.get("89").getAsString().matches("Fridge," + jpeg));
        assertTrue(answers.get("90").getAsString().matches(jpeg) && answers.get("102").getAsString().matches(jpeg));
        assertTrue(answers.get("91").getAsString().matches("0,12,[A-Za-z0-9+/=\\s]{100,}")); // with the drawn areas' image
        assertEquals("Fair", answers.get("92").getAsString());
    }

    @Test
    public void aSubmittedTaskReopensFromTheLocationHistoryAndIsResubmitted() throws Exception {
        // Stops at the location information screen; no task is opened from the list.
        Activity info = locationInfo();
        tap(info.findViewById(R.id.btn_loc_info_submissions));
        Activity history = open(awaitNext(info));
        ((ViewPager) history.findViewById(R.id.viewpager)).setCurrentItem(1);
        ListView[] tasks = new ListView[1];
        // The list view may not exist until its page is built, so the lookup is repeated inside
        // the wait.
        await(() -> (tasks[0] = history.findViewById(R.id.lv_id_history_tasks)) != null && tasks[0].getAdapter() != null
                && tasks[0].getAdapter().getCount() > 0);
        int seeded = tasks[0].getAdapter().getCount() - 1; // newest first: the seed's submission 1 is last
        tasks[0].performItemClick(null, seeded, seeded);
        Intent next = awaitNext(history);
        // The submission id travels as a string extra, here the seed's submission "1".
        assertEquals("1", next.getStringExtra("task_submission_id"));
        // Built through a controller, so that sign can deliver the signature result to it.
        ActivityController<TaskActivity> screen = Robolectric.buildActivity(TaskActivity.class, next).setup();
        TaskActivity task = screen.get();
        View root = task.getWindow().getDecorView();
        // The screen is prefilled from the stored submission: Yes is checked and 52 holds 12.
        assertTrue(find(root, RadioButton.class, "Yes").isChecked());
        assertEquals("12", byId(root, EditText.class, 52).getText().toString());

        tap(find(root, RadioButton.class, "No"));
        byId(root, EditText.class, 52).setText("15");
        tap(find(root, RadioButton.class, "Untidy"));
        sign(screen, 53);
        LinearLayout datePick = pickDate(root, 55);
        // The picked date shows beside the date button.
        assertEquals("  6/14/2024", ((TextView) ((ViewGroup) datePick.getParent()).getChildAt(1)).getText().toString());
        // Offline the resubmission is refused with a message; online it is made.
        SharedPreferences prefs = app.getSharedPreferences(Constants.appName, 0);
        prefs.edit().putString(Constants.NETWORK_TOGGLE_MODE, Constants.TOGGLE_OFFLINE).commit();
        tap(task.findViewById(R.id.btn_submit));
        // Offline, a resubmission is refused with a message, while a first submission offline is
        // queued, as offlineSubmissionIsQueuedAndListed shows.
        assertEquals("You are in offline mode. Please go to online mode for this operation.", awaitAlert(null));
        // After the refusal submit stays enabled, so the same screen can submit again once online.
        assertTrue(task.findViewById(R.id.btn_submit).isEnabled());
        prefs.edit().putString(Constants.NETWORK_TOGGLE_MODE, Constants.TOGGLE_ONLINE).commit();
        tap(task.findViewById(R.id.btn_submit));
        JsonObject row = server.find("task_submissions", "tasksubmission_id", "1");
        // The wait watches the server's row with tasksubmission_id 1 until it has a resubmitted
        // key; the answers checked below are read from that row.
        await(() -> row.has("resubmitted"));
        assertEquals("No", row.getAsJsonObject("answers").get("51").getAsString());
        assertEquals("15", row.getAsJsonObject("answers").get("52").getAsString());
        // Only the length is checked, because the signature is image data.
        assertTrue(row.getAsJsonObject("answers").get("53").getAsString().length() > 10); // the new signature
        assertEquals("Untidy", row.getAsJsonObject("answers").get("54").getAsString());
        assertEquals("6/14/2024", row.getAsJsonObject("answers").get("55").getAsString());
    }

    @Test
    public void withoutANetworkCancellingTheOfferToQueueLeavesSubmitUsable() throws Exception {
        TaskActivity task = firstTask();
        tap(find(task.getWindow().getDecorView(), RadioButton.class, "Yes"));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network at all, while the network mode preference is left as it was; submit
        // then offers to queue.
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(task.findViewById(R.id.btn_submit));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You are in offline mode. Do you want to store in Sync?", String.valueOf(shadowOf(offer).getMessage()));
        // Declining the offer leaves the submission unsent, and submit must be enabled again.
        tap(offer.getButton(DialogInterface.BUTTON_NEGATIVE));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(task.findViewById(R.id.btn_submit).isEnabled());
    }

    /** Radio choices are cleared when a trigger hides their question (on a form without yes/no) and on a reset. */
    @Test
    public void radioChoicesAreClearedWhenTheirQuestionIsHiddenAndOnAReset() throws Exception {
        TaskActivity task = openTask("Visibility check").get();
        View root = task.getWindow().getDecorView();
        // Choosing Inside shows the indoor question, where Dirty is picked; choosing Outside hides
        // it again.
        tap(find(root, RadioButton.class, "Inside")); // shows the indoor question
        tap(find(root, RadioButton.class, "Dirty"));
        tap(find(root, RadioButton.class, "Outside")); // hides it
        assertTrue(!find(root, RadioButton.class, "Dirty").isShown());
        tap(find(root, RadioButton.class, "Fair"));
        // Refresh asks for confirmation; the positive button resets the form.
        tap(task.findViewById(R.id.refresh));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        // After the reset neither the trigger choice nor the rating choice stays checked.
        assertTrue(!find(root, RadioButton.class, "Outside").isChecked() && !find(root, RadioButton.class, "Fair").isChecked());
    }

    /** A submission the server refuses can be made again; one the network cuts off is queued once, with no other offer. */
    @Test
    public void aRefusedSubmissionCanBeRetriedAndACutOffOneIsQueuedOnce() throws Exception {
        TaskActivity task = firstTask();
        tap(find(task.getWindow().getDecorView(), RadioButton.class, "Yes"));
        // Counts the calls to the route, in an array so the lambda can change it.
        int[] asked = {0};
        try (AutoCloseable route = serve("Newtask_controller/push_task_submission_05082021", (form, srv) -> {
            // The first call gets a fail status; every later call throws, standing for a dropped
            // connection.
            if (asked[0]++ == 0) return StubServer.status("fail");
            throw new IllegalStateException("the connection drops");
        })) {
            tap(task.findViewById(R.id.btn_submit));
            assertEquals("Failed to Upload!", awaitAlert(null));
            assertTrue(task.findViewById(R.id.btn_submit).isEnabled());
            // After the refusal no progress dialog is left showing.
            assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));

            tap(task.findViewById(R.id.btn_submit));
            // The thrown route ends on the offline list, the cut-off submission queued.
            assertEquals(OfflineCheckInActivity.class.getName(), awaitNext(task).getComponent().getClassName());
            // idleUntil with a condition that never holds just runs the looper for 500 ms.
            Screens.idleUntil(500, () -> false); // the submission's own end runs
            assertEquals(1, new TaskSyncSubmissionTable(app).getAllSubmissionOfTasks().size());
            // The latest alert is not showing, so no second offer to queue was left open.
            assertTrue(!ShadowAlertDialog.getLatestAlertDialog().isShowing()); // no offer to queue it again
        }
    }

    @Test
    public void withoutACheckInTheTaskMenuLeadsToTheTaskMapOfNearbyLocations() throws Exception {
        Activity dash = dashboard();
        tap(dash.findViewById(R.id.menuRight));
        ((GridView) dash.findViewById(R.id.gridview)).performItemClick(null, 4, 4);
        TaskListActivity list = open(awaitNext(dash));
        ListView lv = list.findViewById(R.id.task_list_view);
        lv.performItemClick(null, 0, 0);
        TaskActivity task = open(awaitNext(list));
        tap(find(task.getWindow().getDecorView(), RadioButton.class, "Yes"));
        tap(task.findViewById(R.id.btn_submit));
        AlertDialog[] alert = new AlertDialog[1];
        await(() -> (alert[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && alert[0].isShowing());
        assertEquals("Please select a location before submitting Task", shadowOf(alert[0]).getMessage().toString());
        // OK on the alert starts the task map.
        tap(alert[0].getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        Intent next = awaitNext(task);
        assertEquals(TaskMapActivity.class.getName(), next.getComponent().getClassName());
        // Requests already received are counted, so the wait below only accepts one made after the
        // map opens.
        int asked = server.received.getOrDefault("Mobile_app_controller/map_fiftyradius_12032019", new java.util.ArrayList<>()).size();
        open(next);
        // The map loads its pins on the first location fix.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-26.1930);
        fix.setLongitude(28.0306);
        fix.setTime(System.currentTimeMillis());
        // A simulated location update, not only a last known fix, is what makes the map ask for
        // its pins.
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
        // The first request after the count carries user id 101.
        assertEquals("101", server.received.get("Mobile_app_controller/map_fiftyradius_12032019").get(asked).get("user_id"));
    }
}
