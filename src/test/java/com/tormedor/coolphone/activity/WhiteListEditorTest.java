/*
 * Exercises WhiteListActivity, opened from MainActivity's whitelist button, over apps installed
 * and whitelisted through RunningAppsShadow. openEditor builds that fixture and holds the
 * AsyncTask load behind a PausedExecutorService. This lets the test see the LoadingFragment before
 * the list arrives and, if asked, stop the activity while the load completes. rows flattens the
 * adapter into readable strings that mix app names with section header text, and clickCheckBox
 * taps a row and waits for the RecyclerView to settle before the next read. The tests then check
 * how rows move between sections, the stored whitelist after submit, and that cancel leaves the
 * whitelist alone.
 */
package com.tormedor.coolphone.activity;

import static com.tormedor.coolphone.RunningAppsShadow.install;
import static com.tormedor.coolphone.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tormedor.coolphone.AppTestRunner;
import com.tormedor.coolphone.R;
import com.tormedor.coolphone.RunningAppsShadow;
import com.tormedor.coolphone.bean.WhiteListInfo;
import com.tormedor.coolphone.fragment.LoadingFragment;
import com.tormedor.coolphone.fragment.WhiteListContentFragment;
import com.tormedor.coolphone.widget.WhiteListEditorAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** Jobs 21 and 49: the whitelist editor over the installed user apps and the stored whitelist. */
@RunWith(AppTestRunner.class)
public class WhiteListEditorTest {
    /**
     * Installs three apps, whitelists Mid and a package no longer installed, and opens the editor;
     * leaveWhileLoading: the user goes home while the list loads and comes back after.
     */
    private WhiteListActivity openEditor(boolean leaveWhileLoading) {
        RunningAppsShadow.run();
        install("com.example.zeta", "zeta");
        install("com.example.alpha", "Alpha");
        install("com.example.mid", "Mid");
        // The whitelist holds one installed app and one package that was never installed, so the
        // editor's handling of a missing package can be checked.
        RunningAppsShadow.whitelist("com.example.mid", "Mid", "com.example.gone", "Gone");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.white_list).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The editor is started for a result with request code 1. Robolectric does not launch it,
        // so its intent is reused to build the activity directly.
        assertEquals(1, started.requestCode);
        // The loading view shows until the background load is let go.
        PausedExecutorService background = new PausedExecutorService();
        // From here on, AsyncTasks queue in background instead of running, so setup returns with
        // the loading view still in place.
        ShadowPausedAsyncTask.overrideExecutor(background);
        ActivityController<WhiteListActivity> controller = Robolectric.buildActivity(WhiteListActivity.class, started.intent).setup();
        final WhiteListActivity editor = controller.get();
        assertTrue(content(editor) instanceof LoadingFragment);
        if (leaveWhileLoading) {
            // Pausing and stopping before the load finishes makes the result arrive while the
            // activity is not resumed.
            controller.pause().stop();
        }
        // The default executor is restored before the held work runs, so any task that work starts
        // is not queued again unseen.
        ShadowPausedAsyncTask.overrideExecutor(null);
        background.runAll();
        if (leaveWhileLoading) {
            // Idling delivers the load's main-thread result while the activity is stopped; restart
            // and resume then show whatever that result left.
            shadowOf(Looper.getMainLooper()).idle();
            controller.restart().resume();
        }
        // Returns only after the content fragment has replaced the loader and the RecyclerView has
        // laid out at least one row, because rows reads view holders.
        waitFor(() -> content(editor) instanceof WhiteListContentFragment && list(editor).getChildCount() > 0);
        return editor;
    }

    private static Fragment content(WhiteListActivity editor) {
        return editor.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static RecyclerView list(WhiteListActivity editor) {
        return (RecyclerView) editor.findViewById(R.id.whitelist_content_recyclerView);
    }

    /** The rows: app labels, and the section titles as their text. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<String>();
        WhiteListEditorAdapter adapter = (WhiteListEditorAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // itemType 1 marks an app row. Any other type is a section header whose title exists
            // only in the bound view, so it is read from the view holder, which must be laid out.
            WhiteListInfo item = adapter.items[i];
            rows.add(item.itemType == 1 ? item.app.name
                    : ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.text)).getText().toString());
        }
        return rows;
    }

    private static void clickCheckBox(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.whitelist_item_checkbox).performClick();
        // Waits until the move the click triggers has been applied, so the next rows call reads
        // the new order.
        waitFor(() -> !list.isComputingLayout() && !list.hasPendingAdapterUpdates());
    }

    @Test
    public void editorLoadsMovesAndStoresTheChoice() {
        WhiteListActivity editor = openEditor(false);
        RecyclerView list = list(editor);
        // Install order was zeta, Alpha, Mid, yet the expected rows put Alpha before zeta; the
        // header count of 2 is the two apps not whitelisted.
        assertEquals("[In the white list (never closed), Mid, Not in the white list (2), Alpha, zeta]", rows(list).toString());
        // The row of the package no longer installed was dropped.
        assertEquals("[com.example.mid]", RunningAppsShadow.whitelisted());

        // Position 3 is Alpha: checking it moves it under the whitelist header after Mid, and the
        // other section's count falls to 1.
        clickCheckBox(list, 3);
        assertEquals("[In the white list (never closed), Mid, Alpha, Not in the white list (1), zeta]", rows(list).toString());
        // Position 1 is Mid: unchecking it moves it to the head of the other section, ahead of
        // zeta, and that count goes back to 2.
        clickCheckBox(list, 1);
        assertEquals("[In the white list (never closed), Alpha, Not in the white list (2), Mid, zeta]", rows(list).toString());

        editor.findViewById(R.id.whitelist_submit_btn).performClick();
        waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // extra_count reports the one app left in the whitelist, and the stored whitelist now
        // holds only Alpha.
        assertEquals(1, shadowOf(editor).getResultIntent().getIntExtra("extra_count", -1));
        assertEquals("[com.example.alpha]", RunningAppsShadow.whitelisted());
    }

    @Test
    public void listLoadedWhileAwayShowsOnReturn() {
        WhiteListActivity editor = openEditor(true);
        assertEquals("[In the white list (never closed), Mid, Not in the white list (2), Alpha, zeta]", rows(list(editor)).toString());
    }

    @Test
    public void cancelReturnsNothing() {
        WhiteListActivity editor = openEditor(false);
        editor.findViewById(R.id.whitelist_cancel_btn).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        assertNull(shadowOf(editor).getResultIntent());
        // Cancel stores nothing, so the whitelist is still the one pruned on load.
        assertEquals("[com.example.mid]", RunningAppsShadow.whitelisted());
    }
}
