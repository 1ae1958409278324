/*
 * Sets the MarqueeTextView's text from its texts array by updateCount modulo length, then redraws.
 */
package com.tormedor.coolphone.widget;

/**
 * Shows the next of the view's texts, in turn. The view posts this again after its delay on every
 * draw, so the texts keep cycling.
 */
final class MarqueeRunnable implements Runnable {

    private final MarqueeTextView view;

    MarqueeRunnable(MarqueeTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // With 3 texts, counts 0, 1, 2, 3 show indexes 0, 1, 2, 0; texts must not be empty, since
        // % by 0 throws ArithmeticException.
        view.setText(view.texts[(int) (view.updateCount % view.texts.length)]);
        view.updateCount++;
        view.invalidate();
    }
}
