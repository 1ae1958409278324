/*
 * Delivers a single string to the callback's holder.
 */
package com.tormedor.coolphone.fragment;

public interface TextCallback {
    void onText(final String string);
}
