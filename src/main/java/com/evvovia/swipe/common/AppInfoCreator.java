/*
 * Rebuilds SwipeableTiming.AppInfo objects from a Parcel and allocates arrays of them;
 * AppInfo.CREATOR uses it.
 */
package com.evvovia.swipe.common;

import android.os.Parcel;
import android.os.Parcelable;

final class AppInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new SwipeableTiming.AppInfo(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SwipeableTiming.AppInfo[size];
    }
}
