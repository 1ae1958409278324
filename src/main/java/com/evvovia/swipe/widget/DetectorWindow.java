/*
 * Base for the edge detector overlays, whose subclasses build DetectorView strips with this window
 * as their listener. A fling on a strip reaches onAreaTriggered, which forwards the trigger type
 * to areaListener and logs which area fired. A tap reaches onViewReplaced, which takes the strip
 * out of the window manager for one second. Attaching registers for system UI visibility changes
 * on the first view and starts an analytics session; detaching undoes both and clears every
 * listener reference.
 */
package com.evvovia.swipe.widget;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public abstract class DetectorWindow extends GuideOverlayBase implements View.OnSystemUiVisibilityChangeListener,
        SwipeAreaListener {
    public AreaListener areaListener;
    /**
     * Set from the first view's visibility callback; volatile so a read on another thread sees the
     * latest flags.
     */
    public volatile int systemUiVisibility;
    /**
     * Checked only when a tapped strip is about to be added back.
     */
    ShowCondition showCondition;

    public DetectorWindow(Context context) {
        super(context);
    }

    @Override
    public final void onAreaTriggered(Context context, int triggerType) {
        // With no areaListener, nothing is forwarded and no event is logged.
        if (this.areaListener != null) {
            this.areaListener.onAreaSelected(context, triggerType);
            // Type 1 maps to Right, 2 to Middle, and any other value, 0 included, to Left.
            String trigger = "Left";
            if (1 == triggerType) {
                trigger = "Right";
            } else if (2 == triggerType) {
                trigger = "Middle";
            }
            Map<String, String> event = new HashMap(1);
            event.put("AreaCount", trigger);
            FlurryAgent.logEvent("SwipeArea", event);
        }
    }

    @Override
    public final void onViewReplaced(final View swipe, final WindowManager.LayoutParams params) {
        final WindowManager wm = (WindowManager) swipe.getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.removeViewImmediate(swipe);
        // Put the view back after a second, unless the window was detached meanwhile or showing is
        // no longer allowed
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                // While attached, a null showCondition always allows the view back.
                if (DetectorWindow.this.attached && (DetectorWindow.this.showCondition == null
                        || DetectorWindow.this.showCondition.canShow())) {
                    wm.addView(swipe, params);
                }
            }
        }, 1000);
    }

    @Override
    protected final boolean shouldCount() {
        return false;
    }

    @Override
    protected final void onAttach(Context context, KeyInterceptLayout[] views) {
        views[0].setOnSystemUiVisibilityChangeListener(this);
        FlurryAgent.onStartSession(context);
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        this.systemUiVisibility = visibility;
    }

    @Override
    protected final void onDetach(Context context, KeyInterceptLayout[] views) {
        FlurryAgent.onEndSession(context);
        views[0].setOnSystemUiVisibilityChangeListener(null);
        for (KeyInterceptLayout layout : views) {
            ((DetectorView) layout).listener = null;
        }
        this.areaListener = null;
        this.showCondition = null;
    }
}
