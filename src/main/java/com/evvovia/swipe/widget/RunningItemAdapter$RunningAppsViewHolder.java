/*
 * Holds one running-app tile. The constructor binds the views and styles the icon border; the
 * adapter later fills whiteListInfo and the label, and the image loader calls onBitmapLoaded with
 * the icon. A tap dismisses the swipe controller and launches the app stored at this position; a
 * long press enqueues a WhiteListTask for whiteListInfo with a WhiteListToggleCallback. Both
 * gestures do nothing while the parent RunningView is touch-locked or loading.
 */
package com.evvovia.swipe.widget;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.bean.WhiteListInfo;
import com.tormedor.coolphone.settings.BitmapLoadCallback;
import com.tormedor.coolphone.settings.TaskQueue;
import com.flurry.android.FlurryAgent;
import com.evvovia.swipe.bean.WhiteListEntry;
import com.evvovia.swipe.common.SwipeController;
import com.evvovia.swipe.view.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class RunningItemAdapter$RunningAppsViewHolder extends BaseItemViewHolder implements View.OnClickListener, View.OnLongClickListener, BitmapLoadCallback {
    @InjectView(R.id.riv_icon)
    CircleImageView rivIcon;
    @InjectView(R.id.tv_app_name)
    TextView tvAppName;
    @InjectView(R.id.iv_flag)
    ImageView ivFlag;
    /**
     * Set by the adapter's bindItem only when the entry has info, so a recycled holder may still
     * hold the value from an earlier binding.
     */
    WhiteListInfo whiteListInfo;

    RunningItemAdapter adapter = null;

    public RunningItemAdapter$RunningAppsViewHolder(RunningItemAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        itemView.setOnLongClickListener(this);
        itemView.setOnClickListener(this);
        ButterKnife.inject(this, itemView);
        rivIcon.setDefaultBorderWidth();
        rivIcon.setBorderColor(itemView.getContext().getResources().getColor(R.color.app_swipe_grid_item_border));
    }

    @Override
    public final void onBitmapLoaded(String packageName, Bitmap bitmap) {
        // packageName is not compared; whatever bitmap arrives is shown in this holder's icon.
        rivIcon.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        // Layout position, used below as the index into the adapter's live items list.
        int position = getLayoutPosition();
        if (itemView != null ) {
            ViewParent parent = itemView.getParent();
            if (parent instanceof RunningView) {
                RunningView runningView = (RunningView)parent;
                if (runningView.touchLocked || runningView.loading) {
                    return;
                }
                // A NullPointerException anywhere in the lookup or launch, for example an entry
                // without whiteListInfo, is caught and ignored, so the tap has no effect.
                try {
                    WhiteListEntry info = (WhiteListEntry) runningView.getAdapter().getItems().get(position);
                    Intent intent = v.getContext().getPackageManager().getLaunchIntentForPackage(
                            info.whiteListInfo.app.packageName);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
                    // activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if(intent != null) {
                        v.getContext();
                        // The swipe UI is dismissed before the app is started.
                        SwipeController.dismiss();
                        v.getContext().startActivity(intent);
                    }
                }catch (NullPointerException exp) {
                }
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (itemView != null ) {
            ViewParent parent = itemView.getParent();
            if (parent instanceof RunningView) {
                RunningView runningView = (RunningView)parent;
                if (runningView.touchLocked || runningView.loading) {
                    // Returning true consumes the long press, so no click is performed after it.
                    return true;
                }
                TaskQueue fireQueue = runningView.getFireQueue();
                // Without a queue the toggle is skipped, but the event below is still logged.
                if(fireQueue != null) {
                    fireQueue.enqueue(new WhiteListTask(runningView.getContext(), whiteListInfo, new WhiteListToggleCallback(this, runningView)));
                }
            }
            //统计
            Map<String, String> eventParams = new HashMap<String, String>(1);
            // Logged as a timed event and ended at once, so each long press counts as one
            // occurrence.
            eventParams.put("RunningHoldCount", "1");
            FlurryAgent.logEvent("CoolRunningHold", eventParams, true);
            FlurryAgent.endTimedEvent("CoolRunningHold");
        }
        return true;
    }
}
