/*
 * Base for support-library dialog fragments. Each subclass gets a title-less Holo light dialog
 * style at creation and has its views bound by ViewInjector once the view exists.
 */
package com.tormedor.coolphone.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.tormedor.coolphone.settings.ViewInjector;

public abstract class BaseInjectFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Subclasses that override this method must call super, or injection is skipped.
        ViewInjector.inject(this, view);
    }

    /**
     * Returns a constant false and reads no state.
     */
    public static boolean isDeveloperOptionsEnabled() {
        return false;
    }

}
