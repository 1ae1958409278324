/*
 * Binds the animated icon and the name label of a clean-all holder from a source through the
 * ButterKnife finder, looking each up by id as a required view. reset nulls both fields, and the
 * Object-typed inject and reset cast the target to the holder class before delegating to the typed
 * versions.
 */
package com.evvovia.swipe.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormedor.coolphone.R;
import com.evvovia.swipe.view.TabCleanAnimView;

public class RunningItemAdapter$CleanFunViewHolder$$ViewInjector implements ButterKnife.Injector {
    public void inject(ButterKnife.Finder finder, RunningItemAdapter$CleanFunViewHolder target, Object source) {
        target.rivIcon = (TabCleanAnimView)finder.castView(((View)finder.findRequiredView(source, R.id.riv_icon, "field \'rivIcon\'")), R.id.riv_icon, "field \'rivIcon\'");
        target.tvName = (TextView)finder.castView(((View)finder.findRequiredView(source, R.id.tv_name, "field \'tvName\'")), R.id.tv_name, "field \'tvName\'");
    }

    public void reset(RunningItemAdapter$CleanFunViewHolder target) {
        target.rivIcon = null;
        target.tvName = null;
    }

    @Override
    public void inject(ButterKnife.Finder finder, Object target, Object source) {
        inject(finder, RunningItemAdapter$CleanFunViewHolder.class.cast(target), source);
    }

    @Override
    public void reset(Object target) {
        reset(RunningItemAdapter$CleanFunViewHolder.class.cast(target));
    }
}
