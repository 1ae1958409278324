/*
 * Item animator for the running list. Added rows grow from zero scale and alpha to full size, and
 * removed rows dim to half alpha and slide 100 pixels left. Moves are not animated. The durations
 * come from the values RunningView.onOpen sets.
 */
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
        // Rows start collapsed and transparent so that animateAddImpl can grow them to scale and
        // alpha 1.
        super.preAnimateAdd(holder);
        ViewCompat.setScaleX(holder.itemView, 0);
        ViewCompat.setScaleY(holder.itemView, 0);
        ViewCompat.setAlpha(holder.itemView, 0);
    }

    @Override
    protected final void preAnimateRemove(final RecyclerView.ViewHolder holder) {
        super.preAnimateRemove(holder);
        // The row is already at half alpha when the slide starts.
        ViewCompat.setAlpha(holder.itemView, 0.5F);
    }

    @Override
    protected final void animateAddImpl(final RecyclerView.ViewHolder holder) {
        ViewCompat.animate(holder.itemView).scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(getAddDuration())
                .setListener(new DefaultAddVpaListener(holder)).start();
        // Added to the base class's list of running add animations, as the removal below is to its
        // remove list.
        mAddAnimations.add(holder);
    }

    @Override
    protected final void animateRemoveImpl(final RecyclerView.ViewHolder holder) {
        // translationX is in pixels, so -100 is a fixed distance on every screen density.
        ViewCompat.animate(holder.itemView).translationX(-100.0F).setDuration(getRemoveDuration())
                .setListener(new DefaultRemoveVpaListener(holder)).start();
        mRemoveAnimations.add(holder);
    }

    @Override
    public final boolean animateMove(final RecyclerView.ViewHolder holder, int fromX, int fromY,
            int toX, int toY) {
        // Nothing is queued, so no move is animated here; the move is reported finished at once.
        dispatchMoveFinished(holder);
        // Returning false tells RecyclerView that no move is pending for runPendingAnimations.
        return false;
    }
}
