/*
 * Binds the seventeen views of the mode details dialog into ModeInfoFragment: two value labels,
 * eleven switches, the button bar and three buttons. inject fills each field from the view with
 * the matching id, and reset sets every one of them back to null. Both methods must list the same
 * fields, or a view stays referenced after onDestroyView.
 */
package com.tormedor.coolphone.fragment;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.tormedor.coolphone.R;

public class ModeInfoFragment$$ViewInjector implements Injector<ModeInfoFragment> {
    /**
     * Each lookup uses findRequiredView, which fails at once when the layout lacks the id, and
     * castView, which fails when the view has another type. The quoted field name is put into
     * either error message.
     */
    @Override
    public void inject(Finder finder, ModeInfoFragment target, Object source) {
        // The fragment only writes text into these two labels: the brightness percentage or the
        // automatic word, and the lock time.
        target.mBrightnessValue = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.brightnessValue, "field 'mBrightnessValue'"), R.id.brightnessValue, "field 'mBrightnessValue'");
        target.mLockValue = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.lockValue, "field 'mLockValue'"), R.id.lockValue, "field 'mLockValue'");
        // The eleven switches only display the mode's flags. The fragment sets their checked state
        // but attaches no listener to them.
        target.mNetworkSwitch = (SwitchCompat) finder.castView((View) finder.findRequiredView(source, R.id.networkSwitch, "field 'mNetworkSwitch'"), R.id.networkSwitch, "field 'mNetworkSwitch'");
        target.mWifiSwitch = (SwitchCompat) finder.castView((View) finder.findRequiredView(source, R.id.wifiSwitch, "field 'mWifiSwitch'"), R.id.wifiSwitch, "field 'mWifiSwitch'");
        target.mBluetoothSwitch = (SwitchCompat) finder.castView((View) finder.findRequiredView(source, R.id.bluetoothSwitch, "field 'mBluetoothSwitch'"), R.id.bluetoothSwitch, "field 'mBluetoothSwitch'");
        target.mAutoSyncSwitch = (SwitchCompat) finder.castView((View) finder.findRequiredView(source, R.id.autoSyncSwitch, "field 'mAutoSyncSwitch'"), R.id.autoSyncSwitch, "field 'mAutoSyncSwitch'");
        target.mVibrationSwitch = (SwitchCompat) finder.castView((View) finder.findRequiredView(source, R.id.vibrationSwitch, "field 'mVibrationSwitch'"), R.id.vibrationSwitch, "field 'mVibrationSwitch'");
        target.mRingtoneSwitch = (SwitchCompat) finder.castView((View) finder.findRequiredView(source, R.id.ringtoneSwitch, "field 'mRingtoneSwitch'"), R.id.ringtoneSwitch, "field 'mRingtoneSwitch'");
        target.mTouchSwitch = (SwitchCompat) finder.castView((View) finder.findRequiredView(source, R.id.touchSwitch, "field 'mTouchSwitch'"), R.id.touchSwitch, "field 'mTouchSwitch'");
        target.mKillProcessSwitch = (SwitchCompat) finder.castView((View) finder.findRequiredView(source, R.id.killProcessSwitch, "field 'mKillProcessSwitch'"), R.id.killProcessSwitch, "field 'mKillProcessSwitch'");
        target.mCloseWifiSwitch = (SwitchCompat) finder.castView((View) finder.findRequiredView(source, R.id.closeWifiSwitch, "field 'mCloseWifiSwitch'"), R.id.closeWifiSwitch, "field 'mCloseWifiSwitch'");
        target.mCloseNetworkSwitch = (SwitchCompat) finder.castView((View) finder.findRequiredView(source, R.id.closeNetworkSwitch, "field 'mCloseNetworkSwitch'"), R.id.closeNetworkSwitch, "field 'mCloseNetworkSwitch'");
        target.mAutoCoolSwitch = (SwitchCompat) finder.castView((View) finder.findRequiredView(source, R.id.autoCoolSwitch, "field 'mAutoCoolSwitch'"), R.id.autoCoolSwitch, "field 'mAutoCoolSwitch'");
        // This container's visibility is toggled against mBack, depending on whether the mode is
        // the current one.
        target.mLinearLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linearLayout, "field 'mLinearLayout'"), R.id.linearLayout, "field 'mLinearLayout'");
        // mCancel, mConfirm and mBack get the fragment as their click listener, which tells them
        // apart by these same ids.
        target.mCancel = (Button) finder.castView((View) finder.findRequiredView(source, R.id.cancel, "field 'mCancel'"), R.id.cancel, "field 'mCancel'");
        target.mConfirm = (Button) finder.castView((View) finder.findRequiredView(source, R.id.confirm, "field 'mConfirm'"), R.id.confirm, "field 'mConfirm'");
        target.mBack = (Button) finder.castView((View) finder.findRequiredView(source, R.id.back, "field 'mBack'"), R.id.back, "field 'mBack'");
    }

    /**
     * Called through ButterKnife.reset from onDestroyView, so the fragment keeps no reference to
     * the destroyed view tree.
     */
    @Override
    public void reset(ModeInfoFragment target) {
        target.mBrightnessValue = null;
        target.mLockValue = null;
        target.mNetworkSwitch = null;
        target.mWifiSwitch = null;
        target.mBluetoothSwitch = null;
        target.mAutoSyncSwitch = null;
        target.mVibrationSwitch = null;
        target.mRingtoneSwitch = null;
        target.mTouchSwitch = null;
        target.mKillProcessSwitch = null;
        target.mCloseWifiSwitch = null;
        target.mCloseNetworkSwitch = null;
        target.mAutoCoolSwitch = null;
        target.mLinearLayout = null;
        target.mCancel = null;
        target.mConfirm = null;
        target.mBack = null;
    }
}
