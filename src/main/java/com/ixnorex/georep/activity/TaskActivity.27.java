package com.ixnorex.georep.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import androidx.appcompat.app.AppCompatActivity;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.DatePickerFragment;
import com.ixnorex.georep.geo_rep_applevel.MultiSelectionSpinner;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

// Fields that track pending photo and signature downloads, plus two background tasks
// that fetch images, show them in their views, and store them as Base64 for task resubmission.
public class TaskActivity extends AppCompatActivity implements View.OnClickListener, MultiSelectionSpinner.OnMultipleItemsSelectedListener, NetworkStateReceiver.NetworkStateReceiverListener, DatePickerFragment.OnCompleteListener {

    /**
     * Downloads a photo answer by appending answer to the photo base path and caches it as Base64
     * under taskQId.
     */
    private class DownloadAndUpdateTakePhotoImage extends AsyncTask<String, Void, Bitmap> {

        int position = 0;
        ImageView imageView;
        String answer = "";
        int taskQId = 0;
        String type = "";

        public DownloadAndUpdateTakePhotoImage(ImageView imageView, int taskQId, int position, String answer, String type) {
            this.position = position;
            this.answer = answer;
            this.taskQId = taskQId;
            this.imageView = imageView;
            this.type = type;
        }


        @Override
        protected Bitmap doInBackground(String... strings) {

            try {

                URL url = new URL(Constants.takephoto_task_image_path + answer);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                return BitmapFactory.decodeStream(input);

            } catch (Exception e) {
                // Any failure, including a response that BitmapFactory cannot decode, ends as a
                // null result, which onPostExecute still counts as a finished request.
                Log.d("TAG", e.getMessage());
                return null;
            }

        }

        @Override
        protected void onPostExecute(final Bitmap result) {

            // The counter is decremented on the UI thread (onPostExecute), so the two tasks never
            // race on it; the dialog closes only when both this and signatureReqItemsCount reach
            // zero, whichever task finishes last.
            requestPhotoItemsCount -= 1;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (result != null) {
                        // A view counts toward compulsory_count1 only when its image actually
                        // loaded; a failed download leaves it out even if it is compulsory.
                        if (compulsory_count.contains(imageView.getId())) {
                            compulsory_count1.add(imageView.getId());
                        }
                        if (type.equals("large")) {

                        }
                        // The downloaded bitmap is never set on this view; it is only made visible
                        // and its data kept for resubmission.
                        imageView.setVisibility(View.VISIBLE);

                        Bitmap bitmap = result;
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        byte[] byteArray = baos.toByteArray();
                        String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
                        // Re-encoding at JPEG quality 100 stores the decoded bitmap, not the
                        // original server bytes, so the stored string can differ in size from the
                        // downloaded file.
                        taskResubmissionDataMap.put(taskQId, encoded != null ? encoded : "");

                    }
                    if (signatureReqItemsCount == 0 && requestPhotoItemsCount == 0) {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    }

                }
            });
        }
    }

    /**
     * Downloads a signature answer by appending answer to the signature base path and caches it as
     * Base64 under the view's id.
     */
    private class DownloadAndUpdateSignatureImage extends AsyncTask<String, Void, Bitmap> {

        int position = 0;
        ImageView imageView;
        String answer = "";

        public DownloadAndUpdateSignatureImage(ImageView imageView, int position, String answer) {
            this.imageView = imageView;
            this.position = position;
            this.answer = answer;
        }

        @Override
        protected Bitmap doInBackground(String... strings) {

            try {
                URL url = new URL(Constants.signature_task_image_path + answer);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                return BitmapFactory.decodeStream(input);

            } catch (Exception e) {
                Log.d("TAG", e.getMessage());
                return null;
            }

        }

        @Override
        protected void onPostExecute(final Bitmap result) {

            signatureReqItemsCount -= 1;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (result != null) {
                        imageView.setImageBitmap(result);
                        Bitmap bitmap = result;
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        byte[] byteArray = baos.toByteArray();
                        String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
                        // Unlike the photo task, this keys the map by the view's id rather than a
                        // question id, so resubmission lookups for signatures must use the
                        // ImageView id.
                        taskResubmissionDataMap.put(imageView.getId(), encoded != null ? encoded : "");
                    }

                    if (signatureReqItemsCount == 0 && requestPhotoItemsCount == 0) {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    }

                }
            });
        }
    }

    /**
     * Shown while downloads are pending; dismissed by whichever download task brings both counters
     * to zero.
     */
    ProgressDialog progressDialog;
    HashMap<Integer, String> taskResubmissionDataMap = new HashMap<>();
    public ArrayList<Integer> compulsory_count = new ArrayList<>();
    public ArrayList<Integer> compulsory_count1 = new ArrayList<>();

    /**
     * Number of photo downloads still outstanding; each DownloadAndUpdateTakePhotoImage lowers it
     * by one whether or not it succeeded.
     */
    int requestPhotoItemsCount = 0;
    /**
     * Number of signature downloads still outstanding, lowered by one per finished
     * DownloadAndUpdateSignatureImage.
     */
    int signatureReqItemsCount = 0;

    String result;
}
