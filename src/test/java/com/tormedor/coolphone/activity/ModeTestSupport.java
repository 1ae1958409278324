/*
 * Static steps shared by the mode tests. resetSingletons clears the app's cached stores so each
 * test builds them with its own context. openModes goes from the main screen to a loaded modes
 * list. dialog and child reach dialogs and list rows once they exist. modes, mode and storeTask
 * read or write the stores through the application context, so they do not depend on which screen
 * is open.
 */
package com.tormedor.coolphone.activity;

import static com.tormedor.coolphone.AppTestRunner.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.tormedor.coolphone.R;
import com.tormedor.coolphone.common.CalendarUtils;
import com.tormedor.coolphone.database.DatabaseHelper;
import com.tormedor.coolphone.database.vo.ModeEntity;
import com.tormedor.coolphone.database.vo.SwitchModeTaskEntity;
import com.tormedor.coolphone.manager.impl.ServiceLocator;
import com.tormedor.coolphone.settings.AlarmScheduler;
import com.tormedor.coolphone.settings.LockPrefs;
import com.tormedor.coolphone.settings.ModeTaskDao;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Shared steps of the mode tests. */
public final class ModeTestSupport {
    private ModeTestSupport() {
    }

    /** The app's singletons keep the context of the test that made them; each test starts clean. */
    public static void resetSingletons() {
        // The fields are named by string, so renaming one in the app fails only when a test runs.
        ReflectionHelpers.setStaticField(ServiceLocator.class, "modeStoreRef", null);
        ReflectionHelpers.setStaticField(ModeTaskDao.class, "instance", null);
        ReflectionHelpers.setStaticField(AlarmScheduler.class, "instance", null);
        ReflectionHelpers.setStaticField(LockPrefs.class, "instance", null);
    }

    /** The main screen's mode name opens the modes list; returns it with its modes shown. */
    public static ModeActivity openModes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.switch_mode).performClick();
        // The mode name on the main screen starts the list with a plain intent, which the test
        // builds into a ModeActivity itself.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ModeActivity.class.getName(), intent.getComponent().getClassName());
        ModeActivity activity = Robolectric.buildActivity(ModeActivity.class, intent).setup().get();
        // Returns only once the list shows one row for each stored mode.
        waitFor(() -> adapterCount(activity) == modes().size());
        return activity;
    }

    public static int adapterCount(ModeActivity activity) {
        RecyclerView.Adapter a = ((RecyclerView) activity.findViewById(R.id.mode_list)).getAdapter();
        // Before an adapter is set the count is -1, which never matches an expected row count.
        return a == null ? -1 : a.getItemCount();
    }

    /** The shown dialog of the fragment the screen opened under that tag (or its only one). */
    public static Dialog dialog(FragmentManager fm, String tag) {
        // With no tag the first fragment is taken, which is only right when the screen has a
        // single one open.
        waitFor(() -> tag != null ? fm.findFragmentByTag(tag) != null : !fm.getFragments().isEmpty());
        DialogFragment f = (DialogFragment) (tag != null ? fm.findFragmentByTag(tag) : fm.getFragments().get(0));
        // The fragment can be added before its dialog is made.
        waitFor(() -> f.getDialog() != null);
        return f.getDialog();
    }

    @SuppressWarnings("unchecked")
    public static List<ModeEntity> modes() {
        // Read fresh from the store on each call, so asserts see changes made since the last call.
        return ServiceLocator.getModeStore(RuntimeEnvironment.getApplication()).getModes();
    }

    public static ModeEntity mode(String name) {
        for (ModeEntity m : modes()) {
            // The match is exact and case-sensitive; null comes back when no mode has that name.
            if (name.equals(m.name)) {
                return m;
            }
        }
        return null;
    }

    public static SwitchModeTaskEntity storeTask(String days, int modeId, int startHour, int endHour, int stared)
            throws Exception {
        SwitchModeTaskEntity t = new SwitchModeTaskEntity();
        t.mRepeatDate = days;
        // Every seeded task gets repeat type 1; only days, mode, hours and active flag vary.
        t.mRepeatType = 1;
        t.mModeId = modeId;
        t.mStartTime = CalendarUtils.createCalendar(startHour, 0).getTimeInMillis();
        t.mEndTime = CalendarUtils.createCalendar(endHour, 0).getTimeInMillis();
        t.mIsStared = stared;
        ((DatabaseHelper) OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class))
                .getDao(SwitchModeTaskEntity.class).create(t);
        // Each getHelper is matched by a releaseHelper, since ORMLite counts the helpers handed
        // out.
        OpenHelperManager.releaseHelper();
        // ORMLite's create fills in the generated id, which the tests use to read the task back.
        return t;
    }

    /** Child {@code index} of a list, after laying the screen out at a phone's size. */
    public static View child(View list, int index) {
        View root = list.getRootView();
        // The root is measured and laid out at exactly 720x1280, so a RecyclerView has bound rows
        // before getChildAt; an index past the last row gives null.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return ((ViewGroup) list).getChildAt(index);
    }
}
