/*
 * ButterKnife.inject in ThemeActivity.onCreate calls inject. It finds the required recyclerView in
 * the source and assigns it to mRecyclerView, failing with that field name if the view is missing.
 * reset clears the field again.
 */
package com.tormedor.coolphone.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.tormedor.coolphone.R;

public class ThemeActivity$$ViewInjector implements Injector<ThemeActivity> {
  @Override public void inject(Finder finder, final ThemeActivity target, Object source) {
    target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
  }

  @Override public void reset(ThemeActivity target) {
    target.mRecyclerView = null;
  }
}
