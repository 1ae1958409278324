/*
 * Time-of-day widget built from two NumberPickers inflated from the time_picker layout: hours run
 * from 0 to 23 and minutes from 0 to 59. A Calendar holds the shared hour and minute. Each
 * picker's listener writes into the Calendar and then notifies the optional OnTimeChangedListener,
 * and syncPickers copies the Calendar back into both pickers. When the minute wraps between 59 and
 * 0, the hour is carried forward or back.
 */
package com.ec.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.util.Calendar;

public class TimePicker
        extends FrameLayout
{
    /** The callback used to indicate the time has been adjusted. */
    OnTimeChangedListener onTimeChangedListener = null;

    private Context context;

    /**
     * Holds the current hour and minute; the other Calendar fields are left as they are.
     */
    Calendar calendar;

    private NumberPicker hourPicker;

    private NumberPicker minutePicker;

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        // Starts at the current time, which the closing syncPickers call displays.
        calendar = Calendar.getInstance();

        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches to this view, so the findViewById lookups below find the two pickers.
        inflater.inflate(LayoutIds.time_picker, this, true);

        hourPicker = (NumberPicker) findViewById(ViewIds.time_hours);
        minutePicker = (NumberPicker) findViewById(ViewIds.time_minutes);

        // hour
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        hourPicker.setFormatter(NumberPicker.TIME_FORMATTER);

        // minute
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setFormatter(NumberPicker.TIME_FORMATTER);

        minutePicker.setOnValueChangedListener(new OnValueChangedListener() {
            /*
             * When going up on the lower picker, the upper one will increment every time it wraps
             * around, and when going down on the lower picker, the upper one will decrement every
             * time it wraps around.
             */
            @Override
            public void onValueChanged(int oldValue, int newValue) {
                calendar.set(Calendar.MINUTE, newValue);
                // A wrap from 59 to 0 adds one hour. At 23:59 this sets the hour to 24, which the
                // Calendar, lenient by default, normalises to 0, and syncPickers then shows 0 on
                // the hour picker.
                if (oldValue == 59 && newValue == 0) {
                    calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + 1);
                    syncPickers();
                } else if (oldValue == 0 && newValue == 59) {
                    calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) - 1);
                    syncPickers();
                }
                // The listener runs after the carry, so it receives the already adjusted hour.
                if (onTimeChangedListener != null) {
                    onTimeChangedListener.onTimeChanged(TimePicker.this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
                }
            }
        });

        hourPicker.setOnValueChangedListener(new OnValueChangedListener() {
            @Override
            public void onValueChanged(int oldValue, int newValue) {
                calendar.set(Calendar.HOUR_OF_DAY, newValue);
                if (onTimeChangedListener != null) {
                    onTimeChangedListener.onTimeChanged(TimePicker.this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
                }
            }
        });

        syncPickers();
    }

    public TimePicker(Context context) {
        this(context, null);
    }

    /**
     * Pushes the Calendar's hour and minute into the pickers; it must run after any direct change
     * to the Calendar.
     */
    final void syncPickers() {
        hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        minutePicker.setValue(calendar.get(Calendar.MINUTE));
    }


    /**
     * Builds "hour:minute" from the picker values without zero padding, so 9 hours and 5 minutes
     * gives "9:5".
     */
    public String getTime() {
        StringBuffer timeString = new StringBuffer();
        timeString.append(hourPicker.getValue())
                  .append(":")
                  .append(minutePicker.getValue());
        return timeString.toString();
    }

    /**
     * Reads the hour picker, whereas getCurrentMinute reads the Calendar.
     */
    public int getCurrentHour() {
        return hourPicker.getValue();
    }

    public int getCurrentMinute() {
        return calendar.get(Calendar.MINUTE);
    }

    /**
     * Copies only the hour and minute from the given Calendar; the internal Calendar's other
     * fields are untouched.
     */
    public void setCalendar(Calendar calendar) {
        this.calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
        this.calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
        syncPickers();
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        this.onTimeChangedListener = listener;
    }
}
