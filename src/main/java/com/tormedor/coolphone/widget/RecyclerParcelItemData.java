/*
 * Combines Parcelable and CountProvider into one item type without adding members.
 */
package com.tormedor.coolphone.widget;

import android.os.Parcelable;

public interface RecyclerParcelItemData extends Parcelable, CountProvider {

}
