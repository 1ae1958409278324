/*
 * Full-screen swipe guide overlay. Its size is only known after the first layout, so a one-shot
 * global layout listener then builds three touch regions along the bottom edge: a stepped one in
 * the bottom-left corner, a rectangle in the center and a mirrored step in the bottom-right
 * corner. In the same pass it adds a FingerHintView that animates the swipes, then an inflated
 * mask over everything. The mask's SwipeTouchListener checks touches against the regions and
 * reports accepted swipes to the listener set through setFingerActionListener.
 */
package com.evvovia.swipe.view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.tormedor.coolphone.R;

public final class SwipeGuideView extends RelativeLayout {

	protected FingerActionListener listener;
	protected FingerHintView hintView;

	public SwipeGuideView(Context context) {
		super(context);

		// Region building is deferred, because getWidth and getHeight are still zero inside the
		// constructor.
		final ViewTreeObserver observer = this.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			@SuppressWarnings("deprecation")
			public final void onGlobalLayout() {
				// Removing the listener first makes the body run once; otherwise each later layout
				// pass would add another hint view and mask.
				getViewTreeObserver().removeGlobalOnLayoutListener(this);

				Context context = getContext();
				int outsideWidth = getWidth();
				int outsideHeight = getHeight();
				// Pixel sizes: detectorLeft* is a tall strip against the side edge, and
				// detectorLeftBottom* is the lower step beside it.
				float detectorLeftWidth = context.getResources().getDimensionPixelSize(R.dimen.detector_left_width);
				float detectorLeftHeight = context.getResources().getDimensionPixelSize(R.dimen.detector_left_height);
				float detectorLeftBottomWidth = context.getResources().getDimensionPixelSize(R.dimen.detector_left_bottom_width);
				float detectorLeftBottomHeight = context.getResources().getDimensionPixelSize(R.dimen.detector_left_bottom_height);
				final float detectorMiddleWidth = context.getResources().getDimensionPixelSize(R.dimen.detector_middle_width);
				final float detectorMiddleHeight = context.getResources().getDimensionPixelSize(R.dimen.detector_middle_height);

				// Stepped touch area in the bottom-left corner
				Region left = new Region();
				Path leftRegion = new Path();
				// Path runs up the left edge, across the strip top, down to the step height,
				// across the step, then down to the bottom edge.
				leftRegion.moveTo(0, outsideHeight);
				leftRegion.lineTo(0, outsideHeight - detectorLeftHeight);
				leftRegion.lineTo(detectorLeftWidth, outsideHeight - detectorLeftHeight);
				leftRegion.lineTo(detectorLeftWidth, outsideHeight - detectorLeftBottomHeight);
				leftRegion.lineTo(detectorLeftWidth + detectorLeftBottomWidth, outsideHeight - detectorLeftBottomHeight);
				leftRegion.lineTo(detectorLeftWidth + detectorLeftBottomWidth, outsideHeight);
				leftRegion.close();
				RectF leftBounds = new RectF();
				leftRegion.computeBounds(leftBounds, true);
				// The clip region equals the path bounds, so setPath keeps the whole path area as
				// pixels.
				left.setPath(leftRegion, new Region((int) leftBounds.left, (int) leftBounds.top, (int) leftBounds.right, (int) leftBounds.bottom));

				// Rectangular touch area centered at the bottom edge
				Region middle = new Region();
				Path middleRegion = new Path();
				// Example: width 1080 and middle width 300 give a rectangle from x 390 to 690,
				// rising detectorMiddleHeight from the bottom.
				middleRegion.moveTo(outsideWidth / 2f - detectorMiddleWidth / 2f, outsideHeight);
				middleRegion.lineTo(outsideWidth / 2f - detectorMiddleWidth / 2f, outsideHeight - detectorMiddleHeight);
				middleRegion.lineTo(outsideWidth / 2f + detectorMiddleWidth / 2f, outsideHeight - detectorMiddleHeight);
				middleRegion.lineTo(outsideWidth / 2f + detectorMiddleWidth / 2f, outsideHeight);
				middleRegion.close();
				RectF middleBounds = new RectF();
				middleRegion.computeBounds(middleBounds, true);
				middle.setPath(middleRegion, new Region((int) middleBounds.left, (int) middleBounds.top, (int) middleBounds.right, (int) middleBounds.bottom));

				// Mirror of the left area in the bottom-right corner
				Region right = new Region();
				Path rightRegion = new Path();
				rightRegion.moveTo(outsideWidth, outsideHeight);
				rightRegion.lineTo(outsideWidth, outsideHeight - detectorLeftHeight);
				rightRegion.lineTo(outsideWidth - detectorLeftWidth, outsideHeight - detectorLeftHeight);
				rightRegion.lineTo(outsideWidth - detectorLeftWidth, outsideHeight - detectorLeftBottomHeight);
				rightRegion.lineTo(outsideWidth - detectorLeftWidth - detectorLeftBottomWidth, outsideHeight - detectorLeftBottomHeight);
				rightRegion.lineTo(outsideWidth - detectorLeftWidth - detectorLeftBottomWidth, outsideHeight);
				rightRegion.close();
				RectF rightBounds = new RectF();
				rightRegion.computeBounds(rightBounds, true);
				right.setPath(rightRegion, new Region((int) rightBounds.left, (int) rightBounds.top, (int) rightBounds.right, (int) rightBounds.bottom));

				// Order matters: SwipeTouchListener maps index 0, 1, 2 to LEFT, MIDDLE and RIGHT.
				Region[] regions = {left, middle, right};

				// FingerHintView reads only the width and height of these bounds, so the
				// parent-relative offset has no effect.
				hintView = new FingerHintView(SwipeGuideView.this, SwipeGuideView.this.getContext(),
						new RectF(getLeft(), getTop(), getRight(), getBottom()));
				// Set before addView, because addView attaches the hint and its onAttachedToWindow
				// checks this flag to start the loop.
				hintView.shouldAnimate = true;
				addView(hintView, new LayoutParams(hintView.fingerWidth, hintView.fingerHeight));

				// The mask is added after the hint view, so it is drawn above it and receives
				// touches. It fills this layout, so its touch coordinates line up with the
				// regions, which are built in this view's own coordinates.
				View maskView = LayoutInflater.from(getContext()).inflate(R.layout.layout_guide_finger, null);
				addView(maskView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				maskView.setOnTouchListener(new SwipeTouchListener(SwipeGuideView.this, regions));
			}
		});
	}

	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	/**
	 * Read by SwipeTouchListener on every touch-up, so it may be set before or after layout; while
	 * null, swipes are detected but not reported.
	 */
	public final void setFingerActionListener(FingerActionListener listener) {
		this.listener = listener;
	}
}
