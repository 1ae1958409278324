/*
 * Robolectric tests for the task editor, AddModeTaskActivity, which the modes list starts for a
 * result with request code 0, and for the task rows in that list. Each test opens the list, keeps
 * it in the field list, and builds the editor from the intent the list started. A task is set with
 * the two time pickers and the ModeTaskSelFragment choice dialog, then saved. returnResult passes
 * the editor's result back to the list, as the system would, and stored tasks are read from
 * ModeTaskDao. The last test stores tasks directly in the database, then flips the row switches by
 * touch and checks the toast, the stored mIsStared flag and the alarms scheduled in AlarmManager.
 */
package com.tormedor.coolphone.activity;

import static com.tormedor.coolphone.AppTestRunner.waitFor;
import static com.tormedor.coolphone.activity.ModeTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ec.picker.TimePicker;
import com.ec.picker.ViewIds;
import com.tormedor.coolphone.AppTestRunner;
import com.tormedor.coolphone.R;
import com.tormedor.coolphone.database.vo.RepeatType;
import com.tormedor.coolphone.database.vo.SwitchModeTaskEntity;
import com.tormedor.coolphone.settings.ModeTaskDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs 26 (task editor) and 27 (task rows), from the modes list. */
@RunWith(AppTestRunner.class)
public class ModeTaskEditorTest {
    /**
     * Set by each test through openModes; the row, result and task helpers all read it, so it must
     * be set before they are called.
     */
    private ModeActivity list;

    @Before
    public void setUp() {
        ModeTestSupport.resetSingletons();
    }

    /**
     * Types a time into a picker's minute and hour fields, as after a tap on the middle; minutes
     * first, as a minute wrap (59 to 0 at the present time) carries into the hour.
     */
    private static void type(TimePicker picker, int hour, int minute) {
        for (int[] f : new int[][] { { ViewIds.time_minutes, minute }, { ViewIds.time_hours, hour } }) {
            // Each picker column holds its own input field, found inside the column by its id.
            TextView input = (TextView) picker.findViewById(f[0]).findViewById(ViewIds.numberpicker_input);
            input.setText(String.valueOf(f[1]));
            // The done action after setText confirms the field, as a keyboard would.
            input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
    }

    /** Ticks rows of the choice dialog, then closes it with OK (a one-choice dialog closes itself). */
    private static void choose(AddModeTaskActivity editor, int button, int... rows) {
        editor.findViewById(button).performClick();
        // The choice dialog is a framework DialogFragment under the framework fragment manager, so
        // ModeTestSupport.dialog, which reads the support manager, cannot find it.
        waitFor(() -> editor.getFragmentManager().findFragmentByTag("ModeTaskSelFragment") != null);
        DialogFragment f = (DialogFragment) editor.getFragmentManager().findFragmentByTag("ModeTaskSelFragment");
        // The dialog is created after the fragment is added, so the test waits for it as well.
        waitFor(() -> f.getDialog() != null);
        for (int row : rows) {
            child(f.getDialog().findViewById(R.id.item_list), row).performClick();
        }
        if (f.getDialog() != null && f.getDialog().isShowing()) {
            f.getDialog().findViewById(R.id.item_list_ok).performClick();
        }
        // The test waits until the fragment is removed, so the next choose finds a new one and not
        // this one.
        waitFor(() -> editor.getFragmentManager().findFragmentByTag("ModeTaskSelFragment") == null);
    }

    private AddModeTaskActivity openEditor(View clicked) {
        clicked.performClick();
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        // Both the add button and a tap on a task row start the editor with request code 0.
        assertEquals(0, started.requestCode);
        AddModeTaskActivity editor = Robolectric.buildActivity(AddModeTaskActivity.class, started.intent).setup().get();
        // The editor loads its three modes after setup; choosing a mode row before they arrive
        // would hit an empty list.
        waitFor(() -> editor.modeItems.size() == 3);
        return editor;
    }

    /** The editor's result handed back to the list, as the system does. */
    private void returnResult(AddModeTaskActivity editor, int optType) {
        assertTrue(editor.isFinishing());
        // The editor finishes with result code 1, and the same code is passed back to the list.
        assertEquals(1, shadowOf(editor).getResultCode());
        Intent result = shadowOf(editor).getResultIntent();
        // opt_type differs by operation. These tests expect 4097 after a new task is saved, 12289
        // after an existing one is saved again, and 8193 after a delete.
        assertEquals(optType, result.getIntExtra("opt_type", 0));
        // receiveResult matches the list's pending request by the editor's starting intent.
        shadowOf(list).receiveResult(editor.getIntent(), 1, result);
    }

    private View taskRow(int index) {
        // Returns null when no row exists at that index; the delete check relies on this.
        return child(list.findViewById(R.id.task_list), index);
    }

    private String rowText(int id) {
        return ((TextView) taskRow(0).findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private List<SwitchModeTaskEntity> tasks() {
        return ModeTaskDao.getInstance(list).getAll();
    }

    private void save(AddModeTaskActivity editor, String refusal) {
        editor.findViewById(R.id.save_btn).performClick();
        if (refusal != null) {
            assertEquals(refusal, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void taskSavedRefusedUpdatedAndDeleted() {
        list = openModes();
        AddModeTaskActivity editor = openEditor(list.findViewById(R.id.add_task));

        // start and end both begin at the present time: refused; then no day, then no mode
        save(editor, "The start time must be before the end time");
        type(editor.mStartTimePicker, 8, 0);
        type(editor.mEndTimePicker, 9, 30);
        assertEquals("08:00-09:30", editor.mTimeInfo.getText().toString());
        save(editor, "Please choose the repeat days");
        // Day rows are stored as their index plus one: rows 0 and 2 become "1,3".
        choose(editor, R.id.set_repeat_date, 0, 2);
        assertEquals("Mon,Wed", editor.mSelRepeatInfo.getText().toString());
        save(editor, "Please choose a mode");
        // Mode row 1 becomes mModeId 2, one above the row index in the same way.
        choose(editor, R.id.set_task_mode, 1);
        assertEquals("Super saving", editor.mSelModeInfo.getText().toString());

        save(editor, null);
        returnResult(editor, 4097);
        SwitchModeTaskEntity task = tasks().get(0);
        assertEquals("1,3", task.mRepeatDate);
        assertEquals(2, task.mModeId);
        // The date cell has text before the days, so only its end is compared.
        assertTrue(rowText(R.id.task_excute_date).endsWith("Mon,Wed"));
        assertEquals("08:00-09:30", rowText(R.id.task_excute_time));
        assertEquals("Super saving", rowText(R.id.task_mode_name));

        // the row opens it again: a new end time is stored
        editor = openEditor(taskRow(0));
        // The reopened editor shows the stored end hour, 9.
        assertEquals(9, editor.mEndTimePicker.getCurrentHour());
        type(editor.mEndTimePicker, 10, 0);
        save(editor, null);
        // This is the row view as it was before the reload, kept for the tap below.
        View row = taskRow(0);
        returnResult(editor, 12289);
        // a tap on the row while the list reloads, before its next layout, opens nothing
        ShadowActivity.IntentForResult last = shadowOf(list).peekNextStartedActivityForResult();
        row.performClick();
        // The next started activity is still the last one seen, so the tap started no editor.
        assertSame(last, shadowOf(list).peekNextStartedActivityForResult());
        // Saving from a row updates that task; it does not add a second one.
        assertEquals(1, tasks().size());
        assertEquals("08:00-10:00", rowText(R.id.task_excute_time));

        // and deleted from its menu
        editor = openEditor(taskRow(0));
        // The menu item is given straight to the editor, with no menu shown.
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.del_cur_task));
        returnResult(editor, 8193);
        assertEquals(0, tasks().size());
        // After the delete the list has no child at 0.
        assertEquals(null, taskRow(0));
    }

    @Test
    public void anEveryDayTaskSavedAgainStaysEveryDay() {
        list = openModes();
        AddModeTaskActivity editor = openEditor(list.findViewById(R.id.add_task));
        type(editor.mStartTimePicker, 8, 0);
        type(editor.mEndTimePicker, 9, 30);
        // Row 7 is the every-day choice; its stored value is "8", one above the row index.
        choose(editor, R.id.set_repeat_date, 7);
        choose(editor, R.id.set_task_mode, 1);
        save(editor, null);
        returnResult(editor, 4097);

        // opened from its row and saved with a new end time only
        editor = openEditor(taskRow(0));
        type(editor.mEndTimePicker, 10, 0);
        save(editor, null);
        returnResult(editor, 12289);
        SwitchModeTaskEntity task = tasks().get(0);
        // Saving again with only a new time keeps the every-day type and its stored "8".
        assertEquals(RepeatType.EVERDAY, task.getRepeatType());
        assertEquals("8", task.mRepeatDate);
    }

    private void flip(int row) {
        View s = taskRow(row).findViewById(R.id.open_close_switch);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
            // A down and an up at the same point and time reach the switch as a tap through its
            // touch handling, not through setChecked.
            s.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
        }
    }

    @Test
    public void aClashingTaskIsNotSwitchedOnAndAFreeOneIsArmed() throws Exception {
        // The first stored task is active on days 1 and 3 from 8 to 10. The Wednesday task, 9 to
        // 11 on day 3, overlaps it; the Tuesday task, 9 to 11 on day 2, shares no day with it.
        storeTask("1,3", 1, 8, 10, 1);
        SwitchModeTaskEntity wednesday = storeTask("3", 1, 9, 11, 0);
        SwitchModeTaskEntity tuesday = storeTask("2", 1, 9, 11, 0);
        list = openModes();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) list.getSystemService(Context.ALARM_SERVICE));

        // Row 1 holds the Wednesday task, going by the checks on its id below.
        flip(1);
        assertEquals("The time overlaps another active task", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ModeTaskDao.getInstance(list).getById(wednesday.mId).mIsStared);
        // The refused task stays off and schedules nothing, and the task stored as active did not
        // schedule alarms either.
        assertEquals(0, alarms.getScheduledAlarms().size());

        flip(2);
        assertEquals(1, ModeTaskDao.getInstance(list).getById(tuesday.mId).mIsStared);
        // Switching the free Tuesday task on schedules two alarms, each a wake-up alarm set in the
        // future.
        assertEquals(2, alarms.getScheduledAlarms().size());
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            assertEquals(AlarmManager.RTC_WAKEUP, a.getType());
            assertTrue(a.getTriggerAtMs() > System.currentTimeMillis());
        }
        // switched off again: its alarms are cancelled
        flip(2);
        assertEquals(0, ModeTaskDao.getInstance(list).getById(tuesday.mId).mIsStared);
        // Both alarms are cancelled and the flag returns to 0.
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
