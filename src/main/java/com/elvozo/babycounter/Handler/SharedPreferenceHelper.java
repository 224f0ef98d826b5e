/*
 * Reads and writes the app's settings by key, all in one private preferences file. Each method
 * opens the file again from the given context. Writes use apply, which updates the in-memory
 * values at once and saves to disk in the background.
 */
package com.elvozo.babycounter.Handler;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Liest und schreibt die Einstellungen der App, alle in einer SharedPreferences-Datei.
 */
public class SharedPreferenceHelper {

    /**
     * Changing this file name would hide every setting that was already saved.
     */
    private static final String PREFERENCE_FILE = "BabyCounterPreferences";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
    }

    public static String getSharedPreferenceString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static int getSharedPreferenceInt(Context context, String key, int defaultValue) {
        // The default is returned only when the key is absent.
        return getPreferences(context).getInt(key, defaultValue);
    }

    public static void setSharedPreferenceString(Context context, String key, String value) {
        // apply updates the in-memory values at once, so later reads in the same process see the
        // new value before the disk write finishes.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void setSharedPreferenceInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static void setSharedPreferenceLong(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public static void removeSharedPreferenceKey(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }
}
