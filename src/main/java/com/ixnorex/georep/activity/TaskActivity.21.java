package com.ixnorex.georep.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.ixnorex.georep.DataObject.ImageData;
import com.ixnorex.georep.DataObject.StoreTaskAnswers;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.task.CustomMultiSelectAdapter;
import com.ixnorex.georep.components.GetCameraImage;
import com.ixnorex.georep.components.Utils;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.DatePickerFragment;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.MultiSelectTaskModel;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen for answering one task's questions. Each capture type (camera, large picture, position
 * photo, signature, upload file, location data) comes back through onActivityResult and is stored
 * per question id in Singleton. In LOCATION_HISTORY mode answers go into taskResubmissionDataMap;
 * otherwise they are inserted through storeTaskAnswerModel.
 */
public class TaskActivity extends AppCompatActivity implements View.OnClickListener, MultiSelectionSpinner.OnMultipleItemsSelectedListener, NetworkStateReceiver.NetworkStateReceiverListener, DatePickerFragment.OnCompleteListener {

    static Context mContext;
    StoreTaskAnswers storeTaskAnswers;
    StoreTaskAnswerModel storeTaskAnswerModel;
    int task_id;
    CustomMultiSelectAdapter mAdapter;
    public List<ImageView> doneMarkArray = new ArrayList<ImageView>();
    public List<ImageView> largedoneMarkArray = new ArrayList<ImageView>();
    private ArrayList<ImageView> uploadFileImageViewList = new ArrayList<ImageView>();
    HashMap<Integer, String> taskResubmissionDataMap = new HashMap<Integer, String>();
    String takepicImage = "";
    public ArrayList<Integer> compulsory_count1 = new ArrayList<Integer>();
    public ArrayList<Integer> compulsory_count_uploadfile = new ArrayList<Integer>();
    Bitmap uploadFileBitmap;
    Uri uploadFileUri;
    Uri cameraImageUri;
    Uri cameraImageUri1;
    Bitmap takephotoBitmap;
    HashMap<Integer, Bitmap> takeSignatureHashmap = new HashMap<Integer, Bitmap>();
    ArrayList<ImageView> imageViewSignatureArray = new ArrayList<ImageView>();
    String fromActivity = "";
    private NetworkStateReceiver networkStateReceiver;
    ImageView toggleOnline, toggleOffline;
    byte[] posImage;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        // Reset on every result so the shared path-decoding block at the end runs only when a
        // branch below sets it from cameraImageUri.
        cameraImageUri1 = null;
        // -1 is Activity.RESULT_OK; cancelled or failed results skip every branch, and
        // cameraImageUri1 stays null.
        if (resultCode == -1) {
            // Image for a multi-select item. It is saved to a file, and the path is stored on the
            // clicked adapter row. This branch returns early so the generic fileDecode path below
            // does not also store it as a photo answer.
            if (requestCode == 1033) {
                try {
                    cameraImageUri1 = cameraImageUri;
                    String imageFileToSave = "";
                    ImageData imageData = new ImageData();
                    if (cameraImageUri1 != null) {
                        imageData = GetCameraImage.processPhoto(cameraImageUri1, TaskActivity.this);
                        if (imageData.getImageBitmap() != null) {
                            imageFileToSave = Utils.storeImageInFile(imageData.getImageBitmap(), mContext, "TASK_IMAGE");
                            // getClickedItem() of -1 means no row is selected; the saved file is
                            // then not attached to any item.
                            if (mAdapter != null && mAdapter.getClickedItem() != -1) {
                                // The row's previous image file is deleted before the new path
                                // replaces it, so repeated captures for one row leave only one
                                // file.
                                if(((MultiSelectTaskModel) mAdapter.getListItems().get(mAdapter.getClickedItem())).getImageBlob() != null)
                                {
                                    File fileToDelete = new File(((MultiSelectTaskModel) mAdapter.getListItems().get(mAdapter.getClickedItem())).getImageBlob());
                                    if (fileToDelete.exists()) {
                                        boolean fa = fileToDelete.delete();
                                        Log.d("Activity", "doInBackground: " + fa);
                                    }
                                }

                                ((MultiSelectTaskModel) mAdapter.getListItems().get(mAdapter.getClickedItem())).setImageBlob(imageFileToSave);
                            }
                        }
                    }
                } catch (Exception e) {
                    try {
                        Toast.makeText(getApplicationContext(), "Not getting image from path",
                                Toast.LENGTH_LONG).show();
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }
                // Returning here skips the shared decode block, which would otherwise decode the
                // same image again as a normal photo answer.
                return;
            } else if (requestCode == 1011) {
                try {
                    cameraImageUri1 = cameraImageUri;
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Not getting image from path",
                            Toast.LENGTH_LONG).show();
                }
                // Runs even if the copy above failed. processPosPhoto does nothing while
                // cameraImageUri1 is null.
                processPosPhoto();
                return;
            } else if (requestCode == 3) {
                //for Large Picture code
                try {
                    cameraImageUri1 = cameraImageUri;
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Not getting image from path",
                            Toast.LENGTH_LONG).show();
                }

                processLargePhoto();
                return;

            } else if (requestCode == 1) {
                try {
                    cameraImageUri1 = cameraImageUri;
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Not getting image from path",
                            Toast.LENGTH_LONG).show();
                }

            }
            if (requestCode == 2) {
                // data is not null-checked here; a result with no Intent would throw.
                getSignature(data.getExtras());
            }
            if (requestCode == 1022) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // Defaults are "0", 0 and "" when the returning screen leaves out a key.
                    String config_id = bundle.getString("RESULT", "0");
                    int task_quest_id = bundle.getInt("TASK_QUESTION_ID", 0);
                    String res = bundle.getString("COMP_RESULT", "");

                    setMultiLFSPercentage(task_quest_id, config_id, res);
                }
            }
            if (requestCode == 1144) {//uploadfile
                // The document picker returns the chosen item's Uri in getData() and not in
                // extras.
                uploadFileUri = data.getData();

                if (uploadFileUri != null) {
                    try {
                        String docFilePath;
                        String path1 = uploadFileUri.getPath();
                        docFilePath = getPath(uploadFileUri);
                        // Prefer the MediaStore DATA column, which gives a real file path for
                        // gallery items. Fall back to the raw Uri path; if both are null, nothing
                        // is decoded.
                        if (docFilePath != null) {
                            path = docFilePath;
                        } else if (path1 != null) {
                            path = path1;
                        } else {
                            Toast.makeText(getApplicationContext(), "Unknown path",
                                    Toast.LENGTH_LONG).show();
                        }
                        if (path != null) {
                            uploadfileDecode(path);
                        } else
                            uploadFileBitmap = null;
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Internal error",
                                Toast.LENGTH_LONG).show();
                    }


                }
            }

            if (requestCode == 1044) {
                // The capture screen returns a file path in the "data" extra. An empty or missing
                // path is ignored.
                getTakePhotoWithLocationInfo(data);
            }
        }
        // Shared tail that decodes and stores a normal camera photo. Only request code 1 leaves
        // cameraImageUri1 set this far, since the other camera codes return early.
        if (cameraImageUri1 != null) {
            try {
                String path1 = cameraImageUri1.getPath();
                String docFilePath;

                docFilePath = getPath(cameraImageUri1);
                if (docFilePath != null) {
                    path = docFilePath;
                } else if (path1 != null) {
                    path = path1;
                } else {
                    Toast.makeText(getApplicationContext(), "Unknown path",
                            Toast.LENGTH_LONG).show();
                }
                if (path != null) {
                    fileDecode(path);
                } else
                    takephotoBitmap = null;
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Internal error:" + e.toString(),
                        Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Used by request 1044: decodes the photo at the path from the result Intent as a normal photo
     * answer.
     */
    private void getTakePhotoWithLocationInfo(Intent data) {
        String path = data.getStringExtra("data");
        if (path != null && !path.isEmpty()) {
            fileDecode(path);
        }
    }


    /**
     * Decodes a picked upload file at a small size, stores it as a Base64 JPEG answer for
     * Singleton.takePhotoId, and shows it in the matching upload ImageView.
     */
    public void uploadfileDecode(String path) {
        //Decode image size(uploadfile)
        BitmapFactory.Options bfOptions = new BitmapFactory.Options();
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels. The
        // inSampleSize set on this pass does not affect the scale chosen below.
        bfOptions.inJustDecodeBounds = true;
        bfOptions.inSampleSize = 6;
        BitmapFactory.decodeFile(path, bfOptions);  //will return null
        // The new size we want to scale to
        // Find the correct scale value. It should be a power of 2.
        int REQUIRED_SIZE = 70;
        int width_tmp = bfOptions.outWidth, height_tmp = bfOptions.outHeight;
        int scale = 1;
        // Doubles scale while halving both sides still stays at least 70px. Example: 4000x3000
        // stops at scale 16, giving about 250x187, since 3000/16/2 = 93 and 3000/32/2 = 46 < 70
        // would stop the loop.
        while (true) {


            if (width_tmp / scale / 2 < REQUIRED_SIZE
                    || height_tmp / scale / 2 < REQUIRED_SIZE) {


                break;
            }
            scale *= 2;
        }
        // Decode with inSampleSize
        BitmapFactory.Options optionsc = new BitmapFactory.Options();
        optionsc.inSampleSize = scale;
        uploadFileBitmap = BitmapFactory.decodeFile(path, optionsc);
        uploadFileBitmap = Utils.rotateImage(uploadFileBitmap, path);
        if (uploadFileBitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            uploadFileBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] byte_arr = stream.toByteArray();
            // Encode Image to String
            String temp = Base64.encodeToString(byte_arr, 0);
            // Resubmission from location history keeps answers in memory instead of writing a new
            // row.
            if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                taskResubmissionDataMap.put(Singleton.takePhotoId, temp);
            } else {
                storeTaskAnswers = new StoreTaskAnswers();
                storeTaskAnswers.setTask_id(task_id);
                storeTaskAnswers.setTask_question_id(Singleton.takePhotoId);
                storeTaskAnswers.setTaskAnswer(temp);
                storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
            }
            for (int i = 0; i < uploadFileImageViewList.size(); i++) {
                if (Singleton.takePhotoId == uploadFileImageViewList.get(i).getId()) {
                    // Marks Singleton.formuploadpicId as answered. This is a different id from
                    // takePhotoId, which is the one used to find the ImageView.
                    if (!compulsory_count_uploadfile
                            .contains(Singleton.formuploadpicId)) {
                        compulsory_count_uploadfile
                                .add(Singleton.formuploadpicId);
                    }
                    uploadFileImageViewList.get(i).setVisibility(View.VISIBLE);
                    uploadFileImageViewList.get(i).setImageBitmap(uploadFileBitmap);

                }
            }
            // Dropped once encoded and shown, so the full-size bitmap is not held between
            // captures.
            uploadFileBitmap = null;
        } else {
            Toast.makeText(TaskActivity.this, "pic " + "null", Toast.LENGTH_SHORT)
                    .show();
        }
    }


    /**
     * Large-picture path: decodes under 2000px per side, rotates and timestamps the image, stores
     * it as a Base64 JPEG answer, and shows the matching done mark.
     */
    private void processLargePhoto() {
        String path = null;
        if (cameraImageUri1 != null) {
            try {
                String path1 = cameraImageUri1.getPath();
                String docFilePath;

                docFilePath = getPath(cameraImageUri1);
                if (docFilePath != null) {
                    path = docFilePath;
                } else if (path1 != null) {
                    path = path1;
                } else {
                    Toast.makeText(getApplicationContext(), "Unknown path",
                            Toast.LENGTH_LONG).show();
                }
                if (path != null) {
                    //Decode image size(takePicture)
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, opt);  //will return null
                    // The new size we want to scale to
                    final int reqWidth = 2000;
                    final int reqHeight = 2000;
                    // Find the correct scale value. It should be the power of 2.
                    int wdtmp1 = opt.outWidth, hgtmp1 = opt.outHeight, sc1 = 1;
                    // Halves until both sides are under 2000. Example: 4000x3000 ends at 1000x750
                    // with sc1 = 4. If bounds decoding failed (0x0), it breaks at once with sc1 =
                    // 1.
                    while (true) {


                        if (wdtmp1 < reqWidth && hgtmp1 < reqHeight)
                            break;
                        wdtmp1 /= 2;
                        hgtmp1 /= 2;
                        sc1 *= 2;
                    }
                    // Decode with inSampleSize
                    BitmapFactory.Options optc = new BitmapFactory.Options();
                    optc.inSampleSize = sc1;
                    takephotoBitmap = BitmapFactory.decodeFile(path, optc);
                    takephotoBitmap = Utils.rotateImage(takephotoBitmap, path);
                    takephotoBitmap = Utils.timestampItAndSave(this, takephotoBitmap);
                    //Decode image size(takePhoto ends)
                    if (takephotoBitmap != null) {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        takephotoBitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                        byte[] byte_arr = stream.toByteArray();
                        // Encode Image to String
                        takepicImage = Base64.encodeToString(byte_arr, 0);
                        if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                            taskResubmissionDataMap.put(Singleton.takePhotoId, takepicImage);
                        } else {
                            storeTaskAnswers = new StoreTaskAnswers();
                            storeTaskAnswers.setTask_id(task_id);
                            storeTaskAnswers.setTask_question_id(Singleton.takePhotoId);
                            storeTaskAnswers.setTaskAnswer(takepicImage);
                            storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
                        }
                        for (int i = 0; i < largedoneMarkArray.size(); i++) {
                            if (Singleton.takePhotoId == largedoneMarkArray.get(i).getId()) {
                                // compulsory_count1 holds answered required question ids once
                                // each; duplicates are skipped so the count stays exact.
                                if (!compulsory_count1
                                        .contains(Singleton.takePhotoId)) {
                                    compulsory_count1
                                            .add(Singleton.takePhotoId);
                                }
                                largedoneMarkArray.get(i).setVisibility(View.VISIBLE);

                            }
                        }
                        takephotoBitmap = null;
                    } else {
                        Toast.makeText(TaskActivity.this, "pic " + "null", Toast.LENGTH_SHORT)
                                .show();
                    }

                } else {
                    takephotoBitmap = null;
                }
            } catch (Exception e) {

                Toast.makeText(getApplicationContext(), "Internal error",
                        Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * Resolves the position-photo Uri to a file path and keeps its JPEG bytes in posImage.
     */
    private void processPosPhoto() {
        String path = null;
        if (cameraImageUri1 != null) {
            try {
                String path1 = cameraImageUri1.getPath();
                String docFilePath;

                docFilePath = getPath(cameraImageUri1);
                if (docFilePath != null) {
                    path = docFilePath;
                } else if (path1 != null) {
                    path = path1;
                } else {
                    Toast.makeText(getApplicationContext(), "Unknown path",
                            Toast.LENGTH_LONG).show();
                }
                if (path != null) {
                    posImage = fileDecodeForPosImage(path);
                } else {
                    takephotoBitmap = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Internal error",
                        Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * Same halving as fileDecode with a 600px bound, but with no timestamp and no storage; it
     * returns the JPEG bytes, or null when decoding fails.
     */
    private byte[] fileDecodeForPosImage(String path) {
        //Decode image size(takePicture)
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);  //will return null
        // The new size we want to scale to
        final int reqWidth = 600;
        final int reqHeight = 600;
        // Find the correct scale value. It should be the power of 2.
        int wdtmp1 = opt.outWidth, hgtmp1 = opt.outHeight, sc1 = 1;
        while (true) {


            if (wdtmp1 < reqWidth && hgtmp1 < reqHeight)
                break;
            wdtmp1 /= 2;
            hgtmp1 /= 2;
            sc1 *= 2;
        }
        // Decode with inSampleSize
        BitmapFactory.Options optc = new BitmapFactory.Options();
        optc.inSampleSize = sc1;
        takephotoBitmap = BitmapFactory.decodeFile(path, optc);
        takephotoBitmap = Utils.rotateImage(takephotoBitmap, path);
        //Decode image size(takePhoto ends)
        if (takephotoBitmap != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            takephotoBitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            byte[] byte_arr = stream.toByteArray();
            return byte_arr;

        }
        return null;
    }


    /**
     * Rescales by increasing rates 10, 20 … 60 until the size is at most 750,000 bytes. Each pass
     * scales the takephotoBitmap field, not the previous result, so passes do not compound.
     */
    private Bitmap compressImage(Bitmap takephotoBitmap2) {
        int compressRate = 10;
        while (CommonFunctions.sizeOf(takephotoBitmap2) > (750 * 1000)
                && compressRate <= 65) {
            takephotoBitmap2 = CommonFunctions.getScaledBitmap(takephotoBitmap,
                    compressRate);
            compressRate = compressRate + 10;
        }
        return takephotoBitmap2;
    }


    private String bitmapToString(Bitmap takephotoBitmap2) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        takephotoBitmap2.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byte_arr = stream.toByteArray();
        // Encode Image to String
        return Base64.encodeToString(byte_arr, 0);
    }


    /**
     * Returns the MediaStore DATA column for the Uri, or null when the query gives no cursor.
     * managedQuery ties the cursor to this activity's lifecycle.
     */
    public String getPath(Uri uri) {
        // try to retrieve the image from the media store first
        // this will only work for images selected from gallery
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // The first row is assumed to exist; an empty cursor makes getString throw, and
            // callers catch that.
            cursor.moveToFirst();
            return cursor.getString(column_index);
        }

        return null;
    }

    /**
     * Normal photo path: decodes under 600px per side as a mutable bitmap. This lets
     * timestampItAndSave draw on it. The result is stored as a Base64 JPEG answer for
     * Singleton.takePhotoId.
     */
    public void fileDecode(String path) {
        //Decode image size

        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);  //will return null

        // The new size we want to scale to
        final int REQUIRED_SIZE = 600;

        // Find the correct scale value. It should be the power of 2.
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale1 = 1;
        // Example: 3264x2448 halves to 816x612 and then 408x306, so scale1 = 4.
        while (true) {


            if (width_tmp < REQUIRED_SIZE && height_tmp < REQUIRED_SIZE)
                break;
            width_tmp /= 2;
            height_tmp /= 2;
            scale1 *= 2;
        }

        // Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale1;
        o2.inMutable = true;
        takephotoBitmap = BitmapFactory.decodeFile(path, o2);
        takephotoBitmap = Utils.rotateImage(takephotoBitmap, path);
        takephotoBitmap = Utils.timestampItAndSave(this, takephotoBitmap);
        //Decode image size ends
        if (takephotoBitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            takephotoBitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            byte[] byte_arr = stream.toByteArray();
            // Encode Image to String

            takepicImage = Base64.encodeToString(byte_arr, 0);
            if (fromActivity.equalsIgnoreCase("LOCATION_HISTORY")) {
                taskResubmissionDataMap.put(Singleton.takePhotoId, takepicImage);
            } else {
                storeTaskAnswers = new StoreTaskAnswers();
                storeTaskAnswers.setTask_id(task_id);
                storeTaskAnswers.setTask_question_id(Singleton.takePhotoId);
                storeTaskAnswers.setTaskAnswer(takepicImage);
                storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
            }
            for (int i = 0; i < doneMarkArray.size(); i++) {
                if (Singleton.takePhotoId == doneMarkArray.get(i).getId()) {
                    if (!compulsory_count1
                            .contains(Singleton.takePhotoId)) {
                        compulsory_count1
                                .add(Singleton.takePhotoId);
                    }
                    doneMarkArray.get(i).setVisibility(View.VISIBLE);

                }
            }
            takephotoBitmap = null;
        } else {
            Toast.makeText(TaskActivity.this, "pic " + "null", Toast.LENGTH_SHORT)
                    .show();
        }
    }


    /**
     * Handles the signature screen result. The image itself comes from AppController, not from the
     * Intent. Only status "done" is handled, and a missing status throws.
     */
    private void getSignature(Bundle extras) {
        String status = extras.getString("status");
        if (status.equalsIgnoreCase("done")) {

            Toast toast = Toast.makeText(this, "Signature capture successful!", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP, 105, 50);
            toast.show();

            //Compressed signature image string
            String signatureImageString = AppController.getInstance()
                    .getSignatureImageString();
            //Compressed signature image bitmap
            byte[] b = AppController.getInstance().getFormSignature();
            try {
                if (b != null) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
                    takeSignatureHashmap.put(Singleton.signatureId,
                            bitmap);
                } else {

                    // If there are no signature bytes, the app icon is stored as the preview
                    // bitmap. The stored answer is still the signature string, or "" when there is
                    // none.
                    Bitmap bm = ((BitmapDrawable) getResources().getDrawable(R.drawable.flash_app_icon_new)).getBitmap();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    byte[] byte_arr = stream.toByteArray();
                    Bitmap bitm = BitmapFactory.decodeByteArray(byte_arr, 0, byte_arr.length);
                    takeSignatureHashmap.put(Singleton.signatureId,
                            bitm);
                }
            } catch (Exception e) {
                Bitmap bm = ((BitmapDrawable) getResources().getDrawable(R.drawable.flash_app_icon_new)).getBitmap();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byte[] byte_arr = stream.toByteArray();
                Bitmap bitmap = BitmapFactory.decodeByteArray(byte_arr, 0, byte_arr.length);
                takeSignatureHashmap.put(Singleton.signatureId,
                        bitmap);
            }

            storeTaskAnswers = new StoreTaskAnswers();
            storeTaskAnswers.setTask_id(task_id);
            storeTaskAnswers.setTask_question_id(Singleton.signatureId);
            // A null signature string is saved as "" so the answer row is always written.
            storeTaskAnswers.setTaskAnswer((signatureImageString == null) ? "" : signatureImageString);
            storeTaskAnswerModel.insert_store_task_insert(storeTaskAnswers);
            for (int i = 0; i < imageViewSignatureArray.size(); i++) {
                if (Singleton.signatureId == imageViewSignatureArray
                        .get(i).getId()) {
                    imageViewSignatureArray.get(i).setVisibility(View.VISIBLE);
                    imageViewSignatureArray.get(i)
                            .setImageBitmap(takeSignatureHashmap
                                    .get(Singleton.signatureId));
                }
            }

        }

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        try {
            super.onSaveInstanceState(savedInstanceState);
            // The camera output Uri lives only in this field. It is saved so the result can still
            // be read if the activity is recreated while the camera is open.
            if (null != cameraImageUri) {
                savedInstanceState.putParcelable("caf", cameraImageUri);
            }
        } catch (Exception e) {
            Toast.makeText(this, "Not getting image from camera.Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            super.onRestoreInstanceState(savedInstanceState);
            if (savedInstanceState != null) {
                if (savedInstanceState.containsKey("caf")) {
                    cameraImageUri = savedInstanceState
                            .getParcelable("caf");

                } else {
                    // Without a saved Uri, the launching Intent's data is used instead.
                    cameraImageUri = getIntent().getData();
                }
            }
        } catch (Exception e) {
            Toast.makeText(this, "Not getting image from camera.Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void networkAvailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        // The toggle is updated only when it is set by network state, not when it is set by hand.
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            // Singleton.firstConnect makes the alert show once per change between online and
            // offline, across screens, instead of on every broadcast.
            if (!Singleton.firstConnect) {
                CommonFunctions.showAlertNetwork(true, TaskActivity.this);
                Singleton.firstConnect = true;
            }
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void networkUnavailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            if (Singleton.firstConnect) {
                Singleton.firstConnect = false;
                CommonFunctions.showAlertNetwork(false, TaskActivity.this);
            }
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed before unregistering, so no callback reaches the destroyed
        // activity's views.
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }
}
