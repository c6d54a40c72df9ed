package com.example.iptv;

import b.r.b_2;

import app.iptv.core.dao.ChannelDao;

import com.example.iptv.db.TvDB;

public class TvApp extends b_2 {
    public static ChannelDao channelDao;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process, so every caller shares one DAO built over the single database
        // instance.
        channelDao= TvDB.getInstance(this).channelDao();
    }
}
