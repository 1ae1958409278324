/*
 * Stand-in for the Parse SDK entry point (com.parse.Parse): keeps the application id, client key
 * and context it is given. No server is contacted. Holds only the member the app calls.
 */
package com.parse;

import android.content.Context;

public final class Parse {

    static Context applicationContext;
    static String applicationId;
    static String clientKey;

    private Parse() {
    }

    public static void initialize(Context context, String applicationId, String clientKey) {
        Parse.applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Parse.applicationId = applicationId;
        Parse.clientKey = clientKey;
    }
}
