/*
 * Carries a battery snapshot (level, scale, voltage, current, capacity, temperature, technology,
 * charging flag and several status fields) and moves it across processes as a Parcel. The public
 * constructor fills only the measured values; status, health, plugType and the other counters stay
 * at 0 until set directly. writeToParcel and the Parcel constructor must keep the same
 * thirteen-value order.
 */
package com.tormedor.coolphone.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tormedor.coolphone.settings.BatteryHealth;
import com.tormedor.coolphone.settings.BatteryPlugType;
import com.tormedor.coolphone.settings.BatteryStatus;

public class BatteryInfo implements Parcelable {

    public int        status;
    public int        scale;                 // 电池电量的基数
    public int        health;                // 健康状态
    public int        chargeCounter;         // 电池电量
    public int        plugType;              // 充电状态
    public int        present;               // 电池是否存在
    public int        level;
    public int        voltage;
    public int        capacity;
    public int        currentNow;
    public float      temperature;
    public String     technology;
    public boolean    charging;              // 是否在充电
    /**
     * statusCode, healthCode and pluggedCode are not written to the Parcel, so a copy rebuilt from
     * one has them at 0.
     */
    public int        statusCode;            // BatteryManager status code as stored
    public int        healthCode;            // BatteryManager health code as stored
    public int        pluggedCode;           // BatteryManager plugged code as stored

    public BatteryInfo(int level, String technology, float temperature,
            int voltage, int currentNow, int capacity, boolean charging) {

        this.technology = technology;
        this.temperature = temperature;
        this.voltage = voltage;
        this.currentNow = currentNow;
        this.level = level;
        this.capacity = capacity;
        this.charging = charging;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A status of 0 is written as -1; any other value is written one lower, so status 3
        // travels as 2. health and plugType use the same shift.
        dest.writeInt(0 == status ? -1 : status -1);
        dest.writeInt(scale);
        dest.writeInt(0 == health ? -1 : health -1);
        dest.writeInt(chargeCounter);
        dest.writeInt(0 == plugType ? -1 : plugType -1);
        dest.writeInt(present);
        dest.writeInt(level);
        dest.writeString(technology);
        dest.writeFloat(temperature);
        dest.writeInt(voltage);
        dest.writeInt(currentNow);
        dest.writeInt(capacity);
        // charging travels as one byte and reads back true for any nonzero value.
        dest.writeByte((byte) (charging ? 1 : 0));
    }

    protected BatteryInfo(Parcel in) {

        // Each shifted index is read back with -1 meaning 0; any other index is looked up in the
        // matching settings enum's values array, so an index outside that array throws.
        int index = in.readInt();
        status = -1 == index ? 0 : BatteryStatus.values()[index];
        scale = in.readInt();
        index = in.readInt();
        health = -1 == index ? 0 : BatteryHealth.values()[index];
        chargeCounter = in.readInt();
        index = in.readInt();
        plugType = -1 == index ? 0 : BatteryPlugType.values()[index];
        present = in.readInt();
        level = in.readInt();
        technology = in.readString();
        temperature = in.readFloat();
        voltage = in.readInt();
        currentNow = in.readInt();
        capacity = in.readInt();
        charging  = in.readByte() != 0;

    }

    public static final Creator<BatteryInfo> CREATOR = new Creator<BatteryInfo>() {

        @Override
        public BatteryInfo createFromParcel(Parcel source) {
            return new BatteryInfo(source);
        }

        @Override
        public BatteryInfo[] newArray(int size) {
            return new BatteryInfo[size];
        }
    };
}
