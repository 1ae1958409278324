package com.evvovia.swipe.widget;

/**
 * Receives whole-data and single-position change callbacks from DataObservable.
 */
public interface DataObserver {

    void onChanged();

    void onItemChanged(int position);

}
