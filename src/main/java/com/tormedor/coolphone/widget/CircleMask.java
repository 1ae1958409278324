/*
 * Draws a filled pie wedge in a chosen color over the image, and rotates the whole view according
 * to a progress level. setProgressAndColor stores both values and invalidates, and onDraw turns
 * the level into a start angle, a sweep and a rotation.
 */
package com.tormedor.coolphone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleMask extends ImageView {
    private int progress;
    private int color;
    private Paint paint = new Paint();
    private RectF arcBounds;

    public CircleMask(Context context) {
        super(context);
        paint.setAntiAlias(true);
        arcBounds = new RectF();
        setDrawingCacheEnabled(false);
    }

    public CircleMask(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        arcBounds = new RectF();
        setDrawingCacheEnabled(false);
    }

    public CircleMask(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        arcBounds = new RectF();
        setDrawingCacheEnabled(false);
    }
    
    /**
     * 设置进度和颜色
     * @param progress  进度
     * @param color     颜色
     */
    public final void setProgressAndColor(int progress, int color) {
        this.progress = progress;
        this.color = color;
        invalidate();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float startAngle = 0;
        float sweep = 0;
        float rotation = 0;
        float centerX = getWidth() / 2;
        float centerY = getHeight() / 2;
        float padding = 4f;
        // The radius is 0.7256 of half the shorter side, inset by padding on each edge; for
        // example, a 200x100 view gives 36.28, drawn as 32.28.
        float circleRadius = (getHeight() > getWidth() ? getWidth() / 2 : getHeight() / 2) * 0.7256f;
        
        // 计算进度对应的角度
        if (progress != 0) {
            // 每级是6°
            rotation = (progress - 9f) * 6f;
            startAngle = -210f;
            // The sweep shrinks by as much as the view rotates, so on screen the wedge always ends
            // at 54° and only its start moves. For example, level 20 rotates 66° and sweeps 198°.
            sweep = 258f - rotation + 6f;
            // Above level 53 the sweep would be negative, so this return skips setRotation, and
            // the view keeps its last rotation.
            if (progress > 53) {
                return;
            }
        }
        
        // 转到对应位置
        setRotation(rotation);
        
        // 画进度环
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // 正方形范围
        arcBounds.set(centerX - circleRadius + padding, centerY - circleRadius + padding, centerX
                + circleRadius - padding, centerY + circleRadius - padding);
        // Passing useCenter as true closes the arc to the centre, giving a filled wedge; level 0
        // leaves the sweep at 0.
        canvas.drawArc(arcBounds, startAngle, sweep, true, paint);
        
    }
    
}
