/*
 * Steps the picker's value by one in the direction given by increment, then reposts itself after
 * longPressUpdateInterval, so it keeps repeating until its callbacks are removed.
 */
package com.ec.picker;

final class RepeatRunnable implements java.lang.Runnable {
    boolean increment;

    final NumberPicker picker;

    RepeatRunnable(final NumberPicker np) {
        picker = np;
    }

    @Override
    public final void run() {
        NumberPicker.callChangeValueByOne(picker, increment);
        picker.postDelayed(this, picker.longPressUpdateInterval);
    }
}
