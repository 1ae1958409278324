/*
 * show stores the caller's items, filter and mode on a new fragment and adds it as a dialog;
 * onCreateView builds the list, whose adapter reports taps back to this fragment. Each tap reaches
 * onItemChecked, which snapshots every selected flag, applies the change, asks the filter, and
 * then keeps or restores the snapshot before redrawing. The items are shared with the caller and
 * the filter, and nothing is saved, so a system recreation closes the dialog.
 */
package com.tormedor.coolphone.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormedor.coolphone.R;

import java.util.List;

/**
 * Choice dialog over a list of ModeTaskItem. A tap sets the item's new state and hands it to the
 * ItemFilter; a rejected change (accept returns false) is undone. In single-choice mode checking a
 * row clears the others and, once accepted, closes the dialog.
 */
public class ModeTaskSelFragment extends DialogFragment implements ItemCheckListener {

    /**
     * Set only by show and never saved, so it is null after a recreation.
     */
    private List items;
    /**
     * May be null, in which case every change is accepted.
     */
    private ItemFilter filter;
    /**
     * Callers pass true for pick-one lists (the task's mode, the swipe trigger time) and false for
     * lists where several rows may be checked (repeat days, trigger edges).
     */
    private boolean singleChoice;
    /**
     * Null until onCreateView runs, and refresh checks for that.
     */
    private ModeTaskSelAdapter adapter;

    /**
     * The items and the filter are kept by reference: the caller reads the items' selected flags
     * back, and the filter sees every change.
     */
    public static void show(Activity host, List items, ItemFilter filter, boolean singleChoice) {
        ModeTaskSelFragment fragment = new ModeTaskSelFragment();
        fragment.items = items;
        fragment.filter = filter;
        fragment.singleChoice = singleChoice;
        // Adding the fragment in a transaction displays it; commitAllowingStateLoss lets this
        // happen even after the host has saved its state.
        host.getFragmentManager().beginTransaction().add(fragment, "ModeTaskSelFragment")
                .commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Rebuilt by the system after the host was recreated: the items are gone, so just close.
        if (items == null) {
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(R.layout.dialog_mode_task_sel, container, false);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.item_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ModeTaskSelAdapter(getActivity(), items, singleChoice);
        // 48dp converted to pixels: on a density of 2.0, each row is 96 pixels tall.
        adapter.itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        adapter.itemCheckListener = this;
        list.setAdapter(adapter);
        view.findViewById(R.id.item_list_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choices are already written into the items on each tap, so OK only closes the
                // dialog.
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    /**
     * Redraws every row from the items' selected flags (the filter may change other items).
     */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemChecked(View view, int position, boolean checked) {
        // Drops a stale position such as -1, which getAdapterPosition gives for a row that is
        // being removed.
        if (position < 0 || position >= items.size()) {
            return;
        }
        ModeTaskItem item = (ModeTaskItem) items.get(position);
        // Snapshot of every flag, so a rejection can also undo the rows that single-choice mode
        // cleared.
        boolean[] before = new boolean[items.size()];
        for (int i = 0; i < before.length; i++) {
            before[i] = ((ModeTaskItem) items.get(i)).selected;
        }
        // Only a check clears the other rows; unchecking the checked row in single mode leaves no
        // row checked.
        if (singleChoice && checked) {
            for (Object obj : items) {
                ((ModeTaskItem) obj).selected = false;
            }
        }
        item.selected = checked;

        // The filter sees the state after the change: tapping row 2 in single mode while row 0 is
        // checked leaves only row 2 checked when accept runs.
        boolean accepted = filter == null || filter.accept(this, item);
        if (!accepted) {
            // Restoring the snapshot also undoes anything the filter itself changed before it
            // rejected.
            for (int i = 0; i < before.length; i++) {
                ((ModeTaskItem) items.get(i)).selected = before[i];
            }
        }
        refresh();
        // A rejected pick, an uncheck, or any tap in multi-choice mode leaves the dialog open.
        if (accepted && singleChoice && checked) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Row of the choice list: the label and a check box (several choices) or radio (one choice)
     * icon. A tap reports the row's position (the adapter keeps it in the view's tag) and the
     * opposite of its current state.
     */
    static class ConfigListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView itemText;
        private final ImageView checkIcon;
        private final ItemCheckListener listener;
        private final boolean single;
        /**
         * Last state drawn by setChecked; a tap reports the opposite of it.
         */
        private boolean checked;

        ConfigListHolder(View itemView, ItemCheckListener listener, boolean single) {
            super(itemView);
            itemText = (TextView) itemView.findViewById(R.id.item_text);
            checkIcon = (ImageView) itemView.findViewById(R.id.item_check);
            this.listener = listener;
            this.single = single;
            itemView.setOnClickListener(this);
        }

        void setChecked(boolean checked) {
            this.checked = checked;
            if (single) {
                checkIcon.setImageResource(checked ? android.R.drawable.radiobutton_on_background
                        : android.R.drawable.radiobutton_off_background);
            } else {
                checkIcon.setImageResource(checked ? android.R.drawable.checkbox_on_background
                        : android.R.drawable.checkbox_off_background);
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                Object tag = v.getTag();
                // An Integer tag wins; otherwise the adapter position is used, and onItemChecked
                // ignores it if it is -1.
                int position = tag instanceof Integer ? (Integer) tag : getAdapterPosition();
                listener.onItemChecked(v, position, !checked);
            }
        }
    }
}
