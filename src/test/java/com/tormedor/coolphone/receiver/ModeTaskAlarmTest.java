/*
 * Tests ModeTaskReceiver's alarms for switching modes on a schedule, with Robolectric's
 * AlarmManager shadow as the record of what is armed. Tasks are stored through ModeTestSupport and
 * a boot broadcast arms them. fire then finds a scheduled alarm by the type encoded in its
 * intent's type string and sends its PendingIntent as AlarmManager would. The assertions read the
 * current mode from the mode store, the remembered old mode from default shared preferences, and
 * MainActivity's mode label. setUp resets the singletons first, so each test starts from the
 * seeded modes with Custom current.
 */
package com.tormedor.coolphone.receiver;

import static com.tormedor.coolphone.AppTestRunner.waitFor;
import static com.tormedor.coolphone.activity.ModeTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.tormedor.coolphone.AppTestRunner;
import com.tormedor.coolphone.R;
import com.tormedor.coolphone.activity.MainActivity;
import com.tormedor.coolphone.activity.ModeTestSupport;
import com.tormedor.coolphone.database.DatabaseHelper;
import com.tormedor.coolphone.database.vo.SwitchModeTaskEntity;
import com.tormedor.coolphone.manager.impl.ServiceLocator;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

/** Job 9: a task's begin and end alarms, and re-arming the starred tasks at boot. */
@RunWith(AppTestRunner.class)
public class ModeTaskAlarmTest {
    private Application app;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        ModeTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        // Held per test so each test reads the alarm list of its own Application's AlarmManager.
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private List<ShadowAlarmManager.ScheduledAlarm> scheduled() {
        return alarms.getScheduledAlarms();
    }

    private void boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Boot counts as complete once two alarms exist: the begin and end alarms of the single
        // task expected to be armed.
        waitFor(() -> scheduled().size() == 2);
    }

    /** Fires the alarm of the given type the way AlarmManager does: its PendingIntent is sent. */
    private void fire(int type) throws Exception {
        for (ShadowAlarmManager.ScheduledAlarm a : scheduled()) {
            // Alarms are told apart by their intent type, which has the alarm type number between
            // fixed text and an underscore; the trailing underscore keeps type 1 from matching a
            // type such as 10.
            if (shadowOf(a.operation).getSavedIntent().getType().startsWith("mode_task_alarm_type_" + type + "_")) {
                a.operation.send();
                waitFor(() -> true);
                return;
            }
        }
        // No armed alarm has that type, so the test fails.
        throw new AssertionError("no alarm " + type);
    }

    /** Today's number, 1 = Monday ... 7 = Sunday. */
    private static int today() {
        int d = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Calendar counts Sunday as 1 and Monday as 2, so Sunday maps to 7 and every other day
        // moves down by one; for example, Wednesday's 4 becomes 3.
        return d == Calendar.SUNDAY ? 7 : d - 1;
    }

    @Test
    public void bootArmsStarredTasksAndTheirAlarmsSwitchTheModeAndBack() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView label = (TextView) main.findViewById(R.id.cur_mode);
        storeTask("1", 1, 8, 9, 0);
        // Two tasks are stored, one for day 1 and one for today, with different last arguments;
        // the loop below expects every armed alarm to carry the second task's id.
        SwitchModeTaskEntity task = storeTask(String.valueOf(today()), 2, 8, 9, 1);

        boot();
        for (ShadowAlarmManager.ScheduledAlarm a : scheduled()) {
            assertEquals(task.mId, shadowOf(a.operation).getSavedIntent()
                    .getIntExtra(ModeTaskReceiver.KEY_ALARM_TASK_LITE_ID, 0));
        }
        assertTrue(mode("Custom").current);

        // begin: the task's mode, the old one remembered, the main screen told, re-armed
        fire(ModeTaskReceiver.ALARMTYPE_SWITCH_TOMODE_BEGIN);
        // The begin alarm for today's task makes Super current and stores Custom's id as the mode
        // to return to, and MainActivity's label follows.
        assertTrue(mode("Super").current);
        assertEquals(mode("Custom").id, PreferenceManager.getDefaultSharedPreferences(app)
                .getInt(ModeTaskReceiver.SP_KEY_MODE_TASK_OLD_MODE_ID_RECORD, -1));
        assertEquals("Super saving", label.getText().toString());
        // The fired alarm is armed again, so the count stays at two.
        assertEquals(2, scheduled().size());

        // end: back to the remembered mode
        fire(ModeTaskReceiver.ALARMTYPE_SWITCH_TOMODE_END);
        assertTrue(mode("Custom").current);
        assertEquals("Custom", label.getText().toString());
        assertEquals(2, scheduled().size());
    }

    @Test
    public void aTaskNotForTodayOnlyReArms() throws Exception {
        // today() % 7 + 1 is tomorrow's number: Sunday's 7 becomes 1 and Monday's 1 becomes 2. The
        // alarm still fires, but no mode switch is expected.
        storeTask(String.valueOf(today() % 7 + 1), 2, 8, 9, 1);
        boot();
        fire(ModeTaskReceiver.ALARMTYPE_SWITCH_TOMODE_BEGIN);
        assertTrue(mode("Custom").current);
        assertEquals(2, scheduled().size());
    }

    @Test
    public void alarmsOfADeletedModeOrTaskSwitchNothing() throws Exception {
        SwitchModeTaskEntity task = storeTask(String.valueOf(today()), 2, 8, 9, 1);
        boot();
        // With Super deleted, the begin alarm has no mode to switch to, and Custom stays current.
        ServiceLocator.getModeStore(app).deleteMode(mode("Super"));
        fire(ModeTaskReceiver.ALARMTYPE_SWITCH_TOMODE_BEGIN);
        assertTrue(mode("Custom").current);

        ((DatabaseHelper) OpenHelperManager.getHelper(app, DatabaseHelper.class))
                .getDao(SwitchModeTaskEntity.class).delete(task);
        // releaseHelper balances the getHelper call above. The task was deleted straight through
        // its DAO, so the armed alarm now points at a missing task.
        OpenHelperManager.releaseHelper();
        fire(ModeTaskReceiver.ALARMTYPE_SWITCH_TOMODE_BEGIN);
        assertTrue(mode("Custom").current);
    }
}
