/*
 * Maps one temperature sample and its time to the ORMLite table chart_entity, and can also pass it
 * between components as a Parcel.
 */
package com.tormedor.coolphone.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "chart_entity")
public class ChartEntity extends BaseInfo implements Parcelable {

    @DatabaseField(generatedId = true)
    private int  id;

    /**
     * DATE_LONG stores the Date as epoch milliseconds in a long column.
     */
    @DatabaseField(canBeNull = false, dataType = DataType.DATE_LONG)
    public Date  date;

    @DatabaseField(canBeNull = false)
    public int   temp;

    @Override
    public String toString() {
        return "ChartEntity{" +
            "date=" + date +
            ", temp=" + temp +
            '}';
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        // A null date is sent as -1, and the Parcel constructor turns -1 back into null.
        dest.writeLong(null != date ? date.getTime() : -1);
        dest.writeInt(temp);
    }

    /**
     * ORMLite uses this no-argument constructor to build objects when reading rows; id stays 0
     * until the table generates it on insert.
     */
    public ChartEntity() {
    }

    public ChartEntity(Date date, int temp) {

        this.date = date;
        this.temp = temp;
    }

    private ChartEntity(Parcel in) {
        id = in.readInt();
        long time = in.readLong();
        date = -1 == time ? null : new Date(time);
        temp = in.readInt();
    }

    public static final Creator CREATOR = new Creator() {

        public ChartEntity createFromParcel(Parcel in) {
            return new ChartEntity(in);
        }

        public ChartEntity[] newArray(int size) {
            return new ChartEntity[size];
        }
    };
}
