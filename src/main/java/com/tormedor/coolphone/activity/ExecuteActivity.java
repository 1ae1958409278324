/*
 * Shows the result screen after a cooling run: a colored count of handled apps, a list of
 * recommended apps and, on some visits, a share dialog. onCreate derives a device count from the
 * apps_count extra and starts the setting observer service with it on a fresh launch. It fills the
 * adapter with two built-in entries and queues a Volley JSON array request whose success listener
 * holds the activity as callback. onLoaded hands each fetched item to the adapter and refreshes
 * the list. A private preferences counter decides when the share dialog runnable is posted.
 */
package com.tormedor.coolphone.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.toolbox.JsonArrayRequest;
import com.tormedor.coolphone.R;
import com.tormedor.coolphone.bean.RecommendAppInfo;
import com.tormedor.coolphone.bean.ThemeEntity;
import com.tormedor.coolphone.common.ImageLoader;
import com.tormedor.coolphone.common.RecommendCallback;
import com.tormedor.coolphone.common.RecommendErrorListener;
import com.tormedor.coolphone.common.RecommendSuccessListener;
import com.tormedor.coolphone.settings.ThemeManager;
import com.tormedor.coolphone.service.SettingObserverService;
import com.tormedor.coolphone.widget.RecommendAppsAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * ExecuteActivity is shown after cooling operation of phone is finished.
 */
public class ExecuteActivity extends BaseThemeActivity implements RecommendCallback {
    @InjectView(R.id.tip)               TextView mTip;
    @InjectView(R.id.recommendView)     RecyclerView mRecommendAppsView;
    /**
     * Adapter and its starting list, created in onCreate and extended by onLoaded.
     */
    RecommendAppsAdapter recommendAdapter;
    List<RecommendAppInfo> recommendApps;
    /**
     * Written to and read back from the saved state under "count".
     */
    private int savedCount;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.cooling));
        setContentView(R.layout.activity_execute);
        ButterKnife.inject(this);

        int appsCount = getIntent().getIntExtra("apps_count", 0);
        // Rounds 20% of the app count half up, then caps it at 3: 7 apps give 1.4 → 1, 8 give 1.6
        // → 2, 20 give 4 → 3, and 2 give 0.4 → 0.
        int coolDevices = new BigDecimal(appsCount * 0.2).setScale(0, BigDecimal.ROUND_HALF_UP)
                .intValue();
        coolDevices = coolDevices > 3 ? 3 : coolDevices;

        // Skipped on recreation from saved state so a rotation does not start the service again,
        // and skipped for zero devices.
        if (savedInstanceState == null && coolDevices != 0) {
            SettingObserverService.getInstance().start(coolDevices);
        }

        // ExecuteOkClickListener is given the activity to act on when OK is pressed.
        findViewById(R.id.ok_button).setOnClickListener(new ExecuteOkClickListener(this));


        ThemeManager tm = new ThemeManager();
        ThemeEntity theme = tm.getCurrentTheme();
        String cColor;
        // Same theme-to-color mapping as the chart screen; an unrecognized theme falls to the blue
        // color.
        switch (theme.styleResId){
            default:
            case R.style.AppTheme_Blue:
                cColor = "#FCFF20";
                break;
            case R.style.AppTheme_Purple:
                cColor = "#F7DF04";
                break;
            case R.style.AppTheme_Green:
                cColor = "#FFBD00";
                break;
            case R.style.AppTheme_Black:
                cColor = "#F85B32";
                break;
        }
        // execute_result is formatted with the color and the app count, then parsed as HTML.
        mTip.setText(Html.fromHtml(
                String.format(Locale.getDefault(), getResources().getString(R.string.execute_result),
                        cColor,
                        String.format(
                        Locale.getDefault(), "%d", appsCount))));
        mRecommendAppsView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recommendAdapter = new RecommendAppsAdapter();
        recommendApps = new ArrayList<RecommendAppInfo>();
        // Built-in entries are marked not installed; their icon and preview are given as name
        // strings.
        RecommendAppInfo appCoolMe = new RecommendAppInfo();
        appCoolMe.installed = false;
        appCoolMe.description = getResources().getString(R.string.recommend_coolme_desc);
        appCoolMe.iconName = "ic_coolme";
        appCoolMe.previewImage = "recommend_coolme_pre";
        appCoolMe.name = getResources().getString(R.string.recommend_coolme_name);
        appCoolMe.downloadUrl = getResources().getString(R.string.recommend_coolme_download_url);
        recommendApps.add(appCoolMe);

        RecommendAppInfo appDuorey = new RecommendAppInfo();
        appDuorey.installed = false;
        appDuorey.description = getResources().getString(R.string.recommend_duorey_desc);
        appDuorey.iconName = "ic_duorey";
        appDuorey.previewImage = "recommend_duorey_pre";
        appDuorey.name = getResources().getString(R.string.recommend_duorey_name);
        appDuorey.downloadUrl = getResources().getString(R.string.recommend_duorey_download_url);
        recommendApps.add(appDuorey);
        // Both entries are in the list before any network result, so the list is not empty while
        // the request runs.
        recommendAdapter.addItems(recommendApps);

        mRecommendAppsView.setAdapter(recommendAdapter);

        ImageLoader loader = ImageLoader.getInstance();
        // The request runs on the loader's Volley queue; the success listener gets the loader and
        // this activity as its RecommendCallback, the error listener only the loader.
        loader.requestQueue.add(new JsonArrayRequest(
                "http://www.appvendor.example/api/all",
                new RecommendSuccessListener(loader, this),
                new RecommendErrorListener(loader)
        ));

        // The share dialog pops up on every third completion
        SharedPreferences pref = getPreferences(Context.MODE_PRIVATE);
        // When need_pop_share_dialog is false, the counter is untouched and no dialog appears.
        // Otherwise counts 0 and 1 are incremented, and count 2 resets to 0 and posts the dialog
        // one second later through the tip view. Runs 3, 6, 9 and so on show it.
        boolean needShow = pref.getBoolean("need_pop_share_dialog", true);
        int retryCount = pref.getInt("share_dialog_pop_count", 0);
        if (needShow) {
            if (retryCount < 2) {
                pref.edit().putInt("share_dialog_pop_count", retryCount + 1).apply();
            } else {
                pref.edit().putInt("share_dialog_pop_count", 0).apply();
                mTip.postDelayed(new ShowShareDialogRunnable(this), 1000L);
            }
        }
    }

    @Override protected void onResume() {
        super.onResume();


    }

    @Override protected void onPause() {
        super.onPause();

    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("count", savedCount);
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only called with a non-null bundle, so this reads the value stored in
        // onSaveInstanceState.
        savedCount = savedInstanceState.getInt("count");
    }

    /**
     * Each item must be a RecommendAppInfo or the cast fails; items go to prependApp in list order
     * and the view is refreshed once afterwards.
     */
    @Override public final void onLoaded(List list) {
        for (RecommendAppInfo app : (List<RecommendAppInfo>) list) {
            recommendAdapter.prependApp(app);
        }
        recommendAdapter.notifyDataSetChanged();
    }
}
