/*
 * The concrete TvDB that TvDB.getInstance loads by name. It defines the channels and playlists
 * schema and hands out a single ChannelDao_Impl. a builds the open helper from the configuration,
 * with an OpenDelegate as the callback, and d lists the two tables. OpenDelegate's methods create
 * the tables with their unique indexes and an identity row, drop them, remove leftover sync
 * triggers, and check that the tables found in the database match the expected columns and
 * indexes.
 */
package com.example.iptv.db;

import android.content.Context;
import android.database.Cursor;

import app.iptv.core.dao.ChannelDao;
import app.iptv.core.dao.ChannelDao_Impl;

import b.t.f;
import b.t.i;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class TvDB_Impl extends TvDB {
    /**
     * Volatile, so a ChannelDao_Impl built under the lock by one thread is seen fully built by
     * threads that read the field without the lock.
     */
    public volatile ChannelDao channelDao;

    @Override
    public b.v.a.c_2 a(b.t.a_2 configuration) {
        // The first string here is the same value that OpenDelegate's a writes into
        // room_master_table.
        final i _openCallback = new i(configuration, new OpenDelegate(), "7116bd4c9097b6351b95f5af6352b2f8", "ddf77320cf8fd6be93009f31d27bc132");
        final Context _context = configuration.b;
        final String _name = configuration.c;
        // A null value here throws IllegalArgumentException before any helper is made.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final b.v.a.c_2.b_2 _helperConfig = new b.v.a.c_2.b_2(_context, _name, _openCallback);
        // Assumes the factory held in the configuration is a b.v.a.g.c_2; any other type makes
        // this cast throw ClassCastException.
        return ((b.v.a.g.c_2) configuration.a).a(_helperConfig);
    }

    @Override
    public f d() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // The two names match the tables OpenDelegate creates, and both maps passed are empty.
        return new f(this, _shadowTablesMap, _viewTables, "channels","playlists");
    }

    @Override
    public ChannelDao channelDao() {
        // Once set, the field is returned without locking; otherwise the check repeats under the
        // lock, so two first callers still create only one ChannelDao_Impl.
        if (channelDao != null) {
            return channelDao;
        } else {
            synchronized(this) {
                if(channelDao == null) {
                    channelDao = new ChannelDao_Impl(this);
                }
                return channelDao;
            }
        }
    }

    class OpenDelegate extends i.a_2 {
        OpenDelegate() {
            super(5);
        }

        @Override
        public void a(b.v.a.b_2 _db) {
            final b.v.a.g.a_2 _database = (b.v.a.g.a_2) _db;
            _database.b.execSQL("CREATE TABLE IF NOT EXISTS `channels` (`cid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `favorite` INTEGER NOT NULL, `fileTag` INTEGER NOT NULL, `mChannelName` TEXT, `mDuration` INTEGER NOT NULL, `mStreamURL` TEXT, `mLogoURL` TEXT, `mGroupTitle` TEXT, `mType` TEXT, `mDLNAExtras` TEXT, `mPlugin` TEXT)");
            // No two channels can share the same non-null stream URL, while SQLite lets any number
            // of rows hold null there.
            _database.b.execSQL("CREATE UNIQUE INDEX `index_channels_mStreamURL` ON `channels` (`mStreamURL`)");
            _database.b.execSQL("CREATE TABLE IF NOT EXISTS `playlists` (`p_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `path` TEXT, `lastModified` INTEGER NOT NULL, `current` INTEGER NOT NULL, `fileTag` INTEGER NOT NULL)");
            // The same path may appear once per fileTag: ("/a.m3u", 1) and ("/a.m3u", 2) can both
            // exist, but not the same pair twice.
            _database.b.execSQL("CREATE UNIQUE INDEX `index_playlists_path_fileTag` ON `playlists` (`path`, `fileTag`)");
            _database.b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // INSERT OR REPLACE keeps a single row with id 42, so running this again overwrites
            // that row instead of adding one.
            _database.b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7116bd4c9097b6351b95f5af6352b2f8')");
        }

        /**
         * IF EXISTS lets this run even when either table is missing; every channel and playlist
         * row is lost.
         */
        @Override
        public void b(b.v.a.b_2 _db) {
            ((b.v.a.g.a_2) _db).b.execSQL("DROP TABLE IF EXISTS `channels`");
            ((b.v.a.g.a_2) _db).b.execSQL("DROP TABLE IF EXISTS `playlists`");
        }

        @Override
        public void c(b.v.a.b_2 _db) {
        }

        // Drops leftover FTS content sync triggers
        @Override
        public void d(b.v.a.b_2 _db) {
            // Trigger names are collected first and dropped only after the cursor is closed, so
            // sqlite_master is not changed while it is being read.
            final List<String> _triggers = new ArrayList<>();
            final b.v.a.g.a_2 _database = (b.v.a.g.a_2) _db;
            final Cursor _cursor = _database.a("SELECT name FROM sqlite_master WHERE type = 'trigger'");
            try {
                while (_cursor.moveToNext()) {
                    _triggers.add(_cursor.getString(0));
                }
            } finally {
                _cursor.close();
            }
            for (String _trigger : _triggers) {
                // Only triggers with this prefix are dropped; every other trigger is kept.
                if (_trigger.startsWith("room_fts_content_sync_")) {
                    _database.b.execSQL("DROP TRIGGER IF EXISTS " + _trigger);
                }
            }
        }

        @Override
        public void e(b.v.a.b_2 _db) {
            // Expected shape of channels: the third argument is true exactly for the columns
            // declared NOT NULL in the CREATE TABLE above, the fourth is 1 only for the primary
            // key cid, and the capacity 11 equals the column count.
            final HashMap<String, b.t.n.b_2.a_2> _columnsChannel = new HashMap<>(11);
            _columnsChannel.put("cid", new b.t.n.b_2.a_2("cid", "INTEGER", true, 1));
            _columnsChannel.put("favorite", new b.t.n.b_2.a_2("favorite", "INTEGER", true, 0));
            _columnsChannel.put("fileTag", new b.t.n.b_2.a_2("fileTag", "INTEGER", true, 0));
            _columnsChannel.put("mChannelName", new b.t.n.b_2.a_2("mChannelName", "TEXT", false, 0));
            _columnsChannel.put("mDuration", new b.t.n.b_2.a_2("mDuration", "INTEGER", true, 0));
            _columnsChannel.put("mStreamURL", new b.t.n.b_2.a_2("mStreamURL", "TEXT", false, 0));
            _columnsChannel.put("mLogoURL", new b.t.n.b_2.a_2("mLogoURL", "TEXT", false, 0));
            _columnsChannel.put("mGroupTitle", new b.t.n.b_2.a_2("mGroupTitle", "TEXT", false, 0));
            _columnsChannel.put("mType", new b.t.n.b_2.a_2("mType", "TEXT", false, 0));
            _columnsChannel.put("mDLNAExtras", new b.t.n.b_2.a_2("mDLNAExtras", "TEXT", false, 0));
            _columnsChannel.put("mPlugin", new b.t.n.b_2.a_2("mPlugin", "TEXT", false, 0));
            final HashSet<b.t.n.b_2.b_3> _foreignKeysChannel = new HashSet<>(0);
            final HashSet<b.t.n.b_2.d> _indicesChannel = new HashSet<>(1);
            _indicesChannel.add(new b.t.n.b_2.d("index_channels_mStreamURL", true, Arrays.asList("mStreamURL")));
            final b.t.n.b_2 _infoChannel = new b.t.n.b_2("channels", _columnsChannel, _foreignKeysChannel, _indicesChannel);
            // Reads the table as it exists in _db; this map has to change together with the CREATE
            // statement, and when equals finds the two different, an exception stops the open with
            // both shapes in its message.
            final b.t.n.b_2 _existingChannel = b.t.n.b_2.a(_db, "channels");
            if (! _infoChannel.equals(_existingChannel)) {
                throw new IllegalStateException("Migration didn't properly handle channels(com.example.iptv.modules.TvChannel).\n"
                        + " Expected:\n" + _infoChannel + "\n"
                        + " Found:\n" + _existingChannel);
            }
            // Same check for playlists: six columns, p_id the only one marked 1, and the unique
            // index over path and fileTag exactly as created above.
            final HashMap<String, b.t.n.b_2.a_2> _columnsPlaylist = new HashMap<>(6);
            _columnsPlaylist.put("p_id", new b.t.n.b_2.a_2("p_id", "INTEGER", true, 1));
            _columnsPlaylist.put("name", new b.t.n.b_2.a_2("name", "TEXT", false, 0));
            _columnsPlaylist.put("path", new b.t.n.b_2.a_2("path", "TEXT", false, 0));
            _columnsPlaylist.put("lastModified", new b.t.n.b_2.a_2("lastModified", "INTEGER", true, 0));
            _columnsPlaylist.put("current", new b.t.n.b_2.a_2("current", "INTEGER", true, 0));
            _columnsPlaylist.put("fileTag", new b.t.n.b_2.a_2("fileTag", "INTEGER", true, 0));
            final HashSet<b.t.n.b_2.b_3> _foreignKeysPlaylist = new HashSet<>(0);
            final HashSet<b.t.n.b_2.d> _indicesPlaylist = new HashSet<>(1);
            _indicesPlaylist.add(new b.t.n.b_2.d("index_playlists_path_fileTag", true, Arrays.asList("path", "fileTag")));
            final b.t.n.b_2 _infoPlaylist = new b.t.n.b_2("playlists", _columnsPlaylist, _foreignKeysPlaylist, _indicesPlaylist);
            final b.t.n.b_2 _existingPlaylist = b.t.n.b_2.a(_db, "playlists");
            if (! _infoPlaylist.equals(_existingPlaylist)) {
                throw new IllegalStateException("Migration didn't properly handle playlists(com.example.iptv.modules.PlayListFile).\n"
                        + " Expected:\n" + _infoPlaylist + "\n"
                        + " Found:\n" + _existingPlaylist);
            }
        }
    }
}
