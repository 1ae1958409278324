package com.evvovia.swipe.widget;

import android.content.ClipData;
import android.view.MotionEvent;
import android.view.View;

final class DragStartTouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean flag;
        // Action 0 is ACTION_DOWN, so the drag starts on first touch. dragView travels as local
        // state with empty clip data, and it is hidden (8 is GONE) so only the shadow shows.
        if (event.getAction() == 0 && null != dragView) {
            ClipData clipdata = ClipData.newPlainText("", "");
            android.view.View.DragShadowBuilder dragshadowbuilder =
                    new GrabOffsetShadowBuilder(this, dragView, event);
            dragView.startDrag(clipdata, dragshadowbuilder, dragView, 0);
            dragView.clearFocus();
            dragView.setVisibility(8);
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    final DraggableTile tile;
    final View dragView;

    DragStartTouchListener(DraggableTile owner, View view) {
        tile = owner;
        dragView = view;
    }
}
