/*
 * Lets the user pick a theme from a two-column grid. A pick saves its index, rebuilds any open
 * theme picker at once, and flags the other themed screens to rebuild on restart. It then
 * refreshes the notification and returns the theme name to the caller. The result intent is kept
 * in saved state so a rebuilt picker still returns it.
 */
package com.tormedor.coolphone.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.GridLayoutManager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.R;
import com.tormedor.coolphone.bean.ThemeEntity;
import com.tormedor.coolphone.service.ExecutorService;
import com.tormedor.coolphone.settings.ThemeManager;
import com.tormedor.coolphone.widget.ThemeAdapter;
import com.tormedor.coolphone.widget.ThemeClickListener;

import java.util.ArrayList;

public class ThemeActivity extends BaseThemeActivity implements ThemeClickListener {
    private ThemeAdapter adapter;
    private Intent result;

    @InjectView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    public static void launch(BaseThemeActivity activity) {
        Intent launchIntent = new Intent(activity, ThemeActivity.class);
        // The caller receives the result under request code 0.
        activity.startActivityForResult(launchIntent, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_theme);
        // This must follow setContentView so the recyclerView exists to be injected.
        ButterKnife.inject(this);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new ThemeAdapter(this);
        mRecyclerView.setAdapter(adapter);
        adapter.setItems(new ThemeManager().getThemes());

        // A theme picked before this screen was rebuilt stays its result.
        if (null != savedInstanceState) {
            result = savedInstanceState.getParcelable("Extra_Result");
            if (null != result) {
                setResult(RESULT_OK, result);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("Extra_Result", result);
    }

    @Override
    public final void onThemeSelected(int themeIndex, ThemeEntity themeEntity) {
        ThemeManager themeManager = new ThemeManager();
        Context applicationContext = getApplicationContext();
        // BaseThemeActivity reads the same key. apply updates the in-memory preferences at once,
        // so screens rebuilt next see the new index even before the write reaches disk.
        themeManager.preferences.edit().putInt("key_current_theme", themeIndex).apply();
        CypApplication application = CypApplication.getInstance();
        // The tracked list includes this screen, which therefore gets recreated below.
        ArrayList<Activity> activities = (ArrayList<Activity>) application.activityTracker.activities;
        for (Activity activity : activities) {
            activity.getClass().getSimpleName();
            if (activity instanceof ThemeActivity) {
                // Theme pickers rebuild now. Other themed screens wait in the back stack and
                // rebuild in onRestart.
                activity.recreate();
            } else if (activity instanceof BaseThemeActivity) {
                ((BaseThemeActivity) activity).themeChanged = true;
            }
        }
        // Refreshes the notification for the new theme.
        ExecutorService.startNotification(applicationContext);
        // Reloads the items so the grid reflects the new current theme.
        adapter.setItems(themeManager.getThemes());

        Intent data = new Intent().putExtra("Extra_Theme_Name", themeEntity.name);
        // The theme name is returned under "Extra_Theme_Name", also by the rebuilt screen
        // (onSaveInstanceState).
        result = data;
        setResult(RESULT_OK, data);
    }
}
