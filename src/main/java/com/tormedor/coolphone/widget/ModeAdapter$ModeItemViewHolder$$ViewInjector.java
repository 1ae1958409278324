/*
 * Fills the holder's two view fields by looking up each id in the source and casting it. The
 * required lookup fails when either view is missing, and reset sets both fields back to null.
 */
package com.tormedor.coolphone.widget;

import butterknife.ButterKnife;

import com.tormedor.coolphone.R;

public class ModeAdapter$ModeItemViewHolder$$ViewInjector implements ButterKnife.Injector<ModeAdapter.ModeItemViewHolder> {
    @Override public void inject(ButterKnife.Finder finder, ModeAdapter.ModeItemViewHolder target, Object source) {
        target.mCheckedTextView = finder.castView(finder.findRequiredView(source, R.id.checkedTextView, "field 'mCheckedTextView'"), R.id.checkedTextView, "field 'mCheckedTextView'");
        target.mTextView = finder.castView(finder.findRequiredView(source, R.id.textView, "field 'mTextView'"), R.id.textView, "field 'mTextView'");
    }

    @Override public void reset(ModeAdapter.ModeItemViewHolder target) {
        target.mCheckedTextView = null;
        target.mTextView = null;
    }
}
