/*
 * Shows the settings of one mode and lets the user pick it. newInstance puts the ModeEntity into
 * the arguments as a Parcelable. onViewCreated reads it back into the entity field and copies its
 * brightness, lock time and flags into the labels and switches. For the current mode only a back
 * button shows; otherwise cancel and confirm show. Confirm passes the entity to the listener, and
 * every one of the three buttons closes the dialog.
 */
package com.tormedor.coolphone.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.common.CalendarUtils;
import com.tormedor.coolphone.database.vo.ModeEntity;

import java.util.Locale;

public class ModeInfoFragment extends BaseInjectFragment implements View.OnClickListener {

    @InjectView(R.id.brightnessValue)
    TextView mBrightnessValue;
    @InjectView(R.id.lockValue)
    TextView mLockValue;
    @InjectView(R.id.networkSwitch)
    SwitchCompat mNetworkSwitch;
    @InjectView(R.id.wifiSwitch)
    SwitchCompat mWifiSwitch;
    @InjectView(R.id.bluetoothSwitch)
    SwitchCompat mBluetoothSwitch;
    @InjectView(R.id.autoSyncSwitch)
    SwitchCompat mAutoSyncSwitch;
    @InjectView(R.id.vibrationSwitch)
    SwitchCompat mVibrationSwitch;
    @InjectView(R.id.ringtoneSwitch)
    SwitchCompat mRingtoneSwitch;
    @InjectView(R.id.touchSwitch)
    SwitchCompat mTouchSwitch;
    @InjectView(R.id.killProcessSwitch)
    SwitchCompat mKillProcessSwitch;
    @InjectView(R.id.closeWifiSwitch)
    SwitchCompat mCloseWifiSwitch;
    @InjectView(R.id.closeNetworkSwitch)
    SwitchCompat mCloseNetworkSwitch;
    @InjectView(R.id.autoCoolSwitch)
    SwitchCompat mAutoCoolSwitch;
    @InjectView(R.id.linearLayout)
    LinearLayout mLinearLayout;
    @InjectView(R.id.cancel)
    Button mCancel;
    @InjectView(R.id.confirm)
    Button mConfirm;
    @InjectView(R.id.back)
    Button mBack;

    /**
     * Held only in this field, so it is null after the system recreates the fragment. Confirm then
     * just closes the dialog.
     */
    private ModeSelectedListener listener;

    /**
     * Filled in onViewCreated and handed to the listener on confirm.
     */
    private ModeEntity entity;

    public static ModeInfoFragment newInstance(final ModeEntity entity, ModeSelectedListener listener) {
        Bundle args = new Bundle();
        args.putParcelable("Extra_ModeEntity", entity);
        ModeInfoFragment fragment = new ModeInfoFragment();
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_mode_info, container, false);
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        entity = getArguments().getParcelable("Extra_ModeEntity");

        String brightnessValue;
        // -1 means automatic, and shows a localized word instead of a number.
        if (entity.brightness == -1) {
            brightnessValue = getString(R.string.edit_mode_auto);
        } else {
            // Uses the same 0..255 to percent mapping as the brightness dialog: 255 gives 100, and
            // 128 gives 50.
            int value = entity.brightness * 100 / 255;
            brightnessValue = CalendarUtils.isRtl() ? "٪" + String.format(Locale.getDefault(), "%d", value)
                    : String.format(Locale.getDefault(), "%d", value) + "%";
        }
        mBrightnessValue.setText(brightnessValue);

        String[] lockValue = getResources().getStringArray(R.array.lock_screen_times);
        // lockScreen is used as an index into the lock_screen_times array. A value outside that
        // array throws ArrayIndexOutOfBoundsException.
        mLockValue.setText(lockValue[entity.lockScreen]);

        mNetworkSwitch.setChecked(entity.network);
        mWifiSwitch.setChecked(entity.wifi);
        mBluetoothSwitch.setChecked(entity.bluetooth);

        mAutoSyncSwitch.setChecked(entity.sync);
        mVibrationSwitch.setChecked(entity.vibration);
        mRingtoneSwitch.setChecked(entity.ringer);
        mTouchSwitch.setChecked(entity.tactile);

        mKillProcessSwitch.setChecked(entity.lockKill);
        mCloseWifiSwitch.setChecked(entity.lockWifi);
        mCloseNetworkSwitch.setChecked(entity.lockNetwork);

        mAutoCoolSwitch.setChecked(entity.autoCool);

        // The current mode cannot be picked again: its cancel and confirm bar is hidden and back
        // is shown instead. Other modes get the reverse.
        mLinearLayout.setVisibility(entity.current ? View.GONE : View.VISIBLE);
        mBack.setVisibility(entity.current ? View.VISIBLE : View.GONE);

        mCancel.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // There is no break here: after reporting, confirm falls through to the dismiss below,
            // like cancel and back.
            case R.id.confirm:
                if (listener != null) {
                    listener.onModeSelected(entity);
                }
            case R.id.cancel:
            case R.id.back:
                dismissAllowingStateLoss();
                break;
        }
    }
}
