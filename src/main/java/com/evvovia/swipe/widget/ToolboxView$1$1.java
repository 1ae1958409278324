package com.evvovia.swipe.widget;

final class ToolboxView$1$1 implements Runnable {

    final ToolboxView$1 owner;
    final int itemCount;

    ToolboxView$1$1(ToolboxView$1 loader, int count) {
        owner = loader;
        itemCount = count;
    }

    @Override
    public final void run() {
        // Runs on the main thread. It installs a fresh adapter only while running is still true.
        if (owner.owner.running) {
            owner.owner.adapter =
                new SettingsItemAdapter(owner.owner, owner.owner.settingList, itemCount);
            owner.owner.setAdapter(owner.owner.adapter);
            owner.owner.adapter.notifyDataSetChanged();
        }
    }
}
