/*
 * Robolectric tests for the scan screen that the main screen's cooler button opens.
 * RunningAppsShadow supplies the running apps and the white list, and records which apps get
 * killed. The first test checks that whitelisted apps are left out of the list, that one row can
 * be moved to the white list, and that cleaning kills only the remaining apps and starts
 * ExecuteActivity with their count. The second checks that an empty scan goes straight to that
 * result with a count of 0.
 */
package com.tormedor.coolphone.activity;

import static com.tormedor.coolphone.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tormedor.coolphone.AppTestRunner;
import com.tormedor.coolphone.R;
import com.tormedor.coolphone.RunningAppsShadow;
import com.tormedor.coolphone.fragment.AddToWhitelistDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Arrays;

/** Job 17: the dial's scan lists the running apps not whitelisted, and closes the chosen ones. */
@RunWith(AppTestRunner.class)
@Config(shadows = RunningAppsShadow.class)
public class OneKeyCoolTest {
    @Before
    public void setUp() {
        // frames wait for the test's clock, so an animation cannot keep an idle going forever
        ShadowChoreographer.setPaused(true);
    }

    private ScanCompleteActivity openScan() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.cooler).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanCompleteActivity.class.getName(), intent.getComponent().getClassName());
        // The test builds the scan screen from the started intent, since Robolectric does not
        // launch it.
        return Robolectric.buildActivity(ScanCompleteActivity.class, intent).setup().get();
    }

    private static AddToWhitelistDialogFragment dialog(ScanCompleteActivity scan) {
        // The white list dialog lives in the framework fragment manager; the method returns null
        // until that dialog is added.
        for (Fragment fragment : scan.getFragmentManager().getFragments()) {
            if (fragment instanceof AddToWhitelistDialogFragment) {
                return (AddToWhitelistDialogFragment) fragment;
            }
        }
        return null;
    }

    private static String text(RecyclerView list, int position, int id) {
        // The position must already be laid out, or findViewHolderForAdapterPosition returns null.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void scanListsAppsNotWhitelistedAndClosesTheChosenOnes() {
        // The arguments come in package and label pairs, so three apps run, and whitelisting Chat
        // leaves Game and Mail to list.
        RunningAppsShadow.run("com.example.game", "Game", "com.example.chat", "Chat", "com.example.mail", "Mail");
        RunningAppsShadow.whitelist("com.example.chat", "Chat");

        final ScanCompleteActivity scan = openScan();
        // The bottom bar gets a height only once the scan has shown its results, so list checks
        // wait for that.
        waitFor(() -> scan.bottomBar.getLayoutParams().height > 0);
        RecyclerView list = (RecyclerView) scan.findViewById(R.id.scan_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Game", text(list, 0, R.id.app_name));
        assertEquals("Mail", text(list, 1, R.id.app_name));
        // The memory text comes from the size RunningAppsShadow reports for Game.
        assertEquals("1.05 MB", text(list, 0, R.id.app_memory));
        assertEquals("2", scan.countText.getText().toString());

        // Mail's row: add to the white list; it is stored and leaves the list.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> dialog(scan) != null);
        dialog(scan).getView().findViewById(R.id.confirm).performClick();
        // The white list is compared as its string form, in stored order, with Mail added after
        // Chat.
        waitFor(() -> RunningAppsShadow.whitelisted().equals("[com.example.chat, com.example.mail]"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("1", scan.countText.getText().toString());

        scan.findViewById(R.id.scan_clean_btn).performClick();
        // Cleaning finishes the screen, and only Game, the last unlisted app, is killed.
        waitFor(() -> scan.isFinishing());
        assertEquals(Arrays.asList("com.example.game"), RunningAppsShadow.killed);
        Intent result = shadowOf(scan).getNextStartedActivity();
        assertEquals(ExecuteActivity.class.getName(), result.getComponent().getClassName());
        // apps_count is the number of apps closed, 1 here.
        assertEquals(1, result.getIntExtra("apps_count", -1));
    }

    @Test
    public void noAppFoundOpensTheResultWithZero() {
        RunningAppsShadow.run();
        final ScanCompleteActivity scan = openScan();
        // With no running apps the screen finishes on its own, with no click, and passes a count
        // of 0.
        waitFor(() -> scan.isFinishing());
        Intent result = shadowOf(scan).getNextStartedActivity();
        assertEquals(ExecuteActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(0, result.getIntExtra("apps_count", -1));
    }
}
