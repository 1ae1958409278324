/*
 * Binds FeedbackActivity's two word-count text views, the maximum and the current count, from the
 * layout when inject runs, and nulls them in reset. findRequiredView fails if either id is absent
 * from the view tree.
 */
package com.tormedor.coolphone.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.tormedor.coolphone.R;

public class FeedbackActivity$$ViewInjector implements Injector<FeedbackActivity> {

  public void inject(Finder finder, final FeedbackActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cur_max_word_num, "field 'curMaxWordNum'");
    target.curMaxWordNum = finder.castView(view, R.id.cur_max_word_num, "field 'curMaxWordNum'");
        view = finder.findRequiredView(source, R.id.cur_input_word_num, "field 'curInputWordNum'");
    target.curInputWordNum = finder.castView(view, R.id.cur_input_word_num, "field 'curInputWordNum'");
      }

  public void reset(FeedbackActivity target) {
    target.curMaxWordNum = null;
    target.curInputWordNum = null;
  }
}
