/*
 * Stand-in for Parse push (com.parse.PushService): keeps the activity class that a push
 * notification should open. No push channel is opened. Holds only the member the app calls.
 */
package com.parse;

import android.app.Activity;
import android.content.Context;

public final class PushService {

    private static Class<? extends Activity> defaultPushCallback;

    private PushService() {
    }

    public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
        // The context is ignored here, while the Parse SDK's own method makes use of it.
        defaultPushCallback = cls;
    }
}
