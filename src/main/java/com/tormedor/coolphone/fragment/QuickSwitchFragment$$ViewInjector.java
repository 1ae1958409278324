/*
 * Binds the twelve views of a QuickSwitchFragment layout to its fields and clears them again. The
 * untyped inject and reset entry points cast the target and pass it to the typed overloads. inject
 * must run on a view tree before the fragment touches its fields, and reset runs after that tree
 * is discarded.
 */
package com.tormedor.coolphone.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.tormedor.coolphone.R;

public class QuickSwitchFragment$$ViewInjector implements ButterKnife.Injector {
  @Override public void inject(ButterKnife.Finder finder, Object target, Object source) {
    inject(finder, (QuickSwitchFragment) target, source);
  }

  @Override public void reset(Object target) {
    reset((QuickSwitchFragment) target);
  }

  /**
   * Each field is found by id under source with findRequiredView, which fails with the quoted
   * field description if the id is absent. castView then converts the view to the field's declared
   * type and fails if the view is of another class.
   */
  public void inject(ButterKnife.Finder finder, final QuickSwitchFragment target, Object source) {
    target.mWifi = finder.castView((View) finder.findRequiredView(source, R.id.wifi, "field 'mWifi'"), R.id.wifi, "field 'mWifi'");
    target.mNetwork = finder.castView((View) finder.findRequiredView(source, R.id.network, "field 'mNetwork'"), R.id.network, "field 'mNetwork'");
    target.mBrightness = finder.castView((View) finder.findRequiredView(source, R.id.brightness, "field 'mBrightness'"), R.id.brightness, "field 'mBrightness'");
    target.mRinger = finder.castView((View) finder.findRequiredView(source, R.id.ringer, "field 'mRinger'"), R.id.ringer, "field 'mRinger'");
    target.mVibration = finder.castView((View) finder.findRequiredView(source, R.id.vibration, "field 'mVibration'"), R.id.vibration, "field 'mVibration'");
    target.mLockTime = finder.castView((View) finder.findRequiredView(source, R.id.lockTime, "field 'mLockTime'"), R.id.lockTime, "field 'mLockTime'");
    target.mScreen = finder.castView((View) finder.findRequiredView(source, R.id.screen, "field 'mScreen'"), R.id.screen, "field 'mScreen'");
    target.mAirplane = finder.castView((View) finder.findRequiredView(source, R.id.airplane, "field 'mAirplane'"), R.id.airplane, "field 'mAirplane'");
    target.mAutoSync = finder.castView((View) finder.findRequiredView(source, R.id.autoSync, "field 'mAutoSync'"), R.id.autoSync, "field 'mAutoSync'");
    target.mGps = finder.castView((View) finder.findRequiredView(source, R.id.gps, "field 'mGps'"), R.id.gps, "field 'mGps'");
    target.mBluetooth = finder.castView((View) finder.findRequiredView(source, R.id.bluetooth, "field 'mBluetooth'"), R.id.bluetooth, "field 'mBluetooth'");
    // The button field mCoolPhone takes the view with id confirm, the same id the fragment's click
    // handler treats as the launch action.
    target.mCoolPhone = finder.castView((View) finder.findRequiredView(source, R.id.confirm, "field 'mCoolPhone'"), R.id.confirm, "field 'mCoolPhone'");
  }

  /**
   * Nulling every field drops the references to the old view tree, so the fragment holds none of
   * its views between reset and the next inject.
   */
  public void reset(QuickSwitchFragment target) {
    target.mWifi = null;
    target.mNetwork = null;
    target.mBrightness = null;
    target.mRinger = null;
    target.mVibration = null;
    target.mLockTime = null;
    target.mScreen = null;
    target.mAirplane = null;
    target.mAutoSync = null;
    target.mGps = null;
    target.mBluetooth = null;
    target.mCoolPhone = null;
  }
}
