/*
 * Binds the entrance holder's icon and label from its item view as ButterKnife's Injector for that
 * holder; inject finds and casts each required view, raising an error through the finder if one is
 * missing, and reset nulls both fields.
 */
package com.evvovia.swipe.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormedor.coolphone.R;

public class FavoriteItemAdapter$FavoriteEntranceViewHolder$$ViewInjector
    implements ButterKnife.Injector<FavoriteItemAdapter$FavoriteEntranceViewHolder> {
  @Override public void inject(ButterKnife.Finder finder, FavoriteItemAdapter$FavoriteEntranceViewHolder target, Object source) {
    target.rivIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.riv_icon, "field 'rivIcon'"),
        R.id.riv_icon, "field 'rivIcon'");
    target.tvAppName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_app_name,
        "field 'tvAppName'"), R.id.tv_app_name, "field 'tvAppName'");
  }

  @Override public void reset(FavoriteItemAdapter$FavoriteEntranceViewHolder target) {
    target.rivIcon = null;
    target.tvAppName = null;
  }
}
