/*
 * Binds the ListView with id listView to SwitchModeFragment.mListView and clears it again. The
 * untyped entry points cast the target and call the typed ones, and a missing view, or one of
 * another class, makes inject fail with the field description.
 */
package com.tormedor.coolphone.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.tormedor.coolphone.R;

public class SwitchModeFragment$$ViewInjector implements ButterKnife.Injector {
  @Override public void inject(ButterKnife.Finder finder, Object target, Object source) {
    inject(finder, (SwitchModeFragment) target, source);
  }

  @Override public void reset(Object target) {
    reset((SwitchModeFragment) target);
  }

  public void inject(ButterKnife.Finder finder, final SwitchModeFragment target, Object source) {
    target.mListView = finder.castView((View) finder.findRequiredView(source, R.id.listView, "field 'mListView'"), R.id.listView, "field 'mListView'");
  }

  public void reset(SwitchModeFragment target) {
    target.mListView = null;
  }
}
