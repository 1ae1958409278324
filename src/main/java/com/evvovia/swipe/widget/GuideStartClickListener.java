/*
 * Connects a click on the guide tips view's start button to GuideTabTipsView.OnStartBtnClick.
 * GuideTabTipsView$$ViewInjector builds it and is kept next to the target view.
 */
package com.evvovia.swipe.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Start-button listener. The debouncing base drops rapid repeat clicks before doClick forwards to
 * OnStartBtnClick.
 */
final class GuideStartClickListener extends DebouncingOnClickListener {
    final GuideTabTipsView$$ViewInjector injector;
    final GuideTabTipsView target;

    GuideStartClickListener(GuideTabTipsView$$ViewInjector viewInjector, GuideTabTipsView view) {
        super();
        injector = viewInjector;
        target = view;
    }

    @Override
    public final void doClick(View view) {
        // The clicked button is passed through unchanged.
        target.OnStartBtnClick(view);
    }
}
