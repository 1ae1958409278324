/*
 * Sends whole-data and single-position change notices to every DataObserver registered in the
 * observer list inherited from the Android Observable base.
 */
package com.evvovia.swipe.widget;

import android.database.Observable;

import java.util.Iterator;

final class DataObservable extends Observable<DataObserver> {

    private DataObservable() {
    }

    /**
     * The byte argument is ignored; this package-visible constructor only forwards to the private
     * one.
     */
    DataObservable(byte b) {
        this();
    }


    public void dispatchChanged() {
        final Iterator<DataObserver> iterator = mObservers.iterator();
        while (iterator.hasNext()) {
            final DataObserver observer = iterator.next();
            observer.onChanged();
        }
    }

    /**
     * Each observer gets the same position value, unchecked against any item count.
     */
    public void dispatchItemChanged(int position) {
        final Iterator<DataObserver> iterator = mObservers.iterator();
        while (iterator.hasNext()) {
            final DataObserver observer = iterator.next();
            observer.onItemChanged(position);
        }
    }

}
