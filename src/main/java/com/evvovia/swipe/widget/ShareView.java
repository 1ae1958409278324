/*
 * A prompt panel with four choices: share, rate, feedback and later. Its tip text depends on the
 * owning window's type. Share, rate and feedback each start an activity, close the swipe panel
 * through SwipeController.dismiss, and set "is_need_pop" to false in the "swipe_share"
 * preferences. Later stores only the time of the click in the same preferences. Every click that
 * reaches onClick ends by detaching the owning ShareAreaWindow.
 */
package com.evvovia.swipe.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.activity.FeedbackActivity;
import com.evvovia.swipe.common.SwipeController;

public class ShareView extends KeyInterceptLayout
    implements android.view.View.OnClickListener
{

    private ShareAreaWindow listener;
    @InjectView(R.id.feedback)
    CheckedTextView mFeedback;
    @InjectView(R.id.later)
    CheckedTextView mLater;
    @InjectView(R.id.rate)
    CheckedTextView mRate;
    @InjectView(R.id.share)
    CheckedTextView mShare;
    @InjectView(R.id.tip)
    TextView mTip;

    public ShareView(Context context, ShareAreaWindow shareareawindow)
    {
        super(context);
        listener = shareareawindow;
        // The layout is inflated without a parent, injected from that view, and then added as a
        // child. So the fields are set and the listeners attached before the content is attached.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_swipe_share_view, null);
        ButterKnife.inject(this, view);
        mShare.setOnClickListener(this);
        mRate.setOnClickListener(this);
        mFeedback.setOnClickListener(this);
        mLater.setOnClickListener(this);
        String tip;
        // A window of type FIRST_MODE - 1 shows the app tip, and any other type shows the setting
        // tip.
        if(shareareawindow.type == DisplayMode.FIRST_MODE - 1)
            tip = getResources().getString(R.string.swipe_share_tip_app);
        else
            tip = getResources().getString(R.string.swipe_share_tip_setting);
        mTip.setText(tip);
        addView(view);
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.share:
        {
            Resources resources = getResources();
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, resources.getString(R.string.setting_share_content));
            intent.setType("text/plain");
            // The chooser is created with an empty title.
            Intent chooser = Intent.createChooser(intent, "");
            // NEW_TASK is needed because the activity is started from a non-Activity context.
            // EXCLUDE_FROM_RECENTS keeps the chooser out of the recent-apps list.
            chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            getContext().startActivity(chooser);
            getContext();
            SwipeController.dismiss();
            // After share, rate or feedback, "is_need_pop" is stored as false.
            getContext().getSharedPreferences("swipe_share", Context.MODE_PRIVATE).edit().putBoolean("is_need_pop", false).apply();
            break;
        }
        case R.id.rate:
        {
            // A market: link for this app's own package name.
            Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            // If startActivity throws, for example because no app handles market: links, the error
            // is ignored and the dismiss and preference write below still run.
            try
            {
                getContext().startActivity(intent);
            }
            catch(Throwable throwable)
            {
            }
            getContext();
            SwipeController.dismiss();
            getContext().getSharedPreferences("swipe_share", Context.MODE_PRIVATE).edit().putBoolean("is_need_pop", false).apply();
            break;
        }
        case R.id.feedback:
        {
            // Opens FeedbackActivity with the same flags as the other choices.
            Intent intent1 = new Intent(getContext(), FeedbackActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            getContext().startActivity(intent1);
            getContext();
            SwipeController.dismiss();
            getContext().getSharedPreferences("swipe_share", Context.MODE_PRIVATE).edit().putBoolean("is_need_pop", false).apply();
            break;
        }
        case R.id.later:
            // Later only records the current time in milliseconds. It does not dismiss the swipe
            // panel or change "is_need_pop".
            getContext().getSharedPreferences("swipe_share", Context.MODE_PRIVATE).edit().putLong("click_later_time", System.currentTimeMillis()).apply();
            break;
        default:
            break;
        }
        // Runs after every case, including default.
        listener.detach();
    }
}
