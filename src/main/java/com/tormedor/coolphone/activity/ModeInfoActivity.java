/*
 * Shows one mode's settings next to the device's current settings and lets the user switch to that
 * mode. onCreate binds the views, reads the mode from the intent extra "data" and the current
 * state from the mode store's default mode, fills one text view per setting, and paints red any
 * value that differs. Whether anything differed decides which buttons stay visible: the change and
 * cancel row, or only the back button. onClick runs SwitchModeTask for the change button and
 * finishes with RESULT_OK once the task shows its result.
 */
package com.tormedor.coolphone.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.common.CalendarUtils;
import com.tormedor.coolphone.database.vo.ModeEntity;
import com.tormedor.coolphone.manager.impl.ServiceLocator;
import com.tormedor.coolphone.settings.SwitchModeTask;

@Deprecated
public class ModeInfoActivity extends BaseThemeActivity implements
		OnClickListener {
	@InjectView(R.id.linearLayout)
	LinearLayout mLinearLayout;
	@InjectView(R.id.title)
	TextView titleView;
	@InjectView(R.id.brightness_value)
	TextView brightnessView;
	@InjectView(R.id.lock_value)
	TextView lockView;
	@InjectView(R.id.network_value)
	TextView networkView;
	@InjectView(R.id.wifi_value)
	TextView wifiView;
	@InjectView(R.id.bluetooth_value)
	TextView bluetoothView;
	@InjectView(R.id.sync_value)
	TextView syncView;
	@InjectView(R.id.vibration_value)
	TextView vibrationView;
	@InjectView(R.id.ringer_value)
	TextView ringerView;
	@InjectView(R.id.tactile_value)
	TextView tactileView;
	
	@InjectView(R.id.lock_kill_process_value)
	TextView lockKillProcessView;
	@InjectView(R.id.lock_close_wifi_value)
	TextView lockCloseWifiView;
	@InjectView(R.id.lock_close_network_value)
	TextView lockCloseNetworkView;
	@InjectView(R.id.linearLayout_button)
	LinearLayout mButtonLayout;
	@InjectView(R.id.back)
	Button mBackButton;

	private String[] brightnessItems;
	/**
	 * Lock-screen timeout labels, indexed directly by ModeEntity.lockScreen, so that value must
	 * lie inside the array's bounds or onCreate throws ArrayIndexOutOfBoundsException.
	 */
	private String[] lockTimeItems;
	private ModeEntity mode;
	/**
	 * Set in onCreate when at least one setting of the shown mode differs from the current one; it
	 * picks which buttons stay visible.
	 */
	private boolean changed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mode_info);
		// Must follow setContentView, because the injector looks the fields up in the content view
		// just set.
		ButterKnife.inject(this);
		
		final Resources res = getResources();
		brightnessItems = res.getStringArray(R.array.screen_brightness_items);
		lockTimeItems = res.getStringArray(R.array.lock_screen_times);
		FrameLayout.LayoutParams lp = (LayoutParams) mLinearLayout
				.getLayoutParams();
		// 24 dp converted to pixels for the current density, e.g. 48 px at density 2.0.
		int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
		lp.setMargins(margin, margin, margin, margin);
		mLinearLayout.setLayoutParams(lp);
		
		findViewById(R.id.change).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
		mBackButton.setOnClickListener(this);
		ModeEntity sysData = ServiceLocator.getModeStore(this).getDefaultMode();
		Intent intent = getIntent();
		mode = intent.getParcelableExtra("data");
		// Without the extra, the views keep their layout defaults and neither button area is
		// hidden.
		if (null != mode) {
			new StringBuilder("sysData = ").append(sysData).append(" data = ")
					.append(mode);
			titleView.setText(mode.getLocalizedNameAndDesc(getApplicationContext())[0]);
			// -1 is shown as the automatic label; any other value is on a 0–255 scale and becomes
			// a whole percentage. Multiplying before dividing keeps the integer result from
			// collapsing to 0, e.g. 128 * 100 / 255 = 50, shown as "50%", or "%50" in
			// right-to-left layouts.
			int brightness = mode.brightness;
			if (CalendarUtils.isRtl()) {
				brightnessView
						.setText(brightness == -1 ? getString(R.string.edit_mode_auto) : "%" + brightness * 100/255);
			} else {
				brightnessView
						.setText(brightness == -1 ? getString(R.string.edit_mode_auto) : brightness * 100/255 + "%");
			}
			// Values that differ from the current system settings are shown in red.
			if (sysData.brightness != mode.brightness) {
				brightnessView.setTextColor(Color.RED);
				changed = true;
			}

			lockView.setText(lockTimeItems[mode.lockScreen]);
			if (sysData.lockScreen != mode.lockScreen) {
				lockView.setTextColor(Color.RED);
				changed = true;
			}
			networkView.setText(mode.network ? R.string.mode_info_on
					: R.string.mode_info_off);
			if (sysData.network != mode.network) {
				networkView.setTextColor(Color.RED);
				changed = true;
			}
			wifiView.setText((mode.wifi ? R.string.mode_info_on
					: R.string.mode_info_off));
			if (sysData.wifi != mode.wifi) {
				wifiView.setTextColor(Color.RED);
				changed = true;
			}

			bluetoothView.setText(mode.bluetooth ? R.string.mode_info_on
					: R.string.mode_info_off);
			if (sysData.bluetooth != mode.bluetooth) {
				bluetoothView.setTextColor(Color.RED);
				changed = true;
			}

			syncView.setText(mode.sync ? R.string.mode_info_on : R.string.mode_info_off);
			if (sysData.sync != mode.sync) {
				syncView.setTextColor(Color.RED);
				changed = true;
			}

			vibrationView.setText((mode.vibration ? R.string.mode_info_on
					: R.string.mode_info_off));
			if (sysData.vibration != mode.vibration) {
				vibrationView.setTextColor(Color.RED);
				changed = true;
			}

			ringerView.setText(mode.ringer ? R.string.mode_info_on : R.string.mode_info_off);
			if (sysData.ringer != mode.ringer) {
				ringerView.setTextColor(Color.RED);
				changed = true;
			}

			tactileView.setText(mode.tactile ? R.string.mode_info_on
					: R.string.mode_info_off);
			if (sysData.tactile != mode.tactile) {
				tactileView.setTextColor(Color.RED);
				changed = true;
			}
			
			lockKillProcessView.setText(mode.lockKill ? R.string.mode_info_on : R.string.mode_info_off);
			if (sysData.lockKill != mode.lockKill) {
				lockKillProcessView.setTextColor(Color.RED);
				changed = true;
			}
			lockCloseWifiView.setText(mode.lockWifi ? R.string.mode_info_on : R.string.mode_info_off);
			if (sysData.lockWifi != mode.lockWifi) {
				lockCloseWifiView.setTextColor(Color.RED);
				changed = true;
			}
			lockCloseNetworkView.setText(mode.lockNetwork ? R.string.mode_info_on : R.string.mode_info_off);
			if (sysData.lockNetwork != mode.lockNetwork) {
				lockCloseNetworkView.setTextColor(Color.RED);
				changed = true;
			}
			
			// Exactly one of the two button areas is hidden: the back button when applying the
			// mode would change something, the change and cancel row when it would not.
			if(changed){
				mBackButton.setVisibility(View.GONE);
			}else{
				mButtonLayout.setVisibility(View.GONE);
			}
			
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change:
			// The task shows a progress dialog, so it needs this activity, not the application.
			SwitchModeTask task = new SwitchModeTask(ModeInfoActivity.this, mode){

				@Override
				public final void showResult(Void result) {
					// setResult comes before finish so the caller receives RESULT_OK; cancel and
					// back finish without setting a result, so the caller gets RESULT_CANCELED.
					super.showResult(result);
					setResult(RESULT_OK);
					finish();
				}
				
			};
			task.execute();
			break;
		case R.id.cancel:
			finish();
			break;
		case R.id.back:
			finish();
		default:
			break;
		}

	}
}
