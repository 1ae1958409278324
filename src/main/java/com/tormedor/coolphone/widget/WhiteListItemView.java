/*
 * Row view for a white-list entry that inflates its own layout, gets its child views injected,
 * fills them in bindItem and forwards checkbox clicks to an OnWhiteListItemCheckListener.
 */
package com.tormedor.coolphone.widget;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tormedor.coolphone.R;

public class WhiteListItemView extends RelativeLayout {

    private OnWhiteListItemCheckListener listener;

    @InjectView(R.id.whitelist_item_app_name_txtv)
    protected TextView appNameTxtv;
    @InjectView(R.id.whitelist_item_checkbox)
    protected CheckBox checkBox;
    @InjectView(R.id.whitelist_item_icon_imgv)
    protected AsyncIconImageView iconImgv;

    public WhiteListItemView(Context context) {
        super(context, null, 0);

        inflate(context, R.layout.layout_white_list_item, this);
        // Injection must follow the inflate call, because it looks the ids up among the children
        // just added.
        ButterKnife.inject(this);
    }

    public final void bindItem(String iconUrl, String appName, boolean isChecked) {
        iconImgv.loadImage(iconUrl);
        appNameTxtv.setText(appName);
        checkBox.setChecked(isChecked);
    }

    @OnClick(R.id.whitelist_item_checkbox)
    protected void onCheckBoxClicked() {
        // The listener must be set before the first click; by the time this runs the checkbox has
        // already toggled, so isChecked gives the new state.
        listener.onItemChecked(this, checkBox.isChecked());
    }

    public void setOnCheckedChangeListener(OnWhiteListItemCheckListener listener) {
        this.listener = listener;
    }
}
