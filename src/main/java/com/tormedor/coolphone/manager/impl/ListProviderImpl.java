/*
 * Builds the lists that scan combines: running apps tagged against the whitelist, and the
 * differences between the current mode and the live system state or lock preferences.
 * getAppsToClose wraps each AppEntity from the WhiteListStore in a WhiteListInfo.
 * getSettingChanges and getLockSettings read the current mode from the ModeStore and add one
 * SysSettingParameterInfo for each value that differs, with the device or preference value as
 * current and the mode value as target. With no current mode, both setting lists come back empty.
 */
package com.tormedor.coolphone.manager.impl;

import android.content.Context;
import android.provider.Settings;

import com.tormedor.coolphone.bean.AppEntity;
import com.tormedor.coolphone.bean.SysSettingParameterInfo;
import com.tormedor.coolphone.bean.WhiteListInfo;
import com.tormedor.coolphone.database.vo.ModeEntity;
import com.tormedor.coolphone.manager.ListProvider;
import com.tormedor.coolphone.manager.ModeStore;
import com.tormedor.coolphone.settings.LockPrefs;
import com.tormedor.coolphone.settings.SettingType;
import com.tormedor.coolphone.settings.SwitchState;
import com.tormedor.coolphone.settings.SystemToggles;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

class ListProviderImpl implements ListProvider {
	private static final String logTag = ListProviderImpl.class.getSimpleName();

	/**
	 * Each item's time is one more than the previous one, starting one after the call time, so the
	 * values are unique and rising within a call: from 1000 the first three get 1001, 1002 and
	 * 1003. checked is true only for packages that are keys of the whitelist map, and a null or
	 * empty map leaves every item unchecked.
	 */
	@Override
	public final List getAppsToClose(Context context) {
		// getRunningApps must return a non-null list of AppEntity.
		List list = ServiceLocator.getWhiteListStore(context).getRunningApps();
		HashMap map = ServiceLocator.getWhiteListDao().loadPackageMap(context);
		int size = list.size();
		ArrayList apps = new ArrayList(size);
		long time = System.currentTimeMillis();
		if ((map != null) && (map.size() != 0)) {
			for (Iterator iter = list.iterator(); iter.hasNext();) {
				AppEntity entity = (AppEntity) iter.next();
				WhiteListInfo item = new WhiteListInfo();
				apps.add(item);
				time += 1;
				item.time = time;
				item.app = entity;
				if (map.containsKey(entity.packageName)) {
					item.checked = true;
				}
			}
		} else {
			for (Iterator iter = list.iterator(); iter.hasNext();) {
				AppEntity entity = (AppEntity) iter.next();
				WhiteListInfo item = new WhiteListInfo();
				apps.add(item);
				time += 1;
				item.time = time;
				item.app = entity;
			}
		}
		return apps;
	}

	/**
	 * Compares the current mode's wifi, network and kill-process lock flags with the stored lock
	 * preferences and adds an entry for each mismatch in that order, so the list holds zero to
	 * three entries. targetState is the mode's flag and currentState is the preference.
	 */
	@Override
	public final List getLockSettings(Context context) {
		ModeStore store = ServiceLocator.getModeStore(context);
		LockPrefs prefs = LockPrefs.getInstance(context);
		boolean lockKillPrefs = prefs.getBoolean("key_lock_kill_process");
		boolean lockWifiPrefs = prefs.getBoolean("key_lock_close_wifi");
		boolean lockNetworkPrefs = prefs.getBoolean("key_lock_close_network");
		ModeEntity currentMode = store.getCurrentMode();
		ArrayList settings = new ArrayList(3);
		// With no current mode there is nothing to compare, and the list stays empty.
		if (currentMode == null) {
			return settings;
		}
		boolean lockWifi = currentMode.lockWifi;
		if (lockWifi != lockWifiPrefs) {
			SysSettingParameterInfo settingInfo = new SysSettingParameterInfo();
			settings.add(settingInfo);
			settingInfo.targetState = lockWifi;
			settingInfo.currentState = lockWifiPrefs;
			settingInfo.settingType = SettingType.WIFI;
		}
		boolean lockNetwork = currentMode.lockNetwork;
		if (lockNetwork != lockNetworkPrefs) {
			SysSettingParameterInfo settingInfo = new SysSettingParameterInfo();
			settings.add(settingInfo);
			settingInfo.targetState = lockNetwork;
			settingInfo.currentState = lockNetworkPrefs;
			settingInfo.settingType = SettingType.MOBILE_DATA;
		}
		boolean lockKill = currentMode.lockKill;
		if (lockKill != lockKillPrefs) {
			SysSettingParameterInfo settingInfo = new SysSettingParameterInfo();
			settings.add(settingInfo);
			settingInfo.targetState = lockKill;
			settingInfo.currentState = lockKillPrefs;
			// In this method, the kill-process entry is the only one with a null settingType.
			settingInfo.settingType = null;
		}
		return settings;
	}

	@Override
	public final List getSettingChanges(Context context) {
		ModeStore store = ServiceLocator.getModeStore(context);
		ModeEntity mode = store.getCurrentMode();
		SystemToggles.getInstance();
		// Holds at most nine entries: brightness, timeout and the seven toggles.
		ArrayList settings = new ArrayList(9);
		if (mode == null) {
			return settings;
		}
		
		int brightnessMode = SystemToggles.getBrightnessMode();
		// Automatic brightness is reported as level -1, so it matches only a mode brightness of -1.
		int brightness = brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC ? -1 : SystemToggles
				.getBrightness();
		int modeBrightness = mode.brightness;
		// Manual brightness 120 against a mode brightness of 120 adds nothing, while automatic
		// against 120 adds an entry going from -1 to 120.
		if (brightness != modeBrightness) {
			SysSettingParameterInfo settingInfo = new SysSettingParameterInfo();
			settings.add(settingInfo);
			settingInfo.currentLevel = brightness;
			settingInfo.targetLevel = modeBrightness;
			settingInfo.settingType = SettingType.BRIGHTNESS;
		}
		
		// The timeout level minus one is compared with lockScreen, so a level of 3 matches a
		// lockScreen of 2.
		int timeout = SystemToggles.getScreenOffTimeoutLevel() - 1;
		int modeTimeout = mode.lockScreen;
		if (timeout != modeTimeout) {
			SysSettingParameterInfo settingInfo = new SysSettingParameterInfo();
			settings.add(settingInfo);
			settingInfo.currentLevel = timeout;
			settingInfo.targetLevel = modeTimeout;
			settingInfo.settingType = SettingType.TIMEOUT;
		}
		
		// The two arrays pair up by index: mobile data with network, WIFI with wifi, BLUETOOTH
		// with bluetooth, SYNC with sync, VIBERATE with vibration, RINGER with ringer,
		// TOUCH_FEEDBACK with tactile. Reordering one array without the other would compare the
		// wrong values.
		SettingType supportedToggles[] = { SettingType.MOBILE_DATA,
				SettingType.WIFI, SettingType.BLUETOOTH, SettingType.SYNC,
				SettingType.VIBERATE, SettingType.RINGER,
				SettingType.TOUCH_FEEDBACK };
		boolean modeToggleStates[] = { mode.network, mode.wifi, mode.bluetooth,
				mode.sync, mode.vibration, mode.ringer, mode.tactile };
		// Both indices move together, and the bound 7 is the length of both arrays, so adding a
		// toggle means extending both arrays and the bound.
		for (int toggleIndex = 0, modeIndex = 0; toggleIndex < 7; toggleIndex++, modeIndex++) {
			SettingType settingType = supportedToggles[toggleIndex];
			// Any state other than ON counts as off.
			boolean toggleState = SystemToggles.getToggleState(settingType)
					.equals(SwitchState.ON);
			boolean modeState = modeToggleStates[modeIndex];
			if (toggleState != modeState) {
				SysSettingParameterInfo settingInfo = new SysSettingParameterInfo();
				settings.add(settingInfo);
				settingInfo.currentState = toggleState;
				settingInfo.targetState = modeState;
				settingInfo.settingType = settingType;
			}
		}
		return settings;
	}
}
