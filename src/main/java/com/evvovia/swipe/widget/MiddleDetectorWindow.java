/*
 * Builds a single detector strip at the bottom edge, centered across the screen, with trigger type
 * 2, which DetectorWindow logs as Middle. Like the other strips it is a translucent, non-focusable
 * system-alert window.
 */
package com.evvovia.swipe.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.tormedor.coolphone.R;

public final class MiddleDetectorWindow extends DetectorWindow {
    public MiddleDetectorWindow(Context context) {
        super(context);
    }

    @Override
    protected final KeyInterceptLayout[] createViews(Context context) {
        KeyInterceptLayout[] views;
        // Fixed type 2, whatever the layout direction.
        DetectorView detectorView = new DetectorView(context, 2);
        detectorView.listener = this;
        Resources res = context.getResources();
        int w = res.getDimensionPixelSize(R.dimen.detector_middle_width);
        int h = res.getDimensionPixelSize(R.dimen.detector_middle_height);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(w, h, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.START;
        // With widthPixels 1080 and w 200, x = 540 - 100 = 440, so the strip covers 440 to 640.
        layoutParams.x = (res.getDisplayMetrics().widthPixels / 2) - (w / 2);
        detectorView.setLayoutParams(layoutParams);
        views = new DetectorView[]{
                detectorView
        };

        return views;
    }
}
