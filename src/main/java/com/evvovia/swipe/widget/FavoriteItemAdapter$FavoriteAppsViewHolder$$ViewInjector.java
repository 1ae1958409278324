/*
 * Binds the favourite-app holder's icon, name label and flag image from its item view, as
 * ButterKnife's Injector for that holder. inject finds each required id in the source and casts it
 * to the field's type, with the finder raising an error if a view is missing; reset nulls all
 * three fields.
 */
package com.evvovia.swipe.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormedor.coolphone.R;
import com.evvovia.swipe.view.CircleImageView;

public class FavoriteItemAdapter$FavoriteAppsViewHolder$$ViewInjector
    implements ButterKnife.Injector<FavoriteItemAdapter$FavoriteAppsViewHolder> {
  @Override public void inject(ButterKnife.Finder finder, FavoriteItemAdapter$FavoriteAppsViewHolder target, Object source) {
    target.rivIcon = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.riv_icon,
        "field 'rivIcon'"), R.id.riv_icon, "field 'rivIcon'");
    target.tvAppName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_app_name,
        "field 'tvAppName'"), R.id.tv_app_name, "field 'tvAppName'");
    target.ivFlag = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_flag, "field 'ivFlag'"),
        R.id.iv_flag, "field 'ivFlag'");
  }

  @Override public void reset(FavoriteItemAdapter$FavoriteAppsViewHolder target) {
    target.rivIcon = null;
    target.tvAppName = null;
    target.ivFlag = null;
  }
}
