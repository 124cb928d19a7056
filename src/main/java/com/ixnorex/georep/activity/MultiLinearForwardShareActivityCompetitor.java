/*
 * Runs a multi-tab photo markup screen. Each tab pairs a camera photo, used as a background, with
 * a DrawLineLFSComp overlay on which the user fills a yellow category area, then blue product
 * parts and named competitor areas. At start, rows from LFSDbForCompetitor rebuild the tabs in
 * stored order. Done deletes every loaded row and its image file, then inserts one row per tab
 * whose first shape is done. Per-tab state is kept in parallel lists indexed by tab position, with
 * selectedSelection naming the current tab. A tab must have a photo before yellow can be filled,
 * and yellow before blue or competitor steps.
 */
package com.ixnorex.georep.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixnorex.georep.DataObject.LFSModel;
import com.ixnorex.georep.DataObject.lfs.LfsCompetitor;
import com.ixnorex.georep.R;
import com.ixnorex.georep.components.DrawLineLFSComp;
import com.ixnorex.georep.components.Utils;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.model.LFSDbForCompetitor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

public class MultiLinearForwardShareActivityCompetitor extends AppCompatActivity implements View.OnClickListener{
   // UI Elements
    Button btn_take_photo,btn_choose_yellow,btn_choose_blue,btn_clear_drawing,btn_new_tab_selection,btn_done,btn_new_tab_competitor,btn_new_tab_competitor_fill;
    /**
     * ll_id_selection_area receives one inflated drawing area per tab, and ll_id_tab_list receives
     * the matching tab buttons, in the same order.
     */
    LinearLayout ll_id_selection_area,ll_id_tab_list;
    LFSDbForCompetitor lfsDb;
    Activity mActivity;
    /**
     * Rows read once in initViews; after loadLFSData, row i backs tab i, and SaveLFSAsync uses the
     * list to find what to delete before clearing it.
     */
    ArrayList<LFSModel> lfsModelArrayList;
    /**
     * Shown modal while SaveLFSAsync runs and dismissed in its onPostExecute.
     */
    ProgressDialog dialog;
    // Variables
    ArrayList<RelativeLayout> selectionAreaLayoutList=new ArrayList<>();
    ArrayList<DrawLineLFSComp> drawLineArrayList=new ArrayList<>();
    ArrayList<Boolean> tabPictureTaken=new ArrayList<>();
    ArrayList<Button> tabsList=new ArrayList<>();
    /**
     * Index of the current tab, or -1 before any tab exists; handlers that index the lists by it
     * need a tab to be present.
     */
    int selectedSelection=-1;
    /**
     * Grown separately from the tab lists: loadLFSData adds one slot per stored row and the photo
     * button adds one per capture, so its length can differ from the tab count.
     */
    ArrayList<Bitmap> takephotoBitmapList=new ArrayList<>();
    /**
     * Last name picked in the competitor spinner.
     */
    String selectedCompetitor="";
    /**
     * cameraImageUri is the MediaStore entry handed to the camera; cameraImageUri1 is copied from
     * it only on a successful capture result.
     */
    Uri cameraImageUri1,cameraImageUri;
    /**
     * Names offered in the competitor spinner and matched against each LfsCompetitor's name when
     * summing competitor areas.
     */
    String competitors[] = { "c1", "c2", "c3" };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_linear_forward_share_for_comp);
        // Registers this activity as the current one with the application-level controller.
        AppController.getInstance().setApplicationActivity(this);
        mActivity=this;
        initViews();
    }

    /**
     * Creates the database helper and reads all rows first, then binds views and listeners;
     * loadLFSData comes last because it adds tabs into the layouts found here.
     */
    private void initViews() {
        lfsDb = new LFSDbForCompetitor(this);
        lfsModelArrayList=lfsDb.getAllLFSData();
        dialog = new ProgressDialog(this);
        btn_take_photo=findViewById(R.id.btn_take_photo);
        btn_choose_yellow=findViewById(R.id.btn_choose_yellow);
        btn_choose_blue=findViewById(R.id.btn_choose_blue);
        btn_clear_drawing=findViewById(R.id.btn_clear_drawing);
        btn_new_tab_selection=findViewById(R.id.btn_new_tab_selection);
        btn_done=findViewById(R.id.btn_done);
        btn_new_tab_competitor=findViewById(R.id.btn_new_tab_competitor);
        // Stays disabled until a yellow fill exists, either restored through setButtonsState or
        // made by the yellow button.
        btn_new_tab_competitor.setEnabled(false);
        btn_new_tab_competitor_fill=findViewById(R.id.btn_new_tab_competitor_fill);
        // Hidden until a competitor is confirmed in the dialog, which swaps it in for
        // btn_new_tab_competitor.
        btn_new_tab_competitor_fill.setVisibility(View.GONE);

        ll_id_selection_area=findViewById(R.id.ll_id_selection_area);
        ll_id_tab_list=findViewById(R.id.ll_id_tab_list);

        btn_take_photo.setOnClickListener(this);
        btn_choose_yellow.setOnClickListener(this);
        btn_choose_blue.setOnClickListener(this);
        btn_clear_drawing.setOnClickListener(this);
        btn_new_tab_selection.setOnClickListener(this);
        btn_done.setOnClickListener(this);
        btn_new_tab_competitor.setOnClickListener(this);
        btn_new_tab_competitor_fill.setOnClickListener(this);

        loadLFSData();



        btn_clear_drawing.setEnabled(true);
    }

    /**
     * Appends one tab: a button labelled by its 1-based position, an inflated area holding a new
     * DrawLineLFSComp, and a false photo flag. The new tab then becomes current. With two tabs
     * already present, the new button reads "Tab 3" and gets id 2.
     */
    private void createSelectionArea() {
        Button btnTag = new Button(this);
        btnTag.setText("Tab "+(tabsList.size()+1));
        btnTag.setTextColor(getResources().getColor(R.color.white));
        btnTag.setBackgroundColor(getResources().getColor(R.color.monsoon));
        btnTag.setOnClickListener(this);
        ll_id_tab_list.addView(btnTag);
        // The button id is its list index, which the default branch of onClick compares against to
        // find the tapped tab.
        btnTag.setId(tabsList.size());
        tabsList.add(btnTag);
        // List initialization for each selected area
        View view= getLayoutInflater().inflate(R.layout.layout_selection_area, ll_id_selection_area,false);
        RelativeLayout rl_id_drawarea=view.findViewById(R.id.rv_id_drawarea);
        selectionAreaLayoutList.add(rl_id_drawarea);
        ll_id_selection_area.addView(view);
        DrawLineLFSComp drawLine=new DrawLineLFSComp(this);
        selectionAreaLayoutList.get(selectionAreaLayoutList.size()-1).addView(drawLine);
        // Drawing stays off until a photo is set behind the overlay.
        drawLine.setTouchable(false);
        drawLineArrayList.add(drawLine);
        selectedSelection=drawLineArrayList.size()-1;

        tabPictureTaken.add(false);

        // Shows only the current tab's area and highlights its button. The photo buttons reset to
        // the take-photo step only inside the else branch, so with a single tab they keep their
        // previous state.
        for (int i=0;i<selectionAreaLayoutList.size();i++)
        {
            if(selectedSelection==i)
            {
                selectionAreaLayoutList.get(i).setVisibility(View.VISIBLE);
                tabsList.get(i).setBackgroundColor(getResources().getColor(R.color.textcolor));

            }
            else {
                selectionAreaLayoutList.get(i).setVisibility(View.GONE);
                btn_take_photo.setVisibility(View.VISIBLE);
                btn_choose_yellow.setVisibility(View.GONE);
                btn_choose_blue.setVisibility(View.GONE);
                tabsList.get(i).setBackgroundColor(getResources().getColor(R.color.monsoon));
            }
        }

    }

    /**
     * Restores saved tabs in stored order, so tab i matches row i of lfsModelArrayList. A row
     * whose image fails to load gets no bitmap and keeps tabPictureTaken false. Its slot in
     * takephotoBitmapList stays null.
     */
    private void loadLFSData() {
        // First pass creates one tab per stored row and restores its category points and photo;
        // the remaining per-tab data waits for the second pass.
        for (int i=0;i<lfsModelArrayList.size();i++)
        {
            createSelectionArea();
            // Drawing is enabled even if the image below fails to load.
            drawLineArrayList.get(i).setTouchable(true);
            drawLineArrayList.get(i).setCategoryAreaPointers(Utils.getCategoryPointsList(lfsModelArrayList.get(i).getCategoryPoints()));
            // Reserves slot i so that set(i) below has an index to replace.
            takephotoBitmapList.add(null);
            try {
                Bitmap bmp= Utils.readFile(lfsModelArrayList.get(i).getImage(),this);
                takephotoBitmapList.set(i,bmp);
                // The last flag belongs to tab i because createSelectionArea has just appended it.
                tabPictureTaken.set(tabPictureTaken.size()-1,true);
                selectedSelection=i;
                BitmapDrawable d=new BitmapDrawable(bmp);
                selectionAreaLayoutList.get(selectedSelection).setBackgroundDrawable(d);


            }catch (Exception e){
                e.printStackTrace();
            }


        }

        // Second pass runs once every tab exists. It restores the first-shape flag ("1" means
        // done), product selections and competitor list, then redraws each overlay.
        for (int i=0;i<drawLineArrayList.size();i++)
        {

            drawLineArrayList.get(i).setFirstShapeDone(lfsModelArrayList.get(i).getIsFirstShapeDone().equals("1"));
            drawLineArrayList.get(i).setProductSelections(Utils.getProductSelections(lfsModelArrayList.get(i).getProductSelections()));

            ArrayList<LfsCompetitor> lfsCompetitorArrayList = Utils.getCompetitorSelection(lfsModelArrayList.get(i).getCompetitorSelection());
            drawLineArrayList.get(i).setLfsCompetitorArrayList(lfsCompetitorArrayList);
            drawLineArrayList.get(i).updateView();
        }
        // Skipped when no rows were stored, which leaves selectedSelection at -1.
        if(selectedSelection!=-1)
            setButtonsState(selectedSelection);
        // Competitor totals are computed once, after all tabs are rebuilt.
        calculateCometitorArea();
    }

    /**
     * Chooses one of three button states for a tab. With no photo, only take-photo shows. With a
     * photo but no yellow fill, only yellow shows. With yellow filled, blue shows and the
     * competitor button is enabled.
     */
    private void setButtonsState(int selectedSelection) {

        if(!tabPictureTaken.get(selectedSelection))
        {
            btn_take_photo.setVisibility(View.VISIBLE);
            btn_choose_blue.setVisibility(View.GONE);
            btn_choose_yellow.setVisibility(View.GONE);
        }
        else {
            if(drawLineArrayList.get(selectedSelection).isYellowFilled())
            {
                btn_take_photo.setVisibility(View.GONE);
                btn_choose_yellow.setVisibility(View.GONE);
                btn_choose_blue.setVisibility(View.VISIBLE);
                btn_choose_blue.setEnabled(true);
                btn_new_tab_competitor.setEnabled(true);
            }
            else {
                btn_take_photo.setVisibility(View.GONE);
                btn_choose_blue.setVisibility(View.GONE);
                btn_choose_yellow.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId())
        {

            // Needs a current tab. It creates a MediaStore entry under a random name and passes
            // its URI as EXTRA_OUTPUT so the camera writes there; request code 1 is what
            // onActivityResult checks.
            case R.id.btn_take_photo:

                if(selectedSelection==-1)
                    break;
                String fileName = UUID.randomUUID()+".jpg";
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, fileName);
                values.put(MediaStore.Images.Media.DESCRIPTION, "Image captured by camera");
                cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // Adds a slot at the end of the bitmap list for the coming capture.
                takephotoBitmapList.add(null);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_choose_yellow:

                // fillYellowShape reports whether the yellow shape was filled. Only on success
                // does the tab move to the blue step, enable competitors and start a new
                // selection.
                boolean success=drawLineArrayList.get(selectedSelection).fillYellowShape();
                if(success)
                {

                    btn_choose_yellow.setVisibility(View.GONE);
                    btn_choose_blue.setVisibility(View.VISIBLE);
                    btn_choose_blue.setEnabled(true);
                    btn_new_tab_competitor.setEnabled(true);
                    drawLineArrayList.get(selectedSelection).createSelection();
                }
                break;
            case R.id.btn_choose_blue:

                // The current product selection's points are read before filling, and a new
                // selection starts only if they number more than two. For example, three points
                // start one and two points do not.
                int shapeId=drawLineArrayList.get(selectedSelection).getSelectionId();
                ArrayList<PointF> arr=drawLineArrayList.get(selectedSelection).getProductSelections().get(shapeId);
                drawLineArrayList.get(selectedSelection).fillBluePart();
                if(arr.size()>2){
                    drawLineArrayList.get(selectedSelection).createSelection();
                }


                break;
            // Without a tab there is nothing to clear. After clearing, an empty category point
            // list sends the tab back to the yellow step.
            case R.id.btn_clear_drawing:
                if(selectedSelection==-1)
                    break;
                drawLineArrayList.get(selectedSelection).clearSelection();

                if(drawLineArrayList.get(selectedSelection).getCategoryAreaPointers().size()==0)
                {

                    btn_choose_yellow.setVisibility(View.VISIBLE);
                    btn_choose_blue.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_new_tab_selection:
                // A new tab is allowed when none exist, or when the current tab already has a
                // photo; otherwise the user is told to finish the current one.
                if(tabPictureTaken.size() > 0   ) {
                    if (tabPictureTaken.get(selectedSelection) == false){
                        Toast.makeText(this, "Please complete current Linear Forward share section", Toast.LENGTH_SHORT).show();
                    }
                    else{
                        createSelectionArea();
                    }
                }else {
                    createSelectionArea();
                }


                break;
            // Ends competitor drawing: swaps the buttons back, clears the competitor-selected
            // flag, and fills the competitor shape with arguments -1 and true.
            case R.id.btn_new_tab_competitor_fill:
                btn_new_tab_competitor.setVisibility(View.VISIBLE);
                btn_new_tab_competitor_fill.setVisibility(View.GONE);
                drawLineArrayList.get(selectedSelection).setCompetitorSelected(false);
                drawLineArrayList.get(selectedSelection).fillCompetitorShape(-1,true);
                break;
            // Shows a non-cancellable wait dialog before the background save starts; onPostExecute
            // dismisses it.
            case R.id.btn_done:
                dialog.setMessage("Please wait...");
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
                new SaveLFSAsync().execute();
                break;

            case R.id.btn_new_tab_competitor:
                showCompetitorListDialog();

                break;

            // Any other view is a tab button. A matching id makes that tab current and refreshes
            // its buttons, while every other tab's area is hidden and its button dimmed.
            default:
                for (int i=0;i<tabsList.size();i++)
                {
                    if(v.getId()==tabsList.get(i).getId())
                    {
                        selectionAreaLayoutList.get(i).setVisibility(View.VISIBLE);
                        tabsList.get(i).setBackgroundColor(getResources().getColor(R.color.textcolor));
                        selectedSelection=i;
                        setButtonsState(selectedSelection);
                    }
                    else
                    {
                        selectionAreaLayoutList.get(i).setVisibility(View.GONE);
                        tabsList.get(i).setBackgroundColor(getResources().getColor(R.color.monsoon));
                    }
                }
                break;
        }
    }

    /**
     * cameraImageUri1 is cleared on every result, so a cancelled or failed capture leaves it null
     * and nothing is decoded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        cameraImageUri1 = null;
        if( resultCode == Activity.RESULT_OK )
        {
            // photo is clicked via camera
            if( requestCode == 1)
            {
                try
                {
                    cameraImageUri1 = cameraImageUri;
                }
                catch (Exception e)
                {
                    Toast.makeText( getApplicationContext(), "Not getting image from path", Toast.LENGTH_LONG ).show();
                }
            }
        }
        if( cameraImageUri1 != null )
        {
            try
            {
                // Prefers the file path from the MediaStore DATA column and falls back to the
                // URI's own path when that lookup gives null.
                String pictureFilePath = cameraImageUri1.getPath();
                String p = getPath(cameraImageUri1);
                if( p != null )
                {
                    pictureFilePath = p;
                }
                else if ( pictureFilePath == null )
                {
                    Toast.makeText( getApplicationContext(), "Unknown path", Toast.LENGTH_LONG ).show();
                    pictureFilePath = null;
                }
                if( pictureFilePath != null )
                {
                    fileDecode(pictureFilePath);
                }
                else
                {
                    // When no path can be found, the current tab's slot is cleared.
                    takephotoBitmapList.set(selectedSelection,null);
                }
            }
            catch ( Exception e )
            {
                Toast.makeText( getApplicationContext(), "Internal error", Toast.LENGTH_LONG ).show();
                Log.e(  "Multi", e.getMessage(), e );
            }
        }
    }

    /**
     * Looks up the DATA column for the URI and returns the first row's value, or null when the
     * query yields no cursor.
     */
    public String getPath(Uri uri)
    {
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery( uri, projection, null, null, null);
        if( cursor != null )
        {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        }
        else
            return null;
    }
    /**
     * Decodes the photo at a reduced size and installs it as the current tab's background. The
     * sample size doubles until both halved dimensions fall under 1300. For 4000x3000 this goes
     * 2000x1500 (size 2), then 1000x750 (size 4), so inSampleSize is 4.
     */
    public void fileDecode(String pictureFilePath)
    {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // This pass reads only the image dimensions into o, without allocating pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile( pictureFilePath, o );

        int size = 1;
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        while( true )
        {
            if( width_tmp < 1300 && height_tmp < 1300)
                break;
            width_tmp/= 2;
            height_tmp/= 2;
            size*= 2;
        }
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = size;
        Bitmap pic = BitmapFactory.decodeFile( pictureFilePath, o2 );

        // rotate bitmap according to its EXIF orientation
        pic = rotateImage(pic, pictureFilePath);



        // The previous bitmap is kept so it can be recycled after the new one has replaced it as
        // the background.
        Bitmap oldPic=takephotoBitmapList.get(selectedSelection);
        takephotoBitmapList.set(selectedSelection,pic);
        // This checks the current tab's slot. The UI moves on to the yellow step only when that
        // slot is non-null.
        if(takephotoBitmapList.get(selectedSelection) != null)
        {
            BitmapFactory.Options bmpo = new BitmapFactory.Options();
            bmpo.inSampleSize = 2;

            ByteArrayOutputStream	stream	= new	ByteArrayOutputStream();
            takephotoBitmapList.get(selectedSelection).compress(Bitmap.CompressFormat.JPEG, 90, stream);
            // The decoded photo becomes the background of the current tab's drawing area.
            BitmapDrawable d=new BitmapDrawable(takephotoBitmapList.get(selectedSelection));
            selectionAreaLayoutList.get(selectedSelection).setBackgroundDrawable(d);
            // The replaced photo is recycled only once it is no longer the background.
            if(oldPic!=null && oldPic!=pic)
                oldPic.recycle();
            // With the photo in place, drawing is enabled, the tab moves to the yellow step and it
            // is marked as photographed, which also unlocks adding a new tab.
            drawLineArrayList.get(selectedSelection).setTouchable(true);
            btn_clear_drawing.setEnabled(true);
            btn_take_photo.setVisibility(View.GONE);
            btn_choose_yellow.setVisibility(View.VISIBLE);
            btn_choose_yellow.setEnabled(true);
            tabPictureTaken.set(selectedSelection,true);
        }
        else{
            Toast.makeText(this, "pic "+takephotoBitmapList.get(selectedSelection), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Rotates the image by comparing the EXIF orientation and the height and width of the image
     *
     * @param source       the bitmap to rotate
     * @param picturePath  path of the image file whose EXIF data gives the orientation
     * @return the rotated bitmap
     */
    private  Bitmap rotateImage(Bitmap source, String picturePath) {
        Matrix matrix = new Matrix();
        ExifInterface ei = null;
        try {
            ei = new ExifInterface(picturePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A missing orientation tag reads as ORIENTATION_UNDEFINED.
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED);

        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            // Every other orientation, including normal and undefined, turns a landscape bitmap by
            // 90 degrees so it comes out portrait. For example, a 1200x900 bitmap with no rotation
            // tag becomes 900x1200.
            default:
                if(source.getWidth() > source.getHeight()) {
                    matrix.setRotate(90);

                }
        }
        // Builds a new bitmap through the matrix with filtering on; an identity matrix keeps the
        // same size and orientation.
        source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);

        return source;
    }

    /**
     * Replaces stored data wholesale on a background thread, reading the activity's lists
     * directly. It then reports the overall blue-to-yellow ratio on completion.
     */
    class SaveLFSAsync extends AsyncTask<Void, Void, Boolean> {


        @Override
        protected Boolean doInBackground(Void... params) {

            // Deletes each previously loaded row by id along with its image file; the delete
            // result is only logged.
            for(int i=0;i<lfsModelArrayList.size();i++)
            {
                lfsDb.deleteRow(lfsModelArrayList.get(i).getLfs_id());

                File file = new File(lfsModelArrayList.get(i).getImage());
                if(file.exists())
                    Log.d("Activity", "doInBackground: "+file.delete());
            }
            lfsModelArrayList.clear();
            for (int i=0;i<drawLineArrayList.size();i++)
            {

                // A tab whose first shape is not done is left out of storage.
                if(drawLineArrayList.get(i).isFirstShapeDone())
                {
                    LFSModel lfsModel =new LFSModel();
                    ArrayList<LfsCompetitor> lfsCompetitorArrayList = drawLineArrayList.get(i).getLfsCompetitorArrayList();
                    // Serialises the tab's competitor list to the string form that
                    // Utils.getCompetitorSelection reads back in loadLFSData.
                    String competitorSelection= Utils.getCompetitorSelectionsString(lfsCompetitorArrayList);

                    Utils.getCompetitorSelection(competitorSelection);

                    lfsModel.setCompetitorSelection(competitorSelection);
                    lfsModel.setProductSelections(Utils.getProductSelectionsString(drawLineArrayList.get(i).getProductSelections()));
                    lfsModel.setCategoryPoints(Utils.getCategorySelectionString(drawLineArrayList.get(i).getCategoryAreaPointers()));
                    lfsModel.setIsFirstShapeDone(drawLineArrayList.get(i).isFirstShapeDone()?"1":"0");

                    // A tab is saved only if the bitmap list has a slot at its index, since that
                    // list can be shorter than the tab list.
                    if(i<takephotoBitmapList.size())
                    {
                        // Writes the tab's bitmap under "LFS_IMAGES" and stores the returned path;
                        // both task ids are fixed at "1".
                        String LFS_IMAGES = Utils.storeImageInFile(takephotoBitmapList.get(i),MultiLinearForwardShareActivityCompetitor.this, "LFS_IMAGES");
                        lfsModel.setImage(LFS_IMAGES);
                        lfsModel.setTask_id("1");
                        lfsModel.setTask_question_id("1");
                        lfsDb.insert_lfs_data(lfsModel);
                    }


                }
            }


            return true;
        }

        /**
         * Dismisses the wait dialog, then shows blue area as a truncated percentage of yellow area
         * summed over all tabs. For example, yellow 2000+3000 and blue 1000+500 give
         * 1500/5000*100, shown as "Completed30".
         */
        @Override
        protected void onPostExecute(Boolean result) {

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (mActivity != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        float total_yellow=0,total_blue=0;
                        for (int i=0;i<drawLineArrayList.size();i++)
                        {
                            total_yellow+=drawLineArrayList.get(i).getYellowArea();
                            total_blue+=drawLineArrayList.get(i).getBlueArea();

                        }

                        Toast.makeText(MultiLinearForwardShareActivityCompetitor.this, "Completed"+String.valueOf((int) (total_blue/total_yellow*100)), Toast.LENGTH_SHORT).show();
                    }
                });

            }
        }

    }

    /**
     * Pairs a competitor name with an area, first as a summed pixel area and then, in the graph
     * list, as a percentage of total yellow area.
     */
    public class CompetitorArea{
        public String key;
        public float value;
    }
    /**
     * For each tab, each LfsCompetitor whose name is in competitors adds the area of every
     * competitor path of that tab to that name's total. For example, a tab with entries c1 and c2
     * and paths of 100 and 50 adds 150 to both c1 and c2.
     */
    private void calculateCometitorArea() {

        ArrayList<CompetitorArea> competitorAreas=new ArrayList<>();
        for (int i=0;i<drawLineArrayList.size();i++) {

            ArrayList<LfsCompetitor> lfsCompetitorArrayList = drawLineArrayList.get(i).getLfsCompetitorArrayList();
            for (int j = 0; j < lfsCompetitorArrayList.size(); j++)
            {

                for (int k=0;k<competitors.length;k++)
                {
                    if (competitors[k].equals(lfsCompetitorArrayList.get(j).getCompetitor()))
                    {

                        // The first match creates an entry; later matches look up the name and
                        // either add to its total or create a new entry.
                        if(competitorAreas.size()==0)
                        {

                            float total=0;
                            for (int l = 0; l < drawLineArrayList.get(i).getCompetitorAreaSelections().size(); l++) {
                                Region clickable;
                                // clickablePath turns the tab's l-th competitor path into a
                                // Region, whose area calculateArea measures.
                                clickable = drawLineArrayList.get(i).clickablePath(drawLineArrayList.get(i).getCompetitorAreaPath().get(l));
                                float pix=drawLineArrayList.get(i).calculateArea(clickable);
                                total=total+pix;
                            }

                            CompetitorArea competitorArea=new CompetitorArea();
                            competitorArea.key = competitors[k];
                            competitorArea.value = total;

                            competitorAreas.add(competitorArea);

                        }
                        else
                        {
                            boolean isAvailable = false;
                            int pos = -1;
                            // Entries are created only when a name is absent, so each key appears
                            // at most once and pos finds its single entry.
                            for (int l=0;l<competitorAreas.size();l++)
                            {
                                if (competitorAreas.get(l).key.equals(competitors[k]))
                                {
                                    isAvailable = true;
                                    pos = l;
                                }
                            }

                            if (isAvailable)
                            {
                                float total=competitorAreas.get(pos).value;
                                for (int l = 0; l < drawLineArrayList.get(i).getCompetitorAreaSelections().size(); l++) {
                                    Region clickable;
                                    clickable = drawLineArrayList.get(i).clickablePath(drawLineArrayList.get(i).getCompetitorAreaPath().get(l));
                                    float pix=drawLineArrayList.get(i).calculateArea(clickable);
                                    total+=pix;
                                }
                                competitorAreas.get(pos).value = total;
                            }
                            else
                            {
                                float total=0;
                                for (int l = 0; l < drawLineArrayList.get(i).getCompetitorAreaSelections().size(); l++) {
                                    Region clickable;
                                    clickable = drawLineArrayList.get(i).clickablePath(drawLineArrayList.get(i).getCompetitorAreaPath().get(l));
                                    float pix=drawLineArrayList.get(i).calculateArea(clickable);
                                    total=total+pix;
                                }

                                CompetitorArea competitorArea=new CompetitorArea();
                                competitorArea.key = competitors[k];
                                competitorArea.value = total;

                                competitorAreas.add(competitorArea);
                            }
                        }
                    }
                }
            }
        }
        // The summed yellow area of all tabs, the base for the percentages.
        float totalYellowArea = 0;
        // Summed yellow area of every tab, the base for each competitor's percentage.
        for (int i=0;i<drawLineArrayList.size();i++)
            totalYellowArea += drawLineArrayList.get(i).getYellowArea();

        ArrayList<CompetitorArea> forGraphList=new ArrayList<>();
        for (int i=0;i<competitorAreas.size();i++)
        {
            CompetitorArea competitorArea=new CompetitorArea();
            competitorArea.key = competitorAreas.get(i).key;
            // Converts a total to a percentage of all yellow area. For example, 150 out of 5000
            // gives 3.0.
            competitorArea.value = (competitorAreas.get(i).value/totalYellowArea)*100;

            forGraphList.add(competitorArea);
        }

        Log.d("TAG", "calculateCometitorArea: ");
    }

    /**
     * Opens an untitled dialog listing the competitors in a spinner. Continue dismisses it, swaps
     * the competitor button for the fill button, marks the current tab as competitor-selected and
     * starts a new competitor area selection.
     */
    private void showCompetitorListDialog() {


        final Dialog mDialog = new Dialog(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(false);

        mDialog.setContentView(R.layout.dialog_competitor_list_lfs);

        final Spinner sp_id_competitor=mDialog.findViewById(R.id.sp_id_competitor);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, competitors);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_id_competitor.setAdapter(adapter);
        sp_id_competitor.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the spinner's current item, which getSelectedCompetitor returns.
                selectedCompetitor=sp_id_competitor.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        Button btn_id_continue=mDialog.findViewById(R.id.btn_id_continue);

        btn_id_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                btn_new_tab_competitor.setVisibility(View.GONE);
                btn_new_tab_competitor_fill.setVisibility(View.VISIBLE);
                drawLineArrayList.get(selectedSelection).setCompetitorSelected(true);
                drawLineArrayList.get(selectedSelection).createCompetitorAreaSelection();

            }
        });

        mDialog.show();
    }

    /**
     * Returns the last name picked in the competitor spinner, or the empty string if none has been
     * picked.
     */
    public String getSelectedCompetitor() {
        return selectedCompetitor;
    }
}
