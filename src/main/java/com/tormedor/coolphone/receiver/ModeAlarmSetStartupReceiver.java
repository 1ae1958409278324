/*
 * Re-arms the alarms of every starred mode task when the broadcast arrives. It reads the starred
 * tasks from ModeTaskDao and, for each one, passes its start and end times to
 * AlarmScheduler.scheduleDaily with the begin and end alarm types that ModeTaskReceiver switches
 * on, keyed by the task id.
 */
package com.tormedor.coolphone.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tormedor.coolphone.common.CalendarUtils;
import com.tormedor.coolphone.database.vo.SwitchModeTaskEntity;
import com.tormedor.coolphone.settings.AlarmScheduler;
import com.tormedor.coolphone.settings.ModeTaskDao;

import java.util.Calendar;
import java.util.List;

public class ModeAlarmSetStartupReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        List<SwitchModeTaskEntity> starredTasks;
        ModeTaskDao modeTaskDao = ModeTaskDao.getInstance(context);
        starredTasks = modeTaskDao.getStarred();
        // A null or empty list schedules nothing and does not vibrate.
        if (starredTasks != null && starredTasks.size() > 0)
        {
            for (SwitchModeTaskEntity entity : starredTasks)
            {
                Calendar beginCal = CalendarUtils.toCalendar(entity.mStartTime);
                Calendar endCal = CalendarUtils.toCalendar(entity.mEndTime);
                AlarmScheduler.getInstance(context).scheduleDaily(beginCal,
                        ModeTaskReceiver.ALARMTYPE_SWITCH_TOMODE_BEGIN, entity.mId);
                AlarmScheduler.getInstance(context).scheduleDaily(endCal,
                        ModeTaskReceiver.ALARMTYPE_SWITCH_TOMODE_END, entity.mId);
                // Runs inside the loop, so three starred tasks give three vibrations.
                ModeTaskReceiver.vibrate(context);
            }
        }

    }
}
