package com.tormedor.coolphone.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.R;
import com.tormedor.coolphone.database.vo.ModeEntity;
import com.tormedor.coolphone.settings.SwitchModeTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换模式
 */
public class SwitchModeFragment extends BaseInjectFragment implements LoaderManager.LoaderCallbacks<List>,
        AdapterView.OnItemClickListener {
    /**
     * The same list instance is handed to the adapter, so it is only ever mutated in place, never
     * reassigned.
     */
    private final List items = new ArrayList();
    Context context = CypApplication.getInstance();
    @InjectView(R.id.listView)
    ListView mListView;
    private SwitchModeAdapter adapter;

    @Override
    public void onLoadFinished(Loader<List> loader, List data) {
        // A null result leaves the current items shown. Otherwise the list contents are replaced
        // wholesale and the adapter is notified. The current entry's position is taken here, as
        // its row may not be bound before the user taps another.
        if (data != null) {
            items.clear();
            items.addAll(data);
            for (int i = 0; i < items.size(); i++) {
                if (((ModeEntity) items.get(i)).current) adapter.checkedPosition = i;
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoaderReset(Loader<List> loader) {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_switch_mode, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new SwitchModeAdapter(getActivity(), items);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        getLoaderManager().initLoader(0, null, this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getLoaderManager().destroyLoader(0);
        ButterKnife.reset(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // adapter.checkedPosition indexes the row that is currently checked. The old row is
        // cleared before the new one is set, so tapping the already checked row leaves it checked.
        ModeEntity oldEntity = (ModeEntity) items.get(adapter.checkedPosition);
        oldEntity.current = false;
        ModeEntity currentEntity = (ModeEntity) items.get(position);
        currentEntity.current = true;
        adapter.notifyDataSetChanged();
        // THREAD_POOL_EXECUTOR runs this task in parallel rather than on the serial default
        // executor.
        new SwitchModeTask(getActivity(), currentEntity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public Loader<List> onCreateLoader(int id, Bundle args) {
        // id and args are ignored, so the same loader type is returned for every id.
        return new ModeListLoader(this, context);
    }
}
