/*
 * A callback with one method and no arguments: the listener learns only that loading finished.
 */
package com.evvovia.swipe.widget;

/**
 * Told when ToolboxLoadTask has put the loaded rows into its adapter.
 */
public interface LoadListener {

    void onLoaded();

}
