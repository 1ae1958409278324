/*
 * Lists modes in a ListView backed by the shared items list, which a loader with id 0 fills
 * asynchronously, plus a trailing footer row for adding a new mode. onCreate wires the adapter and
 * starts the loader, and onLoadFinished copies the result into items and refreshes the adapter.
 * Clicking the footer opens the mode editor for a result, and an OK result restarts the loader so
 * the list reloads.
 */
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
import com.tormedor.coolphone.fragment.SwitchModeAdapter;

import java.util.ArrayList;
import java.util.List;

public class SwitchModeActivity extends BaseThemeActivity implements LoaderManager.LoaderCallbacks<List>, AdapterView.OnItemClickListener {

    private ListView listView;
    private SwitchModeAdapter adapter;

    /**
     * The adapter is built over this same list instance, so the list is filled in place rather
     * than replaced.
     */
    private final List items = new ArrayList();

    public static Intent createIntent(Context context) {
        return new Intent(context, SwitchModeActivity.class);
    }

    @Override
    public Loader onCreateLoader(int i, Bundle bundle) {
        return new SwitchModeLoader(this, getApplicationContext());
    }

    public void updateItems(Loader mLoader, List data) {
        // A null result leaves the shown items unchanged.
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
            // restartLoader drops the old loader and builds a new one with the same id, so a fresh
            // load runs.
            getLoaderManager().restartLoader(0, null, this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.switch_mode_titel);
        setContentView(R.layout.activity_switch_mode);
        listView = (ListView) findViewById(R.id.listView);

        // Add footer
        View footer = LayoutInflater.from(this)
                .inflate(R.layout.item_switch_mode_footer, listView, false);

        listView.addFooterView(footer);

        adapter = new SwitchModeAdapter(this, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // With no header views the footer sits right after the last item, so its position equals
        // items.size(); with 3 modes, rows 0 to 2 are items and row 3 is the footer.
        if (position == items.size()) {
            // Footer clicked: create a new mode
            Intent i = ModeEditActivity.createIntent(this, null);
            startActivityForResult(i, 0);
        }
    }
}
