/*
 * Callback for queued tasks: consume receives a result object, while onResult and getItems have
 * empty defaults.
 */
package com.evvovia.swipe.widget;

import java.util.ArrayList;

public abstract class TaskCallback {
    public abstract void consume(Object obj);

    public void onResult(int processedCount, long elapsedTime) {
    }

    public ArrayList getItems() {
        return null;
    }
}
