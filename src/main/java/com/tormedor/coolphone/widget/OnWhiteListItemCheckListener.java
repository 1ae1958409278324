/*
 * Callback that WhiteListItemView fires with itself and the checkbox's new state.
 */
package com.tormedor.coolphone.widget;

public interface OnWhiteListItemCheckListener {
    void onItemChecked(WhiteListItemView view, boolean checked);
}
