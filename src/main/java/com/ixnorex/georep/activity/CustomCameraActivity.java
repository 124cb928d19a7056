/*
 * Full-screen camera screen that takes a photo, stamps it with coordinates, a place description
 * and the time, and hands the saved image back to the calling activity. On create it reads a
 * stored location id, opens the camera into a preview frame and starts location tracking. Each
 * location fix rebuilds the locationInfo text, from the geocoder when the network toggle is on or
 * from a stored location record when it is off. Pressing capture takes a picture whose callback
 * rotates it and shows it for review. Accept runs ImageLoad to draw locationInfo onto the bitmap
 * in the background, save it and return its path as the "data" extra, while reject resumes the
 * preview. The camera is released in onPause and reopened as camera 0 in onResume.
 */
package com.ixnorex.georep.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixnorex.georep.R;
import com.ixnorex.georep.components.CustomCameraPreview;
import com.ixnorex.georep.components.Utils;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.GPSTracker;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own click listener; onClick dispatches on the clicked view's id across the six
 * camera and review buttons wired up in init.
 */
public class CustomCameraActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "CustomCameraActivity";
    /**
     * Camera handle shared with the preview. It is set to null in onPause, reopened in onResume,
     * and replaced by whatever setFacing returns when the camera is switched.
     */
    private Camera mCamera;
    private CustomCameraPreview mPreview;
    FrameLayout cameraPreviewFrame;
    ImageView iv_id_capture, iv_id_image, iv_id_accept, iv_id_reject, iv_id_rotate_camera, iv_id_flash_off, iv_id_flash_on;
    RelativeLayout rl_id_camera_view, rl_id_image_req, rl_id_view;
    TextView tv_id_location_info, tv_id_location_info_;
    GPSTracker gps;
    LinearLayout ll_id_info;
    /**
     * Latest fix, written by initLocationService and the location listener; both address builders
     * read these fields rather than their own parameters.
     */
    double latitude;
    double longitude;
    Geocoder geocoder;
    private LocationManager locManager;
    private boolean gps_enabled = false;
    private boolean network_enabled = false;
    List<Address> addresses;
    ProgressDialog progressDialog;
    /**
     * Camera index used for display orientation and bitmap rotation; 1 is treated as the front
     * camera when the captured bitmap is rotated.
     */
    int currentCameraId = 0;
    /**
     * Decoded photo; rotated in the picture callback, then replaced by the stamped copy in
     * ImageLoad.
     */
    Bitmap mBitmap;
    byte[] imageData = null;
    /**
     * Stored location id; 0 means none, which makes offlineAddress fall back to the date alone and
     * getLocationDetails leave the location name empty.
     */
    int locationId=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_camera);
        // Must run before initLocationService, since the address builders that it can trigger read
        // locationId.
        getSharedPrefs();
        init();
        initLocationService();
        // With the network toggle off, the stamp text is built from the stored record right away
        // instead of waiting for a fix.
        if (NetworkHandler.isNetworkToggleOff(this)){
            offlineAddress();
        }
    }

    private void getSharedPrefs() {
        SharedPreferences pref = getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
        locationId = pref.getInt("location_id", 0);
    }

    private void init() {
        // Opens the default camera; on first start onResume finds this camera and the preview
        // already set and leaves them in place.
        mCamera = Camera.open();
        mPreview = new CustomCameraPreview(CustomCameraActivity.this, mCamera);
        cameraPreviewFrame = (FrameLayout) findViewById(R.id.camera_preview);
        cameraPreviewFrame.addView(mPreview);

        ll_id_info = (LinearLayout) findViewById(R.id.ll_id_info);

        rl_id_camera_view = (RelativeLayout) findViewById(R.id.rl_id_camera_view);

        rl_id_view = (RelativeLayout) findViewById(R.id.rl_id_view);
        rl_id_view.setVisibility(View.GONE);

        tv_id_location_info = (TextView) findViewById(R.id.tv_id_location_info);

        rl_id_image_req = (RelativeLayout) findViewById(R.id.rl_id_image_req);

        tv_id_location_info_ = (TextView) findViewById(R.id.tv_id_location_info_);

        iv_id_image = (ImageView) findViewById(R.id.iv_id_image);

        iv_id_accept = (ImageView) findViewById(R.id.iv_id_accept);
        iv_id_reject = (ImageView) findViewById(R.id.iv_id_reject);
        iv_id_capture = (ImageView) findViewById(R.id.iv_id_capture);
        iv_id_rotate_camera = (ImageView) findViewById(R.id.iv_id_rotate_camera);
        iv_id_flash_off = (ImageView) findViewById(R.id.iv_id_flash_off);
        iv_id_flash_on = (ImageView) findViewById(R.id.iv_id_flash_on);

        // Flash starts off, so only the flash-off icon is visible; the two icons swap in onClick.
        iv_id_flash_on.setVisibility(View.GONE);
        iv_id_capture.setOnClickListener(this);
        iv_id_rotate_camera.setOnClickListener(this);
        iv_id_flash_off.setOnClickListener(this);
        iv_id_flash_on.setOnClickListener(this);
        iv_id_accept.setOnClickListener(this);
        iv_id_reject.setOnClickListener(this);
    }

    private void initLocationService()
    {
        geocoder = new Geocoder(this, Locale.getDefault());
        locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        gps = new GPSTracker(CustomCameraActivity.this,this);

        // Uses the tracker's immediate fix when one is available; otherwise prompts the user to
        // enable a provider in settings.
        if (gps.canGetLocation()) {

            latitude = gps.getLatitude();
            longitude = gps.getLongitude();

            getLocationDetails(latitude, longitude);
        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps.showSettingsAlert();
        }

        // Each provider check has its own try block, so a failure on one leaves its flag false
        // without skipping the other.
        try {
            gps_enabled = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            //do nothing...
        }
        try {
            network_enabled = locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            //do nothing...
        }

        // don't start listeners if no provider is enabled

        if (gps_enabled) {
            locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // Zero minimum time and distance means each update the provider delivers reaches
            // onLocationChanged and rebuilds locationInfo.
            locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        }
        if (network_enabled) {
            locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);

        }
    }

    /**
     * Rotates the preview to match the display by combining the sensor orientation with the
     * display rotation in degrees. For a back camera with orientation 90 at ROTATION_0: (90 - 0 +
     * 360) % 360 = 90. For a front camera with orientation 270 at ROTATION_90: (270 + 90) % 360 =
     * 0, and the mirror step gives (360 - 0) % 360 = 0.
     */
    public void setCameraDisplayOrientation() {
        int result;
        // Reopens the current camera if it was released; a failed open is swallowed, leaving
        // mCamera null.
        if (mCamera == null) {
            try {
                mCamera = Camera.open(currentCameraId); // attempt to get a Camera instance
            } catch (Exception e) {
                // Camera is not available (in use or does not exist)
            }
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(currentCameraId, info);
        int rotation = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();

        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        mCamera.setDisplayOrientation(result);
    }

    public LocationListener locationListener = new LocationListener() {
        public void onLocationChanged(Location location) {

            // Fields are updated first because both address builders read this.latitude and
            // this.longitude for the first line of the stamp.
            latitude = location.getLatitude();
            longitude = location.getLongitude();

            if (NetworkHandler.isNetworkToggleOn(CustomCameraActivity.this)) {
                getLocationDetails(location.getLatitude(), location.getLongitude());
            }else
                offlineAddress();
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };
    /**
     * Runs after takePicture. It switches to the review layout and stops the preview until
     * rejectImage restarts it. It then shows the rotated photo as the background of the review
     * container.
     */
    private Camera.PictureCallback mPicture = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            imageData = data;
            rl_id_view.setVisibility(View.VISIBLE);
            rl_id_camera_view.setVisibility(View.GONE);
            mCamera.stopPreview();

            mBitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
            // The back-camera rotation helper is given a file path, so the decoded bitmap is
            // written to a temporary file before rotating and deleted afterwards; camera 1 is
            // rotated from the bitmap alone.
            String path = Utils.storeJPGImageInFile(mBitmap, CustomCameraActivity.this, "temp");
            Log.e("tag", "path: "+path );
            if (currentCameraId == 1) {
                mBitmap = Utils.rotateBitMap(mBitmap);
            } else {
                mBitmap = Utils.rotateImageForCustomCamera(mBitmap, path);
            }
            try {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
            }

            BitmapDrawable ob = new BitmapDrawable(mBitmap);
            rl_id_image_req.setBackgroundDrawable(ob);
            rl_id_image_req.setDrawingCacheEnabled(true);

            // Re-enables the capture button that onClick disabled before takePicture.
            iv_id_capture.setEnabled(true);
        }
    };

    /**
     * Returns a mutable copy of the bitmap with each line of gText drawn in white over a
     * translucent dark band at the bottom. Text size is 25 times the display density, for example
     * 50 px at density 2.0.
     */
    public Bitmap drawTextToBitmap(Context gContext,
                                   Bitmap bitmap,
                                   String gText) {
        Resources resources = gContext.getResources();
        float scale = resources.getDisplayMetrics().density;

        android.graphics.Bitmap.Config bitmapConfig = bitmap.getConfig();
        // set default bitmap config if none
        if (bitmapConfig == null) {
            bitmapConfig = android.graphics.Bitmap.Config.ARGB_8888;
        }
        // the bitmap may be immutable,
        // so we need to convert it to mutable one
        bitmap = bitmap.copy(bitmapConfig, true);

        Canvas canvas = new Canvas(bitmap);
        // new antialised Paint
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // text color
        paint.setColor(Color.WHITE);
        // text size in pixels
        paint.setTextSize((int) (25 * scale));
        // text shadow
        paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);
        Rect textBounds = new Rect();
        // Counts the lines of gText; the seven-line text from getLocationDetails gives 7.
        String[] list1 = gText.split("\n");
        int length1 = 0;
        for (String str1 : list1) {
            length1 = length1 + 1;
        }
        // draw text at the bottom of the canvas over a dark band
        paint.getTextBounds(gText, 0, gText.length(), textBounds);
        // Bounds are measured on the whole string laid out as one line, so textBounds.height()
        // serves as the per-line height. With bitmap height 1000, a bounds height of 30 and 7
        // lines, the first baseline is 1000 - 210 = 790 and the band starts at 1000 - 30 * 8 =
        // 760.
        int yPos = (int) ((bitmap.getHeight() - (textBounds.height() * (length1))));
        Paint paint1 = new Paint();
        paint1.setColor(this.getResources().getColor((R.color.transparent_black)));
        canvas.drawRect(0, bitmap.getHeight() - (textBounds.height() * (length1 + 1)), bitmap.getWidth(), bitmap.getHeight(), paint1);
        String[] list = gText.split("\n");

        for (String str : list) {
            canvas.drawText(str, 20, yPos, paint);
            // Each following line moves down by the font's full line height, descent minus ascent.
            yPos = (int) ((yPos) + (paint.descent() - paint.ascent()));
        }
        return bitmap;
    }

    /**
     * Stamps and saves the photo off the main thread, then returns the saved path to the caller.
     */
    public class ImageLoad extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            // locationInfo is read when the task runs, so the stamp carries the most recent text
            // built before accept was pressed.
            mBitmap = drawTextToBitmap(CustomCameraActivity.this, mBitmap, locationInfo);

            // From Android 10 (API 29) the image is saved through scoped storage; earlier versions
            // use the temp-location helper. Both file names carry the current time in
            // milliseconds.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return Utils.storeImageScopeStorage(CustomCameraActivity.this,"Test_img_" + System.currentTimeMillis() + ".jpg",mBitmap);
            }
            return Utils.storeLocationImageForTemp(mBitmap, CustomCameraActivity.this, "TEST", "Test_img_" + System.currentTimeMillis() + ".jpg");
        }

        @Override
        protected void onPostExecute(String finalImageString) {

            // Dismisses the dialog shown by the accept handler, then returns the saved path under
            // the "data" extra and closes the screen.
            progressDialog.dismiss();
            Intent intent = new Intent();
            intent.putExtra("data", finalImageString);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_id_rotate_camera:
                // setFacing switches cameras inside the preview and returns the new camera. That
                // camera replaces this activity's reference, so flash and capture act on it.
                mCamera = mPreview.setFacing();
                break;
            case R.id.iv_id_flash_on:
                Camera.Parameters p = mCamera.getParameters();
                p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(p);
                iv_id_flash_on.setVisibility(View.GONE);
                iv_id_flash_off.setVisibility(View.VISIBLE);
                break;

            case R.id.iv_id_flash_off:
                Camera.Parameters p1 = mCamera.getParameters();
                p1.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                mCamera.setParameters(p1);
                iv_id_flash_on.setVisibility(View.VISIBLE);
                iv_id_flash_off.setVisibility(View.GONE);
                break;

            case R.id.iv_id_capture:
                // get an image from the camera
                setCameraDisplayOrientation();
                iv_id_capture.setEnabled(false);
                mCamera.takePicture(null, null, mPicture);

                break;

            case R.id.iv_id_accept:
                iv_id_capture.setEnabled(true);

                // The dialog is created here because ImageLoad's onPostExecute dismisses it.
                progressDialog = new ProgressDialog(CustomCameraActivity.this);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage("Please wait...");
                progressDialog.show();

                acceptImage();



                break;
            case R.id.iv_id_reject:
                iv_id_capture.setEnabled(true);
                rejectImage();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After onPause the camera is null, so camera 0 is reopened with a fresh preview added to
        // the frame.
        if (mCamera == null) {
            mCamera = Camera.open(0);
            if (mPreview == null || mPreview.getHandler() == null) {
                mPreview = new CustomCameraPreview(CustomCameraActivity.this, mCamera);
                if (cameraPreviewFrame == null)
                    cameraPreviewFrame = (FrameLayout) findViewById(R.id.camera_preview);
                cameraPreviewFrame.addView(mPreview);
            }
        } else {
            // If the camera is still held but the preview was dropped, the preview is stopped and
            // rebuilt on the same camera.
            if (mPreview == null) {
                mCamera.stopPreview();
                mPreview = new CustomCameraPreview(CustomCameraActivity.this, mCamera);
                if (cameraPreviewFrame == null)
                    cameraPreviewFrame = (FrameLayout) findViewById(R.id.camera_preview);
                cameraPreviewFrame.addView(mPreview);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the camera and detaches its preview; onResume rebuilds both.
        if (mCamera != null) {
            if (mPreview != null && cameraPreviewFrame != null)
                cameraPreviewFrame.removeView(mPreview);
            mPreview = null;
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            // onResume reopens camera 0 with a new preview, so the id follows it.
            currentCameraId = 0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates so the listener no longer fires after the screen is gone.
        if (locManager != null)
            locManager.removeUpdates(locationListener);
        mPreview = null;
        if (mCamera != null)
            mCamera.release();
    }

    private void acceptImage() {
        new ImageLoad().execute();
    }

    private void rejectImage() {
        rl_id_view.setVisibility(View.GONE);
        rl_id_camera_view.setVisibility(View.VISIBLE);
        // Restarts the preview stopped in onPictureTaken.
        mCamera.startPreview();
    }

    /**
     * Multi-line stamp text shown in both info views and drawn onto the accepted photo; it stays
     * empty until one of the address builders sets it.
     */
    String locationInfo = "";

    /**
     * Builds locationInfo from the first geocoder match, one item per line: coordinates, stored
     * location name, street line, suburb, city, state and the formatted current time. Any
     * exception, including one from get(0) on an empty result list, leaves the previous
     * locationInfo and views unchanged.
     */
    private void getLocationDetails(double latitude, double longitude) {
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1); // Here 1 represent max location result to returned

            String address = addresses.get(0).getAddressLine(0); // If any additional address line present than only, check with max available address lines by getMaxAddressLineIndex()
            String city = addresses.get(0).getLocality();
            String state = addresses.get(0).getAdminArea();
            String suburb = addresses.get(0).getSubLocality();


            // The suburb is blanked when absent, empty, or holding the literal string "null".
            if (suburb == null || suburb.equals("null") || suburb.isEmpty())
                suburb = "";

            // Joins the comma-separated parts of the address line with no separator, so "12 Main
            // St, Springfield" becomes "12 Main St Springfield".
            List<String> parts = Arrays.asList(address.split(","));
            String rndm = "";
            for (int i = 0; i < parts.size(); i++) {
                rndm = rndm + parts.get(i);
            }
            String locationName = "";
            if (locationId != 0) {
                MapAndCartLocationsModel locationsModel = new MapAndCartLocationsModel(this);
                MapDataObject dataObject = locationsModel.getLocationByLocationId(locationId);
                if (dataObject != null && dataObject.getLocation_name() != null) {
                    locationName = dataObject.getLocation_name();
                }
            }
            SimpleDateFormat formatter = new SimpleDateFormat("EEEE dd MMMM yyyy HH:mm:ss", Locale.getDefault());
            String date_text = formatter.format(new Date());

            locationInfo = String.valueOf(this.latitude) + "," + String.valueOf(this.longitude) + "\n" + locationName + "\n" + rndm + "\n" + suburb + "\n" + city + "\n" + state + "\n" + date_text;
            // Both info views are set through runOnUiThread so the update lands on the main thread
            // whichever caller reaches this.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_id_location_info.setText(locationInfo);
                    tv_id_location_info_.setText(locationInfo);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Builds locationInfo without the network from the stored location record and marks the name
     * "(Taken from CRM)"; each missing field becomes an empty string. Without a stored id, only
     * the formatted date is shown.
     */
    private void offlineAddress(){
        String suburb = "";
        String city;
        String streetAddress;
        String state;
        String locationName = "";
        SimpleDateFormat formatter = new SimpleDateFormat("EEEE dd MMMM yyyy HH:mm:ss", Locale.getDefault());
        String date_text = formatter.format(new Date());
        if (locationId != 0) {
            MapAndCartLocationsModel locationsModel = new MapAndCartLocationsModel(this);
            MapDataObject dataObject = locationsModel.getLocationByLocationId(locationId);
            if ((dataObject != null && dataObject.getLocation_name() != null)) {
                locationName = dataObject.getLocation_name();
            }
            city="";
            streetAddress="";
            state="";
            if ((dataObject != null && dataObject.getStreet_address() != null)) {
                streetAddress = dataObject.getStreet_address();
            }
            if ((dataObject != null && dataObject.getSuburb() != null)) {
                suburb = dataObject.getSuburb();
            }
            if ((dataObject != null && dataObject.getCity() != null)) {
                city = dataObject.getCity();
            }
            if ((dataObject != null && dataObject.getState() != null)) {
                state = dataObject.getState();
            }
            locationInfo = String.valueOf(this.latitude) + "," + String.valueOf(this.longitude) + "\n" + locationName + " (Taken from CRM)\n" + streetAddress + "\n" + suburb + "\n" + city + "\n" + state + "\n" + date_text;
        }else {
            locationInfo = date_text;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            tv_id_location_info.setText(locationInfo);
            tv_id_location_info_.setText(locationInfo);
            }
        });
    }

    /**
     * These accessors let code outside this class read and change the camera index used for
     * orientation and rotation.
     */
    public int getCurrentCameraId() {
        return currentCameraId;
    }

    public void setCurrentCameraId(int currentCameraId) {
        this.currentCameraId = currentCameraId;
    }
}
