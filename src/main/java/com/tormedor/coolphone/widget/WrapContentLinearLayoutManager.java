/*
 * Linear layout manager that measures the RecyclerView from its items: each item is fetched from
 * the recycler, measured with an unspecified spec and recycled again, and the sizes are summed
 * along the orientation while the cross size comes from the first item. An EXACTLY spec on either
 * axis replaces the computed value for that axis.
 */
package com.tormedor.coolphone.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public final class WrapContentLinearLayoutManager extends LinearLayoutManager {

    /**
     * Scratch pair of width and height with margins, reused for every item; if getViewForPosition
     * returns null, the previous item's size stays here and is added again.
     */
    private int[] measuredDims = new int[2];

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public final void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec)
    {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;

        // With no adapter the loop never runs, leaving the size at 0 x 0 unless a spec is EXACTLY.
        // The state's count: before the first layout it is still 0 while the adapter has items,
        // and asking the recycler for those positions then throws.
        for (int i = 0; i < state.getItemCount(); i++)
        {
            final int widthSpec2 = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
            final int heightSpec2 = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
            final View view = recycler.getViewForPosition(i);
            if (view != null){
                final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Under the unspecified parent spec, a fixed width or height in the layout params
                // still gives an exact child size, while match_parent and wrap_content let the
                // child pick its own.
                view.measure(ViewGroup.getChildMeasureSpec(widthSpec2, getPaddingLeft()+getPaddingRight(), layoutParams.width),
                        ViewGroup.getChildMeasureSpec(heightSpec2, getPaddingTop()+getPaddingBottom(), layoutParams.height));

                measuredDims[0] = view.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
                measuredDims[1] = view.getMeasuredHeight() + layoutParams.bottomMargin + layoutParams.topMargin;
                // Recycling returns the view to the pool so the layout pass can reuse it.
                recycler.recycleView(view);
            }

            // Horizontal orientation: widths add up, otherwise heights add up
            if (getOrientation() == HORIZONTAL)
            {
                width += this.measuredDims[0];
                if (i == 0)
                    height = this.measuredDims[1];
            }
            else
            {
                // Example, vertical: items 100, 120 and 80 tall with no margins give height 300,
                // and the width is the first item's width.
                height += this.measuredDims[1];
                if (i == 0)
                    width = this.measuredDims[0];
            }

        }
        // AT_MOST and UNSPECIFIED keep the summed size, which can exceed the spec's size.
        switch (widthMode)
        {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
        }

        switch (heightMode)
        {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
        }

        setMeasuredDimension(width, height);
    }
}
