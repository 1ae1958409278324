/*
 * Click listener for an item's checkbox that forwards each accepted click to the target item
 * view's onCheckBoxClicked, whichever view was clicked.
 */
package com.tormedor.coolphone.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes checkbox clicks to onCheckBoxClicked; clicks arriving before the posted re-enable runs
 * are dropped.
 */
final class WhiteListItemCheckBoxClickListener extends DebouncingOnClickListener {
    final WhiteListItemView$$ViewInjector injector;
      final WhiteListItemView target;

      WhiteListItemCheckBoxClickListener(WhiteListItemView$$ViewInjector injector, WhiteListItemView target) {
        this.injector = injector; this.target = target;
      }

      @Override public final void doClick(View view) {
        target.onCheckBoxClicked();
      }
}
