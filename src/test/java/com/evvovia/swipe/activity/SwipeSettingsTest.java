/*
 * Robolectric tests for the swipe settings screen, opened by clicking its row in SettingActivity
 * and starting the captured intent. Each test seeds SwipeSettings and acts through views or the
 * ModeTaskSelFragment list. It then checks the saved bit mask, the row texts and the DetectorView
 * windows held by the shadow window manager. tearDown closes every trigger and idles so no window
 * carries into the next test.
 */
package com.evvovia.swipe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evvovia.swipe.common.SwipeSettings;
import com.evvovia.swipe.common.TriggerManager;
import com.tormedor.coolphone.AppTestRunner;
import com.tormedor.coolphone.R;
import com.tormedor.coolphone.activity.SettingActivity;
import com.tormedor.coolphone.fragment.ModeTaskSelFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Job 43: the swipe settings screen. */
@RunWith(AppTestRunner.class)
public class SwipeSettingsTest {

    /**
     * The bit that turns the whole feature on; tests mask the saved settings with it.
     */
    private static final int MASTER = SwipeSettings.SETTING_SHOW_DIRECT_WINDOW;
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        TriggerManager.closeAll(app);
        // 500 ms lets posted closes finish before the next test reads the window list.
        idle(500);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Gravity of each DetectorView window currently added, one entry per trigger strip.
     */
    private List<Integer> stripGravities() {
        List<Integer> gravities = new ArrayList<>();
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            // Strips are picked out from all added windows by their simple class name.
            if (v.getClass().getSimpleName().equals("DetectorView")) {
                gravities.add(((WindowManager.LayoutParams) v.getLayoutParams()).gravity);
            }
        }
        return gravities;
    }

    private CoolSwipeSettingActivity openFromSettings() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_swipe).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(CoolSwipeSettingActivity.class.getName(), next.getComponent().getClassName());
        // The captured intent is replayed, so the screen gets the same extras as a real start.
        return Robolectric.buildActivity(CoolSwipeSettingActivity.class, next).setup().get();
    }

    private static String secondary(View indicator) {
        return ((TextView) indicator.findViewById(R.id.indicator_secondary_message)).getText().toString();
    }

    private static void clickRow(CoolSwipeSettingActivity activity, int row) {
        // The dialog is looked up by its tag on every call, so it must still be shown.
        ModeTaskSelFragment dialog = (ModeTaskSelFragment) activity.getFragmentManager().findFragmentByTag("ModeTaskSelFragment");
        RecyclerView list = (RecyclerView) dialog.getView().findViewById(R.id.item_list);
        // The list is measured and laid out by hand at 300x400 so its rows exist as view holders
        // that can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 400);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle(100);
    }

    @Test
    public void masterSwitchOpensOrClosesTheTriggers() {
        SwipeSettings.saveSettings(app, MASTER | 0x300 | SwipeSettings.TRIGGER_AREA_LEFT);
        CoolSwipeSettingActivity activity = openFromSettings();
        TriggerManager.closeAll(app); // none left shown by an earlier test (see AppStartTest)
        TriggerManager.openForSettings(app);
        idle(100);
        assertEquals(2, stripGravities().size());

        CompoundButton master = (CompoundButton) activity.findViewById(R.id.setting_swipe_manager_switch);
        View config = activity.findViewById(R.id.setting_swipe_config_layout);
        assertTrue(master.isChecked());
        assertEquals("Left", secondary(activity.findViewById(R.id.setting_trigger_area)));
        assertEquals("Desktop and apps", secondary(activity.findViewById(R.id.setting_trigger_time)));

        master.performClick();
        idle(100);
        // Turning the switch off clears only the MASTER bit, hides the rest of the settings and
        // closes every strip.
        assertEquals(0, SwipeSettings.getSettings(app) & MASTER);
        assertEquals(View.GONE, config.getVisibility());
        assertEquals(0, stripGravities().size());

        master.performClick();
        idle(100);
        assertEquals(MASTER, SwipeSettings.getSettings(app) & MASTER);
        assertEquals(View.VISIBLE, config.getVisibility());
        assertEquals(2, stripGravities().size());
    }

    @Test
    public void rowsLineUpWithTheMasterSwitch() {
        CoolSwipeSettingActivity activity = openFromSettings();
        idle(100);
        View master = activity.findViewById(R.id.setting_swipe_manager_switch);
        int[] at = new int[2];
        master.getLocationInWindow(at);
        // The switch's text starts after its left padding; each row's message must start at that
        // same x.
        int textStart = at[0] + master.getPaddingLeft();
        for (int row : new int[] { R.id.setting_trigger_area, R.id.setting_trigger_time, R.id.setting_guide }) {
            activity.findViewById(row).findViewById(R.id.indicator_message).getLocationInWindow(at);
            assertEquals(textStart, at[0]);
        }
        // Guards against every view sitting at zero, which would let the loop pass without proving
        // anything.
        assertTrue(textStart > 0);
    }

    @Test
    public void triggerAreaKeepsOneAreaAndSceneIsOneChoice() {
        SwipeSettings.saveSettings(app, MASTER | 0x300 | SwipeSettings.TRIGGER_AREA_LEFT | SwipeSettings.TRIGGER_AREA_RIGHT);
        CoolSwipeSettingActivity activity = openFromSettings();
        View area = activity.findViewById(R.id.setting_trigger_area);
        assertEquals("Left, Right", secondary(area));

        area.performClick();
        idle(100);
        clickRow(activity, 1); // middle on: its strip opens
        // Only the strip for the newly enabled area is added here.
        assertEquals(MASTER | 0x300 | SwipeSettings.TRIGGERS_AREA_ALL, SwipeSettings.getSettings(app));
        assertEquals(List.of(Gravity.BOTTOM | Gravity.START), stripGravities());
        clickRow(activity, 0); // left off
        clickRow(activity, 2); // right off
        assertEquals(MASTER | 0x300 | SwipeSettings.TRIGGER_AREA_MIDDLE, SwipeSettings.getSettings(app));
        // No warning while at least one area stays on.
        assertNull(ShadowToast.getLatestToast());
        clickRow(activity, 1); // the last area stays
        assertEquals(MASTER | 0x300 | SwipeSettings.TRIGGER_AREA_MIDDLE, SwipeSettings.getSettings(app));
        // Trying to clear the only area leaves the mask as it was and shows the warning toast.
        assertEquals(app.getString(R.string.setting_trigger_area_warning), ShadowToast.getTextOfLatestToast());
        assertEquals("Middle", secondary(area));
        assertEquals(List.of(Gravity.BOTTOM | Gravity.START), stripGravities());

        // scene: one choice, which replaces the scene bits and closes the list
        activity.getFragmentManager().findFragmentByTag("ModeTaskSelFragment").getView().findViewById(R.id.item_list_ok).performClick();
        idle(100);
        activity.findViewById(R.id.setting_trigger_time).performClick();
        idle(100);
        clickRow(activity, 1);
        assertEquals(MASTER | 0x200 | SwipeSettings.TRIGGER_AREA_MIDDLE, SwipeSettings.getSettings(app));
        assertEquals("Desktop only", secondary(activity.findViewById(R.id.setting_trigger_time)));
        assertNull(activity.getFragmentManager().findFragmentByTag("ModeTaskSelFragment"));
        activity.findViewById(R.id.setting_trigger_time).performClick();
        idle(100);
        clickRow(activity, 1); // unchecking the chosen scene is refused
        assertEquals(MASTER | 0x200 | SwipeSettings.TRIGGER_AREA_MIDDLE, SwipeSettings.getSettings(app));
        // A refused uncheck leaves the mask unchanged and the dialog open.
        assertNotNull(activity.getFragmentManager().findFragmentByTag("ModeTaskSelFragment"));
    }
}
