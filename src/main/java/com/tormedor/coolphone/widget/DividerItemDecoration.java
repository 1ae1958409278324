/*
 * Draws a drawable as a divider between RecyclerView items and reserves room for it, one divider
 * before each item except adapter position 0. getItemOffsets opens the gap (top edge when
 * vertical, leading edge when horizontal) and onDraw paints the divider into that same gap, so
 * both must keep the same position test and the same drawable size. The orientation field picks
 * which layout applies; a value other than the two LinearLayoutManager constants gives no gap and
 * no drawing.
 */
package com.tormedor.coolphone.widget;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tormedor.coolphone.R;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Insets the vertical divider from the parent's left and right padding edges; only positive
     * values are applied.
     */
    private int     startOffset;
    private int     endOffset;
    /**
     * Public and read on every pass, so it must match the layout manager's orientation; set it
     * before the list is laid out.
     */
    public int  orientation;
    private Drawable divider;
    /**
     * When true, the item at adapter position 1 gets neither a gap nor a vertical divider.
     */
    private boolean  includeLast;
    
    /**
     * Defaults are orientation VERTICAL, offsets 0 and includeLast false. The byte argument only keeps
     * this signature distinct.
     */
    private DividerItemDecoration(Drawable drawable, byte b) {
        orientation = LinearLayoutManager.VERTICAL;
        divider = drawable;
        includeLast = false;
    }
    
    public DividerItemDecoration(Drawable drawable) {
        this(drawable, (byte) 0);
    }
    
    public DividerItemDecoration(Resources resources) {
        this(resources, (byte) 0);
    }
    
    private DividerItemDecoration(Resources resources, byte b) {
        this(resources.getDrawable(R.drawable.setting_app_wall_divider), (byte) 0);
    }
    
    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Vertical: the divider spans the parent's inner width, narrowed by the offsets. Example:
        // width 1000, no padding, startOffset 40 and endOffset 60 give a divider from 40 to 940.
        if (LinearLayoutManager.VERTICAL == orientation) {
            final int left = parent.getPaddingLeft();
            int endMargin = parent.getWidth() - parent.getPaddingRight();
            final int childCount = parent.getChildCount();
            int startMargin = left;
            if (startOffset > 0) {
                startMargin += startOffset;
                // The start is clamped to the parent width and the end never drops below the
                // start, so large offsets yield a zero-width divider instead of inverted bounds.
                if (startMargin > parent.getWidth()) {
                    startMargin = parent.getWidth();
                }
            }
            if (endOffset > 0) {
                endMargin -= endOffset;
                if (endMargin <= startMargin) {
                    endMargin = startMargin;
                }
            }
            for (int index = 0; index < childCount; index++) {
                View child = parent.getChildAt(index);
                // Drawn where getItemOffsets reserves space: above every item but the first.
                if (parent.getChildAdapterPosition(child) > 0 && (!includeLast || 1 != parent.getChildAdapterPosition(child))) {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    int d = divider.getIntrinsicHeight();
                    // The divider fills the d pixels just above the child's top margin, the space
                    // outRect.top reserved; with d 2, child top 50 and margin 0 it covers 48 to
                    // 50.
                    int top = (child.getTop() - params.topMargin) - d;
                    divider.setBounds(startMargin, top, endMargin, top + d);
                    divider.draw(c);
                }
            }
        } else if (orientation == LinearLayoutManager.HORIZONTAL) {
            final int paddingTop = parent.getPaddingTop();
            final int bottom = parent.getHeight() - parent.getPaddingBottom();
            final int childCount = parent.getChildCount();
            for (int index = 0; index < childCount; index++) {
                View child = parent.getChildAt(index);
                // Skips the first item and any view whose adapter position is NO_POSITION (-1);
                // includeLast is not checked in this branch.
                if (parent.getChildAdapterPosition(child) <= 0) {
                    continue;
                }
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                int dividerWidth = divider.getIntrinsicWidth();
                int left = (child.getLeft() - layoutParams.leftMargin) - dividerWidth;
                // Right to left, the gap getItemOffsets reserves is on the child's right.
                if (Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT && View.LAYOUT_DIRECTION_RTL == parent.getLayoutDirection()) {
                    left = child.getRight() + layoutParams.rightMargin;
                }
                divider.setBounds(left, paddingTop, left + dividerWidth, bottom);
                divider.draw(c);
            }
        }
    }
    
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes outRect, so an item that fails the test below gets no gap.
        super.getItemOffsets(outRect, view, parent, state);
        final int adapterPosition = parent.getChildAdapterPosition(view);
        if (adapterPosition > 0 && (!includeLast || 1 != adapterPosition)) {
            if (LinearLayoutManager.VERTICAL == orientation) {
                outRect.top = divider.getIntrinsicHeight();
            } else if (orientation == LinearLayoutManager.HORIZONTAL) {
                boolean rightToLeft = true;
                // getLayoutDirection exists from API 17 on. In a right-to-left layout the gap goes
                // on the right.
                if (Build.VERSION_CODES.JELLY_BEAN_MR1 > Build.VERSION.SDK_INT || View.LAYOUT_DIRECTION_RTL != parent.getLayoutDirection()) {
                    rightToLeft = false;
                }
                if (rightToLeft) {
                    outRect.right = divider.getIntrinsicWidth();
                } else {
                    outRect.left = divider.getIntrinsicWidth();
                }
            }
        }
    }
}
