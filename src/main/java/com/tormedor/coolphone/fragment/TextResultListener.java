package com.tormedor.coolphone.fragment;

/**
 * Delivers a result string together with the request code that asked for it.
 */
public interface TextResultListener {
    void onTextResult(final int requestCode, final String resultString);
}
