/*
 * Holds the Application taken from the given context's application context, cast to Application.
 */
package com.tormedor.coolphone.settings;

import android.app.Application;
import android.content.Context;

public final class ApplicationHolder {
    public final Application application;

    public ApplicationHolder(Context context) {
        application = (Application) context.getApplicationContext();
    }
}
