/*
 * Screen for creating or editing a task that switches to a chosen mode between a start and an end
 * time on chosen weekdays. onCreate reads the task and list position from the intent extras, or
 * builds a new task from the picker's current time. It marks the saved repeat days, fills the
 * labels, and starts loader 0, which fetches the modes in the background into modeItems. The time
 * pickers keep startCalendar, endCalendar and the task times in step through onTimeChanged. The
 * two selection dialogs edit repeatItems, repeatType and the task's mode. Save validates the task,
 * writes it and returns it to the caller with an operation code; the menu can delete it instead.
 */
package com.tormedor.coolphone.activity;

import android.app.LoaderManager;
import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.content.res.TypedArray;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.R;
import com.tormedor.coolphone.StyleableAttrs;
import com.tormedor.coolphone.common.CalendarUtils;
import com.tormedor.coolphone.common.ToastUtils;
import com.tormedor.coolphone.database.DatabaseHelper;
import com.tormedor.coolphone.database.vo.ModeEntity;
import com.tormedor.coolphone.database.vo.RepeatType;
import com.tormedor.coolphone.database.vo.SwitchModeTaskEntity;
import com.tormedor.coolphone.fragment.ItemFilter;
import com.tormedor.coolphone.fragment.ModeTaskItem;
import com.tormedor.coolphone.fragment.ModeTaskSelFragment;
import com.tormedor.coolphone.manager.impl.ServiceLocator;
import com.tormedor.coolphone.settings.ModeTaskDao;
import com.tormedor.coolphone.settings.Weekday;
import com.ec.picker.OnTimeChangedListener;
import com.ec.picker.TimePicker;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AddModeTaskActivity extends BaseThemeActivity implements
        View.OnClickListener, OnTimeChangedListener, LoaderManager.LoaderCallbacks {

	@InjectView(R.id.start_time_picker)
	TimePicker mStartTimePicker;
	@InjectView(R.id.end_time_picker)
	TimePicker mEndTimePicker;

	@InjectView(R.id.save_btn)
	TextView mSaveBtn;
	@InjectView(R.id.cancel_btn)
	TextView mCancelBtn;
	@InjectView(R.id.time_info)
	TextView mTimeInfo;
	@InjectView(R.id.sel_repeat_info)
	TextView mSelRepeatInfo;
	@InjectView(R.id.set_repeat_date)
	RelativeLayout mSetRepeatDate;
	@InjectView(R.id.sel_mode_info)
	TextView mSelModeInfo;
	@InjectView(R.id.set_task_mode)
	RelativeLayout mSetTaskMode;

	/**
	 * The entity being edited. It comes from the extras or is created in onCreate, is changed by
	 * the pickers and dialogs, and is sent back in the result intent.
	 */
	SwitchModeTaskEntity task;
	/**
	 * The caller's list index, passed back unchanged in the result; it is -1 for a new task.
	 */
	int listPosition;
	boolean isNewTask;
	
	int infoTextColor;
	int saveTextColor;

	/**
	 * Eight entries in fixed order, Monday to Sunday and then "every day". The code reads index 7
	 * directly, so this order must be kept.
	 */
	List repeatItems = new ArrayList();
	/**
	 * Empty until the loader delivers, so a mode dialog opened before then shows no entries.
	 */
	List modeItems = new ArrayList();

	/**
	 * GENERAL means the selected single days apply; EVERDAY means only the index-7 entry does.
	 * Save stores its ordinal.
	 */
	RepeatType repeatType = RepeatType.GENERAL;

	/**
	 * startCalendar and endCalendar hold the times that save compares.
	 */
	private Calendar startCalendar = Calendar.getInstance();
	private Calendar endCalendar = Calendar.getInstance();
	
	

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		// Loader 0 runs once to fill modeItems, here on the main thread that also reads them.
		// Destroying it here keeps it from delivering again.
		modeItems.addAll((List) data);
		getLoaderManager().destroyLoader(0);
	}

	@Override
	public void onLoaderReset(Loader loader) {
	}

	/**
	 * Launches with request code 0. task may be null for a new task. The extra keys must match the
	 * ones onCreate reads.
	 */
	public final static void start(BaseThemeActivity context,
			SwitchModeTaskEntity task, int position) {
		Intent intent = new Intent(context, AddModeTaskActivity.class);
		intent.putExtra("task_data", task);
		intent.putExtra("list_position", position);
		context.startActivityForResult(intent, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.switch_mode_task_add_title);
		setContentView(R.layout.activity_mode_add_task);
		ButterKnife.inject(this);
		
		// Reads two colors from the theme's taskUiStyle attribute: index 0 is the info text and
		// index 1 the save button, both gray by default. The TypedArray is recycled once both are
		// read.
		final TypedArray typedArray = getTheme().obtainStyledAttributes(null,
				StyleableAttrs.ModeTaskUiStyle, R.attr.taskUiStyle, 0);
		infoTextColor = typedArray.getColor(0, Color.GRAY);
		saveTextColor = typedArray.getColor(1, Color.GRAY);
		typedArray.recycle();

		mStartTimePicker.setOnTimeChangedListener(this);
		mEndTimePicker.setOnTimeChangedListener(this);

		mSaveBtn.setOnClickListener(this);
		mCancelBtn.setOnClickListener(this);
		mSetRepeatDate.setOnClickListener(this);
		mSetTaskMode.setOnClickListener(this);
		
		this.mTimeInfo.setTextColor(infoTextColor);
		this.mSelRepeatInfo.setTextColor(infoTextColor);
		this.mSelModeInfo.setTextColor(infoTextColor);
		this.mSaveBtn.setTextColor(saveTextColor);

		final Context appContext = getApplicationContext();
		// The order of these adds fixes the indexes: the "every day" entry must end up at index 7.
		repeatItems.add(new ModeTaskItem(Weekday.MONDAY.dayNumber,
				Weekday.MONDAY.getLabel(appContext), Weekday.MONDAY
						.getShortLabel(appContext), false));
		repeatItems.add(new ModeTaskItem(Weekday.TUESDAY.dayNumber,
				Weekday.TUESDAY.getLabel(appContext), Weekday.TUESDAY
						.getShortLabel(appContext), false));
		repeatItems.add(new ModeTaskItem(Weekday.WEDNESDAY.dayNumber,
				Weekday.WEDNESDAY.getLabel(appContext), Weekday.WEDNESDAY
						.getShortLabel(appContext), false));
		repeatItems.add(new ModeTaskItem(Weekday.THURSDAY.dayNumber,
				Weekday.THURSDAY.getLabel(appContext), Weekday.THURSDAY
						.getShortLabel(appContext), false));
		repeatItems.add(new ModeTaskItem(Weekday.FRIDAY.dayNumber,
				Weekday.FRIDAY.getLabel(appContext), Weekday.FRIDAY
						.getShortLabel(appContext), false));
		repeatItems.add(new ModeTaskItem(Weekday.SATURDAY.dayNumber,
				Weekday.SATURDAY.getLabel(appContext), Weekday.SATURDAY
						.getShortLabel(appContext), false));
		repeatItems.add(new ModeTaskItem(Weekday.SUNDAY.dayNumber,
				Weekday.SUNDAY.getLabel(appContext), Weekday.SUNDAY
						.getShortLabel(appContext), false));
		repeatItems.add(new ModeTaskItem(Weekday.EVERDAY.dayNumber,
				Weekday.EVERDAY.getLabel(appContext), Weekday.EVERDAY
						.getShortLabel(appContext), false));
		Intent callerIntent = getIntent();
		task = callerIntent.getParcelableExtra("task_data");
		// Falls back to -1 when the caller sent no position.
		listPosition = callerIntent.getIntExtra("list_position", -1);

		StringBuffer buff = new StringBuffer();
		if (task != null) {
			isNewTask = false;
			Calendar startCal = task.getStartCalendar();
			Calendar endCal = task.getEndCalendar();
			mStartTimePicker.setCalendar(startCal);
			mEndTimePicker.setCalendar(endCal);
			buff.setLength(0);
			if (task.getRepeatType() == RepeatType.GENERAL) {
				// mRepeatDate holds comma-separated day ids; for example "2,4" marks the entries
				// whose id is 2 and 4. Empty pieces are skipped, and a piece that is not a number
				// makes Integer.parseInt throw.
				String[] repeatDate = task.mRepeatDate.split(",");
				if (repeatDate != null && repeatDate.length != 0) {
					for (String date : repeatDate) {
						if (!StringUtils.isEmpty(date)) {
							int d = Integer.parseInt(date);
							for (Object obj : repeatItems) {
								ModeTaskItem item = (ModeTaskItem) obj;
								if (item.id == d) {
									item.selected = true;
									break;
								}
							}
						}
					}
				}
				buff.append(Weekday.formatRepeatDays(appContext,
						task.mRepeatDate));
			} else if (task.getRepeatType() == RepeatType.EVERDAY) {
				repeatType = RepeatType.EVERDAY;
				ModeTaskItem item = (ModeTaskItem) (repeatItems.get(7));
				item.selected = true;
				buff.append(item.label);
			}
			mSelRepeatInfo.setText(buff.toString());
			mSelModeInfo.setText(task.mModeName);
		} else {
			// Start and end both take the picker's current time, so saving before a picker changes
			// fails the start-before-end check.
			task = new SwitchModeTaskEntity();
			listPosition = -1;
			isNewTask = true;
			int hour = mStartTimePicker.getCurrentHour();
			int minuts = mStartTimePicker.getCurrentMinute();
			buff.setLength(0);
			task.mStartTime = CalendarUtils.createCalendar(hour, minuts)
					.getTimeInMillis();
			buff.setLength(0);
			task.mEndTime = CalendarUtils.createCalendar(hour, minuts)
					.getTimeInMillis();
		}
		// Seeding the calendars from the task lets save compare times even if neither picker ever
		// fires.
		startCalendar.setTimeInMillis(task.mStartTime);
		endCalendar.setTimeInMillis(task.mEndTime);
		buff.setLength(0);
		mTimeInfo.setText(buff.append(CalendarUtils.formatTime(task.mStartTime))
				.append(" - ").append(CalendarUtils.formatTime(task.mEndTime)));
		
		// Hides the repeat and mode labels while their text is blank.
		updateVisibility(mSelRepeatInfo);
		updateVisibility(mSelModeInfo);
		
		// onLoadFinished destroys this loader after its one delivery.
		getLoaderManager().restartLoader(0, null, this);
	}

	/**
	 * The result code is always 1. opt_type tells the caller which operation ran, and the task and
	 * list position go back with it.
	 */
	private void finishWithResult(int opt_type) {
		Intent callerIntent = new Intent();
		callerIntent.putExtra("opt_type", opt_type);
		callerIntent.putExtra("task_data", task);
		callerIntent.putExtra("list_position", listPosition);
		setResult(1, callerIntent);
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.save_btn: {

			StringBuffer buff = new StringBuffer();
			// EVERDAY stores only the "every day" day number. Otherwise the selected ids are
			// joined with a leading comma each; for example ids 1 and 3 give ",1,3", then "1,3".
			if (RepeatType.EVERDAY == repeatType) {
				buff.append(Weekday.EVERDAY.dayNumber);
			} else {
				for (Object obj : repeatItems) {
					ModeTaskItem i = (ModeTaskItem) obj;
					if (i.selected) {
						buff.append(",");
						buff.append(i.id);
					}
				}
				// A non-empty list is at least a comma plus one id, so only the first comma is
				// removed; an empty buffer stays empty and fails the repeat check below.
				if (buff.length() >= 2) {
					buff.replace(0, 1, "");
				}
			}
			// Storing the ordinal ties saved rows to the declaration order of RepeatType.
			task.mRepeatType = repeatType.ordinal();
			task.mRepeatDate = buff.toString();
			final Context appContext = getApplicationContext();

			boolean canSave = true;

			// The checks run in order and only the first failure shows a toast. Equal start and
			// end times are rejected.
			if (startCalendar.getTimeInMillis() >= endCalendar
					.getTimeInMillis()) {
				canSave = false;
				ToastUtils.show(
						appContext,
						getString(R.string.mode_task_alarm_str_sbe));
			} else if (CalendarUtils.isNullOrBlank(task.mRepeatDate)) {
				canSave = false;
				ToastUtils.show(
						appContext,
						getString(R.string.mode_task_alarm_str_repeat));
			} else if (task.mModeId <= 0) {
				canSave = false;
				ToastUtils.show(appContext,
						getString(R.string.mode_task_alarm_str_mode));
			}
			if (canSave) {
				// A new task is inserted with createIfNotExists and an existing one is updated,
				// each inside a transaction on the helper's writable database. On SQLException the
				// transaction is not marked successful, so endTransaction rolls it back, and the
				// screen still finishes with its code.
				if (isNewTask) {
					ModeTaskDao taskDao = ModeTaskDao.getInstance(this);
					DatabaseHelper helper = OpenHelperManager
							.getHelper(taskDao.context, DatabaseHelper.class);
					SQLiteDatabase db = helper.getWritableDatabase();
					db.beginTransaction();
					try {
						helper.getDao(SwitchModeTaskEntity.class)
								.createIfNotExists(task);
						db.setTransactionSuccessful();
					} catch (SQLException e) {
					} finally {
						db.endTransaction();
					}
					// Balances the getHelper call above; each getHelper needs one releaseHelper.
					OpenHelperManager.releaseHelper();
					this.finishWithResult(4097);
				} else {
					ModeTaskDao taskDao = ModeTaskDao.getInstance(this);
					DatabaseHelper helper = OpenHelperManager
							.getHelper(taskDao.context, DatabaseHelper.class);
					SQLiteDatabase db = helper.getWritableDatabase();
					db.beginTransaction();
					try {
						helper.getDao(SwitchModeTaskEntity.class).update(task);
						db.setTransactionSuccessful();
					} catch (SQLException e) {
					} finally {
						db.endTransaction();
					}
					OpenHelperManager.releaseHelper();
					this.finishWithResult(12289);
				}
			}
			break;
		}

		// No result is set here, so the caller receives RESULT_CANCELED.
		case R.id.cancel_btn: {
			this.finish();
			break;
		}
		case R.id.set_repeat_date: {
			ModeTaskSelFragment.show(AddModeTaskActivity.this, repeatItems,
					new ItemFilter() {
						@Override
						public boolean accept(ModeTaskSelFragment dialog,
								ModeTaskItem item) {
							StringBuffer buff = new StringBuffer();
							// id 8 is the "every day" entry
							if (8 == item.id) {
								// Checking "every day" switches to EVERDAY and shows its label.
								// Unchecking it returns to GENERAL and leaves the text empty,
								// because the single days are cleared as well.
								if (item.selected) {
									repeatType = RepeatType.EVERDAY;
									buff.append(item.label);
								} else {
									repeatType = RepeatType.GENERAL;
								}
								// "every day" and the single days exclude each other
								for (Object t : repeatItems) {
									ModeTaskItem i = (ModeTaskItem) t;
									if (i.id != 8) {
										i.selected = false;
									}
								}
								dialog.refresh();
							} else {
								// Picking a single day unchecks "every day" and copies the item's
								// new state onto the matching list entry. It then joins the short
								// labels of every selected day.
								repeatType = RepeatType.GENERAL;
								ModeTaskItem everday = (ModeTaskItem) repeatItems
										.get(7);
								everday.selected = false;
								int count = 0;
								for (Object obj : repeatItems) {
									ModeTaskItem i = (ModeTaskItem) obj;
									if (i.id == item.id) {
										i.selected = item.selected;
									}
									if (i.selected) {
										buff.append(",");
										buff.append(i.shortLabel);
										++count;
									}
								}
								dialog.refresh();

								// With all seven single days chosen, the text collapses to the
								// "every day" short label. repeatType stays GENERAL, so save still
								// writes the seven ids.
								if (7 == count) {
									buff.setLength(0);
									buff.append(((ModeTaskItem) repeatItems
											.get(7)).shortLabel);
								} else if (buff.length() >= 2) {
									buff.replace(0, 1, "");
								}
							}
							mSelRepeatInfo.setText(buff.toString());
							updateVisibility(mSelRepeatInfo);
							return true;
						}
					}, false);
			break;
		}
		case R.id.set_task_mode: {
			// Both branches take the item's id and label as the task's mode; true is returned only
			// when the item is selected.
			ModeTaskSelFragment.show(AddModeTaskActivity.this, modeItems,
					new ItemFilter() {
						@Override
						public boolean accept(ModeTaskSelFragment dialog,
								ModeTaskItem item) {
							boolean ok = false;
							if (item.selected) {
								task.mModeId = item.id;
								mSelModeInfo.setText(item.label);
								task.mModeName = item.label;
								ok = true;
							} else {
								task.mModeId = item.id;
								mSelModeInfo.setText(item.label);
								task.mModeName = item.label;
							}
							updateVisibility(mSelModeInfo);
							return ok;
						}
					}, true);
			break;
		}
		}
	}

	/**
	 * Sets GONE when the text is null or blank and VISIBLE otherwise, calling setVisibility only
	 * when the state changes; a null view is ignored.
	 */
	static void updateVisibility(TextView view) {
		if (view != null) {
			String str = view.getText().toString();
			if (CalendarUtils.isNullOrBlank(str)) {
				if (View.GONE != view.getVisibility()) {
					view.setVisibility(View.GONE);
				}
			} else {
				if (view.getVisibility() != View.VISIBLE) {
					view.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_mode_task_modify, menu);
		// Hides the delete item when task.mIsStared is 1.
		if (task != null && 1 == task.mIsStared) {
			menu.findItem(R.id.del_cur_task).setVisible(false);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Deletes with the same transaction and helper pattern as save, then finishes with its own
		// operation code.
		case R.id.del_cur_task: {
			ModeTaskDao taskDao = ModeTaskDao.getInstance(this);
			DatabaseHelper helper = OpenHelperManager
					.getHelper(taskDao.context, DatabaseHelper.class);
			SQLiteDatabase db = helper.getWritableDatabase();
			db.beginTransaction();
			try {
				helper.getDao(SwitchModeTaskEntity.class).delete(task);
				db.setTransactionSuccessful();
			} catch (SQLException e) {
			} finally {
				db.endTransaction();
			}
			OpenHelperManager.releaseHelper();
			this.finishWithResult(8193);
			break;
		}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onTimeChanged(TimePicker view, int newHour, int newMinute) {
		StringBuffer buff = new StringBuffer();
		if (view.getId() == R.id.start_time_picker) {
			// Resetting to millisecond 0 before setting the hour and minute gives start and end
			// times set here the same date. They then compare by time of day: 09:30 to 17:00
			// passes, while 22:00 to 06:00 fails the save check.
			startCalendar.setTimeInMillis(0);
			startCalendar.set(Calendar.HOUR_OF_DAY, newHour);
			startCalendar.set(Calendar.MINUTE, newMinute);
			task.mStartTime = startCalendar.getTimeInMillis();
		} else if (view.getId() == R.id.end_time_picker) {
			endCalendar.setTimeInMillis(0);
			endCalendar.set(Calendar.HOUR_OF_DAY, newHour);
			endCalendar.set(Calendar.MINUTE, newMinute);
			task.mEndTime = endCalendar.getTimeInMillis();
		}
		buff.setLength(0);
		// The label is rebuilt from the task's times, so it also shows the side whose picker did
		// not change.
		mTimeInfo.setText(buff.append(CalendarUtils.formatTime(task.mStartTime))
				.append("-").append(CalendarUtils.formatTime(task.mEndTime)));
	}

	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		return new AsyncTaskLoader<List>(this) {
			@Override
			protected void onStartLoading() {
				// Forces a fresh load every time the loader starts, since no earlier result is
				// kept to return.
				forceLoad();
			}

			@Override
			public List loadInBackground() {
				return loadModes();
			}

			private List loadModes() {
				List items = new ArrayList();
				List<ModeEntity> allModes = ServiceLocator
						.getModeStore(CypApplication.getInstance()).getModes();
				if (allModes != null && allModes.size() > 0) {
					for (ModeEntity mode : allModes) {
						// The name stays empty when the localized name lookup throws.
						String name = "";
						try {
							name = mode.getLocalizedNameAndDesc(getContext())[0];
						} catch (ArrayIndexOutOfBoundsException error) {
						} catch (Exception e) {

						}
						ModeTaskItem item = new ModeTaskItem(mode.id, name,
								"", false);
						items.add(item);

						// Marks the task's current mode so the mode dialog opens with it selected.
						if (task != null && task.mModeId == mode.id) {
							item.selected = true;
						}
					}
				}
				// A list of its own: onLoadFinished adds it to modeItems, which the mode picker
				// dialog uses.
				return items;
			}

		};
	}
}
