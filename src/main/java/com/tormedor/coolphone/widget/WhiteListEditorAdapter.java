/*
 * Backs a RecyclerView whitelist editor in which checking an app moves it to the end of the upper
 * block and unchecking moves it to the top of the lower block. Every edit goes through the shared
 * items array, the two counts and dividerPosition. onItemChecked keeps these in step by shifting
 * or rebuilding the array, then sends the matching insert, move and remove notifications.
 * onAttachedToRecyclerView must run before any bind or check, because it stores the RecyclerView
 * used to find rows and loads both title strings. onDetachedFromRecyclerView clears items and the
 * view.
 */
package com.tormedor.coolphone.widget;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.bean.WhiteListInfo;

import java.util.Locale;

/**
 * Flat list of app rows (type 1) and up to two title rows, laid out as [type-2 title][checked
 * apps][type-3 title][unchecked apps]. dividerPosition is the index of the type-3 title. It is 0
 * when there are no checked apps and no type-2 title, and -1 when there are no unchecked apps and
 * no type-3 title.
 */
public class WhiteListEditorAdapter extends RecyclerView.Adapter
        implements OnWhiteListItemCheckListener {

    private static final String TAG = WhiteListEditorAdapter.class.getSimpleName();

    /**
     * The caller's array is used as given, and moves change it in place. Adding or dropping a
     * title swaps in a new array, so only this field tracks the current list.
     */
    public WhiteListInfo[] items;
    /**
     * The counts are only stepped by one per check change and never recomputed from items, so they
     * must match items when passed in. Only uncheckedCount is ever shown.
     */
    public int checkedCount;
    public int uncheckedCount;
    /**
     * Also the landing index for a newly checked app: the app takes this index and the divider
     * moves down one.
     */
    public int dividerPosition;

    private String descText;
    private String nonDescText;

    /**
     * Set on attach and cleared on detach. onItemChecked needs it to map a row view to its index,
     * so checks are only handled while attached.
     */
    private RecyclerView recyclerView;

    /**
     * Stores the arguments without checking them against each other; meeting the layout rules in
     * the class comment is up to the caller.
     */
    public WhiteListEditorAdapter(
            WhiteListInfo[] items, int checkedCount, int uncheckedCount, int dividerPosition) {
        this.items = items;
        this.checkedCount = checkedCount;
        this.uncheckedCount = uncheckedCount;
        this.dividerPosition = dividerPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WhiteListEditorViewHolder vh;
        // Only view type 1 gets an item view wired to this adapter's check callback; every other
        // type inflates the title layout.
        if (1 == viewType) {
            WhiteListItemView view = new WhiteListItemView(parent.getContext());
            view.setOnCheckedChangeListener(this);
            vh = new WhiteListEditorViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).
                                                   inflate(R.layout.layout_white_list_title, parent, false);
            vh = new WhiteListEditorViewHolder(view);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        WhiteListEditorViewHolder holder = (WhiteListEditorViewHolder) h;
        new StringBuilder("#onBindViewHolder position:").append(position)
                                                        .append(", ItemViewType:").append(items[position].itemType);

        // 1: app item, 3: title with the count of apps not in the list, other: description title
        if (1 == holder.getItemViewType())
        {
            WhiteListInfo info = items[position];
            WhiteListItemView view = (WhiteListItemView) holder.itemView;
            // The checked flag is read from items on every bind, so a recycled view shows this
            // entry's state and not the previous one's.
            view.bindItem(info.app.packageName, info.app.name, info.checked);
        } else {
            if (3 == holder.getItemViewType())
            {
                refreshDescription((TextView) holder.itemView.findViewById(R.id.text));
            } else {
                ((TextView) holder.itemView.findViewById(R.id.text)).setText(descText);
            }
        }
    }

    @Override
    public int getItemCount() {
        // items is null after detach, which reports an empty list.
        return null == items ? 0 : items.length;
    }

    @Override
    public int getItemViewType(int position) {
        // Each entry's own itemType picks the view type, so title entries must carry 2 or 3 and
        // app entries 1.
        return items[position].itemType;
    }

    @Override
    public final void onItemChecked(WhiteListItemView view, boolean checked) {
        // The index is read from the view because a row's position changes with every move.
        int position = recyclerView.getChildAdapterPosition(view);
        WhiteListInfo itemInfo = items[position];
        // The flag is written before the move, so the entry carries its new state wherever it
        // lands.
        itemInfo.checked = checked;

        if (checked) {
            // First checked app: a type-2 title goes in front, which moves the type-3 title to
            // index 1.
            if (dividerPosition == 0) {
                int oldLength = getItemCount();
                WhiteListInfo[] newItems = new WhiteListInfo[oldLength + 1];
                newItems[0] = new WhiteListInfo(2);
                System.arraycopy(items, 0, newItems, 1, oldLength);
                items = newItems;
                dividerPosition = 1;
                // Sent before the move, so the RecyclerView's positions match the shifted array
                // when notifyItemMoved runs.
                notifyItemInserted(0);
            }

            // The app takes the slot of the type-3 title, and the title moves one place down.
            int desPosition = dividerPosition++;
            ++checkedCount;
            --uncheckedCount;

            // Read again because the insert at 0 may have shifted this row down by one.
            int fromIndex = recyclerView.getChildAdapterPosition(view);
            WhiteListInfo selectedItemInfo = items[fromIndex];
            // Example: fromIndex 5, desPosition 3: entries 3 and 4 shift to 4 and 5, the app lands
            // at 3 and the type-3 title is now at 4.
            int toFromIndexCnt = fromIndex - desPosition;
            // arraycopy copies overlapping ranges as if through a temporary array, so the right
            // shift does not smear entries.
            System.arraycopy(items, desPosition, items, desPosition + 1, toFromIndexCnt);
            items[desPosition] = selectedItemInfo;
            notifyItemMoved(fromIndex, desPosition);

            int lastPosition = getItemCount() - 1;
            // The type-3 title is last, so no unchecked apps remain and the title is dropped.
            if (dividerPosition == lastPosition) {
                // need to remove the trailing title item
                WhiteListInfo[] newItems = new WhiteListInfo[lastPosition];
                System.arraycopy(items, 0, newItems, 0, lastPosition);
                items = newItems;
                dividerPosition = -1;
                notifyItemRemoved(lastPosition);
            }
        } else {
            // First unchecked app: the type-3 title is appended at the end.
            if (-1 == dividerPosition) {
                int oldLength = getItemCount();
                WhiteListInfo[] newItems = new WhiteListInfo[oldLength + 1];
                // The new title index is the old length, which puts it after every current,
                // checked entry.
                dividerPosition = oldLength;

                System.arraycopy(items, 0, newItems, 0, dividerPosition);
                newItems[dividerPosition] = new WhiteListInfo(3);
                items = newItems;
                notifyItemInserted(dividerPosition);
            }

            // Post-decrement: the app goes to the old title index, and the title moves up to sit
            // just above it.
            int desPosition = dividerPosition--;
            ++uncheckedCount;
            --checkedCount;

            int fromIndex = recyclerView.getChildAdapterPosition(view);
            WhiteListInfo selectedItemInfo = items[fromIndex];
            // Example: desPosition 4, fromIndex 2: entries 3 and 4 shift to 2 and 3, the app lands
            // at 4 and the type-3 title is now at 3.
            int toFromIndexCnt = desPosition - fromIndex;
            // Left shift of the entries between the app and the title, which closes the gap the
            // app leaves.
            System.arraycopy(items, fromIndex + 1, items, fromIndex, toFromIndexCnt);
            items[desPosition] = selectedItemInfo;
            notifyItemMoved(fromIndex, desPosition);

            // Only the type-2 title sits before the divider, so no checked apps remain. The
            // leading title is dropped and every index shifts up by one.
            if (1 == dividerPosition) {
                // need to remove 0 item
                int lastPosition = getItemCount() - 1;
                WhiteListInfo[] newItems = new WhiteListInfo[lastPosition];
                // Copying from index 1 drops the type-2 title. lastPosition, one less than the old
                // length, is the new length.
                System.arraycopy(items, 1, newItems, 0, lastPosition);
                items = newItems;
                dividerPosition = 0;
                notifyItemRemoved(0);
            }
        }

        // The type-3 title shows uncheckedCount, so its row on screen, if one is found, gets its
        // text set here.
        if (-1 != dividerPosition) {
            RecyclerView recyclerView = this.recyclerView;
            final int desPosition = dividerPosition;
            // Null when the title row is not laid out; in that case it gets the new count when it
            // is next bound.
            RecyclerView.ViewHolder h = recyclerView.findViewHolderForAdapterPosition(desPosition);
            if (null != h && 3 == h.getItemViewType())
            {
                // update inflated title
                refreshDescription((TextView) h.itemView.findViewById(R.id.text));
            }
        }
    }

    /**
     * nonDescText is a format string whose argument is the count already formatted as text; 7
     * unchecked apps pass "7".
     */
    private void refreshDescription(TextView descTextView) {
        // The count is formatted in the default locale before it is placed into the title, so its
        // digits follow that locale.
        String title = String.format(
                Locale.getDefault(), nonDescText,
                String.format(Locale.getDefault(), "%d", uncheckedCount));
        descTextView.setText(title);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)  {
        // The title strings are loaded only here, and binding relies on them.
        this.recyclerView = recyclerView;
        Resources res = recyclerView.getResources();
        descText      = res.getString(R.string.white_list_desc);
        nonDescText   = res.getString(R.string.white_list_non_desc);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // getItemCount then reports zero. Attaching again does not restore the array.
        items = null;
        this.recyclerView = null;
    }
}
