/*
 * Binds the sixteen view fields of ModeInfoActivity to the views of its layout, and clears them
 * again. ButterKnife.inject in the activity reaches inject here through the Injector interface,
 * which passes plain Objects. The bridging overloads cast the activity argument and call the typed
 * methods. Each field is looked up by its resource id in the given view holder and cast to the
 * field's declared type, and reset sets every one of them back to null.
 */
package com.tormedor.coolphone.activity;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.tormedor.coolphone.R;

public class ModeInfoActivity$$ViewInjector implements Injector {
  @Override public void inject(Finder finder, Object source, Object target) {
    // Despite the parameter names, source is the activity whose fields are filled and target is
    // the holder in which views are searched, so keep this argument order when calling.
    inject(finder, (ModeInfoActivity) source, target);
  }

  public void inject(Finder finder, ModeInfoActivity target, Object view) {
    // findRequiredView fails when no view has this id, and the quoted field name is what its error
    // reports. castView then casts the view to the field type, so a layout whose view with this id
    // has another type also fails here, at binding time rather than on first use.
    target.mLinearLayout = finder.castView(finder.findRequiredView(view, R.id.linearLayout, "field 'mLinearLayout'"), R.id.linearLayout, "field 'mLinearLayout'");
    target.titleView = finder.castView(finder.findRequiredView(view, R.id.title, "field 'titleView'"), R.id.title, "field 'titleView'");
    target.brightnessView = finder.castView(finder.findRequiredView(view, R.id.brightness_value, "field 'brightnessView'"), R.id.brightness_value, "field 'brightnessView'");
    target.lockView = finder.castView(finder.findRequiredView(view, R.id.lock_value, "field 'lockView'"), R.id.lock_value, "field 'lockView'");
    target.networkView = finder.castView(finder.findRequiredView(view, R.id.network_value, "field 'networkView'"), R.id.network_value, "field 'networkView'");
    target.wifiView = finder.castView(finder.findRequiredView(view, R.id.wifi_value, "field 'wifiView'"), R.id.wifi_value, "field 'wifiView'");
    target.bluetoothView = finder.castView(finder.findRequiredView(view, R.id.bluetooth_value, "field 'bluetoothView'"), R.id.bluetooth_value, "field 'bluetoothView'");
    target.syncView = finder.castView(finder.findRequiredView(view, R.id.sync_value, "field 'syncView'"), R.id.sync_value, "field 'syncView'");
    target.vibrationView = finder.castView(finder.findRequiredView(view, R.id.vibration_value, "field 'vibrationView'"), R.id.vibration_value, "field 'vibrationView'");
    target.ringerView = finder.castView(finder.findRequiredView(view, R.id.ringer_value, "field 'ringerView'"), R.id.ringer_value, "field 'ringerView'");
    target.tactileView = finder.castView(finder.findRequiredView(view, R.id.tactile_value, "field 'tactileView'"), R.id.tactile_value, "field 'tactileView'");
    target.lockKillProcessView = finder.castView(finder.findRequiredView(view, R.id.lock_kill_process_value, "field 'lockKillProcessView'"), R.id.lock_kill_process_value, "field 'lockKillProcessView'");
    target.lockCloseWifiView = finder.castView(finder.findRequiredView(view, R.id.lock_close_wifi_value, "field 'lockCloseWifiView'"), R.id.lock_close_wifi_value, "field 'lockCloseWifiView'");
    target.lockCloseNetworkView = finder.castView(finder.findRequiredView(view, R.id.lock_close_network_value, "field 'lockCloseNetworkView'"), R.id.lock_close_network_value, "field 'lockCloseNetworkView'");
    target.mButtonLayout = finder.castView(finder.findRequiredView(view, R.id.linearLayout_button, "field 'mButtonLayout'"), R.id.linearLayout_button, "field 'mButtonLayout'");
    target.mBackButton = finder.castView(finder.findRequiredView(view, R.id.back, "field 'mBackButton'"), R.id.back, "field 'mBackButton'");
  }

  @Override public void reset(Object target) {
    reset((ModeInfoActivity) target);
  }

  /**
   * Nulls every field set in inject so the activity no longer holds its views; any later use of
   * them throws NullPointerException until inject runs again.
   */
  public void reset(ModeInfoActivity target) {
    target.mLinearLayout = null;
    target.titleView = null;
    target.brightnessView = null;
    target.lockView = null;
    target.networkView = null;
    target.wifiView = null;
    target.bluetoothView = null;
    target.syncView = null;
    target.vibrationView = null;
    target.ringerView = null;
    target.tactileView = null;
    target.lockKillProcessView = null;
    target.lockCloseWifiView = null;
    target.lockCloseNetworkView = null;
    target.mButtonLayout = null;
    target.mBackButton = null;
  }
}
