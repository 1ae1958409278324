/*
 * Persists a switch-style setting row in table swipe_setting_info, inheriting the id, general-use
 * and position columns, and presents it as an AddItem of type 4 whose title is settingName and
 * whose second message is callbackEventId.
 */
package com.evvovia.swipe.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.evvovia.swipe.widget.SettingsItemAdapter$SwitchViewHolder;

@DatabaseTable(tableName = "swipe_setting_info")
public class SettingInfo extends GeneralItemBaseInfo implements AddItem {
    public static final String CALLBACK_EVENT_ID = "callback_event_id";

    /**
     * holder, settingName and isShowDelete carry no DatabaseField annotation, so they live only in
     * memory and are never stored in the table.
     */
    public SettingsItemAdapter$SwitchViewHolder holder;
    public String settingName;

    @DatabaseField(columnName = CALLBACK_EVENT_ID, canBeNull = false)
    public int callbackEventId;

    public boolean isShowDelete;

    @Override public int getAddItemType() {
        return 4;
    }

    @Override public void setAddItemEditable(boolean shouldEditable) {
        this.isShowDelete = shouldEditable;
    }

    @Override public boolean isAddItemEditable() {
        return isShowDelete;
    }

    @Override public String getAddItemTitle() {
        return settingName;
    }

    @Override public String getAddItemPrimaryMsg() {
        return "";
    }

    @Override public int getAddItemSecondMsg() {
        return callbackEventId;
    }

    /**
     * ORMLite needs this no-argument constructor to build objects from rows it reads back.
     */
    public SettingInfo() {
    }

    public SettingInfo(int callbackEventId, boolean isGeneralUse, int positionIndex) {
        this.callbackEventId = callbackEventId;
        this.isGeneralUse = isGeneralUse;
        this.positionIndex = positionIndex;
    }
}
