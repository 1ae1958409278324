/*
 * The second step of toolbox loading. ToolboxSettingsLoader sets settingList and then posts this
 * task with the stored row count, and the task swaps a new SettingsItemAdapter into the
 * ToolboxView.
 */
package com.evvovia.swipe.widget;

final class ToolboxAdapterInstaller implements Runnable {

    final ToolboxSettingsLoader owner;
    final int itemCount;

    ToolboxAdapterInstaller(ToolboxSettingsLoader loader, int count) {
        owner = loader;
        itemCount = count;
    }

    @Override
    public final void run() {
        // Runs on the main thread. It installs a fresh adapter only while pageShown is still true.
        if (owner.owner.pageShown) {
            // The new adapter reads the settingList that the loader assigned before it posted this
            // task.
            owner.owner.adapter =
                new SettingsItemAdapter(owner.owner, owner.owner.settingList, itemCount);
            owner.owner.setAdapter(owner.owner.adapter);
            owner.owner.adapter.notifyDataSetChanged();
        }
    }
}
