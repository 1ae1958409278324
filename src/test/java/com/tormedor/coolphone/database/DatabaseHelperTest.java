/*
 * Checks DatabaseHelper's SQLite schema twice: once created from nothing, with its seeded modes
 * and swipe settings, and once upgraded from a hand-built version-1 file. The column helper turns
 * a query's first column into a list of strings, so results compare as one formatted string. The
 * fresh database's CREATE statements are captured and reused to build the version-1 file, so the
 * old schema follows the current table definitions minus the autoCool column. Both parts delete
 * the file first, so each DatabaseHelper opens the state set up for it.
 */
package com.tormedor.coolphone.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tormedor.coolphone.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Job 47: data.sqlite v3 is created with its seeds and brought up from version 1. */
@RunWith(AppTestRunner.class)
public class DatabaseHelperTest {

    /**
     * Reads every row's first column as a string, numbers included, and closes the cursor before
     * returning; an empty result gives an empty list.
     */
    private static List<String> column(SQLiteDatabase db, String sql) {
        List<String> values = new ArrayList<String>();
        Cursor c = db.rawQuery(sql, null);
        while (c.moveToNext()) {
            values.add(c.getString(0));
        }
        c.close();
        return values;
    }

    @Test
    public void createdWithSeedsAndUpgradedFromVersion1() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = app.getDatabasePath("data.sqlite");
        // The start's favourites thread is done with the database before it is replaced here.
        AppTestRunner.waitForSeeding();

        // With the file gone, getWritableDatabase creates the schema at version 3 and inserts the
        // seeds.
        app.deleteDatabase("data.sqlite");
        DatabaseHelper fresh = new DatabaseHelper(app);
        SQLiteDatabase db = fresh.getWritableDatabase();
        assertEquals(3, db.getVersion());
        assertEquals("[Normal, Super, Custom]", column(db, "SELECT name FROM mode_table ORDER BY id").toString());
        assertEquals("[Custom]", column(db, "SELECT name FROM mode_table WHERE current = 1").toString());
        // Twelve swipe rows are seeded, listed here in id order; the upgrade is later expected to
        // produce the same count.
        assertEquals("[1, 2, 3, 4, 5, 6, 7, 8, 10, 12, 14, 15]",
                column(db, "SELECT callback_event_id FROM swipe_setting_info ORDER BY id").toString());
        // sqlite_master keeps each table's CREATE statement, which is reused below to rebuild the
        // older schema.
        String modeTable = column(db, "SELECT sql FROM sqlite_master WHERE name = 'mode_table'").get(0);
        String whitelistTable = column(db, "SELECT sql FROM sqlite_master WHERE name = 'cyp_whitelists'").get(0);
        fresh.close();

        // Version 1: the modes (without autoCool) and the white list only.
        app.deleteDatabase("data.sqlite");
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The regex removes the autoCool column definition: the backquoted name, one word of type,
        // an optional space and the comma.
        v1.execSQL(modeTable.replaceAll("`autoCool` \\w+ ?,", ""));
        v1.execSQL(whitelistTable);
        v1.execSQL("INSERT INTO mode_table (name) VALUES ('Mine')");
        // Marking the file as version 1 makes the next helper run its upgrade path from 1 to 3
        // instead of creating the tables.
        v1.setVersion(1);
        v1.close();

        DatabaseHelper upgraded = new DatabaseHelper(app);
        db = upgraded.getWritableDatabase();
        assertEquals(3, db.getVersion());
        // The row inserted at version 1 survives the upgrade, and autoCool is added to mode_table.
        assertEquals("[Mine]", column(db, "SELECT name FROM mode_table").toString());
        assertTrue(column(db, "SELECT name FROM pragma_table_info('mode_table')").contains("autoCool"));
        List<String> tables = column(db, "SELECT name FROM sqlite_master WHERE type = 'table'");
        assertTrue(tables.toString(), tables.containsAll(java.util.Arrays.asList("chart_entity",
                "switch_mode_task_entity", "general_app_info", "swipe_setting_info")));
        // The upgrade seeds the same twelve swipe rows as a fresh install.
        assertEquals(12, column(db, "SELECT callback_event_id FROM swipe_setting_info").size());
        upgraded.close();
    }
}
