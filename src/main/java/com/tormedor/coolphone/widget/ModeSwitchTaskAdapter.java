/*
 * Lists mode-switch tasks as fixed-height rows showing the mode name, the repeat days, the
 * start-end time and an on/off switch. The entities list is shared with the caller. It is read by
 * position during binding, by id in the switch touch handler and by index on row clicks. Turning a
 * switch on first asks isTimeSlotFree, which checks the stored starred tasks for overlap and
 * refuses with a toast. Turning a switch off always succeeds, and each accepted change updates
 * mIsStared in place and reaches OnSwitchTaskListener. Row widths are worked out during binding,
 * and two of them are cached in fields after the first bind.
 */
package com.tormedor.coolphone.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.StyleableAttrs;
import com.tormedor.coolphone.database.vo.SwitchModeTaskEntity;
import com.tormedor.coolphone.settings.ModeTaskDao;
import com.tormedor.coolphone.settings.Weekday;
import com.tormedor.coolphone.common.CalendarUtils;
import com.tormedor.coolphone.common.ToastUtils;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class ModeSwitchTaskAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied. It may be null, which getItemCount treats as empty, while
     * onBindViewHolder indexes it directly.
     */
    public List entities = null;
    public OnSwitchTaskListener listener = null;
    /**
     * Returning true on ACTION_UP keeps the release from the switch's own touch handling. The
     * switch state therefore changes only through the setChecked calls below. Other actions return
     * false and pass on to the switch.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        public final boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                SwitchCompat switchCompat = (SwitchCompat) v;
                // The tag is the task id set in onBindViewHolder.
                int taskId = (Integer) switchCompat.getTag();
                SwitchModeTaskEntity curTask = null;
                if (entities != null) {
                    // Linear search by mId. If no entity matches, nothing changes, but the event
                    // is still consumed.
                    Iterator iterator = entities.iterator();
                    do {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        SwitchModeTaskEntity task = (SwitchModeTaskEntity) iterator.next();
                        if (task.mId == taskId) {
                            curTask = task;
                            break;
                        }
                    } while (true);
                }
                if (curTask != null) {
                    if (1 != curTask.mIsStared) {
                        // Turning on is allowed only when no other starred task overlaps. When
                        // refused, the switch is forced back off and the listener is not told.
                        if (isTimeSlotFree(switchCompat.getContext(), curTask)) {
                            curTask.mIsStared = 1;
                            switchCompat.setChecked(true);
                            if (listener != null)
                                listener.onTaskSelected(curTask);
                        } else {
                            curTask.mIsStared = 0;
                            switchCompat.setChecked(false);
                        }
                    } else {
                        // Turning off needs no check and always notifies the listener.
                        curTask.mIsStared = 0;
                        switchCompat.setChecked(false);
                        if (listener != null)
                            listener.onTaskSelected(curTask);
                    }
                }
                return true;
            } else {
                return false;
            }
        }
    };
    /**
     * Passes holder row clicks on to the public listener, with the entity looked up at that
     * adapter position.
     */
    private OnIndexSelectedListener itemClickListener = new OnIndexSelectedListener() {

        public final void onIndexSelected(int position) {
            // A row tapped while the list is updating has no position yet.
            if (listener != null && RecyclerView.NO_POSITION != position)
                listener.onTaskSelectedAt(position, entities == null ? null : (SwitchModeTaskEntity) entities.get(position));
        }
    };
    /**
     * 80dp in pixels, set on the first bind and reused afterwards.
     */
    int timeColumnWidth;
    /**
     * Recomputed on every bind from the row's current date text.
     */
    int dateTextWidth;
    /**
     * Width shared by the time column, divider and date text. It is computed once from the screen
     * width on the first bind and not refreshed afterwards.
     */
    int maxContentWidth;
    Activity activity;
    /**
     * Theme color for the time text, read in the constructor and applied in onCreateViewHolder.
     */
    int textColor;

    public ModeSwitchTaskAdapter(Activity activity, List entities) {
        this.entities = entities;
        this.activity = activity;
        // Reads index 0 of ModeTaskUiStyle with taskUiStyle as the default style attribute,
        // falling back to Color.GRAY. recycle must follow because TypedArray instances are pooled.
        TypedArray array = activity.getTheme().obtainStyledAttributes(null, StyleableAttrs.ModeTaskUiStyle, R.attr.taskUiStyle, 0);
        textColor = array.getColor(0, Color.GRAY);
        array.recycle();
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the XML root's layout params are dropped and set explicitly
        // below: full width and 80dp high, for example 160 px at density 2.0.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mode_switch_task_item_view, null, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, parent.getResources().getDisplayMetrics())));
        view.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.mode_task_item_background_selector));
        ModeSwitchTaskHolder holder = new ModeSwitchTaskHolder(view, itemClickListener);
        // The switch is driven by this touch listener only, so the setChecked calls during binding
        // raise no listener callbacks.
        holder.openCloseSwitch.setOnTouchListener(touchListener);
        holder.taskExcuteTime.setTextColor(textColor);
        return holder;
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ModeSwitchTaskHolder holder = (ModeSwitchTaskHolder) viewHolder;
        StringBuffer buff = new StringBuffer();
        SwitchModeTaskEntity task = (SwitchModeTaskEntity) entities.get(position);
        holder.taskExcuteDate.setText(buff.append(activity.getString(R.string.switch_mode_task_label_rep_date)).append(" ")
                .append(Weekday.formatRepeatDays(activity, task.mRepeatDate)).toString());
        // Clears the buffer so the time text does not start with the date text.
        buff.setLength(0);
        holder.taskExcuteTime.setText(buff.append(CalendarUtils.formatTime(task.mStartTime)).append("-")
                .append(CalendarUtils.formatTime(task.mEndTime)).toString());
        holder.taskModeName.setText(task.mModeName);
        // Links the switch to its entity by id, not by position, for the touch handler's lookup.
        holder.openCloseSwitch.setTag(task.mId);
        if (1 == task.mIsStared) {
            holder.openCloseSwitch.setChecked(true);
        } else {
            holder.openCloseSwitch.setChecked(false);
        }

        if (timeColumnWidth <= 0) {
            timeColumnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, activity.getResources().getDisplayMetrics());
        }
        // measureText returns a float and the cast truncates it, so 1 is added to keep the width
        // from falling below the text's real width.
        dateTextWidth = (int) holder.taskExcuteDate.getPaint().measureText(holder.taskExcuteDate.getText().toString()) + 1;
        if (maxContentWidth <= 0) {
            // screen width minus three 16dp gaps and the switch
            holder.openCloseSwitch.measure(
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The UNSPECIFIED specs above make getMeasuredWidth the switch's natural width.
            // Example: a 1080 px screen at density 3 loses 48 * 3 = 144, and a 150 px switch
            // leaves 786.
            maxContentWidth = activity.getResources().getDisplayMetrics().widthPixels
                    - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, activity.getResources().getDisplayMetrics()) * 3
                    - holder.openCloseSwitch.getMeasuredWidth();
        }
        ViewGroup.LayoutParams params;
        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) holder.divideLine.getLayoutParams();
        // Space the divider takes including its margins; the date width is derived from what
        // remains.
        int dividerWidth = rp.width + rp.leftMargin + rp.rightMargin;
        // shrink the date text when time, divider and date do not fit in one row
        if (timeColumnWidth + dateTextWidth + dividerWidth >= maxContentWidth) {
            params = holder.taskExcuteDate.getLayoutParams();
            rp = (RelativeLayout.LayoutParams) params;
            // Example: maxContentWidth 786, a time column of 240 (80dp at density 3) and a divider
            // of 30 leave 516, so a 600 px date text is narrowed to 516. A 400 px text keeps 400
            // in the else branch.
            rp.width = maxContentWidth - timeColumnWidth - dividerWidth;
            holder.taskExcuteDate.setLayoutParams(params);
        } else {
            params = holder.taskExcuteDate.getLayoutParams();
            rp = (RelativeLayout.LayoutParams) params;
            rp.width = dateTextWidth;
            holder.taskExcuteDate.setLayoutParams(params);
        }
        rp = (RelativeLayout.LayoutParams) holder.taskExcuteTime.getLayoutParams();
        // The time column is always fixed to timeColumnWidth, whatever its text.
        rp.width = timeColumnWidth;
        holder.taskExcuteTime.setLayoutParams(rp);
    }

    public final int getItemCount() {
        // A null list counts as empty.
        return entities == null ? 0 : entities.size();
    }

    public final int getItemViewType(int position) {
        // All rows share a single view type.
        return 0;
    }

    /**
     * Returns false and shows a conflict toast when another starred task overlaps dst in both time
     * and repeat days. Returns true otherwise, including when there are no starred tasks or any
     * exception is thrown during the check.
     */
    public final static boolean isTimeSlotFree(Context context, SwitchModeTaskEntity dst) {
        ModeTaskDao dao = ModeTaskDao.getInstance(context);
        List entities = dao.getStarred();
        try {
            if (null != entities && entities.size() > 0) {
                for (SwitchModeTaskEntity task : (List<SwitchModeTaskEntity>) entities) {
                    // dst may itself be starred; comparing ids keeps it from conflicting with
                    // itself.
                    if (task.mId != dst.mId) {
                        Date otherStartDate = task.getStartCalendar().getTime();
                        Date otherEndDate = task.getEndCalendar().getTime();
                        Date curStartDate = dst.getStartCalendar().getTime();
                        Date curEndDate = dst.getEndCalendar().getTime();
                        boolean timeConflict = false;
                        boolean dateConflict = false;
                        // a conflict needs overlapping times and at least one shared repeat day
                        do {
                            // Inclusive overlap test, so ranges that only touch still conflict.
                            // For cur 08:00-10:00 and other 10:00-11:00, curStart 08:00 <=
                            // otherEnd 11:00 and curEnd 10:00 >= otherStart 10:00.
                            if (curStartDate.getTime() <= otherEndDate.getTime() && curEndDate.getTime() >= otherStartDate.getTime()) {
                                timeConflict = true;
                            } else {
                                break;
                            }
                            String otherRepeatDays = task.mRepeatDate;
                            String curRepeatDays = dst.mRepeatDate;
                            // A task repeating every day shares a day with any other, so either
                            // side marked EVERDAY settles it.
                            if (otherRepeatDays.contains("" + Weekday.EVERDAY.dayNumber) || curRepeatDays.contains("" + Weekday.EVERDAY.dayNumber)) {
                                dateConflict = true;
                                break;
                            }
                            // Otherwise each comma-separated day of dst is searched as text in the
                            // other task's day string. For example, "1,3" against "3,5" finds "3"
                            // and conflicts.
                            String[] dateArray = curRepeatDays.split(",");
                            for (String s : dateArray) {
                                if (otherRepeatDays.contains(s)) {
                                    dateConflict = true;
                                    break;
                                }
                            }
                        } while (false);
                        // Time overlap alone is not enough; without a shared day the loop moves on
                        // to the next task.
                        if (dateConflict && timeConflict) {
                            ToastUtils.show(context, context.getString(R.string.mode_task_alarm_str_mode_start_conflict));
                            return false;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return true;
    }

    /**
     * Row holder. A click on the whole row goes to the given listener with getAdapterPosition().
     */
    public final static class ModeSwitchTaskHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @InjectView(R.id.open_close_switch)
        SwitchCompat openCloseSwitch;
        @InjectView(R.id.task_mode_name)
        TextView taskModeName;
        @InjectView(R.id.task_excute_date)
        TextView taskExcuteDate;
        @InjectView(R.id.task_excute_time)
        TextView taskExcuteTime;
        @InjectView(R.id.date_time_info_area)
        RelativeLayout dateTimeInfoArea;
        @InjectView(R.id.divide_line)
        RelativeLayout divideLine;
        OnIndexSelectedListener clickListener;

        public ModeSwitchTaskHolder(View itemView, OnIndexSelectedListener listener) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            // Only the whole row is a click source here; the switch is handled by the adapter's
            // touch listener.
            itemView.setOnClickListener(this);
            this.clickListener = listener;
        }


        public final void onClick(View v) {
            new StringBuilder("getLayoutPosition:").append(getLayoutPosition()).append(",getAdapterPosition:").append(getAdapterPosition())
                    .append(",getOldPosition:").append(getOldPosition());
            // The position may be RecyclerView.NO_POSITION, which the adapter's listener filters
            // out.
            if (clickListener != null)
                clickListener.onIndexSelected(getAdapterPosition());
        }
    }
}
