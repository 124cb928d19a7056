/*
 * Builds one or more tabs, each pairing a camera photo with a DrawMultiLine overlay on which
 * yellow and blue shapes are filled, then saves them as LFS rows and returns a blue-to-yellow area
 * percentage. On creation the intent extras pick the task and question, and the saved rows for
 * them are loaded from LFSDb and rebuilt as tabs; if there are none, one empty tab is made.
 * Per-tab state lives in lists kept in step by index, and selectedSelection names the shown tab
 * that the camera, fill and clear buttons act on. A photo goes through the camera intent to
 * onActivityResult, and fileDecode scales, rotates and shows it. Done runs SaveLFSAsync, which
 * rewrites the stored rows and finishes with the percentage.
 */
package com.ixnorex.georep.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixnorex.georep.DataObject.LFSModel;
import com.ixnorex.georep.R;
import com.ixnorex.georep.components.DrawMultiLine;
import com.ixnorex.georep.components.Utils;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.model.LFSDb;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

public class MultiLinearForwardShareActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Drawing containers, one per tab, in tab order; entry i is shown only while tab i is
     * selected.
     */
    ArrayList<RelativeLayout> selectionAreaLayoutList = new ArrayList<>();
    ArrayList<ImageView> selectionImagesList = new ArrayList<>();
    /**
     * Overlay per tab, at the same index as its container and tab button; all fills, areas and
     * saved selections are read from here.
     */
    ArrayList<DrawMultiLine> drawLineArrayList = new ArrayList<>();
    /**
     * Whether tab i has a photo shown; setButtonsState uses it to choose between the camera button
     * and the fill buttons.
     */
    ArrayList<Boolean> tabPictureTaken = new ArrayList<>();
    ArrayList<Button> tabsList = new ArrayList<>();
    Activity mActivity;
    LinearLayout ll_id_selection_area, ll_id_tab_list;
    Button btn_take_photo, btn_choose_yellow, btn_choose_blue, btn_clear_drawing, btn_done, btn_new_tab_selection;
    TextView close;
    HorizontalScrollView hs_id_view;
    /**
     * Stays -1 until the first tab is created; afterwards it is always a valid index into the tab
     * lists.
     */
    int selectedSelection = -1;
    /**
     * cameraImageUri is the MediaStore entry handed to the camera; cameraImageUri1 is set from it
     * only when the capture returns RESULT_OK for request 1.
     */
    Uri cameraImageUri,cameraImageUri1;
    Bitmap takephotoBitmap;
    /**
     * Indexed like the tabs. A slot may hold null until a capture is decoded, and it can be
     * shorter than the tab lists when newer tabs have no capture yet.
     */
    ArrayList<Bitmap> takephotoBitmapList = new ArrayList<>();
    Typeface headerTypeface;
    LFSDb lfsDb;
    ArrayList<LFSModel>lfsModelArrayList;
    /**
     * Default to 0 when the extras are missing, and are passed as strings to every LFSDb query and
     * insert.
     */
    int taskId,taskQuestionId;
    String fromActivity;
    ProgressDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_linear_forward_share);
        AppController.getInstance().setApplicationActivity(this);
        mActivity = this;
        // Must run before initViews, because initViews queries the database with taskId and
        // taskQuestionId.
        getBundleExtras();
        initViews();
    }

    private void initViews() {
        headerTypeface =Typeface.createFromAsset(getAssets(),   "OpenSans-Bold.ttf");
        lfsDb=new LFSDb(this);
        // The rows come back in the order that loadLFSData turns into tabs, so row i becomes tab
        // i.
        lfsModelArrayList = lfsDb.getAllLFSByTaskIdAndTaskQuestionId(String.valueOf(taskId),String.valueOf(taskQuestionId));
        dialog = new ProgressDialog(this);
        btn_take_photo = (Button) findViewById(R.id.btn_take_photo);
        btn_choose_yellow = (Button) findViewById(R.id.btn_choose_yellow);
        btn_choose_blue = (Button) findViewById(R.id.btn_choose_blue);
        btn_clear_drawing = (Button) findViewById(R.id.btn_clear_drawing);
        btn_new_tab_selection = (Button) findViewById(R.id.btn_new_tab_selection);
        btn_done = (Button) findViewById(R.id.btn_done);
        hs_id_view = (HorizontalScrollView) findViewById(R.id.hs_id_view);
        close = (TextView) findViewById(R.id.close);
        close.setTypeface(headerTypeface);
        ll_id_selection_area = (LinearLayout) findViewById(R.id.ll_id_selection_area);
        ll_id_tab_list = (LinearLayout) findViewById(R.id.ll_id_tab_list);

        btn_take_photo.setOnClickListener(this);
        btn_choose_yellow.setOnClickListener(this);
        btn_choose_blue.setOnClickListener(this);
        btn_clear_drawing.setOnClickListener(this);
        btn_new_tab_selection.setOnClickListener(this);
        btn_done.setOnClickListener(this);
        close.setOnClickListener(this);

        // Runs last, after every view is found, because createSelectionArea adds to
        // ll_id_tab_list, ll_id_selection_area and hs_id_view.
        loadLFSData();
        btn_clear_drawing.setEnabled(true);
    }
    private void getBundleExtras(){
        Bundle extras=getIntent().getExtras();
        if(extras!=null){
            taskId=extras.getInt("TASK_ID",0);
            taskQuestionId=extras.getInt("TASK_QUESTION_ID",0);
            fromActivity=extras.getString("FROM_ACTIVITY","");
        }

    }

    /**
     * Appends one tab and selects it. The button id is the tab's index taken before the add, so
     * the third tab gets id 2 and the text "Tab 3", which lets the default branch of onClick match
     * a tab by id.
     */
    private void createSelectionArea() {
        Button button = new Button(this);
        button.setText("Tab " + (tabsList.size() + 1));
        button.setTextColor(getResources().getColor(R.color.white));
        button.setBackgroundColor(getResources().getColor(R.color.monsoon));
        button.setOnClickListener(this);
        ll_id_tab_list.addView(button);
        button.setId(tabsList.size());
        tabsList.add(button);

        View layoutSelectionArea = getLayoutInflater().inflate(R.layout.layout_selection_area, ll_id_selection_area, false);
        RelativeLayout rv_id_drawarea = (RelativeLayout) layoutSelectionArea.findViewById(R.id.rv_id_drawarea);
        selectionAreaLayoutList.add(rv_id_drawarea);
        ll_id_selection_area.addView(layoutSelectionArea);

        DrawMultiLine viewFS = new DrawMultiLine(this);
        selectionAreaLayoutList.get(selectionAreaLayoutList.size() - 1).addView(viewFS);
        // The overlay takes no touches until a photo is decoded for this tab in fileDecode, or the
        // tab is restored from a saved row.
        viewFS.setTouchable(false);
        drawLineArrayList.add(viewFS);
        selectedSelection = drawLineArrayList.size() - 1;
        tabPictureTaken.add(false);
        // Shows only the new tab and highlights its button. The camera and fill buttons are reset
        // only in the else branch, so with a single tab they keep whatever state they had.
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

        // Runs 100 ms later so that the new tab button, at the right end of the strip, is scrolled
        // into view.
        hs_id_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                hs_id_view.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100);
    }

    /**
     * Creates one tab per saved row in order, so row index, tab index and bitmap slot index stay
     * equal for every restored tab.
     */
    private void loadLFSData(){
        for(int i=0;i<lfsModelArrayList.size();i++){

            createSelectionArea();

            // Drawing is enabled even when the image read below fails, so the saved shapes can
            // still be edited.
            drawLineArrayList.get(i).setTouchable(true);

            drawLineArrayList.get(i).setCategoryAreaPointers(Utils.getCategoryPointsList(lfsModelArrayList.get(i).getCategoryPoints()));
            try {

                // The row's image field is a file path; the decoded bitmap becomes the tab
                // background.
                Bitmap imageBitmap = Utils.readFile(lfsModelArrayList.get(i).getImage(),this);

                takephotoBitmapList.add(imageBitmap);

                // The picture flag is only set once the image has been read. If reading fails, the
                // tab keeps false, and its bitmap slot holds null so later bitmaps keep their
                // indexes.
                tabPictureTaken.set(tabPictureTaken.size() - 1, true);

                // Points at the tab just restored, so the background is set on the right
                // container.
                selectedSelection = i;

                BitmapDrawable background = new BitmapDrawable(imageBitmap);

                selectionAreaLayoutList.get(selectedSelection).setBackgroundDrawable(background);
            }catch (Exception e){
                e.printStackTrace();
                // A null slot is added only if the failure came before this tab's add, so slot i
                // still lines up with tab i.
                if (takephotoBitmapList.size() == i) {
                    takephotoBitmapList.add(null);
                }
            }



        }
        // At this point every tab came from a row, so index i is valid in both lists.
        for(int i=0;i<drawLineArrayList.size();i++){
            // The stored flag is the string "1" for true; any other value reads as false.
            drawLineArrayList.get(i).setFirstShapeDone(lfsModelArrayList.get(i).getIsFirstShapeDone().equals("1"));
            drawLineArrayList.get(i).setProductSelections(Utils.getProductSelections(lfsModelArrayList.get(i).getProductSelections()));
            drawLineArrayList.get(i).updateView();

        }

        // After a restore this is the last tab, which createSelectionArea left visible, so the
        // buttons follow its photo and yellow state.
        if(selectedSelection!=-1){
           setButtonsState(selectedSelection);
        }
        // With no saved rows, one empty tab is made so the screen always has a tab to work on.
        if(drawLineArrayList.size()==0){
            createSelectionArea();
        }

    }

    /**
     * Picks one of three button states: no photo shows the camera; photo with the yellow shape
     * filled shows blue; photo without yellow shows yellow.
     */
    private void setButtonsState(int selection){
        if(!tabPictureTaken.get(selection)){
            btn_take_photo.setVisibility(View.VISIBLE);
            btn_choose_blue.setVisibility(View.GONE);
            btn_choose_yellow.setVisibility(View.GONE);
        }else{
            if(drawLineArrayList.get(selection).isYellowFilled()){
                btn_take_photo.setVisibility(View.GONE);
                btn_choose_yellow.setVisibility(View.GONE);
                btn_choose_blue.setVisibility(View.VISIBLE);
                btn_choose_blue.setEnabled(true);
            }else{
                btn_take_photo.setVisibility(View.GONE);
                btn_choose_blue.setVisibility(View.GONE);
                btn_choose_yellow.setVisibility(View.VISIBLE);

            }
        }

    }

    @Override
    public void onClick(View view) {
        // Fixed buttons match their resource ids; tab buttons carry their index as id and are
        // handled in the default branch.
        switch (view.getId()) {
            case R.id.btn_new_tab_selection:
                // Checks the last tab, not the selected one: a new tab is refused until the most
                // recent tab has its yellow shape filled.
                if (drawLineArrayList.size() > 0) {
                    if (!drawLineArrayList.get(drawLineArrayList.size() - 1).isYellowFilled()) {
                        Toast.makeText(MultiLinearForwardShareActivity.this, "Please complete current Linear Forward share section", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                createSelectionArea();

                break;

            case R.id.btn_take_photo:

                // Guards the camera launch, which needs a selected tab whose bitmap slot it can
                // prepare.
                if (drawLineArrayList.size() == 0) {
                    Toast.makeText(mActivity, "Please make new selection to continue", Toast.LENGTH_SHORT).show();
                    return;
                }
                //Capturing the photo

                String randomFileName = UUID.randomUUID() + ".jpg";

                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, randomFileName);
                values.put(MediaStore.Images.Media.DESCRIPTION, "Image captured by camera");

                // Creates an empty MediaStore image entry; the camera writes the capture into it,
                // and onActivityResult reads it back through this URI.
                cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // This makes sure the selected tab has a bitmap slot. fileDecode later fills and
                // reads the slot at selectedSelection.
                while (takephotoBitmapList.size() <= selectedSelection) {
                    takephotoBitmapList.add(null);
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                // Request code 1 is the only code that onActivityResult accepts as a capture.
                startActivityForResult(intent, 1);

                break;

            case R.id.btn_choose_yellow:

                // The fill returns true only when the yellow shape was filled; then the screen
                // moves on to blue and a new selection is started.
                if (drawLineArrayList.get(selectedSelection).fillYellowShape()) {
                    btn_choose_yellow.setVisibility(View.GONE);
                    btn_choose_blue.setVisibility(View.VISIBLE);
                    btn_choose_blue.setEnabled(true);
                    drawLineArrayList.get(selectedSelection).createSelection();
                }

                break;

            case R.id.btn_choose_blue:

                // The points list is taken before fillBluePart and its size is checked after it,
                // so a new selection starts only when the current one has three or more points;
                // with two points none is started.
                int selectionId = drawLineArrayList.get(selectedSelection).getSelectionId();
                ArrayList<PointF> pointsList = (ArrayList) drawLineArrayList.get(selectedSelection).getProductSelections().get(selectionId);
                drawLineArrayList.get(selectedSelection).fillBluePart();
                if (pointsList.size() > 2) {
                    drawLineArrayList.get(selectedSelection).createSelection();
                }

                break;

            case R.id.btn_clear_drawing:
                // When clearing leaves no category points, the yellow shape has to be drawn again,
                // so the yellow button comes back and blue is hidden.
                drawLineArrayList.get(selectedSelection).clearSelection();
                if (drawLineArrayList.get(selectedSelection).getCategoryAreaPointers().size() == 0) {
                    btn_choose_yellow.setVisibility(View.VISIBLE);
                    btn_choose_blue.setVisibility(View.GONE);
                }
                break;

            case R.id.btn_done:
                // The dialog cannot be dismissed by the user; onPostExecute dismisses it once
                // saving ends.
                dialog.setMessage("Please wait...");
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
                new SaveLFSAsync().execute();
                break;

            case R.id.close:
                // Leaves without saving; the stored rows and files are left as they were.
                setResult(RESULT_CANCELED);
                finish();
                break;

            default:
                // Shows the clicked tab, hides all others, and sets the buttons from the clicked
                // tab's photo and yellow state.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared on every result, so a cancelled or failed capture leaves it null and nothing is
        // decoded.
        cameraImageUri1 = null;
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {


                try {
                    // The saved insertion URI is used because the camera wrote into it through
                    // EXTRA_OUTPUT.
                    cameraImageUri1 = cameraImageUri;
                } catch (Exception IMG) {
                    Toast.makeText(getApplicationContext(), "Not getting image from path", Toast.LENGTH_LONG).show();
                }

            }

        }

        if (cameraImageUri1 != null) {

            try {

                String filePath = cameraImageUri1.getPath();
                // The MediaStore file path is tried first; the URI's own path is the fallback.
                String real_path = getPath(cameraImageUri1);
                // If real path can be retrieved use this path, otherwise use the picture path
                String src = null;
                if (real_path != null) {
                    src = real_path;
                } else if (filePath != null) {
                    src = filePath;
                } else {
                    Toast.makeText(getApplicationContext(),
                            "Unknown path",
                            Toast.LENGTH_LONG).show();
                }
                if (src != null) {
                    fileDecode(src);
                } else {
                    // With no usable path, the selected tab's bitmap slot is cleared.
                    takephotoBitmapList.set(selectedSelection, null);
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Internal error", Toast.LENGTH_LONG).show();
                Log.e("Multi", e.getMessage(),e);
            }

        }
    }

    /**
     * Reads the DATA column of the first row for the URI, which holds the stored file path;
     * returns null when the query gives no cursor.
     */
    public String getPath(Uri uri) {
        // try to retrieve the image file path from the media store
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        }
        return null;
    }

    /**
     * Decodes in two passes: the first reads only the size, the second decodes at a power-of-two
     * sample. For 4000x3000 the loop goes to 2000x1500 with scale 2, then to 1000x750 with scale
     * 4, and stops there because both sides are below 1300.
     */
    public void fileDecode(String pathName) {

        BitmapFactory.Options o = new BitmapFactory.Options();
        // Donot load Image in the memory only decode bounds
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, o);
        // The new size we want to scale to
        final int REQUIRED_SIZE = 1300;
        // Find the correct scale value. It should be the power of 2.
        int scale = 1;
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        while (true) {
            if (width_tmp < REQUIRED_SIZE && height_tmp < REQUIRED_SIZE) {
                break;
            }

            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;

        }
        // decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        Bitmap bitMap = BitmapFactory.decodeFile(pathName, o2);

        // The rotated bitmap, not the decoded one, is stored in the tab's slot and shown.
        Bitmap resized = rotateImage(bitMap, pathName);

        // The previous photo is kept so it can be recycled after the new one replaces it as the
        // background.
        Bitmap oldBitmap = takephotoBitmapList.get(selectedSelection);
        takephotoBitmapList.set(selectedSelection, resized);
        // This checks the slot of the selected tab that was just filled.
        if (takephotoBitmapList.get(selectedSelection) != null) {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;


            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            takephotoBitmapList.get(selectedSelection).compress(Bitmap.CompressFormat.JPEG, 90, stream);

            BitmapDrawable background = new BitmapDrawable(takephotoBitmapList.get(selectedSelection));
            selectionAreaLayoutList.get(selectedSelection).setBackgroundDrawable(background);
            // The replaced photo is recycled only once it is no longer the background.
            if (oldBitmap != null && oldBitmap != resized) {
                oldBitmap.recycle();
            }

            // Enables drawing, moves the buttons to the yellow step and marks the tab as having a
            // photo, which is the state setButtonsState expects for it.
            drawLineArrayList.get(selectedSelection).setTouchable(true);
            btn_clear_drawing.setEnabled(true);
            btn_take_photo.setVisibility(View.GONE);
            btn_choose_yellow.setVisibility(View.VISIBLE);
            btn_choose_yellow.setEnabled(true);
            tabPictureTaken.set(selectedSelection, true);
        } else {
            Toast.makeText(this, "pic " + "null", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * EXIF 90 and 180 are applied as stored. Any other value, including 270 and undefined, turns a
     * landscape bitmap by 90 degrees, so a 1000x750 capture becomes 750x1000, while a portrait one
     * is left as is.
     */
    private Bitmap rotateImage(Bitmap bitMap, String pathName) {

        ExifInterface ei = null;
        try {
            ei = new ExifInterface(pathName);

        } catch (IOException e) {
            e.printStackTrace();
        }

        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

        Bitmap rotatedBitmap = null;
        Matrix matrix = new Matrix();
        switch (orientation) {

            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;

            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;

            default:
                if (bitMap.getWidth() > bitMap.getHeight()) {
                    matrix.setRotate(90);
                }
        }
        // Builds a new bitmap through the matrix with filtering; with an identity matrix the
        // result has the same size.
        rotatedBitmap = Bitmap.createBitmap(bitMap, 0, 0, bitMap.getWidth(), bitMap.getHeight(), matrix, true);

        return rotatedBitmap;

    }

    /**
     * Saves by replacing: every loaded row and its two files are deleted first, then rows are
     * written again from the current tabs.
     */
    class SaveLFSAsync extends AsyncTask<Void,Void,Boolean> {


        @Override
        protected Boolean doInBackground(Void... voids) {

                for(int i=0;i<lfsModelArrayList.size();i++){
                    // Deletes the row, then the photo file and the selection image file named by
                    // it, logging whether each file was removed.
                    lfsDb.deleteRow(lfsModelArrayList.get(i).getLfs_id());
                    File filepath= new File(lfsModelArrayList.get(i).getImage());
                    if(filepath.exists()){
                        Log.d("Activity", "doInBackground: "+filepath.delete());
                    }
                    filepath= new File(lfsModelArrayList.get(i).getLfsSelectionImagePath());
                    if(filepath.exists()){
                        Log.d("Activity", "doInBackground: "+filepath.delete());
                    }

                }
                // Cleared so the list no longer refers to the deleted rows.
                lfsModelArrayList.clear();

            for(int i=0;i<drawLineArrayList.size();i++){

                // Tabs whose first shape is not done are not saved, so their drawing is lost after
                // the old rows are deleted.
                if(drawLineArrayList.get(i).isFirstShapeDone()){
                    LFSModel lfsModel=new LFSModel();
                    lfsModel.setProductSelections(Utils.getProductSelectionsString(drawLineArrayList.get(i).getProductSelections()));
                    lfsModel.setCategoryPoints(Utils.getCategorySelectionString(drawLineArrayList.get(i).getCategoryAreaPointers()));
                    lfsModel.setIsFirstShapeDone(drawLineArrayList.get(i).isFirstShapeDone() ? "1" : "0");
                    // Turned on before the overlay saves the container, whose image path goes into
                    // the row.
                    selectionAreaLayoutList.get(i).setDrawingCacheEnabled(true);
                    String imagePath=drawLineArrayList.get(i).save(selectionAreaLayoutList.get(i));
                    lfsModel.setLfsSelectionImagePath(imagePath);
                    // A row is inserted only when the tab has a bitmap slot; the slot may hold
                    // null if no photo was decoded.
                    if(i< takephotoBitmapList.size()) {
                        lfsModel.setImage(Utils.storeImageInFile(takephotoBitmapList.get(i),MultiLinearForwardShareActivity.this,"LFS_IMAGES"));
                        lfsModel.setTask_id(String.valueOf(taskId));
                        lfsModel.setTask_question_id(String.valueOf(taskQuestionId));
                        lfsDb.insert_lfs_data(lfsModel);
                    }
                }

            }


            // Always true; onPostExecute does not read the value.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            if(mActivity!=null){
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Sums the yellow and blue areas over every tab, saved or not; the
                        // percentage is blue over yellow, so yellow 200 and blue 50 give 25.
                        float yellow = 0, blue = 0, totalAll = 0;
                        for (int i = 0; i < drawLineArrayList.size(); i++) {
                            yellow = yellow + drawLineArrayList.get(i).getYellowArea();
                            blue = blue + drawLineArrayList.get(i).getBlueArea();
                        }
                        totalAll = yellow;
                        float finalAreaPrecentage = 0f;
                        // When no yellow area exists the result stays 0, so there is no division
                        // by zero.
                        if (totalAll != 0)
                            finalAreaPrecentage = (blue / totalAll) * 100;

                        Intent data = new Intent();
                        data.putExtra("TASK_QUESTION_ID", taskQuestionId);
                        // The percentage is cut to an int and sent as a string, so 33.9 becomes
                        // "33", along with the question id the caller sent.
                        data.putExtra("RESULT", String.valueOf((int)finalAreaPrecentage));
                        setResult(RESULT_OK, data);
                        finish();
                    }
                });
            }


        }
    }

}
