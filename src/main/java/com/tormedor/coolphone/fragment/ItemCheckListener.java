/*
 * Reports a change in a row's checked state, with its view and position.
 */
package com.tormedor.coolphone.fragment;

import android.view.View;

public interface ItemCheckListener {
    public void onItemChecked(View view, int position, boolean checked);
}
