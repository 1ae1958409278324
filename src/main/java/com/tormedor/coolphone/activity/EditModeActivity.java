package com.tormedor.coolphone.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.core.ApplyModeTask;
import com.tormedor.coolphone.core.ViewIdBinding;
import com.tormedor.coolphone.model.mode.ModeConfig;
import com.tormedor.coolphone.dialog.BrightnessDialog;
import com.tormedor.coolphone.dialog.LockTimeDialog;
import com.tormedor.coolphone.data.db.AppDatabase;
import com.tormedor.coolphone.util.DisplayUtils;

public class EditModeActivity extends BaseActivity implements View.OnClickListener {

    @ViewIdBinding(value = R.id.network)
    private Switch networkSwitch;
    @ViewIdBinding(value = R.id.wifi)
    private Switch wifiSwitch;
    @ViewIdBinding(value = R.id.bluetooth)
    private Switch bluetoothSwitch;
    @ViewIdBinding(value = R.id.sync)
    private Switch syncSwitch;
    @ViewIdBinding(value = R.id.vibration)
    private Switch vibrationSwitch;
    @ViewIdBinding(value = R.id.ringer)
    private Switch ringerSwitch;
    @ViewIdBinding(value = R.id.tactile)
    private Switch tactileSwitch;
    @ViewIdBinding(value = R.id.lock_kill_process)
    private Switch lockKillProcessSwitch;
    @ViewIdBinding(value = R.id.lock_close_wifi)
    private Switch lockCloseWifiSwitch;
    @ViewIdBinding(value = R.id.lock_close_network)
    private Switch lockCloseNetworkSwitch;

    @ViewIdBinding(value = R.id.brightness_value)
    TextView brightnessValue;

    @ViewIdBinding(value = R.id.lock_value)
    TextView lockValue;

    private EditText nameEdit;
    private String[] brightnessItems;
    private String[] lockTimes;

    ModeConfig mode;

    public static Intent createIntent(Context context, ModeConfig mode) {
        Intent i = new Intent(context, EditModeActivity.class);
        if (mode != null) {
            i.putExtra("data", mode);
        }
        return i;
    }

    private void bindConfig(ModeConfig mode) {
        nameEdit.setText(mode.getDisplayTexts(context)[0]);

        // -1 stands for automatic brightness
        int value = mode.getBrightness();
        if (DisplayUtils.isPercentSignFirst()) {
            brightnessValue.setText(value == -1 ? getString(R.string.edit_mode_auto)
                    : "%" + value * 100 / 255);
        } else {
            brightnessValue.setText(value == -1 ? getString(R.string.edit_mode_auto)
                    : value * 100 / 255 + "%");
        }

        lockValue.setText(lockTimes[mode.getLockTimeIndex()]);

        networkSwitch.setChecked(mode.isNetworkOn());
        wifiSwitch.setChecked(mode.isWifiOn());
        bluetoothSwitch.setChecked(mode.isBluetoothOn());
        syncSwitch.setChecked(mode.isSyncOn());
        vibrationSwitch.setChecked(mode.isVibrationOn());
        ringerSwitch.setChecked(mode.isRingerOn());
        tactileSwitch.setChecked(mode.isTactileOn());
        lockKillProcessSwitch.setChecked(mode.isLockKillProcess());
        lockCloseWifiSwitch.setChecked(mode.isLockCloseWifi());
        lockCloseNetworkSwitch.setChecked(mode.isLockCloseNetwork());
    }

    private void save() {
        String name = nameEdit.getText().toString();
        if ("".equals(name.trim())) {
            Toast.makeText(context, R.string.edit_mode_save_alert, Toast.LENGTH_SHORT).show();
            return;
        }
        ModeConfig m = this.mode;
        if (m == null) {
            m = new ModeConfig(name);
        }
        if (!name.equals(mode.getName())) {
            m.setType(3);
        }
        m.setName(name);
        m.setNetworkOn(networkSwitch.isChecked());
        m.setWifiOn(wifiSwitch.isChecked());
        m.setBluetoothOn(bluetoothSwitch.isChecked());
        m.setSyncOn(syncSwitch.isChecked());
        m.setVibrationOn(vibrationSwitch.isChecked());
        m.setRingerOn(ringerSwitch.isChecked());
        m.setTactileOn(tactileSwitch.isChecked());
        m.setLockKillProcess(lockKillProcessSwitch.isChecked());
        m.setLockCloseWifi(lockCloseWifiSwitch.isChecked());
        m.setLockCloseNetwork(lockCloseNetworkSwitch.isChecked());

        boolean success = AppDatabase.getInstance(context).saveMode(m);
        if (!success) {
            Toast.makeText(context, R.string.edit_mode_save_error, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, R.string.edit_mode_save_success, Toast.LENGTH_SHORT).show();

            // If selected deploy
            if (m.isSelected()) {
                new ApplyModeTask(context, m).execute();
            }

            setResult(RESULT_OK);
            finish();
        }
    }


    protected void initActionBar() {
        View customActionBar = getLayoutInflater().inflate(R.layout.action_bar_edit_mode, null);
        ((ImageButton) customActionBar.findViewById(R.id.back)).setOnClickListener(this);
        nameEdit = (EditText) customActionBar.findViewById(R.id.editText);


        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // Set up the ActionBar
        ActionBar actionBar = getActionBar();
        actionBar.setCustomView(customActionBar, params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.brightness_layout:
                BrightnessDialog dialog = BrightnessDialog.newInstance(mode.getBrightness());
                dialog.setListener(new BrightnessSelectListener(this));
                dialog.show(getFragmentManager(), null);
                break;
            case R.id.lock_layout:
                LockTimeDialog dialog2 = LockTimeDialog.newInstance(lockTimes);
                dialog2.setListener(new LockTimeSelectListener(this));
                dialog2.show(getFragmentManager(), null);
                break;
            case R.id.save:
                save();
                break;
            case R.id.cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        setContentView(R.layout.activity_edit_mode);

        Resources r = getResources();
        brightnessItems = r.getStringArray(R.array.screen_brightness_items);
        lockTimes = r.getStringArray(R.array.lock_screen_times);

        initActionBar();

        mode = (ModeConfig) getIntent().getSerializableExtra("data");
        if (mode == null) {
            mode = AppDatabase.getInstance(context).getCurrentMode();
        }
        bindConfig(mode);

        findViewById(R.id.brightness_layout).setOnClickListener(this);
        findViewById(R.id.lock_layout).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }
}
