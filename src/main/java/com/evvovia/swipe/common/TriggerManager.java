/*
 * Static front end for the three trigger windows. Public calls post messages to a TriggerHandler,
 * which creates, detaches or re-adds windows and fills the shared triggers array, and the query
 * methods read that array. Opening follows the mask from SwipeSettings.
 */
package com.evvovia.swipe.common;

import android.content.Context;
import android.os.Handler;

import com.evvovia.swipe.widget.AreaListener;
import com.evvovia.swipe.widget.DetectorWindow;
import com.evvovia.swipe.widget.GuideOverlayBase;

public class TriggerManager {
    static final String TAG = TriggerManager.class.getSimpleName();

    /**
     * Indexed by slot: 0 left, 1 right, 2 middle; writes happen on the handler thread while
     * holding the handler's monitor.
     */
    static DetectorWindow[] triggers = new DetectorWindow[3];
    static Handler handler = new TriggerHandler();
    static AreaListener dispatcher = new ServiceTriggerCallback();

    public static void openForSettings(final Context context) {
        final int settings = SwipeSettings.getSettings(context);
        // The SETTING_SHOW_DIRECT_WINDOW bit gates opening.
        final boolean isAutoStart = (SwipeSettings.SETTING_SHOW_DIRECT_WINDOW & settings) != 0;
        // Example: the default mask 0x10307 has the direct-window bit and all area bits, so slots
        // 1, 2 and 0 are requested in that order.
        if (isAutoStart) {
            if ((SwipeSettings.TRIGGER_AREA_RIGHT & settings) != 0)
                requestOpen(context, 1);
            if ((SwipeSettings.TRIGGER_AREA_MIDDLE & settings) != 0)
                requestOpen(context, 2);
            if ((SwipeSettings.TRIGGER_AREA_LEFT & settings) != 0)
                requestOpen(context, 0);
            new StringBuilder("#openTriggersBasisOnSetting triggerOn:").append(isAutoStart).append(", triggerAreas:").append(Integer.toBinaryString(settings));
        }
    }

    /**
     * Asynchronous: the window opens later on the handler thread, so hasActiveTrigger may still
     * return false right after this call.
     */
    public static void requestOpen(final Context context, final int triggerType) {
        handler.obtainMessage(1, triggerType, 0, context).sendToTarget();
    }

    public static void refreshViews() {
        handler.obtainMessage(3).sendToTarget();
    }

    public static void requestClose(final Context context, final int triggerType) {
        handler.obtainMessage(2, triggerType, 0, context).sendToTarget();
    }

    /**
     * Closes left, middle, then right; for an empty slot its message does nothing.
     */
    public static void closeAll(final Context context) {
        requestClose(context, 0);
        requestClose(context, 2);
        requestClose(context, 1);
    }
    
    /**
     * True when any slot's listener last received onShow.
     */
    public static boolean hasActiveTrigger() {
        final DetectorWindow[] triggers0;
        synchronized (handler) {
            triggers0 = triggers;
        }
        for (GuideOverlayBase trigger : triggers0) {
            if (trigger != null) {
                final VisibilityListener listener = (VisibilityListener) trigger.listener;
                if (listener != null && listener.visible)
                    return true;
            }
        }
        return false;
    }
    
    /**
     * Returns the systemUiVisibility of the first non-null slot in order 0, 1, 2, or 0 when every
     * slot is empty.
     */
    public static int getActiveState() {
        final DetectorWindow[] triggers0;
        synchronized (handler) {
            triggers0 = triggers;
        }
        for (DetectorWindow trigger : triggers0) {
            if (trigger != null) {
                return trigger.systemUiVisibility;
            }
        }
        return 0;
    }
}
