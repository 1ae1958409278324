/*
 * Tied to the theme row; its two final references are set in the constructor and never replaced.
 */
package com.tormedor.coolphone.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a tap on the theme row to onThemeClicked. The debouncing base drops rapid repeat taps.
 */
final class SettingThemeClickListener extends DebouncingOnClickListener {
  final SettingActivity$$ViewInjector injector;
  final SettingActivity activity;
  SettingThemeClickListener(SettingActivity$$ViewInjector injector, SettingActivity activity) {
    super();
    this.injector = injector;
    this.activity = activity;
  } 

  @Override
  public final void doClick(View view) {
    // Every accepted tap lands in onThemeClicked, whatever view it came from.
    activity.onThemeClicked();
  }
}
