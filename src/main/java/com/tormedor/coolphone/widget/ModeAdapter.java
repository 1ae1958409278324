/*
 * Shows a list of modes. Each row renders a ModeEntity's localized name, plus an optional
 * description, as colored HTML in a CheckedTextView that is checked when the mode is current. The
 * adapter hands its one listener to every holder it creates. Each holder listens for clicks on its
 * row and on both inner views. A click on the checked text maps to onModeAdded and a click on the
 * plain text maps to onModeRemoved, each passing the holder's current item.
 */
package com.tormedor.coolphone.widget;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.R;
import com.tormedor.coolphone.database.vo.ModeEntity;

/**
 * Rows of ModeEntity items. Every row reports clicks to the one OnModeChangeListener given here,
 * and that listener may be null, since onClick checks it.
 */
public final class ModeAdapter extends ItemListAdapter {
    private OnModeChangeListener modeListener;

    public ModeAdapter(OnModeChangeListener modeListener) {
        this.modeListener = modeListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent so the row gets the parent's layout params; false leaves the
        // attaching to RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_mode, parent, false);
        return new ModeItemViewHolder(itemView, modeListener);
    }

    static class ModeItemViewHolder extends ItemViewHolder implements
            View.OnClickListener {
        @InjectView(R.id.checkedTextView)
        CheckedTextView mCheckedTextView;
        @InjectView(R.id.textView)
        TextView mTextView;
        private OnModeChangeListener listener;

        ModeItemViewHolder(View convertView, OnModeChangeListener listener) {
            super(convertView);
            // Must run before the setOnClickListener calls below, because it fills
            // mCheckedTextView and mTextView, which are null until then.
            ButterKnife.inject(this, convertView);
            this.listener = listener;

            // All three views share one onClick, which tells them apart by view id.
            convertView.setOnClickListener(this);
            mCheckedTextView.setOnClickListener(this);
            mTextView.setOnClickListener(this);
        }

        @Override
        public final void bind(int position, Object item) {
            ModeEntity mode = (ModeEntity) item;
            super.bind(position, mode);
            mCheckedTextView.setChecked(mode.current);
            String[] arr = mode.getLocalizedNameAndDesc(CypApplication.getInstance());
            // Example: arr {"Work", "Mute calls"} gives the name in #666666, a line break, then
            // the description in #999999; an empty arr[1] leaves only the name.
            String target = "<font color='#666666'>" + arr[0] + "</font>";
            if (!"".equals(arr[1])) {
                target += "<br><font color='#999999'>" + arr[1] + "</font>";
            }
            mCheckedTextView.setText(Html.fromHtml(target));
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // A click from any view whose id matches neither case falls through and does
                // nothing.
                switch (v.getId()) {
                    case R.id.checkedTextView:
                        listener.onModeAdded((ModeEntity) item);
                        break;
                    case R.id.textView:
                        listener.onModeRemoved((ModeEntity) item);
                        break;
                }
            }
        }
    }
}
