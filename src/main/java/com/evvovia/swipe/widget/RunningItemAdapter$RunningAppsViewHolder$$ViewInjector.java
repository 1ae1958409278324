/*
 * Binds the circular icon, the app-name label and the flag image of a running-app holder through
 * the ButterKnife finder, each found by its id as a required view with a field description. reset
 * nulls all three fields so the holder drops its view references. The Object-typed inject and
 * reset cast the target to the holder class and delegate, so a target of another type fails with
 * ClassCastException.
 */
package com.evvovia.swipe.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormedor.coolphone.R;
import com.evvovia.swipe.view.CircleImageView;

public class RunningItemAdapter$RunningAppsViewHolder$$ViewInjector implements ButterKnife.Injector {
    public void inject(ButterKnife.Finder finder, RunningItemAdapter$RunningAppsViewHolder target, Object source) {
        target.rivIcon = (CircleImageView)finder.castView(((View)finder.findRequiredView(source, R.id.riv_icon, "field \'rivIcon\'")), R.id.riv_icon, "field \'rivIcon\'");
        target.tvAppName = (TextView)finder.castView(((View)finder.findRequiredView(source, R.id.tv_app_name, "field \'tvAppName\'")), R.id.tv_app_name, "field \'tvAppName\'");
        target.ivFlag = (ImageView)finder.castView(((View)finder.findRequiredView(source, R.id.iv_flag, "field \'ivFlag\'")), R.id.iv_flag, "field \'ivFlag\'");
    }

    public void reset(RunningItemAdapter$RunningAppsViewHolder target) {
        target.rivIcon = null;
        target.tvAppName = null;
        target.ivFlag = null;
    }

    @Override
    public void inject(ButterKnife.Finder finder, Object target, Object source) {
        inject(finder, RunningItemAdapter$RunningAppsViewHolder.class.cast(target), source);
    }

    @Override
    public void reset(Object target) {
        reset(RunningItemAdapter$RunningAppsViewHolder.class.cast(target));
    }
}
