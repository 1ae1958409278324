/*
 * Image view that spins a bitmap loaded from a resource and drawn scaled to the view. An
 * ObjectAnimator started in the constructor repeats until the view leaves its window. The animator
 * drives setBitmapRotation through the property name "bitmapRotation", which only triggers a
 * redraw. Each draw turns the kept matrix a further 4 degrees about the center, so the spin speed
 * follows the redraw rate. The matrix scale is fixed at the first draw.
 */
package com.evvovia.swipe.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.tormedor.coolphone.common.BitmapUtils;

public final class RotatingImageView extends ImageView {
	private Bitmap bitmap = null;
	private Matrix matrix = null;
	private float bitmapRotation = 0.0f;
	private final ObjectAnimator animator;

	public RotatingImageView(Context context) {
		super(context);
		// 不断旋转动画
		animator = ObjectAnimator.ofFloat(this, "bitmapRotation", 0, -(float) Math.PI * 2);
		animator.setDuration(1000);
		animator.setInterpolator(new LinearInterpolator());
		animator.setRepeatCount(ObjectAnimator.INFINITE);
		animator.setRepeatMode(ObjectAnimator.RESTART);
		animator.start();
	}

	@Override
	public void setImageResource(int resId) {
		// ARGB_4444 uses two bytes per pixel; the bitmap is kept in this field and is not handed
		// to ImageView.
		Bitmap bitmap = BitmapUtils.loadBitmap(getContext(), resId, Bitmap.Config.ARGB_4444);
		this.bitmap = bitmap;
	}

	public void setBitmapRotation(float bitmapRotation) {
		this.bitmapRotation = bitmapRotation;
		invalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		if (matrix == null) {
			matrix = new Matrix();
			// The scale is computed once, from the view size at the first draw; e.g. a 100px
			// bitmap in a 200px view is drawn at double size.
			matrix.setScale((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
		}
		// postRotate adds to the existing matrix, so rotation accumulates across draws.
		matrix.postRotate(-4f, getWidth() / 2.0f, getHeight() / 2.0f);
		if (bitmap != null && !bitmap.isRecycled()) {
			canvas.drawBitmap(bitmap, matrix, null);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The rotation ends with the window; recycling on detach frees the pixels. Later draws skip
		// a recycled bitmap.
		animator.cancel();
		if (bitmap != null) {
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
			bitmap = null;
		}
	}
}
