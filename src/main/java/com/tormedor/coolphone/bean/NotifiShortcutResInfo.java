package com.tormedor.coolphone.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only the thirteen int fields are parceled. alpha, the screenLock and wifi fields and all String
 * fields read back as defaults.
 */
public class NotifiShortcutResInfo implements Parcelable {
	public int priority;
	public int visibility;
	public int x;
	public int y;
	public int width;
	public int height;
	public int padding;
	public int margin;
	public int animation;
	public int duration;

	public float alpha;

	public int layer;
	public String category;
	public String packageName;
	public String intentAction;

	public String iconPath;
	public int iconRes;
	public int titleRes;
	
	public String label;
	public String intentExtra;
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

		// Order is x, y, width, height, padding, margin, iconRes, titleRes, priority, visibility,
		// animation, duration, layer. The constructor below reads the same sequence.
		dest.writeInt(x);
		dest.writeInt(y);
		dest.writeInt(width);
		dest.writeInt(height);
		dest.writeInt(padding);
		dest.writeInt(margin);
		dest.writeInt(iconRes);
		dest.writeInt(titleRes);
		dest.writeInt(priority);
		dest.writeInt(visibility);
		dest.writeInt(animation);
		dest.writeInt(duration);
		dest.writeInt(layer);

	}

	public NotifiShortcutResInfo() {

	}

	private NotifiShortcutResInfo(Parcel in) {
		x = in.readInt();
		y = in.readInt();
		width = in.readInt();
		height = in.readInt();
		padding = in.readInt();
		margin = in.readInt();
		iconRes = in.readInt();
		titleRes = in.readInt();

		priority = in.readInt();
		visibility = in.readInt();
		animation = in.readInt();
		duration = in.readInt();
		layer = in.readInt();
	}

	public static final Creator CREATOR = new Creator() {

		public NotifiShortcutResInfo createFromParcel(Parcel in) {
			return new NotifiShortcutResInfo(in);
		}

		public NotifiShortcutResInfo[] newArray(int size) {
			return new NotifiShortcutResInfo[size];
		}
	};

}
