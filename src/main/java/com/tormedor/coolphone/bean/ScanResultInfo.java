/*
 * Groups five untyped result lists from a scan (app caches, residuals, big files, APKs and
 * processes) and parcels them in that fixed order.
 */
package com.tormedor.coolphone.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ScanResultInfo implements Parcelable{
	public List appCaches    = new ArrayList();
    public List residuals    = new ArrayList();
    public List bigFiles     = new ArrayList();
    public List apks         = new ArrayList();
    public List processes    = new ArrayList();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// writeList records each element's type, so every element must be a value Parcel can
		// write, such as a Parcelable, or the write throws.
		dest.writeList(appCaches);
		dest.writeList(residuals);
		dest.writeList(bigFiles);
		dest.writeList(apks);
		dest.writeList(processes);

	}

	public ScanResultInfo() {

	}

	protected ScanResultInfo(Parcel in) {

		// The field initializers have already made empty lists, so readList appends into them;
		// this class's loader lets app-defined element classes be resolved.
		ClassLoader loader = getClass().getClassLoader();
		in.readList(appCaches, loader);
		in.readList(residuals, loader);
		in.readList(bigFiles, loader);
		in.readList(apks, loader);
		in.readList(processes, loader);
	}

	public static final Creator CREATOR = new Creator() {

		public ScanResultInfo createFromParcel(Parcel in) {
			return new ScanResultInfo(in);
		}

		public ScanResultInfo[] newArray(int size) {
			return new ScanResultInfo[size];
		}
	};
}
