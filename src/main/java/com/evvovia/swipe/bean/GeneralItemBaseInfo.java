/*
 * Base ORMLite columns shared by persisted items: a database-generated long id, a general-use
 * flag, and a position index whose column defaults to 0 when no value is given.
 */
package com.evvovia.swipe.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public class GeneralItemBaseInfo {
    public static final String ID = "id";
    public static final String IS_GENERAL_USE = "is_general_use";
    public static final String POSITION_INDEX = "position_index";

    @DatabaseField(columnName = ID, generatedId = true, canBeNull = false, dataType = DataType.LONG)
    public long id;
    @DatabaseField(columnName = IS_GENERAL_USE, canBeNull = false)
    public boolean isGeneralUse;
    @DatabaseField(columnName = POSITION_INDEX, defaultValue = "0", canBeNull = false)
    public int positionIndex;
}
