/* Stand-in for MPAndroidChart (not served by a registry): the x labels and the line data sets of a chart. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {

    private final List<String> mXVals;
    private final List<LineDataSet> mDataSets = new ArrayList<LineDataSet>();

    public LineData(List<String> xVals) {
        mXVals = xVals;
    }

    public LineData(List<String> xVals, LineDataSet dataSet) {
        this(xVals);
        mDataSets.add(dataSet);
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public int getXValCount() {
        return mXVals.size();
    }

    public List<LineDataSet> getDataSets() {
        return mDataSets;
    }

    /**
     * This is worked out again on each call, so later changes to entries count at once;
     * MPAndroidChart works it out when the data is built.
     */
    public float getYMin() {
        float min = Float.NaN;
        for (LineDataSet set : mDataSets) {
            float m = set.getYMin();
            if (Float.isNaN(min) || m < min) {
                min = m;
            }
        }
        return min;
    }

    public float getYMax() {
        float max = Float.NaN;
        for (LineDataSet set : mDataSets) {
            float m = set.getYMax();
            if (Float.isNaN(max) || m > max) {
                max = m;
            }
        }
        return max;
    }
}
