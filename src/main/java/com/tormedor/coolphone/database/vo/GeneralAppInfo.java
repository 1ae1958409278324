/*
 * ORMLite row for the general_app_info table that stores an app by name and package name, and
 * presents it to list code through AddItem: the title is the app name, the primary message is the
 * package name, and the edit state lives in a field that is not stored.
 */
package com.tormedor.coolphone.database.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.evvovia.swipe.bean.AddItem;
import com.evvovia.swipe.bean.GeneralItemBaseInfo;

@DatabaseTable(tableName = "general_app_info")
public class GeneralAppInfo extends GeneralItemBaseInfo implements AddItem{

    public static final String APP_NAME = "app_name";
    public static final String PACKAGE_NAME = "package_name";

    /**
     * canBeNull = false makes an insert fail if appName or packageName is null.
     */
    @DatabaseField(columnName = APP_NAME, canBeNull = false)
    public String appName;

    @DatabaseField(columnName = PACKAGE_NAME, canBeNull = false)
    public String packageName;

    /**
     * Not a column, so each loaded row starts false; setAddItemEditable writes it and
     * isAddItemEditable reads it.
     */
    public boolean isShowDelete;

    public GeneralAppInfo() {
    }

    /**
     * isGeneralUse and positionIndex are inherited from GeneralItemBaseInfo.
     */
    public GeneralAppInfo(String appName, String packageName, boolean isUsed, int positionIndex) {
        this.appName = appName;
        this.packageName = packageName;
        this.isGeneralUse = isUsed;
        this.positionIndex = positionIndex;

    }

    @Override
    public int getAddItemType() {
        // Every instance reports type 1, and getAddItemSecondMsg always returns 0.
        return 1;
    }

    @Override
    public void setAddItemEditable(boolean editable) {
        this.isShowDelete = editable;
    }

    @Override
    public boolean isAddItemEditable() {
        return isShowDelete;
    }

    @Override
    public String getAddItemTitle() {
        return appName;
    }

    @Override
    public String getAddItemPrimaryMsg() {
        return packageName;
    }

    @Override
    public int getAddItemSecondMsg() {
        return 0;
    }

}
