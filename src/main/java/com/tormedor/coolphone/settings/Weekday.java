/*
 * Maps repeat-day numbers 1 to 7 (Monday to Sunday) and 8 (every day) to localized labels, and
 * turns a comma-separated list of day numbers into a display string. getShortLabel and getLabel
 * choose a string resource by dayNumber. formatRepeatDays parses each number, looks up its short
 * label and joins the labels with commas.
 */
package com.tormedor.coolphone.settings;

import android.content.Context;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.common.CalendarUtils;

public enum Weekday {

	MONDAY(1),
	TUESDAY(2),
	WEDNESDAY(3),
	THURSDAY(4),
	FRIDAY(5),
	SATURDAY(6),
	SUNDAY(7),
	EVERDAY(8);

	/**
	 * These are the numbers formatRepeatDays parses from stored lists, so they must stay 1 to 8.
	 */
	public int dayNumber;

	private Weekday(int i) {
		dayNumber = i;
	}

	public final String getShortLabel(Context context) {
		String label = "";
		switch (dayNumber) {
			case 1:
				label = context.getString(R.string.mode_task_rep_date_monday_simple);
				break;
			case 2:
				label = context.getString(R.string.mode_task_rep_date_tuesday_simple);
				break;
			case 3:
				label = context.getString(R.string.mode_task_rep_date_wednesday_simple);
				break;
			case 4:
				label = context.getString(R.string.mode_task_rep_date_thursday_simple);
				break;
			case 5:
				label = context.getString(R.string.mode_task_rep_date_friday_simple);
				break;
			case 6:
				label = context.getString(R.string.mode_task_rep_date_saturday_simple);
				break;
			case 7:
				label = context.getString(R.string.mode_task_rep_date_sunday_simple);
				break;
			case 8:
				label = context.getString(R.string.mode_task_rep_date_everday);
				break;
		}
		return label;
	}

	public final String getLabel(Context context) {
		String label = "";
		switch (dayNumber) {
			case 1:
				label = context.getString(R.string.mode_task_rep_date_monday);
				break;
			case 2:
				label = context.getString(R.string.mode_task_rep_date_tuesday);
				break;
			case 3:
				label = context.getString(R.string.mode_task_rep_date_wednesday);
				break;
			case 4:
				label = context.getString(R.string.mode_task_rep_date_thursday);
				break;
			case 5:
				label = context.getString(R.string.mode_task_rep_date_friday);
				break;
			case 6:
				label = context.getString(R.string.mode_task_rep_date_saturday);
				break;
			case 7:
				label = context.getString(R.string.mode_task_rep_date_sunday);
				break;
			case 8:
				label = context.getString(R.string.mode_task_rep_date_everday);
				break;
		}
		return label;
	}

	/**
	 * A blank input gives an empty string. For example, "1,3" gives the Monday and Wednesday short
	 * labels joined by a comma. Integer.parseInt throws NumberFormatException on a non-numeric
	 * entry.
	 */
	public static final String formatRepeatDays(Context context, String repeatDays) {
		String result = "";
		if (CalendarUtils.isNullOrBlank(repeatDays)) {
			result = "";
		} else {
			String[] days = repeatDays.split(",");
			StringBuffer stringbuffer = new StringBuffer();
			int len = 0;
			Weekday day = null;
			for (String str : days) {
				// Every label gets a comma in front, and the extra leading comma is removed after
				// the loop.
				stringbuffer.append(",");
				switch (Integer.parseInt(str)) {
					case 1:
						day = MONDAY;
						break;
					case 2:
						day = TUESDAY;
						break;
					case 3:
						day = WEDNESDAY;
						break;
					case 4:
						day = THURSDAY;
						break;
					case 5:
						day = FRIDAY;
						break;
					case 6:
						day = SATURDAY;
						break;
					case 7:
						day = SUNDAY;
						break;
					case 8:
						day = EVERDAY;
						break;
					default:
						day = null;
						break;
				}
				stringbuffer.append(day.getShortLabel(context));
				len++;
			}
			// All seven days selected collapse into the "every day" label
			if (7 == len) {
				stringbuffer.setLength(0);
				stringbuffer.append(EVERDAY.getShortLabel(context));
			} else if (stringbuffer.length() >= 2) {
				stringbuffer.replace(0, 1, "");
			}
			result = stringbuffer.toString();
		}
		return result;
	}
}
