/*
 * Callback reporting the position of an item the user chose.
 */
package com.tormedor.coolphone.widget;

public interface OnIndexSelectedListener {

    void onIndexSelected(int position);
}
