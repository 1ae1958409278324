/*
 * Package-private callbacks raised by DetectorView: a fling reports an area trigger, a tap asks
 * for the view to be replaced.
 */
package com.evvovia.swipe.widget;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

interface SwipeAreaListener {
    void onAreaTriggered(Context context, int triggerType);

    void onViewReplaced(View view, WindowManager.LayoutParams layoutParams);
}
