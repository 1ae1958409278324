/*
 * Handles the begin and end alarms of a mode-switch task. Each alarm first re-arms itself through
 * AlarmScheduler.scheduleDaily, then checks the task's repeat days against today. A begin alarm
 * saves the current mode's id and switches to the task's mode, and an end alarm switches back to
 * the saved id. Each switch is announced by a local broadcast carrying the new mode's name.
 */
package com.tormedor.coolphone.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.tormedor.coolphone.common.CalendarUtils;
import com.tormedor.coolphone.database.vo.ModeEntity;
import com.tormedor.coolphone.database.vo.SwitchModeTaskEntity;
import com.tormedor.coolphone.manager.impl.ServiceLocator;
import com.tormedor.coolphone.settings.AlarmScheduler;
import com.tormedor.coolphone.settings.ModeTaskDao;
import com.tormedor.coolphone.settings.Weekday;

import java.util.Calendar;

public class ModeTaskReceiver extends BroadcastReceiver
{

    public static final String KEY_ALARM_TYPE = "key_alarm_type";
    public static final String KEY_ALARM_TASK_LITE_ID = "key_alarm_task_lite_id";
    public static final String ACTION_MODE_TASK_SWITCHMODE = "android.tormedor.broadcast.modetask.switchmode";
    /**
     * Default shared preferences key for the mode id that a begin alarm saves and an end alarm
     * restores. The end branch reads a missing value as -1, meaning nothing to restore.
     */
    public static final String SP_KEY_MODE_TASK_OLD_MODE_ID_RECORD = "key_mode_task_old_mode_id_record";

    //切换模式闹钟类型
    public static final int ALARMTYPE_SWITCH_TOMODE_BEGIN = 4096;
    public static final int ALARMTYPE_SWITCH_TOMODE_END = 8192;

    //当前模式名
    public static final String KEY_CUR_MODE_NAME = "key_cur_mode_name";


    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent == null || !intent.hasExtra(KEY_ALARM_TYPE))
        {
            return;
        }
        int alarmType = intent.getIntExtra(KEY_ALARM_TYPE, 0);
        int id = intent.getIntExtra(KEY_ALARM_TASK_LITE_ID, 0);

        SwitchModeTaskEntity entity = ModeTaskDao.getInstance(context).getById(id);
        // A deleted task (or the missing id 0) has no entity: its alarm is dropped, not re-armed.
        if (entity == null)
        {
            return;
        }

        if (ALARMTYPE_SWITCH_TOMODE_BEGIN == alarmType)
        {
            //开始时间（模式切换）
            Calendar nextTriggerTime = CalendarUtils.toCalendar(entity.mStartTime);

            /*闹钟循环触发-下次更新*/
            AlarmScheduler.getInstance(context).scheduleDaily(nextTriggerTime, alarmType, entity.mId);



            // Re-arming comes before this check, so a task that is off today still fires on later
            // days. Only the switch depends on the day.
            if (isTaskActiveToday(entity))
            {

                // Vibrates before the mode lookup, so it also happens when the target mode has
                // been deleted.
                vibrate(context);

                // 记录当前的模式，为了切回之前的模式
                ModeEntity oldMode = ServiceLocator.getModeStore(context).getCurrentMode();

                //切换模式
                int mode = entity.mModeId;

                ModeEntity modeEntity = ServiceLocator.getModeStore(context).getMode(mode);
                // A deleted mode is not switched to.
                if (modeEntity == null)
                {
                    return;
                }

                ServiceLocator.getModeStore(context).setMode(modeEntity, 4096);
                // The old id is written only after the switch, and apply() saves it
                // asynchronously. A second begin alarm before the end alarm overwrites it with the
                // mode already switched to.
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putInt(SP_KEY_MODE_TASK_OLD_MODE_ID_RECORD, oldMode.id).apply();

                sendModeSwitchBroadcast(context, modeEntity);
            }
        }
        else if (ALARMTYPE_SWITCH_TOMODE_END == alarmType)
        {
            // 结束时间(切换回模式)
            Calendar nextTriggerTime = CalendarUtils.toCalendar(entity.mEndTime);
            // Re-arms the end alarm with the task's end time before the day check, as the begin
            // branch does.
            AlarmScheduler.getInstance(context).scheduleDaily(nextTriggerTime, alarmType, entity.mId);

            if (isTaskActiveToday(entity))
            {
                int oldId = PreferenceManager.getDefaultSharedPreferences(context).getInt(
                        SP_KEY_MODE_TASK_OLD_MODE_ID_RECORD, -1);

                // -1 means no begin alarm has saved a mode yet, so nothing vibrates or switches.
                if (oldId < 0)
                {
                    return;
                }


                vibrate(context);

                //切换回模式
                ModeEntity modeEntity = ServiceLocator.getModeStore(context).getMode(oldId);
                if (modeEntity == null)
                {
                    return;
                }
                // The saved id is left in place, so a later end alarm restores the same mode
                // again.
                ServiceLocator.getModeStore(context).setMode(modeEntity, 4096);
                sendModeSwitchBroadcast(context, modeEntity);
            }
        }

    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered in this process get it. The
     * extra holds the first element of getLocalizedNameAndDesc.
     */
    private static void sendModeSwitchBroadcast(Context context, ModeEntity entity)
    {
        if (entity != null && context != null)
        {
            Intent intent = new Intent();
            intent.setAction(ACTION_MODE_TASK_SWITCHMODE);
            String[] nameAndDesc = entity.getLocalizedNameAndDesc(context);
            String modeName = nameAndDesc[0];
            intent.putExtra(KEY_CUR_MODE_NAME, modeName);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    //判断任务是否需要在今日执行
    private static boolean isTaskActiveToday(SwitchModeTaskEntity entry)
    {
        if (entry == null)
            return false;
        String repeatDate = entry.mRepeatDate;
        // A null or blank repeat string means the task runs on no day, though its alarms keep
        // being re-armed.
        if (CalendarUtils.isNullOrBlank(repeatDate))
        {
            return false;
        }

        // 1 = Monday ... 7 = Sunday
        int day = -1;
        // Calendar numbers Sunday 1 through Saturday 7. The switch shifts this to Monday 1 through
        // Sunday 7, so Sunday gives 7 and Wednesday gives 3.
        switch (Calendar.getInstance().get(Calendar.DAY_OF_WEEK))
        {
            case Calendar.MONDAY:
                day = 1;
                break;
            case Calendar.TUESDAY:
                day = 2;
                break;
            case Calendar.WEDNESDAY:
                day = 3;
                break;
            case Calendar.THURSDAY:
                day = 4;
                break;
            case Calendar.FRIDAY:
                day = 5;
                break;
            case Calendar.SATURDAY:
                day = 6;
                break;
            case Calendar.SUNDAY:
                day = 7;
                break;
        }
        // repeatDate is a comma list such as "1,3,5": on a Wednesday, day is 3 and the second
        // entry matches. Any entry equal to Weekday.EVERDAY.dayNumber matches every day. Entries
        // must be bare integers, since an entry with spaces makes parseInt throw
        // NumberFormatException out of onReceive.
        String[] days = repeatDate.split(",");

        for (String strDay : days)
        {
            int d = Integer.parseInt(strDay);
            if (d == day || Weekday.EVERDAY.dayNumber == d)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 震动
     */
    public static final void vibrate(Context context)
    {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100L);
    }

}
