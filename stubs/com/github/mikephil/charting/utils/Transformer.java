/* Stand-in for MPAndroidChart (not served by a registry): maps (x index, value) pairs to pixels in the content rectangle. */
package com.github.mikephil.charting.utils;

public class Transformer {

    protected ViewPortHandler mViewPortHandler;
    private float mXChartMin = 0f;
    private float mDeltaX = 1f;
    private float mYChartMin = 0f;
    private float mDeltaY = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** Sets the value ranges that span the content rectangle. */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        mXChartMin = xChartMin;
        mDeltaX = deltaX == 0f ? 1f : deltaX;
        mYChartMin = yChartMin;
        mDeltaY = deltaY == 0f ? 1f : deltaY;
    }

    /** Converts x,y value pairs in place into pixel positions. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            // Only the content rectangle is used, so zoom and drag never change the result, unlike
            // MPAndroidChart, whose Transformer also maps points through the view port's touch
            // matrix.
            pts[i] = mViewPortHandler.contentLeft()
                    + (pts[i] - mXChartMin) / mDeltaX * mViewPortHandler.contentWidth();
            pts[i + 1] = mViewPortHandler.contentBottom()
                    - (pts[i + 1] - mYChartMin) / mDeltaY * mViewPortHandler.contentHeight();
        }
    }
}
