package com.android.third.database.sql;

import android.database.Cursor;

import java.util.List;

/**
 * The CursorToCollection of the first commit's database package, the
 * interface SimpleCursorSet implements: adds what the transferable makes of the cursor's row(s)
 * to result.
 */
public interface CursorToCollection {
    <T> boolean toList(Cursor cursor, CursorTransferable<T> transferable, List<T> result);
}
