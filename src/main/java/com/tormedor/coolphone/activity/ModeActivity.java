/*
 * Screen with two lists. The modes are loaded by ModeLoadTask into a new ModeAdapter each time,
 * and the scheduled switch tasks are read from ModeTaskDao into a list shared with
 * ModeSwitchTaskAdapter. Dialog fragments and child activities report back through the listener
 * methods and onActivityResult. Each path reloads the list it changed and, for tasks, arms or
 * cancels the begin and end alarms through AlarmScheduler.
 */
package com.tormedor.coolphone.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.common.CalendarUtils;
import com.tormedor.coolphone.database.DatabaseHelper;
import com.tormedor.coolphone.database.vo.ModeEntity;
import com.tormedor.coolphone.database.vo.SwitchModeTaskEntity;
import com.tormedor.coolphone.fragment.ModeInfoFragment;
import com.tormedor.coolphone.fragment.ModeNameFragment;
import com.tormedor.coolphone.fragment.ModeSelectedListener;
import com.tormedor.coolphone.fragment.TextCallback;
import com.tormedor.coolphone.manager.impl.ServiceLocator;
import com.tormedor.coolphone.receiver.ModeTaskReceiver;
import com.tormedor.coolphone.settings.AlarmScheduler;
import com.tormedor.coolphone.settings.ModeTaskDao;
import com.tormedor.coolphone.settings.SwitchModeTask;
import com.tormedor.coolphone.widget.ModeAdapter;
import com.tormedor.coolphone.widget.ModeSwitchTaskAdapter;
import com.tormedor.coolphone.widget.OnModeChangeListener;
import com.tormedor.coolphone.widget.OnSwitchTaskListener;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The modes list and the scheduled mode-switch tasks.
 * <ul>
 * <li>A mode row's text opens its details (ModeInfoFragment); confirming there switches to it.
 * The row's second text opens the mode in ModeEditActivity.</li>
 * <li>"New mode" asks for a name (ModeNameFragment) and inserts a mode holding the current
 * system settings.</li>
 * <li>A task row opens AddModeTaskActivity; its switch arms or cancels the task's alarms.</li>
 * </ul>
 */
public class ModeActivity extends BaseThemeActivity implements View.OnClickListener,
        OnModeChangeListener, ModeSelectedListener, TextCallback, OnSwitchTaskListener {

    /** Request code of ModeEditActivity; AddModeTaskActivity uses 0. */
    private static final int REQUEST_EDIT_MODE = 2;

    /**
     * Its adapter is replaced on every showModes call, not updated.
     */
    private RecyclerView modeList;
    private ModeSwitchTaskAdapter taskAdapter;
    /**
     * The same list object that taskAdapter holds. loadTasks refills it in place, so the adapter
     * never needs a new reference.
     */
    private final List tasks = new ArrayList();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ModeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.switch_mode_titel);
        setContentView(R.layout.activity_mode);

        modeList = (RecyclerView) findViewById(R.id.mode_list);
        modeList.setLayoutManager(new LinearLayoutManager(this));

        RecyclerView taskList = (RecyclerView) findViewById(R.id.task_list);
        taskList.setLayoutManager(new LinearLayoutManager(this));
        taskAdapter = new ModeSwitchTaskAdapter(this, tasks);
        // Set so that row taps reach onTaskSelectedAt and switch changes reach onTaskSelected.
        taskAdapter.listener = this;
        taskList.setAdapter(taskAdapter);

        findViewById(R.id.add_mode).setOnClickListener(this);
        findViewById(R.id.add_task).setOnClickListener(this);

        // loadTasks calls taskAdapter.notifyDataSetChanged, so it must run after taskAdapter is
        // created above.
        loadModes();
        loadTasks();
    }

    private void loadModes() {
        // The load runs in the task, so the list is empty until showModes is called.
        new ModeLoadTask(this).execute();
    }

    /**
     * Called by ModeLoadTask with every stored mode.
     */
    void showModes(List<ModeEntity> modes) {
        ModeAdapter adapter = new ModeAdapter(this);
        adapter.addItems(modes);
        modeList.setAdapter(adapter);
    }

    private void loadTasks() {
        // Read on the calling thread. A null result leaves the list empty.
        List all = ModeTaskDao.getInstance(getApplicationContext()).getAll();
        tasks.clear();
        if (all != null) {
            tasks.addAll(all);
        }
        taskAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_mode:
                // An empty string means the dialog opens without a name; the accepted name arrives
                // in onText.
                ModeNameFragment.newInstance("", this).show(getSupportFragmentManager(), "ModeNameFragment");
                break;
            case R.id.add_task:
                // A null entity and position -1 open the editor for a new task.
                AddModeTaskActivity.start(this, null, -1);
                break;
        }
    }

    @Override
    public void onModeAdded(ModeEntity mode) {
        // This activity is passed as the ModeSelectedListener, so confirming the dialog arrives in
        // onModeSelected.
        ModeInfoFragment.newInstance(mode, this).show(getSupportFragmentManager(), "ModeInfoFragment");
    }

    @Override
    public void onModeRemoved(ModeEntity mode) {
        // The result comes back in onActivityResult under REQUEST_EDIT_MODE.
        startActivityForResult(ModeEditActivity.createIntent(this, mode), REQUEST_EDIT_MODE);
    }

    /**
     * Confirm in ModeInfoFragment: apply the mode, then show it checked.
     */
    @Override
    public void onModeSelected(ModeEntity modeEntity) {
        // An anonymous subclass: super.showResult runs first, then the list reloads so the newly
        // current mode shows checked. The isDestroyed check stops a reload after the screen has
        // closed.
        new SwitchModeTask(this, modeEntity) {
            @Override
            public void showResult(Void result) {
                super.showResult(result);
                if (!ModeActivity.this.isDestroyed()) {
                    loadModes();
                }
            }
        }.execute();
    }

    /**
     * A name accepted by ModeNameFragment: the new mode takes the current system settings.
     */
    @Override
    public void onText(String name) {
        ModeEntity entity = ServiceLocator.getModeStore(this).getDefaultMode();
        // The entity from getDefaultMode takes the name the user accepted before it is inserted.
        entity.name = name;
        new ModeInsertTask(this).execute(new ModeEntity[] { entity });
    }

    @Override
    public void onTaskSelectedAt(int position, SwitchModeTaskEntity entity) {
        AddModeTaskActivity.start(this, entity, position);
    }

    /**
     * The task's switch was turned on or off (the adapter already set mIsStared).
     */
    @Override
    public void onTaskSelected(SwitchModeTaskEntity entity) {
        DatabaseHelper helper = OpenHelperManager.getHelper(
                getApplicationContext(), DatabaseHelper.class);
        try {
            // A SQLException is dropped. The alarms below are still changed to match the entity in
            // memory.
            helper.getDao(SwitchModeTaskEntity.class).update(entity);
        } catch (SQLException e) {
        }
        // Pairs with getHelper above and runs whether or not the update succeeded.
        OpenHelperManager.releaseHelper();
        updateAlarms(entity);
    }

    /**
     * A starred task gets its daily begin and end alarms (as ModeAlarmSetStartupReceiver sets
     * them at boot); any other task has them cancelled.
     */
    private void updateAlarms(SwitchModeTaskEntity task) {
        AlarmScheduler scheduler = AlarmScheduler.getInstance(getApplicationContext());
        // Only the value 1 counts as starred; any other value takes the cancel branch.
        if (1 == task.mIsStared) {
            // Begin and end use separate alarm types, both keyed by task.mId, so each task's two
            // alarms can be armed or cancelled on their own.
            scheduler.scheduleDaily(CalendarUtils.toCalendar(task.mStartTime),
                    ModeTaskReceiver.ALARMTYPE_SWITCH_TOMODE_BEGIN, task.mId);
            scheduler.scheduleDaily(CalendarUtils.toCalendar(task.mEndTime),
                    ModeTaskReceiver.ALARMTYPE_SWITCH_TOMODE_END, task.mId);
        } else {
            scheduler.cancel(ModeTaskReceiver.ALARMTYPE_SWITCH_TOMODE_BEGIN, task.mId);
            scheduler.cancel(ModeTaskReceiver.ALARMTYPE_SWITCH_TOMODE_END, task.mId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only results from AddModeTaskActivity that carry result code 1 and an intent.
        if (0 == requestCode && 1 == resultCode && data != null) {
            // opt_type 4097 created, 12289 updated, 8193 deleted
            int optType = data.getIntExtra("opt_type", 0);
            SwitchModeTaskEntity task = data.getParcelableExtra("task_data");
            // A created task (4097) skips updateAlarms here and is only reloaded below.
            if (task != null && (12289 == optType || 8193 == optType)) {
                if (8193 == optType) {
                    // Clearing the star sends a deleted task down the cancel branch. For example,
                    // 8193 gives mIsStared 0, and both alarms are cancelled.
                    task.mIsStared = 0;
                }
                // An updated starred task moves its alarms to the new times.
                updateAlarms(task);
            }
            // Runs for every accepted result, whatever opt_type and task hold.
            loadTasks();
        } else if (REQUEST_EDIT_MODE == requestCode && RESULT_OK == resultCode) {
            loadModes();
            // Task rows show mode names, which may have changed.
            loadTasks();
        }
    }
}
