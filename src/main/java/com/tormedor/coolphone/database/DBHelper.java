/*
 * Creates the app's three tables in one transaction when SQLiteOpenHelper first creates the
 * database, at schema version 1.
 */
package com.tormedor.coolphone.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    private Context context;

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All three CREATE statements commit together: if any of them throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back the ones already run.
        db.beginTransaction();

        try {
            db.execSQL(FirstTableSql.createTableSql());
            db.execSQL(SecondTableSql.createTableSql());
            db.execSQL(ThirdTableSql.createTableSql());
            db.setTransactionSuccessful();
        } finally {
            context = null;
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    protected DBHelper() {
        super(null, null, null, 1);
    }

}
