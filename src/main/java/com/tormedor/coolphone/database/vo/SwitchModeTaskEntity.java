/*
 * ORMLite row for a scheduled mode switch that refers to its mode by mode_id and mode_name and
 * stores a repeat type, a repeat date string, and start and end times as epoch milliseconds. The
 * getters turn the times into Calendars and the repeat number into a RepeatType. The Parcelable
 * methods carry all eight columns in one fixed order.
 */
package com.tormedor.coolphone.database.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Calendar;

@DatabaseTable(tableName = "switch_mode_task_entity")
public class SwitchModeTaskEntity implements Parcelable {

    @DatabaseField(columnName = "id", generatedId = true)
    public int mId;
    @DatabaseField(columnName = "mode_id")
    public int mModeId;
    @DatabaseField(columnName = "mode_name")
    public String mModeName;
    @DatabaseField(columnName = "repeat_type")
    public int mRepeatType;
    @DatabaseField(columnName = "repeat_date")
    public String mRepeatDate;
    @DatabaseField(columnName = "start_time", dataType = DataType.LONG)
    public long mStartTime;
    @DatabaseField(columnName = "end_time", dataType = DataType.LONG)
    public long mEndTime;
    /**
     * Stored as an int and starts at 0 for new tasks.
     */
    @DatabaseField(columnName = "is_stared")
    public int mIsStared = 0;

    public SwitchModeTaskEntity() {
    }

    /**
     * Each call returns a new Calendar in the default time zone, so callers can change it without
     * touching the entity.
     */
    public final Calendar getStartCalendar() {
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(mStartTime);
        return cal;
    }

    public final Calendar getEndCalendar() {
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(mEndTime);
        return cal;
    }

    /**
     * Maps by ordinal position: 0 gives EVERDAY and 1 gives GENERAL; any other stored value throws
     * ArrayIndexOutOfBoundsException.
     */
    public final RepeatType getRepeatType() {
        return RepeatType.values()[mRepeatType];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel constructor reads in this same order, so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeInt(mModeId);
        dest.writeString(mModeName);
        dest.writeInt(mRepeatType);
        dest.writeString(mRepeatDate);
        dest.writeLong(mStartTime);
        dest.writeLong(mEndTime);
        dest.writeInt(mIsStared);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public SwitchModeTaskEntity createFromParcel(Parcel source) {
            return new SwitchModeTaskEntity(source);
        }

        @Override
        public SwitchModeTaskEntity[] newArray(int size) {
            return new SwitchModeTaskEntity[size];
        }
    };

    private SwitchModeTaskEntity(Parcel source) {
        mId = source.readInt();
        mModeId = source.readInt();
        mModeName = source.readString();
        mRepeatType = source.readInt();
        mRepeatDate = source.readString();
        mStartTime = source.readLong();
        mEndTime = source.readLong();
        mIsStared = source.readInt();
    }
}
