package com.evvovia.swipe.widget;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

import jp.wasabeef.recyclerview.animators.BaseItemAnimator;

public final class RunningItemAnimator extends BaseItemAnimator {
    final RunningView owner;

    public RunningItemAnimator(RunningView owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected final void preAnimateAdd(final RecyclerView.ViewHolder holder) {
        super.preAnimateAdd(holder);
        ViewCompat.f(holder.itemView, 0);
        ViewCompat.g(holder.itemView, 0);
        ViewCompat.c(holder.itemView, 0);
    }

    @Override
    protected final void preAnimateRemove(final RecyclerView.ViewHolder holder) {
        super.preAnimateRemove(holder);
        ViewCompat.c(holder.itemView, 0.5F);
    }

    @Override
    protected final void animateAddImpl(final RecyclerView.ViewHolder holder) {
        // Tracked in mAddAnimations so the base animator can end or cancel it.
        ViewCompat.animate(holder.itemView).f(1.0f).g(1.0f).a(1.0f).a(getAddDuration())
                .a(new DefaultAddVpaListener(holder)).b();
        mAddAnimations.add(holder);
    }

    @Override
    protected final void animateRemoveImpl(final RecyclerView.ViewHolder holder) {
        // Slides the row from its current position. Tracked like adds.
        ViewCompat.animate(holder.itemView).c(-100.0F).a(getRemoveDuration())
                .a(new DefaultRemoveVpaListener(holder)).b();
        mRemoveAnimations.add(holder);
    }

    @Override
    public final boolean animateMove(final RecyclerView.ViewHolder holder, int fromX, int fromY,
            int toX, int toY) {
        // Nothing is queued, so no move is animated here.
        return true;
    }
}
