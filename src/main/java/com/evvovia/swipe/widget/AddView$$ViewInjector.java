/*
 * Binds AddView's four view fields from an inflated layout and clears them again, as ButterKnife's
 * Injector for AddView. inject looks up each id in the source, lets the finder raise an error if a
 * view is absent, and casts it to the field's type; reset nulls the same four fields.
 */
package com.evvovia.swipe.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormedor.coolphone.R;

public class AddView$$ViewInjector implements ButterKnife.Injector<AddView> {
  /**
   * The string passed with each id names the field in the finder's error message when that view is
   * missing.
   */
  @Override public void inject(ButterKnife.Finder finder, AddView target, Object source) {
    target.mCancel = (Button) finder.castView((View) finder.findRequiredView(source, R.id.cancel_btn, "field 'mCancel'"),
        R.id.cancel_btn, "field 'mCancel'");
    target.mConfirm = (Button) finder.castView((View) finder.findRequiredView(source, R.id.confirm_btn, "field 'mConfirm'"),
        R.id.confirm_btn, "field 'mConfirm'");
    target.mTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'mTitle'"),
        R.id.title, "field 'mTitle'");
    target.pager = (GridPager) finder.castView((View) finder.findRequiredView(source, R.id.add_container, "field 'pager'"),
        R.id.add_container, "field 'pager'");
  }

  @Override public void reset(AddView target) {
    target.mCancel = null;
    target.mConfirm = null;
    target.mTitle = null;
    target.pager = null;
  }
}
