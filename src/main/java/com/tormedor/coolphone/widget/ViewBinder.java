/*
 * Base class whose constructor hands itself and a view to ViewInjector.inject.
 */
package com.tormedor.coolphone.widget;

import android.view.View;

import com.tormedor.coolphone.settings.ViewInjector;

@Deprecated
public abstract class ViewBinder {
    public ViewBinder(View view) {
        ViewInjector.inject(this, view);
    }

}
