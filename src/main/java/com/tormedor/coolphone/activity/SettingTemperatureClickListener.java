/*
 * Tied to the temperature row; it holds the SettingActivity$$ViewInjector and the target activity,
 * both set once in its constructor.
 */
package com.tormedor.coolphone.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a tap on the temperature row to onTemperatureClicked. The debouncing base drops rapid
 * repeat taps.
 */
final class SettingTemperatureClickListener extends DebouncingOnClickListener {
  final SettingActivity$$ViewInjector injector;
  final SettingActivity activity; 
  SettingTemperatureClickListener(SettingActivity$$ViewInjector injector, SettingActivity activity) {
    super();
    this.injector = injector;
    this.activity = activity;
  } 

  @Override
  public final void doClick(View view) {
    // Calls the handler with no arguments, so the identity of the tapped view is not passed along.
    activity.onTemperatureClicked();
  }
}
