/*
 * Butter Knife injector that assigns the holder's image view and checked text view from ids
 * imageView and checkedTextView under source, and nulls both on reset.
 */
package com.tormedor.coolphone.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.tormedor.coolphone.R;

// Generated code from Butter Knife. Do not modify!
public class ThemeItemViewHolder$$ViewInjector implements ButterKnife.Injector<ThemeItemViewHolder> {
  @Override public void inject(Finder finder, final ThemeItemViewHolder target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout; the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.imageView, "field 'mImageView'");
    // castView also fails, naming the field, when the view is not an ImageView.
    target.mImageView = finder.castView(view, R.id.imageView, "field 'mImageView'");
    // Lookups run in order, so a missing imageView aborts inject before mCheckedTextView is looked
    // up.
    view = finder.findRequiredView(source, R.id.checkedTextView, "field 'mCheckedTextView'");
    target.mCheckedTextView = finder.castView(view, R.id.checkedTextView, "field 'mCheckedTextView'");
  }

  /**
   * Clears the view references so the holder stops keeping them.
   */
  @Override public void reset(ThemeItemViewHolder target) {
    target.mImageView = null;
    target.mCheckedTextView = null;
  }
}
