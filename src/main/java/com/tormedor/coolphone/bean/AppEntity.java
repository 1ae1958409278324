/*
 * Holds one installed app's uid, size in kilobytes, package name and label, and round-trips them
 * through an Android Parcel. Equality depends on the label alone, so two entries with the same
 * name but different packages compare equal.
 */
package com.tormedor.coolphone.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AppEntity extends BaseInfo implements Parcelable {

	public int       uid;
	public int       sizeKb;
	public String    packageName;
	public String    name;
	private boolean  system;
	private int      category;

	public AppEntity() {
	}

	/**
	 * Maps size to sizeKb and label to name; system and category keep their defaults of false and
	 * 0.
	 */
	public AppEntity(int uid, int size, String pkgName, String label) {

		this.uid = uid;
		sizeKb   = size;
		packageName    = pkgName;
		name    = label;
	}

	@Override
	public boolean equals(Object obj) {

		if (this == obj) {
			return true;
		}

		if (obj == null) {
			return false;
		}

		// Comparing runtime classes means a subclass instance is never equal to a plain AppEntity.
		if (getClass() != obj.getClass()) {
			return false;
		}

		AppEntity other = (AppEntity) obj;
		if (name == null) {

			if (other.name != null) {
				return false;
			}

		} else if (!name.equals(other.name)) {
			return false;
		}

		return true;
	}

	@Override
	public String toString() {
		return name + " " + sizeKb + "kb";
	}

	@Override
	public int describeContents() {

		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeInt(uid);
		dest.writeInt(sizeKb);
		dest.writeString(packageName);
		dest.writeString(name);
		dest.writeByte((byte) (system ? 1 : 0));
		dest.writeInt(category);
	}

	public static final Parcelable.Creator<AppEntity> CREATOR = new Parcelable.Creator<AppEntity>() {

		public AppEntity createFromParcel(Parcel in) {
			return new AppEntity(in);
		}

		public AppEntity[] newArray(int size) {
			return new AppEntity[size];
		}
	};

	/**
	 * Reads in exactly the order writeToParcel writes, with system decoded from one byte where any
	 * nonzero value means true.
	 */
	private AppEntity(Parcel in) {

		uid   = in.readInt();
		sizeKb   = in.readInt();
		packageName    = in.readString();
		name    = in.readString();
		system  = in.readByte() != 0;
		category = in.readInt();

	}
}
