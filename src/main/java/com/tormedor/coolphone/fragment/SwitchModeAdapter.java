/*
 * Lists ModeEntity items as rows with a check mark, a localized name and an optional description,
 * reusing row views through the holders stored in their tags.
 */
package com.tormedor.coolphone.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.database.vo.ModeEntity;
import com.tormedor.coolphone.widget.LegacyListAdapter;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public final class SwitchModeAdapter extends LegacyListAdapter {

    /**
     * Position of the last bound row whose entity is current. It changes only when such a row is
     * bound, so until then it stays 0.
     */
    int checkedPosition;


    public SwitchModeAdapter(Context context, List dataSource) {
        super(context, dataSource);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        SwitchModeViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_switch_mode_shortcut, parent, false);
            holder = new SwitchModeViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (SwitchModeViewHolder) view.getTag();
        }

        ModeEntity entity = (ModeEntity) items.get(position);
        holder.checkedTextView.setChecked(entity.current);
        if (entity.current) {
            checkedPosition = position;
        }
        // Index 0 is the display name and index 1 is the description.
        String[] params = entity.getLocalizedNameAndDesc(context);
        String name = params[0];
        String desc = params[1];
        holder.nameView.setText(name);
        holder.descView.setText(desc);
        // StringUtils.isEmpty treats null and an empty string alike, so a missing description
        // hides its line.
        holder.descView.setVisibility(StringUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);

        return view;
    }

}
