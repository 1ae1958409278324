/*
 * Tied to the feedback row, with the SettingActivity$$ViewInjector and the activity fixed at
 * construction.
 */
package com.tormedor.coolphone.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a tap on the feedback row to onFeedbackClicked. The debouncing base drops rapid repeat
 * taps.
 */
final class SettingFeedbackClickListener extends DebouncingOnClickListener {
 final SettingActivity$$ViewInjector injector; 
 final SettingActivity activity;
 SettingFeedbackClickListener(SettingActivity$$ViewInjector injector, SettingActivity activity) {
    super();
    this.injector = injector;
    this.activity = activity;
  } 

  @Override
  public final void doClick(View view) {
    // Which view was tapped makes no difference; every call goes to the same handler.
    activity.onFeedbackClicked();
  }
}
