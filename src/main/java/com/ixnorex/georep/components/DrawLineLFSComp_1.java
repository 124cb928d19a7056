/*
 * Implements a touch-driven drawing view in which the user taps polygon vertices: first one
 * outline filled yellow, then numbered product areas (blue) and competitor areas (red), whose taps
 * must land inside the yellow shape. Each tap is stored as a PointF. Once a list holds two points,
 * a prepare method strokes a polyline, and a fill method later closes it into a translucent shape,
 * which needs at least three points. Product and competitor data live in parallel maps of points,
 * Path and Paint keyed by a running id (selectionId, competitorSelectionId), and onDraw reads keys
 * 0 to size-1. Paths become Regions whose pixel rectangles are summed into the areas behind the
 * blue-to-yellow percentage, updateView rebuilds everything from stored points, and save renders
 * the view to a bitmap.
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

import com.ixnorex.georep.DataObject.lfs.LfsCompetitor;
import com.ixnorex.georep.activity.MultiLFSCompetitorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DrawLineLFSComp_1 extends View {

    /**
     * While false, onTouchEvent returns false at once, so no vertex is recorded and the event is
     * not consumed.
     */
    private boolean isTouchable = false;
    PointF touchPoint, startPoint, endPoint;
    Path mPath;
    Paint mPaint, mPaint2, mCirclePaint, mPaintCompetitor;
    Path mPath2, mPathCompetitor;
    /**
     * Keyed by product selection id; the draw and fill loops read keys 0 through size-1, so keys
     * must stay contiguous from 0.
     */
    Map<Integer, Path> productAreaPath = new HashMap<>();
    Map<Integer, Paint> productAreaPaint = new HashMap<>();
    /**
     * Gets a record each time fillCompetitorShape runs with isFinish true; clearSelection removes
     * entries by the same index as competitorSelectionId.
     */
    ArrayList<LfsCompetitor> lfsCompetitorArrayList = new ArrayList<>();
    public boolean isFirstShapeDone = false, isSecondShapeDone = false;
    int blue, yellow, red;
    float yellowArea, blueArea;
    /**
     * yellowRegion is the bounds check for every product and competitor tap once fillYellowShape
     * has set it.
     */
    Region yellowRegion, blueRegion;
    private ArrayList<PointF> categoryAreaPointers, competitorAreaPointers;
    boolean isYellowFilled = false;
    Map<Integer, ArrayList<PointF>> productSelections = new HashMap<>();
    Map<Integer, ArrayList<PointF>> competitorAreaSelections = new HashMap<>();
    Map<Integer, Path> competitorAreaPath = new HashMap<>();
    Map<Integer, Paint> competitorAreaPaint = new HashMap<>();
    /**
     * -1 means none yet; the create methods increment before putting, so the first key is 0.
     */
    int selectionId = -1, competitorSelectionId = -1;
    boolean isCompetitorSelected = false;
    Context mContext;

    public DrawLineLFSComp_1(Context context) {
        super(context);
        mContext = context;
        // Alpha values of 75, 70 and 65 out of 255 keep filled shapes translucent over whatever
        // lies beneath.
        blue = Color.argb(75, 0, 0, 255);
        yellow = Color.argb(70, 255, 255, 0);
        red = Color.argb(65, 255, 0, 0);
        initView();
    }

    private void initView() {
        yellowRegion = new Region();
        blueRegion = new Region();
        categoryAreaPointers = new ArrayList<>();
        competitorAreaPointers = new ArrayList<>();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(5);
        mPath = new Path();
        mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint2.setStrokeWidth(5);
        mPath2 = new Path();

        mPaintCompetitor = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintCompetitor.setStrokeWidth(5);
        mPathCompetitor = new Path();

        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setStrokeWidth(10);
         mCirclePaint.setColor(Color.YELLOW);

    }

    public void setTouchable(boolean b) {
        isTouchable = b;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!isTouchable)
            return false;

        int index = event.getActionIndex();
        int action = event.getActionMasked();

        // Only ACTION_DOWN is handled, so each press adds one vertex and drags or releases add
        // nothing.
        if (action == MotionEvent.ACTION_DOWN) {


            // The first product selection is created lazily on the first tap after the yellow
            // fill, so key 0 exists before it is read below.
            if(isFirstShapeDone&& productSelections.size() == 0){
                createSelection();
            }
            touchPoint = new PointF();
            touchPoint.x = event.getX(index);
            touchPoint.y = event.getY(index);
            invalidate();

            Log.d("DrawLine", "onTouchEvent: X: " + touchPoint.x + " Y: " + touchPoint.y);

            // Competitor mode takes precedence and returns early, so the tap never reaches the
            // yellow or product lists; the key for competitorSelectionId must already exist.
            if(isCompetitorSelected){
                if (conatins(touchPoint)){

                    competitorAreaSelections.get(competitorSelectionId).add(touchPoint);

                    // A line needs two points; a single point shows only as the marker circle
                    // drawn in onDraw.
                    if(competitorAreaSelections.get(competitorSelectionId).size() > 1){
                        prepareCompetitorShape(competitorSelectionId);
                        postInvalidate();
                    }
                }
                else {
                    Toast.makeText(mContext, "Please select within the yellow area", Toast.LENGTH_SHORT).show();
                }
                return false;
            }

            // Until the yellow shape is filled, every tap becomes one of its vertices with no
            // bounds check.
            if (!isFirstShapeDone) {
                categoryAreaPointers.add(touchPoint);

                if (categoryAreaPointers.size() > 1) {

                    prepareShape();
                    postInvalidate();
                }
            } else if (isFirstShapeDone && !isSecondShapeDone) {

                if (conatins(touchPoint)) {
                    productSelections.get(selectionId).add(touchPoint);
                    if (productSelections.get(selectionId).size() > 1) {
                        prepareSecondShape();
                        postInvalidate();
                    }
                }
                else {
                    Toast.makeText(mContext, "Please select within the yellow area", Toast.LENGTH_SHORT).show();
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * mPath is not reset here, so each call appends another subpath running through every point
     * from the first; fillYellowShape resets it before the final fill.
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

    /**
     * Needs at least three points. On success it rebuilds the path closed and filled, marks the
     * first shape done and computes the region and area used for bounds checks and the percentage.
     * With fewer points it shows a toast, returns false and leaves the outline editable.
     */
    public boolean fillYellowShape() {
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
            // close() adds the last-to-first edge, so both the fill and the Region see a closed
            // polygon.
            mPath.close();
            isFirstShapeDone = true;
            invalidate();

            // Must run after close(); from here on, conatins tests taps against this region.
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
     * Same polyline build as prepareShape for one competitor key; its Path and Paint must already
     * exist, from createCompetitorAreaSelection or prepareCompetitorView.
     */
    public void prepareCompetitorShape(int _selectionId){

        competitorAreaPaint.get(_selectionId).setColor(Color.RED);
        competitorAreaPaint.get(_selectionId).setStyle(Paint.Style.STROKE);

        startPoint = competitorAreaSelections.get(_selectionId).get(0);
        competitorAreaPath.get(_selectionId).moveTo(startPoint.x, startPoint.y);
        for (int i = 1; i < competitorAreaSelections.get(_selectionId).size(); i++) {
            endPoint = competitorAreaSelections.get(_selectionId).get(i);
            competitorAreaPath.get(_selectionId).lineTo(endPoint.x, endPoint.y);
        }

    }

    /**
     * An id of -1 means the current competitor. Only the chosen key's path is reset, then the loop
     * appends every key's points to that key's path. The record built when isFinish is true takes
     * its competitor from the hosting activity, so mContext must be a MultiLFSCompetitorActivity
     * or the cast throws.
     */
    public boolean fillCompetitorShape(int selectionId, boolean isFinish) {
        if(selectionId == -1){
            selectionId = competitorSelectionId;
        }
        if (competitorAreaSelections.get(selectionId).size() > 2) {
            competitorAreaPath.get(selectionId).reset();
            competitorAreaPaint.get(selectionId).setStyle(Paint.Style.FILL_AND_STROKE);
            competitorAreaPaint.get(selectionId).setColor(red);

            // Rebuild every competitor path from its stored points
            for (int i = 0; i < competitorAreaSelections.size(); i++) {
                startPoint = competitorAreaSelections.get(i).get(0);
                competitorAreaPath.get(i).moveTo(startPoint.x, startPoint.y);

                for (int j = 1; j < competitorAreaSelections.get(i).size(); j++) {
                    endPoint = competitorAreaSelections.get(i).get(j);
                    competitorAreaPath.get(i).lineTo(endPoint.x, endPoint.y);
                }

                invalidate();
            }

            if(isFinish){
                LfsCompetitor lfsCompetitor = new LfsCompetitor();
                lfsCompetitor.setCompetitor(((MultiLFSCompetitorActivity)mContext).getSelectedCompetitor());
                // Points and path come from competitorSelectionId, the current competitor,
                // whatever id was passed in.
                lfsCompetitor.setCompetitorAreaPoints(competitorAreaSelections.get(competitorSelectionId));
                lfsCompetitor.setmPath(competitorAreaPath.get(competitorSelectionId));

                lfsCompetitorArrayList.add(lfsCompetitor);
            }

            return true;
        } else {
            Toast.makeText(mContext, "Please select atleast  points", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Strokes the current product selection the same way prepareShape strokes the yellow outline.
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
     * Does nothing and shows no message when the current selection has fewer than three points.
     * Otherwise blueArea is recomputed from zero over every product key, each region measured on
     * its own. For example, areas of 1000 and 500 pixels give 1500, and an overlap is counted once
     * per area.
     */
    public void fillBluePart() {
        if (productSelections.get(selectionId).size() > 2) {
            blueArea = 0;
            productAreaPath.get(selectionId).reset();
            productAreaPaint.get(selectionId).setStyle(Paint.Style.FILL_AND_STROKE);
            productAreaPaint.get(selectionId).setColor(blue);

            for (int i = 0; i < productSelections.size(); i++) {
                startPoint = productSelections.get(i).get(0);
                productAreaPath.get(i).moveTo(startPoint.x, startPoint.y);

                for (int j = 1; j < productSelections.get(i).size(); j++) {
                    endPoint = productSelections.get(i).get(j);
                    productAreaPath.get(i).lineTo(endPoint.x, endPoint.y);
                }

                invalidate();
                blueRegion = clickablePath(productAreaPath.get(i));
                blueArea = blueArea + calculateArea(blueRegion);
            }
        }
    }

    /**
     * Overload taking an explicit key, used by updateView to rebuild saved selections.
     */
    private void prepareSecondShape(int selectionId) {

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
     * Overload of fillBluePart for an explicit key; the same three-point rule and full blueArea
     * recount apply.
     */
    public void fillBluePart(int selectionId) {
        if (productSelections.get(selectionId).size() > 2) {
            blueArea = 0;
            productAreaPath.get(selectionId).reset();
            productAreaPaint.get(selectionId).setStyle(Paint.Style.FILL_AND_STROKE);
            productAreaPaint.get(selectionId).setColor(blue);

            for (int i = 0; i < productSelections.size(); i++) {
                startPoint = productSelections.get(i).get(0);
                productAreaPath.get(i).moveTo(startPoint.x, startPoint.y);

                for (int j = 1; j < productSelections.get(i).size(); j++) {
                    endPoint = productSelections.get(i).get(j);
                    productAreaPath.get(i).lineTo(endPoint.x, endPoint.y);
                }

                invalidate();
                blueRegion = clickablePath(productAreaPath.get(i));
                blueArea = blueArea + calculateArea(blueRegion);
            }
        }
    }

    /**
     * Radius-15 markers show where each polygon began. The yellow path is drawn first, then
     * product paths, then competitor paths, so red paints on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        mCirclePaint.setColor(Color.YELLOW);
        if (categoryAreaPointers.size() > 0) {
            canvas.drawCircle(categoryAreaPointers.get(0).x, categoryAreaPointers.get(0).y, 15, mCirclePaint);
        }

        mCirclePaint.setColor(Color.BLUE);
        // When the map is non-empty, selectionId must be one of its keys, or get returns null.
        if (productSelections.size() > 0 && productSelections.get(selectionId).size() > 0) {
            canvas.drawCircle(productSelections.get(selectionId).get(0).x, productSelections.get(selectionId).get(0).y, 15, mCirclePaint);
        }

        mCirclePaint.setColor(Color.RED);
        if (competitorAreaSelections.size() > 0 && competitorAreaSelections.get(competitorSelectionId).size() > 0) {
            canvas.drawCircle(competitorAreaSelections.get(competitorSelectionId).get(0).x, competitorAreaSelections.get(competitorSelectionId).get(0).y, 15, mCirclePaint);
        }
        canvas.drawPath(mPath, mPaint);
        // Reads keys 0 to size-1, so a gap in the keys would hand drawPath a null path.
        for (int i = 0; i < productAreaPath.size(); i++) {
            canvas.drawPath(productAreaPath.get(i), productAreaPaint.get(i));
        }
        for (int i = 0; i < competitorAreaPath.size(); i++) {
            canvas.drawPath(competitorAreaPath.get(i), competitorAreaPaint.get(i));
        }
    }

    /**
     * Region.setPath needs a clip region, and the path's own bounding box keeps the whole shape.
     * The casts truncate, so a right edge at 120.8 clips at 120.
     */
    public Region clickablePath(Path path) {
        Region r = new Region();
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        r.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
        return r;
    }

    /**
     * Truncates the tap to whole pixels, so (10.7, 20.2) is tested as (10, 20). Before
     * fillYellowShape, the region is empty and contains nothing.
     */
    public boolean conatins(PointF point) {
        if (yellowRegion.contains((int) point.x, (int) point.y)) {
            return true;
        }
        return false;
    }

    /**
     * Integer part of blue over yellow in percent. For example, blue 5150 and yellow 20000 give
     * 25.75, returned as 25; it returns 0 while yellowArea is 0.
     */
    public int calulatePercentage() {
        int percentage = 0;
        if (yellowArea != 0) {
            float avgBlue = ((blueArea * 100) / yellowArea);
            percentage = (int) avgBlue;
            Log.d("GetCoOrdinates", "calulatePercentage: " + avgBlue);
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
     * RegionIterator yields disjoint rectangles, so summing width times height counts pixels. An L
     * shape split into 10x4 and 4x6 gives 40 + 24 = 64.
     */
    public float calculateArea(Region region) {
        RegionIterator regionIterator = new RegionIterator(region);
        Rect rect = new Rect();
        float totalArea = 0;
        while (regionIterator.next(rect)) {
            totalArea += rect.width() * rect.height();
        }

        Log.d("GetCOordinates", "calculateArea: " + totalArea);

        return totalArea;
    }

    /**
     * Undoes one level per call. The yellow outline is cleared only when no product or competitor
     * entries exist; otherwise the newest product selection goes, and only when none remain does
     * the newest competitor go. Removing the highest key and decrementing keeps keys contiguous.
     */
    public void clearSelection() {
        if (categoryAreaPointers.size() > 0 && productSelections.size() == 0 && (competitorAreaSelections.size() == 0)) {
            mPath.reset();
            categoryAreaPointers.clear();
            isFirstShapeDone = false;
            isYellowFilled = false;
            invalidate();
        } else if (selectionId > -1) {
            isSecondShapeDone = false;
            productAreaPath.get(selectionId).reset();
            productSelections.get(selectionId).clear();
            // The int autoboxes to Integer, so Map.remove drops the key rather than an index.
            productSelections.remove(selectionId);
            productAreaPath.remove(selectionId);
            selectionId--;
            invalidate();
        }
        else if (competitorSelectionId > -1) {
            competitorAreaPath.get(competitorSelectionId).reset();
            competitorAreaSelections.get(competitorSelectionId).clear();
            competitorAreaSelections.remove(competitorSelectionId);
            competitorAreaPath.remove(competitorSelectionId);
            // An area that was never finished has no list entry at the same index as its key.
            if (competitorSelectionId < lfsCompetitorArrayList.size()) {
                // On the ArrayList, remove(int) removes by position, matching the key only because
                // records are added in id order.
                lfsCompetitorArrayList.remove(competitorSelectionId);
            }
            competitorSelectionId--;
            invalidate();
        }
    }



    /**
     * Adds the next key with an empty point list, a Path and a Paint; it must precede taps aimed
     * at that selection.
     */
    public void createSelection() {
        ArrayList<PointF> productSelection = new ArrayList<>();
        selectionId++;
        productSelections.put(selectionId, productSelection);
        Path path = new Path();
        productAreaPath.put(selectionId, path);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(5);
        productAreaPaint.put(selectionId, paint);
    }

    /**
     * Competitor counterpart of createSelection; it must be called before taps arrive in
     * competitor mode, since onTouchEvent reads this key.
     */
    public void createCompetitorAreaSelection() {
        ArrayList<PointF> competitorSelection = new ArrayList<>();
        competitorSelectionId++;
        competitorAreaSelections.put(competitorSelectionId, competitorSelection);

        Path path = new Path();
        competitorAreaPath.put(competitorSelectionId, path);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(5);
        competitorAreaPaint.put(competitorSelectionId, paint);
    }

    /**
     * Renders the given view into an RGB_565 bitmap, 16-bit with no alpha, the size of the view.
     * It writes a copy through saveImage and returns the path from Utils.storeImageInFile. Any
     * exception, such as createBitmap rejecting a zero-width unlaid view, is logged and "" is
     * returned.
     */
    public String save(View v) {
        String file2Path = "";
        Log.v("log_tag", "Width: " + v.getWidth());
        Log.v("log_tag", "Height: " + v.getHeight());
        Bitmap bmp = null;
        try {

            bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                    Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bmp);
            v.draw(canvas);

            saveImage(bmp);

            file2Path = Utils.storeImageInFile(bmp, mContext, "LFS_IMAGES");

        } catch (Exception e) {
            Log.e("SignatureView", e.toString());
        }
        return file2Path;
    }

    private void saveImage(Bitmap finalBitmap) {

        String path = Environment.getExternalStorageDirectory().toString();

        File myDir = new File(path);
        myDir.mkdirs();

        // The name is fixed and any existing file is deleted first, so each save replaces the
        // previous one.
        String fname = "SIGNATURE_1231_1212" + ".png";
        File file = new File(myDir, fname);
        if (file.exists())
            file.delete();
        Log.i("LOAD", path + fname);
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 90 has no effect.
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like createSelection but puts no point list, because during a rebuild the points already sit
     * in productSelections.
     */
    public void prepareLFSView() {

        selectionId ++;
        Path path = new Path();
        productAreaPath.put(selectionId, path);


        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(5);
        productAreaPaint.put(selectionId, paint);
    }

    /**
     * Creates the next competitor path and attaches it to the saved record at that index. The
     * record must exist, and size()-1 names the new key only while keys run contiguously from 0.
     */
    public void prepareCompetitorView() {


        competitorSelectionId++;

        Path path = new Path();
        competitorAreaPath.put(competitorSelectionId, path);

        lfsCompetitorArrayList.get(competitorSelectionId).setmPath(competitorAreaPath.get(competitorAreaPath.size()-1));

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(5);
        competitorAreaPaint.put(competitorSelectionId, paint);


    }

    // Rebuilds all shapes from previously stored points
    public void updateView() {

        // Drops the highest key before rebuilding, and the method appends a fresh empty entry
        // there at the end. The prepare calls below assume selectionId and competitorSelectionId
        // start at -1 so the new keys begin at 0.
        productSelections.remove(productSelections.size() - 1);
        // Needs categoryAreaPointers with at least three points, for example from
        // setCategoryAreaPointers; fillYellowShape restores yellowRegion and yellowArea.
        prepareShape();
        fillYellowShape();
        postInvalidate();
        for (int i = 0; i < productSelections.size(); i++) {
            prepareLFSView();
        }
        // Competitor points come from the saved records, keyed by their list position.
        for (int i = 0; i < lfsCompetitorArrayList.size(); i++) {
            LfsCompetitor lfsCompetitor = lfsCompetitorArrayList.get(i);
            competitorAreaSelections.put(i, lfsCompetitor.getCompetitorAreaPoints());
        }

        for (int i = 0; i < competitorAreaSelections.size(); i++) {
            prepareCompetitorView();
        }

        for (int i = 0; i < competitorAreaSelections.size(); i++) {
            prepareCompetitorShape(i);
            // Passes isFinish false so the rebuild adds no duplicate record.
            fillCompetitorShape(i, false);
            postInvalidate();
        }
        for (int i = 0; i < productSelections.size(); i++) {
            prepareSecondShape(i);
            fillBluePart(i);
            postInvalidate();
        }
        // The trailing empty selection plus its Path and Paint leave selectionId on a blank entry
        // ready for new taps; the map is no longer empty, so onTouchEvent skips its lazy
        // createSelection.
        ArrayList<PointF> temp = new ArrayList<>();
        productSelections.put(productSelections.size(), temp);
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

    public ArrayList<PointF> getCategoryAreaPointers() {
        return categoryAreaPointers;
    }

    /**
     * Replaces the list used by prepareShape and fillYellowShape; updateView depends on it being
     * set first.
     */
    public void setCategoryAreaPointers(ArrayList<PointF> categoryAreaPointers) {
        this.categoryAreaPointers = categoryAreaPointers;
    }

    /**
     * Returns the map itself, not a copy, so changes made by callers show up in the view.
     */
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

    public boolean isCompetitorSelected() {
        return isCompetitorSelected;
    }

    public void setCompetitorSelected(boolean competitorSelected) {
        isCompetitorSelected = competitorSelected;
    }

    public int getCompetitorSelectionId() {
        return competitorSelectionId;
    }

    public void setCompetitorSelectionId(int competitorSelectionId) {
        this.competitorSelectionId = competitorSelectionId;
    }

    public ArrayList<LfsCompetitor> getLfsCompetitorArrayList() {
        return lfsCompetitorArrayList;
    }

    public void setLfsCompetitorArrayList(ArrayList<LfsCompetitor> lfsCompetitorArrayList) {
        this.lfsCompetitorArrayList = lfsCompetitorArrayList;
    }

    public Map<Integer, Path> getCompetitorAreaPath() {
        return competitorAreaPath;
    }

    public Map<Integer, ArrayList<PointF>> getCompetitorAreaSelections() {
        return competitorAreaSelections;
    }
}
