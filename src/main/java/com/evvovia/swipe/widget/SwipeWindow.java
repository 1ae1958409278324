/*
 * Full-screen panel overlay. createViews builds one translucent system-alert SwipeFrame, and
 * onAttach fills it with three grid pages: favorites, running apps and toolbox. position sets the
 * grid width and picks the enter and exit animations, mirrored for right-to-left layouts. Back
 * presses and dismiss both first leave an enabled mode on the favorites or toolbox tab by
 * reloading it, and close the window only when neither tab is enabled. Removal hands the view to
 * the callback only after the exit animation ends, and an analytics session runs from createViews
 * to onDetach.
 */
package com.evvovia.swipe.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tormedor.coolphone.R;
import com.flurry.android.FlurryAgent;
import com.evvovia.swipe.bean.NamedView;
import com.evvovia.swipe.view.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwipeWindow extends GuideOverlayBase implements BackListener {
    private static final String TAG = SwipeWindow.class.getSimpleName();
    /**
     * Page 0; its enabled flag is checked first on back and dismiss.
     */
    private SwipeRecyclerView commonTab;
    private final boolean isRtl;
    /**
     * 0 and 1 pick the left or right animations; any other value picks the middle ones, and only 2
     * also widens the grids to five columns.
     */
    private final int position;
    private SwipeRecyclerView switchTab;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public SwipeWindow(Context context, int position) {
        super(context, (byte) 0);
        this.position = position;
        // RTL only from API 17.
        this.isRtl = Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT
                && View.LAYOUT_DIRECTION_RTL == context.getResources().getConfiguration().getLayoutDirection();
    }

    @Override
    protected final KeyInterceptLayout[] createViews(Context context) {
        // The session started here is ended in onDetach.
        FlurryAgent.onStartSession(context);
        SwipeFrame sf = new SwipeFrame(context, this.position);
        // The frame reports to this window; onDetach clears the link again.
        sf.setOnSwipeFrameListener(this);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        lp.format = PixelFormat.TRANSLUCENT;
        sf.setLayoutParams(lp);
        return new KeyInterceptLayout[]{sf};
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onAttach(Context context, KeyInterceptLayout[] root) {
        SwipeFrame sf = (SwipeFrame) root[0];
        // The tabs are created on each attach, so each attach starts with new pages.
        this.commonTab = new FavoriteTab(context);
        RunningContainer rc = new RunningContainer(context);
        this.switchTab = new ToolboxView(context);
        // Four columns per grid, or five for position 2, used for all three pages alike.
        int spanCount = 4;
        if (this.position == 2) {
            spanCount = 5;
        }
        this.commonTab.setLayoutManager(new android.support.v7.widget.GridLayoutManager(context, spanCount));
        rc.setLayoutManager(new android.support.v7.widget.GridLayoutManager(context, spanCount));
        this.switchTab.setLayoutManager(new android.support.v7.widget.GridLayoutManager(context, spanCount));
        Resources resources = context.getResources();
        // Page order is common, running, switch. Page 0 must implement SwipeStateListener, because
        // it is cast and sent loadPage once the adapter is set.
        List<NamedView> list = new ArrayList(3);
        list.add(new NamedView(resources.getString(R.string.tab_item_title_common), this.commonTab));
        list.add(new NamedView(resources.getString(R.string.tab_item_title_running), rc));
        list.add(new NamedView(resources.getString(R.string.tab_item_title_switch), this.switchTab));
        // The adapter must be set on the frame before page 0 is asked to load.
        TabPagerAdapter tabAdapter = new TabPagerAdapter(list);
        sf.setSwipePagerAdapter(tabAdapter);
        ((SwipeStateListener) tabAdapter.getPageView(0)).loadPage();
        Map<String, String> event = new HashMap(1);
        event.put("CoolswipeCount", "1");
        FlurryAgent.logEvent("Coolswipe", event, true);
        FlurryAgent.endTimedEvent("Coolswipe");
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected final boolean onViewAdd(KeyInterceptLayout root) {
        Animation animation;
        SwipeFrame sf = (SwipeFrame) root;
        // Defaults to the left animation. Position 0 switches to the right one only in RTL,
        // position 1 only in LTR, and any other position uses the middle one. Example: position 1
        // in an RTL layout keeps the left animation.
        int res = R.anim.swipe_window_bottom_left_enter;
        switch (this.position) {
            case 0:
                if (this.isRtl) {
                    res = R.anim.swipe_window_bottom_right_enter;
                    break;
                }
                break;
            case 1:
                if (!this.isRtl) {
                    res = R.anim.swipe_window_bottom_right_enter;
                    break;
                }
                break;
            default:
                res = R.anim.swipe_window_bottom_middle_enter;
                break;
        }
        animation = AnimationUtils.loadAnimation(root.getContext(), res);
        sf.playAnimation(animation);
        return true;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected final boolean onViewRemove(KeyInterceptLayout root, final ViewCallback callback) {
        Animation animation;
        SwipeFrame sf = (SwipeFrame) root;
        // Sides are chosen the same way as in onViewAdd, using the exit animations.
        int res = R.anim.swipe_window_bottom_left_exit;
        switch (this.position) {
            case 0:
                if (this.isRtl) {
                    res = R.anim.swipe_window_bottom_right_exit;
                    break;
                }
                break;
            case 1:
                if (!this.isRtl) {
                    res = R.anim.swipe_window_bottom_right_exit;
                    break;
                }
                break;
            default:
                res = R.anim.swipe_window_bottom_middle_exit;
                break;
        }
        animation = AnimationUtils.loadAnimation(root.getContext(), res);
        final KeyInterceptLayout view = root;
        // The callback runs only from onAnimationEnd, so the view is handed over after the exit
        // animation has played.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation) {
            }

            @Override
            public final void onAnimationEnd(Animation animation) {
                callback.onView(view);
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }
        });
        sf.playAnimation(animation);
        return true;
    }

    @Override
    public final void onBackPressed() {
        // Favorites is checked before toolbox. Reloading the tab and clearing its flag leaves the
        // mode without closing the window, and only when neither tab is enabled does the window
        // detach.
        if (this.commonTab.enabled) {
            this.commonTab.loadPage();
            this.commonTab.enabled = false;
        } else if (this.switchTab.enabled) {
            this.switchTab.loadPage();
            this.switchTab.enabled = false;
        } else {
            detach();
        }
    }

    @Override
    protected final void onDetach(Context context, KeyInterceptLayout[] root) {
        Map<String, String> event = new HashMap(1);
        event.put("CoolswipeOutCount", "1");
        FlurryAgent.logEvent("CoolswipeOut", event, true);
        FlurryAgent.endTimedEvent("CoolswipeOut");
        ((SwipeFrame) root[0]).setOnSwipeFrameListener(null);
        // Ends the session opened in createViews.
        FlurryAgent.onEndSession(context);
    }

    @Override
    protected final void dismiss() {
        // Same unwinding as onBackPressed, but once nothing is enabled it falls through to the
        // base dismiss instead of calling detach.
        if (this.commonTab.enabled) {
            this.commonTab.loadPage();
            this.commonTab.enabled = false;
        } else if (this.switchTab.enabled) {
            this.switchTab.loadPage();
            this.switchTab.enabled = false;
        } else {
            super.dismiss();
        }
    }
}
