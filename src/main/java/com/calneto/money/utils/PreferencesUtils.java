/*
 * Reads and writes string values in a single private preferences file named by NAME, which is
 * fetched from the context on every call.
 */
package com.calneto.money.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored strings, in one SharedPreferences file.
 */
public class PreferencesUtils {
    private static final String NAME = "money";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // Returns null for a key that was never stored.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply() writes to disk in the background, but the next getString sees the new value at
        // once.
        preferences(context).edit().putString(key, value).apply();
    }
}
