/*
 * Callbacks for a click on an item view at a given position and for removal of the item at a given
 * position.
 */
package com.evvovia.swipe.widget;

import android.view.View;

public interface ItemActionListener
{

    public abstract void onItemClick(View view, int i);

    public abstract void onItemRemoved(int i);
}
