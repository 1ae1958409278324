/*
 * Robolectric test that drives a TimePicker's hour and minute NumberPickers with taps and a drag,
 * then checks values, displayed text and listener reports. Touches are synthetic MotionEvents on a
 * shared clock. After each gesture, idle advances the main looper and draws the root view so the
 * wheel animation can finish. root must be set before idle is first called.
 */
package com.ec.picker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.tormedor.coolphone.AppTestRunner;
import com.tormedor.coolphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Job 44: the time picker's wheels (the task editor's start and end times). */
@RunWith(AppTestRunner.class)
public class NumberPickerTest {

    private static View root;

    /** Robolectric draws no frames: the wheel's turn runs on frames drawn here, 16 ms apart. */
    private static void idle() {
        // One bitmap canvas is reused for every frame; 50 frames of 16 ms give the animation 800
        // ms to settle.
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    private static long clock;

    /** Events 40 ms apart, from a DOWN's time. */
    private static void touch(NumberPicker picker, int action, float y) {
        // A DOWN restarts the clock from uptime and every later event adds 40 ms, so a run of
        // moves has a known speed.
        clock = action == MotionEvent.ACTION_DOWN ? SystemClock.uptimeMillis() : clock + 40;
        MotionEvent e = MotionEvent.obtain(clock, clock, action, picker.getWidth() / 2f, y, 0);
        picker.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A tap on the strip above (the earlier value) or below (the next one) the selected value. */
    private static void tap(NumberPicker picker, boolean lower) {
        // Four units from the top or bottom edge falls in the strip outside the middle row.
        float y = lower ? picker.getHeight() - 4 : 4;
        touch(picker, MotionEvent.ACTION_DOWN, y);
        touch(picker, MotionEvent.ACTION_UP, y);
        idle();
    }

    private static String shown(NumberPicker picker) {
        return ((TextView) picker.findViewById(ViewIds.numberpicker_input)).getText().toString();
    }

    @Test
    public void wheelsTurnWrapAndCarryIntoTheHour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme_Blue);
        TimePicker time = new TimePicker(activity);
        activity.setContentView(time);
        // Set before the first idle, which draws this view.
        root = time.getRootView();
        final List<String> reported = new ArrayList<>();
        time.setOnTimeChangedListener((view, hour, minute) -> reported.add(hour + ":" + minute));
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 9);
        c.set(Calendar.MINUTE, 58);
        time.setCalendar(c);
        idle();
        NumberPicker hours = (NumberPicker) time.findViewById(ViewIds.time_hours);
        NumberPicker minutes = (NumberPicker) time.findViewById(ViewIds.time_minutes);
        assertEquals("09", shown(hours));
        assertEquals("58", shown(minutes));

        // a tap below steps up; past 59 the minute wraps to 00 and the hour goes on
        tap(minutes, true);
        assertEquals(59, minutes.getValue());
        tap(minutes, true);
        assertEquals(0, minutes.getValue());
        assertEquals("00", shown(minutes));
        assertEquals(10, time.getCurrentHour());
        assertEquals("10", shown(hours));
        // getTime joins hour and minute without zero padding, hence "10:0".
        assertEquals("10:0", time.getTime());
        // and back: 00 down to 59 takes the hour back
        tap(minutes, false);
        assertEquals(59, time.getCurrentMinute());
        assertEquals(9, hours.getValue());
        // One report per change, including the carry into the hour, in the order they happened.
        assertEquals("[9:59, 10:0, 9:59]", reported.toString());

        // the hour wheel wraps 23 -> 0 (24 values), and dragging it by two rows moves two values
        hours.setValue(23);
        tap(hours, true);
        assertEquals(0, hours.getValue());
        float middle = hours.getHeight() / 2f;
        // The height of the middle text is used as the distance of one value.
        int row = hours.findViewById(ViewIds.numberpicker_input).getHeight();
        touch(hours, MotionEvent.ACTION_DOWN, middle);
        for (int i = 1; i <= 10; i++) {
            // Ten moves spread the two-row drag over 400 ms. The five still moves that follow
            // bring the speed to zero before UP.
            touch(hours, MotionEvent.ACTION_MOVE, middle + 2 * row * i / 10f);
        }
        for (int i = 0; i < 5; i++) {
            touch(hours, MotionEvent.ACTION_MOVE, middle + 2 * row); // held still: no fling
        }
        touch(hours, MotionEvent.ACTION_UP, middle + 2 * row);
        idle();
        // Dragging down shows earlier values, so 0 goes back two through the wrap to 22.
        assertEquals(22, hours.getValue());
        assertEquals("22", shown(hours));
    }
}
