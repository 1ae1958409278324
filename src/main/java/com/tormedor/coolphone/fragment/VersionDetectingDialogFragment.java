/*
 * Shows the version-check layout in a title-less dialog styled with Version_Dialog; it has no
 * buttons or callbacks of its own.
 */
package com.tormedor.coolphone.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormedor.coolphone.R;

public final class VersionDetectingDialogFragment extends DialogFragment {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Version_Dialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_version_detecting, container, false);
    }

}
