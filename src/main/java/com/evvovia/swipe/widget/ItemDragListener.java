/*
 * Handles drops that reorder tiles in a SwipeRecyclerView. The dragged View must be the drag's
 * local state. On a drop it finds the child under the finger and maps source and target to adapter
 * positions. It refuses locked targets, unchanged positions and moves too short to pass the
 * dragged item's height. Otherwise it moves the item in the DraggableTile adapter. After 400 ms it
 * clears the adapter's swapPending flag and saves the order on a new thread.
 */
package com.evvovia.swipe.widget;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.View;

import com.evvovia.swipe.view.SwipeRecyclerView;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class ItemDragListener implements View.OnDragListener {
    private final SwipeRecyclerView recycler;
    final DraggableTile adapter;
    /**
     * Adapter positions that may not be drop targets; only the target is checked, not the dragged
     * item's own position.
     */
    private final int[] lockedPositions;


    public ItemDragListener(
            SwipeRecyclerView recycler
            , DraggableTile adapter
            , int[] lockedPositions
    ) {
        this.recycler = recycler;
        this.adapter = adapter;
        this.lockedPositions = lockedPositions;
    }

    @Override
    public final boolean onDrag(View v, DragEvent event) {
        final boolean result;
        // Any event whose local state is not a View gets false; for ACTION_DRAG_STARTED this means
        // no further events for that drag.
        if (!(event.getLocalState() instanceof View)) {
            result = false;
        } else {
            final View view = (View) event.getLocalState(); /*被拖动的item*/
            switch (event.getAction()) {
                case DragEvent.ACTION_DROP: {
                    // The do/while(false) lets break jump to the final return true.
                    do {
                        // swapPending stays true for 400 ms after a swap, so drops in that window
                        // are ignored.
                        if (adapter.swapPending) break;
                        // The dragged item becomes visible again before any check, even when the
                        // drop is then refused.
                        view.setVisibility(View.VISIBLE);
                        final RecyclerView r = this.recycler;
                        final float x = event.getX();
                        final float y = event.getY();
                        final int count = r.getChildCount();
                        //查找手指所在位置的item
                        View target = null;
                        View child;
                        float tx, ty;
                        // Scans from the last child so that, where children overlap, the one drawn
                        // on top wins; translation is added so moving children are hit where they
                        // are drawn.
                        for (int i = count - 1; i >= 0; i--) {
                            child = r.getChildAt(i);
                            tx = ViewCompat.getTranslationX(child);
                            ty = ViewCompat.getTranslationY(child);
                            if (x >= child.getLeft() + tx && x <= child.getRight() + tx
                                    && y >= child.getTop() + ty && y <= child.getBottom() + ty) {
                                target = child;
                                break;
                            }
                        }
                        //确认from与to的位置
                        int from = r.getChildAdapterPosition(view);
                        int to = target == null ? RecyclerView.NO_POSITION : r.getChildAdapterPosition(target);
                        //过滤掉固定位置的元素
                        for (final int lockedPosition : lockedPositions) {
                            if (to == lockedPosition) {
                                return false;
                            }
                        }

                        if (from == to) return false;//起始位置无变化不处理
                        if (from == -1 || to == -1)
                            return false;

                        // Moving up, the finger must be above the target's top plus the dragged
                        // item's height. With a target Y of 200 and an item height of 100, a y of
                        // 300 or more is refused. target is non-null here because to is not -1.
                        if (from > to && event.getY() >= target.getY() + view.getHeight()) {
                            //目标超越当前位置，手指不足以跨越自己一个身位，不允许换位置
                            return false;
                        }
                        if (to > from) {
                            //目标超越当前位置,需要手指超过 目标视图减去 自身视图高度 对应的位置
                            float yy = event.getY();
                            // With a target Y of 400, a target height of 100 and an item height of
                            // 100, sub is 400, so only a y above 400 moves the item down.
                            float sub = (target.getY() + target.getHeight()) - view.getHeight();
                            if (yy <= sub) {
                                //手指不足以跨越自己一个身位，不允许换位置
                                return false;
                            }
                        }
                        adapter.swapPending = true;
                        // The adapter is told of the move before moveItem changes its data.
                        adapter.notifyItemMoved(from, to);
                        adapter.moveItem(from, to);
                        // The Handler uses the calling thread's Looper. After 400 ms it clears the
                        // busy flag there, and saveOrder runs on a new thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adapter.swapPending = false;
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.saveOrder();
                                    }
                                }).start();
                            }
                        }, 400);
                    }
                    while (false);
                    return true;
                }
                // Leaving this view shows the dragged item again.
                case DragEvent.ACTION_DRAG_EXITED: {
                    view.setVisibility(View.VISIBLE);
                    break;
                }
                default:
                    break;
            }
            // Every other action returns true, so the listener keeps receiving events for this
            // drag.
            result = true;
        }
        return result;
    }

}
