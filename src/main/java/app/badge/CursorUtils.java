package app.badge;

import android.database.Cursor;

import androidx.annotation.Nullable;

public class CursorUtils {
    /**
     * Closes cursor if given cursor is not null and not already closed.
     */
    public static void closeQuietly(@Nullable Cursor cursor) {
        // The isClosed check means an already closed cursor is never closed a second time.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
