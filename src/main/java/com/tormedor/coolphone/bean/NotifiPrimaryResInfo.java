package com.tormedor.coolphone.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Twelve fields are parceled in a fixed order that the Parcel constructor must mirror. title,
 * batteryColor and temperatureColor are not among them and read back as null or 0.
 */
public class NotifiPrimaryResInfo implements Parcelable {
	public int		titleColor;
	public int		batteryIcon;
	public String	batteryText;
	public int		iconRes;
	public int		temperatureIcon;
	public String	temperatureText;
	public int		primaryPriority;
	public boolean	actionClickable;
	public String	actionText;
	public int		actionColor;
	public int		actionBackground;
	public int		background;
	public String	title;
	public int		batteryColor;
	public int		temperatureColor;
	

	@Override
	public int describeContents() {

		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeInt(titleColor);
		dest.writeInt(batteryIcon);
		dest.writeString(batteryText);
		dest.writeInt(iconRes);
		dest.writeInt(temperatureIcon);
		dest.writeString(temperatureText);
		dest.writeInt(primaryPriority);
		// actionClickable travels as one byte; any nonzero value reads back as true.
		dest.writeByte((byte) (actionClickable ? 1 : 0));
		dest.writeString(actionText);
		dest.writeInt(actionColor);
		dest.writeInt(actionBackground);
		dest.writeInt(background);
	}

	public NotifiPrimaryResInfo() {

	}

	/**
	 * Reads must stay in the exact order writeToParcel uses; adding a field means adding it at the
	 * same point on both sides.
	 */
	private NotifiPrimaryResInfo(Parcel in) {

		titleColor = in.readInt();
		batteryIcon = in.readInt();
		batteryText = in.readString();
		this.iconRes = in.readInt();
		temperatureIcon = in.readInt();
		temperatureText = in.readString();
		primaryPriority = in.readInt();
		actionClickable = in.readByte() != 0;
		actionText = in.readString();
		actionColor = in.readInt();
		actionBackground = in.readInt();
		background = in.readInt();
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
