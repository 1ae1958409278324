package com.tormedor.coolphone.activity;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.core.ViewIdBinding;
import com.tormedor.coolphone.widget.SwitchModeAdapter;

import java.util.ArrayList;
import java.util.List;

public class SwitchModeActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<List>, AdapterView.OnItemClickListener {

    @ViewIdBinding(value = R.id.listView)
    private ListView listView;
    private SwitchModeAdapter adapter;

    private final List items = new ArrayList();

    public static Intent createIntent(Context context) {
        return new Intent(context, SwitchModeActivity.class);
    }

    @Override
    public Loader onCreateLoader(int i, Bundle bundle) {
        return new SwitchModeLoader(this, context);
    }

    public void updateItems(Loader mLoader, List data) {
        if (data != null) {
            items.clear();
            items.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadFinished(Loader loader, List data) {
        updateItems(loader, data);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            getLoaderManager().restartLoader(0, null, this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.switch_mode_titel);
        setContentView(R.layout.activity_switch_mode);

        // Add footer
        View footer = LayoutInflater.from(context)
                .inflate(R.layout.item_switch_mode_footer, listView, false);

        listView.addFooterView(footer);

        adapter = new SwitchModeAdapter(context, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (position == items.size()) {
            // Footer clicked: create a new mode
            Intent i = EditModeActivity.createIntent(context, null);
            startActivityForResult(i, 0);
        }
    }
}
