/*
 * Callback fired after white-list items or their check states change.
 */
package com.tormedor.coolphone.widget;

public interface OnListChangedListener {
    void onDataChanged();
}
