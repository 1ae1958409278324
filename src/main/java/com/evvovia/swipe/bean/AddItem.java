/*
 * Describes a list row: its type, editable flag, title and two messages.
 */
package com.evvovia.swipe.bean;

public interface AddItem {
    int getAddItemType();

    void setAddItemEditable(boolean shouldShowDel);

    boolean isAddItemEditable();

    String getAddItemTitle();

    String getAddItemPrimaryMsg();

    int getAddItemSecondMsg();
}
