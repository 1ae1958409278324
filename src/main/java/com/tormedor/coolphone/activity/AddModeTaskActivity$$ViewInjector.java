/*
 * Binds nine view fields of AddModeTaskActivity to views looked up by id, and clears them again.
 * inject asks the Finder for each required id in the given source, casts the view to the field's
 * type and stores it on the target. reset nulls the same fields. The field names in the
 * description strings match the @InjectView fields declared in the activity.
 */
package com.tormedor.coolphone.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.tormedor.coolphone.R;

public class AddModeTaskActivity$$ViewInjector implements Injector<AddModeTaskActivity> {
  @Override
  public void inject(Finder finder, final AddModeTaskActivity target, Object source) {
    View view;
    // The description string only names the field in the error the Finder reports when a required
    // id is not found in the source.
    view = finder.findRequiredView(source, R.id.start_time_picker, "field 'mStartTimePicker'");
    target.mStartTimePicker = finder.castView(view, R.id.start_time_picker, "field 'mStartTimePicker'");
    view = finder.findRequiredView(source, R.id.end_time_picker, "field 'mEndTimePicker'");
    target.mEndTimePicker = finder.castView(view, R.id.end_time_picker, "field 'mEndTimePicker'");
    view = finder.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn'");
    target.mSaveBtn = finder.castView(view, R.id.save_btn, "field 'mSaveBtn'");
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'mCancelBtn'");
    target.mCancelBtn = finder.castView(view, R.id.cancel_btn, "field 'mCancelBtn'");
    view = finder.findRequiredView(source, R.id.time_info, "field 'mTimeInfo'");
    target.mTimeInfo = finder.castView(view, R.id.time_info, "field 'mTimeInfo'");
    view = finder.findRequiredView(source, R.id.sel_repeat_info, "field 'mSelRepeatInfo'");
    target.mSelRepeatInfo = finder.castView(view, R.id.sel_repeat_info, "field 'mSelRepeatInfo'");
    view = finder.findRequiredView(source, R.id.set_repeat_date, "field 'mSetRepeatDate'");
    target.mSetRepeatDate = finder.castView(view, R.id.set_repeat_date, "field 'mSetRepeatDate'");
    view = finder.findRequiredView(source, R.id.sel_mode_info, "field 'mSelModeInfo'");
    target.mSelModeInfo = finder.castView(view, R.id.sel_mode_info, "field 'mSelModeInfo'");
    view = finder.findRequiredView(source, R.id.set_task_mode, "field 'mSetTaskMode'");
    target.mSetTaskMode = finder.castView(view, R.id.set_task_mode, "field 'mSetTaskMode'");
  }

  @Override
  public void reset(AddModeTaskActivity target) {
    // reset must null the same nine fields that inject assigns, so that no field here still points
    // at a view once the views are dropped.
    target.mStartTimePicker = null;
    target.mEndTimePicker = null;
    target.mSaveBtn = null;
    target.mCancelBtn = null;
    target.mTimeInfo = null;
    target.mSelRepeatInfo = null;
    target.mSetRepeatDate = null;
    target.mSelModeInfo = null;
    target.mSetTaskMode = null;
  }
}
