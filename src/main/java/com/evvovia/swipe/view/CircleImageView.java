/*
 * ImageView that draws its bitmap clipped to a circle, with a ring around it. setImageBitmap wraps
 * the bitmap in a clamped BitmapShader, and draw rescales that shader to the view size on each
 * frame. draw then paints a filled circle with the shader and a stroked circle with the border
 * paint. draw does not call super, so only a bitmap given through setImageBitmap appears. Border
 * width and color start at 0 until setDefaultBorderWidth and setBorderColor run; both setters
 * return this for chaining.
 */
package com.evvovia.swipe.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;

public class CircleImageView extends ImageView {

	protected Paint imagePaint;
	protected Paint borderPaint;
	protected BitmapShader shader;

	protected int borderWidth;
	protected int borderColor;

	/**
	 * Source bitmap size, used to scale the shader to the view.
	 */
	protected float imageWidth, imageHeight;

	private DisplayMetrics displayMetrics;

	/**
	 * Turns on anti-aliasing and bitmap filtering for the canvas during draw, smoothing the circle
	 * edge and the scaled image.
	 */
	private PaintFlagsDrawFilter drawFilter;

	public CircleImageView(Context context) {
		super(context);
		init();

	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();

	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();

	}

	private void init() {
		drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG);
		displayMetrics = getContext().getResources().getDisplayMetrics();
		borderPaint = new Paint();
		borderPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeCap(Paint.Cap.ROUND);
		borderPaint.setStrokeJoin(Paint.Join.ROUND);

		imagePaint = new Paint();
		imagePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		imagePaint.setAntiAlias(true);

		// Width and color are still 0 here, so the ring is invisible until a setter runs.
		updatePaint();

	}

	private void updatePaint() {

		borderPaint.setStrokeWidth(borderWidth);
		borderPaint.setColor(borderColor);
	}

	public final CircleImageView setDefaultBorderWidth() {
		// 3dp in pixels; e.g. at density 2.0 this gives 6, truncated by the int cast.
		this.borderWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 3, displayMetrics);
		updatePaint();
		return this;
	}

	public final CircleImageView setBorderColor(final int borderColor) {
		this.borderColor = borderColor;
		updatePaint();
		return this;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {

		// The shader is cleared first, so a null or recycled bitmap leaves imagePaint with no
		// shader.
		shader = null;
		if (bm != null && !bm.isRecycled()) {
			this.imageWidth = bm.getWidth();
			this.imageHeight = bm.getHeight();
			shader = new BitmapShader(bm, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			imagePaint.setShader(shader);

		} else {
			imagePaint.setShader(null);
		}
		invalidate();
	}

	@Override
	public void draw(Canvas canvas) {

		if (shader != null) {
			// Example: a 100x50 bitmap in a 200x200 view gets scale 2 by 4, so it is stretched to
			// fill the square rather than cropped.
			final Matrix m = new Matrix();
			shader.getLocalMatrix(m);

			m.setScale(getWidth() / imageWidth, getHeight() / imageHeight);
			shader.setLocalMatrix(m);
		}

		canvas.save();
		canvas.setDrawFilter(drawFilter);
		// Both radii come from the width only. The image radius is w/2 - b, and the ring's stroke
		// is centred on w/2 - b/2, so the ring spans w/2 - b to w/2 and covers the image edge.
		// E.g. width 100 and border 6 give an image radius of 44 and a ring from 44 to 50.
		canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f,
				(getWidth() / 2.0f - borderWidth), imagePaint);

		// draw border
		canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f,
				((getWidth() / 2.0f) - borderWidth / 2.0f), borderPaint);

		canvas.restore();
	}

}
