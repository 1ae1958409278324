/*
 * Editor for one ModeEntity. The mode comes from saved state, then the launch intent, then the
 * store's default. Dialog fragments write brightness and lock time into the entity at once, while
 * the name and switches are copied in only by save. ModeSaveTask or ModeDeleteTask then calls
 * onModeUpdated, which returns RESULT_OK so ModeActivity reloads its lists.
 */
package com.tormedor.coolphone.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.common.CalendarUtils;
import com.tormedor.coolphone.database.vo.ModeEntity;
import com.tormedor.coolphone.fragment.BrightnessFragment;
import com.tormedor.coolphone.fragment.LockTimeFragment;
import com.tormedor.coolphone.fragment.ModeNameFragment;
import com.tormedor.coolphone.fragment.TextCallback;
import com.tormedor.coolphone.fragment.TextResultListener;
import com.tormedor.coolphone.fragment.ValueChangedListener;
import com.tormedor.coolphone.manager.impl.ServiceLocator;

/**
 * Edits one mode: name (ModeNameFragment), brightness (BrightnessFragment), lock time
 * (LockTimeFragment) and the on/off settings. Save stores it through ModeSaveTask, delete removes
 * it through ModeDeleteTask; both return RESULT_OK once done. Started without a mode, it makes a
 * new one.
 */
public class ModeEditActivity extends BaseThemeActivity implements View.OnClickListener,
        ValueChangedListener, TextResultListener, TextCallback {

    /**
     * The switches are filled from the entity by bindConfig and read back only in save.
     */
    private Switch networkSwitch;
    private Switch wifiSwitch;
    private Switch bluetoothSwitch;
    private Switch syncSwitch;
    private Switch vibrationSwitch;
    private Switch ringerSwitch;
    private Switch tactileSwitch;
    private Switch lockKillProcessSwitch;
    private Switch lockCloseWifiSwitch;
    private Switch lockCloseNetworkSwitch;
    private Switch autoCoolSwitch;

    TextView brightnessValue;

    TextView lockValue;

    private TextView nameValue;
    private String[] brightnessItems;
    private String[] lockTimes;
    /** Set while a save runs, so onModeUpdated confirms it. */
    private boolean saving;

    /**
     * Edited in place and also the object written out in onSaveInstanceState, so dialog changes
     * made before a recreation survive it.
     */
    ModeEntity mode;

    /**
     * With a null mode no extra is put, and onCreate falls back to the store's default mode.
     */
    public static Intent createIntent(Context context, ModeEntity mode) {
        Intent i = new Intent(context, ModeEditActivity.class);
        if (mode != null) {
            i.putExtra("data", mode);
        }
        return i;
    }

    private void bindConfig(ModeEntity mode) {
        // Index 0 of the localized pair is the display name.
        nameValue.setText(mode.getLocalizedNameAndDesc(this)[0]);

        showBrightness(mode.brightness);

        // lockScreen indexes lock_screen_times directly, so it must be a valid index into that
        // array.
        lockValue.setText(lockTimes[mode.lockScreen]);

        networkSwitch.setChecked(mode.network);
        wifiSwitch.setChecked(mode.wifi);
        bluetoothSwitch.setChecked(mode.bluetooth);
        syncSwitch.setChecked(mode.sync);
        vibrationSwitch.setChecked(mode.vibration);
        ringerSwitch.setChecked(mode.ringer);
        tactileSwitch.setChecked(mode.tactile);
        lockKillProcessSwitch.setChecked(mode.lockKill);
        lockCloseWifiSwitch.setChecked(mode.lockWifi);
        lockCloseNetworkSwitch.setChecked(mode.lockNetwork);
        autoCoolSwitch.setChecked(mode.autoCool);
    }

    /**
     * Converts 0–255 to a percentage with integer division. For example, 128 gives 12800 / 255 =
     * 50, and 255 gives 100. In right-to-left layouts the percent sign comes first.
     */
    private void showBrightness(int value) {
        // -1 stands for automatic brightness
        if (CalendarUtils.isRtl()) {
            brightnessValue.setText(value == -1 ? getString(R.string.edit_mode_auto)
                    : "%" + value * 100 / 255);
        } else {
            brightnessValue.setText(value == -1 ? getString(R.string.edit_mode_auto)
                    : value * 100 / 255 + "%");
        }
    }

    private void save() {
        String name = nameValue.getText().toString();
        // A name that is only spaces, such as "  ", is rejected, and nothing is stored.
        if ("".equals(name.trim())) {
            Toast.makeText(this, R.string.edit_mode_save_alert, Toast.LENGTH_SHORT).show();
            return;
        }
        // m is the same object as mode, so the fields below change even if the save later fails.
        ModeEntity m = this.mode;
        // A renamed built-in mode shows its own name from now on.
        if (!name.equals(m.getLocalizedNameAndDesc(this)[0])) {
            m.createType = 3;
        }
        m.name = name;
        m.network = networkSwitch.isChecked();
        m.wifi = wifiSwitch.isChecked();
        m.bluetooth = bluetoothSwitch.isChecked();
        m.sync = syncSwitch.isChecked();
        m.vibration = vibrationSwitch.isChecked();
        m.ringer = ringerSwitch.isChecked();
        m.tactile = tactileSwitch.isChecked();
        m.lockKill = lockKillProcessSwitch.isChecked();
        m.lockWifi = lockCloseWifiSwitch.isChecked();
        m.lockNetwork = lockCloseNetworkSwitch.isChecked();
        m.autoCool = autoCoolSwitch.isChecked();

        // ModeSaveTask re-applies the mode when it is the current one.
        saving = true;
        new ModeSaveTask(this).execute(new ModeEntity[] { m });
    }

    /**
     * Called by ModeSaveTask and ModeDeleteTask when the store has the change.
     */
    void onModeUpdated() {
        // The delete path leaves saving false, so it finishes without the toast but still returns
        // RESULT_OK.
        if (saving) {
            Toast.makeText(this, R.string.edit_mode_save_success, Toast.LENGTH_SHORT).show();
        }
        // RESULT_OK makes ModeActivity reload both its modes and its tasks.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.name_layout:
                // The dialog starts from the name currently shown, which may be an edit that has
                // not been saved yet.
                ModeNameFragment.newInstance(nameValue.getText().toString(), this)
                        .show(getSupportFragmentManager(), null);
                break;
            case R.id.brightness_layout:
                BrightnessFragment.newInstance(mode.brightness, this)
                        .show(getSupportFragmentManager(), null);
                break;
            case R.id.lock_layout:
                // The dialog gets the labels and the current index, and returns an index into the
                // same array.
                LockTimeFragment.newInstance(lockTimes, mode.lockScreen, this)
                        .show(getSupportFragmentManager(), null);
                break;
            case R.id.save:
                save();
                break;
            case R.id.delete:
                // The button is hidden in onCreate for modes that cannot be deleted, so this click
                // only arrives for a stored custom mode.
                new ModeDeleteTask(this).execute(new ModeEntity[] { mode });
                break;
            case R.id.cancel:
                // No result is set, so the caller gets the default RESULT_CANCELED and does not
                // reload.
                finish();
                break;
        }
    }

    /** BrightnessFragment: -1 for automatic, else 0–255. */
    @Override
    public void onValueChanged(int value) {
        // Written straight into mode, unlike the name and switches, which wait for save.
        mode.brightness = value;
        showBrightness(value);
    }

    /** LockTimeFragment: the index into lock_screen_times and its text. */
    @Override
    public void onTextResult(int index, String resultString) {
        mode.lockScreen = index;
        lockValue.setText(resultString);
    }

    /** ModeNameFragment: a non-empty name no other mode has. */
    @Override
    public void onText(String string) {
        // Only the view changes here; save copies the text into the mode.
        nameValue.setText(string);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.activity_edit_mode);

        Resources r = getResources();
        brightnessItems = r.getStringArray(R.array.screen_brightness_items);
        lockTimes = r.getStringArray(R.array.lock_screen_times);

        networkSwitch = (Switch) findViewById(R.id.network);
        wifiSwitch = (Switch) findViewById(R.id.wifi);
        bluetoothSwitch = (Switch) findViewById(R.id.bluetooth);
        syncSwitch = (Switch) findViewById(R.id.sync);
        vibrationSwitch = (Switch) findViewById(R.id.vibration);
        ringerSwitch = (Switch) findViewById(R.id.ringer);
        tactileSwitch = (Switch) findViewById(R.id.tactile);
        lockKillProcessSwitch = (Switch) findViewById(R.id.lock_kill_process);
        lockCloseWifiSwitch = (Switch) findViewById(R.id.lock_close_wifi);
        lockCloseNetworkSwitch = (Switch) findViewById(R.id.lock_close_network);
        autoCoolSwitch = (Switch) findViewById(R.id.auto_cool);
        brightnessValue = (TextView) findViewById(R.id.brightness_value);
        lockValue = (TextView) findViewById(R.id.lock_value);
        nameValue = (TextView) findViewById(R.id.name_value);

        // The saved state comes first, so a recreated screen keeps its unsaved brightness and lock
        // time rather than the launch intent's values.
        if (savedInstanceState != null) {
            mode = savedInstanceState.getParcelable("data");
        }
        if (mode == null) {
            mode = getIntent().getParcelableExtra("data");
        }
        // Without a mode the screen makes a new one from the current system settings.
        if (mode == null) {
            mode = ServiceLocator.getModeStore(this).getDefaultMode();
        }
        // Needs lockTimes loaded and every view found first, because it indexes and fills them.
        bindConfig(mode);

        // The current mode, the built-in ones and a new unsaved one cannot be deleted.
        if (mode.current || mode.isDefault || mode.id == 0) {
            findViewById(R.id.delete).setVisibility(View.GONE);
        }

        findViewById(R.id.name_layout).setOnClickListener(this);
        findViewById(R.id.brightness_layout).setOnClickListener(this);
        findViewById(R.id.lock_layout).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.delete).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The switches and the name are not part of this copy, because only save writes them into
        // mode.
        outState.putParcelable("data", mode);
    }
}
