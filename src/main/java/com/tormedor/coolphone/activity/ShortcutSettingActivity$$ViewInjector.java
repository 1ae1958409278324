/*
 * Binds ShortcutSettingActivity's mLinearLayout and mRadioGroup to the views with ids linearLayout
 * and radioGroup, failing with the field name if either is missing, and reset sets both back to
 * null. The Object-typed overloads only cast to the activity and delegate.
 */
package com.tormedor.coolphone.activity;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.tormedor.coolphone.R;

public class ShortcutSettingActivity$$ViewInjector implements Injector {
  @Override public void inject(Finder finder, Object source, Object target) {
    inject(finder, (ShortcutSettingActivity) source, target);
  }

  public void inject(Finder finder, ShortcutSettingActivity target, Object view) {
    target.mLinearLayout = finder.castView(finder.findRequiredView(view, R.id.linearLayout, "field 'mLinearLayout'"), R.id.linearLayout, "field 'mLinearLayout'");
    target.mRadioGroup = finder.castView(finder.findRequiredView(view, R.id.radioGroup, "field 'mRadioGroup'"), R.id.radioGroup, "field 'mRadioGroup'");
  }

  @Override public void reset(Object target) {
    reset((ShortcutSettingActivity) target);
  }

  public void reset(ShortcutSettingActivity target) {
    target.mLinearLayout = null;
    target.mRadioGroup = null;
  }
}
