/*
 * Mutable record shared by reference with the choice dialog, which flips selected in place so the
 * caller reads results from the same objects.
 */
package com.tormedor.coolphone.fragment;

/**
 * One choice row of ModeTaskSelFragment: the value it stands for (a day number, a mode id or a
 * settings bit), the text shown, a short form of that text (or the caller's group key) and whether
 * it is checked.
 */
public class ModeTaskItem {
    public int id;
    public String label;
    public String shortLabel;
    public boolean selected;

    public ModeTaskItem(int id, String label, String shortLabel, boolean selected) {
        this.id = id;
        this.label = label;
        this.shortLabel = shortLabel;
        this.selected = selected;
    }

    @Override
    public String toString() {
        // For debugging only; labels are quoted as they are, and a null label prints as null.
        return "ModeTaskItem{id=" + id + ", label='" + label + "', shortLabel='" + shortLabel
                + "', selected=" + selected + "}";
    }
}
