/*
 * Shows a one-view guide overlay: a GuideTabTipsView in a translucent system-alert window.
 * createViews builds the view. onViewAdd plays an entry animation on it. onViewRemove plays an
 * exit animation and passes the view to the callback only when that animation has ended, so
 * removal waits for the animation. Any tap on the tips view calls detach, which starts that
 * removal.
 */
package com.evvovia.swipe.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tormedor.coolphone.R;

public final class GuideTipsWindow extends GuideOverlayBase
    implements android.view.View.OnClickListener
{

    public GuideTipsWindow(Context context)
    {
        super(context, (byte)0);
    }

    @Override
    protected final KeyInterceptLayout[] createViews(Context context)
    {
        GuideTabTipsView tipsview = new GuideTabTipsView(context);
        // TYPE_SYSTEM_ALERT makes the view its own window that draws over other apps, which
        // Android allows only with the overlay permission.
        WindowManager.LayoutParams layoutparams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        // A translucent pixel format keeps the transparent parts of the tips view see-through.
        layoutparams.format = PixelFormat.TRANSLUCENT;
        tipsview.setLayoutParams(layoutparams);
        tipsview.setOnClickListener(this);
        return (new KeyInterceptLayout[] {
            tipsview
        });
    }

    @Override
    protected final boolean onViewAdd(KeyInterceptLayout keyinterceptlayout)
    {
        ((GuideTabTipsView)keyinterceptlayout).playAnimation(AnimationUtils.loadAnimation(context, R.anim.guide_window_in));
        return true;
    }

    // Plays the exit animation and reports the view to the callback once it has ended
    @Override
    protected final boolean onViewRemove(final KeyInterceptLayout view, final ViewCallback callback)
    {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.guide_window_out);
        animation.setAnimationListener(new android.view.animation.Animation.AnimationListener() {

            @Override
            public final void onAnimationEnd(Animation animation)
            {
                // With no callback, the animation still plays but nobody is told that it ended.
                if(callback != null)
                    callback.onView(view);
            }

            @Override
            public final void onAnimationRepeat(Animation animation)
            {
            }

            @Override
            public final void onAnimationStart(Animation animation)
            {
            }
        });
        ((GuideTabTipsView)view).playAnimation(animation);
        return true;
    }

    @Override
    public final void onClick(View view)
    {
        // A tap anywhere on the tips view closes the overlay.
        detach();
    }
}
