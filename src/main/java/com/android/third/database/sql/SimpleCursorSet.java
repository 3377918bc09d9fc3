/*
 * Converts the cursor's current row with the transferable and appends the result to the list when
 * it is non-null.
 */
package com.android.third.database.sql;

import android.database.Cursor;

import java.util.List;

public class SimpleCursorSet implements CursorToCollection {
    @Override
    public <T> boolean toList(final Cursor cursor, CursorTransferable<T> transferable, List<T> result) {
        assert(cursor != null);
        assert(result != null);

        T bean = transferable.toObject(cursor);
        if(bean != null) result.add(bean);
        // Returns false whether or not a row was added.
        return false;
    }
}
