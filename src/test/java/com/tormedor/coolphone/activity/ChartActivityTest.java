/*
 * Seeds the chart store and opens the chart screen with openChart, either from the main screen's
 * temperature tap or by a direct intent. It then reads the line chart's data and drawing. One test
 * checks five stored minutes in Celsius and then in Fahrenheit, including pixels of the drawn line
 * and labels. The other checks the flat three-point line shown when the store has no samples. The
 * unit comes from the Temperature_Setting preference that setCelsius writes before each open.
 */
package com.tormedor.coolphone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.tormedor.coolphone.AppTestRunner;
import com.tormedor.coolphone.R;
import com.tormedor.coolphone.bean.ChartEntity;
import com.tormedor.coolphone.manager.ChartStore;
import com.tormedor.coolphone.manager.impl.ServiceLocator;
import com.tormedor.coolphone.service.SettingObserverService;
import com.tormedor.coolphone.view.XAxisLineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Job 16: a tap on the main screen's temperature opens the chart of the stored samples. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartActivityTest {

    /**
     * Shared by the helpers; the battery broadcast, the preferences and the store all go through
     * this application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The battery reports 41 °C; the main screen is open and its temperature is tapped. */
    private ChartActivity openChart(boolean fromMainScreen) throws Exception {
        // 410 tenths of a degree is 41 °C, the value the flat line shows.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 410).putExtra(BatteryManager.EXTRA_LEVEL, 60));
        Robolectric.buildService(SettingObserverService.class).create();
        // Seven cleans so far, and the swipe guide (an endless animation) already seen.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("key_cool_phone_times", 7)
                .putInt("guide_done1", 1).commit();
        // Not made visible (that idles the looper until no frame is pending, and animations keep
        // asking for frames); the looper is run for bounded times below.
        Intent next = new Intent(app, ChartActivity.class);
        // From the main screen, the started intent is checked and reused; otherwise the chart
        // opens from a plain explicit intent.
        if (fromMainScreen) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
            main.findViewById(R.id.temperature_icon).performClick();
            next = shadowOf(main).getNextStartedActivity();
            assertEquals(ChartActivity.class.getName(), next.getComponent().getClassName());
        }
        ChartActivity chart = Robolectric.buildActivity(ChartActivity.class, next).create().start().resume().get();
        // The count text is built from key_cool_phone_times, which is set to 7 above.
        assertEquals("Phone cooled 7 times", chart.mTextView.getText().toString());
        // ChartLoadTask reads the store on the thread pool, then fills the chart on the main thread.
        AppTestRunner.waitFor(() -> !chart.mLineChart.getData().getDataSets().isEmpty());
        // Advances the main looper by 2.5 s of test time, so work delayed after the data arrives
        // has run before the chart is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        return chart;
    }

    /**
     * Rounds each point to one decimal so float noise from unit conversion does not show: 87.80001
     * gives round(878.0001) / 10 = 87.8.
     */
    private static List<Float> values(XAxisLineChart chart) {
        List<Float> values = new ArrayList<Float>();
        for (Entry e : chart.getData().getDataSets().get(0).getYVals()) {
            values.add(Math.round(e.getVal() * 10) / 10f);
        }
        return values;
    }

    /**
     * 1 stands for Celsius and 2 for Fahrenheit; commit writes at once, before the next screen
     * reads the value.
     */
    private static void setCelsius(Context context, boolean celsius) {
        context.getSharedPreferences("Temperature_Setting", Context.MODE_PRIVATE).edit()
                .putInt("Temperature_Setting", celsius ? 1 : 2).commit();
    }

    @Test
    public void storedSamplesShownInCelsiusAndFahrenheit() throws Exception {
        ChartStore store = ServiceLocator.getChartStore();
        long now = System.currentTimeMillis();
        SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm");
        List<String> times = new ArrayList<String>();
        // i runs from 4 down to 0, so dates go from four minutes ago to now and temperatures from
        // 30 to 34, oldest first.
        for (int i = 4; i >= 0; i--) {
            Date date = new Date(now - i * 60000L);
            store.addChart(new ChartEntity(date, 30 + (4 - i)));
            times.add(hhmm.format(date));
        }
        setCelsius(app, true);
        XAxisLineChart chart = openChart(true).mLineChart;
        LineData data = chart.getData();
        // (the app's own one-minute sampler may add a later point meanwhile)
        assertEquals(times, data.getXVals().subList(0, 5));
        assertEquals("[30.0, 31.0, 32.0, 33.0, 34.0]", values(chart).subList(0, 5).toString());
        // Drawn: the white line inside the chart and the time labels under it (XAxisLineChartRenderer).
        Bitmap bmp = draw(chart);
        // The checks assume the content area ends 48 px above the chart's bottom, with the time
        // labels in that strip.
        int contentBottom = chart.getHeight() - 48;
        assertTrue("line", hasWhite(bmp, 100, 48, 1000, contentBottom - 2));
        assertTrue("x labels", hasWhite(bmp, 48, contentBottom + 2, 1050, chart.getHeight()));
        YAxis left = chart.getAxisLeft();
        assertEquals("14°", left.getFormattedLabel(left.mAxisMinimum));

        setCelsius(app, false);
        chart = openChart(true).mLineChart;
        // Each Celsius value is converted, for example 31 * 1.8 + 32 = 87.8.
        assertEquals("[86.0, 87.8, 89.6, 91.4, 93.2]", values(chart).subList(0, 5).toString());
        draw(chart);
        left = chart.getAxisLeft();
        assertEquals("57°", left.getFormattedLabel(left.mAxisMinimum));
    }

    @Test
    public void threeSamplesOrFewerShowFlatLineAtCurrentTemperature() throws Exception {
        // No samples yet (the app's one-minute sampler adds at most a few while the test runs).
        setCelsius(app, true);
        XAxisLineChart chart = openChart(false).mLineChart;
        // With no stored samples, the current 41 °C from the battery is repeated three times.
        assertEquals("[41.0, 41.0, 41.0]", values(chart).toString());
        List<String> labels = chart.getData().getXVals();
        assertEquals(3, labels.size());
        // Only the middle point is labelled with a time; the two ends stay blank.
        assertEquals("", labels.get(0));
        assertTrue(labels.get(1).matches("\\d\\d:\\d\\d"));
        assertEquals("", labels.get(2));
    }

    /**
     * Lays the root view out at 1080 by 1920 because the activity was never made visible, then
     * draws the chart into a bitmap of its own size.
     */
    private static Bitmap draw(XAxisLineChart chart) {
        View root = chart.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bmp = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bmp));
        return bmp;
    }

    /**
     * True when any pixel in the rectangle, right and bottom edges excluded, has all three
     * channels above 200; an empty rectangle gives false.
     */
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
}
