/*
 * ButterKnife injector for the setting tile holder. It finds the icon, the name and the
 * delete-flag views by id in the source object and assigns them to the holder's fields. reset sets
 * all three back to null. The Object overloads cast their argument and pass it to the typed
 * versions.
 */
package com.evvovia.swipe.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormedor.coolphone.R;

public class SettingsItemAdapter$SwitchViewHolder$$ViewInjector
    implements ButterKnife.Injector
{

    public SettingsItemAdapter$SwitchViewHolder$$ViewInjector()
    {
    }

    public void inject(ButterKnife.Finder finder, SettingsItemAdapter$SwitchViewHolder switchviewholder, Object obj)
    {
        // Each lookup fails with a message naming its field if the id is missing from the layout,
        // or if the view found is not the expected type.
        android.view.View view = (android.view.View)finder.findRequiredView(obj, R.id.riv_icon, "field 'rivIcon'");
        switchviewholder.rivIcon = (ImageView)finder.castView(view, R.id.riv_icon, "field 'rivIcon'");
        view = (android.view.View)finder.findRequiredView(obj, R.id.tv_app_name, "field 'tvAppName'");
        switchviewholder.tvAppName = (TextView)finder.castView(view, R.id.tv_app_name, "field 'tvAppName'");
        // ivFlag is the image that onBindViewHolder shows only while the item is in delete mode.
        view = (android.view.View)finder.findRequiredView(obj, R.id.iv_flag, "field 'ivFlag'");
        switchviewholder.ivFlag = (ImageView)finder.castView(view, R.id.iv_flag, "field 'ivFlag'");
    }

    @Override
    public void inject(ButterKnife.Finder finder, Object obj, Object obj1)
    {
        // The caller must pass a SettingsItemAdapter$SwitchViewHolder, or this cast throws.
        inject(finder, (SettingsItemAdapter$SwitchViewHolder)obj, obj1);
    }

    public void reset(SettingsItemAdapter$SwitchViewHolder switchviewholder)
    {
        // All three fields are cleared, so the holder keeps no views after reset.
        switchviewholder.rivIcon = null;
        switchviewholder.tvAppName = null;
        switchviewholder.ivFlag = null;
    }

    @Override
    public void reset(Object obj)
    {
        reset((SettingsItemAdapter$SwitchViewHolder)obj);
    }
}
