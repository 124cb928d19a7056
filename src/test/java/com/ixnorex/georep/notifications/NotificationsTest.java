/*
 * Exercises notifications and action items against the shared stub server. The first test runs the
 * notification service directly and reads the stored notifications through NotificationModel
 * before opening the tab screen. The second holds the server's lock so that a load is still
 * pending when the screen is destroyed. The third drives the action-item dialogs through
 * validation, adding and completion, checking the server's action_items table along the way. Every
 * test first reaches the notification screen from the menu with ContentTest.fromMenu, and alerts
 * are read and closed through awaitAlert.
 */
package com.ixnorex.georep.notifications;

import static com.ixnorex.georep.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.ixnorex.georep.NotificationFragment;
import com.ixnorex.georep.R;
import com.ixnorex.georep.activity.ActionItemsActivity;
import com.ixnorex.georep.activity.NotificationTabActivity;
import com.ixnorex.georep.activity.TaskActivity;
import com.ixnorex.georep.content.ContentTest;
import com.ixnorex.georep.fragments.ChatFragment;
import com.ixnorex.georep.fragments.action_items.AllActionItemsFragment;
import com.ixnorex.georep.fragments.action_items.CompletedActionItemsFragment;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NotificationServices;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.stub.Backend;
import com.ixnorex.georep.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Notifications (fetched by the notification service, listed in the chat tab) and action items. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * Shared stub backend whose tables the tests read to check what the app sent.
     */
    StubServer server;

    @Before
    public void start() {
        server = Backend.get();
        com.ixnorex.georep.LoginTest.wifi();
    }

    /**
     * Returns the first child fragment of parent that is an instance of type, or null if there is
     * none; it searches only one level down.
     */
    static <T extends Fragment> T fragment(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /**
     * Runs the same search in the activity's support fragment manager, for fragments attached to
     * the activity itself.
     */
    static <T extends Fragment> T fragment(androidx.fragment.app.FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** The message of the latest showing alert (not a progress dialog), which is then closed with OK. */
    static String awaitAlert() throws InterruptedException {
        // A one-element array lets the lambda hand back the dialog.
        AlertDialog[] found = new AlertDialog[1];
        ContentTest.await(() -> {
            AlertDialog now = ShadowAlertDialog.getLatestAlertDialog();
            // ProgressDialog extends AlertDialog, so it is excluded to return only real alerts.
            // Callers rely on each alert being closed by the tap below, so that it no longer
            // counts as showing on the next call.
            if (now != null && now.isShowing() && !(now instanceof ProgressDialog)) found[0] = now;
            return found[0] != null;
        });
        // The alert is closed with its positive button before its message is returned.
        // String.valueOf turns a null message into the text "null".
        tap(found[0].getButton(DialogInterface.BUTTON_POSITIVE));
        return String.valueOf(shadowOf(found[0]).getMessage());
    }

    @Test
    public void notificationsMenuListsTheServersNotificationsAndOpeningOneMarksItRead() throws Exception {
        // Logged in (menu reached once), the notification service fetches the user's notifications.
        ContentTest.fromMenu(8, NotificationTabActivity.class);
        // handleIntent runs the service's onHandleIntent directly, once, with an empty Intent.
        Robolectric.buildIntentService(NotificationServices.class, new Intent()).handleIntent();
        NotificationModel model = new NotificationModel(RuntimeEnvironment.getApplication());
        // Exactly one notification must be stored, and it must also be the only one returned by
        // status; opening it brings that count to zero.
        ContentTest.await(() -> model.getAllNotifications().size() == 1);
        assertEquals(1, model.getNotificationBasedOnStatus().size());

        // setup() creates the screen, whose chat fragment holds the notification list as a child
        // fragment.
        NotificationTabActivity tabs = Robolectric.buildActivity(NotificationTabActivity.class).setup().get();
        ChatFragment chat = fragment(tabs, ChatFragment.class);
        assertNotNull(chat);
        NotificationFragment list = fragment(chat, NotificationFragment.class);
        assertEquals(1, list.getListAdapter().getCount());
        // The unread one opens as a dialog; OK marks it read.
        Dialog open = ShadowDialog.getLatestDialog();
        // The dialog appears without any tap, opened by the screen itself for the unread
        // notification.
        assertEquals("New trading hours", ((TextView) open.findViewById(R.id.general_textview)).getText().toString());
        tap(open.findViewById(R.id.ok_button));
        // After OK, the status-filtered list is empty.
        assertEquals(0, model.getNotificationBasedOnStatus().size());
    }

    @Test
    public void leavingTheScreenBeforeTheSalesFiguresArriveClosesItsWaitDialog() throws Exception {
        ContentTest.fromMenu(8, NotificationTabActivity.class);
        // The server answers nothing until the screen is gone.
        synchronized (server) {
            // Everything in this block runs while the test holds the server's monitor, so the
            // screen is built, checked and destroyed before any answer arrives.
            org.robolectric.android.controller.ActivityController<NotificationTabActivity> screen =
                    Robolectric.buildActivity(NotificationTabActivity.class).setup();
            // The screen's wait dialog is taken as the first ProgressDialog, among all dialogs
            // shown so far, that is still showing.
            Dialog wait = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog && d.isShowing())
                    .findFirst().orElse(null);
            assertNotNull(wait);
            // pause, stop and destroy run in lifecycle order, and the dialog must be dismissed by
            // the time destroy returns.
            screen.pause().stop().destroy();
            assertFalse(wait.isShowing());
        }
    }

    @Test
    public void actionItemsListAddAndCompleteOnTheServer() throws Exception {
        ContentTest.fromMenu(8, NotificationTabActivity.class);
        Context app = RuntimeEnvironment.getApplication();
        // Checked in at Corner Cafe Braamfontein, as a check-in stores it.
        app.getSharedPreferences(Constants.check_out, 0).edit().putInt("location_id", 201).commit();
        // The location id stored under Constants.check_out is the one the added item is later
        // expected to carry.
        ActionItemsActivity items = Robolectric.buildActivity(ActionItemsActivity.class,
                new Intent(app, ActionItemsActivity.class).putExtra("FROM_ACTIVITY", "location_info")).setup().get();
        AllActionItemsFragment all = fragment(items, AllActionItemsFragment.class);
        ListView allList = all.getView().findViewById(R.id.lv_id_action_items);
        // The single seed item must load into the all-items list before it is clicked.
        ContentTest.await(() -> allList.getAdapter() != null && allList.getAdapter().getCount() == 1);
        // The seed item is linked to a task: it opens read-only, and "Complete task" opens that task.
        allList.performItemClick(null, 0, 0);
        // The item's dialog is read right after the click, so it must be shown synchronously.
        Dialog linked = ShadowDialog.getLatestDialog();
        assertEquals("Corner Cafe Braamfontein", ((TextView) linked.findViewById(R.id.et_id_location_name)).getText().toString());
        assertEquals("Audit found it half empty", ((TextView) linked.findViewById(R.id.et_id_comments)).getText().toString());
        tap(linked.findViewById(R.id.btn_id_complete_task));
        // The task screen is started synchronously and carries the task name as an extra.
        Intent task = shadowOf(items).getNextStartedActivity();
        assertEquals(TaskActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("Store audit", task.getStringExtra("task_name"));

        // Add: details empty is refused, then a full one is sent.
        tap(items.findViewById(R.id.ll_id_add_action_item));
        Dialog add = ShadowDialog.getLatestDialog();
        tap(add.findViewById(R.id.btn_id_action_item_create));
        // Creating with empty details shows this alert, which awaitAlert also closes.
        assertEquals("Details mandatory", awaitAlert());
        ((EditText) add.findViewById(R.id.et_id_details)).setText("Order more cones");
        tap(add.findViewById(R.id.ll_id_due_date));
        ContentTest.await(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 0 is January. The label below shows
        // day-month-year, while the server stores year-month-day.
        picker.updateDate(2030, 0, 15);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // The label updates only after OK, so the test waits for its text before creating the
        // item.
        ContentTest.await(() -> ((TextView) add.findViewById(R.id.tv_id_due_date)).getText().toString().equals("15-Jan-30"));
        tap(add.findViewById(R.id.btn_id_action_item_create));
        assertEquals("Action Item Added Successfully", awaitAlert());
        // added is the server's stored row. It is checked again after the update below, so that
        // check relies on find returning the same row the server later edits.
        JsonObject added = server.find("action_items", "details", "Order more cones");
        assertEquals("2030-01-15", added.get("due_date").getAsString());
        assertEquals("201", added.get("location_id").getAsString());
        ContentTest.await(() -> allList.getAdapter().getCount() == 2);
        // The next new item starts without that due date.
        tap(items.findViewById(R.id.ll_id_add_action_item));
        // A new add dialog starts from its defaults. That it has no due date is shown by the
        // refusal below.
        Dialog next = ShadowDialog.getLatestDialog();
        assertEquals("To do", ((RadioButton) next.findViewById(R.id.rb_id_todo)).getText().toString());
        ((EditText) next.findViewById(R.id.et_id_details)).setText("Check the freezer");
        tap(next.findViewById(R.id.btn_id_action_item_create));
        assertEquals("Due Date mandatory", awaitAlert());
        // The refused dialog is dismissed by hand, since awaitAlert closed only the alert.
        next.dismiss();

        // Complete it: open the row, mark Done, update.
        int row = 0;
        // Finds the index of the new item among the two rows; if neither matches, row ends at 2.
        for (; row < 2; row++) if (((com.ixnorex.georep.DataObject.action_item.ActionItemDao) allList.getAdapter().getItem(row)).getDetails().equals("Order more cones")) break;
        allList.performItemClick(null, row, row);
        Dialog edit = ShadowDialog.getLatestDialog();
        ((RadioButton) edit.findViewById(R.id.rb_id_done)).setChecked(true);
        // The same create button saves an edited item.
        tap(edit.findViewById(R.id.btn_id_action_item_create));
        assertEquals("Action Item updated Successfully", awaitAlert());
        assertEquals("Done", added.get("status").getAsString());
        // The completed item drops out of the all-items list, leaving one row.
        ContentTest.await(() -> allList.getAdapter().getCount() == 1);
    }
}
