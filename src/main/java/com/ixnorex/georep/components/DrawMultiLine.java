/*
 * Shows a touch-driven view where the user first taps the corners of a yellow polygon, then taps
 * the corners of one or more blue polygons whose corners must fall inside it, and reports how much
 * of the yellow pixel area the blue shapes cover. Taps build point lists. The prepare methods
 * trace outline paths from those lists. fillYellowShape and fillBluePart close and fill the paths,
 * turn them into Regions and count their pixels into yellowArea and blueArea. Blue selections live
 * in three maps (points, path, paint) keyed 0..n-1, and selectionId marks the selection being
 * edited. The yellow shape must be filled before a tap can start a blue selection, and updateView
 * rebuilds every shape from point data passed in through the setters.
 */
package com.ixnorex.georep.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DrawMultiLine extends View {
    private boolean isTouchable = false;
    Path mPath, mPath2;
    Paint mPaint,mPaint2;
    PointF startPoint,endPoint;
    PointF touchPoint;
    Context mContext;
    float blueArea, yellowArea;
    /**
     * Corners of the yellow polygon, in tap order; the first one is marked with a circle in
     * onDraw.
     */
    private ArrayList<PointF> categoryAreaPointers;
    Region yellowRegion, blueRegion;
    Paint mCirclePaint;
    /**
     * Keys match productSelections and productAreaPaint; onDraw and the blue loops walk keys 0 to
     * size-1, so the keys must stay contiguous from 0.
     */
    Map<Integer, Path> productAreaPath = new HashMap<>();
    Map<Integer, Paint> productAreaPaint = new HashMap<>();
    public boolean isFirstShapeDone = false, isSecondShapeDone = false;
    /**
     * Translucent fill colours with alpha 75 and 70 out of 255, so the map under the view stays
     * visible.
     */
    int blue = Color.argb(75, 0, 0, 255);
    int yellow = Color.argb(70, 255, 255, 0);
    boolean isYellowFilled = false;
    Map<Integer, ArrayList<PointF>> productSelections = new HashMap<>();
    /**
     * Highest selection key handed out so far; -1 means none yet, and createSelection and
     * prepareLFSView increment it before use.
     */
    int selectionId = -1;

    public DrawMultiLine(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    private void initView() {
        yellowRegion = new Region();
        blueRegion = new Region();
        categoryAreaPointers = new ArrayList<>();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(5);
        mPath = new Path();

        mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint2.setStrokeWidth(5);
        mPath2= new Path();

        mCirclePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setStrokeWidth(10);
        mCirclePaint.setColor(Color.YELLOW);
    }

    public void setTouchable(boolean isTouchable) {
        this.isTouchable = isTouchable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isTouchable) {

            int pIndex = event.getActionIndex();
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // The first tap after the yellow fill, with no selection yet, creates selection 0
                // so the tap has a list to go into.
                if (this.isFirstShapeDone && productSelections.size() == 0) {
                    createSelection();
                }

                touchPoint = new PointF();
                touchPoint.x = event.getX(pIndex);
                touchPoint.y = event.getY(pIndex);
                invalidate();
                Log.d("DrawLine", "onTouchEvent: X: "+touchPoint.x+" Y: "+ touchPoint.y);
                // Before the yellow fill, every tap becomes a yellow corner; the outline is only
                // traced once two points exist to join.
                if (!this.isFirstShapeDone) {
                    categoryAreaPointers.add(touchPoint);
                    if (categoryAreaPointers.size() > 1) {
                        prepareShape();
                        postInvalidate();
                    }
                } else if (this.isFirstShapeDone && !this.isSecondShapeDone) {
                    // A blue corner is accepted only if its pixel lies in the filled yellow
                    // region; otherwise the user gets a toast and the point is dropped.
                    if (conatins(touchPoint)) {
                        productSelections.get(selectionId).add(touchPoint);
                        if (productSelections.get(selectionId).size() > 1) {
                            prepareSecondShape();
                            postInvalidate();
                        }
                    } else {
                        Toast.makeText(mContext, "Please select within the yellow area", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            return super.onTouchEvent(event);
        }else {
            return false;
        }
    }


    /**
     * Appends an open polyline through every yellow corner to mPath without resetting it, so
     * repeated calls retrace the same lines; fillYellowShape resets it before building the closed
     * shape.
     */
    public void prepareShape() {
        mPaint.setColor(Color.YELLOW);
        mPaint.setStyle(Paint.Style.STROKE);
        startPoint = categoryAreaPointers.get(0);
        mPath.moveTo(startPoint.x, startPoint.y);
        for (int i = 1; i < categoryAreaPointers.size(); i++) {
            endPoint = categoryAreaPointers.get(i);
            mPath.lineTo(endPoint.x, endPoint.y);
        }
    }

    public boolean fillYellowShape() {
        for (int i = 0; i < categoryAreaPointers.size(); i++) {
            Log.d("DrawLine", "fillYellowShape: X: "+categoryAreaPointers.get(i).x);
            Log.d("DrawLine", "fillYellowShape: Y: "+ categoryAreaPointers.get(i).y);
        }
        // A closed fill needs at least a triangle, so with two or fewer corners nothing changes
        // and false is returned.
        if (categoryAreaPointers.size() > 2) {
            mPath.reset();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(yellow);
            startPoint = categoryAreaPointers.get(0);
            mPath.moveTo(startPoint.x, startPoint.y);
            for (int i = 1; i < categoryAreaPointers.size(); i++) {
                endPoint = categoryAreaPointers.get(i);
                mPath.lineTo(endPoint.x, endPoint.y);
            }
            // Closing adds the edge from the last corner back to the first, so the region and its
            // area cover the whole polygon.
            mPath.close();
            isFirstShapeDone = true;
            invalidate();
            // The region is rebuilt on each fill; conatins and calulatePercentage depend on it, so
            // blue taps are only valid after this call.
            yellowRegion = clickablePath(mPath);
            yellowArea = calculateArea(yellowRegion);
            isYellowFilled = true;
            return true;
        } else {
            Toast.makeText(mContext, "Please select atleast  points", Toast.LENGTH_SHORT).show();
            isYellowFilled = false;
            return false;
        }
    }

    /**
     * Same outline tracing as prepareShape, but for the current blue selection, stroked in solid
     * blue until it is filled.
     */
    private void prepareSecondShape() {
        productAreaPaint.get(selectionId).setColor(Color.BLUE);
        productAreaPaint.get(selectionId).setStyle(Paint.Style.STROKE);
        startPoint = productSelections.get(selectionId).get(0);
        productAreaPath.get(selectionId).moveTo(startPoint.x, startPoint.y);
        for (int i = 1; i < productSelections.get(selectionId).size(); i++) {
            endPoint = productSelections.get(selectionId).get(i);
            productAreaPath.get(selectionId).lineTo(endPoint.x, endPoint.y);
        }
    }

    /**
     * Fills the current selection when it has at least three corners, then retraces every
     * selection's path and recomputes blueArea as the sum of each selection's pixel count.
     * Overlapping selections are therefore counted once per selection: two 100-pixel squares that
     * share 20 pixels give 200, not 180.
     */
    public void fillBluePart() {
        if (productSelections.get(selectionId).size() > 2) {
            blueArea = 0;
            productAreaPath.get(selectionId).reset();
            productAreaPaint.get(selectionId).setStyle(Paint.Style.FILL_AND_STROKE);
            productAreaPaint.get(selectionId).setColor(blue);

            // Only the current path was reset; the other selections get the same outline appended
            // again, which leaves their drawn shape unchanged.
            for (int k=0; k<productSelections.size(); k++) {
                startPoint = productSelections.get(k).get(0);
                productAreaPath.get(k).moveTo(startPoint.x, startPoint.y);
                for (int i = 1; i < productSelections.get(k).size(); i++) {
                    endPoint = productSelections.get(k).get(i);
                    productAreaPath.get(k).lineTo(endPoint.x, endPoint.y);
                }
                invalidate();
                blueRegion = clickablePath(productAreaPath.get(k));
                blueArea += calculateArea(blueRegion);
            }
        }
    }

    /**
     * Same as prepareSecondShape but for a given key; used by updateView to rebuild restored
     * selections.
     */
    private void prepareSecondShape(int index) {
        productAreaPaint.get(index).setColor(Color.BLUE);
        productAreaPaint.get(index).setStyle(Paint.Style.STROKE);
        startPoint = productSelections.get(index).get(0);
        productAreaPath.get(index).moveTo(startPoint.x, startPoint.y);
        for (int i = 1; i < productSelections.get(index).size(); i++) {
            endPoint = productSelections.get(index).get(i);
            productAreaPath.get(index).lineTo(endPoint.x, endPoint.y);
        }
    }

    /**
     * Same as fillBluePart but fills the given key; the loop still recomputes blueArea over every
     * selection, so after updateView's last call it holds the total.
     */
    public void fillBluePart(int index) {
        if (productSelections.get(index).size() > 2) {
            blueArea = 0;
            productAreaPath.get(index).reset();
            productAreaPaint.get(index).setStyle(Paint.Style.FILL_AND_STROKE);
            productAreaPaint.get(index).setColor(blue);

            for (int k=0; k<productSelections.size(); k++) {

                startPoint = productSelections.get(k).get(0);
                productAreaPath.get(k).moveTo(startPoint.x, startPoint.y);
                for (int i = 1; i < productSelections.get(k).size(); i++) {
                    endPoint = productSelections.get(k).get(i);
                    productAreaPath.get(k).lineTo(endPoint.x, endPoint.y);
                }
                invalidate();
                blueRegion = clickablePath(productAreaPath.get(k));
                blueArea += calculateArea(blueRegion);
            }

        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        mCirclePaint.setColor(Color.YELLOW);

        // Marks the first corner of the yellow shape and of the current blue selection with a
        // 15-pixel circle, so the user can see where to close the shape.
        if(categoryAreaPointers.size()>0)
            canvas.drawCircle(categoryAreaPointers.get(0).x, categoryAreaPointers.get(0).y, 15, mCirclePaint);
        mCirclePaint.setColor(Color.BLUE);
        if(productSelections.size()>0 && productSelections.get(selectionId).size()>0)
            canvas.drawCircle(productSelections.get(selectionId).get(0).x, productSelections.get(selectionId).get(0).y, 15, mCirclePaint);

        canvas.drawPath(mPath, mPaint);
        for (int i = 0; i < productAreaPath.size(); i++) {
            canvas.drawPath(productAreaPath.get(i), productAreaPaint.get(i));
        }
    }

    /**
     * Converts a path into a Region clipped to its bounding box, which gives the filled interior
     * as whole-pixel rectangles.
     */
    private Region clickablePath(Path path) {
        Region region = new Region();
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        // Casting truncates each bound; bounds 10.7 to 50.9 become 10 to 50, so a partial pixel
        // column at the right or bottom edge can be left out.
        Rect rec = new Rect((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
        region.setPath(path, new Region(rec));
        return region;
    }

    /**
     * Tests the pixel under the point by truncating its coordinates: (12.9, 40.2) checks pixel
     * (12, 40) against the yellow region.
     */
    public boolean conatins(PointF pointF) {
        boolean isWithinBlue = false;
        if (yellowRegion.contains((int) pointF.x, (int) pointF.y)) {
            isWithinBlue = true;
        }
        return isWithinBlue;
    }

    /**
     * Returns blue coverage as a whole percentage, rounded down: blueArea 2500 and yellowArea
     * 10000 give 25. It returns 0 while the yellow shape has no area.
     */
    public int calulatePercentage() {
        int percentage = 0;
        if (yellowArea != 0) {
            float ratio = (blueArea * 100 / yellowArea);
            percentage = (int) ratio;
            Log.d("GetCoOrdinates", "calulatePercentage: "+ratio);
        }
        return percentage;
    }

    public float getYellowArea() {
        return yellowArea;
    }

    public float getBlueArea() {
        return blueArea;
    }

    /**
     * Counts pixels by summing the rectangles a Region breaks into; rectangles of 10x5 and 4x3
     * give 50 + 12 = 62.
     */
    private float calculateArea(Region region) {
        RegionIterator regionIterator = new RegionIterator(region);
        Rect rect = new Rect();
        float area = 0;
        while (regionIterator.next(rect)) {
            area += rect.width() * rect.height();
        }
        Log.d("GetCOordinates", "calculateArea: "+area);
        return area;
    }

    /**
     * Clears the yellow shape only while no blue selection exists; otherwise it removes the newest
     * selection. Because only the highest key is removed and selectionId goes down by one, the
     * keys stay contiguous from 0.
     */
    public void clearSelection() {
        if (categoryAreaPointers.size() > 0 && productSelections.size()==0) {
            mPath.reset();
            categoryAreaPointers.clear();
            isFirstShapeDone = false;
            invalidate();
        } else {
            if (selectionId > -1) {
                isSecondShapeDone = false;
                productAreaPath.get(selectionId).reset();
                productSelections.get(selectionId).clear();
                productSelections.remove(selectionId);
                productAreaPath.remove(selectionId);
                selectionId--;
                // The removed selection's area leaves blueArea too.
                blueArea = 0;
                for (int k = 0; k < productSelections.size(); k++) {
                    // Selections with fewer than three corners were never filled, so they add
                    // nothing to the area.
                    if (productSelections.get(k).size() > 2)
                        blueArea += calculateArea(clickablePath(productAreaPath.get(k)));
                }
                invalidate();
            }
        }
    }

    /**
     * Opens the next blue selection with an empty point list, a fresh path and a 5-pixel paint;
     * its colour and style are set when its outline is first traced.
     */
    public void createSelection() {
        ArrayList<PointF> points = new ArrayList<>();
        ++selectionId;
        productSelections.put(selectionId, points);
        Path path = new Path();
        productAreaPath.put(selectionId, path);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(5);
        productAreaPaint.put(selectionId, paint);
    }

    /**
     * Draws the given view into a bitmap of its current size, writes one copy with saveImage and
     * returns the file name from Utils.storeImageInFile. It returns an empty string if anything
     * throws.
     */
    public String save(View v) {

        Bitmap bitmap;
        String imgFileName = "";
        Log.v("log_tag", "Width: " + v.getWidth());
        Log.v("log_tag", "Height: " + v.getHeight());
        try {
            // Bitmap creation throws when the view has a width or height of 0, so calling this
            // before layout returns an empty string.
            bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            v.draw(canvas);
            saveImage(bitmap);
            imgFileName = Utils.storeImageInFile(bitmap, mContext, "LFS_IMAGES");
        } catch (Exception e) {
            Log.e("SignatureView", e.toString());
        }

        return imgFileName;
    }

    private void saveImage(Bitmap finalBitmap) {
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root);
        myDir.mkdirs();
        String fname = "SIGNATURE_1231_1212.png";
        File file = new File(myDir, fname);
        // A fixed file name is used, so each save replaces the previous image in the external
        // storage root.
        if (file.exists()) file.delete();
        Log.i("LOAD", root + fname);
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG compression is lossless, so the quality value of 90 has no effect.
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like createSelection, but it adds no point list, for keys whose points are already in
     * productSelections.
     */
    public void prepareLFSView() {
        ++selectionId;
        Path path = new Path();
        productAreaPath.put(selectionId, path);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(5);
        productAreaPaint.put(selectionId, paint);
    }

    /**
     * Rebuilds every shape after the point data has been restored through the setters. It drops
     * the last selection key, refills the yellow shape, makes paths for keys 0..n-1 and fills
     * them, then appends an empty selection for the next taps. Keys only line up if selectionId is
     * one below the first key, normally -1. For example, with {0: 3 points, 1: 4 points, 2:
     * empty}, key 2 is dropped, paths 0 and 1 are filled, and a new empty key 2 with its path is
     * added.
     */
    public void updateView() {
        productSelections.remove(productSelections.size()-1);
        prepareShape();
        fillYellowShape();
        postInvalidate();
        for (int i=0; i<productSelections.size();i++){
            prepareLFSView();
        }
        for (int k = 0; k < productSelections.size(); k++) {
            prepareSecondShape(k);
            fillBluePart(k);
            postInvalidate();

        }
        ArrayList<PointF> points = new ArrayList<>();
        productSelections.put(productSelections.size(),points);
        prepareLFSView();
    }

    public boolean isYellowFilled() {
        return isYellowFilled;
    }

    public boolean isFirstShapeDone() {
        return isFirstShapeDone;
    }

    public void setFirstShapeDone(boolean firstShapeDone) {
        isFirstShapeDone = firstShapeDone;
    }

    /**
     * Returns the live list, so changes made by the caller show up in the view on its next
     * rebuild.
     */
    public ArrayList<PointF> getCategoryAreaPointers() {
        return categoryAreaPointers;
    }

    public void setCategoryAreaPointers(ArrayList<PointF> categoryAreaPointers) {
        this.categoryAreaPointers = categoryAreaPointers;
    }

    public Map<Integer, ArrayList<PointF>> getProductSelections() {
        return productSelections;
    }

    public void setProductSelections(Map<Integer, ArrayList<PointF>> productSelections) {
        this.productSelections = productSelections;
    }

    public int getSelectionId() {
        return selectionId;
    }

    public void setSelectionId(int selectionId) {
        this.selectionId = selectionId;
    }
}
