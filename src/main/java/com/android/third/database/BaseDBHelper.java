package com.android.third.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The BaseDBHelper of the first commit's database package, the helper that
 * DataSource opens databases through (getReadableDatabase / getWritableDatabase).
 * It runs the given create statements when the database file is new, and again on an upgrade,
 * so the statements should use "CREATE TABLE IF NOT EXISTS".
 */
public class BaseDBHelper extends SQLiteOpenHelper {
    private final String[] createStatements;

    public BaseDBHelper(Context context, String name, int version, String... createStatements) {
        super(context, name, null, version);
        this.createStatements = createStatements;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String sql : createStatements) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
