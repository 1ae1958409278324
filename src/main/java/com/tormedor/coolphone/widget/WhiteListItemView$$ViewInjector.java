/*
 * Butter Knife injector for WhiteListItemView: inject looks up the name text view, checkbox and
 * icon by id inside the source, casts each into the target's field and attaches a click listener
 * to the checkbox; reset clears the three fields. findRequiredView fails when an id is absent from
 * the inflated layout.
 */
package com.tormedor.coolphone.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.tormedor.coolphone.R;

// Generated code from Butter Knife. Do not modify!
public class WhiteListItemView$$ViewInjector implements ButterKnife.Injector<WhiteListItemView> {
  @Override public void inject(Finder finder, final WhiteListItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.whitelist_item_app_name_txtv, "field 'appNameTxtv'");
    target.appNameTxtv = finder.castView(view, R.id.whitelist_item_app_name_txtv, "field 'appNameTxtv'");
    view = finder.findRequiredView(source, R.id.whitelist_item_checkbox, "field 'checkBox' and method 'onCheckBoxClicked'");
    target.checkBox = finder.castView(view, R.id.whitelist_item_checkbox, "field 'checkBox'");
    view.setOnClickListener(new WhiteListItemCheckBoxClickListener(this, target));
    view = finder.findRequiredView(source, R.id.whitelist_item_icon_imgv, "field 'iconImgv'");
    target.iconImgv = finder.castView(view, R.id.whitelist_item_icon_imgv, "field 'iconImgv'");
  }

  @Override public void reset(WhiteListItemView target) {
    target.appNameTxtv = null;
    target.checkBox = null;
    target.iconImgv = null;
  }
}
