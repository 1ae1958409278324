/*
 * Row holder for one lock-time choice: bind shows the string item in a CheckedTextView, checked
 * when the row's position equals selectedTime, and a row click hands the base holder's position
 * and item to OnPageSelectListener.
 */
package com.tormedor.coolphone.widget;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormedor.coolphone.R;

/**
 * Holder for one lock-time row, which reports its position and text when clicked.
 */
class LockTimeItemViewHolder extends ItemViewHolder implements View.OnClickListener {

    private OnPageSelectListener listener;

    /**
     * An adapter position, not seconds, and fixed for the holder's life, so a new selection only
     * shows in holders built afterwards.
     */
    private int selectedTime;

    @InjectView(R.id.checkedTextView)
    CheckedTextView mCheckedTextView;

    public LockTimeItemViewHolder(View itemView, int selectedTime, OnPageSelectListener pageSelectListener) {
        super(itemView);
        // Injection runs first, so mCheckedTextView is set before any bind or click.
        ButterKnife.inject(this, itemView);
        this.selectedTime = selectedTime;
        this.listener = pageSelectListener;
        itemView.setOnClickListener(this);
    }

    @Override
    public final void bind(int position, Object item) {
        // Items must be Strings; anything else throws ClassCastException here.
        String secondsString = (String) item;
        super.bind(position, secondsString);
        mCheckedTextView.setText(secondsString);
        // Set on every bind so a recycled row drops a check left from another position.
        mCheckedTextView.setChecked(position == selectedTime);
    }

    @Override
    public void onClick(View v) {
        // Reports the position and item held by the base holder. The listener must not be null.
        listener.onPageSelected(position, (String) item);
    }
}
