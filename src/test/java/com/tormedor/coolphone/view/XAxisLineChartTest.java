package com.tormedor.coolphone.view;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/** The chart set up as the temperature screen does draws its line, y labels and x labels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class XAxisLineChartTest {

    private static boolean hasWhite(Bitmap bmp, int left, int top, int right, int bottom) {
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                int p = bmp.getPixel(x, y);
                if (Color.red(p) > 200 && Color.green(p) > 200 && Color.blue(p) > 200) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void drawsLineAndLabels() {
        XAxisLineChart chart = new XAxisLineChart(RuntimeEnvironment.getApplication());
        ArrayList<String> labels = new ArrayList<String>();
        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int i = 0; i < 24; i++) {
            labels.add(String.format("%02d:00", i));
            entries.add(new Entry(32f, i));
        }
        LineDataSet set = new LineDataSet(entries, "temp");
        set.setLineWidth(2f);
        set.setColor(Color.WHITE);
        set.setDrawValues(false);
        set.setDrawCubic(true);
        set.setDrawCircles(false);

        chart.setDescription("");
        chart.setDrawGridBackground(false);
        chart.setBackgroundColor(Color.BLACK);
        // density 1 under the test runner: dp are pixels
        chart.setViewPortOffsets(48f, 48f, 30f, 48f);
        chart.getLegend().setEnabled(false);
        chart.setData(new LineData(labels, set));
        XAxis xAxis = chart.getXAxis();
        xAxis.setTextColor(Color.WHITE);
        xAxis.setTextSize(13f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(0x00FFFFFF);
        xAxis.setAxisLineColor(Color.BLUE);
        xAxis.setYOffset(48f);
        YAxis left = chart.getAxisLeft();
        left.setTextColor(Color.WHITE);
        left.setGridColor(Color.BLUE);
        left.setAxisLineColor(Color.BLUE);
        left.setAxisMaxValue(50f);
        left.setAxisMinValue(14f);
        chart.getAxisRight().setEnabled(false);

        chart.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 1080, 800);
        Bitmap bmp = Bitmap.createBitmap(1080, 800, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bmp));

        // content 48..1050 x 48..752; 32 lies halfway between 14 and 50: y = 400
        assertTrue("line", hasWhite(bmp, 560, 396, 580, 405));
        assertTrue("nothing far from the line", !hasWhite(bmp, 560, 200, 580, 380));
        // y labels left of the content
        assertTrue("y labels", hasWhite(bmp, 0, 40, 48, 760));
        // x labels at contentBottom + (label height + y offset) / 2, as XAxisLineChartRenderer
        // places them (the base renderer would put them below the view)
        assertTrue("x labels", hasWhite(bmp, 48, 760, 1050, 800));
    }
}
