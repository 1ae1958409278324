/* Stand-in for MPAndroidChart (not served by a registry): a y axis: its value range and label format. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency mAxisDependency;
    private ValueFormatter mValueFormatter;
    /**
     * Always 6, as this stub has no setter, whereas MPAndroidChart's setLabelCount can change it.
     */
    private int mLabelCount = 6;
    private boolean mStartAtZero = true;
    /** Space above the highest value, percent of the range. */
    private float mSpaceTop = 10f;
    /** Space below the lowest value, percent of the range. */
    private float mSpaceBottom = 10f;
    private float mCustomAxisMax = Float.NaN;
    private float mCustomAxisMin = Float.NaN;

    public float mAxisMaximum = 0f;
    public float mAxisMinimum = 0f;
    public float mAxisRange = 0f;

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setValueFormatter(ValueFormatter f) {
        mValueFormatter = f;
    }

    public String getFormattedLabel(float value) {
        if (mValueFormatter == null) {
            mValueFormatter = new ValueFormatter() {
                private final DecimalFormat format = new DecimalFormat("0.0");

                @Override
                public String getFormattedValue(float v) {
                    return format.format(v);
                }
            };
        }
        return mValueFormatter.getFormattedValue(value);
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public void setStartAtZero(boolean startAtZero) {
        mStartAtZero = startAtZero;
    }

    public void setSpaceTop(float percent) {
        mSpaceTop = percent;
    }

    public void setAxisMaxValue(float max) {
        mCustomAxisMax = max;
    }

    public void setAxisMinValue(float min) {
        mCustomAxisMin = min;
    }

    /** Lets the maximum follow the data again. */
    public void resetAxisMaxValue() {
        mCustomAxisMax = Float.NaN;
    }

    /** Sets the axis range from the data range (NaN when there are no values). */
    public void calculate(float dataMin, float dataMax) {
        if (Float.isNaN(dataMin) || Float.isNaN(dataMax)) {
            dataMin = 0f;
            dataMax = 1f;
        }
        if (mStartAtZero) {
            dataMin = Math.min(0f, dataMin);
            dataMax = Math.max(0f, dataMax);
        }
        float range = Math.abs(dataMax - dataMin);
        if (range == 0f) {
            dataMax += 1f;
            dataMin -= 1f;
            range = 2f;
        }
        mAxisMaximum = Float.isNaN(mCustomAxisMax) ? dataMax + range / 100f * mSpaceTop
                : mCustomAxisMax;
        if (!Float.isNaN(mCustomAxisMin)) {
            mAxisMinimum = mCustomAxisMin;
        } else if (mStartAtZero) {
            mAxisMinimum = dataMin;
        } else {
            mAxisMinimum = dataMin - range / 100f * mSpaceBottom;
        }
        mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
    }
}
