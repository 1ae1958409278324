/*
 * Looks up the six views of a ModeSwitchTaskHolder by id in the source and casts each into its
 * field: the switch, the three text views and the two layouts. Every lookup is required, so a row
 * layout missing any of these ids fails at injection. reset clears all six fields to null.
 */
package com.tormedor.coolphone.widget;

import butterknife.ButterKnife;

import com.tormedor.coolphone.R;

public class ModeSwitchTaskAdapter$ModeSwitchTaskHolder$$ViewInjector implements ButterKnife.Injector<ModeSwitchTaskAdapter.ModeSwitchTaskHolder> {
    @Override public void inject(ButterKnife.Finder finder, ModeSwitchTaskAdapter.ModeSwitchTaskHolder target, Object source) {
        // The switch set here is the one the adapter later gives its touch listener, so injection
        // must come first.
        target.openCloseSwitch = finder.castView(finder.findRequiredView(source, R.id.open_close_switch, "field 'openCloseSwitch'"), R.id.open_close_switch, "field 'openCloseSwitch'");
        target.taskModeName = finder.castView(finder.findRequiredView(source, R.id.task_mode_name, "field 'taskModeName'"), R.id.task_mode_name, "field 'taskModeName'");
        target.taskExcuteDate = finder.castView(finder.findRequiredView(source, R.id.task_excute_date, "field 'taskExcuteDate'"), R.id.task_excute_date, "field 'taskExcuteDate'");
        target.taskExcuteTime = finder.castView(finder.findRequiredView(source, R.id.task_excute_time, "field 'taskExcuteTime'"), R.id.task_excute_time, "field 'taskExcuteTime'");
        target.dateTimeInfoArea = finder.castView(finder.findRequiredView(source, R.id.date_time_info_area, "field 'dateTimeInfoArea'"), R.id.date_time_info_area, "field 'dateTimeInfoArea'");
        target.divideLine = finder.castView(finder.findRequiredView(source, R.id.divide_line, "field 'divideLine'"), R.id.divide_line, "field 'divideLine'");
    }

    @Override public void reset(ModeSwitchTaskAdapter.ModeSwitchTaskHolder target) {
        target.openCloseSwitch = null;
        target.taskModeName = null;
        target.taskExcuteDate = null;
        target.taskExcuteTime = null;
        target.dateTimeInfoArea = null;
        target.divideLine = null;
    }
}
