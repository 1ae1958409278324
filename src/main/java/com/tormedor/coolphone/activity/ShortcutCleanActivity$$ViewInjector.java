/*
 * Binds ShortcutCleanActivity's layout and image fields to the views with ids relativeLayout and
 * imageView, casting each one to its declared type, and reset clears both to null. The
 * Object-typed overloads only cast the activity argument and delegate to the typed methods.
 */
package com.tormedor.coolphone.activity;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.tormedor.coolphone.R;

public class ShortcutCleanActivity$$ViewInjector implements Injector {
  @Override public void inject(Finder finder, Object source, Object target) {
    inject(finder, (ShortcutCleanActivity) source, target);
  }

  public void inject(Finder finder, ShortcutCleanActivity target, Object view) {
    target.mLayout = finder.castView(finder.findRequiredView(view, R.id.relativeLayout, "field 'mLayout'"), R.id.relativeLayout, "field 'mLayout'");
    target.mImageView = finder.castView(finder.findRequiredView(view, R.id.imageView, "field 'mImageView'"), R.id.imageView, "field 'mImageView'");
  }

  @Override public void reset(Object target) {
    reset((ShortcutCleanActivity) target);
  }

  public void reset(ShortcutCleanActivity target) {
    target.mLayout = null;
    target.mImageView = null;
  }
}
