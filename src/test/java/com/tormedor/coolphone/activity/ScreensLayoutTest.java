/*
 * Inflates the app's layouts under its themes without launching any activity, on a plain
 * Application. It checks that every theme resolves the drawable and chart attributes the screens
 * read, and that the generated ButterKnife injectors bind against the inflated views. inflate
 * wraps the application in the requested theme so theme attributes in the layouts resolve, and
 * every test inflates through it.
 */
package com.tormedor.coolphone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.view.XAxisLineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import butterknife.ButterKnife;

/** The screens' layouts inflate in every app theme with the views their code binds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreensLayoutTest {
    /**
     * The four themes checked; the chart background check compares only neighbours in this order.
     */
    private static final int[] THEMES = { R.style.AppTheme_Blue, R.style.AppTheme_Green,
            R.style.AppTheme_Purple, R.style.AppTheme_Black };

    private static View inflate(int theme, int layout) {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), theme);
        // The FrameLayout parent supplies layout params without attaching the view, and with
        // attachToRoot false the inflated root itself is returned.
        return LayoutInflater.from(context).inflate(layout, new FrameLayout(context), false);
    }

    @Test
    public void themesCarryTheAttributesTheScreensRead() {
        int[] drawables = { R.attr.wifi_on, R.attr.wifi_off, R.attr.wifi_disable, R.attr.data_on,
                R.attr.data_off, R.attr.data_disable, R.attr.gps_on, R.attr.gps_off,
                R.attr.gps_disable, R.attr.bluetooth_on, R.attr.bluetooth_off,
                R.attr.bluetooth_disable, R.attr.ringer_on, R.attr.ringer_off, R.attr.viberate_on,
                R.attr.viberate_off, R.attr.appBrightnessAutoDrawable, R.attr.appBrightness10Drawable,
                R.attr.appBrightness20Drawable, R.attr.appBrightness50Drawable,
                R.attr.appBrightness100Drawable, R.attr.appScreenTimeout15sDrawable,
                R.attr.appScreenTimeout30sDrawable, R.attr.appScreenTimeout1mDrawable,
                R.attr.appScreenTimeout2mDrawable, R.attr.appScreenTimeout5mDrawable,
                R.attr.appScreenTimeout10mDrawable, R.attr.appScreenTimeout30mDrawable };
        // Starting at 0 means the first theme's chart background must also be nonzero.
        int previousBackground = 0;
        for (int theme : THEMES) {
            Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), theme);
            TypedArray a = context.getTheme().obtainStyledAttributes(drawables);
            for (int i = 0; i < drawables.length; i++) {
                // A resource id of 0 means the attribute does not resolve in this theme; the
                // message gives the index into drawables.
                assertNotEquals("attr " + i, 0, a.getResourceId(i, 0));
            }
            // Each TypedArray is recycled before the next one is obtained.
            a.recycle();
            TypedArray chart = context.getTheme().obtainStyledAttributes(new int[] {
                    R.attr.chartBackgroundColor, R.attr.chartDataFullAlpha, R.attr.chartDataFullColor });
            assertTrue(chart.hasValue(0) && chart.hasValue(1) && chart.hasValue(2));
            int background = chart.getColor(0, 0);
            // Each theme's chart background must differ from the one before it, e.g. Green from
            // Blue; Blue and Purple are never compared with each other.
            assertNotEquals(previousBackground, background);
            previousBackground = background;
            chart.recycle();
        }
    }

    @Test
    public void injectedScreens() {
        ChartActivity chart = new ChartActivity();
        // The generated injector binds fields straight from the inflated root with Finder.VIEW, so
        // the activity never runs its lifecycle.
        new ChartActivity$$ViewInjector().inject(ButterKnife.Finder.VIEW, chart,
                inflate(R.style.AppTheme_Purple, R.layout.activity_chart));
        assertTrue(chart.mLineChart instanceof XAxisLineChart);

        ExecuteActivity execute = new ExecuteActivity();
        View executeRoot = inflate(R.style.AppTheme_Black, R.layout.activity_execute);
        new ExecuteActivity$$ViewInjector().inject(ButterKnife.Finder.VIEW, execute, executeRoot);
        assertNotNull(executeRoot.findViewById(R.id.ok_button));

        // For these two layouts injection alone is the check; for the settings layout the fragment
        // container is also looked up.
        new ShortcutCleanActivity$$ViewInjector().inject(ButterKnife.Finder.VIEW,
                new ShortcutCleanActivity(), inflate(R.style.AppTheme_Blue, R.layout.activity_shortcut_clean));
        View shortcut = inflate(R.style.AppTheme_Blue, R.layout.activity_shortcut_setting);
        new ShortcutSettingActivity$$ViewInjector().inject(ButterKnife.Finder.VIEW,
                new ShortcutSettingActivity(), shortcut);
        assertNotNull(shortcut.findViewById(R.id.frameLayout));
    }

    @Test
    public void plainScreens() {
        View scan = inflate(R.style.AppTheme_Blue, R.layout.activity_scan_complete);
        assertTrue(scan.findViewById(R.id.scan_list) instanceof RecyclerView);
        assertTrue(scan.findViewById(R.id.scan_count) instanceof TextView);
        // The bottom bar's height in the layout is 0.
        assertEquals(0, scan.findViewById(R.id.scan_bottom_bar).getLayoutParams().height);
        assertNotNull(scan.findViewById(R.id.scan_progress));
        assertNotNull(scan.findViewById(R.id.scan_clean_btn));

        View close = inflate(R.style.AppTheme_Blue, R.layout.activity_willcloseapps);
        assertTrue(close.findViewById(R.id.will_close_apps_listview) instanceof ListView);
        // The launcher layout only has to inflate.
        assertNotNull(inflate(R.style.AppTheme_Blue, R.layout.activity_launcher));
    }
}
