/* Stand-in for MPAndroidChart (not served by a registry): unit and text-measure helpers. */
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;

public abstract class Utils {

    /** Converts dp to pixels with the display density. */
    public static float convertDpToPixel(float dp) {
        // Needs no Utils.init call here, unlike MPAndroidChart, which returns dp unchanged until
        // init has run.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int calcTextWidth(Paint paint, String text) {
        return (int) paint.measureText(text);
    }

    public static int calcTextHeight(Paint paint, String text) {
        Rect r = new Rect();
        paint.getTextBounds(text, 0, text.length(), r);
        return r.height();
    }
}
