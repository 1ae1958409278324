/*
 * Keeps the injector and the activity given to it; every click that passes the base class's
 * debounce calls the activity's handler with no arguments, whichever view was clicked.
 */
package com.evvovia.swipe.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the trigger edge row. It is debounced by ButterKnife and forwards to
 * doTriggerAreaItemClicked.
 */
final class TriggerAreaClickListener
extends DebouncingOnClickListener
{
    final CoolSwipeSettingActivity$$ViewInjector injector;
    final CoolSwipeSettingActivity target;
    
    TriggerAreaClickListener(final CoolSwipeSettingActivity$$ViewInjector injector, final CoolSwipeSettingActivity target) {
        super();
        this.injector = injector;
        this.target = target;
    }
    
    @Override
    public final void doClick(final View view) {
        target.doTriggerAreaItemClicked();
    }
}
