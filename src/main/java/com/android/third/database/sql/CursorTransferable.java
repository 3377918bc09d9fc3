package com.android.third.database.sql;

import android.database.Cursor;

/**
 * The CursorTransferable of the first commit's database package: turns the
 * cursor's current row into one object (SimpleCursorSet calls toObject once per row).
 */
public interface CursorTransferable<T> {
    T toObject(Cursor cursor);
}
