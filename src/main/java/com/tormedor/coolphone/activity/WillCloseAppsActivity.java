/*
 * Shows a list of apps in one of two modes chosen by a static flag. In the before-closing mode the
 * user's selection is handed back to ScanCompleteActivity on pause. In the after-execution mode
 * the title changes and rows show no selection highlight. Callers set the static app list, and for
 * the second mode call markFromExecute, before starting the screen; both are written into saved
 * state so a recreated screen rebuilds them.
 */
package com.tormedor.coolphone.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.bean.SelectableForWhitelistInfo;
import com.tormedor.coolphone.widget.WillCloseAppsAdapter;

import java.util.ArrayList;
import java.util.List;

public class WillCloseAppsActivity extends BaseThemeActivity implements View.OnClickListener {

    private Button okButton;
    private ListView listView;
    private WillCloseAppsAdapter adapter;
    /**
     * Static, so it is shared by every instance and outlives the activity; onCreate overwrites it
     * from saved state when there is some.
     */
    private static List apps;
    /**
     * Reset to false in every onPause, so each launch in the after-execution mode needs a fresh
     * markFromExecute call.
     */
    private static boolean fromExecute = false;
    // This screen's own mode, kept for its later pauses and saved state once onPause clears the flag.
    private boolean isFromExecute;

    public static void setApps(List apps) {
        WillCloseAppsActivity.apps = apps;
    }

    public static void markFromExecute() {
        fromExecute = true;
    }

    void initViews() {
        okButton = (Button) findViewById(R.id.ok_button);
        listView = (ListView) findViewById(R.id.will_close_apps_listview);
        if (fromExecute) {
            listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        }
        adapter = new WillCloseAppsAdapter(this, apps, fromExecute);
    }

    void bindAdapter() {
        listView.setAdapter(adapter);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the saved flag and app list replace the static values, which may have been
        // reset or lost in the meantime.
        if (savedInstanceState != null) {
            fromExecute = savedInstanceState.getBoolean("isFromExecute");
            Parcelable[] tempParcelables = savedInstanceState.getParcelableArray("Apps");
            apps = new ArrayList<SelectableForWhitelistInfo>();
            for (Parcelable parcelable : tempParcelables) {
                apps.add((SelectableForWhitelistInfo) parcelable);
            }

        }
        // Copied after the restore so that a recreated screen keeps its saved mode.
        isFromExecute = fromExecute;
        if (fromExecute) {
            setTitle(getResources().getString(R.string.have_been_closed_apps_title));
        } else {
            setTitle(getResources().getString(R.string.will_close_apps_title));
        }
        setContentView(R.layout.activity_willcloseapps);
        initViews();
        bindAdapter();
    }

    @Override
    protected void onPause() {
        // Only the before-closing mode pushes the current selection back; the null checks skip
        // this when there is no app list or adapter, or the adapter has no selection lists.
        if (!isFromExecute) {
            if (apps != null && adapter != null && adapter.getSelectedApps() != null
                    && adapter.getUnselectedApps() != null) {
                ScanCompleteActivity.setAppSelection(adapter.getSelectedApps(), adapter.getUnselectedApps());
            }
        }
        fromExecute = false;
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isFromExecute", isFromExecute);
        Parcelable[] tempParcelables = new Parcelable[apps.size()];
        for (int i = 0; i < apps.size(); i++) {
            tempParcelables[i] = (Parcelable) apps.get(i);
        }
        outState.putParcelableArray("Apps", tempParcelables);
    }
}
