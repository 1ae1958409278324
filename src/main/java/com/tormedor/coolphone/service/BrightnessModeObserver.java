/*
 * SettingObserverService registers one instance for the screen-brightness-mode setting with its
 * main-looper handler, so onChange runs on the main thread.
 */
package com.tormedor.coolphone.service;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;

import com.tormedor.coolphone.settings.SystemToggles;

/**
 * Forwards any change of the observed content as SystemToggles.notifyChange(11). The handler is
 * passed to ContentObserver for dispatching onChange.
 */
final class BrightnessModeObserver extends ContentObserver {

    final SettingObserverService service;
    ContentResolver resolver;

    public BrightnessModeObserver(SettingObserverService settingService, Handler handler) {
        super(handler);
        this.service = settingService;
        resolver = service.getContentResolver();
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // Only the fact of a change is passed on; listeners must read the new mode themselves.
        SystemToggles.getInstance().notifyChange(11);
    }
}
