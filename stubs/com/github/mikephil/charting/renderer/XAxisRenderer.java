/* Stand-in for MPAndroidChart (not served by a registry): draws the x axis line, its grid lines and its labels. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class XAxisRenderer {

    protected ViewPortHandler mViewPortHandler;
    protected XAxis mXAxis;
    protected Transformer mTrans;
    protected Paint mAxisLabelPaint;
    protected Paint mGridPaint;
    protected Paint mAxisLinePaint;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
        mGridPaint = new Paint();
        mGridPaint.setStyle(Paint.Style.STROKE);
        mAxisLinePaint = new Paint();
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
    }

    /** Measures the labels: their height, and which of them fit side by side (the modulus). */
    public void computeAxis() {
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        List<String> values = mXAxis.getValues();
        int widest = 0;
        for (String label : values) {
            widest = Math.max(widest, Utils.calcTextWidth(mAxisLabelPaint, label));
        }
        StringBuilder space = new StringBuilder();
        for (int i = 0; i < mXAxis.getSpaceBetweenLabels(); i++) {
            space.append('h');
        }
        mXAxis.mLabelHeight = Utils.calcTextHeight(mAxisLabelPaint, "Q");
        float needed = values.size() * (widest + Utils.calcTextWidth(mAxisLabelPaint,
                space.toString()));
        // Uses the full content width, as this stub has no zoom, whereas MPAndroidChart divides by
        // the width scaled by the zoom factor.
        float width = mViewPortHandler.contentWidth();
        mXAxis.mAxisLabelModulus = width <= 0f ? 1 : Math.max(1, (int) Math.ceil(needed / width));
    }

    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        float yOffset = mXAxis.getYOffset();
        XAxisPosition pos = mXAxis.getPosition();
        if (pos == XAxisPosition.TOP || pos == XAxisPosition.BOTH_SIDED) {
            drawLabels(c, mViewPortHandler.offsetTop() - yOffset);
        }
        if (pos == XAxisPosition.BOTTOM || pos == XAxisPosition.BOTH_SIDED) {
            drawLabels(c, mViewPortHandler.contentBottom() + mXAxis.mLabelHeight + yOffset);
        }
        if (pos == XAxisPosition.TOP_INSIDE) {
            drawLabels(c, mViewPortHandler.offsetTop() + yOffset + mXAxis.mLabelHeight);
        }
        if (pos == XAxisPosition.BOTTOM_INSIDE) {
            drawLabels(c, mViewPortHandler.contentBottom() - yOffset);
        }
    }

    /** Draws every modulus-th label centred on its x index, with its baseline at pos. */
    protected void drawLabels(Canvas c, float pos) {
        List<String> values = mXAxis.getValues();
        float[] pt = new float[2];
        for (int i = 0; i < values.size(); i += mXAxis.mAxisLabelModulus) {
            pt[0] = i;
            pt[1] = 0f;
            mTrans.pointValuesToPixel(pt);
            if (pt[0] >= mViewPortHandler.contentLeft() - 1f
                    && pt[0] <= mViewPortHandler.contentRight() + 1f) {
                c.drawText(values.get(i), pt[0], pos, mAxisLabelPaint);
            }
        }
    }

    /** Vertical grid lines at the drawn labels. */
    public void renderGridLines(Canvas c) {
        // Only the enabled flag is checked, whereas MPAndroidChart also skips grid lines that are
        // turned off on the axis.
        if (!mXAxis.isEnabled()) {
            return;
        }
        mGridPaint.setColor(mXAxis.getGridColor());
        mGridPaint.setStrokeWidth(mXAxis.getGridLineWidth());
        mGridPaint.setPathEffect(mXAxis.getGridDashPathEffect());
        float[] pt = new float[2];
        for (int i = 0; i < mXAxis.getValues().size(); i += mXAxis.mAxisLabelModulus) {
            pt[0] = i;
            pt[1] = 0f;
            mTrans.pointValuesToPixel(pt);
            c.drawLine(pt[0], mViewPortHandler.contentTop(), pt[0],
                    mViewPortHandler.contentBottom(), mGridPaint);
        }
    }

    public void renderAxisLine(Canvas c) {
        // Only the enabled flag is checked, whereas MPAndroidChart also skips the line when
        // drawing the axis line is turned off.
        if (!mXAxis.isEnabled()) {
            return;
        }
        mAxisLinePaint.setColor(mXAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mXAxis.getAxisLineWidth());
        XAxisPosition pos = mXAxis.getPosition();
        if (pos == XAxisPosition.TOP || pos == XAxisPosition.TOP_INSIDE
                || pos == XAxisPosition.BOTH_SIDED) {
            c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(),
                    mViewPortHandler.contentRight(), mViewPortHandler.contentTop(), mAxisLinePaint);
        }
        if (pos == XAxisPosition.BOTTOM || pos == XAxisPosition.BOTTOM_INSIDE
                || pos == XAxisPosition.BOTH_SIDED) {
            c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(),
                    mViewPortHandler.contentRight(), mViewPortHandler.contentBottom(),
                    mAxisLinePaint);
        }
    }
}
