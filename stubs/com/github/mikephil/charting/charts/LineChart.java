/* Stand-in for MPAndroidChart (not served by a registry): a View that lays out the content area,
 * draws the x axis (through its XAxisRenderer), the enabled y axes and the lines of its data. */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.List;

public class LineChart extends View {

    protected LineData mData;
    protected XAxis mXAxis;
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Legend mLegend;
    protected ViewPortHandler mViewPortHandler;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected XAxisRenderer mXAxisRenderer;

    protected String mDescription = "Description";
    protected boolean mDrawGridBackground = true;
    protected boolean mTouchEnabled = true;
    protected boolean mHighlightIndicatorEnabled = true;

    private boolean mCustomViewPortEnabled = false;
    private float mOffsetLeft, mOffsetTop, mOffsetRight, mOffsetBottom;
    /** Share of the entries drawn, from 0 to 1, moved by animateX. */
    private float mPhaseX = 1f;

    private Paint mRenderPaint;
    private Paint mTextPaint;
    private Paint mLinePaint;
    private Paint mGridBackgroundPaint;

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /** Creates the axes, the viewport, the transformers and the x axis renderer. */
    protected void init() {
        mViewPortHandler = new ViewPortHandler();
        mXAxis = new XAxis();
        mAxisLeft = new YAxis(AxisDependency.LEFT);
        mAxisRight = new YAxis(AxisDependency.RIGHT);
        mLegend = new Legend();
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);

        mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint = new Paint();
        mLinePaint.setStyle(Paint.Style.STROKE);
        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
    }

    public void setData(LineData data) {
        mData = data;
        notifyDataSetChanged();
    }

    public LineData getData() {
        return mData;
    }

    /** Takes the x labels of the data again; the ranges are worked out at the next draw. */
    public void notifyDataSetChanged() {
        if (mData != null) {
            mXAxis.setValues(mData.getXVals());
        }
        invalidate();
    }

    public void setDescription(String desc) {
        mDescription = desc;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /**
     * Only stores the flag, since nothing here handles touch; in MPAndroidChart this turns the
     * chart's gestures on or off.
     */
    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /**
     * Only stores the flag, since this stub never draws a highlight; in MPAndroidChart this
     * controls the lines drawn at a selected entry.
     */
    public void setHighlightIndicatorEnabled(boolean enabled) {
        mHighlightIndicatorEnabled = enabled;
    }

    /** Fixed offsets (pixels) of the content area from the left, top, right and bottom. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mCustomViewPortEnabled = true;
        mOffsetLeft = left;
        mOffsetTop = top;
        mOffsetRight = right;
        mOffsetBottom = bottom;
        invalidate();
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** Reveals the entries from left to right over the given time. */
    public void animateX(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(Easing.getEasingFunctionFromOption(easing));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setTextSize(Utils.convertDpToPixel(12f));
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f,
                    mTextPaint);
            return;
        }
        prepare();

        if (mDrawGridBackground) {
            canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        }
        mXAxisRenderer.renderGridLines(canvas);
        drawYAxis(canvas, mAxisLeft, mLeftAxisTransformer, true);
        drawYAxis(canvas, mAxisRight, mRightAxisTransformer, false);
        mXAxisRenderer.renderAxisLine(canvas);
        drawData(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
        drawDescriptionAndLegend(canvas);
    }

    /** Works out the axis ranges, the content area and the value-to-pixel mappings. */
    private void prepare() {
        float yMin = mData.getYMin();
        float yMax = mData.getYMax();
        // Both axes take the range of all sets here, while MPAndroidChart gives each axis only the
        // sets that depend on it.
        mAxisLeft.calculate(yMin, yMax);
        mAxisRight.calculate(yMin, yMax);

        if (mCustomViewPortEnabled) {
            mViewPortHandler.restrainViewPort(mOffsetLeft, mOffsetTop, mOffsetRight,
                    mOffsetBottom);
        } else {
            float base = Utils.convertDpToPixel(15f);
            float left = base + yAxisWidth(mAxisLeft);
            float right = base + yAxisWidth(mAxisRight);
            float top = base;
            float bottom = base;
            if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
                mTextPaint.setTextSize(mXAxis.getTextSize());
                float labels = Utils.calcTextHeight(mTextPaint, "Q") + mXAxis.getYOffset();
                XAxisPosition pos = mXAxis.getPosition();
                if (pos == XAxisPosition.TOP || pos == XAxisPosition.BOTH_SIDED) {
                    top += labels;
                }
                if (pos == XAxisPosition.BOTTOM || pos == XAxisPosition.BOTH_SIDED) {
                    bottom += labels;
                }
            }
            if (mLegend.isEnabled()) {
                bottom += Utils.convertDpToPixel(20f);
            }
            mViewPortHandler.restrainViewPort(left, top, right, bottom);
        }

        float deltaX = Math.max(1, mData.getXValCount() - 1);
        mLeftAxisTransformer.prepareMatrixValuePx(0f, deltaX, mAxisLeft.mAxisRange,
                mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(0f, deltaX, mAxisRight.mAxisRange,
                mAxisRight.mAxisMinimum);
        mXAxisRenderer.computeAxis();
    }

    private float yAxisWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0f;
        }
        mTextPaint.setTextSize(axis.getTextSize());
        return Utils.calcTextWidth(mTextPaint, axis.getFormattedLabel(axis.mAxisMaximum))
                + axis.getXOffset();
    }

    /** Evenly spaced grid lines and labels, and the axis line on its side of the content. */
    private void drawYAxis(Canvas c, YAxis axis, Transformer trans, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float contentLeft = mViewPortHandler.contentLeft();
        float contentRight = mViewPortHandler.contentRight();
        mTextPaint.setTypeface(axis.getTypeface());
        mTextPaint.setTextSize(axis.getTextSize());
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float halfText = Utils.calcTextHeight(mTextPaint, "A") / 2f;
        mLinePaint.setColor(axis.getGridColor());
        mLinePaint.setStrokeWidth(axis.getGridLineWidth());
        mLinePaint.setPathEffect(axis.getGridDashPathEffect());

        // The range is split into equal steps with no rounding, while MPAndroidChart rounds the
        // step to a readable value.
        int count = axis.getLabelCount();
        float[] pt = new float[2];
        for (int i = 0; i < count; i++) {
            float value = axis.mAxisMinimum + axis.mAxisRange * i / (count - 1);
            pt[0] = 0f;
            pt[1] = value;
            trans.pointValuesToPixel(pt);
            Path grid = new Path();
            grid.moveTo(contentLeft, pt[1]);
            grid.lineTo(contentRight, pt[1]);
            c.drawPath(grid, mLinePaint);
            if (axis.isDrawLabelsEnabled()) {
                float x = left ? contentLeft - axis.getXOffset() : contentRight + axis.getXOffset();
                c.drawText(axis.getFormattedLabel(value), x, pt[1] + halfText, mTextPaint);
            }
        }

        mLinePaint.setPathEffect(null);
        mLinePaint.setColor(axis.getAxisLineColor());
        mLinePaint.setStrokeWidth(axis.getAxisLineWidth());
        float x = left ? contentLeft : contentRight;
        c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(),
                mLinePaint);
    }

    /** Each set as a line (straight or cubic) through its entries, up to the animation phase. */
    private void drawData(Canvas c) {
        DecimalFormat valueFormat = new DecimalFormat("0.0");
        for (LineDataSet set : mData.getDataSets()) {
            List<Entry> entries = set.getYVals();
            int count = (int) Math.ceil(entries.size() * mPhaseX);
            if (count == 0) {
                continue;
            }
            float[] pts = new float[count * 2];
            for (int i = 0; i < count; i++) {
                pts[i * 2] = entries.get(i).getXIndex();
                pts[i * 2 + 1] = entries.get(i).getVal();
            }
            // Every set is mapped through the left axis, while MPAndroidChart uses the transformer
            // of the set's own axis dependency.
            mLeftAxisTransformer.pointValuesToPixel(pts);

            Path line = new Path();
            line.moveTo(pts[0], pts[1]);
            for (int i = 1; i < count; i++) {
                if (set.isDrawCubicEnabled()) {
                    int prevPrev = Math.max(i - 2, 0);
                    int next = Math.min(i + 1, count - 1);
                    // Fixed at 0.2, which is the MPAndroidChart default; there it can be changed
                    // for each set.
                    float intensity = 0.2f;
                    line.cubicTo(
                            pts[(i - 1) * 2] + (pts[i * 2] - pts[prevPrev * 2]) * intensity,
                            pts[(i - 1) * 2 + 1] + (pts[i * 2 + 1] - pts[prevPrev * 2 + 1]) * intensity,
                            pts[i * 2] - (pts[next * 2] - pts[(i - 1) * 2]) * intensity,
                            pts[i * 2 + 1] - (pts[next * 2 + 1] - pts[(i - 1) * 2 + 1]) * intensity,
                            pts[i * 2], pts[i * 2 + 1]);
                } else {
                    line.lineTo(pts[i * 2], pts[i * 2 + 1]);
                }
            }
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setColor(set.getColor());
            mRenderPaint.setStrokeWidth(set.getLineWidth());
            c.drawPath(line, mRenderPaint);

            float radius = Utils.convertDpToPixel(4f);
            mRenderPaint.setStyle(Paint.Style.FILL);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setTextSize(Utils.convertDpToPixel(9f));
            mTextPaint.setColor(set.getColor());
            for (int i = 0; i < count; i++) {
                if (set.isDrawCirclesEnabled()) {
                    mRenderPaint.setColor(set.getCircleColor());
                    c.drawCircle(pts[i * 2], pts[i * 2 + 1], radius, mRenderPaint);
                }
                if (set.isDrawValuesEnabled()) {
                    c.drawText(valueFormat.format(entries.get(i).getVal()), pts[i * 2],
                            pts[i * 2 + 1] - radius - Utils.convertDpToPixel(2f), mTextPaint);
                }
            }
        }
    }

    private void drawDescriptionAndLegend(Canvas c) {
        mTextPaint.setTypeface(null);
        mTextPaint.setTextSize(Utils.convertDpToPixel(9f));
        mTextPaint.setColor(Color.BLACK);
        if (mDescription != null && mDescription.length() > 0) {
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            c.drawText(mDescription, getWidth() - mViewPortHandler.offsetRight() - 10f,
                    getHeight() - mViewPortHandler.offsetBottom() - 10f, mTextPaint);
        }
        if (mLegend.isEnabled()) {
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            float box = Utils.convertDpToPixel(8f);
            float x = mViewPortHandler.offsetLeft();
            float y = getHeight() - Utils.convertDpToPixel(6f);
            for (LineDataSet set : mData.getDataSets()) {
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(set.getColor());
                c.drawRect(x, y - box, x + box, y, mRenderPaint);
                x += box * 1.5f;
                c.drawText(set.getLabel(), x, y, mTextPaint);
                x += Utils.calcTextWidth(mTextPaint, set.getLabel()) + box * 2f;
            }
        }
    }
}
