package com.tormedor.coolphone.fragment;

/**
 * Reports the new value when it changes.
 */
public interface ValueChangedListener {
    void onValueChanged(int value);
}
