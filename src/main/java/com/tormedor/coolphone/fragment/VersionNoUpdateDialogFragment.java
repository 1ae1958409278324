/*
 * Tells the user the installed version is current, filling the message with the app name and the
 * version passed in the fragment's arguments.
 */
package com.tormedor.coolphone.fragment;

import android.app.DialogFragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormedor.coolphone.R;

/**
 * 已经是最新版本
 */
public final class VersionNoUpdateDialogFragment extends DialogFragment {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Version_Dialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_version_noupdate, container, false);
        TextView textView = (TextView) view.findViewById(R.id.no_new_version_textv);

        Bundle arguments = getArguments();
        // Requires arguments that carry "extrat_local_version"; a fragment created without
        // arguments fails here with a null bundle.
        String localVersion = arguments.getString("extrat_local_version");
        Resources resources = getResources();
        // The version_no_update format receives the app name first and the version second.
        textView.setText(resources.getString(R.string.version_no_update, resources.getString(R.string.app_name), localVersion));

        return view;
    }

}
