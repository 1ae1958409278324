/*
 * Shows a list of strings in a dialog and returns the entry the user picks. newInstance stores the
 * strings and a start position in the arguments. onViewCreated builds a LockTimeAdapter from them
 * and gives it this fragment as its OnPageSelectListener. When onPageSelected is called, the
 * position and text go to the listener and the dialog closes.
 */
package com.tormedor.coolphone.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.widget.LockTimeAdapter;
import com.tormedor.coolphone.widget.OnPageSelectListener;
import com.tormedor.coolphone.widget.WrapContentLinearLayoutManager;

import java.util.Arrays;

public class LockTimeFragment extends BaseInjectFragment implements OnPageSelectListener {
    @InjectView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private TextResultListener listener;

    /**
     * datas must not be null, because Arrays.asList rejects a null array. The listener is not kept
     * when the fragment is recreated; the host activity, which must implement it, stands in then.
     */
    public static LockTimeFragment newInstance(final String[] datas,final int position , TextResultListener listener) {
        Bundle args = new Bundle();
        args.putStringArray("Extra_Datas", datas);
        args.putInt("Extra_Position", position);
        LockTimeFragment fragment = new LockTimeFragment();
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_lock_time, container, false);
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        String[] datas = getArguments().getStringArray("Extra_Datas");
        // Defaults to 0 when no position was stored.
        int position = getArguments().getInt("Extra_Position",0);
        v.getContext();
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(v.getContext()));
        // The adapter gets the start position and this fragment as its callback target.
        LockTimeAdapter adapter = new LockTimeAdapter(position, this);
        mRecyclerView.setAdapter(adapter);
        adapter.setItems(Arrays.asList(datas));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public final void onPageSelected(int position, String text) {
        // After the system recreates the fragment this field is empty, so the host activity is
        // cast and used instead. The host must implement TextResultListener, or the cast throws.
        if (null == listener) listener = (TextResultListener) getActivity();
        listener.onTextResult(position, text);
        // dismissAllowingStateLoss closes the dialog even after the host state has been saved,
        // where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }
}
