/*
 * Runs a vertical number wheel. onLayout takes the item height, the centre and the strip edges
 * from the inflated input field, and onDraw paints the values on either side of the centre,
 * shifted by wheelOffset. Touches go to onTouchEvent, which either drags through turnWheel or
 * flings and snaps through the FlingScroller; computeScroll feeds the scroller's position back
 * into turnWheel on each frame. turnWheel steps value through setValueInternal, which wraps or
 * clamps it, refreshes the field and tells the listener. The field is hidden while the wheel moves
 * and shown again once a snap finds it at rest; typed text is committed on focus loss, on the done
 * action or on the next touch.
 */
package com.ec.picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A wheel of numbers from minValue to maxValue. The selected value sits in an editable text field
 * between two selection dividers; the value below it is one more, the value above one less. A tap
 * on the lower strip steps up, on the upper strip steps down (held down, it repeats); dragging
 * turns the wheel and a fling keeps it turning. A range of five values or more wraps around.
 */
public class NumberPicker extends LinearLayout {

    /** Characters the input field accepts when no displayed values are set. */
    static final char[] ACCEPTED_CHARS = "0123456789".toCharArray();

    /** Shows a value with two digits: 5 gives "05". */
    public static final NumberFormatter TIME_FORMATTER = new NumberFormatter() {
        @Override
        public String format(int value) {
            // Only 0 to 9 get a leading zero: 5 gives "05", 12 stays "12" and -3 stays "-3".
            return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
        }
    };

    /** Values drawn above and below the selected one; a range of 2 * WHEEL_HALF + 1 or more wraps. */
    private static final int WHEEL_HALF = 2;
    /** Duration of a one-step turn and of settling on the nearest value. */
    private static final int SNAP_DURATION = 300;

    /**
     * When set, formatValue indexes it by v - minValue, so it needs one entry for each value from
     * minValue to maxValue; getSelectedPos also matches typed text against it.
     */
    String[] displayedValues;
    int minValue;
    int maxValue;
    /**
     * Kept between minValue and maxValue by setMinValue, setMaxValue and setValueInternal; only
     * setValueInternal can notify the listener of a change.
     */
    private int value;
    /**
     * Used only when displayedValues is null; with no formatter either, String.valueOf is used.
     */
    private NumberFormatter formatter;
    private OnValueChangedListener onValueChangedListener;

    /**
     * Shows the selected value as text; it is made invisible while the wheel turns, so that onDraw
     * paints the centre value itself.
     */
    final EditText inputText;
    long longPressUpdateInterval = 300;

    // Virtual buttons: the strip above the upper divider and the strip below the lower one.
    boolean lowerButtonPressed;
    /**
     * Both press flags are read by onDraw, which tints the strip above upperButtonBottom or below
     * lowerButtonTop while the flag is set.
     */
    boolean upperButtonPressed;
    /**
     * Both edges are set in onLayout from the field's centre, the divider distance and the divider
     * height; onTouchEvent compares the touch y with them to pick a strip.
     */
    int lowerButtonTop;
    int upperButtonBottom;

    /**
     * Comes from the flingable attribute, default true; when false, a fast release only snaps.
     */
    private final boolean flingable;
    private final int solidColor;
    private final Drawable selectionDivider;
    private final int selectionDividerHeight;
    /**
     * -1 means the distance follows itemHeight, as worked out in onLayout.
     */
    private final int selectionDividersDistance;
    /**
     * Size limits from the layout; -1 means no limit, so onMeasure leaves the spec as it is.
     */
    private final int maxWidth;
    private final int maxHeight;
    private final int minWidth;
    private final int minHeight;

    private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pressedPaint = new Paint();
    /**
     * Colour of the centre value; textColorSub is used for the others.
     */
    private final int textColorPrimary;
    private final int textColorSub;

    /** Distance in pixels between two values on the wheel. */
    private int itemHeight;
    /** Vertical centre of the selected value. */
    private int wheelCenter;
    /** How far the wheel is turned off its rest position; positive moves the values down. */
    private int wheelOffset;

    private final FlingScroller scroller;
    /**
     * Scroller position already applied to the wheel; computeScroll turns by the difference to the
     * next position, and each new turn resets it to its starting point.
     */
    private int previousScrollerY;

    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downY;
    private float lastY;
    /**
     * Time of the down event; a release sooner than the long-press timeout counts as a tap.
     */
    private long downTime;
    /**
     * Set once the finger has moved more than touchSlop from downY; from then on, moves turn the
     * wheel and no strip is pressed.
     */
    private boolean dragging;
    /**
     * True when the down event stopped a running turn; that touch then neither presses nor steps,
     * and its release snaps.
     */
    private boolean stoppedTurning;

    private final PressRunnable pressRunnable;
    private final RepeatRunnable repeatRunnable;
    private final SelectionRunnable selectionRunnable;
    private final DeferredUpdateRunnable deferredUpdateRunnable;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, AttrIds.numberPickerStyle);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attributes come from the layout, the style or defStyle; a dimension read as -1 marks it
        // unset.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.NumberPicker, defStyle, 0);
        setOrientation(a.getInt(StyleableIds.NumberPicker_android_orientation, VERTICAL));
        int fadingEdgeLength = a.getDimensionPixelSize(StyleableIds.NumberPicker_android_fadingEdgeLength, -1);
        maxWidth = a.getDimensionPixelSize(StyleableIds.NumberPicker_android_maxWidth, -1);
        maxHeight = a.getDimensionPixelSize(StyleableIds.NumberPicker_android_maxHeight, -1);
        minWidth = a.getDimensionPixelSize(StyleableIds.NumberPicker_android_minWidth, -1);
        minHeight = a.getDimensionPixelSize(StyleableIds.NumberPicker_android_minHeight, -1);
        solidColor = a.getColor(StyleableIds.NumberPicker_solidColor, 0);
        flingable = a.getBoolean(StyleableIds.NumberPicker_flingable, true);
        Drawable divider = a.getDrawable(StyleableIds.NumberPicker_selectionDivider);
        selectionDividerHeight = a.getDimensionPixelSize(StyleableIds.NumberPicker_selectionDividerHeight,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                        getResources().getDisplayMetrics()));
        selectionDividersDistance = a.getDimensionPixelSize(StyleableIds.NumberPicker_selectionDividersDistance, -1);
        boolean hasPrimary = a.hasValue(StyleableIds.NumberPicker_wheelTextColorPrimary);
        int primary = a.getColor(StyleableIds.NumberPicker_wheelTextColorPrimary, 0);
        boolean hasSub = a.hasValue(StyleableIds.NumberPicker_wheelTextColorSub);
        int sub = a.getColor(StyleableIds.NumberPicker_wheelTextColorSub, 0);
        // Every attribute is read before the array is recycled, because it may not be used
        // afterwards.
        a.recycle();

        // A LinearLayout skips onDraw by default; this turns it on so that the wheel and the
        // dividers get painted.
        setWillNotDraw(false);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setGravity(android.view.Gravity.CENTER_HORIZONTAL);
        setVerticalFadingEdgeEnabled(true);
        if (fadingEdgeLength >= 0) {
            setFadingEdgeLength(fadingEdgeLength);
        }

        // Adds the field and the increment and decrement views as children; the findViewById calls
        // below depend on this running first.
        LayoutInflater.from(context).inflate(LayoutIds.number_picker, this, true);

        inputText = (EditText) findViewById(ViewIds.numberpicker_input);
        // Without colours given, the field's own colour is used, and a fainter one around it.
        textColorPrimary = hasPrimary ? primary : inputText.getCurrentTextColor();
        // Keeps the red, green and blue of the primary colour and sets the alpha to 0x66, about 40
        // percent opacity.
        textColorSub = hasSub ? sub : (textColorPrimary & 0x00ffffff) | 0x66000000;
        // Without a divider drawable, the dividers are solid bars in the primary colour.
        selectionDivider = divider != null ? divider : new ColorDrawable(textColorPrimary);
        inputText.setTextColor(textColorPrimary);
        // Every edit passes through NumberPickerKeyListener as an input filter, which reaches back
        // through callGetSelectedPos and callPostSetSelectionCommand.
        inputText.setFilters(new InputFilter[] { new NumberPickerKeyListener(this) });
        inputText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        inputText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the field commits what was typed, so a value is not lost when the focus
                // moves elsewhere.
                if (!hasFocus) {
                    commitInputText();
                }
            }
        });
        inputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    commitInputText();
                    hideSoftInput();
                }
                // Returning false lets the editor still run its default handling of the action.
                return false;
            }
        });

        // The strips are stepped by the touch handling below; clicks come from the keyboard or
        // accessibility services.
        findViewById(ViewIds.increment).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeValueByOne(true);
            }
        });
        findViewById(ViewIds.decrement).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeValueByOne(false);
            }
        });

        wheelPaint.setTextAlign(Paint.Align.CENTER);
        // Press tint: the primary colour at alpha 0x33, about 20 percent opacity, laid over the
        // pressed strip.
        pressedPaint.setColor((textColorPrimary & 0x00ffffff) | 0x33000000);

        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        // computeScrollOffset uses this interpolator for a scroller in state 0 and the spline
        // table otherwise.
        scroller = new FlingScroller(context, new DecelerateInterpolator(2.5f), true);

        pressRunnable = new PressRunnable(this);
        repeatRunnable = new RepeatRunnable(this);
        selectionRunnable = new SelectionRunnable(this);
        deferredUpdateRunnable = new DeferredUpdateRunnable(this);

        // The fields start at 0, so the field first reads the unformatted 0.
        updateInputText();
    }

    // ---- public API ----------------------------------------------------------------------------

    public void setMinValue(int minValue) {
        // Raises maxValue and value where needed, so that minValue <= value <= maxValue holds;
        // with max 3 and value 2, setMinValue(5) gives max 5 and value 5, and the listener is not
        // told.
        this.minValue = minValue;
        if (maxValue < minValue) {
            maxValue = minValue;
        }
        if (value < minValue) {
            value = minValue;
        }
        updateInputText();
        invalidate();
    }

    public void setMaxValue(int maxValue) {
        // Mirrors setMinValue: with min 5 and value 7, setMaxValue(2) gives min 2 and value 2,
        // with no notification.
        this.maxValue = maxValue;
        if (minValue > maxValue) {
            minValue = maxValue;
        }
        if (value > maxValue) {
            value = maxValue;
        }
        updateInputText();
        invalidate();
    }

    public void setFormatter(NumberFormatter formatter) {
        // A new formatter changes how both the field and the wheel show values, so both are
        // refreshed.
        this.formatter = formatter;
        updateInputText();
        invalidate();
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        onValueChangedListener = listener;
    }

    /** Shows the value without telling the listener. */
    public void setValue(int value) {
        // The value is wrapped or clamped like any other; with 0..59, setValue(60) selects 0.
        setValueInternal(value, false);
    }

    public int getValue() {
        return value;
    }

    // ---- values --------------------------------------------------------------------------------

    private boolean wraps() {
        // Wrapping needs at least five values, so that the values drawn on each side are never the
        // selected one; 0..3, with four values, clamps, while 0..4 wraps.
        return maxValue - minValue + 1 >= 2 * WHEEL_HALF + 1;
    }

    /** The value {@code steps} places from the selected one, or minValue - 1 if there is none. */
    private int valueAt(int steps) {
        // onDraw calls this with steps from -WHEEL_HALF to WHEEL_HALF; negative steps give the
        // values drawn above.
        int v = value + steps;
        if (v >= minValue && v <= maxValue) {
            return v;
        }
        if (!wraps()) {
            return minValue - 1;
        }
        int count = maxValue - minValue + 1;
        // The second modulo corrects the negative remainder Java gives. With 1..12 and value 1,
        // steps -2 gives v = -1, and ((-2 % 12) + 12) % 12 = 10, so the result is 11; with value
        // 11, steps 2 gives 13, which becomes 1.
        return minValue + ((v - minValue) % count + count) % count;
    }

    private String formatValue(int v) {
        if (displayedValues != null) {
            // Whenever displayed values are set, they replace both the formatter and the plain
            // number.
            return displayedValues[v - minValue];
        }
        return formatter != null ? formatter.format(v) : String.valueOf(v);
    }

    private void setValueInternal(int newValue, boolean notify) {
        // With 0..59, 60 wraps to 0 and -1 to 59; without wrapping, a range of 0..3 turns 7 into 3
        // and -1 into 0.
        if (wraps()) {
            int count = maxValue - minValue + 1;
            newValue = minValue + ((newValue - minValue) % count + count) % count;
        } else {
            newValue = Math.max(minValue, Math.min(maxValue, newValue));
        }
        // Returning early skips the refresh and the notification, so the listener hears only real
        // changes.
        if (newValue == value) {
            return;
        }
        int oldValue = value;
        value = newValue;
        updateInputText();
        invalidate();
        // The listener is called after value and the field are updated, so getValue inside the
        // callback already returns the new value.
        if (notify && onValueChangedListener != null) {
            onValueChangedListener.onValueChanged(oldValue, newValue);
        }
    }

    /** Shows the selected value in the input field. */
    void updateInputText() {
        String text = formatValue(value);
        // The text is replaced only when it differs, so an unchanged value leaves the field's
        // content and cursor as they are.
        if (!text.equals(inputText.getText().toString())) {
            inputText.setText(text);
        }
    }

    /** Position of a typed text: the first displayed value it begins, else its number. */
    private int getSelectedPos(String text) {
        if (displayedValues != null) {
            // Matching is by prefix, ignoring case, and the first entry wins: with {"Jan", "Jun"},
            // "j" gives the position of Jan and "ju" that of Jun.
            String lower = text.toLowerCase();
            for (int i = 0; i < displayedValues.length; i++) {
                if (displayedValues[i].toLowerCase().startsWith(lower)) {
                    return minValue + i;
                }
            }
        }
        try {
            // A number is returned as typed, even out of range, and setValueInternal later wraps
            // or clamps it; text that is neither a prefix nor a number gives minValue.
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return minValue;
        }
    }

    /** Takes the typed text as the value; an empty field shows the value again. */
    private void commitInputText() {
        String text = inputText.getText().toString();
        if (text.length() == 0) {
            updateInputText();
        } else {
            setValueInternal(getSelectedPos(text), true);
            // Needed because setValueInternal returns without touching the field when the value is
            // unchanged; typing "007" while 7 is selected would otherwise leave "007" showing.
            updateInputText();
        }
    }

    private void postSetSelectionCommand(int start, int end) {
        // The pending command is removed first, so only the latest range gets applied.
        removeCallbacks(selectionRunnable);
        selectionRunnable.start = start;
        selectionRunnable.end = end;
        post(selectionRunnable);
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the field is the view it is serving.
        if (imm != null && imm.isActive(inputText)) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    private void showSoftInput() {
        // The field may still be hidden from a turn, and it has to be visible to take the focus.
        inputText.setVisibility(VISIBLE);
        inputText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(inputText, 0);
        }
    }

    // ---- turning the wheel ---------------------------------------------------------------------

    /** Steps one value up or down, turning the wheel when it is laid out. */
    private void changeValueByOne(boolean increment) {
        // Before layout there is no item height to animate by, so the value steps at once.
        if (itemHeight == 0) {
            setValueInternal(value + (increment ? 1 : -1), true);
            return;
        }
        if (!scroller.finished) {
            // Ends the running turn at once so steps from a held button do not pile up.
            scroller.finished = true;
            turnWheel(scroller.finalY - previousScrollerY);
        }
        // Hidden so that onDraw paints the centre value while it moves.
        inputText.setVisibility(INVISIBLE);
        previousScrollerY = 0;
        // The distance also cancels the current offset, so the turn ends at rest one value on:
        // with itemHeight 100 and wheelOffset 20, an increment travels -120, and turnWheel turns
        // the resulting offset of -100 into value + 1 with offset 0.
        scroller.startScroll((increment ? -itemHeight : itemHeight) - wheelOffset, SNAP_DURATION);
        invalidate();
    }

    /** Moves the wheel by dy pixels; each half value passed changes the value by one. */
    private void turnWheel(int dy) {
        // With itemHeight 100, offset 0 and dy 180, the offset becomes 80 with value - 1, then -20
        // with value - 2; the loops keep the offset within half an item either way.
        wheelOffset += dy;
        while (wheelOffset > itemHeight / 2 && itemHeight > 0) {
            // At an end without wrapping, the loop stops and leaves the offset to the clamp below.
            if (!wraps() && value == minValue) {
                break;
            }
            wheelOffset -= itemHeight;
            setValueInternal(value - 1, true);
        }
        while (wheelOffset < -itemHeight / 2 && itemHeight > 0) {
            if (!wraps() && value == maxValue) {
                break;
            }
            wheelOffset += itemHeight;
            setValueInternal(value + 1, true);
        }
        // Without wrapping the ends stop the wheel.
        if (!wraps()) {
            if (value == minValue && wheelOffset > 0) {
                wheelOffset = 0;
            }
            if (value == maxValue && wheelOffset < 0) {
                wheelOffset = 0;
            }
        }
        invalidate();
    }

    private void fling(int velocityY) {
        // The scroller keeps to positions 0 and up: a downward fling starts at 0, an upward one
        // at the top.
        previousScrollerY = velocityY > 0 ? 0 : Integer.MAX_VALUE;
        // computeScrollOffset measures a fling's progress from touchY, so touchY has to equal the
        // start position.
        scroller.touchY = previousScrollerY;
        scroller.fling(previousScrollerY, 0, velocityY);
        invalidate();
    }

    /** Turns the wheel back or on to the nearest value, or settles if it is there. */
    private void snap() {
        // An itemHeight of 0 means there is no layout yet, so there is nothing to animate.
        if (wheelOffset != 0 && itemHeight > 0) {
            previousScrollerY = 0;
            scroller.startScroll(-wheelOffset, SNAP_DURATION);
            invalidate();
        } else {
            // The runnable runs later on the UI thread; removing it first leaves at most one
            // pending.
            removeCallbacks(deferredUpdateRunnable);
            post(deferredUpdateRunnable);
        }
    }

    /** Shows the input field again once the wheel is at rest. */
    private void showInputText() {
        inputText.setVisibility(VISIBLE);
        invalidate();
    }

    /** Moves the scroller to the current time; false once it has finished. */
    private boolean computeScrollOffset() {
        FlingScroller s = scroller;
        if (s.finished) {
            return false;
        }
        int passed = (int) (AnimationUtils.currentAnimationTimeMillis() - s.startTime);
        // Once the duration is up, the position jumps to finalY, so that a turn always ends
        // exactly on its target.
        if (passed >= s.duration) {
            s.currentY = s.finalY;
            s.finished = true;
            return true;
        }
        if (s.state == 0) {
            float x = passed * s.invDuration;
            s.currentFraction = s.interpolator != null ? s.interpolator.getInterpolation(x)
                    : FlingScroller.splinePosition(x);
            // currentY counts from 0, which matches previousScrollerY being reset to 0 before each
            // startScroll.
            s.currentY = Math.round(s.currentFraction * s.scrollDistance);
        } else {
            // Reads the distance travelled from the spline table, between its two nearest samples.
            int samples = FlingScroller.splinePositions.length - 1;
            float t = (float) passed / s.duration;
            // Math.min keeps index + 1 inside the table: with 100 samples and t at 0.999, the
            // index is 99 and index + 1 is 100, the last entry.
            int index = Math.min((int) (samples * t), samples - 1);
            float tInf = (float) index / samples;
            float dInf = FlingScroller.splinePositions[index];
            float dSup = FlingScroller.splinePositions[index + 1];
            // Interpolates linearly between the two samples, by how far t lies past tInf.
            s.currentFraction = dInf + (t - tInf) * samples * (dSup - dInf);
            // The long cast keeps finalY - touchY from overflowing when an upward fling starts at
            // Integer.MAX_VALUE.
            s.currentY = s.touchY + Math.round(s.currentFraction * ((long) s.finalY - s.touchY));
            // The position is kept within minY and maxY, and reaching finalY ends the fling before
            // its duration is up.
            s.currentY = Math.max(s.minY, Math.min(s.maxY, s.currentY));
            if (s.currentY == s.finalY) {
                s.finished = true;
            }
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // View calls computeScroll on each draw; false here means nothing is moving.
        if (!computeScrollOffset()) {
            return;
        }
        int y = scroller.currentY;
        // Only the change since the last frame is applied, because turnWheel adds to wheelOffset.
        turnWheel(y - previousScrollerY);
        previousScrollerY = y;
        if (scroller.finished) {
            // A fling ends anywhere and is turned on to the nearest value; a snap ends on one.
            snap();
        } else {
            // Asks for another frame, which calls computeScroll again.
            invalidate();
        }
    }

    // ---- touch ---------------------------------------------------------------------------------

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The wheel takes every touch; the input field is focused by a tap on the middle.
        return isEnabled() && event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // The tracker lives from the first event until ACTION_UP or ACTION_CANCEL recycles it.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // A touch on the wheel ends typing, and the text is committed before the wheel can
                // move.
                if (inputText.hasFocus()) {
                    commitInputText();
                    hideSoftInput();
                    // The picker takes the focus, so it does not pass on to another field.
                    requestFocus();
                }
                // Has to be read before the next line stops the scroller, which halts the wheel
                // where it is and leaves wheelOffset part-way until the release snaps.
                stoppedTurning = !scroller.finished;
                scroller.finished = true;
                // A settle posted earlier would show the field again while this touch may still
                // start a drag.
                removeCallbacks(deferredUpdateRunnable);
                downY = y;
                lastY = y;
                downTime = event.getEventTime();
                dragging = false;
                if (!stoppedTurning) {
                    // The upper strip steps down and the lower one steps up; pressRunnable is
                    // given 2 for the upper strip and 1 for the lower.
                    if (y < upperButtonBottom) {
                        pressRunnable.postPress(2);
                        postRepeat(false);
                    } else if (y > lowerButtonTop) {
                        pressRunnable.postPress(1);
                        postRepeat(true);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                // A move within touchSlop still counts as a tap or a held press.
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                    removeCallbacks(repeatRunnable);
                    pressRunnable.reset();
                    inputText.setVisibility(INVISIBLE);
                    // Starting from the current y keeps the wheel from jumping by the slop
                    // distance.
                    lastY = y;
                }
                if (dragging) {
                    // The cast drops fractions; adding dy to lastY, instead of setting lastY to y,
                    // carries them into the next move.
                    int dy = (int) (y - lastY);
                    turnWheel(dy);
                    lastY += dy;
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                removeCallbacks(repeatRunnable);
                pressRunnable.reset();
                if (dragging) {
                    // The velocity is in pixels per second, capped at maxFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocityY = (int) velocityTracker.getYVelocity();
                    if (flingable && Math.abs(velocityY) > minFlingVelocity) {
                        fling(velocityY);
                    } else {
                        snap();
                    }
                } else if (!stoppedTurning
                        && event.getEventTime() - downTime < ViewConfiguration.getLongPressTimeout()) {
                    // A quick tap on a strip steps once, and postToggle is given the same strip
                    // code as the press.
                    if (y < upperButtonBottom) {
                        changeValueByOne(false);
                        pressRunnable.postToggle(2);
                    } else if (y > lowerButtonTop) {
                        changeValueByOne(true);
                        pressRunnable.postToggle(1);
                    } else {
                        // A tap between the dividers opens the field for typing.
                        showSoftInput();
                    }
                } else {
                    // A hold past the timeout already stepped through repeatRunnable, and a tap
                    // that stopped the wheel must not step, so in both cases the wheel only
                    // settles.
                    snap();
                }
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            }
            // A cancel is handled like a release without a fling or a step.
            case MotionEvent.ACTION_CANCEL: {
                removeCallbacks(repeatRunnable);
                pressRunnable.reset();
                snap();
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            }
        }
        return true;
    }

    /** Starts stepping after the long-press timeout; the step then repeats until released. */
    private void postRepeat(boolean increment) {
        // Any earlier repeat is dropped, so that only one direction runs at a time.
        removeCallbacks(repeatRunnable);
        repeatRunnable.increment = increment;
        postDelayed(repeatRunnable, ViewConfiguration.getLongPressTimeout());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending callbacks are removed, so none runs on a detached picker.
        removeCallbacks(repeatRunnable);
        removeCallbacks(selectionRunnable);
        removeCallbacks(deferredUpdateRunnable);
        pressRunnable.reset();
    }

    // ---- size and drawing ----------------------------------------------------------------------

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The max limits shape what the children are measured against, and the min limits then
        // raise the result.
        super.onMeasure(limitSpec(widthMeasureSpec, maxWidth), limitSpec(heightMeasureSpec, maxHeight));
        setMeasuredDimension(atLeast(minWidth, getMeasuredWidth(), widthMeasureSpec),
                atLeast(minHeight, getMeasuredHeight(), heightMeasureSpec));
    }

    /**
     * With max 300, AT_MOST 500 gives AT_MOST 300 and UNSPECIFIED gives AT_MOST 300, while EXACTLY
     * is kept.
     */
    private static int limitSpec(int measureSpec, int max) {
        if (max < 0) {
            return measureSpec;
        }
        int size = MeasureSpec.getSize(measureSpec);
        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.EXACTLY:
                return measureSpec;
            case MeasureSpec.AT_MOST:
                return MeasureSpec.makeMeasureSpec(Math.min(size, max), MeasureSpec.AT_MOST);
            default:
                return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        }
    }

    private static int atLeast(int min, int measured, int measureSpec) {
        if (min < 0 || measured >= min) {
            return measured;
        }
        // resolveSize still respects the parent: min 200 under AT_MOST 180 gives 180, and under
        // UNSPECIFIED gives 200.
        return resolveSize(min, measureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // itemHeight equals the field's height, so each value on the wheel takes the same space as
        // the field.
        itemHeight = inputText.getHeight();
        wheelCenter = (inputText.getTop() + inputText.getBottom()) / 2;
        int distance = selectionDividersDistance >= 0 ? selectionDividersDistance : itemHeight;
        // With centre 150, distance 100 and divider height 4, upperButtonBottom is 96 and
        // lowerButtonTop is 204, and the dividers fill 96 to 100 and 200 to 204.
        upperButtonBottom = wheelCenter - distance / 2 - selectionDividerHeight;
        lowerButtonTop = wheelCenter + distance / 2 + selectionDividerHeight;
        // The wheel copies the field's text size and typeface, so its values match the field.
        wheelPaint.setTextSize(inputText.getTextSize());
        wheelPaint.setTypeface(inputText.getTypeface());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float x = width / 2f;
        // ascent is negative and descent positive, so subtracting half their sum centres the
        // glyphs on wheelCenter + wheelOffset.
        float baseline = wheelCenter + wheelOffset - (wheelPaint.ascent() + wheelPaint.descent()) / 2;
        for (int k = -WHEEL_HALF; k <= WHEEL_HALF; k++) {
            // While the field shows the selected value, the wheel draws only the others.
            if (k == 0 && inputText.getVisibility() == VISIBLE) {
                continue;
            }
            int v = valueAt(k);
            if (v < minValue) {
                continue;
            }
            wheelPaint.setColor(k == 0 ? textColorPrimary : textColorSub);
            // k = -2 lands two items above the centre, where valueAt gives value - 2.
            canvas.drawText(formatValue(v), x, baseline + k * itemHeight, wheelPaint);
        }
        if (upperButtonPressed) {
            canvas.drawRect(0, 0, width, upperButtonBottom, pressedPaint);
        }
        if (lowerButtonPressed) {
            canvas.drawRect(0, lowerButtonTop, width, getHeight(), pressedPaint);
        }
        // Each divider lies just inside its strip edge: the upper one below upperButtonBottom, the
        // lower one above lowerButtonTop.
        selectionDivider.setBounds(0, upperButtonBottom, width, upperButtonBottom + selectionDividerHeight);
        selectionDivider.draw(canvas);
        selectionDivider.setBounds(0, lowerButtonTop - selectionDividerHeight, width, lowerButtonTop);
        selectionDivider.draw(canvas);
    }

    @Override
    public int getSolidColor() {
        // View paints the fading edges over this colour when it is non-zero; it comes from
        // solidColor, which defaults to 0.
        return solidColor;
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        // The strength is constant, so both edges fade at all times, not only when there is more
        // to scroll.
        return 0.9f;
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        return 0.9f;
    }

    // ---- accessors for the helper classes beside this one --------------------------------------

    /** After DeferredUpdateRunnable refreshed the text: shows the field again. */
    static void callShowInputText(NumberPicker picker) {
        picker.showInputText();
    }

    /** RepeatRunnable: one step up or down. */
    static void callChangeValueByOne(NumberPicker picker, boolean increment) {
        picker.changeValueByOne(increment);
    }

    /** NumberPickerKeyListener: the value a typed text stands for. */
    static int callGetSelectedPos(NumberPicker picker, String text) {
        return picker.getSelectedPos(text);
    }

    /** NumberPickerKeyListener: selects the completed part of a typed displayed value. */
    static void callPostSetSelectionCommand(NumberPicker picker, int start, int end) {
        picker.postSetSelectionCommand(start, end);
    }
}
