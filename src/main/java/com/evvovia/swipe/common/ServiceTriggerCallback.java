/*
 * Receives the selected trigger area from a detector window and forwards it to CoolSwipeService as
 * a SWIPE_TRIGGERED start request, carrying the slot in extra_trigger_type.
 */
package com.evvovia.swipe.common;

import android.content.Context;
import android.content.Intent;

import com.evvovia.swipe.service.CoolSwipeService;
import com.evvovia.swipe.widget.AreaListener;

final class ServiceTriggerCallback implements AreaListener {
    @Override
    public final void onAreaSelected(Context context, int triggerType) {
        Intent intent = new Intent(context, CoolSwipeService.class);
        intent.setAction("com.evvovia.swipe.SWIPE_TRIGGERED");
        intent.putExtra("extra_trigger_type", triggerType);
        context.startService(intent);
    }
}
