package com.tormedor.coolphone.widget;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.tormedor.coolphone.R;

/**
 * ButterKnife injector for the holder's checked text view. findRequiredView fails if the item
 * layout has no R.id.checkedTextView.
 */
public class LockTimeAdapter$LockTimeItemViewHolder$$ViewInjector implements Injector<LockTimeAdapter$LockTimeItemViewHolder> {
    @Override
    public void inject(Finder finder, LockTimeAdapter$LockTimeItemViewHolder holder, Object source) {
        holder.mCheckedTextView = finder.castView(finder.findRequiredView(source, R.id.checkedTextView, "field 'mCheckedTextView'"), R.id.checkedTextView, "field 'mCheckedTextView'");
    }

    @Override
    public void reset(LockTimeAdapter$LockTimeItemViewHolder holder) {
        // Clears the reference so the holder stops pointing at the view.
        holder.mCheckedTextView = null;
    }
}
