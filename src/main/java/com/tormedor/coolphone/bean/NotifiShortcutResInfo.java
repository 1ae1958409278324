/*
 * Bundles resource ids, colors and layout numbers for a row of quick-toggle shortcuts (bluetooth,
 * brightness, flashlight, mobile data, screen lock, wifi) plus shared position, padding, margin
 * and background. Callers fill the public fields directly and pass the object between components
 * as a Parcel, where the write method and the private constructor form one fixed sequence.
 */
package com.tormedor.coolphone.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only the thirteen int fields are parceled. textSize, the screenLock and wifi fields and all
 * String fields read back as defaults.
 */
public class NotifiShortcutResInfo implements Parcelable {
	public int bluetoothIcon;
	public int bluetoothColor;
	public int x;
	public int y;
	public int brightnessIcon;
	public int brightnessColor;
	public int padding;
	public int margin;
	public int flashlightIcon;
	public int flashlightColor;

	public float textSize;

	public int background;
	public String flashlightText;
	public String packageName;
	public String mobileDataText;

	public String brightnessText;
	public int mobileDataIcon;
	public int mobileDataColor;
	
	public String label;
	public String bluetoothText;
	public int screenLockIcon;
	public int screenLockColor;
	public String screenLockText;
	public int wifiIcon;
	public int wifiColor;
	public String wifiText;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// Order is x, y, brightnessIcon, brightnessColor, padding, margin, mobileDataIcon,
		// mobileDataColor, bluetoothIcon, bluetoothColor, flashlightIcon, flashlightColor,
		// background. The constructor below reads the same sequence.
		dest.writeInt(x);
		dest.writeInt(y);
		dest.writeInt(brightnessIcon);
		dest.writeInt(brightnessColor);
		dest.writeInt(padding);
		dest.writeInt(margin);
		dest.writeInt(mobileDataIcon);
		dest.writeInt(mobileDataColor);
		dest.writeInt(bluetoothIcon);
		dest.writeInt(bluetoothColor);
		dest.writeInt(flashlightIcon);
		dest.writeInt(flashlightColor);
		dest.writeInt(background);

	}

	/**
	 * Leaves every field at 0, 0f or null; nothing here checks the values, so any field the caller
	 * does not set keeps that default.
	 */
	public NotifiShortcutResInfo() {

	}

	/**
	 * A field added to the parceled set needs a write and a read at the same position here and
	 * above; a mismatch shifts every later value into the wrong field.
	 */
	private NotifiShortcutResInfo(Parcel in) {
		x = in.readInt();
		y = in.readInt();
		brightnessIcon = in.readInt();
		brightnessColor = in.readInt();
		padding = in.readInt();
		margin = in.readInt();
		mobileDataIcon = in.readInt();
		mobileDataColor = in.readInt();

		bluetoothIcon = in.readInt();
		bluetoothColor = in.readInt();
		flashlightIcon = in.readInt();
		flashlightColor = in.readInt();
		background = in.readInt();
	}

	/**
	 * Android finds this static field by name when rebuilding the object from a Parcel.
	 */
	public static final Creator CREATOR = new Creator() {

		public NotifiShortcutResInfo createFromParcel(Parcel in) {
			return new NotifiShortcutResInfo(in);
		}

		public NotifiShortcutResInfo[] newArray(int size) {
			return new NotifiShortcutResInfo[size];
		}
	};

}
