/*
 * Ties a camera to the lifecycle of a surface. The holder callbacks start the preview or restart
 * it. setFacing swaps the camera between ids 0 and 1 and reports the new id back to the hosting
 * camera activity, which then sets the display orientation. The camera is handed in by that
 * activity and shared with it. This view releases a camera only when switching; at other times the
 * activity releases it.
 */
package com.ixnorex.georep.components;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ixnorex.georep.activity.CustomCameraActivity;

import java.io.IOException;

/**
 * Surface that shows the live picture of the camera held by CustomCameraActivity. The preview
 * starts when the surface is created and is restarted when the surface changes size.
 */
public class CustomCameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private Camera mCamera;
    private final Context mContext;
    /**
     * Starts at 0 on the assumption that the camera handed in is the back one. setFacing flips it
     * between 0 and 1, so from 0 it opens 1 and the next call reopens 0.
     */
    private int cameraId = 0;

    public CustomCameraPreview(Context context, Camera camera) {
        super(context);
        mContext = context;
        mCamera = camera;
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder.getSurface() == null || mCamera == null) {
            return;
        }
        // The running preview must be stopped before setPreviewDisplay is called again with the
        // resized surface.
        try {
            mCamera.stopPreview();
        } catch (Exception e) {
            // preview was not running
        }
        startPreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The activity releases the camera in onPause.
    }

    /**
     * Switches between the back (0) and front (1) camera: releases the one in use, opens the
     * other, tells the activity its id and shows its preview. Returns the camera now in use.
     */
    public Camera setFacing() {
        // A device with one camera has nothing to switch to. The current camera, which may be
        // null, is returned untouched and the id does not change.
        if (Camera.getNumberOfCameras() < 2) {
            return mCamera;
        }
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
        }
        cameraId = (cameraId == 0) ? 1 : 0;
        mCamera = Camera.open(cameraId);
        // Without this, the activity would keep the old id and orient the new preview wrongly.
        // This only happens when the preview was created with that activity as its context.
        if (mContext instanceof CustomCameraActivity) {
            ((CustomCameraActivity) mContext).setCurrentCameraId(cameraId);
            ((CustomCameraActivity) mContext).setCameraDisplayOrientation();
        }
        startPreview(getHolder());
        return mCamera;
    }

    private void startPreview(SurfaceHolder holder) {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException e) {
            Log.d("CustomCameraPreview", "Error starting camera preview: " + e.getMessage());
        }
    }
}
