/*
 * Offers an update in a full-width, title-less dialog. Its title shows the app name and server
 * version, and its body shows optional what's-new text from the arguments. Confirming dismisses
 * the dialog and then notifies the activity if it implements UpdateConfirmListener; cancelling
 * only dismisses. The listener is taken in onAttach and dropped in onDetach.
 */
package com.tormedor.coolphone.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormedor.coolphone.R;

public final class VersionUpdateDialogFragment extends DialogFragment implements View.OnClickListener {

    private UpdateConfirmListener updateListener;


    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof UpdateConfirmListener) {
            updateListener = (UpdateConfirmListener) activity;
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Version_Dialog);
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_version_update, container, false);

        Resources resources = getResources();
        Bundle arguments = getArguments();
        // Arguments must be present and should carry "extrat_server_version" for the title.
        String serverVersion = arguments.getString("extrat_server_version");
        ((TextView) view.findViewById(R.id.update_title_txtv)).setText(resources.getString(R.string.version_update_dialog_title, resources.getString(R.string.app_name), serverVersion));

        // Starts empty so the content format still gets a string when "extrat_whats_new" is
        // absent.
        String whatsNew = "";
        if (arguments.containsKey("extrat_whats_new")) {
            whatsNew = arguments.getString("extrat_whats_new");
        }
        String updateContent = resources.getString(R.string.version_update_content, whatsNew);
        ((TextView) view.findViewById(R.id.update_content_txtv)).setText(updateContent);

        view.findViewById(R.id.update_ok_btn).setOnClickListener(this);
        view.findViewById(R.id.update_cancel_btn).setOnClickListener(this);

        return view;
    }


    @Override
    public final void onResume() {
        super.onResume();
        // The dialog's window exists once the dialog is showing. Here its width is set to fill the
        // screen, while its height follows the content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.update_ok_btn:
                // dismissAllowingStateLoss lets the click close the dialog even if the activity
                // has already saved its state.
                dismissAllowingStateLoss();
                if (updateListener != null) {
                    updateListener.onUpdateConfirmed();
                }
                break;
            case R.id.update_cancel_btn:
                dismissAllowingStateLoss();
                break;
        }
    }


    @Override
    public final void onDetach() {
        super.onDetach();
        updateListener = null;
    }

}
