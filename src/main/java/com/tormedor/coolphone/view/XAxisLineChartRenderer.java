/*
 * Draws the x-axis labels of XAxisLineChart at its own vertical offsets. It keeps the base
 * renderer's label paint and drawLabels routine and changes only the y position of each label row.
 * The chart installs it with itself, its viewport handler, its x axis and its left-axis
 * transformer.
 */
package com.tormedor.coolphone.view;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public final class XAxisLineChartRenderer extends XAxisRenderer {

    final XAxisLineChart chart;

    public XAxisLineChartRenderer(XAxisLineChart chart, ViewPortHandler viewPortHandler, XAxis xAxis,
            Transformer trans) {
        super(viewPortHandler, xAxis, trans);
        this.chart = chart;
    }


    @Override
    public final void renderAxisLabels(Canvas c) {
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            // A fixed 4 dp gap converted to pixels for the screen density; at density 2 it is 8
            // px.
            float yoffset = Utils.convertDpToPixel(4f);

            // The paint is reset from the axis on every draw, so changes to typeface, size or
            // colour show at the next frame.
            mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
            mAxisLabelPaint.setTextSize(mXAxis.getTextSize());

            mAxisLabelPaint.setColor(mXAxis.getTextColor());

            if (mXAxis.getPosition() == XAxisPosition.TOP) {
                drawLabels(c, mViewPortHandler.offsetTop() - yoffset);
            } else if (mXAxis.getPosition() == XAxisPosition.BOTTOM) {
                // Bottom labels sit half of the label height plus the axis offset below the
                // content. Example: contentBottom 500, label height 20 and y offset 10 give 500 +
                // 30 / 2 = 515.
                drawLabels(c,
                        mViewPortHandler.contentBottom() + (mXAxis.mLabelHeight + mXAxis.getYOffset())
                                / 2f);
            } else if (mXAxis.getPosition() == XAxisPosition.BOTTOM_INSIDE) {
                drawLabels(c, mViewPortHandler.contentBottom() - yoffset);
            } else if (mXAxis.getPosition() == XAxisPosition.TOP_INSIDE) {
                drawLabels(c, yoffset + mViewPortHandler.offsetTop() + mXAxis.mLabelHeight);
            } else { // BOTH SIDED
                drawLabels(c, mViewPortHandler.offsetTop() - yoffset);
                drawLabels(c, mViewPortHandler.contentBottom() + mXAxis.mLabelHeight + yoffset * 1.6f);
            }
        }
    }
}
