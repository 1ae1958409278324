/*
 * Shows the loading layout inside a dialog, taking its title-less style and view injection from
 * BaseInjectFragment.
 */
package com.tormedor.coolphone.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormedor.coolphone.R;

public final class LoadingFragment extends BaseInjectFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_loading, container, false);
    }

}
