/*
 * Robolectric tests for the modes list that the main screen opens, and for the mode editor it
 * starts. They check that modes are listed, added and switched, that an edited default mode is
 * saved as a copy and the copy can be deleted, and that editor dialogs still work after the screen
 * is rebuilt. Each test clears the app's singletons, then opens the list through openModes. Rows
 * are reached through child, which lays the screen out first. Dialogs are found by tag, or as the
 * only fragment. Because results arrive after the click, checks are wrapped in waitFor until the
 * list count, toast or fragment state has changed.
 */
package com.tormedor.coolphone.activity;

import static com.tormedor.coolphone.AppTestRunner.waitFor;
import static com.tormedor.coolphone.activity.ModeTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.tormedor.coolphone.AppTestRunner;
import com.tormedor.coolphone.R;
import com.tormedor.coolphone.database.vo.ModeEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 22 (modes list) and 23 (mode editor), from the main screen's mode name. */
@RunWith(AppTestRunner.class)
public class ModeListTest {

    @Before
    public void setUp() {
        // This must run before any screen is built, so the stores are made again with this test's
        // context.
        ModeTestSupport.resetSingletons();
    }

    private static View row(ModeActivity activity, int index, int view) {
        // The index is a laid-out child position, not an adapter position, so only rows that fit
        // the 720x1280 layout in child can be reached.
        return child(activity.findViewById(R.id.mode_list), index).findViewById(view);
    }

    private static boolean checked(ModeActivity activity, int index) {
        // A checked row marks the current mode, as the switch test below shows.
        return ((CheckedTextView) row(activity, index, R.id.checkedTextView)).isChecked();
    }

    private static void nameNewMode(ModeActivity activity, String name) {
        // The add button opens the name dialog under the tag ModeNameFragment.
        activity.findViewById(R.id.add_mode).performClick();
        Dialog d = dialog(activity.getSupportFragmentManager(), "ModeNameFragment");
        ((EditText) d.findViewById(R.id.editText)).setText(name);
        d.findViewById(R.id.add).performClick();
        // The test waits until the dialog is gone, refused name or not, so the next call opens a
        // fresh dialog and the toast read afterwards belongs to this attempt.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("ModeNameFragment") == null);
    }

    @Test
    public void modesListedAddedAndSwitched() {
        ModeActivity activity = openModes();
        // The list starts with three stored modes; row 2 is the current one and Normal, at row 0,
        // is not.
        assertEquals(3, modes().size());
        assertTrue(((TextView) row(activity, 0, R.id.checkedTextView)).getText().toString().startsWith("Normal"));
        assertFalse(checked(activity, 0));
        assertTrue(checked(activity, 2));

        // an empty name and a name taken (in any case) are refused with their toasts
        nameNewMode(activity, "  ");
        // The name is only blanks, so it counts as empty.
        assertEquals("Please enter a mode name", ShadowToast.getTextOfLatestToast());
        nameNewMode(activity, "normal");
        assertEquals("A mode with this name already exists", ShadowToast.getTextOfLatestToast());
        // Neither refused name was stored.
        assertEquals(3, modes().size());

        // a new name is stored with the system's settings and made current
        nameNewMode(activity, "Work");
        // The new mode is appended as row 3, so the test waits for four rows before reading that
        // row.
        waitFor(() -> adapterCount(activity) == 4);
        assertTrue(mode("Work").current);
        assertTrue(checked(activity, 3));

        // the Normal row's details; confirm switches to it
        row(activity, 0, R.id.checkedTextView).performClick();
        // A tap on the check cell opens ModeInfoFragment instead of the editor; its confirm button
        // makes that mode current.
        dialog(activity.getSupportFragmentManager(), "ModeInfoFragment").findViewById(R.id.confirm).performClick();
        // The switch finishes after the click, so the test waits for its toast before reading the
        // store.
        waitFor(() -> "Switched to Normal".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(mode("Normal").current);
        assertFalse(mode("Work").current);
        // The list redraws later, and the check moves from row 3 to row 0.
        waitFor(() -> checked(activity, 0));
    }

    private static ModeEditActivity edit(ModeActivity activity, int index) {
        // A tap on the text cell starts ModeEditActivity for a result; Robolectric only records
        // the intent, so the test builds the editor from it.
        row(activity, index, R.id.textView).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ModeEditActivity.class.getName(), edit.getComponent().getClassName());
        return Robolectric.buildActivity(ModeEditActivity.class, edit).setup().get();
    }

    private static void returned(ModeActivity activity, ModeEditActivity editor, int rows) {
        waitFor(editor::isFinishing);
        assertEquals(ModeEditActivity.RESULT_OK, shadowOf(editor).getResultCode());
        // receiveResult uses the editor's starting intent to find the list's pending request; the
        // result carries no data.
        shadowOf(activity).receiveResult(editor.getIntent(), ModeEditActivity.RESULT_OK, null);
        // rows is the count expected after the list reloads: 4 after a save adds a copy, 3 after
        // that copy is deleted.
        waitFor(() -> adapterCount(activity) == rows);
    }

    @Test
    public void modeEditedSavedAndDeleted() {
        ModeActivity activity = openModes();
        ModeEditActivity editor = edit(activity, 1);
        // Delete is hidden for this row's mode.
        assertEquals(View.GONE, editor.findViewById(R.id.delete).getVisibility());

        // brightness set to automatic, lock time to the first entry, Wi-Fi and auto cool on
        editor.findViewById(R.id.brightness_layout).performClick();
        // The brightness dialog is the editor's only fragment, so it is found without a tag.
        Dialog brightness = dialog(editor.getSupportFragmentManager(), null);
        ((CompoundButton) brightness.findViewById(R.id.switchCompat)).setChecked(true);
        // Dismissing the dialog is what applies the switch; the label is read only after the
        // fragment has been removed.
        brightness.dismiss();
        waitFor(() -> editor.getSupportFragmentManager().getFragments().isEmpty());
        assertEquals("Auto", ((TextView) editor.findViewById(R.id.brightness_value)).getText().toString());
        editor.findViewById(R.id.lock_layout).performClick();
        // Picking row 0 of the lock list closes the dialog and shows entry 0 of lock_screen_times.
        child(dialog(editor.getSupportFragmentManager(), null).findViewById(R.id.recyclerView), 0).performClick();
        assertEquals(editor.getResources().getStringArray(R.array.lock_screen_times)[0],
                ((TextView) editor.findViewById(R.id.lock_value)).getText().toString());
        editor.findViewById(R.id.wifi).performClick();
        editor.findViewById(R.id.auto_cool).performClick();

        // a default mode is saved as a custom copy, and the list shows it
        editor.findViewById(R.id.save).performClick();
        // Saving this mode adds a fourth mode rather than changing row 1.
        returned(activity, editor, 4);
        ModeEntity copy = modes().get(3);
        assertEquals("Super saving", copy.name);
        // The copy is custom: createType 3 and not default. The mode it came from stays default.
        assertEquals(3, copy.createType);
        assertFalse(copy.isDefault);
        // Automatic brightness is stored as -1. The lock time is stored as 0, the index of the
        // entry picked.
        assertEquals(-1, copy.brightness);
        assertEquals(0, copy.lockScreen);
        assertTrue(copy.wifi);
        assertTrue(copy.autoCool);
        assertTrue(mode("Super").isDefault);

        // the copy is deleted from its editor
        ModeEditActivity editor2 = edit(activity, 3);
        editor2.findViewById(R.id.delete).performClick();
        returned(activity, editor2, 3);
        assertNull(mode("Super saving"));
    }

    @Test
    public void editorDialogsAnswerAfterRotation() {
        ModeActivity activity = openModes();
        row(activity, 1, R.id.textView).performClick();
        // The controller is kept so that recreate can rebuild the editor while a dialog is open.
        ActivityController<ModeEditActivity> controller = Robolectric.buildActivity(ModeEditActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup();

        // each dialog is open when the screen turns, and then answers the rebuilt screen
        controller.get().findViewById(R.id.lock_layout).performClick();
        // This only waits for the dialog to be shown before the rebuild.
        dialog(controller.get().getSupportFragmentManager(), null);
        // After recreate, the restored dialog must write to the new editor's views, which are the
        // ones read below.
        ModeEditActivity editor = controller.recreate().get();
        child(dialog(editor.getSupportFragmentManager(), null).findViewById(R.id.recyclerView), 0).performClick();
        assertEquals(editor.getResources().getStringArray(R.array.lock_screen_times)[0],
                ((TextView) editor.findViewById(R.id.lock_value)).getText().toString());

        // dialog with no tag takes fragment 0, so the lock dialog must be gone before the
        // brightness one opens.
        waitFor(() -> editor.getSupportFragmentManager().getFragments().isEmpty());
        editor.findViewById(R.id.brightness_layout).performClick();
        dialog(editor.getSupportFragmentManager(), null);
        ModeEditActivity editor2 = controller.recreate().get();
        Dialog brightness = dialog(editor2.getSupportFragmentManager(), null);
        ((CompoundButton) brightness.findViewById(R.id.switchCompat)).setChecked(true);
        brightness.dismiss();
        waitFor(() -> editor2.getSupportFragmentManager().getFragments().isEmpty());
        assertEquals("Auto", ((TextView) editor2.findViewById(R.id.brightness_value)).getText().toString());

        editor2.findViewById(R.id.name_layout).performClick();
        dialog(editor2.getSupportFragmentManager(), null);
        ModeEditActivity editor3 = controller.recreate().get();
        Dialog name = dialog(editor3.getSupportFragmentManager(), null);
        ((EditText) name.findViewById(R.id.editText)).setText("Work");
        name.findViewById(R.id.add).performClick();
        // The name typed into the dialog restored on the third screen shows on that screen.
        assertEquals("Work", ((TextView) editor3.findViewById(R.id.name_value)).getText().toString());
    }
}
