/*
 * Starts a platform drag as soon as a finger touches the handle. GrabOffsetShadowBuilder draws the
 * shadow so it stays at the point where the view was grabbed, and the real view is hidden while
 * the drag runs.
 */
package com.evvovia.swipe.widget;

import android.content.ClipData;
import android.view.MotionEvent;
import android.view.View;

final class DragStartTouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // The drag starts on first touch. dragView travels as local state with empty clip data,
        // and it is hidden so only the shadow shows.
        if (event.getAction() == MotionEvent.ACTION_DOWN && null != dragView) {
            ClipData clipdata = ClipData.newPlainText("", "");
            android.view.View.DragShadowBuilder dragshadowbuilder =
                    new GrabOffsetShadowBuilder(this, dragView, event);
            // Passing dragView as local state lets drop targets get the dragged view back from
            // DragEvent.getLocalState.
            dragView.startDrag(clipdata, dragshadowbuilder, dragView, 0);
            dragView.clearFocus();
            dragView.setVisibility(View.GONE);
            return true;
        }
        // Any other action, or a null view, returns false so the touch can go on to other
        // handlers.
        return false;
    }

    final DraggableTile tile;
    final View dragView;

    DragStartTouchListener(DraggableTile owner, View view) {
        tile = owner;
        dragView = view;
    }
}
