/*
 * Callback that DetectorWindow calls with the context and trigger type of a fired area.
 */
package com.evvovia.swipe.widget;

import android.content.Context;

public interface AreaListener {
    void onAreaSelected(Context context, int triggerType);
}
