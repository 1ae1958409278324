/*
 * Bottom-left detector window. It picks a trigger type from the layout direction and builds two
 * touch strips side by side along the bottom edge, starting at the bottom-left corner. Both strips
 * carry the same trigger type and report to this window. In a right-to-left layout the type is 1,
 * which DetectorWindow logs as Right; otherwise it is 0, logged as Left.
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

public class LeftDetectorWindow extends DetectorWindow {
    private static final String TAG = LeftDetectorWindow.class.getSimpleName();
    /**
     * Set once in the constructor and used as the trigger type of both strips.
     */
    private final int direction;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public LeftDetectorWindow(Context context) {
        super(context);
        // Layout direction only counts from API 17, where getLayoutDirection exists.
        boolean isRtl = Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT
                && View.LAYOUT_DIRECTION_RTL == context.getResources().getConfiguration().getLayoutDirection();
        // Mirrored, so in an RTL layout the left corner reports type 1.
        if (isRtl) {
            this.direction = 1;
        } else {
            this.direction = 0;
        }
    }

    @Override
    protected final KeyInterceptLayout[] createViews(Context context) {
        int direction = this.direction;
        DetectorView leftDetectorView = new DetectorView(context, direction);
        leftDetectorView.listener = this;
        Resources resources = context.getResources();
        int leftWidth = resources.getDimensionPixelSize(R.dimen.detector_left_width);
        int leftHeight = resources.getDimensionPixelSize(R.dimen.detector_left_height);
        new StringBuilder("# leftWidth:").append(leftWidth).append(", leftHeight:").append(leftHeight);
        // Touch strip in the bottom-left corner. It is a system-alert window, not focusable so it
        // never takes key focus, and translucent.
        WindowManager.LayoutParams leftParams = new WindowManager.LayoutParams(leftWidth, leftHeight, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        leftParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        leftDetectorView.setLayoutParams(leftParams);
        // The second strip has the same gravity and sits just to the right of the corner strip.
        DetectorView leftBottomView = new DetectorView(context, direction);
        leftBottomView.listener = this;
        int leftBottomWidth = resources.getDimensionPixelSize(R.dimen.detector_left_bottom_width);
        int leftBottomHeight = resources.getDimensionPixelSize(R.dimen.detector_left_bottom_height);
        new StringBuilder("# leftBottomWidth:").append(leftBottomWidth).append(", leftBottomHeight:").append(leftBottomHeight);
        WindowManager.LayoutParams leftBottomParams = new WindowManager.LayoutParams(leftBottomWidth, leftBottomHeight, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        leftBottomParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        // Under BOTTOM|LEFT, x counts from the left edge, so this strip starts where the first one
        // ends; with leftWidth 40 it covers 40 up to 40 plus leftBottomWidth.
        leftBottomParams.x = leftWidth;
        leftBottomView.setLayoutParams(leftBottomParams);
        // Order matters: DetectorWindow registers its visibility listener on element 0, the corner
        // strip.
        return new DetectorView[]{leftDetectorView, leftBottomView};
    }
}
