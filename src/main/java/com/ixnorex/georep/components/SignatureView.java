/*
 * Collects touch points into one Path that onDraw strokes, and records whether anything has been
 * drawn, so a form can require a signature before saving. save renders the view it is passed, not
 * this one. That view's background and any other children therefore appear in the image too. clear
 * resets both the path and the flag.
 */
package com.ixnorex.georep.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import com.ixnorex.georep.DataObject.SignatureData;

import java.io.ByteArrayOutputStream;

/**
 * Drawing pad for a signature: the finger's strokes are drawn in black. save captures a
 * container view, with the signature in it, as a Base64 PNG.
 */
public class SignatureView extends View {

    private static final float STROKE_WIDTH = 5f;

    private final Paint paint = new Paint();
    private final Path path = new Path();
    /**
     * Set by the first move or up event after a touch-down. A tap sends an up event, so a tap
     * alone counts as signing.
     */
    private boolean signDone = false;

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(STROKE_WIDTH);
    }

    /**
     * Draws v, normally the layout holding this view, into a bitmap and returns it as a Base64
     * PNG in the SignatureData's image blob.
     */
    public SignatureData save(View v) {
        // v must already be laid out, because createBitmap throws for a width or height of 0.
        // RGB_565 has no alpha, so any area where v draws nothing comes out black.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
        SignatureData signatureData = new SignatureData();
        signatureData.setmImageBlob(Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT));
        return signatureData;
    }

    /**
     * Wipes the strokes; isSignDone is false again.
     */
    public void clear() {
        path.reset();
        signDone = false;
        invalidate();
    }

    /**
     * True once a stroke has been drawn since creation or the last clear.
     */
    public boolean isSignDone() {
        return signDone;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float eventX = event.getX();
        float eventY = event.getY();
        // Keeps a scrolling parent from taking over the gesture, so a stroke is not cut off when
        // the finger moves vertically.
        getParent().requestDisallowInterceptTouchEvent(true);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(eventX, eventY);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Touch samples batched between events are replayed first. Fast strokes keep their
                // curve instead of becoming long straight jumps.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    path.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                path.lineTo(eventX, eventY);
                signDone = true;
                break;
            // Other actions, such as cancel, return false without redrawing and leave signDone
            // unchanged.
            default:
                return false;
        }
        invalidate();
        return true;
    }
}
