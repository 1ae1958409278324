/*
 * Drives the pressed highlight of the picker's two buttons. It sets the picker's
 * lowerButtonPressed and upperButtonPressed flags and invalidates only the affected strip:
 * lowerButtonTop to the bottom for the lower button, and the top to upperButtonBottom for the
 * upper one. Every postPress or postToggle first calls reset, so only one pending request exists
 * at a time.
 */
package com.ec.picker;

import android.view.ViewConfiguration;

final class PressRunnable implements java.lang.Runnable {
    /**
     * Button code used by run: 1 sets the lower flag and 2 sets the upper flag; any other value
     * does nothing.
     */
    private int button;
    /**
     * Mode 0 is idle, 1 is a delayed press and 2 is a toggle flash.
     */
    private int mode;
    final NumberPicker picker;

    private final int upButton;
    private final int downButton;

    PressRunnable(final NumberPicker numberPicker) {
        this.picker = numberPicker;
        upButton = 1;
        downButton = 2;
    }

    /**
     * Cancels any pending run and clears both pressed flags, repainting only the strip of a flag
     * that was set.
     */
    public final void reset() {
        mode = 0;
        button = 0;
        picker.removeCallbacks(this);
        if (picker.lowerButtonPressed) {
            picker.lowerButtonPressed = false;
            picker.invalidate(0, picker.lowerButtonTop, picker.getRight(), picker.getBottom());
        }
        if (picker.upperButtonPressed) {
            picker.upperButtonPressed = false;
            picker.invalidate(0, 0, picker.getRight(), picker.upperButtonBottom);
        }
    }

    /**
     * Waits the tap timeout before highlighting, so a gesture that calls reset earlier never shows
     * a press.
     */
    public final void postPress(final int button) {
        reset();
        mode = 1;
        this.button = button;
        picker.postDelayed(this, ViewConfiguration.getTapTimeout());
    }

    /**
     * Runs on the next loop pass instead of after a delay.
     */
    public final void postToggle(final int button) {
        reset();
        mode = 2;
        this.button = button;
        picker.post(this);
    }

    @Override
    public final void run() {
        switch (mode) {
            case 1: {
                switch (button) {
                    case 1: {
                        picker.lowerButtonPressed = true;
                        picker.invalidate(0, picker.lowerButtonTop,
                                picker.getRight(), picker.getBottom());
                        break;
                    }
                    case 2: {
                        picker.upperButtonPressed = true;
                        picker.invalidate(0, 0, picker.getRight(), picker.upperButtonBottom);
                        break;
                    }
                }
                break;
            }
            case 2: {
                switch (button) {
                    case 1: {
                        // The first toggle run turns the highlight on and reposts itself after the
                        // pressed-state duration. The second run finds the flag set, turns it off
                        // and does not repost, giving a single flash.
                        if (!picker.lowerButtonPressed) {
                            picker.postDelayed(this, ViewConfiguration.getPressedStateDuration());
                        }
                        picker.lowerButtonPressed = !picker.lowerButtonPressed;
                        picker.invalidate(0, picker.lowerButtonTop,
                                picker.getRight(), picker.getBottom());
                        break;
                    }
                    case 2: {
                        if (!picker.upperButtonPressed) {
                            picker.postDelayed(this, ViewConfiguration.getPressedStateDuration());
                        }
                        picker.upperButtonPressed = !picker.upperButtonPressed;
                        picker.invalidate(0, 0, picker.getRight(), picker.upperButtonBottom);
                        break;
                    }
                }
                break;
            }
        }
    }
}
