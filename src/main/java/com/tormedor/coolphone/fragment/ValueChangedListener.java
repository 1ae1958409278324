package com.tormedor.coolphone.fragment;

/**
 * Reports a new integer count when a value changes.
 */
public interface ValueChangedListener {
    void onValueChanged(int count);
}
