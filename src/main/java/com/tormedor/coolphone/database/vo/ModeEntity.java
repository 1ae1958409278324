/*
 * ORMLite row of mode_table holding one phone profile: brightness, sound, sync, network and lock
 * settings. getDefaultModes builds the Normal, Super and Custom rows that DatabaseHelper inserts
 * when it creates the database, tagging them with createType 0, 1 and 2. getLocalizedNameAndDesc
 * reads that tag to swap in string resources, while any other createType keeps the stored name and
 * description. The Parcelable methods pass a mode between components by writing and reading every
 * field in one fixed order, including three flags that are not columns.
 */
package com.tormedor.coolphone.database.vo;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.bean.BaseInfo;
import com.tormedor.coolphone.manager.impl.ServiceLocator;
import com.tormedor.coolphone.settings.LockScreenLimits;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "mode_table")
public class ModeEntity extends BaseInfo implements Parcelable {

    /**
     * Modes made by either constructor start at 3, a value getLocalizedNameAndDesc does not match,
     * so their stored name is shown.
     */
    @DatabaseField
    public int createType = 3;

    /**
     * The database assigns the id on insert, so a mode not yet created holds 0.
     */
    @DatabaseField(generatedId = true)
    public int id;
    /**
     * An insert with a null name fails, so every mode needs a name before create.
     */
    @DatabaseField(canBeNull = false)
    public String name;

    // LCD
    @DatabaseField
    public int brightness;

    // Sync and sound settings
    @DatabaseField
    public boolean sync;
    @DatabaseField
    public boolean ringer;
    @DatabaseField
    public boolean vibration;
    @DatabaseField
    public boolean tactile;

    // Network
    @DatabaseField
    public boolean wifi;
    @DatabaseField
    public boolean network;
    @DatabaseField
    public boolean bluetooth;

    // system
    @DatabaseField
    public int lockScreen;
    @DatabaseField
    public boolean lockKill;
    @DatabaseField
    public boolean lockWifi;
    @DatabaseField
    public boolean lockNetwork;
    /**
     * Older databases gain this column through DatabaseHelper's upgrade from version 1.
     */
    @DatabaseField
    public boolean autoCool;

    @DatabaseField
    public boolean current;
    @DatabaseField
    public boolean isDefault;
    /**
     * None of the default modes sets it; outside this class it is reachable only through
     * getLocalizedNameAndDesc, toString and the parcel.
     */
    @DatabaseField
    private String description;

    /**
     * These three flags have no DatabaseField, so they are never stored and keep their values only
     * in memory and across a parcel.
     */
    public boolean lockEnabled;
    public boolean airplaneMode;
    public boolean gpsEnabled;

    public ModeEntity() { }

    public ModeEntity(String name) {
        this.name = name;
    }

    public static List<ModeEntity> getDefaultModes(Context context) {
        List<ModeEntity> modes = new ArrayList<>();

        ModeEntity normal = new ModeEntity("Normal");
        normal.isDefault = true;

        normal.brightness = -1;
        // lockScreen is stored as the LockScreenLimits level minus one, for Super as well as
        // Normal.
        normal.lockScreen = LockScreenLimits.normalLevel -1;
        normal.network = true;
        normal.vibration = true;
        normal.lockWifi = true;
        normal.createType = 0;
        modes.add(normal);

        ModeEntity super_mode = new ModeEntity("Super");
        super_mode.isDefault = true;

        super_mode.brightness = 25;
        super_mode.lockScreen = LockScreenLimits.superLevel - 1;
        super_mode.lockWifi = true;
        super_mode.createType = 1;
        modes.add(super_mode);

        // The Custom row is built from the object returned by getDefaultMode, not a new instance.
        // It is seeded as the current mode.
        final ModeEntity custom = ServiceLocator.getModeStore(context).getDefaultMode();
        custom.name = "Custom";
        // Only Custom sets current, so the seeded set has exactly one current mode.
        custom.current = true;
        custom.createType = 2;
        modes.add(custom);
        return modes;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("ModeEntity{");
        sb.append("createType=").append(createType);
        sb.append(", id=").append(id);
        sb.append(", name='").append(name).append('\'');
        sb.append(", brightness=").append(brightness);
        sb.append(", lockScreen=").append(lockScreen);
        sb.append(", network=").append(network);
        sb.append(", wifi=").append(wifi);
        sb.append(", bluetooth=").append(bluetooth);
        sb.append(", sync=").append(sync);
        sb.append(", vibration=").append(vibration);
        sb.append(", ringer=").append(ringer);
        sb.append(", tactile=").append(tactile);
        sb.append(", lockKill=").append(lockKill);
        sb.append(", lockWifi=").append(lockWifi);
        sb.append(", lockNetwork=").append(lockNetwork);
        sb.append(", autoCool=").append(autoCool);
        sb.append(", current=").append(current);
        sb.append(", isDefault=").append(isDefault);
        sb.append(", description='").append(description).append('\'');
        sb.append(", lock=").append(lockEnabled);
        sb.append(", airplane=").append(airplaneMode);
        sb.append(", gps=").append(gpsEnabled);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Returns {name, description}. createType 0, 1 or 2 replaces both with string resources; any
     * other value keeps the stored fields. For example, createType 3, name "Work" and a null
     * description give {"Work", ""}.
     */
    public final String[] getLocalizedNameAndDesc(Context context) {
        String name = this.name;
        String desc = this.description;
        Resources res = context.getResources();
        switch (createType) {
            case 0:
                name = res.getString(R.string.switch_mode_normal_name);
                desc = res.getString(R.string.switch_mode_normal_desc);
                break;
            case 1:
                name = res.getString(R.string.switch_mode_super_name);
                desc = res.getString(R.string.switch_mode_super_desc);
                break;
            case 2:
                name = res.getString(R.string.switch_mode_custom_name);
                desc = res.getString(R.string.switch_mode_custom_desc);
                break;
        }
        // A description that is null or the literal text "null" becomes an empty string.
        return new String[] { name, desc == null || "null".equals(desc) ? "" : desc, };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans are written as one byte each, 1 or 0; the parcel constructor reads in this exact
     * order, so a field added or moved here must change there too.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(createType);
        dest.writeInt(id);
        dest.writeString(this.name);
        dest.writeInt(brightness);
        dest.writeInt(lockScreen);
        dest.writeByte(network ? (byte) 1 : (byte) 0);
        dest.writeByte(wifi ? (byte) 1 : (byte) 0);
        dest.writeByte(bluetooth ? (byte) 1 : (byte) 0);
        dest.writeByte(sync ? (byte) 1 : (byte) 0);
        dest.writeByte(vibration ? (byte) 1 : (byte) 0);
        dest.writeByte(ringer ? (byte) 1 : (byte) 0);
        dest.writeByte(tactile ? (byte) 1 : (byte) 0);
        dest.writeByte(lockKill ? (byte) 1 : (byte) 0);
        dest.writeByte(lockWifi ? (byte) 1 : (byte) 0);
        dest.writeByte(lockNetwork ? (byte) 1 : (byte) 0);
        dest.writeByte(autoCool ? (byte) 1 : (byte) 0);
        dest.writeByte(current ? (byte) 1 : (byte) 0);
        dest.writeByte(isDefault ? (byte) 1 : (byte) 0);
        dest.writeString(this.description);
        dest.writeByte(lockEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(airplaneMode ? (byte) 1 : (byte) 0);
        dest.writeByte(gpsEnabled ? (byte) 1 : (byte) 0);
    }

    /**
     * Declared with the raw Creator type, but both methods return ModeEntity objects.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public ModeEntity createFromParcel(Parcel parcel) {
            return new ModeEntity(parcel);
        }

        @Override
        public ModeEntity[] newArray(int size) {
            return new ModeEntity[size];
        }
    };

    /**
     * Any nonzero byte reads as true.
     */
    private ModeEntity(Parcel source) {
        this.createType = source.readInt();
        this.id = source.readInt();
        this.name = source.readString();
        this.brightness = source.readInt();
        this.lockScreen = source.readInt();
        this.network = source.readByte() != 0;
        this.wifi = source.readByte() != 0;
        this.bluetooth = source.readByte() != 0;
        this.sync = source.readByte() != 0;
        this.vibration = source.readByte() != 0;
        this.ringer = source.readByte() != 0;
        this.tactile = source.readByte() != 0;
        this.lockKill = source.readByte() != 0;
        this.lockWifi = source.readByte() != 0;
        this.lockNetwork = source.readByte() != 0;
        this.autoCool = source.readByte() != 0;
        this.current = source.readByte() != 0;
        this.isDefault = source.readByte() != 0;
        this.description = source.readString();
        this.lockEnabled = source.readByte() != 0;
        this.airplaneMode = source.readByte() != 0;
        this.gpsEnabled = source.readByte() != 0;
    }
}
