/*
 * Hosts either QuickSwitchFragment or SwitchModeFragment in frameLayout, chosen by a radio group.
 * showFragment swaps the fragment in and records the choice in selectedMode. The local broadcast
 * receiver reads selectedMode to rebuild SwitchModeFragment when a mode-switch broadcast arrives.
 * The receiver is registered only between onResume and onPause, and a tap outside the panel closes
 * the activity.
 */
package com.tormedor.coolphone.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.fragment.BaseInjectFragment;
import com.tormedor.coolphone.fragment.QuickSwitchFragment;
import com.tormedor.coolphone.fragment.SwitchModeFragment;

public class ShortcutSettingActivity extends BaseThemeActivity implements OnClickListener, OnCheckedChangeListener {
	@InjectView(R.id.linearLayout)
	LinearLayout mLinearLayout;
	@InjectView(R.id.radioGroup)
	RadioGroup mRadioGroup;
	/**
	 * 0 while QuickSwitchFragment is shown and 1 while SwitchModeFragment is; only 1 makes the
	 * receiver replace the fragment.
	 */
	int selectedMode;
	private BroadcastReceiver receiver;
	private IntentFilter filter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shortcut_setting);
		ButterKnife.inject(this);
		FrameLayout.LayoutParams lp = (LayoutParams) mLinearLayout.getLayoutParams();
		Resources r = getResources();
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, r.getDisplayMetrics());
		lp.setMargins(padding, padding, padding, padding);
		mLinearLayout.setLayoutParams(lp);
		// 0 matches the case 0 branch of showFragment, so QuickSwitchFragment is shown first.
		showFragment(0);
		// Giving the panel a listener makes it clickable, so taps inside it stop there and only
		// taps on the surrounding content view reach the finish in onClick.
		mLinearLayout.setOnClickListener(this);
		getWindow().getDecorView().findViewById(android.R.id.content).setOnClickListener(this);
		mRadioGroup.setOnCheckedChangeListener(this);
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if(selectedMode == 1){
					getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, new SwitchModeFragment()).commit();
				}
			}
			
		};
		filter = new IntentFilter();
		filter.addAction("android.tormedor.broadcast.modetask.switchmode");
	}
	@Override
	protected void onResume() {
		super.onResume();
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(receiver, filter);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case android.R.id.content:
			finish();
			break;

		default:
			break;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the registration in onResume, so broadcasts sent while the activity is paused
		// are missed and do not replace the fragment.
		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		showFragment(checkedId);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Accepts either a radio button id from onCheckedChanged or the plain index 0 or 1. Any other
	 * value, such as -1 when the group is cleared, leaves the current fragment and selectedMode as
	 * they are.
	 */
	private void showFragment(int which){
		BaseInjectFragment bf = null;
		switch (which) {
		case R.id.radio0:
		case 0:
			bf = new QuickSwitchFragment();
			selectedMode = 0;
			break;
		case R.id.radio1:
		case 1:
			bf = new SwitchModeFragment();
			selectedMode = 1;
			break;

		default:
			break;
		}
		if(null != bf){
			getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, bf).commit();
		}
	}
	
}
