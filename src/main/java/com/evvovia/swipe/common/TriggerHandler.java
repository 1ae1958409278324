/*
 * Applies trigger window changes on the thread whose Looper it was built with. Message 1 attaches
 * a detector window in slot arg1 unless a visible one is there, message 2 detaches the window and
 * clears the slot, and message 3 re-adds the views of every attached trigger. Slot 0 is left, 1
 * right and 2 middle; TriggerManager sends these messages and reads the slots.
 */
package com.evvovia.swipe.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evvovia.swipe.widget.DetectorWindow;
import com.evvovia.swipe.widget.GuideOverlayBase;
import com.evvovia.swipe.widget.KeyInterceptLayout;
import com.evvovia.swipe.widget.LeftDetectorWindow;
import com.evvovia.swipe.widget.MiddleDetectorWindow;
import com.evvovia.swipe.widget.RightDetectorWindow;

/**
 * The no-argument Handler constructor binds to the Looper of the creating thread, here the one
 * that initializes TriggerManager, and throws if that thread has none.
 */
final class TriggerHandler extends Handler {

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                final Context context = (Context) msg.obj;
                final int triggerType = msg.arg1;
                DetectorWindow trigger = TriggerManager.triggers[triggerType];
                // A slot whose window is visible is left alone, so repeated open requests do not
                // stack windows.
                if (trigger != null && trigger.listener != null && ((VisibilityListener) trigger.listener).visible) {
                    new StringBuilder("#openTrigger trigger not null in [").append(triggerType).append("], trigger Name:").append(trigger.getClass().getSimpleName());
                    return;
                }

                switch (triggerType) {
                    case 1:
                        trigger = new RightDetectorWindow(context);
                        break;
                    case 2:
                        trigger = new MiddleDetectorWindow(context);
                        break;
                    // Slot 0 gets the left window.
                    default:
                        trigger = new LeftDetectorWindow(context);
                        break;
                }
                new StringBuilder("#openTrigger triggers[").append(triggerType).append("]=").append(trigger.getClass().getSimpleName());
                // A new VisibilityListener tracks show and hide for hasActiveTrigger, and every
                // window reports area selections to the shared dispatcher.
                trigger.listener = new VisibilityListener();
                trigger.areaListener = TriggerManager.dispatcher;
                trigger.attach();

                // Slot writes hold the handler's monitor, the same lock TriggerManager takes to
                // copy the array.
                synchronized (TriggerManager.handler) {
                    TriggerManager.triggers[triggerType] = trigger;
                }
                break;

            case 2:
                final Object context0 = msg.obj;
                final int triggerType0 = msg.arg1;
                final DetectorWindow trigger0 = TriggerManager.triggers[triggerType0];
                if (trigger0 != null) {
                    trigger0.detach();
                    synchronized (TriggerManager.handler) {
                        TriggerManager.triggers[triggerType0] = null;
                    }
                }
                break;

            case 3:
                final GuideOverlayBase[] triggers0 = TriggerManager.triggers;
                for (int i = 0, len = triggers0.length; i < len; i ++) {
                    final GuideOverlayBase trigger1 = triggers0[i];
                    if (trigger1 != null && trigger1.attached) {
                        final KeyInterceptLayout[] views = trigger1.views;
                        // Each attached view is removed synchronously first, because WindowManager
                        // rejects adding a view that is still attached; it is then added back with
                        // its own layout params.
                        for (int j = 0, len2 = views.length; j < len2; j ++) {
                            final KeyInterceptLayout view = views[j];
                            if (view != null && view.attached) {
                                trigger1.windowManager.removeViewImmediate(view);
                                trigger1.windowManager.addView(view, view.getLayoutParams());
                            }
                        }
                    }
                }
                break;

            default:
                super.handleMessage(msg);
                break;
        }
    }
}
