/*
 * Holds the injector and the activity passed at construction and, for each click that its
 * debouncing base class lets through, calls the activity's handler without arguments, so the
 * clicked view is ignored.
 */
package com.evvovia.swipe.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the guide row. It is debounced by ButterKnife and forwards to
 * doSwipeGuideClicked.
 */
final class SwipeGuideClickListener extends DebouncingOnClickListener
{
    final CoolSwipeSettingActivity$$ViewInjector injector;
    final CoolSwipeSettingActivity target;

    SwipeGuideClickListener(final CoolSwipeSettingActivity$$ViewInjector injector, final CoolSwipeSettingActivity target) {
        super();
        this.injector = injector;
        this.target = target;
    }

    @Override
    public final void doClick(final View view) {
        target.doSwipeGuideClicked();
    }
}
