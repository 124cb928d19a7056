/*
 * Runs a screen where the user photographs shelves in one or more tabs. In each tab the user
 * outlines a category area (yellow), product parts (blue) and named competitor areas on top of the
 * photo. onCreate reads the task ids and a comma-separated competitor list from the intent, then
 * rebuilds one tab for each row already saved in LFSDb. Per-tab state lives in parallel lists that
 * share one index, and selectedSelection picks the visible tab. A camera capture flows through
 * onActivityResult, fileDecode and rotateImage into the selected tab. Done runs SaveLFSAsync,
 * which replaces the saved rows and returns the blue-to-yellow share and per-competitor
 * percentages as the activity result.
 */
package com.ixnorex.georep.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Region;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixnorex.georep.DataObject.LFSModel;
import com.ixnorex.georep.DataObject.lfs.CompetitorResult;
import com.ixnorex.georep.DataObject.lfs.LfsCompetitor;
import com.ixnorex.georep.R;
import com.ixnorex.georep.components.DrawLineLFSComp;
import com.ixnorex.georep.components.Utils;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.model.LFSDb;
import com.ixnorex.georep.model.LFSDbForCompetitor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The class will display the landing screen for user to
 * 1. Take a picture.
 * 2. Fill the category area
 * 3. Fill the product wise area
 * 4. Draw the competitor area
 **/
public class MultiLFSCompetitorActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Task and question ids from the intent extras, 0 when absent. They are passed as strings to
     * load the saved rows and are stored on every row inserted on save.
     */
    int taskId;
    int taskQuestionId;

    /**
     * The local variables
     */
    Typeface headerTypeface;
    /**
     * Progress dialog shown while SaveLFSAsync runs. It is dismissed in onPostExecute.
     */
    ProgressDialog dialog;
    /**
     * Draw-area containers, one per tab. Index i here matches index i in tabsList,
     * drawLineArrayList and tabPictureTaken, because createSelectionArea appends to all of them in
     * one call.
     */
    ArrayList<RelativeLayout> selectionAreaLayoutList = new ArrayList<>();
    ArrayList<ImageView> selectionImagesList = new ArrayList<>();
    /**
     * Drawing views, one per tab, each added as a child of the draw area at the same index.
     */
    ArrayList<DrawLineLFSComp> drawLineArrayList = new ArrayList<DrawLineLFSComp>();
    /**
     * Whether each tab has a photo. setButtonsState uses it to choose between the take-photo step
     * and the yellow/blue steps.
     */
    ArrayList<Boolean> tabPictureTaken = new ArrayList<>();
    Button btn_take_photo, btn_choose_yellow, btn_choose_blue, btn_clear_drawing, btn_done, btn_new_tab_selection, btn_new_tab_competitor, btn_new_tab_competitor_fill;
    TextView close;
    /**
     * Read from the FROM_ACTIVITY extra, defaulting to an empty string.
     */
    String fromActivity;
    /**
     * The variable for image capture by camera
     **/
    Uri cameraImageUri;
    /**
     * The activity object for the class
     **/
    Activity mActivity;
    /**
     * Set to cameraImageUri only when the camera returns RESULT_OK for request code 1. It is reset
     * to null on every result, so a cancelled capture decodes nothing.
     */
    Uri cameraImageUri1;
    Bitmap takephotoBitmap;
    HorizontalScrollView hs_id_view;
    LinearLayout ll_id_selection_area, ll_id_tab_list;
    ArrayList<Button> tabsList = new ArrayList<>();
    /**
     * Index of the visible tab into the parallel lists. It is -1 until the first tab exists;
     * createSelectionArea moves it to the newest tab and tab clicks move it to the clicked tab.
     */
    int selectedSelection = -1;
    /**
     * Photos stored by position. Entries are null where loading or decoding failed, and
     * SaveLFSAsync writes a tab's row only when the tab's index is below this list's size.
     */
    ArrayList<Bitmap> takephotoBitmapList = new ArrayList<>();
    LFSDb lfsDb;
    /**
     * Rows saved earlier for this task and question. loadLFSData builds one tab per row, and
     * SaveLFSAsync deletes every one of them before inserting the current tabs.
     */
    ArrayList<LFSModel> lfsModelArrayList;
    LFSDbForCompetitor lfsDbForCompetitor;
    /**
     * Last item picked in the competitor dialog's spinner, returned by getSelectedCompetitor.
     */
    String selectedCompetitor = "";
    /**
     * A placeholder at index 0, then the names split from ANSWER_DATA. For example, "A,B" gives
     * [Select Competitor, A, B].
     */
    ArrayList<String> competitors = new ArrayList<>();
    String answer = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews looks up views by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_lfs_competitor);
        // Hands this activity to the app-level AppController singleton.
        AppController.getInstance().setApplicationActivity(this);
        mActivity = this;
        // Extras must be read before initViews, because initViews loads saved rows using taskId
        // and taskQuestionId.
        getBundleExtras();
        initViews();
    }

    private void initViews() {
        headerTypeface = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
        lfsDb = new LFSDb(this);
        // Loads the previously saved rows for this task and question; loadLFSData turns them into
        // tabs.
        lfsModelArrayList = lfsDb.getAllLFSByTaskIdAndTaskQuestionIdWithStatus(String.valueOf(taskId), String.valueOf(taskQuestionId));
        dialog = new ProgressDialog(this);

        btn_take_photo = (Button) findViewById(R.id.btn_take_photo);
        btn_choose_yellow = (Button) findViewById(R.id.btn_choose_yellow);
        btn_choose_blue = (Button) findViewById(R.id.btn_choose_blue);
        btn_clear_drawing = (Button) findViewById(R.id.btn_clear_drawing);

        btn_new_tab_selection = (Button) findViewById(R.id.btn_new_tab_selection);
        btn_done = (Button) findViewById(R.id.btn_done);
        // Done starts disabled and grey. It is enabled once a category area is filled, or as soon
        // as the competitor fill button is pressed.
        btn_done.setEnabled(false);
        btn_done.setBackgroundColor(getResources().getColor(R.color.form_grey));
        btn_new_tab_competitor = (Button) findViewById(R.id.btn_new_tab_competitor);
        // Adding a competitor is blocked until a category area is filled; the yellow click and
        // setButtonsState enable it.
        btn_new_tab_competitor.setEnabled(false);
        btn_new_tab_competitor_fill = (Button) findViewById(R.id.btn_new_tab_competitor_fill);
        // The competitor fill button stays hidden until a competitor is picked in the dialog, when
        // it replaces the add-competitor button.
        btn_new_tab_competitor_fill.setVisibility(View.GONE);

        hs_id_view = (HorizontalScrollView) findViewById(R.id.hs_id_view);
        close = (TextView) findViewById(R.id.close);
        close.setTypeface(headerTypeface);
        ll_id_selection_area = (LinearLayout) findViewById(R.id.ll_id_selection_area);
        ll_id_tab_list = (LinearLayout) findViewById(R.id.ll_id_tab_list);

        btn_new_tab_competitor.setOnClickListener(this);
        btn_new_tab_competitor_fill.setOnClickListener(this);
        btn_take_photo.setOnClickListener(this);
        btn_choose_yellow.setOnClickListener(this);
        btn_choose_blue.setOnClickListener(this);
        btn_clear_drawing.setOnClickListener(this);

        btn_new_tab_selection.setOnClickListener(this);
        btn_done.setOnClickListener(this);
        close.setOnClickListener(this);
        btn_new_tab_competitor.setOnClickListener(this);
        btn_new_tab_competitor_fill.setOnClickListener(this);

        // Runs after all views are found, because it adds tab buttons and draw areas to the
        // layouts looked up above.
        loadLFSData();
        btn_clear_drawing.setEnabled(true);
    }

    /**
     * Reads the extras. With no extras, answer stays empty, and splitting an empty string gives
     * one empty element, so competitors becomes the placeholder plus an empty name.
     */
    private void getBundleExtras() {
        Bundle apkData = getIntent().getExtras();
        if (apkData != null) {
            taskId = apkData.getInt("TASK_ID", 0);
            taskQuestionId = apkData.getInt("TASK_QUESTION_ID", 0);
            fromActivity = apkData.getString("FROM_ACTIVITY", "");
            answer = apkData.getString("ANSWER_DATA", "");
        }
        // Each comma-separated piece becomes one competitor name, kept as is without trimming.
        String[] data = answer.split(",");
        competitors.add("Select Competitor");
        for (int i = 0; i < data.length; i++) {
            competitors.add(data[i]);
        }
    }

    /***
     * The method will create a new tab with its own selection area and drawing view
     */
    private void createSelectionArea() {
        Button btn = new Button(this);
        // Tabs are numbered from 1 by the current list size: the third tab added is labelled "Tab
        // 3".
        btn.setText("Tab " + (tabsList.size() + 1));
        btn.setTextColor(getResources().getColor(R.color.white));
        btn.setBackgroundColor(getResources().getColor(R.color.monsoon));
        btn.setOnClickListener(this);
        ll_id_tab_list.addView(btn);

        // The button's id is its tab index, which is how the default branch of onClick maps a
        // click back to its tab.
        btn.setId(tabsList.size());

        tabsList.add(btn);

        // Inflated without attaching to the parent, then added explicitly so it lands at the end
        // of the selection area.
        View view = getLayoutInflater().inflate(R.layout.layout_selection_area, ll_id_selection_area, false);

        RelativeLayout rl_id_drawarea = (RelativeLayout) view.findViewById(R.id.rv_id_drawarea);
        selectionAreaLayoutList.add(rl_id_drawarea);

        ll_id_selection_area.addView(view);
        // The drawing view overlays the tab's draw area.
        DrawLineLFSComp drawLineComp = new DrawLineLFSComp(MultiLFSCompetitorActivity.this);
        selectionAreaLayoutList.get(selectionAreaLayoutList.size() - 1).addView(
                drawLineComp);
        // It starts untouchable so nothing can be drawn before a photo exists; fileDecode or
        // loadLFSData turns touch on.
        drawLineComp.setTouchable

                (false);

        drawLineArrayList.add(drawLineComp);

        // The new tab becomes the selected one.
        selectedSelection = drawLineArrayList.size() - 1;

        // The new tab has no photo yet.
        tabPictureTaken.add(false);
        // Shows only the new tab and highlights its button. Each other tab is hidden, and the step
        // buttons are reset to take-photo.
        for (int i = 0; i < selectionAreaLayoutList.size(); i++) {
            if (selectedSelection == i) {
                selectionAreaLayoutList.get(i).setVisibility(View.VISIBLE);
                tabsList.get(i).setBackgroundColor(getResources().getColor(R.color.background_color_as_app_color));
            } else {
                selectionAreaLayoutList.get(i).setVisibility(View.GONE);
                btn_take_photo.setVisibility(View.VISIBLE);
                btn_choose_yellow.setVisibility(View.GONE);
                btn_choose_blue.setVisibility(View.GONE);
                tabsList.get(i).setBackgroundColor(getResources().getColor(R.color.monsoon));
            }
        }

        // Delayed 100 ms so the scroll happens after the new tab button has been laid out, which
        // brings it into view at the right end of the strip.
        this.hs_id_view.postDelayed(new Runnable() {
            public void run() {
                hs_id_view.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);
    }

    /***
     * The function will load LFS related data from the database
     */
    private void loadLFSData() {

        // One tab per saved row. createSelectionArea appends, so tab i matches row i throughout
        // this method.
        for (int i = 0; i < lfsModelArrayList.size(); i++) {
            createSelectionArea();
            // Restored tabs already have a photo, so drawing is allowed at once; the saved
            // category outline is restored before the photo loads.
            drawLineArrayList.get(i).setTouchable(true);
            drawLineArrayList.get(i).setCategoryAreaPointers(Utils.getCategoryPointsList(lfsModelArrayList.get(i).getCategoryPoints()));

            try {
                // If reading the stored image throws, the catch adds a null in its place, keeping
                // photo positions aligned with tab indexes.
                Bitmap bitmap = Utils.readFile(lfsModelArrayList.get(i).getImage(), this);
                takephotoBitmapList.add(bitmap);
                // Marks the tab just created, which is tab i, as having a photo.
                tabPictureTaken.set(tabPictureTaken.size() - 1, true);
                // After the loop, selectedSelection points at the last tab whose image loaded, or
                // at the newest tab if that image failed.
                selectedSelection = i;
                BitmapDrawable ob = new BitmapDrawable(bitmap);
                selectionAreaLayoutList.get(selectedSelection).setBackgroundDrawable(ob);
            } catch (Exception e) {
                e.printStackTrace();
                if (takephotoBitmapList.size() <= i) {
                    takephotoBitmapList.add(null);
                }
            }
        }

        // Second pass restores shapes. It relies on drawLineArrayList holding exactly one view per
        // saved row at this point.
        for (int i = 0; i < drawLineArrayList.size(); i++) {
            // The stored flag is the string "1" for true; any other value restores false.
            drawLineArrayList.get(i).setFirstShapeDone(lfsModelArrayList.get(i).getIsFirstShapeDone().equals("1") ? true : false);
            drawLineArrayList.get(i).setProductSelections(Utils.getProductSelections(lfsModelArrayList.get(i).getProductSelections()));

            ArrayList<LfsCompetitor> tempArrayList = Utils.getCompetitorSelection(lfsModelArrayList.get(i).getCompetitorSelection());
            ArrayList<LfsCompetitor> receivedData = new ArrayList<>();

            // Competitor entries with no area points are dropped, so only drawn competitor shapes
            // are restored.
            for (int j = 0; j < tempArrayList.size(); j++) {
                if (!(tempArrayList.get(j).getCompetitorAreaPoints().size() == 0)) {
                    receivedData.add(tempArrayList.get(j));
                }
            }
            drawLineArrayList.get(i).setLfsCompetitorArrayList(receivedData);
            drawLineArrayList.get(i).updateView();
        }

        // Updates the step buttons for the selected tab, but only if at least one tab was
        // restored.
        if (selectedSelection != -1) {
            setButtonsState(selectedSelection);
        }

        // With no saved rows, one empty tab is created so there is always a tab to draw in.
        if (drawLineArrayList.size() == 0) {
            createSelectionArea();
        }
    }

    /**
     * Three states: no photo shows take-photo; a filled category area shows blue and enables
     * competitor and Done; otherwise yellow is shown. This method only enables buttons and never
     * disables competitor or Done.
     */
    private void setButtonsState(int index) {
        if (!tabPictureTaken.get(index)) {
            btn_take_photo.setVisibility(View.VISIBLE);
            btn_choose_blue.setVisibility(View.GONE);
            btn_choose_yellow.setVisibility(View.GONE);
        } else if (drawLineArrayList.get(index).isYellowFilled()) {
            btn_take_photo.setVisibility(View.GONE);
            btn_choose_yellow.setVisibility(View.GONE);
            btn_choose_blue.setVisibility(View.VISIBLE);
            btn_choose_blue.setEnabled(true);
            btn_new_tab_competitor.setEnabled(true);
            btn_done.setEnabled(true);
            btn_done.setBackgroundColor(getResources().getColor(R.color.background_color_as_app_color));
        } else {
            btn_take_photo.setVisibility(View.GONE);
            btn_choose_blue.setVisibility(View.GONE);
            btn_choose_yellow.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onClick(View view) {

        // Fixed buttons are matched by their resource ids. Any other click falls through to the
        // default branch, which treats the view as a tab button.
        switch (view.getId()) {
            // Done is enabled right away. The competitor shape is filled only while a competitor
            // is selected, and on success the add-competitor button returns and competitor mode
            // ends.
            case R.id.btn_new_tab_competitor_fill:
                btn_done.setEnabled(true);
                btn_done.setBackgroundColor(getResources().getColor(R.color.background_color_as_app_color));
                if (drawLineArrayList.get(selectedSelection).isCompetitorSelected()) {
                    if (drawLineArrayList.get(selectedSelection).fillCompetitorShape(-1, true)) {
                        btn_new_tab_competitor.setVisibility(View.VISIBLE);
                        btn_new_tab_competitor_fill.setVisibility(View.GONE);
                        drawLineArrayList.get(selectedSelection).setCompetitorSelected(false);
                    }
                }
                break;
            // A competitor may only be added to a tab whose category area is filled. The branch
            // for an empty tab list opens the dialog directly.
            case R.id.btn_new_tab_competitor:

                if (drawLineArrayList.size() > 0) {
                    if (!drawLineArrayList.get(selectedSelection).isYellowFilled()) {
                        Toast.makeText(this, "Please fill Category area", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        showCompetitorListDialog();
                    }
                } else {
                    showCompetitorListDialog();
                }
                break;
            /**
             * The click listener for take a photo button
             */
            case R.id.btn_take_photo:
                // Guards against taking a photo when no tab exists.
                if (drawLineArrayList.size() == 0) {
                    Toast.makeText(mActivity, "Please make new selection to continue", Toast.LENGTH_SHORT).show();
                } else {
                    /**the intent and content value to call camera intent*/
                    String _imgName = java.util.UUID.randomUUID() + ".jpg";
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, _imgName);
                    values.put(MediaStore.Images.Media.DESCRIPTION, "Image captured by camera");
                    // The inserted MediaStore entry's Uri is where the camera writes the full
                    // image, and onActivityResult reads it from this field.
                    cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                    // Appends a slot to the photo list before the capture, so that fileDecode can
                    // set the photo by the tab's index. Any bitmap already at that index is
                    // recycled in fileDecode once the new photo is shown.
                    takephotoBitmapList.add(null);

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                    // Request code 1 is the only code onActivityResult handles.
                    startActivityForResult(intent, 1);
                }
                break;
            /**
             * The event listener for the Yellow button
             */
            case R.id.btn_choose_yellow:
                // fillYellowShape returns true when the category area was filled. Only then does
                // the screen move to the blue step and enable competitor and Done.
                if (drawLineArrayList.get(selectedSelection).fillYellowShape()) {
                    btn_choose_yellow.setVisibility(View.GONE);
                    btn_choose_blue.setVisibility(View.VISIBLE);
                    btn_choose_blue.setEnabled(true);
                    btn_new_tab_competitor.setEnabled(true);
                    btn_done.setEnabled(true);
                    btn_done.setBackgroundColor(getResources().getColor(R.color.background_color_as_app_color));
                }
                break;
            /**
             * The event listener for the clear drawing button
             */
            case R.id.btn_clear_drawing:
                // Clears the selected tab's current selection.
                drawLineArrayList.get(selectedSelection).clearSelection();
                // Done is disabled again only if clearing left the category area unfilled.
                if (!drawLineArrayList.get(selectedSelection).isYellowFilled()) {
                    btn_done.setEnabled(false);
                    btn_done.setBackgroundColor(getResources().getColor(R.color.form_grey));
                }
                // Once the category outline is empty, the user is sent back to the yellow step.
                if (drawLineArrayList.get(selectedSelection).getCategoryAreaPointers().size() == 0) {

                    btn_choose_yellow.setVisibility(View.VISIBLE);
                    btn_choose_blue.setVisibility(View.GONE);
                }
                break;
            /**
             * The event listener for the blue button
             */
            case R.id.btn_choose_blue:
                // The drawing view's current selection id is the key into its product selections.
                // A null list means no product outline exists for that id, so blue is refused.
                int selectedId = drawLineArrayList.get(selectedSelection).getSelectionId();
                ArrayList<android.graphics.PointF> integerArrayList = drawLineArrayList.get(selectedSelection).getProductSelections().get(selectedId);

                if (integerArrayList != null) {
                    drawLineArrayList.get(selectedSelection).fillBluePart();
                } else {
                    Toast.makeText(mActivity, "Please make product selection", Toast.LENGTH_SHORT).show();
                }
                break;

            /***
             * the event listener for new linear forward share button
             * The new tab is added to the screen with new selections
             */
            case R.id.btn_new_tab_selection:
                // A new tab is allowed only when the last tab (not necessarily the selected one)
                // has its category area filled.
                if (drawLineArrayList.size() > 0) {
                    if (drawLineArrayList.get(drawLineArrayList.size() - 1).isYellowFilled()) {
                        createSelectionArea();
                    } else {
                        Toast.makeText(this, "Please complete current Linear Forward share section", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    createSelectionArea();
                }
                break;
            // The dialog cannot be cancelled, so the screen stays blocked until SaveLFSAsync
            // finishes and onPostExecute sets the result.
            case R.id.btn_done:
                dialog.setMessage("Please wait...");
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
                new SaveLFSAsync().execute();
                break;
            case R.id.close:
                // Closing returns RESULT_CANCELED without saving anything.
                setResult(RESULT_CANCELED);
                finish();
                break;

            default:
                // Matches the clicked view's id against tab ids, which equal tab indexes. It shows
                // and selects the match, refreshes the step buttons, and hides every other tab.
                for (int i = 0; i < tabsList.size(); i++) {
                    if (view.getId() == tabsList.get(i).getId()) {
                        selectionAreaLayoutList.get(i).setVisibility(View.VISIBLE);
                        tabsList.get(i).setBackgroundColor(getResources().getColor(R.color.background_color_as_app_color));
                        selectedSelection = i;
                        setButtonsState(selectedSelection);
                    } else {
                        selectionAreaLayoutList.get(i).setVisibility(View.GONE);
                        tabsList.get(i).setBackgroundColor(getResources().getColor(R.color.monsoon));
                    }
                }
                break;
        }
    }

    private void showCompetitorListDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.question_dialog);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with no parent because the dialog hosts the view.
        View photoReupload = inflater.inflate(R.layout.dialog_competitor_list_lfs, null);
        alertDialogBuilder.setView(photoReupload);

        // Back and outside taps do not close the dialog; only its close text or a valid Continue
        // does.
        alertDialogBuilder.setCancelable(false);
        final AlertDialog alertDialogComment = alertDialogBuilder.create();

        final Spinner sp_id_competitor = (Spinner) photoReupload.findViewById(R.id.sp_id_competitor);

        // The spinner lists the competitors list as is, placeholder included.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, competitors);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_id_competitor.setAdapter(adapter);
        sp_id_competitor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int selectedPosition, long l) {
                // Records every selection, including the placeholder at position 0.
                selectedCompetitor = sp_id_competitor.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        Button btn_id_continue = (Button) photoReupload.findViewById(R.id.btn_id_continue);
        btn_id_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For an ArrayAdapter the item id is the position, so id 0 is the placeholder and
                // is rejected.
                if (sp_id_competitor.getSelectedItemId() == 0) {
                    Toast.makeText(MultiLFSCompetitorActivity.this, "Please select competitor...", Toast.LENGTH_SHORT).show();
                } else {
                    // After a real choice, the buttons switch to fill mode and the selected tab's
                    // drawing view starts a new competitor area.
                    alertDialogComment.cancel();
                    btn_new_tab_competitor.setVisibility(View.GONE);
                    btn_new_tab_competitor_fill.setVisibility(View.VISIBLE);
                    drawLineArrayList.get(selectedSelection).setCompetitorSelected(true);
                    drawLineArrayList.get(selectedSelection).createCompetitorAreaSelection();
                }
            }
        });

        TextView close = (TextView) photoReupload.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogComment.cancel();
            }
        });
        alertDialogComment.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reset on every result, so only a successful camera return for request 1 gets decoded.
        cameraImageUri1 = null;
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            try {
                // cameraImageUri was stored by the take-photo click before the camera started.
                cameraImageUri1 = cameraImageUri;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Not getting image from path", Toast.LENGTH_LONG).show();
            }
        }
        if (cameraImageUri1 != null) {
            try {

                String selectedImagePath = null;
                // The Uri's own path is the fallback; the file path from MediaStore's DATA column
                // is preferred when present.
                selectedImagePath = cameraImageUri1.getPath();
                String pathActual = getPath(cameraImageUri1);
                if (pathActual != null) {
                    selectedImagePath = pathActual;
                } else if (selectedImagePath == null) {
                    Toast.makeText(getApplicationContext(), "Unknown path",
                            Toast.LENGTH_LONG).show();
                }

                /**file decoding and checking for the size*/
                if (selectedImagePath != null) {
                    fileDecode(selectedImagePath);
                } else {
                    // With no usable path the selected tab's photo slot becomes null; this throws
                    // if that slot does not exist, and the catch below reports it.
                    takephotoBitmapList.set(selectedSelection, null);
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Internal error",
                        Toast.LENGTH_LONG).show();
                Log.e("Multi", e.getMessage(), e);
            }
        }
    }

    /**
     * Resolves a content Uri to a file path by reading the DATA column of the first row. It
     * returns null when the query gives no cursor.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        // managedQuery hands the cursor's lifecycle to the activity.
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } else
            return null;
    }

    /**
     * The method to decode, downsample and rotate the captured image and show it in the selected tab
     *
     * @param selectedImagePath : path of image
     */
    public void fileDecode(String selectedImagePath) {
        int inSampleSize = 1;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the image dimensions without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(selectedImagePath, options);
        int srcWidth = options.outWidth;
        int srcHeight = options.outHeight;
        Bitmap bitmap = null;

        // Halves until both sides are below 1300. For example, 4000x3000 becomes 2000x1500, then
        // 1000x750, giving inSampleSize 4.
        while (srcWidth >= 1300 || srcHeight >= 1300) {

            srcWidth /= 2;
            srcHeight /= 2;

            inSampleSize *= 2;
        }
        BitmapFactory.Options newOptions = new BitmapFactory.Options();
        newOptions.inSampleSize = inSampleSize;
        bitmap = BitmapFactory.decodeFile(selectedImagePath, newOptions);
        // Orientation is fixed after downsampling, so the rotation works on the smaller bitmap.
        bitmap = rotateImage(bitmap, selectedImagePath);
        // The previous photo at this tab is kept so it can be recycled once the new one is
        // displayed.
        Bitmap oldBitmap = takephotoBitmapList.get(selectedSelection);
        takephotoBitmapList.set(selectedSelection, bitmap);

        // The photo just decoded is checked at the selected tab's index.
        if (takephotoBitmapList.get(selectedSelection) != null) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 2;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();

            takephotoBitmapList.get(selectedSelection).compress(Bitmap.CompressFormat.JPEG, 90, stream);
            BitmapDrawable ob = new BitmapDrawable(takephotoBitmapList.get(selectedSelection));
            selectionAreaLayoutList.get(selectedSelection).setBackgroundDrawable(ob);
            // Recycled only after the new drawable is set and only when it is a different object,
            // so the displayed bitmap is never recycled.
            if (oldBitmap != null && oldBitmap != bitmap) {
                oldBitmap.recycle();
            }
            // With a photo in place, drawing is enabled and the user moves to the yellow category
            // step.
            drawLineArrayList.get(selectedSelection).setTouchable(true);
            btn_clear_drawing.setEnabled(true);

            btn_take_photo.setVisibility(View.GONE);
            btn_choose_yellow.setVisibility(View.VISIBLE);
            btn_choose_yellow.setEnabled(true);
            // Marks the tab so setButtonsState no longer offers take-photo for it.
            tabPictureTaken.set(selectedSelection, true);
        } else {
            Toast.makeText(this, "pic " + "null", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The method to rotate image
     *
     * @param bitmap   : Bitmap object
     * @param filePath : image file path
     * @return the rotated bitmap object
     */
    private Bitmap rotateImage(Bitmap
                                       bitmap, String filePath) {

        ExifInterface ei = null;

        try {
            ei = new ExifInterface(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reads the EXIF orientation, using UNDEFINED when the tag is absent.
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

        Matrix matrix = new Matrix();
        switch (orientation) {
            // Rotations of 90 and 180 are applied as tagged.
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            // All other orientations land here; a landscape bitmap is turned 90 degrees to
            // portrait. For example, 1000x750 becomes 750x1000.
            default:
                if (bitmap.getWidth() > bitmap.getHeight()) {
                    matrix.setRotate(90);
                }
                break;
        }
        // Applies the matrix with filtering to a new bitmap covering the whole source.
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        return rotatedBitmap;
    }

    /**
     * Sums each competitor's drawn area across all tabs by matching names against the competitors
     * list, then turns each sum into a percentage of the total yellow area.
     */
    private ArrayList<CompetitorResult> calculateCometitorArea() {
        ArrayList<CompetitorResult> competitorResult = new ArrayList<>();
        float totalArea = 0;
        for (int i = 0; i < drawLineArrayList.size(); i++) {
            ArrayList<LfsCompetitor> dataFromLFComp = drawLineArrayList.get(i).getLfsCompetitorArrayList();
            for (int j = 0; j < dataFromLFComp.size(); j++) {
                for (int k = 0; k < competitors.size(); k++) {
                    if (competitors.get(k).equals(dataFromLFComp.get(j).getCompetitor())) {
                        if (competitorResult.size() == 0) {
                            // clickablePath turns the competitor's path into a Region, and
                            // calculateArea measures that region.
                            Region area = drawLineArrayList.get(i).clickablePath(dataFromLFComp.get(j).getmPath());
                            float currentAreaLocal = drawLineArrayList.get(i).calculateArea(area);
                            CompetitorResult competitorResultTemp = new CompetitorResult();
                            competitorResultTemp.key = competitors.get(k);
                            competitorResultTemp.value = currentAreaLocal;
                            competitorResult.add(competitorResultTemp);
                        } else {

                            boolean found = false;
                            int indexFound = -1;
                            // Looks for an existing entry with the same competitor name, so areas
                            // from several tabs or shapes add up into one entry.
                            for (int o = 0; o < competitorResult.size(); o++) {
                                if (competitorResult.get(o).key.equals(competitors.get(k))) {
                                    indexFound = o;
                                    found = true;
                                }
                            }
                            if (found) {
                                float currentCompetitorArea = competitorResult.get(indexFound).value;
                                Region area = drawLineArrayList.get(i).clickablePath(dataFromLFComp.get(j).getmPath());
                                float currentAreaLocal = drawLineArrayList.get(i).calculateArea(area);
                                // Adds this shape's area to the competitor's running total.
                                competitorResult.get(indexFound).value = currentCompetitorArea + currentAreaLocal;
                            } else {
                                Region area = drawLineArrayList.get(i).clickablePath(dataFromLFComp.get(j).getmPath());
                                float currentAreaLocal = drawLineArrayList.get(i).calculateArea(area);
                                CompetitorResult competitorResultTemp = new CompetitorResult();
                                competitorResultTemp.key = competitors.get(k);
                                competitorResultTemp.value = currentAreaLocal;
                                competitorResult.add(competitorResultTemp);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Total category (yellow) area across all tabs
         */
        for (int i = 0; i < drawLineArrayList.size(); i++) {
            // The denominator is the sum of every tab's yellow area.
            totalArea = totalArea + drawLineArrayList.get(i).getYellowArea();
        }

        ArrayList<CompetitorResult> competitorResultNew = new ArrayList<>();
        for (int i = 0; i < competitorResult.size(); i++) {
            CompetitorResult ob = new CompetitorResult();
            ob.key = competitorResult.get(i).key;
            // Percentage of category area. For example, 2000 competitor units over 8000 yellow
            // units gives 25.
            float value = (competitorResult.get(i).value / totalArea) * 100;
            Log.d("MultiLfsComp", "calculateCometitorArea: " + String.valueOf(value));
            // Formatting with Locale.US rounds to two decimals with a dot separator, then the
            // string is parsed back to a float; 12.345 becomes 12.35.
            String valueInString = String.format(Locale.US,"%.2f", value);
            if (valueInString.contains(",")) {
                ob.value = Float.parseFloat(valueInString.replace(",","."));
            } else {
                ob.value = Float.parseFloat(valueInString);
            }
            competitorResultNew.add(ob);
        }
        Log.d("TAG", "calculateCometitorArea: ");
        return competitorResultNew;
    }

    /**
     * The class to save the data asynchronously
     */
    class SaveLFSAsync extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {

            // Deletes each previously saved row and its two image files first, so a save replaces
            // the old data instead of adding to it.
            for (int i = 0; i < lfsModelArrayList.size(); i++) {
                lfsDb.deleteRow(lfsModelArrayList.get(i).getLfs_id());
                File fdelete = new File(lfsModelArrayList.get(i).getImage());
                if (fdelete.exists()) {
                    boolean deleted = fdelete.delete();
                    Log.d("Activity", "doInBackground: " + deleted);
                }

                File fdelete1 = new File(lfsModelArrayList.get(i).getLfsSelectionImagePath());
                if (fdelete1.exists()) {
                    boolean deleted = fdelete1.delete();
                    Log.d("Activity", "doInBackground: " + deleted);
                }
            }
            // Cleared so the deleted rows are not referenced again.
            lfsModelArrayList.clear();

            for (int i = 0; i < drawLineArrayList.size(); i++) {
                // Only tabs whose first shape is done are saved; others are dropped.
                if (drawLineArrayList.get(i).isFirstShapeDone()) {
                    LFSModel lfsModel = new LFSModel();
                    lfsModel.setCompetitorSelection(Utils.getCompetitorSelectionsString(drawLineArrayList.get(i).getLfsCompetitorArrayList()));
                    Map<Integer, ArrayList<android.graphics.PointF>> productMap = new HashMap<>();
                    for (int j = 0; j < drawLineArrayList.get(i).getProductSelections().size(); j++) {
                        // Only product selections with more than one point are kept, keyed by
                        // their index.
                        if (drawLineArrayList.get(i).getProductSelections().get(j).size() > 1) {
                            productMap.put(j, drawLineArrayList.get(i).getProductSelections().get(j));
                        }
                    }

                    lfsModel.setProductSelections(Utils.getProductSelectionsString(productMap));
                    lfsModel.setCategoryPoints(Utils.getCategorySelectionString(drawLineArrayList.get(i).getCategoryAreaPointers()));
                    lfsModel.setIsFirstShapeDone(drawLineArrayList.get(i).isFirstShapeDone() ? "1" : "0");
                    // The drawing cache is enabled before the drawing view saves the tab's layout
                    // to an image path.
                    selectionAreaLayoutList.get(i).setDrawingCacheEnabled(true);
                    lfsModel.setLfsSelectionImagePath(drawLineArrayList.get(i).save(selectionAreaLayoutList.get(i)));

                    // A row is inserted only when the tab has a photo slot. The photo is written
                    // to the LFS_IMAGES store and the row is marked not_submitted.
                    if (i < takephotoBitmapList.size()) {
                        lfsModel.setImage(Utils.storeImageInFile(takephotoBitmapList.get(i), MultiLFSCompetitorActivity.this, "LFS_IMAGES"));
                        lfsModel.setTask_id(String.valueOf(taskId));
                        lfsModel.setTask_question_id(String.valueOf(taskQuestionId));
                        lfsModel.setSubmission_status("not_submitted");
                        lfsDb.insert_lfs_data(lfsModel);
                    }
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // Dismissed before the result is computed, if it is still showing.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            if (mActivity != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Shelf share is total blue area over total yellow area across tabs. For
                        // example, 2000 over 8000 gives 25.
                        float overAllShare = 0, overAllQualified = 0;
                        for (int i = 0; i < drawLineArrayList.size(); i++) {
                            overAllShare = overAllShare + drawLineArrayList.get(i).getYellowArea();
                            overAllQualified = overAllQualified + drawLineArrayList.get(i).getBlueArea();
                        }
                        float shelfSharePercentage = 0;
                        // With no yellow area the share stays 0 instead of dividing by zero.
                        if (overAllShare != 0) {
                            shelfSharePercentage = (overAllQualified / overAllShare) * 100;
                        }

                        ArrayList<CompetitorResult> competitorResult = calculateCometitorArea();
                        String compResult = Utils.getCompetitorResultString(competitorResult);

                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("TASK_QUESTION_ID", taskQuestionId);
                        // The share is truncated to an int before being sent; 33.9 becomes "33".
                        resultIntent.putExtra("RESULT", String.valueOf((int) shelfSharePercentage));
                        resultIntent.putExtra("COMP_RESULT", compResult);
                        // Returns the question id, the share and the competitor result string,
                        // then closes the screen.
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Shows the add-competitor button and hides the fill button, the same state a successful fill
     * sets.
     */
    public void resetCompetitorButtons() {
        btn_new_tab_competitor.setVisibility(View.VISIBLE);
        btn_new_tab_competitor_fill.setVisibility(View.GONE);
    }

    /**
     * Returns the last spinner choice, which can be the placeholder, because position 0 is
     * recorded too.
     */
    public  String getSelectedCompetitor(){
        return selectedCompetitor;
    }
}
