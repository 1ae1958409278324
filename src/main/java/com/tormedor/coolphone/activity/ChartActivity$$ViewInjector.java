/*
 * Binds ChartActivity's text view and line chart from the layout when inject runs, and nulls both
 * fields in reset. findRequiredView fails when either id is missing from the view tree, and
 * castView converts each view to its field's type.
 */
package com.tormedor.coolphone.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.tormedor.coolphone.R;

public class ChartActivity$$ViewInjector implements Injector<ChartActivity> {

  public void inject(Finder finder, final ChartActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.textView, "field 'mTextView'");
        view = finder.findRequiredView(source, R.id.lineChart, "field 'mLineChart'");
    target.mLineChart = finder.castView(view, R.id.lineChart, "field 'mLineChart'");
      }

  public void reset(ChartActivity target) {
    target.mTextView = null;
    target.mLineChart = null;
  }
}
