/*
 * Full-screen translucent overlay that shows one GuideView of type 1 as its only window view. When
 * the view is added, an entry animation plays. A finger gesture from the view, or a back key press
 * through dismiss, runs onFingerAction, which plays the exit animation. A gesture is first
 * reported to guideListener and sets dismissing, which stops the animation end from detaching.
 * With no gesture, the overlay detaches itself when the animation ends.
 */
package com.evvovia.swipe.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.R;
import com.evvovia.swipe.view.FingerActionListener;
import com.evvovia.swipe.view.FingerGesture;

public final class GuideOverlay extends GuideOverlayBase implements FingerActionListener {

    private GuideView guideView;
    private int type = 1;
    /**
     * Set once a gesture has gone to guideListener; nothing in this class clears it, so later exit
     * animations will not detach the window.
     */
    boolean dismissing;

    public GuideOverlay(Context context) {
        // The byte constructor sets flag bit 0 in the base, so attach routes the view's key events
        // to onKey and back presses reach dismiss.
        super(context, (byte) 0);
    }

    @Override
    protected final KeyInterceptLayout[] createViews(Context context) {
        guideView = new GuideView(context, type);
        // Layout params are set here because the base attach throws IllegalStateException for a
        // view that has none.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(2003);
        params.format = PixelFormat.TRANSLUCENT;
        guideView.setLayoutParams(params);
        guideView.setBackgroundColor(this.context.getResources().getColor(R.color.swipe_background_color));
        guideView.setFingerActionListener(this);
        return new KeyInterceptLayout[]{guideView};
    }

    @Override
    protected final void dismiss() {
        // Passing null skips the listener, so the window detaches once the exit animation ends,
        // unless an earlier gesture already set dismissing.
        onFingerAction(null);
    }

    @Override
    @SuppressLint("NewApi")
    public final void onFingerAction(FingerGesture gesture) {
        // With a gesture and guideListener, dismissing is set, so the window is not detached when the
        // animation ends and the listener must handle it.
        if ((guideListener != null) && (gesture != null)) {
            guideListener.onGuideEvent(this, gesture.type);
            dismissing = true;
        }
        Animation animation = AnimationUtils.loadAnimation(CypApplication.getInstance(), R.anim.guide_window_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!dismissing) {
                    detach();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        guideView.playAnimation(animation);
    }

    /**
     * May be null; when it is, gestures only animate out and detach like a back press.
     */
    public GuideListener guideListener;

    @Override
    protected final void onDetach(Context context, KeyInterceptLayout[] views) {
        super.onDetach(context, views);
    }

    @Override
    protected final boolean onViewAdd(KeyInterceptLayout view) {
        ((GuideView) view).playAnimation(AnimationUtils.loadAnimation(context, R.anim.guide_window_in));
        return true;
    }
}
