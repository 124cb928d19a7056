/*
 * Provides a touch-driven drawing view in which the user first taps the vertices of a yellow
 * polygon, then draws several blue polygons and red polygons inside it, and measures the blue
 * pixel area as a share of the yellow area. Taps build vertex lists. The prepare* methods turn a
 * list into an outlined Path, and the fill* methods close it as a translucent fill and convert it
 * into a Region. Those Regions are then used for hit tests and pixel-area sums. Each blue or red
 * polygon gets an integer id from a counter, and that id keys parallel maps of points, paths,
 * paints, regions and "done" flags. Vertices can be moved by holding and then dragging. A vertex
 * dragged outside the yellow area is snapped onto the yellow polygon's border. updateView rebuilds
 * everything from previously set point lists, and save renders the view to an image file.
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
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DrawLineLFSComp extends View {
    private static final String TAG = "Draw Line";
    /**
     * Radius in pixels of the vertex markers for blue and red polygons; the yellow polygon's start
     * marker in onDraw uses a fixed 15 instead.
     */
    private static int POINTER_CIRCLE_RADIUS = 10;
    /**
     * While false, onTouchEvent still returns true for every event, so touches are consumed but
     * ignored until setTouchable(true) is called.
     */
    private boolean isTouchable = false;
    Paint mPaint;
    Paint mPaint2;
    Paint mPaintCompetitor;
    Path mPath;
    Path mPath2;
    Path mPathCompetitor;
    PointF touchPoint;
    PointF startPoint;
    PointF endPoint;
    Paint mCirclePaint;
    /**
     * Yellow polygon vertices in tap order. Dragging edits these PointF objects in place, so
     * prepareShape and fillYellowShape must be rerun to reflect a move.
     */
    private ArrayList<PointF> categoryAreaPointers;
    /**
     * Holds a reference to an element of one of the vertex lists rather than a copy, so writing
     * its x and y moves that vertex directly.
     */
    PointF draggablePoint;
    private ArrayList<PointF> competitorAreaPointers;
    /**
     * Outline or fill Path of each blue polygon, keyed by the same id as productSelections.
     */
    Map<Integer, Path> productAreaPath = new HashMap<>();
    Map<Integer, Paint> productAreaPaint = new HashMap<>();

    /**
     * One entry per red polygon confirmed through fillCompetitorShape(..., true). clearSelection
     * removes entries by competitor id, so list index and id are expected to line up.
     */
    ArrayList<LfsCompetitor> lfsCompetitorArrayList = new ArrayList<>();
    /**
     * Set once fillYellowShape succeeds; from then on taps inside the yellow area go to blue or
     * red polygons instead of the yellow one.
     */
    public boolean isFirstShapeDone = false;
    public boolean isSecondShapeDone = false;
    /**
     * Alpha values of 65 to 75 out of 255 keep the fills translucent, so overlapping layers and
     * the picture underneath stay visible.
     */
    int blue = Color.argb(75, 0, 0, 255);
    int yellow = Color.argb(70, 255, 255, 0);
    int red = Color.argb(65, 255, 0, 0);
    boolean isYellowFilled = false;
    /**
     * Hit-test regions. yellowRegion bounds every blue and red vertex, and blueRegion holds the
     * most recently computed blue polygon.
     */
    Region yellowRegion, blueRegion;
    /**
     * Vertex lists of the blue polygons keyed by selection id. Several loops read keys 0 to
     * size-1, so ids are expected to stay contiguous from 0.
     */
    Map<Integer, ArrayList<PointF>> productSelections = new HashMap<>();
    Map<Integer, ArrayList<PointF>> competitorAreaSelections = new HashMap<>();
    Map<Integer, Path> competitorAreaPath = new HashMap<>();
    Map<Integer, Paint> competitorAreaPaint = new HashMap<>();
    /**
     * Id of the newest blue polygon and of the newest red polygon; -1 means none has been created.
     * createSelection and createCompetitorAreaSelection increment them, and clearSelection
     * decrements them.
     */
    int selectionId = -1;
    int competitorSelectionId = -1;
    /**
     * While true, taps add vertices to the current red polygon instead of a blue one.
     * fillCompetitorShape(..., true) and clearSelection reset it to false.
     */
    boolean isCompetitorSelected = false;

    /**
     * Edges of the closed yellow polygon, including the closing edge from the last vertex back to
     * the first, filled in by fillYellowShape.
     */
    ArrayList<LinePoints> categoryLinePoints = new ArrayList<>();
    /**
     * Pixel areas summed from Region rectangles; calulatePercentage divides the blue area by the
     * yellow area.
     */
    float yellowArea, blueArea;

    //Context
    Context mContext;

    /**
     * Only a Context constructor exists, so the view is built in code rather than inflated from
     * XML. The context must be a MultiLFSCompetitorActivity, because fillCompetitorShape and
     * clearSelection cast it to that type.
     */
    public DrawLineLFSComp(Context context) {
        super(context);

        mContext = context;
        initView();
    }

    /**
     * Creates empty regions and lists so that hit tests and onDraw work before anything is drawn;
     * the yellow marker paint is recoloured on every onDraw.
     */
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

    public void setTouchable(boolean isTouchable) {
        this.isTouchable = isTouchable;
    }


    /**
     * Sets draggablePoint to a vertex within 50 pixels of p, or to null if none is that close. The
     * loop does not stop at the first match, so when several vertices are close, the last one in
     * list order wins.
     */
    private void isPointSelected(PointF p, ArrayList<PointF> pointerList) {
        draggablePoint = null;
        for (int i = 0; i < pointerList.size(); i++) {
            PointF point=pointerList.get(i);
            double distance = Utils.getDistance(p, point);
            Log.d("Drawline", "isPointSelected: " + distance);
            if (distance < 50) {
                draggablePoint = pointerList.get(i);
            }
        }
    }
    /**
     * Picks a blue or red vertex near p for dragging and records which polygon and which vertex
     * index it belongs to. These indexes drive neighbour lookup and redrawing in onTouchEvent.
     * Blue polygons are searched first, and within them the last matching vertex wins.
     */
    private void isProductPointSelected(PointF p){
        draggablePoint = null;
        selectedProductIndex=-1;
        selectedCompetitorIndex=-1;
        if(productSelections.size()>0) {
            for (Integer keyValue : productSelections.keySet()) {
                ArrayList<PointF> pointerList = productSelections.get(keyValue);
                for (int i = 0; i < pointerList.size(); i++) {
                    PointF point = pointerList.get(i);
                    double distance = Utils.getDistance(p, point);
                    Log.d("Drawline", "isPointSelected: " + distance);
                    if (distance < 50) {
                        draggablePoint = pointerList.get(i);
                        // isProductPointSelected is only written on a match; when nothing matches
                        // it keeps its old value, but draggablePoint stays null, so no drag runs.
                        isProductPointSelected = true;
                        selectedProductIndex = keyValue;
                        selectedProductPointIndex = i;
                    }
                }
            }
        }
        // Red polygons are only searched when no blue vertex was close, so a blue vertex takes
        // priority where the two overlap.
        if(draggablePoint==null){
            if(competitorAreaSelections.size()>0) {
                for (Integer keyValue : competitorAreaSelections.keySet()) {
                    ArrayList<PointF> pointerList = competitorAreaSelections.get(keyValue);
                    for (int i = 0; i < pointerList.size(); i++) {
                        PointF point = pointerList.get(i);
                        double distance = Utils.getDistance(p, point);
                        Log.d("Drawline", "isPointSelected: " + distance);
                        if (distance < 50) {
                            draggablePoint = pointerList.get(i);
                            isProductPointSelected = false;
                            selectedCompetitorIndex = keyValue;
                            selectedCompPointIndex = i;
                        }
                    }
                }
            }
        }
    }
    /**
     * Time of the last ACTION_DOWN in milliseconds; a move only drags once HOLD_DETECTION_TIME has
     * passed since then.
     */
    double moveStartTime;
    /**
     * HOLD_DETECTION_DISTANCE is not read by the shown code; the 50-pixel pick radius is written
     * as a literal in the selection methods.
     */
    final double HOLD_DETECTION_DISTANCE  =50;
    final double HOLD_DETECTION_TIME = 1000;
    boolean isDragging = false;
    /**
     * Becomes true in fillYellowShape; before that, touches pick yellow vertices, and afterwards
     * they pick blue or red vertices.
     */
    boolean isCategoryDraggingDone = false;
    /**
     * Per-id flags telling whether a polygon has been filled. Looking up a missing id returns
     * null, and the unboxing in the drag code then throws, so every live id needs an entry.
     */
    Map<Integer, Boolean> isProductDraggingDone = new HashMap<>();
    Map<Integer, Boolean> isCompetitorDraggingDone = new HashMap<>();
    boolean isProductPointSelected =false;
    int selectedProductIndex = -1;
    int selectedCompetitorIndex=-1;
    int selectedProductPointIndex=-1;
    int selectedCompPointIndex=-1;
    boolean isProductSelectionCreated=false;
    /**
     * Drives the whole interaction. DOWN picks a vertex near the finger and starts the hold timer.
     * MOVE drags the picked vertex once the hold time has passed. UP without a drag is a tap that
     * adds a vertex to the polygon currently being built.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isTouchable) {
            // The raw action is compared without masking, so only these three actions are handled;
            // pointer-down and pointer-up of extra fingers carry index bits, match no case and
            // fall through to return true.
            final int action = event.getAction(), index = event.getActionIndex();
            PointF newDraggableCircle = new PointF();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    isDragging = false;
                    touchPoint = new PointF();
                    touchPoint.x = event.getX(index);
                    touchPoint.y = event.getY(index);
                    // Before the yellow polygon is filled, only its own vertices can be picked;
                    // afterwards only blue and red vertices can.
                    if (!isCategoryDraggingDone) {
                        isPointSelected(touchPoint,categoryAreaPointers);

                    } else {
                        isProductPointSelected(touchPoint);
                    }
                    moveStartTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (draggablePoint != null) {
                        double elapsedTime = System.currentTimeMillis() - moveStartTime;
                        // Example: a finger held down for 1200 ms before moving drags the vertex,
                        // while a move 300 ms after touching down leaves it in place, and the
                        // later UP is then treated as a tap.
                        if (elapsedTime > HOLD_DETECTION_TIME) {
                            newDraggableCircle.x = event.getX(index);
                            newDraggableCircle.y = event.getY(index);
                            // Yellow vertices move freely and the open outline is rebuilt; the
                            // fill is not redone here, because this branch only runs before
                            // fillYellowShape.
                            if(!isCategoryDraggingDone) {
                                draggablePoint.x = newDraggableCircle.x;
                                draggablePoint.y = newDraggableCircle.y;
                                prepareShape();

                                postInvalidate();
                            }
                            else {
                                if(isProductPointSelected){
                                    // A blue vertex moves straight to the finger only while the
                                    // finger is inside the yellow region; otherwise the else
                                    // branch snaps it onto the yellow border.
                                    if(conatins(newDraggableCircle,yellowRegion)){
                                                draggablePoint.x = newDraggableCircle.x;
                                                draggablePoint.y = newDraggableCircle.y;
                                        // While the newest blue polygon is still unfilled and has
                                        // at least two points, its outline is rebuilt; otherwise
                                        // the outline of the dragged polygon is redrawn.
                                        if (!isProductDraggingDone.get(selectionId) && productSelections.size() > 0 && productSelections.get(selectionId).size() > 1) {
                                            prepareSecondShape();
                                        } else {
                                            prepareSecondShape(selectedProductIndex);
                                        }
                                        postInvalidate();
                                        // A polygon that was already filled is refilled, which
                                        // also recomputes every blue region and blueArea.
                                        if (selectedProductIndex != -1 && isProductDraggingDone.get(selectedProductIndex)) {
                                            fillBluePart(selectedProductIndex);
                                        }
                                    }
                                    else{
                                        // A one-point polygon has no neighbours to anchor the
                                        // line, so the event is rejected and isDragging is not
                                        // set.
                                        if(productSelections.get(selectedProductIndex).size()==1){
                                            return false;
                                        }
                                        PointF prePoint;
                                        PointF nextPoint;

                                        // Neighbours wrap around the ring. For a 5-point polygon,
                                        // vertex 0 uses 4 and 1, vertex 2 uses 1 and 3, and vertex
                                        // 4 uses 3 and 0.
                                        if(selectedProductPointIndex==0){
                                            int preIndex=productSelections.get(selectedProductIndex).size()-1;
                                            int nextIndex=selectedProductPointIndex+1;
                                            prePoint=productSelections.get(selectedProductIndex).get(preIndex);
                                            nextPoint=productSelections.get(selectedProductIndex).get(nextIndex);
                                        }
                                        else {
                                            int nextIndex=selectedProductPointIndex+1;
                                            int preIndex=selectedProductPointIndex-1;
                                            if(nextIndex<productSelections.get(selectedProductIndex).size()){
                                                prePoint=productSelections.get(selectedProductIndex).get(preIndex);
                                                nextPoint=productSelections.get(selectedProductIndex).get(nextIndex);

                                            }
                                            else{
                                                prePoint=productSelections.get(selectedProductIndex).get(preIndex);
                                                nextPoint=productSelections.get(selectedProductIndex).get(0);
                                            }
                                        }
                                        double distance1=Utils.getDistance(newDraggableCircle,prePoint);
                                        double distance2=Utils.getDistance(newDraggableCircle,nextPoint);
                                        PointF anchorPoint=new PointF();
                                        // The farther neighbour becomes the anchor. For example,
                                        // with the previous vertex at distance 80 and the next at
                                        // 20, the previous one is used.
                                        anchorPoint=distance1>distance2?prePoint:nextPoint;
                                        // Line through the touch point and the anchor point as A*x + B*y + C = 0
                                        double slope = (newDraggableCircle.y - anchorPoint.y) / (newDraggableCircle.x - anchorPoint.x);
                                        double b = anchorPoint.y - (slope * anchorPoint.x);

                                        double A = (newDraggableCircle.y - anchorPoint.y);
                                        double B = (anchorPoint.x - newDraggableCircle.x);
                                        double C = (newDraggableCircle.x - anchorPoint.x) * b;
                                        ArrayList<Double> b1List = new ArrayList<>();
                                        ArrayList<Double> distanceList = new ArrayList<>();
                                        ArrayList<PointF> pointList = new ArrayList<>();
                                        // Intersect that line with every edge of the category polygon
                                        for (int i = 0; i < categoryAreaPointers.size(); i++) {
                                            PointF p1,p2;
                                            if (i + 1 < categoryAreaPointers.size()) {
                                                p1 = categoryAreaPointers.get(i);
                                                p2 = categoryAreaPointers.get(i + 1);
                                            } else {
                                                p1 = categoryAreaPointers.get(i);
                                                p2 = categoryAreaPointers.get(0);
                                            }
                                            // Each edge is written in the same A1*x + B1*y + C1 =
                                            // 0 form, with the last vertex joined back to vertex
                                            // 0.
                                            slope = (p2.y - p1.y) / (p2.x - p1.x);
                                            b = p1.y - (slope * p1.x);
                                            b1List.add(b);
                                            double A1 = (p2.y - p1.y);
                                            double B1 = (p1.x - p2.x);
                                            double C1 = (p2.x - p1.x) * b;
                                            // det is zero when the two lines are parallel, because
                                            // the direction vectors then have a zero cross
                                            // product.
                                            double det = (B1 * A) - (A1 * B);
                                            PointF point = new PointF();
                                            // Solves the two line equations by Cramer's rule to
                                            // get their intersection point.
                                            point.x = (float) (((B * C1) - (B1 * C)) / det);
                                            point.y = (float) (((A1 * C) - (A * C1)) / det);
                                            boolean isPointInside = conatins(point, yellowRegion);
                                            double distanceFromP1 = Utils.getDistance(point, p1);
                                            double distanceFromP2 = Utils.getDistance(point, p2);
                                            double originalDistance = Utils.getDistance(p1, p2);
                                            // Keep the intersection if it lies on the edge, otherwise the closer edge end
                                            if (distanceFromP1 < originalDistance && distanceFromP2 < originalDistance) {
                                                pointList.add(point);
                                            } else if (distanceFromP1 < distanceFromP2) {
                                                pointList.add(p1);
                                            } else {
                                                pointList.add(p2);
                                            }
                                        }
                                        // There is one candidate per yellow edge; the candidate
                                        // closest to the finger becomes the new vertex position.
                                        for (int i = 0; i < pointList.size(); i++) {
                                            double distance = Utils.getDistance(newDraggableCircle, pointList.get(i));
                                            distanceList.add(distance);
                                        }
                                        PointF nearestIntersectingPoint = null;
                                        if (pointList.size() > 0) {
                                            // indexOf returns the first position on ties, so the
                                            // earlier edge wins when two candidates are equally
                                            // close.
                                            double minDistance = Collections.min(distanceList);
                                            int indexNpoint = distanceList.indexOf(minDistance);
                                            nearestIntersectingPoint = pointList.get(indexNpoint);
                                        }

                                        // The point stays null only when the yellow polygon has no
                                        // vertices.
                                        if (nearestIntersectingPoint != null) {
                                            draggablePoint.x = nearestIntersectingPoint.x;
                                            draggablePoint.y = nearestIntersectingPoint.y;
                                            if (!isProductDraggingDone.get(selectionId) && productSelections.size() > 0 && productSelections.get(selectionId).size() > 1) {
                                                prepareSecondShape();
                                            } else {
                                                prepareSecondShape(selectedProductIndex);
                                            }
                                            postInvalidate();
                                            if (selectedProductIndex != -1 && isProductDraggingDone.get(selectedProductIndex)) {
                                                fillBluePart(selectedProductIndex);
                                            }
                                        }
                                    }
                                }
                                else{
                                    // Red vertices follow the same rules as blue ones: they move
                                    // freely inside the yellow area, and outside it they snap to
                                    // the border via draggingMethod.
                                    if(conatins(newDraggableCircle,yellowRegion)){
                                        draggablePoint.x = newDraggableCircle.x;
                                        draggablePoint.y = newDraggableCircle.y;
                                        if (!isCompetitorDraggingDone.get(competitorSelectionId) && competitorAreaSelections.size() > 0 && competitorAreaSelections.get(competitorSelectionId).size() > 1) {
                                            prepareCompetitorShape(competitorSelectionId);
                                        } else {
                                            prepareCompetitorShape(selectedCompetitorIndex);
                                        }
                                        postInvalidate();
                                        if (selectedCompetitorIndex != -1 && isCompetitorDraggingDone.get(selectedCompetitorIndex)) {
                                            fillCompetitorShape(selectedCompetitorIndex,false);

                                        }
                                    }
                                    else{
                                        // As with blue polygons, a single vertex has no
                                        // neighbours, so the drag is rejected.
                                        if(competitorAreaSelections.get(selectedCompetitorIndex).size()==1){
                                            return false;
                                        }
                                        draggingMethod(newDraggableCircle);
                                    }

                                }
                            }
                            // Set only once the hold time has passed, so the coming ACTION_UP is
                            // not treated as a tap that adds a vertex.
                            isDragging = true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A tap, meaning no drag happened during this gesture.
                    if (!isDragging) {
                        // The first tap after the yellow polygon is filled, with no red polygon in
                        // progress, opens a new blue polygon. The flag stays true until
                        // fillBluePart() or clearSelection, so later taps extend the same polygon.
                        if (isFirstShapeDone && !isCompetitorSelected && !isProductSelectionCreated) {
                            createSelection();
                            isProductSelectionCreated=true;
                        }

                        // A fresh PointF is stored for each tap so that list entries never share
                        // an object.
                        touchPoint = new PointF();
                        touchPoint.x = event.getX(index);
                        touchPoint.y = event.getY(index);
                        invalidate();
                        // Red mode takes priority: the tap goes to the current red polygon, and
                        // the method returns false without running the blue or yellow branches.
                        if (isCompetitorSelected) {
                            if (conatins(touchPoint, yellowRegion)) {
                                // Taps inside an already filled blue or red area are refused, even
                                // though they are inside the yellow area.
                                if(isPointClickedInOtherRegion(touchPoint)){
                                    Toast.makeText(mContext,"Not allowed to click here",Toast.LENGTH_SHORT).show();
                                }
                                else {
                                    competitorAreaSelections.get(competitorSelectionId).add(touchPoint);
                                    // An outline needs at least two points, so the first tap only
                                    // shows a marker through onDraw.
                                    if (competitorAreaSelections.get(competitorSelectionId).size() > 1) {
                                        prepareCompetitorShape(competitorSelectionId);
                                        postInvalidate();
                                    }
                                }
                            } else {
                                Toast.makeText(mContext, "Please select within the yellow area", Toast.LENGTH_SHORT).show();
                            }
                            return false;
                        }
                        // Until fillYellowShape succeeds, every tap is a yellow vertex, with no
                        // region check.
                        if (!isFirstShapeDone) {
                            categoryAreaPointers.add(touchPoint);
                            if (categoryAreaPointers.size() > 1) {
                                prepareShape();
                                postInvalidate();
                            }
                        } else if (isFirstShapeDone && !isSecondShapeDone) {
                            if (conatins(touchPoint, yellowRegion)) {
                                if(isPointClickedInOtherRegion(touchPoint)){
                                    Toast.makeText(mContext,"Not allowed to click here",Toast.LENGTH_SHORT).show();
                                }
                                else {
                                    productSelections.get(selectionId).add(touchPoint);
                                    if (productSelections.get(selectionId).size() > 1) {
                                        prepareSecondShape();
                                        postInvalidate();
                                    }
                                }
                            } else {
                                Toast.makeText(mContext, "Please select within the yellow area", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    // Cleared on every UP so that the next gesture starts without a picked vertex.
                    draggablePoint=null;
                    isDragging=false;
                    break;
            }
            return true;
        }
        // Events are reported as consumed even when touch is disabled.
        return true;
    }

    /**
     * Returns true when the point lies in any filled blue or red region, including the current
     * polygon's own region if it was filled earlier.
     */
    private boolean isPointClickedInOtherRegion(PointF touchPoint) {
        boolean isBlueFillClicked=false;
        boolean isCompFillClicked=false;
        if(blueRegionsList.size()>0){
            for (int i = 0; i < blueRegionsList.size(); i++) {
                if(conatins(touchPoint,blueRegionsList.get(i))){
                    isBlueFillClicked=true;
                }
            }
        }
        if (compRegionsList.size()>0) {
            for (int i = 0; i < compRegionsList.size(); i++) {
                if(conatins(touchPoint,compRegionsList.get(i))){
                    isCompFillClicked=true;
                }
            }
        }
        return isBlueFillClicked||isCompFillClicked? true:false;
    }

    /**
     * Red-polygon version of the border snapping in onTouchEvent. It uses selectedCompetitorIndex
     * and selectedCompPointIndex from isProductPointSelected, and it expects at least two
     * vertices, which the caller checks.
     */
    private void draggingMethod(PointF newDraggableCircle) {
        PointF prePoint;
        PointF nextPoint;

        // Neighbours wrap around the ring in the same way as for blue vertices: index 0 pairs with
        // the last vertex and index 1.
        if(selectedCompPointIndex==0){
            int preIndex=competitorAreaSelections.get(selectedCompetitorIndex).size()-1;
            int nextIndex=selectedCompPointIndex+1;
            prePoint=competitorAreaSelections.get(selectedCompetitorIndex).get(preIndex);
            nextPoint=competitorAreaSelections.get(selectedCompetitorIndex).get(nextIndex);
        }
        else {
            int nextIndex=selectedCompPointIndex+1;
            int preIndex=selectedCompPointIndex-1;
            if(nextIndex<competitorAreaSelections.get(selectedCompetitorIndex).size()){
                prePoint=competitorAreaSelections.get(selectedCompetitorIndex).get(preIndex);
                nextPoint=competitorAreaSelections.get(selectedCompetitorIndex).get(nextIndex);

            }
            else{
                prePoint=competitorAreaSelections.get(selectedCompetitorIndex).get(preIndex);
                nextPoint=competitorAreaSelections.get(selectedCompetitorIndex).get(0);
            }
        }
        double distance1=Utils.getDistance(newDraggableCircle,prePoint);
        double distance2=Utils.getDistance(newDraggableCircle,nextPoint);
        PointF anchorPoint=new PointF();
        // The farther neighbour becomes the anchor, so the snapped vertex lies on the line from
        // that anchor through the finger.
        anchorPoint=distance1>distance2?prePoint:nextPoint;
        // Line through the touch point and the anchor point as A*x + B*y + C = 0
        double slope = (newDraggableCircle.y - anchorPoint.y) / (newDraggableCircle.x - anchorPoint.x);
        double b = anchorPoint.y - (slope * anchorPoint.x);

        double A = (newDraggableCircle.y - anchorPoint.y);
        double B = (anchorPoint.x - newDraggableCircle.x);
        double C = (newDraggableCircle.x - anchorPoint.x) * b;
        ArrayList<Double> b1List = new ArrayList<>();
        ArrayList<Double> distanceList = new ArrayList<>();
        ArrayList<PointF> pointList = new ArrayList<>();
        // Intersect that line with every edge of the category polygon
        for (int i = 0; i < categoryAreaPointers.size(); i++) {
            PointF p1,p2;
            if (i + 1 < categoryAreaPointers.size()) {
                p1 = categoryAreaPointers.get(i);
                p2 = categoryAreaPointers.get(i + 1);
            } else {
                p1 = categoryAreaPointers.get(i);
                p2 = categoryAreaPointers.get(0);
            }
            slope = (p2.y - p1.y) / (p2.x - p1.x);
            b = p1.y - (slope * p1.x);
            b1List.add(b);
            double A1 = (p2.y - p1.y);
            double B1 = (p1.x - p2.x);
            double C1 = (p2.x - p1.x) * b;
            // A zero det means the finger line runs parallel to that yellow edge.
            double det = (B1 * A) - (A1 * B);
            PointF point = new PointF();
            point.x = (float) (((B * C1) - (B1 * C)) / det);
            point.y = (float) (((A1 * C) - (A * C1)) / det);
            boolean isPointInside = conatins(point, yellowRegion);
            double distanceFromP1 = Utils.getDistance(point, p1);
            double distanceFromP2 = Utils.getDistance(point, p2);
            double originalDistance = Utils.getDistance(p1, p2);
            // Keep the intersection if it lies on the edge, otherwise the closer edge end
            if (distanceFromP1 < originalDistance && distanceFromP2 < originalDistance) {
                pointList.add(point);
            } else if (distanceFromP1 < distanceFromP2) {
                pointList.add(p1);
            } else {
                pointList.add(p2);
            }
        }
        for (int i = 0; i < pointList.size(); i++) {
            double distance = Utils.getDistance(newDraggableCircle, pointList.get(i));
            distanceList.add(distance);
        }
        PointF nearestIntersectingPoint = null;
        if (pointList.size() > 0) {
            double minDistance = Collections.min(distanceList);
            int indexNpoint = distanceList.indexOf(minDistance);
            nearestIntersectingPoint = pointList.get(indexNpoint);
        }

        if (nearestIntersectingPoint != null) {
            draggablePoint.x = nearestIntersectingPoint.x;
            draggablePoint.y = nearestIntersectingPoint.y;
            // While the newest red polygon is unfilled and has at least two points, its outline is
            // rebuilt; otherwise the dragged polygon's outline is redrawn.
            if (!isCompetitorDraggingDone.get(competitorSelectionId) && competitorAreaSelections.size() > 0 && competitorAreaSelections.get(competitorSelectionId).size() > 1) {
                prepareCompetitorShape(competitorSelectionId);
            } else {
                prepareCompetitorShape(selectedCompetitorIndex);
            }
            postInvalidate();
            // A filled red polygon is refilled, which refreshes its region in compRegionsList.
            if (selectedCompetitorIndex != -1 && isCompetitorDraggingDone.get(selectedCompetitorIndex)) {
                fillCompetitorShape(selectedCompetitorIndex,false);
            }
        }
    }

    /**
     * Rebuilds the yellow polygon as an open, stroked outline through its vertices in order. It
     * needs at least one vertex, because vertex 0 is read unconditionally.
     */
    public void prepareShape() {
        mPath.reset();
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
     * Closes and fills the yellow polygon when it has at least three vertices, and returns whether
     * that happened. On success it computes yellowRegion and yellowArea, records the edges for
     * snapping, and switches touches to blue and red editing. With fewer vertices it shows a toast
     * and returns false.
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
            // Closing adds the final edge back to vertex 0, so both the fill and the region cover
            // the whole polygon.
            mPath.close();
            isFirstShapeDone = true;
            invalidate();
            // The region is computed from the closed path; every later inside-yellow test and
            // yellowArea depend on it.
            yellowRegion = clickablePath(mPath);
            yellowArea = calculateArea(yellowRegion);
            isYellowFilled = true;
            // Edges are appended without clearing, so calling this method again adds a second set
            // of edges to categoryLinePoints.
            for (int i = 0; i < categoryAreaPointers.size(); i++) {
                PointF p1, p2;

                if (i + 1 < categoryAreaPointers.size()) {
                    p1 = categoryAreaPointers.get(i);
                    p2 = categoryAreaPointers.get(i + 1);
                    LinePoints linePoints = new LinePoints(p1, p2);
                    categoryLinePoints.add(linePoints);
                } else {
                    p1 = categoryAreaPointers.get(i);
                    p2 = categoryAreaPointers.get(0);
                    LinePoints linePoints = new LinePoints(p1, p2);
                    categoryLinePoints.add(linePoints);
                }
            }
            isCategoryDraggingDone = true;
            return true;
        } else {
            Toast.makeText(mContext, "Please select atleast  points", Toast.LENGTH_SHORT).show();
            isYellowFilled = false;
            return false;
        }

    }

    /**
     * Rebuilds the given red polygon as an open red outline. The id must have a path, a paint and
     * a point list with at least one point.
     */
    public void prepareCompetitorShape(int competitorSelectionId) {
        competitorAreaPath.get(competitorSelectionId).reset();
        competitorAreaPaint.get(competitorSelectionId).setColor(Color.RED);
        competitorAreaPaint.get(competitorSelectionId).setStyle(Paint.Style.STROKE);
        startPoint = competitorAreaSelections.get(competitorSelectionId).get(0);
        competitorAreaPath.get(competitorSelectionId).moveTo(startPoint.x, startPoint.y);
        for (int i = 1; i < competitorAreaSelections.get(competitorSelectionId).size(); i++) {
            endPoint = competitorAreaSelections.get(competitorSelectionId).get(i);
            competitorAreaPath.get(competitorSelectionId).lineTo(endPoint.x, endPoint.y);
        }
    }

    /**
     * Fills red polygons and returns false with a toast when the chosen polygon has fewer than
     * three points. An id of -1 means the current red polygon. Every red polygon's region is
     * recomputed into compRegionsList. With isNewUpdated true, the current polygon is recorded as
     * a new LfsCompetitor and red mode ends.
     */
    public boolean fillCompetitorShape(int competitorSelectionId,boolean isNewUpdated) {
        if (competitorSelectionId == -1) {
            competitorSelectionId = this.competitorSelectionId;
        }
        if (competitorAreaSelections.get(competitorSelectionId).size() > 2) {
            competitorAreaPath.get(competitorSelectionId).reset();
            competitorAreaPaint.get(competitorSelectionId).setStyle(Paint.Style.FILL_AND_STROKE);
            competitorAreaPaint.get(competitorSelectionId).setColor(red);
            // Iterates ids 0 to size-1 and rebuilds each path with three or more points. Each id
            // gets a region entry, which is empty when its path is empty.
            for (int j = 0; j < competitorAreaSelections.size(); j++) {
                if (competitorAreaSelections.get(j).size() > 2) {
                    startPoint = competitorAreaSelections.get(j).get(0);
                    competitorAreaPath.get(j).moveTo(startPoint.x, startPoint.y);
                    for (int i = 1; i < competitorAreaSelections.get(j).size(); i++) {
                        endPoint = competitorAreaSelections.get(j).get(i);
                        competitorAreaPath.get(j).lineTo(endPoint.x, endPoint.y);
                    }
                }
                invalidate();
                Region region = clickablePath(competitorAreaPath.get(j));

                compRegionsList.put(j, region);
            }
            if (isNewUpdated) {
                LfsCompetitor lfsCompetitor = new LfsCompetitor();
                // Records the competitor currently chosen in the activity, together with the live
                // point list and Path objects, so later drags show up in the stored entry.
                lfsCompetitor.setCompetitor(((MultiLFSCompetitorActivity) mContext).getSelectedCompetitor());
                lfsCompetitor.setCompetitorAreaPoints(competitorAreaSelections.get(this.competitorSelectionId));
                lfsCompetitor.setmPath(competitorAreaPath.get(this.competitorSelectionId));
                lfsCompetitorArrayList.add(lfsCompetitor);
            }
            // Marks the current competitorSelectionId as filled, which changes how the drag code
            // redraws it.
            isCompetitorDraggingDone.put(this.competitorSelectionId, true);
            if (isNewUpdated) {
                isCompetitorSelected = false;
            }
            return true;
        } else {
            Toast.makeText(mContext, "Please select atleast  points", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Rebuilds the newest blue polygon, at selectionId, as an open blue outline. It must already
     * have at least one point.
     */
    private void prepareSecondShape() {
        productAreaPath.get(selectionId).reset();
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
     * Fills the newest blue polygon when it has at least three points and recomputes blueArea as
     * the sum over all blue polygons. With fewer points it does nothing, and the polygon stays
     * open for more taps.
     */
    public void fillBluePart() {

        if (productSelections.get(selectionId).size() > 2) {
            blueArea = 0;
            productAreaPath.get(selectionId).reset();
            productAreaPaint.get(selectionId).setStyle(Paint.Style.FILL_AND_STROKE);
            productAreaPaint.get(selectionId).setColor(blue);
            // Every id from 0 to size-1 is redrawn and measured, and each must have at least one
            // point, because get(0) is read.
            for (int j = 0; j < productSelections.size(); j++) {
                startPoint = productSelections.get(j).get(0);
                productAreaPath.get(j).moveTo(startPoint.x, startPoint.y);
                for (int i = 1; i < productSelections.get(j).size(); i++) {
                    endPoint = productSelections.get(j).get(i);
                    productAreaPath.get(j).lineTo(endPoint.x, endPoint.y);
                }
                invalidate();
                blueRegion = clickablePath(productAreaPath.get(j));

                blueArea += calculateArea(blueRegion);
                // Each blue polygon's region is stored for the tap blocking done in
                // isPointClickedInOtherRegion.
                blueRegionsList.put(j, blueRegion);
            }

            // Lets the next qualifying tap in onTouchEvent open a new blue polygon.
            isProductSelectionCreated=false;
            isProductDraggingDone.put(selectionId,true);
        }


    }

    private void findIntersects(ArrayList<LinePoints> categoryLinePoints, Region productPolygon) {
        for (int i = 0; i < categoryLinePoints.size(); i++) {
            LinePoints linePoints = categoryLinePoints.get(i);
            if (conatins(linePoints.p1, productPolygon) && conatins(linePoints.p2, productPolygon)) {

            } else if (conatins(linePoints.p1, productPolygon)) {

            } else if (conatins(linePoints.p2, productPolygon)) {

            } else if (conatins(linePoints.p1, productPolygon)) {

            } else if (conatins(linePoints.p2, productPolygon)) {

            } else {

            }
        }
    }

    /**
     * Outlines blue polygon i in blue without resetting its path first, so the segments are added
     * to whatever the path already holds; fillBluePart(i) resets it afterwards.
     */
    private void prepareSecondShape(int i){
        productAreaPaint.get(i).setColor(Color.BLUE);
        productAreaPaint.get(i).setStyle(Paint.Style.STROKE);
        startPoint = productSelections.get(i).get(0);
        productAreaPath.get(i).moveTo(startPoint.x, startPoint.y);
        for (int j = 1; j < productSelections.get(i).size(); j++) {
            endPoint = productSelections.get(i).get(j);
            productAreaPath.get(i).lineTo(endPoint.x, endPoint.y);
        }
    }

    /**
     * Refills blue polygon i when it has three or more points. Unlike fillBluePart(), it does not
     * mark i as filled, and it only draws and measures polygons already marked as filled.
     */
    public void fillBluePart(int i) {

        if (productSelections.get(i).size() > 2) {
            blueArea = 0;
            productAreaPath.get(i).reset();
            productAreaPaint.get(i).setStyle(Paint.Style.FILL_AND_STROKE);
            productAreaPaint.get(i).setColor(blue);
            for (int j = 0; j < productSelections.size(); j++) {
                // Boolean.TRUE.equals treats a missing flag as false instead of failing on
                // unboxing.
                if(productSelections.get(j).size()>2 && Boolean.TRUE.equals(isProductDraggingDone.get(j))){
                    startPoint = productSelections.get(j).get(0);
                    productAreaPath.get(j).moveTo(startPoint.x, startPoint.y);
                    for (int k = 1; k < productSelections.get(j).size(); k++) {
                        endPoint = productSelections.get(j).get(k);
                        productAreaPath.get(j).lineTo(endPoint.x, endPoint.y);
                    }
                    invalidate();
                    blueRegion = clickablePath(productAreaPath.get(j));

                    blueArea += calculateArea(blueRegion);
                    blueRegionsList.put(j, blueRegion);
                }

            }
        }


    }
    /**
     * Draws, in order: the yellow start marker, the vertices of the current blue and red polygons,
     * the yellow shape, every blue path and then every red path, so red paints over blue and blue
     * over yellow.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        mCirclePaint.setColor(Color.YELLOW);
        if (categoryAreaPointers.size() > 0) {
            canvas.drawCircle((float) categoryAreaPointers.get(0).x,
                    (float) categoryAreaPointers.get(0).y, 15, mCirclePaint);
        }
        mCirclePaint.setColor(Color.BLUE);
        if (productSelections.size() > 0) {
            // When the blue map is non-empty it must hold an entry for selectionId, and likewise
            // for red with competitorSelectionId.
            if (productSelections.get(selectionId).size() > 0) {
                for (int i = 0; i < productSelections.get(selectionId).size(); i++) {
                    canvas.drawCircle((float) productSelections.get(selectionId).get(i).x,
                            (float) productSelections.get(selectionId).get(i).y, POINTER_CIRCLE_RADIUS, mCirclePaint);
                }
            }
        }
        mCirclePaint.setColor(Color.RED);
        if (competitorAreaSelections.size() > 0) {
            if (competitorAreaSelections.get(competitorSelectionId).size() > 0) {
                for (int i = 0; i < competitorAreaSelections.get(competitorSelectionId).size(); i++) {
                    canvas.drawCircle((float) competitorAreaSelections.get(competitorSelectionId).get(i).x,
                            (float) competitorAreaSelections.get(competitorSelectionId).get(i).y, POINTER_CIRCLE_RADIUS, mCirclePaint);
                }
            }
        }

        canvas.drawPath(mPath, mPaint);

        for (int i = 0; i < productAreaPath.size(); i++) {
            canvas.drawPath(productAreaPath.get(i), productAreaPaint.get(i));
        }
        for (int i = 0; i < competitorAreaPath.size(); i++) {
            canvas.drawPath(competitorAreaPath.get(i), competitorAreaPaint.get(i));
        }
    }

    /**
     * Converts a path into a Region clipped to its bounding box, so that point containment and
     * pixel-area sums can be done on it.
     */
    public Region clickablePath(Path path) {
        Region region = new Region();
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        // The bounds are truncated toward zero; for example, left 10.7 and right 50.9 become 10
        // and 50.
        Rect rect = new Rect((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
        region.setPath(path, new Region(rect));
        return region;
    }

    /**
     * Truncates the point to whole pixels before testing; for example, (12.9, 4.2) is tested as
     * (12, 4).
     */
    public boolean conatins(PointF point, Region region) {
        if (region.contains((int) point.x, (int) point.y)) {
            return true;
        }

        return false;
    }
    /**
     * Filled region of each blue polygon and each red polygon, keyed by id; these are used to
     * block taps and to sum blueArea.
     */
    Map<Integer, Region> blueRegionsList = new HashMap<>();
    Map<Integer, Region> compRegionsList = new HashMap<>();

    private boolean containsInRegion(PointF point) {
        boolean isPointInAnotherRegion=false;
        for(Integer key:compRegionsList.keySet()){
            Region region=compRegionsList.get(key);
            if(key!=competitorSelectionId){
                if (region.contains((int) point.x, (int) point.y)) {
                    isPointInAnotherRegion = true;
                }
            }

        }
        for(Integer key:blueRegionsList.keySet()){
            Region region = blueRegionsList.get(key);
            if(key!=selectionId){
                if (region.contains((int) point.x, (int) point.y)) {
                    isPointInAnotherRegion = true;
                }
            }
        }
       return isPointInAnotherRegion;
    }

    /**
     * Whole-number percentage, truncated. For example, blueArea 2500 and yellowArea 10000 give 25,
     * and 2599 gives 25 as well. An unset yellow area gives 0.
     */
    public int calulatePercentage() {
        if (yellowArea != 0) {
            return (int) ((blueArea * 100) / yellowArea);
        }
        return 0;
    }

    public float getYellowArea() {
        return yellowArea;
    }

    public float getBlueArea() {
        return blueArea;
    }

    /**
     * A Region is a set of non-overlapping rectangles, so summing their areas gives the pixel
     * count. For example, rectangles of 10x20 and 5x4 give 220.
     */
    public float calculateArea(Region region) {
        float area = 0;
        RegionIterator iter = new RegionIterator(region);
        Rect r = new Rect();
        while (iter.next(r)) {
            area += r.width() * r.height();
        }
        return area;
    }

    /**
     * Undoes one layer per call. The yellow polygon is cleared only when no blue or red polygon
     * exists. Otherwise the newest red polygon is removed if there is one, and the newest blue
     * polygon if not.
     */
    public void clearSelection() {
        if (categoryAreaPointers.size() > 0 && productSelections.size() == 0 && competitorAreaSelections.size() == 0) {
            mPath.reset();
            categoryAreaPointers.clear();
            isFirstShapeDone = false;
            isYellowFilled = false;
            isCategoryDraggingDone = false;
            invalidate();
        } else if (competitorSelectionId > -1) {
            competitorAreaPath.get(competitorSelectionId).reset();
            if (compRegionsList.size() - 1 < compRegionsList.size()) {
                if (competitorAreaSelections.get(competitorSelectionId).size() > 0) {
                    if (compRegionsList.size() != competitorSelectionId) {
                        compRegionsList.remove(compRegionsList.size() - 1);
                    }
                }
            }
            competitorAreaSelections.get(competitorSelectionId).clear();
            competitorAreaSelections.remove(competitorSelectionId);
            isCompetitorDraggingDone.remove(competitorSelectionId);
            competitorAreaPath.remove(competitorSelectionId);
            if (lfsCompetitorArrayList.size() > competitorSelectionId) {
                lfsCompetitorArrayList.remove(competitorSelectionId);
            }
            competitorSelectionId--;
            isCompetitorSelected = false;
            invalidate();
            ((MultiLFSCompetitorActivity)mContext).resetCompetitorButtons();
        } else if (selectionId > -1) {
            isSecondShapeDone = false;
            productAreaPath.get(selectionId).reset();
            if (blueRegionsList.size() - 1 < blueRegionsList.size()) {
                if (productSelections.get(selectionId).size() > 0) {
                    if (blueRegionsList.size() != selectionId) {
                        blueRegionsList.remove(blueRegionsList.size() - 1);
                    }
                }
            }
            productSelections.get(selectionId).clear();
            productSelections.remove(selectionId);
            isProductDraggingDone.remove(selectionId);
            isProductSelectionCreated=false;
            productAreaPath.remove(selectionId);
            // blueArea is recomputed from the remaining regions so that the percentage reflects
            // the removal.
            blueArea = 0;
            for (Region region : blueRegionsList.values()) {
                blueArea += calculateArea(region);
            }

            selectionId--;
            invalidate();
        }
    }

    /**
     * Opens a new blue polygon: it advances selectionId and registers an empty point list, an
     * unfilled flag, a path and a paint under that id. All of these must exist before onTouchEvent
     * or onDraw touch the id.
     */
    public void createSelection() {
        ArrayList<PointF> selectionPoints = new ArrayList<>();
        selectionId++;
        productSelections.put(selectionId, selectionPoints);
        isProductDraggingDone.put(selectionId, false);
        Path mPath2 = new Path();
        productAreaPath.put(selectionId, mPath2);

        Paint mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint2.setStrokeWidth(5);
        productAreaPaint.put(selectionId, mPaint2);
    }

    /**
     * Opens a new red polygon in the same way, under the next competitorSelectionId. The caller is
     * expected to also set red mode through setCompetitorSelected(true), since taps only go to red
     * polygons while that flag is set.
     */
    public void createCompetitorAreaSelection() {
        ArrayList<PointF> selectionPoints = new ArrayList<>();
        competitorSelectionId++;
        competitorAreaSelections.put(competitorSelectionId, selectionPoints);
        Path mPath2 = new Path();
        competitorAreaPath.put(competitorSelectionId, mPath2);
        isCompetitorDraggingDone.put(competitorSelectionId, false);
        Paint mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint2.setStrokeWidth(5);
        competitorAreaPaint.put(competitorSelectionId, mPaint2);
    }

    /**
     * Renders view v, not necessarily this one, into a bitmap. It writes a copy to external
     * storage and returns the path given by Utils.storeImageInFile, or an empty string if anything
     * throws. v must already be laid out, because a zero width or height makes createBitmap throw.
     */
    public String save(View v) {

        Log.v("log_tag", "Width: " + v.getWidth());
        Log.v("log_tag", "Height: " + v.getHeight());
        String iamgePath="";
        try {
            // RGB_565 has no alpha channel, so translucent fills are flattened against the
            // background drawn by v.
            Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            v.draw(canvas);
            saveImage(bitmap);
            iamgePath=Utils.storeImageInFile(bitmap,mContext,"LFS_IMAGES");
            return iamgePath;
        } catch (Exception e) {
            Log.e("SignatureView", e.toString());
        }
        return iamgePath;
    }

    /**
     * Writes the bitmap as a PNG into the root of external storage, deleting any existing file
     * first; errors are only printed.
     */
    private void saveImage(Bitmap finalBitmap) {

        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root);
        myDir.mkdirs();
        // The name is built from constants, so every call replaces the same file.
        String fname = "SIGNATURE_" + 1231 + "_" + 1212 + ".png";
        File file = new File(myDir, fname);
        if (file.exists())
            file.delete();
        Log.i("LOAD", root + fname);
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value 90 for this format.
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restore helper: it allocates the path, paint and filled flag for the next blue id, without a
     * point list. productSelections must already hold that id's points, for example through
     * setProductSelections.
     */
    public void prepareLFSView(){
        selectionId++;
        Path mPath2 = new Path();
        productAreaPath.put(selectionId, mPath2);
        isProductDraggingDone.put(selectionId, true);

        Paint mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint2.setStrokeWidth(5);
        productAreaPaint.put(selectionId, mPaint2);
    }
    /**
     * Restore helper for red polygons: it allocates a path and paint for the next id and points
     * the matching LfsCompetitor at that new path. lfsCompetitorArrayList must already hold an
     * entry at that index.
     */
    public void prepareCompetitorView(){
        competitorSelectionId++;
        Path mPath2 = new Path();
        competitorAreaPath.put(competitorSelectionId, mPath2);
        isCompetitorDraggingDone.put(competitorSelectionId, true);
        LfsCompetitor lfsCompetitor=lfsCompetitorArrayList.get(competitorSelectionId);
        // The key size-1 equals the new id as long as ids run from 0 without gaps.
        lfsCompetitor.setmPath(competitorAreaPath.get(competitorAreaPath.size()-1));
        Paint mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint2.setStrokeWidth(5);
        competitorAreaPaint.put(competitorSelectionId, mPaint2);
    }

    /**
     * Rebuilds the whole drawing from previously set data. It expects the yellow vertices, the
     * blue point lists and the LfsCompetitor list to be set, and both id counters to still be -1.
     * The yellow shape is filled first, because the blue and red fills are measured against it.
     */
    public void updateView(){
        prepareShape();
        // With fewer than three yellow vertices this shows a toast, and the yellow shape stays an
        // outline.
        fillYellowShape();
        postInvalidate();
        // Allocates one path, paint and filled flag per stored blue polygon, moving selectionId up
        // to the last one.
        for (int i = 0; i < productSelections.size(); i++) {
            prepareLFSView();
        }
        // Red point lists come from the stored LfsCompetitor entries, using list index i as the
        // id.
        for (int i = 0; i < lfsCompetitorArrayList.size(); i++) {
            LfsCompetitor lfsCompetitor=lfsCompetitorArrayList.get(i);
            competitorAreaSelections.put(i,lfsCompetitor.getCompetitorAreaPoints());
        }
        for (int i = 0; i < competitorAreaSelections.size(); i++) {
            prepareCompetitorView();
        }
        // Outlines and fills each red polygon without creating new LfsCompetitor entries.
        for (int i = 0; i < competitorAreaSelections.size(); i++) {
            prepareCompetitorShape(i);
            fillCompetitorShape(i,false);
            postInvalidate();
        }

        // Outlines and fills each blue polygon; since all were marked filled above,
        // fillBluePart(i) measures them all.
        for (int i = 0; i < productSelections.size(); i++) {
            prepareSecondShape(i);
            fillBluePart(i);
            postInvalidate();
        }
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
     * Returns the live list, so changes made by the caller affect this view directly.
     */
    public ArrayList<PointF> getCategoryAreaPointers() {
        return categoryAreaPointers;
    }

    /**
     * Replaces the yellow vertex list; updateView uses it for restoring, and it must contain at
     * least three points for the fill to succeed.
     */
    public void setCategoryAreaPointers(ArrayList<PointF> categoryAreaPointers) {
        this.categoryAreaPointers = categoryAreaPointers;
    }

    public Map<Integer, ArrayList<PointF>> getProductSelections() {
        return productSelections;
    }

    /**
     * Replaces the blue point lists; the keys should run from 0 without gaps for updateView and
     * the fill loops.
     */
    public void setProductSelections(Map<Integer, ArrayList<PointF>> productSelections) {
        this.productSelections = productSelections;
    }

    public int getSelectionId() {
        return selectionId;
    }

    /**
     * Changing the id by hand affects which polygon new taps, onDraw markers and clearSelection
     * act on.
     */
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

    /**
     * Replaces the stored red polygons; updateView reads their point lists and attaches new paths
     * to them.
     */
    public void setLfsCompetitorArrayList(ArrayList<LfsCompetitor> lfsCompetitorArrayList) {
        this.lfsCompetitorArrayList = lfsCompetitorArrayList;
    }

    public Map<Integer, Path> getCompetitorAreaPath() {
        return competitorAreaPath;
    }

    public Map<Integer, ArrayList<PointF>> getCompetitorAreaSelections() {
        return competitorAreaSelections;
    }

    /**
     * One edge of the yellow polygon, holding references to its two vertex objects, so dragging a
     * vertex also changes the edge.
     */
    class LinePoints {
        PointF p1, p2;

        public LinePoints(PointF point1, PointF point2) {
            p1 = point1;
            p2 = point2;
        }
    }
}
