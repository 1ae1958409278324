/*
 * Handles the add-to-whitelist dialog for a WhiteListViewHolder's entry: confirm removes the entry
 * from the holder's adapter, hands it to SaveWhiteListTask, closes the dialog and tells the
 * holder's listener; cancel only closes the dialog.
 */
package com.tormedor.coolphone.widget;

import com.tormedor.coolphone.bean.WhiteListInfo;
import com.tormedor.coolphone.fragment.AddToWhitelistDialogFragment;
import com.tormedor.coolphone.fragment.AddToWhitelistListener;

final class WhiteListAddConfirmListener implements AddToWhitelistListener {
            final WhiteListViewHolder holder;
            final WhiteListInfo info;
    		final AddToWhitelistDialogFragment dialog;
    
    			WhiteListAddConfirmListener(WhiteListViewHolder holder, WhiteListInfo info, AddToWhitelistDialogFragment dialog) {
    				this.holder = holder;
    				this.info = info;
    				this.dialog = dialog;
    			}
    
            @Override
            public final void onConfirm() {
                // Order: remove from the adapter, mark, start the save, dismiss, then notify the
                // listener last, once the list already lacks this entry.
                holder.adapter.removeItem(info);
                // The entry is marked checked before the save task receives it.
                info.checked = true;
                new SaveWhiteListTask(holder.adapter).execute(new WhiteListInfo[] {info});
                dialog.dismiss();
                holder.listener.onDataChanged();
            }
    
            @Override
            public final void onCancel() {
                dialog.dismiss();
            }
        }
