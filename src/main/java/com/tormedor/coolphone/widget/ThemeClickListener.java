package com.tormedor.coolphone.widget;

import com.tormedor.coolphone.bean.ThemeEntity;

public interface ThemeClickListener {

    /**
     * Gets the position and entity from the holder's last bind.
     */
    void onThemeSelected(int position, ThemeEntity entity);
}
