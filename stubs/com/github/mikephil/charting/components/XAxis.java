/* Stand-in for MPAndroidChart (not served by a registry): the x axis: its labels, position and label spacing. */
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    /** The labels, one per x index. */
    protected List<String> mValues = new ArrayList<String>();
    /** Height of the tallest label in pixels, set by the renderer. */
    public int mLabelHeight = 1;
    /** Only every n-th label is drawn so that labels do not overlap; set by the renderer. */
    public int mAxisLabelModulus = 1;
    private int mSpaceBetweenLabels = 4;
    private XAxisPosition mPosition = XAxisPosition.TOP;

    /** Space between labels, in characters. */
    public void setSpaceBetweenLabels(int characters) {
        mSpaceBetweenLabels = characters;
    }

    public int getSpaceBetweenLabels() {
        return mSpaceBetweenLabels;
    }

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setValues(List<String> values) {
        mValues = values;
    }

    public List<String> getValues() {
        return mValues;
    }
}
