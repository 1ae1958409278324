package com.tormedor.coolphone.widget;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The dial draws its arc, marks and value. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class SundialTest {

    @Test
    public void drawsDial() {
        Sundial dial = new Sundial(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        dial.setMarks(1, new String[] { "20°", "30°", "40°", "50°" });
        dial.setMarks(2, new String[] { "68°", "86°", "104°", "122°" });
        dial.setMode(2);
        dial.setValue(35);
        dial.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        dial.layout(0, 0, 400, 400);
        Bitmap bmp = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        dial.draw(new Canvas(bmp));
        int painted = 0;
        for (int y = 0; y < 400; y += 2) {
            for (int x = 0; x < 400; x += 2) {
                if ((bmp.getPixel(x, y) >>> 24) != 0) {
                    painted++;
                }
            }
        }
        assertTrue(painted > 1000);
    }
}
