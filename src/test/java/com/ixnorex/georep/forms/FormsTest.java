/*
 * Robolectric tests that drive the forms feature against a stub backend: they log in, wait for the
 * dashboard's sync to fill the form tables, and list forms from the menu, a checked-in location
 * and the add-location flow. They then answer "Store audit", check its validation and submit it
 * from the map screen, either online or queued offline and sent later from the sync screen.
 * start() runs before each test and sets network, location permissions and a GPS fix near location
 * 201. The helpers share a 20000 wait limit, an alert finder that skips sync-finished notices, and
 * do-nothing map delegates built with java.lang.reflect.Proxy. Each flow has to run in order:
 * dashboard() first, then formsFromMenu or answeredStoreAudit, then formMap on the intent that
 * Next starts.
 */
package com.ixnorex.georep.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.ixnorex.georep.Screens.open;
import static com.ixnorex.georep.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.gson.JsonObject;
import com.ixnorex.georep.LoginTest;
import com.ixnorex.georep.R;
import com.ixnorex.georep.Screens;
import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.activity.FormMainPage;
import com.ixnorex.georep.activity.FormMapPage;
import com.ixnorex.georep.activity.FormQuestionsPage;
import com.ixnorex.georep.activity.LocationInformationActivity;
import com.ixnorex.georep.activity.MainActivity;
import com.ixnorex.georep.activity.OfflineCheckInActivity;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.FormMainModel;
import com.ixnorex.georep.model.FormQuestionsModel;
import com.ixnorex.georep.model.FormSyncSubmissionTable;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.StoreFormAnswersModel;
import com.ixnorex.georep.stub.Backend;
import com.ixnorex.georep.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Forms: the three form lists, answering a form, submitting it against a location online and queued offline. */
@RunWith(RobolectricTestRunner.class)
public class FormsTest {

    /** Beside "Corner Cafe Braamfontein" (seed location 201). */
    static final double LAT = -26.1930, LNG = 28.0306;

    /**
     * Assigned in start() before every test; submissions() reads its "form_submissions" table to
     * see what the app sent.
     */
    StubServer server;

    @Before
    public void start() {
        server = Backend.get();
        LoginTest.wifi();
        // Both location permissions are granted so that screens reading the position are not
        // refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The provider is enabled and given a last known fix, so any screen asking for the last
        // GPS position gets the point beside location 201 at once.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix());
    }

    /**
     * Each call builds a new Location stamped with the current time, so the fix never looks stale;
     * the same point serves as the last known position and as the simulated update in formMap.
     */
    static Location fix() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LNG);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        Screens.await(20000, done);
    }

    static Intent awaitNext(Activity activity) throws InterruptedException {
        return Screens.awaitNext(20000, activity, false);
    }

    /** The newest showing alert (not a progress dialog, nor the end of a background sync round) other than before. */
    static AlertDialog awaitAlert(AlertDialog before) throws InterruptedException {
        // A one-element array, because the lambda cannot assign a local variable; the loop walks
        // from the newest shown dialog back and stops at the first match.
        AlertDialog[] found = new AlertDialog[1];
        await(() -> {
            List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--) {
                // ProgressDialog extends AlertDialog, so it has to be excluded by name as well as
                // by type.
                if (!(shown.get(i) instanceof AlertDialog) || shown.get(i) instanceof ProgressDialog) continue;
                AlertDialog now = (AlertDialog) shown.get(i);
                // Skipping before lets a caller pass the alert it just dismissed and get the next
                // one, as the number-field check does with the star alert.
                if (now == before || !now.isShowing()) continue;
                String text = String.valueOf(shadowOf(now).getMessage());
                // Sync notices that pop up during a test are dismissed and the scan goes on, so
                // they are never mistaken for the alert under test.
                if (text.equals("Sync completed.") || text.equals("Content download completed.")) now.dismiss();
                else found[0] = now;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The form's submissions on the server, oldest first. */
    List<JsonObject> submissions(String formId) {
        // Matches form_id as a string, for example "62", and keeps the table's order, so the
        // newest row is last.
        List<JsonObject> rows = new ArrayList<>();
        for (com.google.gson.JsonElement e : server.table("form_submissions")) {
            if (e.getAsJsonObject().get("form_id").getAsString().equals(formId)) rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    static String message(AlertDialog alert) {
        return String.valueOf(shadowOf(alert).getMessage());
    }

    static DashBoardWithTabsActivity dashboard() throws Exception {
        // Starts from MainActivity and logs in as the demo user; open() turns the returned intent
        // into the dashboard activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DashBoardWithTabsActivity dash = open(LoginTest.login(main, "rita@demo.example", "secret1"));
        // The sync the dashboard starts brings the forms and their questions. The form tables share one handle that
        // each call closes, so they are read only once their downloads are over.
        await(() -> !Singleton.isGetFormMAinPage && !Singleton.isGetFormData && new FormMainModel(dash).getAllForms().size() == 3 && new FormQuestionsModel(dash).getDetailsByFormId(62).size() == 8);
        // Only returns once both sync flags are cleared and the tables hold 3 forms and 8
        // questions for form 62, so callers can read the form tables at once.
        return dash;
    }

    /** Dashboard menu, forms item (position 5). */
    static FormMainPage formsFromMenu(DashBoardWithTabsActivity dash) throws Exception {
        // FormPage is static and shared by all tests; emptying it makes FormMainPage show the
        // normal menu forms instead of the add-location ones.
        Singleton.FormPage = "";
        tap(dash.findViewById(R.id.menuRight));
        ((GridView) dash.findViewById(R.id.gridview)).performItemClick(null, 5, 5);
        // The grid click starts the next activity asynchronously, so the test waits for that
        // intent rather than reading it at once.
        Intent next = awaitNext(dash);
        assertEquals(FormMainPage.class.getName(), next.getComponent().getClassName());
        return open(next);
    }

    static List<String> names(FormMainPage page) {
        // Each row is built through the adapter's getView with no recycled view, and its R.id.task
        // text is read, so names come out in adapter order.
        ListView list = page.findViewById(R.id.form_list_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.task)).getText().toString());
        }
        return names;
    }

    /**
     * Only direct children of form_questions_layout are matched, so a RadioGroup counts once and
     * its buttons do not; indexes follow the layout order.
     */
    static <T extends View> List<T> inputs(Activity page, Class<T> type) {
        List<T> found = new ArrayList<>();
        ViewGroup layout = page.findViewById(R.id.form_questions_layout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (type.isInstance(layout.getChildAt(i))) found.add(type.cast(layout.getChildAt(i)));
        }
        return found;
    }

    /** Opens "Store audit" from the menu's list and answers it; the questions screen, ready for Next. */
    static FormQuestionsPage answeredStoreAudit(DashBoardWithTabsActivity dash) throws Exception {
        FormMainPage page = formsFromMenu(dash);
        ListView list = page.findViewById(R.id.form_list_view);
        // Clicks by the row's index in names(); this assumes "Store audit" is listed, since a
        // missing name would give -1.
        list.performItemClick(null, names(page).indexOf("Store audit"), 0);
        Intent next = awaitNext(page);
        assertEquals(62, next.getIntExtra("form_id", 0));
        FormQuestionsPage questions = open(next);
        List<EditText> fields = inputs(questions, EditText.class);
        // The first field is the starred question and the second the number field, "Facings
        // counted", which later tests blank or fill with text to trigger each alert.
        fields.get(0).setText("Thandi");
        fields.get(1).setText("12");
        // Together with the radio and checkbox choices, these answers are what the submit test
        // later reads back, such as boxes 0 and 2 arriving as "Fridge,Till".
        inputs(questions, Spinner.class).get(0).setSelection(2);
        RadioGroup clean = inputs(questions, RadioGroup.class).get(0);
        // A RadioGroup is checked by child id, so the first button's id is looked up.
        clean.check(clean.getChildAt(0).getId());
        inputs(questions, CheckBox.class).get(0).setChecked(true);
        inputs(questions, CheckBox.class).get(2).setChecked(true);
        return questions;
    }

    /** A map that draws nothing (no map tiles here): every call to the map's delegate does nothing. */
    @SuppressWarnings("unchecked")
    static <T> T nothing(Class<T> type) {
        // The handler returns zero or false for primitive results, null or another do-nothing
        // proxy for objects, and the proxy's identity hash for hashCode.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            Class<?> r = method.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class) return method.getName().equals("hashCode") ? System.identityHashCode(proxy) : 0;
            if (r == float.class) return 0f;
            if (r == double.class) return 0d;
            if (r == long.class) return 0L;
            if (method.getName().equals("equals")) return proxy == args[0];
            // IBinder is an interface, so it must be caught before the last line, or the map code
            // would receive a proxy binder instead of null.
            if (r == IBinder.class) return null;
            // Interface results get their own do-nothing proxy, so chained calls such as getting
            // the map's settings and calling them never meet null.
            return r.isInterface() ? nothing(r) : null;
        });
    }

    /** The form map with a blank map in place of Google's, and a position fix beside location 201. */
    static FormMapPage formMap(Intent intent) throws Exception {
        // CameraUpdateFactory.zza is handed a do-nothing delegate before the page opens, so camera
        // updates built while the page starts do not fail.
        CameraUpdateFactory.zza(nothing(ICameraUpdateFactoryDelegate.class));
        FormMapPage map = open(intent);
        // The private googleMap field is set by reflection after open(), replacing whatever the
        // page holds with a GoogleMap over a do-nothing delegate.
        Field googleMap = FormMapPage.class.getDeclaredField("googleMap");
        googleMap.setAccessible(true);
        googleMap.set(map, new GoogleMap(nothing(IGoogleMapDelegate.class)));
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Delivers the fix to registered location listeners, unlike the last-known fix set in
        // start().
        shadowOf(lm).simulateLocation(fix());
        AutoCompleteTextView search = map.findViewById(R.id.actionbar_search_edittext);
        // The search suggestions load in the background; picking before they arrive would find an
        // empty adapter.
        await(() -> search.getAdapter() != null && search.getAdapter().getCount() > 0);
        return map;
    }

    /** Types the start of the name in the search box and picks that suggestion. */
    static void pick(FormMapPage map, String name) throws InterruptedException {
        AutoCompleteTextView search = map.findViewById(R.id.actionbar_search_edittext);
        search.requestFocus();
        // Robolectric answers Activity.getCurrentFocus from its own record of the focused view.
        shadowOf(map).setCurrentFocus(search);
        // Six characters, for example "Corner" from "Corner Cafe Braamfontein", are typed so the
        // filter has a prefix to match.
        search.setText(name.substring(0, 6));
        // Runs the posted filter results on the main looper before the adapter is read.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < search.getAdapter().getCount(); i++) {
            if (((MapDataObject) search.getAdapter().getItem(i)).getLocation_name().equals(name)) {
                // The listener is called directly with the matching position, as a tap on that
                // suggestion would.
                search.getOnItemClickListener().onItemClick(null, null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " is not offered");
    }

    @Test
    public void formsMenuListsTheNormalCheckedInAndAddLocationForms() throws Exception {
        DashBoardWithTabsActivity dash = dashboard();
        assertEquals(List.of("Customer feedback", "Store audit"), names(formsFromMenu(dash)));

        // Checked in at location 201 "At Location", the location screen opens the forms for that visit.
        Context app = RuntimeEnvironment.getApplication();
        // Records a check-in at location 201 with an all-zero check-out time, as a visit still
        // open.
        app.getSharedPreferences(Constants.check_out, 0).edit().putInt("location_id", 201).putString("check_in_time", "2024-05-02 09:00:00")
                .putString("check_out_time", "0000-00-00 00:00:00").commit();
        CommonFunctions.storeLocationCheckInType(app, "At Location");
        LocationInformationActivity info = Robolectric.buildActivity(LocationInformationActivity.class).setup().get();
        tap(info.findViewById(R.id.btn_loc_info_forms));
        // LocationInformationActivity starts FormMainPage itself; the started intent is opened to
        // read its list.
        FormMainPage checkedIn = open(shadowOf(info).getNextStartedActivity());
        assertEquals(List.of("Store audit"), names(checkedIn));

        // Adding a Retail location offers the add-location forms.
        Singleton.FormPage = Constants.FROM_ADDLOCATION_FORM;
        Singleton.TASK_LOCATION_TYPE = "Retail";
        Singleton.TASK_LOCATION_GROUP = "Independent";
        Singleton.TASK_LOCATION_GROUP_SPLIT = "Urban";
        assertEquals(List.of("New outlet survey"), names(Robolectric.buildActivity(FormMainPage.class).setup().get()));
        // Reset because FormPage is static and would otherwise change the list later tests see.
        Singleton.FormPage = "";
    }

    @Test
    public void answerAFormAndSubmitItAgainstAPickedLocation() throws Exception {
        DashBoardWithTabsActivity dash = dashboard();
        FormQuestionsPage questions = answeredStoreAudit(dash);

        // A starred question must be answered.
        inputs(questions, EditText.class).get(0).setText("");
        // The starred field was just emptied, so Next must stop with the star alert instead of
        // moving on.
        tap(questions.findViewById(R.id.form_questions_next));
        AlertDialog star = awaitAlert(null);
        assertEquals("Please Answer All The Questions Represented with Star", message(star));
        star.dismiss();
        inputs(questions, EditText.class).get(0).setText("Thandi");

        // A number field must hold a number.
        inputs(questions, EditText.class).get(1).setText("a dozen");
        tap(questions.findViewById(R.id.form_questions_next));
        // Passing star skips the alert already dismissed, so the number alert is the one found.
        AlertDialog alert = awaitAlert(star);
        assertEquals("Please enter a number for \"Facings counted\"", message(alert));
        alert.dismiss();
        inputs(questions, EditText.class).get(1).setText("12");
        tap(questions.findViewById(R.id.form_questions_next));
        Intent next = awaitNext(questions);
        assertEquals(FormMapPage.class.getName(), next.getComponent().getClassName());

        // The answers are kept on the device and come back when the form is opened again.
        assertEquals(5, new StoreFormAnswersModel(questions).getFormDetailsBasedOnFormId(62).size());
        assertEquals("Half", CommonFunctions.loadMap(questions, Constants.FORM_ANSWERS_SP).get(85));
        FormQuestionsPage again = open(new Intent(questions, FormQuestionsPage.class).putExtra("form_id", 62).putExtra("form_name", "Store audit"));
        assertEquals("Thandi", inputs(again, EditText.class).get(0).getText().toString());
        assertTrue(inputs(again, CheckBox.class).get(2).isChecked());

        // Counted first so the checks hold whatever rows the table already has; the new row then
        // sits at index before.
        int before = submissions("62").size();
        FormMapPage map = formMap(next);
        pick(map, "Corner Cafe Braamfontein");
        // With online mode on, this button sends the submission and reports success in an alert.
        tap(map.findViewById(R.id.check_in_out));
        alert = awaitAlert(null);
        assertEquals("Form Submitted Successfully!", message(alert));
        assertEquals(before + 1, submissions("62").size());
        JsonObject submission = submissions("62").get(before);
        assertEquals("201", submission.get("location_id").getAsString());
        JsonObject answers = submission.getAsJsonObject("answers");
        assertEquals("Thandi", answers.get("82").getAsString());
        // Checked boxes 0 and 2 arrive as one comma-joined value.
        assertEquals("Fridge,Till", answers.get("86").getAsString());
        assertEquals("Yes", answers.get("88").getAsString());
    }

    @Test
    public void offlineSubmissionIsQueuedAndSyncedLater() throws Exception {
        DashBoardWithTabsActivity dash = dashboard();
        FormQuestionsPage questions = answeredStoreAudit(dash);
        tap(questions.findViewById(R.id.form_questions_next));
        FormMapPage map = formMap(awaitNext(questions));
        pick(map, "Corner Cafe Braamfontein");
        // Counted before going offline, to prove below that nothing reaches the server until sync.
        int before = submissions("62").size();

        // The user switches to offline mode: the submission is stored for the sync screen.
        tap(map.findViewById(R.id.toggleButton_online));
        tap(map.findViewById(R.id.check_in_out));
        AlertDialog alert = awaitAlert(null);
        assertEquals("You are in offline mode.", message(alert));
        // Confirming the offline alert sends the user to the sync screen with the submission
        // queued.
        tap(alert.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent next = awaitNext(map);
        assertEquals(OfflineCheckInActivity.class.getName(), next.getComponent().getClassName());
        // One row in the local queue and no new server row show that the submission was only
        // stored.
        assertEquals(1, new FormSyncSubmissionTable(map).getRowCountInForm());
        assertEquals(before, submissions("62").size());

        // Back online (the toggle on the forms screen), the sync screen sends it.
        FormMainPage forms = formsFromMenu(dash);
        // The offline toggle on the forms screen switches back online before the sync screen is
        // opened.
        tap(forms.findViewById(R.id.toggleButton_offline));
        // Reuses the intent captured from the map screen, so the sync screen opens as it would
        // after the offline alert.
        OfflineCheckInActivity sync = open(next);
        tap(sync.findViewById(R.id.sync_offline_button));
        // The queued row reaches the server with the same location and answers it had when stored.
        await(() -> submissions("62").size() == before + 1);
        assertEquals("201", submissions("62").get(before).get("location_id").getAsString());
        assertEquals("Half", submissions("62").get(before).getAsJsonObject("answers").get("85").getAsString());
        // The queue is emptied only after sending; the final wait lets the sync finish so it does
        // not run on into the next test.
        await(() -> new FormSyncSubmissionTable(map).getRowCountInForm() == 0);
        // The sync screen then downloads the content again.
        await(() -> !CommonFunctions.isSyncInProgress());
    }
}
