/*
 * ButterKnife injector for the entrance tile holder. It finds the icon view and the name view by
 * id in the given source object and assigns them to the holder's package-private fields. reset
 * sets both back to null. The Object overloads cast their argument and pass it to the typed
 * versions.
 */
package com.evvovia.swipe.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormedor.coolphone.R;

public class SettingsItemAdapter$EntranceViewHolder$$ViewInjector
    implements ButterKnife.Injector
{

    public SettingsItemAdapter$EntranceViewHolder$$ViewInjector()
    {
    }

    public void inject(ButterKnife.Finder finder, SettingsItemAdapter$EntranceViewHolder entranceviewholder, Object obj)
    {
        // findRequiredView fails, with a message naming the field, when the id is missing.
        // castView fails in the same way when the view is not the expected type.
        android.view.View view = (android.view.View)finder.findRequiredView(obj, R.id.riv_icon, "field 'rivIcon'");
        entranceviewholder.rivIcon = (ImageView)finder.castView(view, R.id.riv_icon, "field 'rivIcon'");
        view = (android.view.View)finder.findRequiredView(obj, R.id.tv_app_name, "field 'tvAppName'");
        entranceviewholder.tvAppName = (TextView)finder.castView(view, R.id.tv_app_name, "field 'tvAppName'");
    }

    @Override
    public void inject(ButterKnife.Finder finder, Object obj, Object obj1)
    {
        // The caller must pass a SettingsItemAdapter$EntranceViewHolder, or this cast throws.
        inject(finder, (SettingsItemAdapter$EntranceViewHolder)obj, obj1);
    }

    public void reset(SettingsItemAdapter$EntranceViewHolder entranceviewholder)
    {
        // Clearing the fields drops the holder's references to its views.
        entranceviewholder.rivIcon = null;
        entranceviewholder.tvAppName = null;
    }

    @Override
    public void reset(Object obj)
    {
        reset((SettingsItemAdapter$EntranceViewHolder)obj);
    }
}
