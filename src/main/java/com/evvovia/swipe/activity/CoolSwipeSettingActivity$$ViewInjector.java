/*
 * Binds the settings screen's views to the activity's fields and attaches its three click
 * listeners, using ButterKnife's Finder to look up each view by id in the given source. inject
 * must run after the layout is set, because findRequiredView fails when an id is absent. reset
 * clears the four view fields again but leaves the click listeners on the views.
 */
package com.evvovia.swipe.activity;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.widget.IndicatorView;

public class CoolSwipeSettingActivity$$ViewInjector implements ButterKnife.Injector<CoolSwipeSettingActivity> {
  @Override
  public void inject(Finder finder, CoolSwipeSettingActivity target, Object source) {
    target.swipeManagerSwitch = (SwitchCompat) finder.castView((View) finder.findRequiredView(source, R.id.setting_swipe_manager_switch, "field 'swipeManagerSwitch'"), R.id.setting_swipe_manager_switch, "field 'swipeManagerSwitch'");
    // One lookup serves both the field and the click listener, so the description string names
    // both; ButterKnife puts it in the error raised when the view is missing.
    View view = (View) finder.findRequiredView(source, R.id.setting_trigger_area, "field 'triggerArea' and method 'doTriggerAreaItemClicked'");
    target.triggerArea = (IndicatorView) finder.castView(view, R.id.setting_trigger_area, "field 'triggerArea'");
    view.setOnClickListener(new TriggerAreaClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.setting_trigger_time, "field 'triggerTime' and method 'doTriggerTimeClicked'");
    target.triggerTime = (IndicatorView) finder.castView(view, R.id.setting_trigger_time, "field 'triggerTime'");
    view.setOnClickListener(new TriggerTimeClickListener(this, target));
    target.swipeConfigLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.setting_swipe_config_layout, "field 'swipeConfigLayout'"), R.id.setting_swipe_config_layout, "field 'swipeConfigLayout'");
    ((View) finder.findRequiredView(source, R.id.setting_guide, "method 'doSwipeGuideClicked'")).setOnClickListener(new SwipeGuideClickListener(this, target));
  }

  @Override
  public void reset(CoolSwipeSettingActivity target) {
    target.swipeManagerSwitch = null;
    target.triggerArea = null;
    target.triggerTime = null;
    target.swipeConfigLayout = null;
  }
}
