/*
 * Shows a panel of quick toggles for system settings and keeps each button in step with the
 * setting it controls. A tap in onClick asks SystemToggles or SettingToggles for the change,
 * disables that button and logs the tap. The fragment registers with SystemToggles in
 * onViewCreated, and the button is re-enabled and re-checked when SystemToggles calls onTick with
 * a matching code. GPS and airplane mode also record their prior state, so that onResume can show
 * a toast once the change has taken effect. Brightness and screen timeout are shown as icons
 * picked from theme attributes rather than as check states.
 */
package com.tormedor.coolphone.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.R;
import com.tormedor.coolphone.common.AppContext;
import com.tormedor.coolphone.database.vo.ModeEntity;
import com.tormedor.coolphone.manager.impl.ServiceLocator;
import com.tormedor.coolphone.activity.LauncherActivity;
import com.tormedor.coolphone.settings.LockScreenLimits;
import com.tormedor.coolphone.settings.SettingToggles;
import com.tormedor.coolphone.settings.SettingType;
import com.tormedor.coolphone.settings.SystemToggles;
import com.tormedor.coolphone.settings.TickListener;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class QuickSwitchFragment extends BaseInjectFragment implements View.OnClickListener, TickListener {
    private static final String TAG = QuickSwitchFragment.class.getSimpleName();
    /**
     * Used for the mode store, the setting toggles and starting LauncherActivity; it is set at
     * construction, whether or not the fragment is attached.
     */
    private Context context = CypApplication.getInstance();

    @InjectView(R.id.wifi)
    CheckedTextView mWifi;
    @InjectView(R.id.network)
    CheckedTextView mNetwork;
    @InjectView(R.id.brightness)
    CheckedTextView mBrightness;
    @InjectView(R.id.ringer)
    CheckedTextView mRinger;
    @InjectView(R.id.vibration)
    CheckedTextView mVibration;
    @InjectView(R.id.lockTime)
    CheckedTextView mLockTime;
    @InjectView(R.id.screen)
    CheckedTextView mScreen;
    @InjectView(R.id.airplane)
    CheckedTextView mAirplane;
    @InjectView(R.id.autoSync)
    CheckedTextView mAutoSync;
    @InjectView(R.id.gps)
    CheckedTextView mGps;
    @InjectView(R.id.bluetooth)
    CheckedTextView mBluetooth;
    @InjectView(R.id.confirm)
    Button mCoolPhone;

    /**
     * gpsWasOn and airplaneWasOn hold each setting's state at the moment its button was tapped,
     * the baseline that applyPendingSetting compares the current state against.
     */
    private boolean gpsWasOn;
    private boolean airplaneWasOn;
    /**
     * gpsPending and airplanePending are set by a tap on their button and cleared only when
     * applyPendingSetting shows the toast, so a return with the state still unchanged leaves the
     * flag set for a later resume.
     */
    private boolean gpsPending;
    private boolean airplanePending;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quick_switch, container, false);
        // Fields annotated with InjectView are filled here from the inflated view, so none of them
        // may be used before this returns.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered before any button can be tapped, so every onTick that follows a tap reaches
        // this fragment; the matching removeListener is in onDestroyView.
        SystemToggles.getInstance().addListener(this);
        mWifi.setOnClickListener(this);
        mNetwork.setOnClickListener(this);
        mBrightness.setOnClickListener(this);
        mRinger.setOnClickListener(this);
        mVibration.setOnClickListener(this);
        mLockTime.setOnClickListener(this);
        mScreen.setOnClickListener(this);
        mAirplane.setOnClickListener(this);
        mAutoSync.setOnClickListener(this);
        mGps.setOnClickListener(this);
        mBluetooth.setOnClickListener(this);
        mCoolPhone.setOnClickListener(this);

        // Check states come from reading each system setting (getDefaultMode's snapshot), here
        // and on every tick, so a button follows the setting it changes.
        ModeEntity mode = ServiceLocator.getModeStore(context).getDefaultMode();
        mWifi.setChecked(mode.wifi);
        mNetwork.setChecked(mode.network);
        updateBrightnessIcon(mode.brightness);
        mRinger.setChecked(mode.ringer);
        mVibration.setChecked(mode.vibration);
        // mode.lockScreen is an index into LockScreenLimits.getValues(); the timeout value at that
        // index, not the index itself, selects the icon.
        updateScreenTimeoutIcon(LockScreenLimits.getValues()[mode.lockScreen]);
        mScreen.setChecked(mode.lockEnabled);
        mAirplane.setChecked(mode.airplaneMode);
        mAutoSync.setChecked(mode.sync);
        mGps.setChecked(mode.gpsEnabled);
        mBluetooth.setChecked(mode.bluetooth);
    }

    @Override
    public void onResume() {
        // Both pending checks run before super.onResume and before the GPS and airplane buttons
        // are re-read below.
        applyPendingSetting(SettingType.GPS);
        applyPendingSetting(SettingType.AIRPLANE_MODE);
        super.onResume();
        ModeEntity mode = ServiceLocator.getModeStore(context).getDefaultMode();
        // Both buttons are re-enabled on every resume, whether or not a tick arrived. The GPS tap
        // only opens the location settings screen, and the button would otherwise stay disabled
        // from onClick until a tick with its code.
        mAirplane.setEnabled(true);
        mAirplane.setChecked(mode.airplaneMode);
        mGps.setEnabled(true);
        mGps.setChecked(mode.gpsEnabled);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound views are cleared first; the listener is then removed so onTick is no longer
        // called for this fragment.
        ButterKnife.reset(this);
        SystemToggles.getInstance().removeListener(this);
    }

    // If the user changed the setting while away, send the pending toggle request.
    private void applyPendingSetting(SettingType type) {
        switch (type) {
            case GPS: {
                // Example: gpsWasOn false, GPS now reported enabled and gpsPending true gives a
                // toast with code 1 and true (!gpsWasOn). With GPS still disabled nothing is
                // shown, and gpsPending stays true.
                boolean pendingGpsToggle = gpsWasOn != SystemToggles.getInstance().isToggleEnabled(type);
                pendingGpsToggle = pendingGpsToggle && gpsPending;
                if (pendingGpsToggle) {
                    // The AppContext instance is requested for context before the static toast
                    // call; its return value is not used.
                    AppContext.getInstance(context);
                    AppContext.showSwitchToast(1, !gpsWasOn);
                    gpsPending = false;
                }
                break;
            }
            case AIRPLANE_MODE: {
                boolean pendingAirplaneToggle = airplaneWasOn != SystemToggles.getInstance().isToggleEnabled(type);
                pendingAirplaneToggle = pendingAirplaneToggle && airplanePending;
                if (pendingAirplaneToggle) {
                    AppContext.getInstance(context);
                    // Code 3 here and code 1 in the GPS branch are the same codes onTick uses for
                    // the airplane and GPS buttons; the second argument is the new state, the
                    // inverse of the recorded one.
                    AppContext.showSwitchToast(3, !airplaneWasOn);
                    airplanePending = false;
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each case puts one SwitchType entry naming the tapped button, for the analytics event
        // logged after the switch.
        Map<String, String> flurryMap = new HashMap();

        SystemToggles systemToggles = SystemToggles.getInstance();
        switch (view.getId()) {
            case R.id.wifi:
                SettingToggles.toggleWifi(context);
                // Every toggle case disables its own button after requesting the change, so that
                // button cannot be tapped again until onTick delivers its code.
                mWifi.setEnabled(false);
                flurryMap.put("SwitchType", "Wifi");
                break;
            case R.id.network:
                SettingToggles.toggleMobileData(context);
                mNetwork.setEnabled(false);
                flurryMap.put("SwitchType", "Data");
                break;
            case R.id.brightness:
                // Brightness and lock time cycle through levels rather than flipping a state, and
                // their buttons show the level as an icon instead of a check mark.
                SystemToggles.cycleBrightness();
                mBrightness.setEnabled(false);
                flurryMap.put("SwitchType", "Brightness");
                break;
            case R.id.ringer:
                SettingToggles.toggleRingMode(context);
                mRinger.setEnabled(false);
                flurryMap.put("SwitchType", "Ringer");
                break;
            case R.id.vibration:
                SettingToggles.toggleVibration(context);
                mVibration.setEnabled(false);
                flurryMap.put("SwitchType", "Vibration");
                break;
            case R.id.lockTime:
                SystemToggles.cycleScreenOffTimeout();
                mLockTime.setEnabled(false);
                flurryMap.put("SwitchType", "LockScreenTime");
                break;
            case R.id.screen:
                SettingToggles.toggleAutoRotate(context);
                mScreen.setEnabled(false);
                flurryMap.put("SwitchType", "ScreenRotation");
                break;
            case R.id.airplane:
                // The state is read before toggling so that applyPendingSetting can later compare
                // against it, and airplanePending arms that comparison for the next resume.
                airplaneWasOn = systemToggles.isToggleEnabled(SettingType.AIRPLANE_MODE);
                airplanePending = true;
                SystemToggles.toggleAirplaneMode();
                mAirplane.setEnabled(false);
                flurryMap.put("SwitchType", "Airplane");
                break;
            case R.id.autoSync:
                SettingToggles.toggleAutoSync(context);
                mAutoSync.setEnabled(false);
                flurryMap.put("SwitchType", "Sync");
                break;
            case R.id.gps:
                // GPS is not switched directly: the location settings screen is opened, and on
                // return onResume uses applyPendingSetting to check whether the user changed it.
                gpsWasOn = systemToggles.isToggleEnabled(SettingType.GPS);
                gpsPending = true;
                SystemToggles.openLocationSettings();
                mGps.setEnabled(false);
                flurryMap.put("SwitchType", "Gps");
                break;
            case R.id.bluetooth:
                SettingToggles.toggleBluetooth(context);
                mBluetooth.setEnabled(false);
                flurryMap.put("SwitchType", "Bluetooth");
                break;
            case R.id.confirm:
                Intent intent = new Intent(context, LauncherActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the context is not an
                // Activity, so LauncherActivity starts in a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                flurryMap.put("SwitchType", "LaunchApp");
                // Returning here skips the logEvent call below, so a launch tap is not reported
                // even though its map entry was put.
                return;
        }
        // An id that matches no case reaches this line with an empty map.
        FlurryAgent.logEvent("Shortcut Switch", flurryMap);
    }

    @Override
    public final void onTick(int settingToggled) {
        // The mode snapshot is re-read on every tick, so a button shows the setting's state after
        // the change rather than its state when tapped.
        ModeEntity mode = ServiceLocator.getModeStore(context).getDefaultMode();
        switch (settingToggled) {
            // Codes map to buttons as follows: 1 GPS, 2 and 11 brightness, 3 airplane, 4 Wi-Fi, 5
            // mobile data, 6 Bluetooth, 7 sync, 8 lock time, 10 ringer, 12 the screen button and
            // 14 vibration; any other code changes nothing.
            case 1:
                mGps.setEnabled(true);
                mGps.setChecked(mode.gpsEnabled);
                break;
            case 2:
            case 11:
                mBrightness.setEnabled(true);
                updateBrightnessIcon(mode.brightness);
                break;
            case 3:
                mAirplane.setEnabled(true);
                mAirplane.setChecked(mode.airplaneMode);
                break;
            case 4:
                mWifi.setEnabled(true);
                mWifi.setChecked(mode.wifi);
                break;
            case 5:
                mNetwork.setEnabled(true);
                mNetwork.setChecked(mode.network);
                break;
            case 6:
                mBluetooth.setEnabled(true);
                mBluetooth.setChecked(mode.bluetooth);
                break;
            case 7:
                mAutoSync.setEnabled(true);
                mAutoSync.setChecked(mode.sync);
                break;
            case 8:
                mLockTime.setEnabled(true);
                updateScreenTimeoutIcon(LockScreenLimits.getValues()[mode.lockScreen]);
                break;
            case 10:
                mRinger.setEnabled(true);
                mRinger.setChecked(mode.ringer);
                break;
            case 12:
                mScreen.setEnabled(true);
                mScreen.setChecked(mode.lockEnabled);
                break;
            case 14:
                mVibration.setEnabled(true);
                mVibration.setChecked(mode.vibration);
                break;
        }

    }

    private void updateBrightnessIcon(int brightness) {
        // Theme attributes are resolved against the activity's theme, so the icons follow the
        // current theme. getActivity() must be non-null, so this may run only while the fragment
        // is attached.
        TypedArray a = getActivity().getTheme().obtainStyledAttributes(new int[]{
                R.attr.appBrightnessAutoDrawable,
                R.attr.appBrightness10Drawable,
                R.attr.appBrightness20Drawable,
                R.attr.appBrightness50Drawable,
                R.attr.appBrightness100Drawable
        });
        Drawable appBrighnessAuto = a.getDrawable(0);
        Drawable appBrightness10 = a.getDrawable(1);
        Drawable appBrightness20 = a.getDrawable(2);
        Drawable appBrightness50 = a.getDrawable(3);
        Drawable appBrightness100 = a.getDrawable(4);
        // All five drawables are read before recycle, because a TypedArray must not be used after
        // it is recycled.
        a.recycle();

        // -1 selects the auto icon; otherwise the first upper bound the value does not exceed
        // wins. For example, 100 is above 38 and 89 but not above 191, which gives the 50 icon,
        // and anything above 191 gets the 100 icon.
        if (brightness == -1)
            mBrightness.setCompoundDrawablesWithIntrinsicBounds(null,
                    appBrighnessAuto, null, null);
        else if (brightness <= 38)
            mBrightness.setCompoundDrawablesWithIntrinsicBounds(null,
                    appBrightness10, null, null);
        else if (brightness <= 89)
            mBrightness.setCompoundDrawablesWithIntrinsicBounds(null,
                    appBrightness20, null, null);
        else if (brightness <= 191)
            mBrightness.setCompoundDrawablesWithIntrinsicBounds(null,
                    appBrightness50, null, null);
        else
            mBrightness.setCompoundDrawablesWithIntrinsicBounds(null,
                    appBrightness100, null, null);
    }

    private void updateScreenTimeoutIcon(int timeout) {
        // The seven drawables come from the same theme lookup as in updateBrightnessIcon and are
        // all read before the array is recycled.
        TypedArray a = getActivity().getTheme().obtainStyledAttributes(new int[]{
                R.attr.appScreenTimeout15sDrawable,
                R.attr.appScreenTimeout30sDrawable,
                R.attr.appScreenTimeout1mDrawable,
                R.attr.appScreenTimeout2mDrawable,
                R.attr.appScreenTimeout5mDrawable,
                R.attr.appScreenTimeout10mDrawable,
                R.attr.appScreenTimeout30mDrawable
        });

        Drawable app15Sec = a.getDrawable(0);
        Drawable app30Sec = a.getDrawable(1);
        Drawable app1Min = a.getDrawable(2);
        Drawable app2Min = a.getDrawable(3);
        Drawable app5Min = a.getDrawable(4);
        Drawable app10Min = a.getDrawable(5);
        Drawable app30Min = a.getDrawable(6);
        a.recycle();

        // timeout must equal one of the seven LockScreenLimits constants; any other value matches
        // no case and leaves the current icon unchanged.
        switch (timeout) {
            case LockScreenLimits.TIMEOUT_15S:
                mLockTime.setCompoundDrawablesWithIntrinsicBounds(null,
                        app15Sec, null, null);
                break;
            case LockScreenLimits.TIMEOUT_30S:
                mLockTime.setCompoundDrawablesWithIntrinsicBounds(null,
                        app30Sec, null, null);
                break;
            case LockScreenLimits.TIMEOUT_1M:
                mLockTime.setCompoundDrawablesWithIntrinsicBounds(null,
                        app1Min, null, null);
                break;
            case LockScreenLimits.TIMEOUT_2M:
                mLockTime.setCompoundDrawablesWithIntrinsicBounds(null,
                        app2Min, null, null);
                break;
            case LockScreenLimits.TIMEOUT_5M:
                mLockTime.setCompoundDrawablesWithIntrinsicBounds(null,
                        app5Min, null, null);
                break;
            case LockScreenLimits.TIMEOUT_10M:
                mLockTime.setCompoundDrawablesWithIntrinsicBounds(null,
                        app10Min, null, null);
                break;
            case LockScreenLimits.TIMEOUT_30M:
                mLockTime.setCompoundDrawablesWithIntrinsicBounds(null,
                        app30Min, null, null);
                break;
        }
    }
}
