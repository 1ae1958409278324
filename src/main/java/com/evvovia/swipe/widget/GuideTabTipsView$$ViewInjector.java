/*
 * Binds the two tip text views of a GuideTabTipsView from a source through the ButterKnife finder,
 * and routes clicks on the start button to a GuideStartClickListener built from this injector and
 * the target. The Object overloads cast the target to GuideTabTipsView and delegate to the typed
 * methods.
 */
package com.evvovia.swipe.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormedor.coolphone.R;

public class GuideTabTipsView$$ViewInjector implements ButterKnife.Injector {
    public void inject(ButterKnife.Finder finder, GuideTabTipsView target, Object source) {
        target.tvTips1 = (TextView)finder.castView(((View)finder.findRequiredView(source, R.id.tv_tips1, "field \'tvTips1\'")), R.id.tv_tips1, "field \'tvTips1\'");
        target.tvTips2 = (TextView)finder.castView(((View)finder.findRequiredView(source, R.id.tv_tips2, "field \'tvTips2\'")), R.id.tv_tips2, "field \'tvTips2\'");
        ((View)finder.findRequiredView(source, R.id.tv_know_and_start, "method \'OnStartBtnClick\'")).setOnClickListener(new GuideStartClickListener(this, target));
    }

    /**
     * Only the two text fields are cleared; the click listener set on the start button stays
     * attached.
     */
    public void reset(GuideTabTipsView target) {
        target.tvTips1 = null;
        target.tvTips2 = null;
    }

    @Override
    public void inject(ButterKnife.Finder finder, Object target, Object source) {
        inject(finder, GuideTabTipsView.class.cast(target), source);
    }

    @Override
    public void reset(Object target) {
        reset(GuideTabTipsView.class.cast(target));
    }
}
