package com.ec.picker;

/**
 * Interface to listen for changes of the current value.
 */
public interface OnValueChangedListener {
    /**
     * Called upon a change of the current value.
     *
     * @param oldVal The old value.
     * @param newVal The new value.
     */
    void onValueChanged(int oldVal, int newVal);
}
