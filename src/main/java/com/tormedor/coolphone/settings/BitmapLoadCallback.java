/*
 * Callback through which ImageLoader returns each decoded bitmap.
 */
package com.tormedor.coolphone.settings;

import android.graphics.Bitmap;

/**
 * Receives a bitmap loaded by {@link ImageLoader}, on the main thread, with the key it was
 * requested under (a package name or a URL).
 */
public interface BitmapLoadCallback {

    /**
     * ImageLoader never passes a null bitmap here.
     */
    void onBitmapLoaded(String key, Bitmap bitmap);
}
