/*
 * Support-library loader: each start forces a background load that fetches the mode store through
 * ServiceLocator and returns its modes unchanged.
 */
package com.tormedor.coolphone.fragment;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.tormedor.coolphone.manager.impl.ServiceLocator;

import java.util.List;

/**
 * Loads every mode from the mode store on a background thread.
 */
final class ModeListLoader extends AsyncTaskLoader<List> {
    final SwitchModeFragment outerFragment;

    ModeListLoader(SwitchModeFragment modefragment, Context context) {
        super(context);
        outerFragment = modefragment;
    }

    @Override
    public final List loadInBackground() {
        // Uses the fragment's context field rather than getContext, so that field must be set
        // before the load runs.
        return ServiceLocator.getModeStore(outerFragment.context).getModes();
    }

    @Override
    protected final void onStartLoading() {
        // Forces a fresh load on every start instead of delivering a cached result.
        forceLoad();
    }
}
