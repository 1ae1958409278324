package com.ec.picker;

// Callback used to indicate the user changed the time.
public interface OnTimeChangedListener {
    /**
     * Called upon a time change.
     *
     * @param view The view associated with this listener.
     * @param hourOfDay The current hour.
     * @param minute The current minute.
     */
    void onTimeChanged(TimePicker view, int hourOfDay, int minute);
}
