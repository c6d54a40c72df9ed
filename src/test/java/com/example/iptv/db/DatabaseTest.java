/*
 * Checks the channel database that the application builds at start, running over the stubbed
 * database runtime. It covers the file name, the two tables' column counts and the stored
 * identity, refusal of a same-version file with another identity, rebuilding of an older version,
 * and the validation message. TvDB keeps one static instance, so the tests clear it so that the
 * next getInstance opens the file afresh.
 */
package com.example.iptv.db;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.iptv.core.dao.ChannelDao_Impl;

import b.t.n.b_2;
import b.v.a.g.a_2;

import com.example.iptv.TvApp;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void forgetEarlierDatabase() {
        // One instance per process: a test's application must not get an earlier test's.
        TvDB.instance = null;
    }

    @After
    public void forgetDatabase() {
        TvDB.instance = null;
    }

    private String identity(SQLiteDatabase db) {
        // Row 42 is where the identity is stored, the same row the stub's open check reads.
        try (Cursor cursor = db.rawQuery("SELECT identity_hash FROM room_master_table WHERE id = 42", null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    /** A database file of the given version and identity, left open for more changes. */
    private SQLiteDatabase file(int version, String identity) {
        File path = context.getDatabasePath("IPTV_channels.db");
        path.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
        // Sets the file's version number, which decides whether opening upgrades it.
        db.setVersion(version);
        db.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY, identity_hash TEXT)");
        db.execSQL("INSERT INTO room_master_table VALUES (42, ?)", new Object[]{identity});
        return db;
    }

    @Test
    public void appStartBuildsTheDatabaseAndItsDao() {
        assertTrue(context instanceof TvApp);
        // The dao made at start wraps the very instance TvDB holds.
        assertSame(TvDB.instance, ((ChannelDao_Impl) TvApp.channelDao).database);
        a_2 db = TvDB.instance.openHelper.writableDatabase();
        assertEquals(context.getDatabasePath("IPTV_channels.db").getPath(), db.b.getPath());
        assertEquals(11, b_2.a(db, "channels").columns().size());
        assertEquals(6, b_2.a(db, "playlists").columns().size());
        assertEquals("7116bd4c9097b6351b95f5af6352b2f8", identity(db.b));
    }

    @Test
    public void openingChecksTheIdentityAndRebuildsAnOlderVersion() {
        // Same version as the schema (5, as checked below) but another identity: no upgrade runs,
        // so the identity check on open throws.
        file(5, "another schema").close();
        TvDB.instance = null;
        assertThrows(IllegalStateException.class, () -> TvDB.getInstance(context).openHelper.writableDatabase());

        context.deleteDatabase("IPTV_channels.db");
        // Version 4 triggers the upgrade, which drops and recreates the tables, so the two-column
        // channels table comes back with all 11 columns and this schema's identity.
        SQLiteDatabase old = file(4, "older schema");
        old.execSQL("CREATE TABLE channels (cid INTEGER PRIMARY KEY, mChannelName TEXT)");
        old.close();
        TvDB.instance = null;
        a_2 db = TvDB.getInstance(context).openHelper.writableDatabase();
        assertEquals(5, db.b.getVersion());
        assertEquals(11, b_2.a(db, "channels").columns().size());
        assertEquals("7116bd4c9097b6351b95f5af6352b2f8", identity(db.b));
    }

    @Test
    public void validationNamesTheTableThatDiffersFromTheSchema() {
        // OpenDelegate is an inner class and needs an enclosing TvDB_Impl.
        TvDB_Impl.OpenDelegate schema = new TvDB_Impl().new OpenDelegate();
        // An in-memory database keeps this check away from the app's file.
        a_2 db = new a_2(SQLiteDatabase.create(null));
        schema.a(db);
        db.b.execSQL("DROP INDEX index_playlists_path_fileTag");
        // Same index name and uniqueness but the columns reversed, so validation must name
        // playlists.
        db.b.execSQL("CREATE UNIQUE INDEX index_playlists_path_fileTag ON playlists (fileTag, path)");
        IllegalStateException error = assertThrows(IllegalStateException.class, () -> schema.e(db));
        assertTrue(error.getMessage(), error.getMessage().startsWith("Migration didn't properly handle playlists("));
    }
}
