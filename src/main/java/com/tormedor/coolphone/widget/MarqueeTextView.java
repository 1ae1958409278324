/*
 * TextView that shows the first of a set of texts and, after each draw, keeps a MarqueeRunnable
 * posted with a set delay.
 */
package com.tormedor.coolphone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

    private Runnable runnable;
    String[] texts;
    long updateCount = 0;
    private long delay;
    
    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Null or empty input returns early, leaving any earlier texts, delay and runnable in place.
     */
    public void startMarquee(final String[] texts, long delay){
        if(texts == null || texts.length == 0){
            return;
        }
        
        this.texts = texts;
        this.delay = delay;
        setText(this.texts[0]);
        // updateCount rises once per accepted start call.
        updateCount++;
        invalidate();
        runnable = new MarqueeRunnable(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {        
        // Any earlier post is dropped first, so other redraws do not add steps.
        this.removeCallbacks(runnable);
        this.postDelayed(runnable, delay);
        super.onDraw(canvas);
    }
}
