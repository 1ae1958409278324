/*
 * Callback receiving a selected page's position together with its text.
 */
package com.tormedor.coolphone.widget;

public interface OnPageSelectListener {
    void onPageSelected(int pos, String text);
}
