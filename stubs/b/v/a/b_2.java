package b.v.a;

import android.database.Cursor;

/**
 * Small working replacement of the support database runtime's database type.
 */
public interface b_2 {
    /** Runs a query with its arguments bound in order. */
    Cursor a(String sql, String... args);
}
