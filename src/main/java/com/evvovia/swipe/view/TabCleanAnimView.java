/*
 * Two stacked 50dp images: a background, and an animated image that stays hidden until startAnim
 * shows it and spins it through the "angle" property. stopAnim hides it and cancels the spin. Both
 * images come from the current theme. Its tabCleanViewStyle attribute names a style whose
 * TabCleanStyle entries give the two resources, with blue defaults as fallback.
 */
package com.evvovia.swipe.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.StyleableAttrs;
import com.tormedor.coolphone.bean.ThemeEntity;
import com.tormedor.coolphone.settings.ThemeManager;

public class TabCleanAnimView extends RelativeLayout {

	protected ImageView backgroundView = null;
	protected ImageView animView = null;
	protected ObjectAnimator rotateAnimator;

	public TabCleanAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TabCleanAnimView(Context context) {
		super(context);
		init();
	}

	private void init() {
		// 50dp each; e.g. density 2.0 gives 100 pixels, truncated by the cast.
		final int size = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 50, getResources()
						.getDisplayMetrics());
		backgroundView = new ImageView(getContext());
		animView = new ImageView(getContext());
		animView.setVisibility(View.INVISIBLE);
		addView(backgroundView, new RelativeLayout.LayoutParams(size, size));
		addView(animView, new RelativeLayout.LayoutParams(size, size));
		// "angle" resolves to setAngle by reflection; each 400 ms cycle turns the image one full
		// turn counter-clockwise, repeating until stopAnim cancels it.
		rotateAnimator = ObjectAnimator.ofFloat(this, "angle", 0, -360);
		rotateAnimator.setDuration(400);
		rotateAnimator.setInterpolator(new LinearInterpolator());
		rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);

		final ThemeEntity current = new ThemeManager().getCurrentTheme();

		final TypedArray tci = getContext().obtainStyledAttributes(
				current.themeResId, new int[] { R.attr.tabCleanViewStyle });
		// Falls back to the blue style when the theme does not define tabCleanViewStyle.
		int styleId = tci.getResourceId(0, R.style.TabCleanStyle_Blue);
		// The first TypedArray is released before the second lookup.
		tci.recycle();
		TypedArray ti = getContext().obtainStyledAttributes(styleId,
				StyleableAttrs.TabCleanStyle);
		// Indices 0 and 1 follow the order of StyleableAttrs.TabCleanStyle; missing entries fall
		// back to the blue background and the default animation image.
		int bgResId = ti.getResourceId(0, R.mipmap.swipe_blue_tab_clean_bg);
		int animRessId = ti.getResourceId(1,
				R.mipmap.tab_running_clean_animation);
		ti.recycle();

		setBackgroundImageRes(bgResId);
		setAnimBitmapRes(animRessId);
	}

	public void setBackgroundImageRes(int backgroundImageRes) {
		backgroundView.setBackgroundResource(backgroundImageRes);
	}

	public void setAnimBitmapRes(int animBitmapRes) {
		animView.setImageResource(animBitmapRes);
	}

	public final void startAnim() {
		animView.setVisibility(View.VISIBLE);
		rotateAnimator.start();
	}

	public final void stopAnim() {
		animView.setVisibility(View.INVISIBLE);
		rotateAnimator.cancel();
	}

	public void setAngle(float angle) {
		// Rotates only the animated image, about its center by default, leaving the background
		// still.
		animView.setRotation(angle);
	}
}
