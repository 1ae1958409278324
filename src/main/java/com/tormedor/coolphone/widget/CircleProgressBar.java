/*
 * Draws a circular progress ring with a status label inside it. Callers set max first, then
 * progress and an optional detail line; both of those setters invalidate, so onDraw repaints from
 * the current values. The ring's size and stroke come from the view width at each draw.
 */
package com.tormedor.coolphone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.tormedor.coolphone.R;

public class CircleProgressBar extends View{
    private int progress;
    private int max;
    private float radius;
    private Paint paint=new Paint();
    private RectF rect=new RectF();
    private int strokeWidth;
    private String progressContent;
    public CircleProgressBar(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    private int dpToPx(float dp){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics());
    }
    public int getMax(){
        return max;
    }
    public int getProgress(){
        return progress;
    }
    @Override
    protected void onDraw(Canvas canvas){
        // For a view 328 pixels wide the radius is 100 and the stroke is 328/21 = 15 pixels, since
        // the stroke uses integer division.
        radius =  (float)(getWidth()/3.28);
        strokeWidth = getWidth()/21;
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        
        paint.setColor(getResources().getColor(R.color.circle_progress_background));
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(getWidth()/2, getHeight()/2, radius, paint);
        paint.setColor(getResources().getColor(R.color.circle_progress_front));
        rect.set(getWidth()/2-radius, getHeight()/2-radius, getWidth()/2+radius, getHeight()/2+radius);
        // The arc starts at -90 degrees, which is the top, and sweeps clockwise by the progress
        // fraction; progress 3 of max 4 gives 270 degrees.
        canvas.drawArc(rect, -90, 360*((float)progress/max), false, paint);
        // Reset clears the stroke style and colour used for the ring before the text paint is set
        // up.
        paint.reset();
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dpToPx(20));
        // Once progress equals max, only the finished label is drawn, in the ring colour.
        // Otherwise the executing label appears, with progressContent below it in smaller regular
        // type, skipped while it is null.
        if(progress == max){
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setColor(getResources().getColor(R.color.circle_progress_front));
            canvas.drawText(getResources().getString(R.string.circle_progressbar_finished) , getWidth()/2, getHeight()/2+20, paint);
        }
        else{
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            canvas.drawText(getResources().getString(R.string.circle_progressbar_executing), getWidth()/2, getHeight()/2+20, paint);
            paint.setTypeface(Typeface.DEFAULT);
            paint.setTextSize(dpToPx(14));
            if(progressContent != null){
                canvas.drawText(progressContent, getWidth()/2, getHeight()/2+80, paint);
            }
        }
    }
    /**
     * Does not invalidate, so a new max shows only on the next redraw.
     */
    public void setMax(int max){
        this.max = max;
    }
    public void setProgress(int progress){
        this.progress = progress;
        invalidate();
    }
    public void setProgressContent(String str){
        this.progressContent = str;
        invalidate();
    }
    
}
