/*
 * Wraps a BaseDBHelper and caches one SQLiteDatabase handle, opening it lazily in read-only or
 * writable mode and closing it on shutdown.
 */
package com.android.third.database;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DataSource {
    private SQLiteDatabase database;
    private BaseDBHelper helper;

    public DataSource(BaseDBHelper helper){
        this.helper = helper;
    }

    /**
     * 以‘只读模式’打开数据库...
     * @return 返回数据操作的句柄
     */
    public SQLiteDatabase openReadOnly(){
        // Reuses the cached handle while it is open, so openWrite after openReadOnly returns that
        // same handle without asking the helper again.
        if(database == null || !database.isOpen()) {
            database = helper.getReadableDatabase();
            Log.d("openReadOnly", "------- 数据库以'只读模式'打开...");
        }
        return database;
    }

    public SQLiteDatabase openWrite(){
        if(database == null || !database.isOpen()) {
            database = helper.getWritableDatabase();
            Log.d("openWrite", "------- 数据库以'可写模式'打开...");
        }
        return database;
    }

    /**
     * 关闭数据库 ...
     */
    public void shutdown(){
        // The field keeps the closed handle, so a later open call sees isOpen false and fetches a
        // fresh one from the helper.
        if(database != null && database.isOpen()) {
            database.close();
        }
    }
}
