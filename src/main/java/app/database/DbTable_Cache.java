package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.third.database.BaseDBHelper;
import com.android.third.database.DataSource;
import com.android.third.database.sql.CursorTransferable;
import com.android.third.database.sql.SimpleCursorSet;
import com.android.third.start.BaseApplication;
import com.calratro.iot.newsimplifywork.database.CacheBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The DbTable_Cache: the local cache table (one JSON row per account name and
 * UserCacheType) in the app's SQLite database, read by CachedUserInfoStore and written through
 * CacheHelper. The Application calls init(Context) at start-up; getInstance() without init uses
 * BaseApplication's instance.
 */
public class DbTable_Cache {
    private static final String DB_NAME = "cache.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "t_cache";
    private static final String COL_KEY = "cache_key";
    private static final String COL_TYPE = "cache_type";
    private static final String COL_CONTENT = "content";
    private static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE + " ("
            + COL_KEY + " TEXT NOT NULL, "
            + COL_TYPE + " INTEGER NOT NULL, "
            + COL_CONTENT + " TEXT, "
            + "PRIMARY KEY (" + COL_KEY + ", " + COL_TYPE + "))";

    private static final CursorTransferable<CacheBean> TO_BEAN = new CursorTransferable<CacheBean>() {
        @Override
        public CacheBean toObject(Cursor cursor) {
            return new CacheBean(cursor.getString(0), cursor.getInt(1), cursor.getString(2));
        }
    };

    private static DbTable_Cache instance;

    private final DataSource dataSource;

    private DbTable_Cache(Context context) {
        dataSource = new DataSource(new BaseDBHelper(context.getApplicationContext(), DB_NAME, DB_VERSION, CREATE_SQL));
    }

    /** Opens the cache table for this application (called again after a restart replaces the old one). */
    public static synchronized void init(Context context) {
        if (instance != null) {
            instance.dataSource.shutdown();
        }
        instance = new DbTable_Cache(context);
    }

    public static synchronized DbTable_Cache getInstance() {
        if (instance == null) {
            instance = new DbTable_Cache(BaseApplication.getInstance());
        }
        return instance;
    }

    /** The row for the account and cache type, or null when there is none. A null key is read as "". */
    public synchronized CacheBean findCache(String key, int type) {
        SQLiteDatabase db = dataSource.openReadOnly();
        Cursor cursor = db.query(TABLE, new String[]{COL_KEY, COL_TYPE, COL_CONTENT},
                COL_KEY + " = ? AND " + COL_TYPE + " = ?",
                new String[]{key == null ? "" : key, String.valueOf(type)}, null, null, null);
        List<CacheBean> result = new ArrayList<CacheBean>();
        try {
            SimpleCursorSet cursorSet = new SimpleCursorSet();
            while (cursor.moveToNext()) {
                cursorSet.toList(cursor, TO_BEAN, result);
            }
        } finally {
            cursor.close();
        }
        return result.isEmpty() ? null : result.get(0);
    }

    /** Stores content for the account and cache type, replacing an earlier row. A null key is stored as "". */
    public synchronized void saveCache(String key, int type, String content) {
        ContentValues values = new ContentValues();
        values.put(COL_KEY, key == null ? "" : key);
        values.put(COL_TYPE, type);
        values.put(COL_CONTENT, content);
        dataSource.openWrite().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
