/*
 * Custom View drawing a 270-degree temperature gauge from the Celsius value, mark labels per unit
 * and the unit mode. Each setter stores its input and invalidates; onDraw recomputes all geometry
 * from the padded square, draws the track, places the value along the marks via valueFraction,
 * tints the value arc from COOL_COLOR toward HOT_COLOR by that fraction, then adds evenly spaced
 * ticks and labels and the rounded value with its unit letter.
 */
package com.tormedor.coolphone.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The main screen's temperature dial. An arc of 270 degrees carries the marks of the current unit
 * (mode 1 Celsius, 2 Fahrenheit) spread evenly, and a coloured arc runs from the first mark to the
 * value, which is also written in the middle. The value is always given in Celsius.
 */
public class Sundial extends View {

    /**
     * Any mode other than 2 acts as Celsius, since every check compares only with MODE_FAHRENHEIT.
     */
    public static final int MODE_CELSIUS = 1;
    public static final int MODE_FAHRENHEIT = 2;

    /**
     * Canvas angles start at 3 o'clock and grow clockwise, so the arc runs from 135 degrees, lower
     * left, to 405 or 45 degrees, lower right, leaving the gap at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;
    /**
     * Matches the first signed integer or decimal in a label: "-10°C" gives -10, "37.5" gives
     * 37.5, and "+5" or ".5" read as 5.
     */
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");

    private static final int COOL_COLOR = Color.rgb(0x4C, 0xD9, 0x64);
    private static final int HOT_COLOR = Color.rgb(0xFF, 0x3B, 0x30);

    private float value;
    private int mode = MODE_CELSIUS;
    private String[] celsiusMarks = new String[0];
    private String[] fahrenheitMarks = new String[0];

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    public Sundial(Context context, AttributeSet attrs) {
        super(context, attrs);
        // the theme's text colour, so the marks and the value stay readable on its background
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        int textColor = a.getColor(0, Color.DKGRAY);
        a.recycle();
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        // Keeps the text colour's RGB and sets alpha to 0x33, about 20%, so the track is a faint
        // version of it.
        trackPaint.setColor((textColor & 0x00FFFFFF) | 0x33000000);
        valuePaint.setStyle(Paint.Style.STROKE);
        valuePaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setColor(textColor);
        tickPaint.setStrokeWidth(dpToPx(2));
        markPaint.setColor(textColor);
        markPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The temperature in Celsius. */
    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    /** The labels shown along the dial for one unit (1 Celsius, 2 Fahrenheit), lowest first. */
    public void setMarks(int mode, String[] marks) {
        if (mode == MODE_FAHRENHEIT) {
            // The caller's array is kept by reference, so later edits to it show on the next draw;
            // null becomes empty.
            fahrenheitMarks = marks == null ? new String[0] : marks;
        } else {
            celsiusMarks = marks == null ? new String[0] : marks;
        }
        invalidate();
    }

    /** 1 shows Celsius, 2 Fahrenheit. */
    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    private String[] currentMarks() {
        return mode == MODE_FAHRENHEIT ? fahrenheitMarks : celsiusMarks;
    }

    /** The value in the unit of the current mode. */
    private float displayValue() {
        // C x 1.8 + 32: 25 gives 77 and -40 stays -40.
        return mode == MODE_FAHRENHEIT ? value * 1.8f + 32f : value;
    }

    /** The number written in a mark, or NaN when it holds none. */
    private static float parseMark(String mark) {
        if (mark == null) {
            return Float.NaN;
        }
        Matcher m = NUMBER.matcher(mark);
        // Only the first number counts: "10 to 20" gives 10.
        return m.find() ? Float.parseFloat(m.group()) : Float.NaN;
    }

    /**
     * Where the value sits on the dial, 0 at the first mark and 1 at the last. Between two marks
     * holding numbers it is interpolated; marks without numbers give the fraction from 0 to 100.
     */
    private float valueFraction(String[] marks) {
        float v = displayValue();
        int n = marks.length;
        // Fewer than two marks give no scale, so the value/100 fallback is used.
        if (n >= 2) {
            float first = parseMark(marks[0]);
            if (!Float.isNaN(first) && v <= first) {
                return 0f;
            }
            for (int i = 1; i < n; i++) {
                float lo = parseMark(marks[i - 1]);
                float hi = parseMark(marks[i]);
                // A segment with a non-numeric end or zero width is skipped, which also keeps the
                // division below from dividing by zero.
                if (Float.isNaN(lo) || Float.isNaN(hi) || hi == lo) {
                    continue;
                }
                if (v <= hi) {
                    // Segments passed plus the position inside this one, over n - 1 segments:
                    // marks 0, 20, 40, 60 with v = 30 give (1 + 10/20) / 3 = 0.5.
                    return ((i - 1) + (v - lo) / (hi - lo)) / (n - 1);
                }
            }
            // Above the last segment a numeric last mark pins to 1; otherwise the fallback below
            // applies.
            if (!Float.isNaN(parseMark(marks[n - 1]))) {
                return 1f;
            }
        }
        // Fallback treats the value as a percent clamped to 0..1: 45 gives 0.45, -5 gives 0, 130
        // gives 1.
        return Math.max(0f, Math.min(1f, v / 100f));
    }

    /**
     * Per-channel linear mix cast toward zero, always opaque: t = 0 gives from, t = 1 gives to.
     */
    private static int blend(int from, int to, float t) {
        return Color.rgb(
                (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 220 dp is the preferred size; resolveSize keeps an exact spec, caps it at an AT_MOST
        // limit and takes it as-is when unspecified.
        int preferred = (int) dpToPx(220);
        int width = resolveSize(preferred, widthMeasureSpec);
        int height = resolveSize(preferred, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The dial uses the smaller padded side, so a non-square view gets a centred square dial.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float stroke = size / 16f;
        // the marks sit outside the arc, so the arc leaves room for them
        float markSize = size / 14f;
        // At size 320 px: stroke 20, markSize about 22.9, radius 160 - 45.7 - 10, about 104.3.
        float radius = size / 2f - markSize * 2f - stroke / 2f;
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);

        trackPaint.setStrokeWidth(stroke);
        canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE, false, trackPaint);

        String[] marks = currentMarks();
        float fraction = valueFraction(marks);
        valuePaint.setStrokeWidth(stroke);
        valuePaint.setColor(blend(COOL_COLOR, HOT_COLOR, fraction));
        if (fraction > 0f) {
            canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE * fraction, false, valuePaint);
        }

        markPaint.setTextSize(markSize);
        float tickInner = radius - stroke / 2f;
        float tickOuter = radius + stroke / 2f;
        float labelRadius = radius + stroke / 2f + markSize;
        for (int i = 0; i < marks.length; i++) {
            // Marks are spaced by index, not by their numbers: four marks sit at 135, 225, 315 and
            // 405 degrees, a single one at 135; valueFraction interpolates per segment, so the arc
            // still meets the right label.
            float angle = START_ANGLE + (marks.length == 1 ? 0f : SWEEP_ANGLE * i / (marks.length - 1));
            double rad = Math.toRadians(angle);
            float cos = (float) Math.cos(rad);
            float sin = (float) Math.sin(rad);
            canvas.drawLine(cx + cos * tickInner, cy + sin * tickInner, cx + cos * tickOuter,
                    cy + sin * tickOuter, tickPaint);
            canvas.drawText(marks[i], cx + cos * labelRadius,
                    cy + sin * labelRadius + markSize / 3f, markPaint);
        }

        // the value and its unit in the middle
        textPaint.setTextSize(radius / 2f);
        // Shows the converted value rounded to whole degrees: 36.6 shows as 37.
        canvas.drawText(String.format(Locale.getDefault(), "%d°", Math.round(displayValue())), cx,
                cy + radius / 6f, textPaint);
        textPaint.setTextSize(radius / 5f);
        canvas.drawText(mode == MODE_FAHRENHEIT ? "F" : "C", cx, cy + radius / 2f, textPaint);
    }
}
