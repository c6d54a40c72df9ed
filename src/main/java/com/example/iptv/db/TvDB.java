/*
 * Keeps one process-wide TvDB, built on first use by loading the TvDB_Impl class by name and
 * giving it a configuration for the "IPTV_channels.db" file. Callers get the ChannelDao through
 * channelDao() on the returned instance.
 */
package com.example.iptv.db;

import android.content.Context;

import androidx.arch.core.executor.ArchTaskExecutor;

import app.iptv.core.dao.ChannelDao;

import b.t.h;

import java.util.concurrent.Executor;

public abstract class TvDB extends h {
    /**
     * Set once by getInstance and returned to every later caller; it is checked and assigned only
     * under the class lock there.
     */
    public static TvDB instance;
    public abstract ChannelDao channelDao();

    public static synchronized TvDB getInstance(Context context) {
        // Synchronized, so two threads calling first at the same time share one instance.
        if (instance == null) {
            // The application context is kept rather than the caller's, so a passed-in activity is
            // not held for as long as the database lives.
            Context appContext = context.getApplicationContext();
            if ("IPTV_channels.db".trim().length() == 0) {
                throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
            }
            h.b_2 journalMode = h.b_2.AUTOMATIC;
            h.c_2 migrations = new h.c_2();
            if (appContext == null) {
                throw new IllegalArgumentException("Cannot provide null context for the database.");
            }
            // The same IO executor fills both executor slots of the configuration.
            Executor ioExecutor = ArchTaskExecutor.getIOThreadExecutor();
            b.v.a.g.c_2 openHelperFactory = new b.v.a.g.c_2();
            b.t.a_2 configuration = new b.t.a_2(appContext, "IPTV_channels.db", openHelperFactory, migrations, null, true,
                    journalMode.a(appContext), ioExecutor, ioExecutor, false, false, true, null);
            // The generated implementation is looked up by its name
            String packageName = TvDB.class.getPackage().getName();
            String canonicalName = TvDB.class.getCanonicalName();
            // Example: package "com.example.iptv.db" and canonical name "com.example.iptv.db.TvDB"
            // leave "TvDB", with no dots to replace, so "com.example.iptv.db.TvDB_Impl" is loaded;
            // for a nested class the dots would become underscores.
            String implName = (!packageName.isEmpty() ? canonicalName.substring(packageName.length() + 1) : canonicalName).replace('.', '_')
                    + "_Impl";
            Object database;
            try {
                // Each reflection failure is rethrown unchecked, so getInstance never returns null
                // and instance stays null, letting a later call try again.
                database = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName).newInstance();
            } catch (ClassNotFoundException e) {
                throw new RuntimeException("cannot find implementation for "
                        + TvDB.class.getCanonicalName() + ". " + implName + " does not exist");
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot access the constructor"
                        + TvDB.class.getCanonicalName());
            } catch (InstantiationException e) {
                throw new RuntimeException("Failed to create an instance of "
                        + TvDB.class.getCanonicalName());
            }
            h roomDatabase = (h) database;
            // The configuration is applied before the instance is stored, so if b throws, instance
            // stays null.
            roomDatabase.b(configuration);
            instance = (TvDB) roomDatabase;
        }
        return instance;
    }
}
