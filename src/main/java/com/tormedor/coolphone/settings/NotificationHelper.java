/*
 * Builds the app's ongoing status notification from battery level, temperature and system toggle
 * states, resolving icons and colors from the current theme inside an AsyncTask. show reads the
 * notification preferences, migrating the old single switch first, then fills a primary-info bean,
 * a shortcut-toggle bean, or both. With a NotificationCallback it turns those beans into
 * RemoteViews through setBaseViews and setShortcutViews and builds a Notification; without one it
 * hands the beans to a NotificationInfoListener. The result travels back as a Message whose what
 * is 1 for beans or 2 for a notification and whose arg1 carries the visibility bits; onPostExecute
 * dispatches and recycles it. When both switches are off the notification is cancelled and nothing
 * is delivered.
 */
package com.tormedor.coolphone.settings;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.R;
import com.tormedor.coolphone.StyleableAttrs;
import com.tormedor.coolphone.activity.MainActivity;
import com.tormedor.coolphone.bean.BatteryInfo;
import com.tormedor.coolphone.bean.NotifiBaseInfo;
import com.tormedor.coolphone.bean.NotifiPrimaryResInfo;
import com.tormedor.coolphone.bean.NotifiShortcutResInfo;
import com.tormedor.coolphone.common.CoolingCalculator;
import com.tormedor.coolphone.service.ExecutorService;

import java.util.Locale;

public final class NotificationHelper {
	/**
	 * Passes a null listener, so when callback is also null the beans are built and then dropped
	 * in onPostExecute.
	 */
	public static void show(final Context context, final BatteryInfo param,
			final NotificationState state, final int toolbox,
			final NotificationCallback callback) {
		show(context, param, state, toolbox, null, callback);
	}
	
	/**
	 * The arguments go through execute as varargs and are read back from args in doInBackground.
	 * The toolbox int packs a toggle type in its low byte and a status code in its second byte,
	 * and it is only decoded when positive.
	 */
	public static void show(final Context context, final BatteryInfo param,
			final NotificationState state, final int toolbox, final NotificationInfoListener listener,
			final NotificationCallback callback) {
		new AsyncTask<Object, Void, Message>() {
			@Override
			protected final Message doInBackground(Object... args) {
				Message msg = null;
				Context c = (Context) args[0];
				SharedPreferences prefs = c.getSharedPreferences("app_notification", Context.MODE_PRIVATE);
				// Runs before the reads below, so a store that only holds the old
				// isShowNotification key yields the split keys; both reads default to true when a
				// key is absent.
				migrateNotificationVersion(prefs);
				boolean isShowNotification = true;
				boolean isShowNotificationMain = prefs.getBoolean("isShowNotificationMain", isShowNotification);
				boolean isShowNotificationSwitcher = prefs.getBoolean("isShowNotificationSwitcher", isShowNotification);
				// Bit 1: primary info, bit 2: shortcut toggles.
				int isShow = (isShowNotificationMain ? 1 : 0) | (isShowNotificationSwitcher ? 2 : 0);
				// With both bits off, msg stays null, so onPostExecute skips every branch.
				if (0 == isShow) {
					ExecutorService.cancelNotification(c);
				} else {
					BatteryInfo param = (BatteryInfo) args[1];
					NotificationState state = (NotificationState) args[2];
					int toolbox = (Integer) args[3];
					NotifiBaseInfo mni = new NotifiBaseInfo();
					mni.toolbox = toolbox;
					// Pooled Message; onPostExecute recycles it in its finally block, so nothing
					// may keep a reference to it after delivery.
					msg = Message.obtain();
					msg.arg1 = isShow;
					// A null battery snapshot falls back to the SystemToggles battery info.
					if (null == param) {
						param = SystemToggles.getInstance().getBatteryInfo();
					}
					// The cast to int drops any fraction of the reading before it is stored.
					mni.temperature = (int) param.temperature;
					mni.batteryLevel = param.level;
					mni.batteryScale = param.scale;
					Resources res = null;
					Locale locale = null;
					NotifiPrimaryResInfo mpi = null;
					NotifiShortcutResInfo msi = null;
					if (1 == (isShow & 1)) {
						mpi = new NotifiPrimaryResInfo();
						res = c.getResources();
						locale = res.getConfiguration().locale;
						// A null state falls back to the shared NotificationState, which starts at
						// STATE_ACTION on first creation.
						if (null == state) {
							state = NotificationState.getInstance();
						}
						mpi.title = res.getString(R.string.app_name);
						// Integer percentage of level over scale, truncated. For example, 45 and
						// 60 give 75. A zero or negative scale gives 100 rather than dividing by
						// zero.
						int battery = mni.batteryScale > 0 ? ((mni.batteryLevel * 100) / mni.batteryScale) : 100;
						mpi.batteryText = res.getString(R.string.notification_app_battery_template,
								String.format(locale, "%d", battery));
						int theme = new ThemeManager().getCurrentTheme().styleResId;
						TypedArray styledString = c.obtainStyledAttributes(theme, StyleableAttrs.NotifiBatteary);
						int iconRes;
						// The icon index comes from the tens digit of the percentage: 75 gives 7
						// and index 6, and 100 gives 10 and index 9. Values below 10 percent, and
						// values of 110 or more when level exceeds scale, take the default index
						// 0, the same icon as 10 to 19 percent.
						switch (battery / 10) {
						case 1:
							iconRes = styledString.getResourceId(0, 0);
							break;
						case 2:
							iconRes = styledString.getResourceId(1, 0);
							break;
						case 3:
							iconRes = styledString.getResourceId(2, 0);
							break;
						case 4:
							iconRes = styledString.getResourceId(3, 0);
							break;
						case 5:
							iconRes = styledString.getResourceId(4, 0);
							break;
						case 6:
							iconRes = styledString.getResourceId(5, 0);
							break;
						case 7:
							iconRes = styledString.getResourceId(6, 0);
							break;
						case 8:
							iconRes = styledString.getResourceId(7, 0);
							break;
						case 9:
							iconRes = styledString.getResourceId(8, 0);
							break;
						case 10:
							iconRes = styledString.getResourceId(9, 0);
							break;
						default:
							iconRes = styledString.getResourceId(0, 0);
							break;
						}
						// Index 10 of the same attribute array holds a style whose textColor
						// becomes the battery text color; when there is no style, batteryColor is
						// left as the bean holds it.
						int themeColor = styledString.getResourceId(10, 0);
						if (0 != themeColor) {
							TypedArray r = c.obtainStyledAttributes(themeColor, new int[]{android.R.attr.textColor});
							mpi.batteryColor = r.getColor(0, 0);
							r.recycle();
						}
						styledString.recycle();
						mpi.batteryIcon = iconRes;

						// Unit 1 selects the centigrade template and threshold, and only unit 2
						// converts the value; any other unit keeps the raw number but selects the
						// fahrenheit template and threshold.
						int temperatureUnit = TemperatureSetting.getTemperature(c);
						// The value shown as the temperature is mni.temperature, which was copied from
						// param.temperature.
						int degreeOfTemperature = mni.temperature;				
						boolean isCentigrade = 1 == temperatureUnit;
						if (2 == temperatureUnit) {
							degreeOfTemperature = CoolingCalculator.toFahrenheit(degreeOfTemperature);
						}
						mpi.temperatureText = res.getString(
								isCentigrade ? R.string.notification_app_temperature_centigrade :
									R.string.notification_app_temperature_fahrenheit,
										String.format(locale, "%d", degreeOfTemperature));
						styledString = c.obtainStyledAttributes(theme, StyleableAttrs.NotifiThermometer);
						int thermometerIcon;
						// The threshold of 35 degrees is given in centigrade.
						if (isCentigrade) {
							// Index 0 is used above 35 and index 1 at 35 or below.
							thermometerIcon = 35 < degreeOfTemperature ?
														styledString.getResourceId(0, 0) :
														styledString.getResourceId(1, 0);
						} else {
							// The threshold is converted with the same toFahrenheit call as the
							// value, so with unit 2 both icons switch at the same physical
							// temperature as in centigrade.
							thermometerIcon = CoolingCalculator.toFahrenheit(35) < degreeOfTemperature ?
														styledString.getResourceId(0, 0) :
														styledString.getResourceId(1, 0);
						}
						// Index 2 holds the style that supplies the temperature text color, read
						// the same way as the battery color.
						int temperatureStyle = styledString.getResourceId(2, 0);
						if (0 != temperatureStyle) {
							TypedArray r = c.obtainStyledAttributes(temperatureStyle, new int[]{ android.R.attr.textColor });
							mpi.temperatureColor = r.getColor(0, 0);
							r.recycle();
						}
						styledString.recycle();
						
						mpi.temperatureIcon = thermometerIcon;
						
						// Only STATE_ACTION marks the action as clickable, and setBaseViews
						// attaches the clean intent only when that flag is set; every other state
						// shows the processing text.
						if (NotificationState.STATE_ACTION == state.state) {
							mpi.actionText = res.getString(R.string.notification_app_action);
							mpi.actionClickable = true;
						} else {
							mpi.actionText = res.getString(R.string.notification_app_processing);
						}
						styledString =  c.obtainStyledAttributes(theme,
								new int[]{R.attr.notifiBackground, R.attr.notifiTabStyle});
						mpi.background = styledString.getResourceId(0, 0);				
						int tabStyle = styledString.getResourceId(1, 0);
						
						if (0 != tabStyle) {
							TypedArray r =  c.obtainStyledAttributes(tabStyle,
									new int[]{android.R.attr.textColor, android.R.attr.background});
							// Falls back to white text when the tab style defines no textColor.
							mpi.actionColor = r.getColor(0, Color.WHITE);
							mpi.actionBackground = r.getResourceId(1, 0);
							r.recycle();
						}
						styledString.recycle();
						
						styledString =  c.obtainStyledAttributes(theme,
								new int[]{R.attr.notifiBaseTitleStyle});
						int titleStyle = styledString.getResourceId(0, 0);
						if (0 != titleStyle) {
							TypedArray r = c.obtainStyledAttributes(titleStyle, new int[]{ android.R.attr.textColor });
							// Falls back to white when the title style has no textColor.
							mpi.titleColor = r.getColor(0, Color.WHITE);
							r.recycle();
						}
						styledString.recycle();
					}
					if (2 == (isShow & 2)) {
						msi = new NotifiShortcutResInfo();
						SystemToggles.getInstance();
						res = c.getResources();
						// 1. Check the status of toggle.
						int typeToolbox = -1;
						int statusToolbox = -1;
						// For example, toolbox 0x0302 gives type 0x02 and status 0x0300, which
						// matches the bluetooth check below. Zero or negative leaves both values
						// at -1, so no toggle matches.
						if (0 < toolbox) {
							typeToolbox = 0x00ff & toolbox;
							statusToolbox = 0xff00 & toolbox;
						}
						int theme = new ThemeManager().getCurrentTheme().styleResId;
						TypedArray styledString =  c.obtainStyledAttributes(theme, StyleableAttrs.NotifiShortcut);
						// Indices 0, 1 and 2 are the neutral, enabled and disabled label colors
						// shared by all toggles below.
						int normalColor = styledString.getColor(0, 0);
						int enabledColor = styledString.getColor(1, 0);
						int disabledColor = styledString.getColor(2, 0);
						styledString.recycle();
						
						int resource = 0;
						int txt_color = 0;
						// 1.1 Get bluetooth resource.
						styledString = c.obtainStyledAttributes(theme, StyleableAttrs.NotifiBluetooth);
						// When the packed toolbox names this toggle (status 0x0300 with type 2),
						// the neutral icon at index 0 and normalColor are shown instead of the
						// live bluetooth state.
						if (0x0300 == statusToolbox && 0x00000002 == typeToolbox) {
							resource = styledString.getResourceId(0, 0);
							txt_color = normalColor;
						} else {
							boolean status = SystemToggles.isToggleEnabled(SettingType.BLUETOOTH);
							if (status) {
								resource = styledString.getResourceId(1, 0);
							} else {
								resource = styledString.getResourceId(2, 0);
							}
							txt_color = status ? enabledColor : disabledColor;
						}
						styledString.recycle();
						msi.bluetoothIcon = resource;
						msi.bluetoothColor = txt_color;
						msi.bluetoothText = res.getString(R.string.app_system_settings_bluetooth);
						
						// 1.2 Get brightness resource.
						int brightness = SystemToggles.getBrightnessLevel();	
						styledString = c.obtainStyledAttributes(theme, StyleableAttrs.NotifiBrightness);
						// Unknown brightness levels fall to index 0; each known level maps to
						// indices 1 to 5.
						switch (brightness) {
						case BrightnessLevel.LOW:
							resource = styledString.getResourceId(1, 0);
							break;
						case BrightnessLevel.MEDIUM:
							resource = styledString.getResourceId(2, 0);
							break;
						case BrightnessLevel.HIGH:
							resource = styledString.getResourceId(3, 0);
							break;
						case BrightnessLevel.AUTO:
							resource = styledString.getResourceId(4, 0);
							break;
						case BrightnessLevel.MAX:
							resource = styledString.getResourceId(5, 0);
							break;
						default:
							resource = styledString.getResourceId(0, 0);
							break;
						}
						styledString.recycle();
						// Brightness always uses enabledColor, whatever the level.
						txt_color = enabledColor;
						msi.brightnessIcon = resource;
						msi.brightnessColor = txt_color;
						msi.brightnessText = res.getString(R.string.app_system_settings_brightness);
						
						// 1.3 Get flash light resource.
						styledString = c.obtainStyledAttributes(theme, StyleableAttrs.NotifiFlashlight);
						// Status 0x0400 with type 2 shows the neutral flashlight icon instead of
						// the CameraFlash.isOn state.
						if (0x0400 == statusToolbox && 0x00000002 == typeToolbox) {
							resource = styledString.getResourceId(0, 0);
							txt_color = normalColor;
						} else {
							boolean status = CameraFlash.isOn();
							if (status) {
								resource = styledString.getResourceId(1, 0);
							} else {
								resource = styledString.getResourceId(2, 0);
							}
							txt_color = status ? enabledColor : disabledColor;
						}
						styledString.recycle();
						msi.flashlightIcon = resource;
						msi.flashlightColor = txt_color;
						msi.flashlightText = res.getString(R.string.app_system_settings_flashlight);
						
						// 1.4 Get mobile data resource.
						styledString = c.obtainStyledAttributes(theme, StyleableAttrs.NotifiMobileData);
						// Status 0x0200 with type 2 shows the neutral mobile-data icon instead of
						// the live toggle state.
						if (0x0200 == statusToolbox && 0x00000002 == typeToolbox) {
							resource = styledString.getResourceId(0, 0);
							txt_color = normalColor;
						} else {
							boolean status = SystemToggles.isToggleEnabled(SettingType.MOBILE_DATA);
							if (status) {
								resource = styledString.getResourceId(1, 0);
							} else {
								resource = styledString.getResourceId(2, 0);
							}
							txt_color = status ? enabledColor : disabledColor;
						}
						styledString.recycle();
						msi.mobileDataIcon = resource;
						msi.mobileDataColor = txt_color;
						msi.mobileDataText = res.getString(R.string.app_system_settings_mobiledata);
						
						// 1.5 Get Screen Lock resource.
						styledString = c.obtainStyledAttributes(theme, StyleableAttrs.NotifiScreenLock);
						int screenOffTimeoutLevel = SystemToggles.getScreenOffTimeoutLevel();	
						// An unrecognised timeout level takes index 2, the same icon as MIN_1.
						switch (screenOffTimeoutLevel) {
						case LockScreenLimits.SEC_15:
							resource = styledString.getResourceId(0, 0);
							break;
						case LockScreenLimits.SEC_30:
							resource = styledString.getResourceId(1, 0);
							break;
						case LockScreenLimits.MIN_1:
							resource = styledString.getResourceId(2, 0);
							break;
						case LockScreenLimits.MIN_2:
							resource = styledString.getResourceId(3, 0);
							break;
						case LockScreenLimits.MIN_5:
							resource = styledString.getResourceId(4, 0);
							break;
						case LockScreenLimits.MIN_10:
							resource = styledString.getResourceId(5, 0);
							break;
						case LockScreenLimits.MIN_30:	
							resource = styledString.getResourceId(6, 0);
							break;
						default:
							resource = styledString.getResourceId(2, 0);
							break;
						}
						styledString.recycle();
						txt_color = enabledColor;
						msi.screenLockIcon = resource;
						msi.screenLockColor = txt_color;
						msi.screenLockText = res.getString(R.string.app_system_settings_screen_lock_auto);
						
						// 1.6 Get wifi resource.
						styledString = c.obtainStyledAttributes(theme, StyleableAttrs.NotifiWifi);
						// Status 0x0100 with type 2 shows the neutral wifi icon instead of the
						// live wifi state.
						if (0x0100 == statusToolbox && 0x00000002 == typeToolbox) {
							resource = styledString.getResourceId(0, 0);
							txt_color = normalColor;
						} else {
							boolean enabled = SystemToggles.isToggleEnabled(SettingType.WIFI);
							if (enabled) {
								resource = styledString.getResourceId(1, 0);
							} else {
								resource = styledString.getResourceId(2, 0);
							}
							txt_color = enabled ? enabledColor : disabledColor;
						}
						styledString.recycle();
						msi.wifiIcon = resource;
						msi.wifiColor = txt_color;
						msi.wifiText = res.getString(R.string.app_system_settings_wifi);
						
						styledString =  c.obtainStyledAttributes(theme, new int[]{R.attr.notifiBackground, R.attr.notifiTextSize});
						msi.background = styledString.getResourceId(0, 0);
						float factor = c.getResources().getDisplayMetrics().density;
						// getDimension returns pixels; dividing by density turns, for example, 24
						// px at density 2.0 into 12. setShortcutViews passes that number to
						// setTextSize, which reads it as scaled pixels.
						float textSize = styledString.getDimension(1, 0f) / factor;
						msi.textSize = textSize;
						styledString.recycle();
					}
					// Slot 0 holds the primary bean and slot 1 the shortcut bean. Either slot is
					// null when its bit is off, and onPostExecute reads the slots by these
					// positions.
					Parcelable[] npri = new Parcelable[]{
							mpi, msi
					};
					if (null != callback) {
						// Expanded views (bigContentView) and notification priority are used only
						// from Jelly Bean on.
						boolean hasBigContentView = Build.VERSION_CODES.JELLY_BEAN <= Build.VERSION.SDK_INT;
						boolean isShowMainInfo = 1 == (isShow & 1);
						boolean isShowShortcutInfo = 2 == (isShow & 2);
						final NotificationCompat.Builder builder = new NotificationCompat.Builder(c);
						
						// The small icon is looked up by name in mipmap: 40 degrees centigrade
						// gives centigrade_40, or ar_centigrade_40 under an Arabic default locale.
						// Readings above 50 C become 51 and readings above 122 F become 123, so
						// one overflow icon covers every higher reading. If the name has no match,
						// getIdentifier returns 0.
						if (isTemperatureNotificationShown(c)) {
							int temperature = mni.temperature;
							int temperatureUnit = TemperatureSetting.getTemperature(CypApplication.getInstance());
							if (temperatureUnit == 2) {
								temperature = CoolingCalculator.toFahrenheit(temperature);
								temperature = temperature > 122 ? 123 : temperature;
							} else {
								temperature = temperature > 50 ? 51 : temperature;
							}

							String iconPrefix = temperatureUnit == 2 ? "fahrenheit_" : "centigrade_";
							if (Locale.getDefault().getLanguage().equals("ar")){
								iconPrefix = "ar_" + iconPrefix;
							} else if(Locale.getDefault().getLanguage().equals("fa")){
								iconPrefix = "fa_" + iconPrefix;
							}
							int resId = CypApplication
									.getInstance()
									.getResources()
									.getIdentifier(
											iconPrefix + temperature,
											"mipmap",
											CypApplication.getInstance()
													.getPackageName());
							builder.setSmallIcon(resId);
						}
						RemoteViews rvs = null;
						// The collapsed view shows the primary layout whenever bit 1 is set, and
						// the shortcut layout alone otherwise.
						if (isShowMainInfo) {
							rvs = new RemoteViews(c.getPackageName(), R.layout.notification_app_base);
							setBaseViews(c, mpi, builder, rvs);
						} else {
							rvs = new RemoteViews(c.getPackageName(), R.layout.notification_app_settings);
							setShortcutViews(c, msi, rvs, mni.toolbox);
						}
						builder.setContent(rvs);
						
						Notification notification = null;
						// The combined expanded view is attached only when both bits are set on
						// Jelly Bean or later, and its root background comes from the shortcut
						// bean.
						if (isShowMainInfo && isShowShortcutInfo && hasBigContentView) {
							RemoteViews bigBaseView = new RemoteViews(c.getPackageName(), R.layout.notification_app_big_base);
							setBaseViews(c, mpi, builder, bigBaseView);
							setShortcutViews(c, msi, bigBaseView, mni.toolbox);
							bigBaseView.setInt(
									R.id.notification_main_big_base,
									"setBackgroundResource", msi.background);
							notification = builder.build();
							// bigContentView is assigned after build(), directly on the built
							// Notification.
							notification.bigContentView = bigBaseView;
						} else {
							notification = builder.build();
						}
						if (null == notification) {
							throw new RuntimeException("The main notification can't is null.");
						}
						// Older releases get the high-priority flag instead of the priority field.
						if (hasBigContentView) {
							notification.priority = Notification.PRIORITY_MAX;
						} else {
							notification.flags |= Notification.FLAG_HIGH_PRIORITY;
						}
						// Ongoing and no-clear flags stop the user from swiping the notification
						// away.
						notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
						msg.obj = notification;
						msg.what = 2;
					} else {
						// Without a callback the raw beans are returned; what 1 or 2 chooses the
						// branch in onPostExecute.
						msg.obj = npri;
						msg.what = 1;
					}
				}
				return msg;
			}
			@Override
			protected final void onPostExecute(Message msg) {
				// Runs on the main thread, so listener and callback are invoked there.
				if (null != msg) {
					try {
						switch (msg.what) {
						case 1:
							if (null != listener) {
								int shouldShow = msg.arg1;
								Parcelable[] params = (Parcelable[]) msg.obj;
								// The bits are checked again because the unused slot in the array
								// is null.
								if (1 == (shouldShow & 1)) {
									NotifiPrimaryResInfo mpi = (NotifiPrimaryResInfo) params[0];
									listener.onPrimaryInfo(mpi);
								}
								if (2 == (shouldShow & 2)) {
									NotifiShortcutResInfo msi = (NotifiShortcutResInfo) params[1];
									listener.onShortcutInfo(msi);
								}
							}
							break;
						case 2:
							if (null != callback) {
								Notification notification = (Notification) msg.obj;
								callback.onNotificationReady(notification);
							}
							break;
						}
					} finally {
						// Recycling returns the Message to the pool even if a listener or callback
						// throws.
						msg.recycle();
					}
				}
			}
		}.execute(context, param, state, toolbox);
	}
	
	/**
	 * Converts the single isShowNotification switch into the main and switcher keys and stamps
	 * version 2, so later calls return at once. The switcher key is only enabled from Jelly Bean
	 * on; before that, migration turns it off. commit writes synchronously, and show calls this
	 * from doInBackground.
	 */
	public static void migrateNotificationVersion(SharedPreferences preferences) {
		// Settings already stored in the version 2 layout.
		if (2 == preferences.getInt("notification_version", 0)) {
			return;
		}
		
		boolean enable = preferences.getBoolean("isShowNotification", true);
		boolean main = enable;
		boolean toolbox = enable;
		boolean hasBigContentView = Build.VERSION_CODES.JELLY_BEAN <= Build.VERSION.SDK_INT;
		toolbox = toolbox && hasBigContentView;
		preferences
			.edit()
			.putInt("notification_version", 2)
			.putBoolean("isShowNotificationMain", main)
			.putBoolean("isShowNotificationSwitcher", toolbox)
			.commit();
	}

	/**
	 * Defaults to true, so the temperature small icon is set unless the preference was explicitly
	 * turned off.
	 */
	public static boolean isTemperatureNotificationShown(Context context) {
		return context.getSharedPreferences("app_notification", Context.MODE_PRIVATE).getBoolean("isShowNotificationTemperature", true);
	}
	
	/**
	 * Binds each toggle's icon, color, label and text size from msi onto rvs and wires click
	 * PendingIntents to ExecutorService. A toggle named by the packed mi (low byte 2 with a
	 * matching status byte) gets no click intent from this call, while brightness and screen lock
	 * always get one. Each toggle uses its own request code, 10 to 15.
	 */
	static void setShortcutViews(Context context, NotifiShortcutResInfo msi, RemoteViews rvs, int mi) {
		// 1. set the status of toggle.
		int toggleCode = -1;
		int stateCode = -1;
		if (0 < mi) {
			toggleCode = 0x000000ff & mi;
			stateCode = 0x0000ff00 & mi;
		}
		if (0x0300 != stateCode || 0x00000002 != toggleCode) {
			setToolboxClickIntent(context, rvs, R.id.notification_app_bluetooth, 0x0300, 10);
		}
		rvs.setImageViewResource(R.id.notification_app_settings_bluetooth_imgv, msi.bluetoothIcon);
		rvs.setTextColor(R.id.notification_app_settings_bluetooth_txtv, msi.bluetoothColor);
		rvs.setFloat(R.id.notification_app_settings_bluetooth_txtv, "setTextSize", msi.textSize);
		rvs.setTextViewText(R.id.notification_app_settings_bluetooth_txtv, msi.bluetoothText);

		setToolboxClickIntent(context, rvs, R.id.notification_app_brightness, 0x0600, 11);
		rvs.setImageViewResource(R.id.notification_app_settings_brightness_imgv, msi.brightnessIcon);
		rvs.setTextColor(R.id.notification_app_settings_brightness_txtv, msi.brightnessColor);
		rvs.setFloat(R.id.notification_app_settings_brightness_txtv, "setTextSize", msi.textSize);
		rvs.setTextViewText(R.id.notification_app_settings_brightness_txtv, msi.brightnessText);

		if (0x0400 != stateCode || 0x00000002 != toggleCode) {
			setToolboxClickIntent(context, rvs, R.id.notification_app_flashlight, 0x0400, 12);
		}
		rvs.setImageViewResource(R.id.notification_app_settings_flashlight_imgv, msi.flashlightIcon);
		rvs.setTextColor(R.id.notification_app_settings_flashlight_txtv, msi.flashlightColor);
		rvs.setFloat(R.id.notification_app_settings_flashlight_txtv, "setTextSize", msi.textSize);
		rvs.setTextViewText(R.id.notification_app_settings_flashlight_txtv, msi.flashlightText);

		if (0x0200 != stateCode || 0x00000002 != toggleCode) {
			// Up to KitKat a tap goes to the toolbox service; on later releases it opens the
			// system data-roaming settings screen instead.
			if (Build.VERSION_CODES.KITKAT >= Build.VERSION.SDK_INT) {
				setToolboxClickIntent(context, rvs, R.id.notification_app_mobiledata, 0x0200, 13);
			} else {
				Intent mobileDataSettings = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
				mobileDataSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				rvs.setOnClickPendingIntent(
						R.id.notification_app_mobiledata,
						PendingIntent.getActivity(context, 13,
								mobileDataSettings, 0));
			}
		}
		rvs.setImageViewResource(R.id.notification_app_settings_mobiledata_imgv, msi.mobileDataIcon);
		rvs.setTextColor(R.id.notification_app_settings_mobiledata_txtv, msi.mobileDataColor);
		rvs.setFloat(R.id.notification_app_settings_mobiledata_txtv, "setTextSize", msi.textSize);
		rvs.setTextViewText(R.id.notification_app_settings_mobiledata_txtv, msi.mobileDataText);

		setToolboxClickIntent(context, rvs, R.id.notification_app_screenlock, 0x0800, 14);
		rvs.setImageViewResource(R.id.notification_app_settings_screenlock_imgv, msi.screenLockIcon);
		rvs.setTextColor(R.id.notification_app_settings_screenlock_txtv, msi.screenLockColor);
		rvs.setFloat(R.id.notification_app_settings_screenlock_txtv, "setTextSize", msi.textSize);
		rvs.setTextViewText(R.id.notification_app_settings_screenlock_txtv, msi.screenLockText);

		if (0x0100 != stateCode || 0x00000002 != toggleCode) {
			setToolboxClickIntent(context, rvs, R.id.notification_app_wifi, 0x0100, 15);
		}
		rvs.setImageViewResource(R.id.notification_app_settings_wifi_imgv, msi.wifiIcon);
		rvs.setTextColor(R.id.notification_app_settings_wifi_txtv, msi.wifiColor);
		rvs.setFloat(R.id.notification_app_settings_wifi_txtv, "setTextSize", msi.textSize);
		rvs.setTextViewText(R.id.notification_app_settings_wifi_txtv, msi.wifiText);

		rvs.setInt(R.id.notifi_app_settings, "setBackgroundResource", msi.background);
	}
	
	/**
	 * All toggles share one service action and differ only in extra_toolbox_type. The distinct
	 * requestCode keeps their PendingIntents separate, because extras are not part of
	 * PendingIntent matching and flag 0 would otherwise reuse one intent.
	 */
	private static void setToolboxClickIntent(Context c, RemoteViews rvs, int id, int toolboxType, int requestCode) {
		Intent intent = new Intent(c, ExecutorService.class);
		intent.setAction("com.tormedor.coolphone.intent.action.ACTION_NOTIFICATION_TOOLBOX_EVENT");
		intent.putExtra("extra_toolbox_type", toolboxType);
		PendingIntent pi = PendingIntent.getService(c, requestCode, intent, 0);
		rvs.setOnClickPendingIntent(id, pi);
	}
	
	/**
	 * Copies the primary bean's text, colors, icons and backgrounds into rvs and points the
	 * builder's content intent at MainActivity. It runs for both the collapsed and the expanded
	 * views, so the content intent is set twice with the same values.
	 */
	static void setBaseViews(Context c, NotifiPrimaryResInfo mpi, NotificationCompat.Builder builder, RemoteViews rvs) {
		rvs.setTextViewText(R.id.notifi_app_title_txtv, mpi.title);
		rvs.setInt(R.id.notifi_app_base, "setBackgroundResource", mpi.background);
		rvs.setTextColor(R.id.notifi_app_title_txtv, mpi.titleColor);
		rvs.setTextViewText(R.id.notifi_app_battery_txtv, mpi.batteryText);
		rvs.setTextColor(R.id.notifi_app_battery_txtv, mpi.batteryColor);
		rvs.setImageViewResource(R.id.notifi_app_battery_imgv, mpi.batteryIcon);
		rvs.setTextViewText(R.id.notifi_app_temperature_txtv, mpi.temperatureText);
		rvs.setTextColor(R.id.notifi_app_temperature_txtv, mpi.temperatureColor);
		rvs.setImageViewResource(R.id.notifi_app_temperature_imgv, mpi.temperatureIcon);
		rvs.setTextViewText(R.id.notifi_app_action_txtv, mpi.actionText);
		rvs.setTextColor(R.id.notifi_app_action_txtv, mpi.actionColor);
		rvs.setInt(R.id.notifi_app_action_txtv, "setBackgroundResource", mpi.actionBackground);
		
		if (mpi.actionClickable) {
			Intent clean = new Intent(c, ExecutorService.class);
			clean.setAction("com.tormedor.coolphone.intent.action.ACTION_CLEAN_CONTROL");
			// Request code 22 keeps this PendingIntent separate from the toggle intents, which use
			// 10 to 15.
			PendingIntent pi = PendingIntent.getService(c, 22, clean, 0);
			rvs.setOnClickPendingIntent(R.id.notifi_app_action_txtv, pi);
		}
		Intent mainContainer = new Intent(c, MainActivity.class);
		mainContainer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pi = PendingIntent.getActivity(c, 0, mainContainer, 0);
		builder.setContentIntent(pi);
	}

}
