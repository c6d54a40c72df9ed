package b.v.a.g;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import b.v.a.b_2;

/**
 * Small working replacement of the support database runtime's database over the platform's
 * SQLiteDatabase.
 */
public class a_2 implements b_2 {
    public final SQLiteDatabase b;

    public a_2(SQLiteDatabase database) {
        b = database;
    }

    @Override
    public Cursor a(String sql, String... args) {
        return b.rawQuery(sql, args);
    }
}
