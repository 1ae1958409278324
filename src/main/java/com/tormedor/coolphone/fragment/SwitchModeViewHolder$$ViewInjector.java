/*
 * The generic inject and reset cast their target to SwitchModeViewHolder and forward to the typed
 * overloads, which fill each field by id from the source or clear all three.
 */
package com.tormedor.coolphone.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.tormedor.coolphone.R;

/**
 * Binds the three row views of a ViewHolder. All are required, so each row layout must contain
 * checkedTextView, name and desc.
 */
public class SwitchModeViewHolder$$ViewInjector implements ButterKnife.Injector {
  @Override public void inject(ButterKnife.Finder finder, Object target, Object source) {
    // Passing any other target type throws ClassCastException here.
    inject(finder, (SwitchModeViewHolder) target, source);
  }

  @Override public void reset(Object target) {
    reset((SwitchModeViewHolder) target);
  }

  /**
   * The quoted field names appear only in the error thrown when a view is missing or has the wrong
   * type.
   */
  public void inject(ButterKnife.Finder finder, final SwitchModeViewHolder target, Object source) {
    // findRequiredView throws if the id is missing; castView then casts the view to the field's
    // type and throws with the same label on a mismatch.
    target.checkedTextView = finder.castView((View) finder.findRequiredView(source, R.id.checkedTextView, "field 'checkedTextView'"), R.id.checkedTextView, "field 'checkedTextView'");
    target.nameView = finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'nameView'"), R.id.name, "field 'nameView'");
    target.descView = finder.castView((View) finder.findRequiredView(source, R.id.desc, "field 'descView'"), R.id.desc, "field 'descView'");
  }

  public void reset(SwitchModeViewHolder target) {
    // Nulling the fields drops the holder's references to the row views.
    target.checkedTextView = null;
    target.nameView = null;
    target.descView = null;
  }
}
