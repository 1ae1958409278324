/*
 * Queued task that toggles one whitelist entry through the DAO and then passes the updated entry
 * to its callback. onExecute does the work; onFinish drops its references and signals the callback
 * with zero counts.
 */
package com.evvovia.swipe.widget;

import android.content.Context;

import com.tormedor.coolphone.bean.WhiteListInfo;
import com.tormedor.coolphone.manager.impl.ServiceLocator;
import com.tormedor.coolphone.settings.QueuedTask;

public final class WhiteListTask extends QueuedTask {
    protected TaskCallback callback;
    protected Context context;
    protected WhiteListInfo whiteListInfo;

    public WhiteListTask(Context context, WhiteListInfo wl, TaskCallback tc) {
        this.context = context;
        this.whiteListInfo = wl;
        this.callback = tc;
    }

    @Override
    public final void onExecute(long id) {
        // A null entry skips both the toggle and the consume call.
        if (this.whiteListInfo != null) {
            // Toggle the entry: remove it when checked, otherwise try to add it
            if (this.whiteListInfo.checked) {
                ServiceLocator.getWhiteListDao().removePackage(this.context, this.whiteListInfo.app.packageName);
                this.whiteListInfo.checked = false;
            } else {
                // The checked flag is set only when the save succeeds, so a failed save reaches
                // the callback still unchecked.
                if (ServiceLocator.getWhiteListDao().saveItem(this.context, this.whiteListInfo)) {
                    this.whiteListInfo.checked = true;
                }
            }
            if (this.callback != null) {
                this.callback.consume(this.whiteListInfo);
            }
        }
    }

    @Override
    public final void onFinish() {
        // Once these fields are null, a later onExecute does nothing.
        this.context = null;
        this.whiteListInfo = null;
        if (this.callback != null) {
            this.callback.onResult(0, 0);
        }
        this.callback = null;
    }
}
