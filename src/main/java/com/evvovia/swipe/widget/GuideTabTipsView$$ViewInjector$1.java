package com.evvovia.swipe.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Start-button listener. The debouncing base drops rapid repeat clicks before doClick forwards to
 * OnStartBtnClick.
 */
final class GuideTabTipsView$$ViewInjector$1 extends DebouncingOnClickListener {
    final GuideTabTipsView$$ViewInjector injector;
    final GuideTabTipsView target;

    GuideTabTipsView$$ViewInjector$1(GuideTabTipsView$$ViewInjector viewInjector, GuideTabTipsView view) {
        super();
        injector = viewInjector;
        target = view;
    }

    @Override
    public final void doClick(View view) {
        target.OnStartBtnClick(view);
    }
}
