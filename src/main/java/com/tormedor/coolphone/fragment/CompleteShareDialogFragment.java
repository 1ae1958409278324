/*
 * All three buttons go to one onClick, which always dismisses the dialog at its end. Share and
 * rate each launch an intent, ignore any launch failure and still record the opt-out, so a failed
 * launch also stops the prompt.
 */
package com.tormedor.coolphone.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormedor.coolphone.R;

/**
 * Prompt shown after a cooling run: share the app, rate it in the market, or later. Share and rate
 * clear the host's need_pop_share_dialog preference so the prompt is not offered again; later just
 * closes it.
 */
public class CompleteShareDialogFragment extends DialogFragment implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar; the Version_Dialog style supplies the rest of the look.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Version_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog attaches the view itself.
        View view = inflater.inflate(R.layout.dialog_complete_share, container, false);
        view.findViewById(R.id.share_share).setOnClickListener(this);
        view.findViewById(R.id.share_rate).setOnClickListener(this);
        view.findViewById(R.id.share_later).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        Activity activity = getActivity();
        switch (v.getId()) {
            case R.id.share_share: {
                // text/plain limits the chooser to apps that accept plain text; the chooser's
                // title is empty.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.setting_share_content));
                intent.setType("text/plain");
                // A failure such as no app handling the intent is ignored.
                try {
                    activity.startActivity(Intent.createChooser(intent, ""));
                } catch (Exception ignored) {
                }
                stopAsking(activity);
                break;
            }
            case R.id.share_rate: {
                // Needs an app that handles the market scheme; without one, startActivity throws
                // and the catch absorbs it.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + activity.getPackageName()));
                try {
                    activity.startActivity(intent);
                } catch (Exception ignored) {
                }
                stopAsking(activity);
                break;
            }
        }
        // Runs for every button, so later only closes the dialog. The state-loss variant avoids a
        // crash if the host has already saved its state.
        dismissAllowingStateLoss();
    }

    /**
     * The host (ExecuteActivity) keeps the prompt's counter and flag in its own preferences.
     */
    private static void stopAsking(Activity activity) {
        activity.getPreferences(Context.MODE_PRIVATE).edit()
                .putBoolean("need_pop_share_dialog", false).apply();
    }
}
