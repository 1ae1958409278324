/*
 * Supplies ListView rows for a list of WhiteListInfo entries and lets callers split the entries by
 * their checked flag. getView fills in the name, icon and size. Before execution it also ties the
 * row checkbox to the entry, so toggling writes straight into the list objects that
 * getSelectedApps and getUnselectedApps later read.
 */
package com.tormedor.coolphone.widget;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.bean.WhiteListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * List rows for the apps that will be (or have been) closed. Before closing, each row has a
 * checkbox that marks the app (its checked flag) for closing; after closing (fromExecute) the rows
 * only show the apps.
 */
public class WillCloseAppsAdapter extends BaseAdapter {

    private final Context context;
    /**
     * A raw list whose elements are cast to WhiteListInfo on each use; any other element type
     * throws ClassCastException in collect or getView. A null argument becomes an empty list.
     */
    private final List apps;
    private final boolean fromExecute;

    public WillCloseAppsAdapter(Context context, List apps, boolean fromExecute) {
        this.context = context;
        this.apps = apps == null ? new ArrayList() : apps;
        this.fromExecute = fromExecute;
    }

    /** The apps checked for closing. */
    public List getSelectedApps() {
        return collect(true);
    }

    /** The apps left unchecked. */
    public List getUnselectedApps() {
        return collect(false);
    }

    /**
     * Builds a new list in the original order, but it holds the same objects, so changing an entry
     * changes the adapter's data.
     */
    private List collect(boolean checked) {
        List result = new ArrayList();
        for (Object app : apps) {
            if (((WhiteListInfo) app).checked == checked) {
                result.add(app);
            }
        }
        return result;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an app if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_view_apps_scan, parent, false);
        }
        final WhiteListInfo info = (WhiteListInfo) apps.get(position);
        ((TextView) view.findViewById(R.id.app_name)).setText(info.app.name);
        ((AsyncIconImageView) view.findViewById(R.id.app_icon)).loadImage(info.app.packageName);
        ((TextView) view.findViewById(R.id.app_memory)).setText(
                Formatter.formatFileSize(context, info.app.sizeKb * 1024L));
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.app_checkbox);
        // the listener of a recycled row is dropped before its state is set for this app
        checkBox.setOnCheckedChangeListener(null);
        if (fromExecute) {
            checkBox.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
            // No listener is attached yet, so setChecked cannot flip the checked flag of the app
            // this recycled row showed before.
            checkBox.setChecked(info.checked);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // info is fixed for this call, so each listener only ever updates the entry
                    // bound along with it.
                    info.checked = isChecked;
                }
            });
        }
        return view;
    }
}
