package com.tormedor.coolphone.fragment;

/**
 * Delivers the chosen entry of a list: its index and its text.
 */
public interface TextResultListener {
    void onTextResult(final int index, final String resultString);
}
