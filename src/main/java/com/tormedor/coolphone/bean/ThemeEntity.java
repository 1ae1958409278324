/*
 * Public-field holder: the constructor fills the name and four resource ids, and callers may
 * change any field afterwards.
 */
package com.tormedor.coolphone.bean;

/**
 * One selectable app theme: its shown name and preview icon, the activity theme, the theme of the
 * shortcut screens, and the base AppTheme_* style that holds the theme attributes (read with
 * obtainStyledAttributes and compared against R.style.AppTheme_*).
 */
public class ThemeEntity {

    public String name;
    public int imageResId;
    public int themeResId;
    public int shortcutThemeResId;
    public int styleResId;
    /**
     * The constructor does not set this, so every new entity starts unselected until a caller
     * marks it.
     */
    public boolean selected;

    public ThemeEntity(String name, int imageResId, int themeResId, int shortcutThemeResId, int styleResId) {
        this.name = name;
        this.imageResId = imageResId;
        this.themeResId = themeResId;
        this.shortcutThemeResId = shortcutThemeResId;
        this.styleResId = styleResId;
    }
}
