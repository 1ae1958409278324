/*
 * Keeps sync status listeners in a static list and notifies each one of a settings change whenever
 * master auto-sync is set, after Robolectric's ShadowContentResolver has stored the value. reset
 * clears both the stored state and the listeners between tests.
 */
package com.tormedor.coolphone;

import android.content.ContentResolver;
import android.content.SyncStatusObserver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device's sync status listeners, which Robolectric's host lacks (it has no content service):
 * the listeners are kept, and a change of master auto-sync tells them, as the system does.
 * Installed for every test by robolectric.properties.
 */
@Implements(ContentResolver.class)
public class SyncStatusShadow extends ShadowContentResolver {
    /**
     * A CopyOnWriteArrayList lets a listener remove itself while being notified without a
     * ConcurrentModificationException.
     */
    private static final List<SyncStatusObserver> listeners = new CopyOnWriteArrayList<SyncStatusObserver>();

    @Implementation
    protected static Object addStatusChangeListener(int mask, SyncStatusObserver callback) {
        listeners.add(callback);
        // The callback serves as its own handle, so removeStatusChangeListener with that handle
        // removes it from the list.
        return callback;
    }

    @Implementation
    protected static void removeStatusChangeListener(Object handle) {
        listeners.remove(handle);
    }

    @Implementation
    protected static void setMasterSyncAutomatically(boolean sync) {
        ShadowContentResolver.setMasterSyncAutomatically(sync);
        // Every listener is told, whatever mask it registered with and even when the value did not
        // change.
        for (SyncStatusObserver listener : listeners) {
            listener.onStatusChanged(ContentResolver.SYNC_OBSERVER_TYPE_SETTINGS);
        }
    }

    @Resetter
    public static void reset() {
        ShadowContentResolver.reset();
        listeners.clear();
    }
}
