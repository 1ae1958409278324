/*
 * Schedules and cancels one-shot wake-up alarms that send a broadcast to ModeTaskReceiver at a
 * given hour and minute, carrying an alarm type and a task id. getInstance keeps one shared
 * scheduler behind a soft reference, so if the garbage collector clears it, the scheduler is
 * rebuilt with the Context of whichever call comes next. scheduleDaily and cancel both get their
 * PendingIntent from buildIntent with the task id as request code, and that shared match is what
 * lets cancel remove an earlier schedule.
 */
package com.tormedor.coolphone.settings;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.tormedor.coolphone.receiver.ModeTaskReceiver;

import java.lang.ref.SoftReference;
import java.util.Calendar;

public final class AlarmScheduler {

	private static SoftReference instance;
	private static final Object lock = new Object();

	Context context;
	AlarmManager alarmManager;

	private AlarmScheduler(Context context) {
		this.context = context;
		this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	public static final AlarmScheduler getInstance(Context context) {
		synchronized (lock) {
			SoftReference softref = instance;
			AlarmScheduler alarmScheduler = null == softref ? null : (AlarmScheduler) softref.get();
			if (null == alarmScheduler) {
				alarmScheduler = new AlarmScheduler(context);
				instance = new SoftReference(alarmScheduler);
			}
			return alarmScheduler;
		}
	}

	/**
	 * Only hour and minute are read from calendar, and the date is today. For example, 08:00
	 * requested at 09:15 moves to 08:00 the next day. The alarm fires once, and nothing in this
	 * method repeats it.
	 */
	public final void scheduleDaily(Calendar calendar, int type, int taskId) {
		Calendar alarmCal = Calendar.getInstance();
		alarmCal.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
		alarmCal.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
		long longTime = alarmCal.getTimeInMillis();
		long nowTime = Calendar.getInstance().getTimeInMillis();
		// A time that has already passed today fires tomorrow
		if (longTime <= nowTime) {
			alarmCal.set(Calendar.DAY_OF_YEAR, 1 + alarmCal.get(Calendar.DAY_OF_YEAR));
		}
		// With flag 0 an existing matching PendingIntent is returned, so scheduling the same type
		// and task again replaces the earlier alarm in AlarmManager.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, taskId, buildIntent(type, taskId), 0);
		alarmCal.set(Calendar.SECOND, 0);
		// From KitKat on, set may be deferred by the system, so setExact keeps the chosen minute;
		// older versions deliver set at the given time.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		    this.alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmCal.getTimeInMillis(), pendingIntent);
		} else {
		    this.alarmManager.set(AlarmManager.RTC_WAKEUP, alarmCal.getTimeInMillis(), pendingIntent);
		}
	}

	public final void cancel(int type, int taskId) {
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, taskId, buildIntent(type, taskId), 0);
		alarmManager.cancel(pendingIntent);
	}

	/**
	 * The MIME type differs for each type and taskId pair, so Intent.filterEquals tells these
	 * alarms apart even though extras are ignored when matching.
	 */
	private Intent buildIntent(int type, int taskId) {
		Intent intent = new Intent(context, ModeTaskReceiver.class);
		intent.putExtra(ModeTaskReceiver.KEY_ALARM_TYPE, type);
		intent.putExtra(ModeTaskReceiver.KEY_ALARM_TASK_LITE_ID, taskId);
		intent.setType(String.format("mode_task_alarm_type_%s_%s", type, taskId));
		return intent;
	}
}
