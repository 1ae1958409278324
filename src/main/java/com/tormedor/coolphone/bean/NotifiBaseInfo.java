package com.tormedor.coolphone.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only temperature and toolbox are parceled; batteryLevel and batteryScale read back as 0.
 */
public class NotifiBaseInfo implements Parcelable{
    public int  batteryLevel;
    public int  batteryScale;
    public int  temperature;
    public int  toolbox;

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(temperature);
        dest.writeInt(toolbox);
    }

    public NotifiBaseInfo(){

    }


    /**
     * Reads in the order writeToParcel writes: temperature, then toolbox.
     */
    private NotifiBaseInfo(Parcel in) {

        temperature   = in.readInt();
        toolbox  = in.readInt();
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
