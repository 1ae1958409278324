/*
 * Content observer that reports every change of the content it is registered on as
 * SystemToggles.notifyChange(14); the resolver is only stored.
 */
package com.tormedor.coolphone.service;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;

import com.tormedor.coolphone.settings.SystemToggles;

/**
 * Unlike the other observers, it takes the resolver directly and does not call super.onChange.
 * Changes go out as notifyChange(14).
 */
final class VibrateWhenRingingObserver extends ContentObserver {

    ContentResolver resolver;

    public VibrateWhenRingingObserver(Handler handler, ContentResolver resolver) {
        super(handler);
        this.resolver = resolver;
    }

    @Override
    public final void onChange(boolean selfChange) {
        // selfChange is not checked, so changes made by this app itself are reported as well.
        SystemToggles.getInstance().notifyChange(14);
    }
}
