package com.evvovia.swipe.widget;

import com.tormedor.coolphone.bean.WhiteListInfo;

import java.util.List;

final class RunningCallback extends RunningListenerBase {
    final RunningView owner2;

    RunningCallback(RunningView owner) {
        super(owner);
        this.owner2 = owner;
    }

    /**
     * Loading starts here, before the posted check runs.
     */
    @Override
    final void onStart() {
        owner2.loading = true;

        final RunningItemAdapter adapter = owner2.getAdapter();
        owner2.post(new CheckEmptyTask(this, adapter));
    }

    @Override
    public final void onItemLoaded(WhiteListInfo info) {
        final RunningItemAdapter adapter = owner2.getAdapter();
        owner2.post(new AddItemTask(this, info, adapter));
    }

    @Override
    final void onListLoaded(List<WhiteListInfo> whiteInfo) {
        // Null and empty lists are treated alike.
        boolean empty = (whiteInfo == null || whiteInfo.size() == 0);
        if (empty) {
            owner2.post(new ClearTask(this));
        }

        // Set at once, not posted, so it can be false before ClearTask runs.
        owner2.loading = false;
    }
}
