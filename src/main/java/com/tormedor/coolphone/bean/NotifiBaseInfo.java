package com.tormedor.coolphone.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only width and height are parceled; priority and type read back as 0.
 */
public class NotifiBaseInfo implements Parcelable{
    public int  priority;
    public int  type;
    public int  width;
    public int  height;

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(width);
        dest.writeInt(height);
    }

    public NotifiBaseInfo(){

    }


    /**
     * Reads in the order writeToParcel writes: width, then height.
     */
    private NotifiBaseInfo(Parcel in) {

        width   = in.readInt();
        height  = in.readInt();
    }

    public static final Creator CREATOR = new Creator() {

        public NotifiBaseInfo createFromParcel(Parcel in) {
            return new NotifiBaseInfo(in);
        }

        public NotifiBaseInfo[] newArray(int size) {
            return new NotifiBaseInfo[size];
        }
    };
}
