/*
 * Drives the theme flow end to end under Robolectric. Settings' theme row starts ThemeActivity for
 * a result, a tap on a grid item stores the choice and returns it, and both screens are then
 * expected to rebuild in the new theme. The two private helpers read the state the assertions
 * compare: statusBarColorOf resolves the status bar colour a style gives, and checked reads one
 * row's check mark. The steps must run in this order, because the picker is built from the intent
 * Settings started, and Settings is only resumed after the picker is destroyed.
 */
package com.tormedor.coolphone.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.res.TypedArray;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.tormedor.coolphone.AppTestRunner;
import com.tormedor.coolphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Job 30: the theme picker, and BaseThemeActivity applying the stored theme. */
@RunWith(AppTestRunner.class)
public class ThemePickerTest {

    /**
     * Resolves colorPrimaryDark by wrapping the application in the given style, so expected
     * colours come from the styles rather than fixed numbers. Opaque black is returned if the
     * style lacks the attribute, and the TypedArray is recycled because it is a pooled object.
     */
    private static int statusBarColorOf(int style) {
        TypedArray a = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), style).getTheme()
                .obtainStyledAttributes(new int[] { android.R.attr.colorPrimaryDark });
        int color = a.getColor(0, 0xFF000000);
        a.recycle();
        return color;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so this
     * only works for rows on screen, which all four rows of this grid are.
     */
    private static boolean checked(RecyclerView list, int position) {
        return ((CheckedTextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.checkedTextView)).isChecked();
    }

    @Test
    public void pickingAThemeStoresAndAppliesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SettingActivity> settings = SettingsScreenTest.openSettings();
        settings.get().theme.performClick();
        ShadowActivity.IntentForResult started = shadowOf(settings.get()).getNextStartedActivityForResult();
        assertEquals(ThemeActivity.class.getName(), started.intent.getComponent().getClassName());
        // Settings is paused and stopped as it would be while covered by the picker, so it can
        // later be restarted and recreate itself.
        settings.pause().stop();

        ActivityController<ThemeActivity> picker = Robolectric.buildActivity(ThemeActivity.class, started.intent).setup();
        ThemeActivity first = picker.get();
        RecyclerView list = first.mRecyclerView;
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Four themes in two columns, with position 0 expected checked and the window using the
        // blue style's colour.
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(checked(list, 0));
        assertFalse(checked(list, 2));
        assertEquals(statusBarColorOf(R.style.AppTheme_Blue), first.getWindow().getStatusBarColor());
        // Services started before the tap are cleared, so notificationRestarted sees only a
        // restart caused by this choice.
        shadowOf(app).clearStartedServices();

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Position 2 is stored as an index under key_current_theme and reported back to the caller
        // by its display name.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt("key_current_theme", 0));
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());
        assertEquals(app.getString(R.string.theme_purple),
                shadowOf(first).getResultIntent().getStringExtra("Extra_Theme_Name"));
        assertTrue(SettingsScreenTest.notificationRestarted());
        assertTrue(settings.get().themeChanged);

        // the picker is rebuilt in the new theme, with the new choice checked
        shadowOf(Looper.getMainLooper()).idle();
        ThemeActivity rebuilt = picker.get();
        // The idle above lets the recreation run, so the controller now hands back a new instance.
        assertNotSame(first, rebuilt);
        int purple = statusBarColorOf(R.style.AppTheme_Purple);
        // Guards the later colour checks: if purple and blue resolved to the same colour, the
        // rebuilt window's colour would prove nothing.
        assertNotEquals(statusBarColorOf(R.style.AppTheme_Blue), purple);
        assertEquals(purple, rebuilt.getWindow().getStatusBarColor());
        assertTrue(checked(rebuilt.mRecyclerView, 2));
        assertFalse(checked(rebuilt.mRecyclerView, 0));
        // the rebuilt picker is the one that returns, with the choice
        assertEquals(Activity.RESULT_OK, shadowOf(rebuilt).getResultCode());
        assertEquals(app.getString(R.string.theme_purple),
                shadowOf(rebuilt).getResultIntent().getStringExtra("Extra_Theme_Name"));

        // back on Settings: it rebuilds itself in the new theme and names it
        picker.pause().stop().destroy();
        SettingActivity before = settings.get();
        // Restarting and resuming Settings with the theme changed is expected to recreate it, and
        // the idle lets that recreation run.
        settings.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        SettingActivity after = settings.get();
        assertNotSame(before, after);
        assertEquals(purple, after.getWindow().getStatusBarColor());
        assertEquals(app.getString(R.string.theme_purple),
                ((TextView) after.theme.findViewById(R.id.indicator_action)).getText().toString());
    }
}
