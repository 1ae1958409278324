/*
 * Shows an animated hand image that demonstrates three swipes: from the bottom-left corner up and
 * right, from the bottom center straight up, and from the bottom-right corner up and left. The
 * constructor builds three two-second phases. Each moves the view upward from the bottom of the
 * given bounds, fades it from full to 0.2 alpha and sets a tilt when it starts. It chains them
 * into one AnimatorSet that restarts itself while looping is true. Playback begins in
 * onAttachedToWindow, and only if shouldAnimate was set before attachment.
 */
package com.evvovia.swipe.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.tormedor.coolphone.R;

import java.util.ArrayList;

public final class FingerHintView extends ImageView {

	final SwipeGuideView guideView;
	private RectF bounds;
	private DisplayMetrics metrics;

	public int fingerWidth;
	public int fingerHeight;

	boolean looping;
	boolean shouldAnimate;
	AnimatorSet animatorSet;

	public FingerHintView(SwipeGuideView guideView, Context context, RectF bounds) {
		super(context);
		this.guideView = guideView;
		this.bounds = bounds;
		this.metrics = getResources().getDisplayMetrics();
		// Pixel size of the hand; SwipeGuideView uses it for the layout params, and the x offsets
		// below subtract half the width to center the hand on a point.
		this.fingerWidth = 61;
		this.fingerHeight = 96;
		this.looping = true;

		// getDimension returns pixels, so these are the horizontal and vertical travel of each
		// phase.
		float guideFingerMaxDx = getResources().getDimension(R.dimen.guide_finger_max_dx);
		float guideFingerMaxDy = getResources().getDimension(R.dimen.guide_finger_max_dy);
		ArrayList<Animator> animators = new ArrayList<>();

		// Left phase: x starts at -fingerWidth/2, so the hand's center begins on the left edge.
		// With width 61 it runs from -30.5 to maxDx - 30.5 while y rises by maxDy, giving an
		// up-right stroke.
		ObjectAnimator guidePointLeftX = ObjectAnimator.ofFloat(this, "x", new float[]{
				-fingerWidth / 2f, guideFingerMaxDx - fingerWidth / 2f});
		ObjectAnimator guidePointLeftY = ObjectAnimator.ofFloat(this, "y", new float[]{
				this.bounds.height(), this.bounds.height() - guideFingerMaxDy});
		AnimatorSet pointLeftSet = new AnimatorSet();
		pointLeftSet.playTogether(guidePointLeftX, guidePointLeftY, ObjectAnimator.ofFloat(this, "alpha", new float[]{1f, 0.2f}));
		pointLeftSet.setDuration(2000);
		pointLeftSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public final void onAnimationStart(Animator animation) {
				setRotation(-45f);
			}
		});
		animators.add(pointLeftSet);

		// Both x values are equal, so the middle phase moves only vertically.
		ObjectAnimator guidePointMiddleX = ObjectAnimator.ofFloat(this, "x", new float[]{
				this.bounds.width() / 2f - fingerWidth / 2f, this.bounds.width() / 2f - fingerWidth / 2f});
		ObjectAnimator guidePointMiddleY = ObjectAnimator.ofFloat(this, "y", new float[]{
				this.bounds.height(), this.bounds.height() - guideFingerMaxDy});
		AnimatorSet pointMiddleSet = new AnimatorSet();
		pointMiddleSet.playTogether(guidePointMiddleX, guidePointMiddleY, ObjectAnimator.ofFloat(this, "alpha", new float[]{1f, 0.2f}));
		pointMiddleSet.setDuration(2000);
		pointMiddleSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public final void onAnimationStart(Animator animation) {
				setRotation(0f);
			}
		});
		animators.add(pointMiddleSet);

		// Mirrors the left phase: the center starts on the right edge of bounds and moves left by
		// maxDx.
		ObjectAnimator guidePointRightX = ObjectAnimator.ofFloat(this, "x", new float[]{
				this.bounds.width() - fingerWidth / 2f, this.bounds.width() - guideFingerMaxDx - fingerWidth / 2f});
		ObjectAnimator guidePointRightY = ObjectAnimator.ofFloat(this, "y", new float[]{
				this.bounds.height(), this.bounds.height() - guideFingerMaxDy});
		AnimatorSet pointRightSet = new AnimatorSet();
		pointRightSet.playTogether(guidePointRightX, guidePointRightY, ObjectAnimator.ofFloat(this, "alpha", new float[]{1f, 0.2f}));
		pointRightSet.setDuration(2000);
		pointRightSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public final void onAnimationStart(Animator animation) {
				setRotation(45f);
			}
		});
		animators.add(pointRightSet);

		this.animatorSet = new AnimatorSet();
		// Phases run in list order, left, middle, right; each one's start listener sets its own
		// rotation.
		animatorSet.playSequentially(animators);
		animatorSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public final void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// Restarting from onAnimationEnd repeats the whole three-phase cycle for as long
				// as looping stays true.
				if (looping) {
					animatorSet.start();
				}
			}
		});

		this.setBackgroundResource(R.mipmap.guide_hand);
	}

	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (shouldAnimate) {
			// The isStarted check keeps a second attach from restarting a cycle that is already
			// running.
			if (animatorSet != null && !animatorSet.isStarted()) {
				animatorSet.start();
			}
		}
	}
}
