/*
 * Holds the database object given at construction in a public final field.
 */
package app.iptv.core.dao;

import b.t.h;

public final class ChannelDao_Impl implements ChannelDao {
    public final h database;

    public ChannelDao_Impl(h database) {
        this.database = database;
    }
}
