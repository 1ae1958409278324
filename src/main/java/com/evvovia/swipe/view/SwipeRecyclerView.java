/*
 * RecyclerView base for swipe pages with 10dp of top padding and a 10dp gap below every item. It
 * calls onOpen when attached to a window and onDismiss when detached.
 */
package com.evvovia.swipe.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.evvovia.swipe.widget.SwipeStateListener;

public abstract class SwipeRecyclerView extends RecyclerView implements SwipeStateListener {

	@SuppressWarnings("deprecation")
	public SwipeRecyclerView(final Context context) {
		super(context);
		final Resources resources = getResources();
		final DisplayMetrics dm = resources.getDisplayMetrics();
		// Example: at density 3.0, 10dp is 30 pixels; the same value is captured by the item
		// decoration below.
		final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, dm);
		// Tells RecyclerView that adapter changes do not alter this view's own size, so it need
		// not lay itself out again for them.
		setHasFixedSize(true);
		setPadding(0, space, 0, 0);
		//设置item之间间隔样式
		RecyclerView.ItemDecoration itdd = new RecyclerView.ItemDecoration() {
			
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				// Only the bottom offset is set, so the last item also gets the gap.
				outRect.bottom = space;
			}
		};
		//添加分割线  
		addItemDecoration(itdd);
	}
	
	public boolean enabled = false;
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		onOpen();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		onDismiss();
	}
}
