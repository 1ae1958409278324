/*
 * Butter Knife injector that assigns the holder's mCheckedTextView from the view with id
 * checkedTextView under source and nulls it on reset.
 */
package com.tormedor.coolphone.widget;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.tormedor.coolphone.R;

/**
 * ButterKnife injector for the holder's checked text view. findRequiredView fails if the item
 * layout has no R.id.checkedTextView.
 */
public class LockTimeItemViewHolder$$ViewInjector implements Injector<LockTimeItemViewHolder> {
    @Override
    public void inject(Finder finder, LockTimeItemViewHolder holder, Object source) {
        // castView also fails, naming the field, when the found view is not a CheckedTextView.
        holder.mCheckedTextView = finder.castView(finder.findRequiredView(source, R.id.checkedTextView, "field 'mCheckedTextView'"), R.id.checkedTextView, "field 'mCheckedTextView'");
    }

    @Override
    public void reset(LockTimeItemViewHolder holder) {
        // Clears the reference so the holder stops pointing at the view.
        holder.mCheckedTextView = null;
    }
}
