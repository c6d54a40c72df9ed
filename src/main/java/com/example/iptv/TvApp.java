/*
 * Opens the TvDB singleton when the app process starts and keeps its ChannelDao in a static field,
 * which stays null until onCreate runs.
 */
package com.example.iptv;

import android.app.Application;

import app.iptv.core.dao.ChannelDao;

import com.example.iptv.db.TvDB;

public class TvApp extends Application {
    public static ChannelDao channelDao;

    @Override
    public void onCreate() {
        super.onCreate();
        channelDao= TvDB.getInstance(this).channelDao();
    }
}
