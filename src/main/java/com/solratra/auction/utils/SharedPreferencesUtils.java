/*
 * One preferences file for the whole app, reached through AuctionApp. The type of the default value
 * picks the getter, so getParam(key, "") reads a String and getParam(key, 0) an int.
 */
package com.solratra.auction.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solratra.auction.AuctionApp;

/**
 * Looked up again on every call, so AuctionApp.getInstance() must already return the running
 * application before the first read or write.
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "auction";

    private static SharedPreferences getPreferences() {
        return AuctionApp.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setParam(String key, Object value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        // Integers and booleans keep their type; anything else, a long or double included, is
        // stored as its toString text and null as the empty string, so it must be read back with a
        // String default.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? "" : value.toString());
        }
        // apply returns at once and writes to disk in the background, but a getParam made right
        // after already sees the new value.
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public static <T> T getParam(String key, T defaultValue) {
        SharedPreferences preferences = getPreferences();
        Object value;
        // The default's type must match the stored kind: reading a key stored as an int with a
        // String default makes getString throw ClassCastException, and a null default falls to
        // getString and returns null for a missing key.
        if (defaultValue instanceof Integer) {
            value = preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            value = preferences.getBoolean(key, (Boolean) defaultValue);
        } else {
            value = preferences.getString(key, (String) defaultValue);
        }
        return (T) value;
    }

    /**
     * Removes every key in the file, not only the ones written through setParam.
     */
    public static void clearParam() {
        getPreferences().edit().clear().apply();
    }
}
