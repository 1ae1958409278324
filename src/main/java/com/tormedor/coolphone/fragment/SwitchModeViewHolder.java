/*
 * Row holder whose annotated fields are filled by the matching $$ViewInjector when
 * ButterKnife.inject runs with this object as the target.
 */
package com.tormedor.coolphone.fragment;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.widget.ViewBinder;

/**
 * Holds one list row's views. Binding happens in the constructor, so the fields are usable as soon
 * as the holder exists.
 */
class SwitchModeViewHolder extends ViewBinder {
    @InjectView(R.id.checkedTextView)
    CheckedTextView checkedTextView;
    @InjectView(R.id.name)
    TextView nameView;
    @InjectView(R.id.desc)
    TextView descView;

    public SwitchModeViewHolder(View itemView) {
        super(itemView);
        // Runs after the superclass constructor, so ViewBinder's constructor cannot use these
        // fields yet.
        ButterKnife.inject(this, itemView);
    }
}
