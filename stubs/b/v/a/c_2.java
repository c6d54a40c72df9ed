/*
 * Forwards platform helper lifecycle events, with the database wrapped, to the callback.
 */
package b.v.a;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import b.t.i;
import b.v.a.g.a_2;

/**
 * Small working replacement of the support database runtime's open helper, over the platform's
 * SQLiteOpenHelper; the callback gets each opened database.
 */
public class c_2 extends SQLiteOpenHelper {
    private final i callback;

    public c_2(b_2 configuration) {
        super(configuration.context, configuration.name, null, configuration.callback.version);
        callback = configuration.callback;
    }

    public a_2 writableDatabase() {
        return new a_2(getWritableDatabase());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        callback.onCreate(new a_2(db));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        callback.onUpgrade(new a_2(db), oldVersion, newVersion);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Downgrades reach onUpgrade here; the support runtime's helper calls the callback's
        // onDowngrade.
        callback.onUpgrade(new a_2(db), oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        callback.onOpen(new a_2(db));
    }

    public static class b_2 {
        public final Context context;
        public final String name;
        public final i callback;

        public b_2(Context context, String name, i callback) {
            this.context = context;
            this.name = name;
            this.callback = callback;
        }
    }
}
