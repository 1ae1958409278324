/*
 * Hosts the scan-result list and its count. onCreate binds every view and builds the adapter
 * before it starts the scan, because the background tasks are handed this activity and reach its
 * package-private fields, such as listAdapter, directly. The static pending lists carry a
 * selection across activity instances and are used up on the next resume.
 */
package com.tormedor.coolphone.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.bean.WhiteListInfo;
import com.tormedor.coolphone.widget.OnListChangedListener;
import com.tormedor.coolphone.widget.WhiteListAdapter;

import java.util.List;
import java.util.Locale;

/**
 * One-key cool screen. ScanProgressTask streams the running apps into the list; the bottom bar
 * grows in when the scan is done, and its button runs CleanSelectedAppsTask on the checked apps.
 */
public class ScanCompleteActivity extends BaseThemeActivity implements OnListChangedListener, View.OnClickListener {
    /**
     * Selection pushed back by WillCloseAppsActivity, applied on the next resume.
     */
    private static List pendingSelected;
    /**
     * Unchecked counterpart of pendingSelected; either one may be null while the other is set.
     */
    private static List pendingUnselected;

    WhiteListAdapter listAdapter;
    View progressView;
    View bottomBar;
    TextView countText;
    /**
     * Set when the user leaves during the scan, so its end shows nothing.
     */
    boolean scanCancelled;
    /**
     * Number of apps in the list.
     */
    int foundCount;
    private View cleanButton;

    /**
     * A later call before the next resume replaces the earlier lists. Items must be WhiteListInfo,
     * because setChecked casts each one.
     */
    public static void setAppSelection(List selected, List unselected) {
        pendingSelected = selected;
        pendingUnselected = unselected;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_complete);

        progressView = findViewById(R.id.scan_progress);
        bottomBar = findViewById(R.id.scan_bottom_bar);
        countText = (TextView) findViewById(R.id.scan_count);
        cleanButton = findViewById(R.id.scan_clean_btn);
        cleanButton.setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.scan_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new WhiteListAdapter(this);
        recyclerView.setAdapter(listAdapter);

        new ScanProgressTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Either list is applied on its own, and setChecked skips the null one. Clearing both
        // afterwards limits the selection to a single resume.
        if (null != pendingSelected || null != pendingUnselected) {
            setChecked(pendingSelected, true);
            setChecked(pendingUnselected, false);
            pendingSelected = null;
            pendingUnselected = null;
            listAdapter.notifyDataSetChanged();
            onDataChanged();
        }
    }

    /**
     * Flags change in place on the shared WhiteListInfo objects; a null list does nothing.
     */
    private static void setChecked(List apps, boolean checked) {
        if (null != apps) {
            for (Object app : apps) {
                ((WhiteListInfo) app).checked = checked;
            }
        }
    }

    /**
     * Called by the adapter and its rows whenever an app is added, removed or checked.
     */
    @Override
    public final void onDataChanged() {
        // Counts every row, checked or not: three rows with one checked shows 3.
        foundCount = listAdapter.getItemCount();
        countText.setText(String.format(Locale.getDefault(), "%d", foundCount));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.scan_clean_btn) {
            // Disabled before the task starts, so a second tap cannot launch another run in the
            // meantime.
            cleanButton.setEnabled(false);
            // The selection is read now, on the UI thread, and passed as the task's single
            // parameter.
            new CleanSelectedAppsTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    new List[]{listAdapter.getSelectedItems()});
        }
    }

    @Override
    public void onBackPressed() {
        // Set before the back handling finishes the screen, so the running scan sees it when it
        // ends.
        scanCancelled = true;
        super.onBackPressed();
    }

    /**
     * True once the screen is finishing or gone; the tasks then start nothing more.
     */
    final boolean isClosing() {
        return isFinishing() || isDestroyed();
    }
}
