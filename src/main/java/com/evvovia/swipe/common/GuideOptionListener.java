/*
 * Turns a guide overlay event into a swipe trigger slot and mirrors left and right for
 * right-to-left layouts. It then shows the swipe view in guide mode and detaches the guide once
 * that view hides.
 */
package com.evvovia.swipe.common;

import android.content.Context;
import android.os.Build;
import android.view.View;

import com.evvovia.swipe.widget.GuideListener;
import com.evvovia.swipe.widget.GuideOverlayBase;
import com.evvovia.swipe.widget.ShowHideListener;

final class GuideOptionListener implements GuideListener {
    final GuideManager owner;
    final Context context;

    GuideOptionListener(GuideManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onGuideEvent(final GuideOverlayBase guide, final int eventId) {
        int triggerType = 0;
        // eventId is 1-based, so eventId 1 reads ordinalMap[0]; map value 1 gives slot 0, 2 gives
        // slot 2, 3 gives slot 1, and any other value keeps slot 0.
        switch (GuideTriggerAreaMap.ordinalMap[eventId -1]) {
            case 1: // LEFT
                triggerType = 0;
                break;

            case 2: // MIDDLE
                triggerType = 2;
                break;

            case 3: // RIGHT
                triggerType = 1;
                break;
        }

        // getLayoutDirection exists only from API 17; on right-to-left layouts slots 0 and 1 swap,
        // while the middle slot 2 is kept.
        if (Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT) {
            final int layoutDirection = context.getResources().getConfiguration().getLayoutDirection();
            if (View.LAYOUT_DIRECTION_RTL == layoutDirection) {
                if (triggerType == 0)
                    triggerType = 1;
                else if (1 == triggerType)
                    triggerType = 0;
            }
        }

        SwipeController.show(context, triggerType, ShowMode.GUIDE, new ShowHideListener() {
            @Override public void onShow() {
            }

            @Override public void onHide() {
                guide.detach();
                SwipeController.swipeView = null;
            }
        });
    }
}
