/*
 * Each start forces a background load that fetches the mode store through ServiceLocator and
 * returns its getModes list unchanged and untyped.
 */
package com.tormedor.coolphone.activity;

import android.content.AsyncTaskLoader;
import android.content.Context;

import com.tormedor.coolphone.manager.impl.ServiceLocator;

import java.util.List;

/**
 * Loads every mode from the mode store on a background thread for SwitchModeActivity.
 */
final class SwitchModeLoader extends AsyncTaskLoader<List> {
    final SwitchModeActivity activity;

    SwitchModeLoader(SwitchModeActivity activity, Context context) {
        super(context);
        // Kept for the loader's lifetime; the load itself uses only getContext.
        this.activity = activity;
    }

    @Override
    public final List loadInBackground() {
        return ServiceLocator.getModeStore(getContext()).getModes();
    }

    @Override
    protected final void onStartLoading() {
        // Forces a fresh load on every start instead of delivering a cached result.
        forceLoad();
    }
}
