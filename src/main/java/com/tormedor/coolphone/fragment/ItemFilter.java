/*
 * Decides whether a ModeTaskItem is accepted, given the ModeTaskSelFragment dialog that asks.
 */
package com.tormedor.coolphone.fragment;

public interface ItemFilter {
    public boolean accept(ModeTaskSelFragment dialog,ModeTaskItem modeTaskItem);
}
