/*
 * Holder for a white-list row: bind shows the entry's app name, icon, size and checked flag;
 * toggling the checkbox writes the flag back into the entry and notifies the listener, and tapping
 * the row opens an AddToWhitelistDialogFragment for that entry. The listener given to the
 * constructor must be a ScanCompleteActivity, because onClick casts it to one to reach its
 * fragment manager.
 */
package com.tormedor.coolphone.widget;

import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.R;
import com.tormedor.coolphone.activity.ScanCompleteActivity;
import com.tormedor.coolphone.bean.WhiteListInfo;
import com.tormedor.coolphone.fragment.AddToWhitelistDialogFragment;

final class WhiteListViewHolder extends ItemViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    
    final          WhiteListAdapter  adapter;
    private TextView         nameTxtv;
    private AsyncIconImageView iconImgv;
    private TextView         memoryTxtv;
    private CheckBox         checkBox;
    OnListChangedListener listener;
    
    public WhiteListViewHolder(WhiteListAdapter adapter, View itemView, OnListChangedListener listener) {
        super(itemView);
        this.adapter = adapter;
        nameTxtv = (TextView) itemView.findViewById(R.id.app_name);
        iconImgv = (AsyncIconImageView) itemView.findViewById(R.id.app_icon);
        memoryTxtv = (TextView) itemView.findViewById(R.id.app_memory);
        checkBox = (CheckBox) itemView.findViewById(R.id.app_checkbox);
        this.listener = listener;
        itemView.setOnClickListener(this);
    }
    
    @Override
    public final void bind(int position, Object item) {
        super.bind(position, item);
        final WhiteListInfo info = (WhiteListInfo) item;
        nameTxtv.setText(info.app.name);
        iconImgv.loadImage(info.app.packageName);
        // sizeKb is scaled by 1024 into bytes for formatFileSize; 2048 KB becomes 2,097,152 bytes,
        // shown as about 2 MB.
        memoryTxtv.setText(Formatter.formatFileSize(CypApplication.getInstance(), info.app.sizeKb * 1024));
        checkBox.setChecked(info.checked);
        // The listener is attached after setChecked, so a first bind fires nothing; on a recycled
        // holder the earlier listener may fire, but item already holds the new entry, so it only
        // writes that entry's own flag back and notifies.
        checkBox.setOnCheckedChangeListener(this);
    }
    
    @Override
    public final void onClick(View view) {
        final WhiteListInfo info = (WhiteListInfo) item;
        final AddToWhitelistDialogFragment fragment = new AddToWhitelistDialogFragment();
        fragment.listener = new WhiteListAddConfirmListener(this, info, fragment);
        ((ScanCompleteActivity) listener).getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ((WhiteListInfo)item).checked = isChecked;
        listener.onDataChanged();
    }
}
