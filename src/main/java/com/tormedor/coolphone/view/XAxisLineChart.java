/*
 * A line chart whose x-axis labels are drawn by XAxisLineChartRenderer instead of the default
 * renderer.
 */
package com.tormedor.coolphone.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;

public class XAxisLineChart extends LineChart {


    public XAxisLineChart(Context context) {
        super(context);
    }

    public XAxisLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxisLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();
        // Must come after super.init(), which creates the axis and transformer passed here and
        // also the default x-axis renderer that this assignment replaces.
        mXAxisRenderer = new XAxisLineChartRenderer(this, mViewPortHandler, mXAxis,
                mLeftAxisTransformer);
    }
}
