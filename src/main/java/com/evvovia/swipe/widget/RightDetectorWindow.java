/*
 * Mirror of the left detector window. It builds two strips along the bottom edge, both reporting
 * the same trigger type to this window, the outer one at the bottom-right corner. The type is 1,
 * logged as Right, in a left-to-right layout and 0, logged as Left, in right-to-left. The corner
 * strip is anchored with BOTTOM|RIGHT, while the inner strip is placed from the left edge using
 * the display width.
 */
package com.evvovia.swipe.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.tormedor.coolphone.R;

public class RightDetectorWindow extends DetectorWindow {
    private static final String TAG = RightDetectorWindow.class.getSimpleName();
    /**
     * Set once in the constructor and used as the trigger type of both strips.
     */
    private final int direction;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public RightDetectorWindow(Context context) {
        super(context);
        // Layout direction only counts from API 17.
        boolean isRtl = Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT
                && View.LAYOUT_DIRECTION_RTL == context.getResources().getConfiguration().getLayoutDirection();
        // Mirrored: in RTL the right corner reports type 0.
        if (isRtl) {
            this.direction = 0;
        } else {
            this.direction = 1;
        }
    }

    @Override
    protected final KeyInterceptLayout[] createViews(Context context) {
        int direction = this.direction;
        DetectorView rightDetectorView = new DetectorView(context, direction);
        rightDetectorView.listener = this;
        Resources resources = context.getResources();
        int rightWidth = resources.getDimensionPixelSize(R.dimen.detector_right_width);
        int rightHeight = resources.getDimensionPixelSize(R.dimen.detector_right_height);
        new StringBuilder("# rightWidth:").append(rightWidth).append(", rightHeight:").append(rightHeight);
        // Translucent, non-focusable system-alert window, like the other detector strips.
        WindowManager.LayoutParams rightParams = new WindowManager.LayoutParams(rightWidth, rightHeight, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // The main strip hugs the bottom-right corner.
        rightParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        rightDetectorView.setLayoutParams(rightParams);
        DetectorView rightBottomDetectorView = new DetectorView(context, direction);
        rightBottomDetectorView.listener = this;
        int rightBottomWidth = resources.getDimensionPixelSize(R.dimen.detector_right_bottom_width);
        int rightBottomHeight = resources.getDimensionPixelSize(R.dimen.detector_right_bottom_height);
        new StringBuilder("# rightBottomWidth:").append(rightBottomWidth).append(", rightBottomHeight:").append(rightBottomHeight);
        WindowManager.LayoutParams rightBottomParams = new WindowManager.LayoutParams(rightBottomWidth, rightBottomHeight, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // This strip uses BOTTOM|LEFT, so x is measured from the left edge. With widthPixels
        // 1080, rightBottomWidth 200 and rightWidth 40, x = 1080 - 200 - 40 = 840, and the strip
        // ends right where the corner strip starts.
        rightBottomParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        // Read from the display metrics when the views are built; nothing here updates x
        // afterwards.
        rightBottomParams.x = (resources.getDisplayMetrics().widthPixels - rightBottomWidth) - rightWidth;
        new StringBuilder("# DisplayMetrics.widthPixels:").append(resources.getDisplayMetrics().widthPixels).append(", params.x:").append(rightBottomParams.x);
        rightBottomDetectorView.setLayoutParams(rightBottomParams);
        // The corner strip goes first, so it is the one that gets DetectorWindow's visibility
        // listener.
        return new DetectorView[]{rightDetectorView, rightBottomDetectorView};
    }
}
