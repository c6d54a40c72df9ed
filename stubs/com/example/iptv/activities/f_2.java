package com.example.iptv.activities;

/**
 * Plain stand-in: the app's files tell only that back calls f_2.a() before the player stops, and
 * no package holds the class, so it does nothing a user sees.
 */
public final class f_2 {
    public static void a() {
    }
}
