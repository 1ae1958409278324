/*
 * Holds the clean-all tile of the running grid. A tap, unless the parent RunningView is
 * touch-locked or loading, locks touch, starts the icon animation and enqueues an AppListLoader on
 * that view's fire queue, with a CleanAllCallback given this holder and the view. Each tap that
 * gets past the lock check logs a Toolbox event, even when the parent is not a RunningView.
 */
package com.evvovia.swipe.widget;

import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormedor.coolphone.R;
import com.flurry.android.FlurryAgent;
import com.evvovia.swipe.view.TabCleanAnimView;

import java.util.HashMap;
import java.util.Map;

public class RunningItemAdapter$CleanFunViewHolder extends BaseItemViewHolder implements View.OnClickListener {
    @InjectView(R.id.riv_icon)
    TabCleanAnimView rivIcon;
    @InjectView(R.id.tv_name)
    TextView tvName;

    RunningItemAdapter adapter = null;

    public RunningItemAdapter$CleanFunViewHolder(RunningItemAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        itemView.setOnClickListener(this);
        // Injection has to come before setText, since tvName stays null until it is bound.
        ButterKnife.inject(this, itemView);
        tvName.setText(itemView.getResources().getString(R.string.tab_running_clean_all));
    }

    @Override
    public void onClick(View view) {
        if (adapter != null ) {
            ViewParent parent = itemView.getParent();
            if (parent instanceof RunningView) {
                final RunningView runningView = (RunningView)parent;
                if (runningView.touchLocked || runningView.loading) {
                    return;
                }
                // Set before the loader is queued, so further taps on any tile return early until
                // touchLocked is cleared again.
                runningView.touchLocked = true;
                rivIcon.startAnim();

                runningView.getFireQueue().enqueue(new AppListLoader(runningView.getContext(), new CleanAllCallback(this, runningView)));
            }
            Map<String, String> eventParams = new HashMap<String, String>(1);
            eventParams.put("ToolboxDetail", "Boost");
            FlurryAgent.logEvent("Toolbox", eventParams, true);
        }
    }

}
