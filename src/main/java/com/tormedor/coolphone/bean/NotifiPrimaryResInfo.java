package com.tormedor.coolphone.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Twelve fields are parceled in a fixed order that the Parcel constructor must mirror. title,
 * batteryColor and temperatureColor are not among them and read back as null or 0.
 */
public class NotifiPrimaryResInfo implements Parcelable {
	public int		resourceId;
	public int		colorRes;
	public String	iconPath;
	public int		iconRes;
	public int		textRes;
	public String	subtitle;
	public int		primaryPriority;
	public boolean	visible;
	public String	actionUrl;
	public int		iconWidth;
	public int		iconHeight;
	public int		lines;
	public String	title;
	public int		batteryColor;
	public int		temperatureColor;
	

	@Override
	public int describeContents() {

		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeInt(resourceId);
		dest.writeInt(colorRes);
		dest.writeString(iconPath);
		dest.writeInt(iconRes);
		dest.writeInt(textRes);
		dest.writeString(subtitle);
		dest.writeInt(primaryPriority);
		// visible travels as one byte; any nonzero value reads back as true.
		dest.writeByte((byte) (visible ? 1 : 0));
		dest.writeString(actionUrl);
		dest.writeInt(iconWidth);
		dest.writeInt(iconHeight);
		dest.writeInt(lines);
	}

	public NotifiPrimaryResInfo() {

	}

	/**
	 * Reads must stay in the exact order writeToParcel uses; adding a field means adding it at the
	 * same point on both sides.
	 */
	private NotifiPrimaryResInfo(Parcel in) {

		resourceId = in.readInt();
		colorRes = in.readInt();
		iconPath = in.readString();
		this.iconRes = in.readInt();
		textRes = in.readInt();
		subtitle = in.readString();
		primaryPriority = in.readInt();
		visible = in.readByte() != 0;
		actionUrl = in.readString();
		iconWidth = in.readInt();
		iconHeight = in.readInt();
		lines = in.readInt();
	}

	public static final Creator CREATOR = new Creator() {

		public NotifiPrimaryResInfo createFromParcel(Parcel in) {
			return new NotifiPrimaryResInfo(in);
		}

		public NotifiPrimaryResInfo[] newArray(int size) {
			return new NotifiPrimaryResInfo[size];
		}
	};
}
