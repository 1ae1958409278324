/*
 * Stand-in for recyclerview-animators' BaseItemAnimator (no served version fits recyclerview 28):
 * the served 1.x builds extend the recyclerview-21 ItemAnimator API. Written on recyclerview-v7 28's
 * SimpleItemAnimator with only the members RunningItemAnimator uses (preAnimateAdd/preAnimateRemove,
 * animateAddImpl/animateRemoveImpl, animateMove, mAddAnimations, mRemoveAnimations,
 * DefaultAddVpaListener, DefaultRemoveVpaListener). It queues the adds, removes and moves the
 * RecyclerView asks for and runs them in runPendingAnimations: removes first, then moves, then adds.
 */
package jp.wasabeef.recyclerview.animators;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import java.util.ArrayList;

/**
 * Each holder goes through three stages: animateAdd, animateRemove and animateMove queue it in a
 * pending list, runPendingAnimations copies the pending items into a batch in a delayed list until
 * the batch's runnable starts it, and it then stays in a running list until its listener's
 * onAnimationEnd removes it. endAnimation and endAnimations empty these stages themselves and send
 * the matching finished callbacks. dispatchFinishedWhenDone reports the overall end only once all
 * eight lists are empty.
 */
public abstract class BaseItemAnimator extends SimpleItemAnimator {

    /** A queued move: the holder and where its view comes from and goes to. */
    private static final class MoveInfo {
        final RecyclerView.ViewHolder holder;
        final int fromX, fromY, toX, toY;

        MoveInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            this.holder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    // Asked for since the last runPendingAnimations.
    private final ArrayList<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<RecyclerView.ViewHolder>();
    private final ArrayList<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<RecyclerView.ViewHolder>();
    private final ArrayList<MoveInfo> pendingMoves = new ArrayList<MoveInfo>();

    // Handed to runPendingAnimations but waiting for the removes (and moves) before them.
    private final ArrayList<ArrayList<RecyclerView.ViewHolder>> delayedAdditions =
            new ArrayList<ArrayList<RecyclerView.ViewHolder>>();
    private final ArrayList<ArrayList<MoveInfo>> delayedMoves = new ArrayList<ArrayList<MoveInfo>>();

    // Running now. Subclasses add to the first two from animateAddImpl / animateRemoveImpl.
    protected ArrayList<RecyclerView.ViewHolder> mAddAnimations = new ArrayList<RecyclerView.ViewHolder>();
    protected ArrayList<RecyclerView.ViewHolder> mRemoveAnimations = new ArrayList<RecyclerView.ViewHolder>();
    private final ArrayList<RecyclerView.ViewHolder> moveAnimations = new ArrayList<RecyclerView.ViewHolder>();

    public BaseItemAnimator() {
        super();
    }

    /** Starts the add animation of holder's view; the subclass tracks it in mAddAnimations. */
    protected abstract void animateAddImpl(RecyclerView.ViewHolder holder);

    /** Starts the remove animation of holder's view; the subclass tracks it in mRemoveAnimations. */
    protected abstract void animateRemoveImpl(RecyclerView.ViewHolder holder);

    /** Puts the view back to its plain state; subclasses then set the start values of the add. */
    protected void preAnimateAdd(RecyclerView.ViewHolder holder) {
        resetView(holder.itemView);
    }

    /** Puts the view back to its plain state; subclasses then set the start values of the remove. */
    protected void preAnimateRemove(RecyclerView.ViewHolder holder) {
        resetView(holder.itemView);
    }

    private static void resetView(View view) {
        ViewCompat.setAlpha(view, 1f);
        ViewCompat.setScaleX(view, 1f);
        ViewCompat.setScaleY(view, 1f);
        ViewCompat.setTranslationX(view, 0f);
        ViewCompat.setTranslationY(view, 0f);
        ViewCompat.setRotation(view, 0f);
        ViewCompat.setRotationX(view, 0f);
        ViewCompat.setRotationY(view, 0f);
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        preAnimateRemove(holder);
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        preAnimateAdd(holder);
        pendingAdditions.add(holder);
        return true;
    }

    /**
     * The view is already laid out at (toX, toY); it is shifted back by a translation to where it
     * was and slides to its new place when the pending animations run.
     */
    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        final View view = holder.itemView;
        fromX += (int) ViewCompat.getTranslationX(view);
        fromY += (int) ViewCompat.getTranslationY(view);
        endAnimation(holder);
        final int deltaX = toX - fromX;
        final int deltaY = toY - fromY;
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        if (deltaX != 0) {
            ViewCompat.setTranslationX(view, -deltaX);
        }
        if (deltaY != 0) {
            ViewCompat.setTranslationY(view, -deltaY);
        }
        pendingMoves.add(new MoveInfo(holder, fromX, fromY, toX, toY));
        return true;
    }

    /**
     * Changes are not animated: the same holder is treated as a move, and two holders are swapped
     * at once.
     */
    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
            int fromX, int fromY, int toX, int toY) {
        // The library's BaseItemAnimator animates a change between two holders by fading the old
        // view out and the new one in. This stub instead reports both holders finished at once and
        // returns false, so no change animation runs and no change timing affects the delay before
        // adds.
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
        final boolean removals = !pendingRemovals.isEmpty();
        final boolean moves = !pendingMoves.isEmpty();
        final boolean additions = !pendingAdditions.isEmpty();
        if (!removals && !moves && !additions) {
            return;
        }
        for (RecyclerView.ViewHolder holder : pendingRemovals) {
            animateRemoveImpl(holder);
        }
        pendingRemovals.clear();

        if (moves) {
            final ArrayList<MoveInfo> batch = new ArrayList<MoveInfo>(pendingMoves);
            delayedMoves.add(batch);
            pendingMoves.clear();
            Runnable mover = new Runnable() {
                @Override
                public void run() {
                    // Gone already when endAnimation(s) finished this batch early.
                    if (delayedMoves.remove(batch)) {
                        for (MoveInfo move : batch) {
                            animateMoveImpl(move);
                        }
                    }
                }
            };
            if (removals) {
                ViewCompat.postOnAnimationDelayed(batch.get(0).holder.itemView, mover, getRemoveDuration());
            } else {
                mover.run();
            }
        }

        if (additions) {
            final ArrayList<RecyclerView.ViewHolder> batch = new ArrayList<RecyclerView.ViewHolder>(pendingAdditions);
            delayedAdditions.add(batch);
            pendingAdditions.clear();
            Runnable adder = new Runnable() {
                @Override
                public void run() {
                    if (delayedAdditions.remove(batch)) {
                        for (RecyclerView.ViewHolder holder : batch) {
                            animateAddImpl(holder);
                        }
                    }
                }
            };
            if (removals || moves) {
                long delay = (removals ? getRemoveDuration() : 0) + (moves ? getMoveDuration() : 0);
                ViewCompat.postOnAnimationDelayed(batch.get(0).itemView, adder, delay);
            } else {
                adder.run();
            }
        }
    }

    private void animateMoveImpl(final MoveInfo move) {
        final RecyclerView.ViewHolder holder = move.holder;
        final View view = holder.itemView;
        final int deltaX = move.toX - move.fromX;
        final int deltaY = move.toY - move.fromY;
        final ViewPropertyAnimatorCompat animation = ViewCompat.animate(view);
        if (deltaX != 0) {
            animation.translationX(0);
        }
        if (deltaY != 0) {
            animation.translationY(0);
        }
        moveAnimations.add(holder);
        animation.setDuration(getMoveDuration()).setListener(new ViewPropertyAnimatorListener() {
            @Override
            public void onAnimationStart(View v) {
                dispatchMoveStarting(holder);
            }

            @Override
            public void onAnimationCancel(View v) {
                if (deltaX != 0) {
                    ViewCompat.setTranslationX(v, 0);
                }
                if (deltaY != 0) {
                    ViewCompat.setTranslationY(v, 0);
                }
            }

            @Override
            public void onAnimationEnd(View v) {
                animation.setListener(null);
                if (moveAnimations.remove(holder)) {
                    dispatchMoveFinished(holder);
                    dispatchFinishedWhenDone();
                }
            }
        }).start();
    }

    /** Ends the add animation begun by the subclass: resets the view and tells the RecyclerView. */
    public class DefaultAddVpaListener implements ViewPropertyAnimatorListener {
        final RecyclerView.ViewHolder holder;

        public DefaultAddVpaListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationStart(View view) {
            dispatchAddStarting(holder);
        }

        @Override
        public void onAnimationCancel(View view) {
            resetView(view);
        }

        @Override
        public void onAnimationEnd(View view) {
            ViewCompat.animate(view).setListener(null);
            if (mAddAnimations.remove(holder)) {
                resetView(view);
                dispatchAddFinished(holder);
                dispatchFinishedWhenDone();
            }
        }
    }

    /** Ends the remove animation begun by the subclass: resets the view for reuse and tells the RecyclerView. */
    public class DefaultRemoveVpaListener implements ViewPropertyAnimatorListener {
        final RecyclerView.ViewHolder holder;

        public DefaultRemoveVpaListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationStart(View view) {
            dispatchRemoveStarting(holder);
        }

        @Override
        public void onAnimationCancel(View view) {
            resetView(view);
        }

        @Override
        public void onAnimationEnd(View view) {
            ViewCompat.animate(view).setListener(null);
            if (mRemoveAnimations.remove(holder)) {
                resetView(view);
                dispatchRemoveFinished(holder);
                dispatchFinishedWhenDone();
            }
        }
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        // A running animation ends through its listener's onAnimationEnd.
        ViewCompat.animate(view).cancel();
        finishQueued(holder);
        // An animation that was started but had not begun yet gets no callback from cancel().
        finishRunning(holder);
        dispatchFinishedWhenDone();
    }

    /** Finishes holder's animations that were asked for but have not started. */
    private void finishQueued(RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            if (pendingMoves.get(i).holder == holder) {
                ViewCompat.setTranslationX(view, 0);
                ViewCompat.setTranslationY(view, 0);
                pendingMoves.remove(i);
                dispatchMoveFinished(holder);
            }
        }
        if (pendingRemovals.remove(holder)) {
            resetView(view);
            dispatchRemoveFinished(holder);
        }
        if (pendingAdditions.remove(holder)) {
            resetView(view);
            dispatchAddFinished(holder);
        }
        for (int i = delayedMoves.size() - 1; i >= 0; i--) {
            ArrayList<MoveInfo> batch = delayedMoves.get(i);
            for (int j = batch.size() - 1; j >= 0; j--) {
                if (batch.get(j).holder == holder) {
                    ViewCompat.setTranslationX(view, 0);
                    ViewCompat.setTranslationY(view, 0);
                    batch.remove(j);
                    dispatchMoveFinished(holder);
                }
            }
            if (batch.isEmpty()) {
                delayedMoves.remove(i);
            }
        }
        for (int i = delayedAdditions.size() - 1; i >= 0; i--) {
            ArrayList<RecyclerView.ViewHolder> batch = delayedAdditions.get(i);
            if (batch.remove(holder)) {
                resetView(view);
                dispatchAddFinished(holder);
            }
            if (batch.isEmpty()) {
                delayedAdditions.remove(i);
            }
        }
    }

    /** Finishes holder's started animations that cancel() left without a callback. */
    private void finishRunning(RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        if (moveAnimations.remove(holder)) {
            ViewCompat.setTranslationX(view, 0);
            ViewCompat.setTranslationY(view, 0);
            dispatchMoveFinished(holder);
        }
        if (mRemoveAnimations.remove(holder)) {
            resetView(view);
            dispatchRemoveFinished(holder);
        }
        if (mAddAnimations.remove(holder)) {
            resetView(view);
            dispatchAddFinished(holder);
        }
    }

    @Override
    public void endAnimations() {
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            MoveInfo move = pendingMoves.remove(i);
            ViewCompat.setTranslationX(move.holder.itemView, 0);
            ViewCompat.setTranslationY(move.holder.itemView, 0);
            dispatchMoveFinished(move.holder);
        }
        for (int i = pendingRemovals.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder holder = pendingRemovals.remove(i);
            resetView(holder.itemView);
            dispatchRemoveFinished(holder);
        }
        for (int i = pendingAdditions.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder holder = pendingAdditions.remove(i);
            resetView(holder.itemView);
            dispatchAddFinished(holder);
        }
        if (!isRunning()) {
            return;
        }
        for (ArrayList<MoveInfo> batch : delayedMoves) {
            for (MoveInfo move : batch) {
                ViewCompat.setTranslationX(move.holder.itemView, 0);
                ViewCompat.setTranslationY(move.holder.itemView, 0);
                dispatchMoveFinished(move.holder);
            }
        }
        delayedMoves.clear();
        for (ArrayList<RecyclerView.ViewHolder> batch : delayedAdditions) {
            for (RecyclerView.ViewHolder holder : batch) {
                resetView(holder.itemView);
                dispatchAddFinished(holder);
            }
        }
        delayedAdditions.clear();
        cancelAll(moveAnimations);
        cancelAll(mRemoveAnimations);
        cancelAll(mAddAnimations);
        dispatchAnimationsFinished();
    }

    private void cancelAll(ArrayList<RecyclerView.ViewHolder> running) {
        for (RecyclerView.ViewHolder holder : new ArrayList<RecyclerView.ViewHolder>(running)) {
            ViewCompat.animate(holder.itemView).cancel();
            finishRunning(holder);
        }
    }

    @Override
    public boolean isRunning() {
        return !pendingAdditions.isEmpty()
                || !pendingRemovals.isEmpty()
                || !pendingMoves.isEmpty()
                || !delayedAdditions.isEmpty()
                || !delayedMoves.isEmpty()
                || !mAddAnimations.isEmpty()
                || !mRemoveAnimations.isEmpty()
                || !moveAnimations.isEmpty();
    }

    private void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }
}
