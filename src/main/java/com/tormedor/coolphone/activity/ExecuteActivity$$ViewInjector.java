/*
 * Binds ExecuteActivity's tip text view and recommendation list from the layout when inject runs,
 * and nulls both in reset. findRequiredView fails if either id is absent, and castView converts
 * each view to its field's type.
 */
package com.tormedor.coolphone.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.tormedor.coolphone.R;

public class ExecuteActivity$$ViewInjector implements Injector<ExecuteActivity> {

  public void inject(Finder finder, final ExecuteActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tip, "field 'mTip'");
    target.mTip = finder.castView(view, R.id.tip, "field 'mTip'");
        view = finder.findRequiredView(source, R.id.recommendView, "field 'mRecommendAppsView'");
    target.mRecommendAppsView = finder.castView(view, R.id.recommendView, "field 'mRecommendAppsView'");
      }

  public void reset(ExecuteActivity target) {
    target.mTip = null;
    target.mRecommendAppsView = null;
  }
}
