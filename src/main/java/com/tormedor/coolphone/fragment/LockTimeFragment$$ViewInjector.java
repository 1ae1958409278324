/*
 * Binds the dialog's RecyclerView into LockTimeFragment.mRecyclerView on inject, failing if the id
 * is missing or of another type, and nulls that field on reset.
 */
package com.tormedor.coolphone.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.tormedor.coolphone.R;

public class LockTimeFragment$$ViewInjector implements Injector<LockTimeFragment> {
    @Override
    public void inject(Finder finder, LockTimeFragment target, Object source) {
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
    }

    @Override
    public void reset(LockTimeFragment target) {
        target.mRecyclerView = null;
    }
}
