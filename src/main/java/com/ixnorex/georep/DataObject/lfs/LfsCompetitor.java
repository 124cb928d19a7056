/*
 * Holds a competitor string, a list of PointF area points and an Android Path, each reached
 * through a getter and setter that store or return the given reference as is.
 */
package com.ixnorex.georep.DataObject.lfs;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;

public class LfsCompetitor {

    String competitor;
    ArrayList<PointF> competitorAreaPoints;
    /**
     * Kept apart from the point list, so setting new points does not rebuild this Path.
     */
    Path mPath;

    public String getCompetitor() {
        return competitor;
    }

    public void setCompetitor(String competitor) {
        this.competitor = competitor;
    }

    public ArrayList<PointF> getCompetitorAreaPoints() {
        return competitorAreaPoints;
    }

    public void setCompetitorAreaPoints(ArrayList<PointF> competitorAreaPoints) {
        this.competitorAreaPoints = competitorAreaPoints;
    }

    public Path getmPath() {
        return mPath;
    }

    public void setmPath(Path mPath) {
        this.mPath = mPath;
    }
}
