/*
 * Stores the injector and the target activity; for each click that gets past the base class's
 * debounce, doClick calls the activity's handler, ignoring the clicked view.
 */
package com.evvovia.swipe.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the trigger scene row. It is debounced by ButterKnife and forwards to
 * doTriggerTimeClicked.
 */
final class TriggerTimeClickListener extends DebouncingOnClickListener
{
    final CoolSwipeSettingActivity$$ViewInjector injector;
    final CoolSwipeSettingActivity target;

    TriggerTimeClickListener(final CoolSwipeSettingActivity$$ViewInjector injector, final CoolSwipeSettingActivity target) {
        super();
        this.injector = injector;
        this.target = target;
    }

    @Override
    public final void doClick(final View view) {
        target.doTriggerTimeClicked();
    }
}
