/*
 * Thin static wrappers over the default SharedPreferences. Writes use apply(), so they reach disk
 * later, but readers in the same process see them at once.
 */
package com.weldator.iosapp.lockscreen.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, kept in the default SharedPreferences, which SettingsActivity also reads
 * directly.
 */
public final class SettingsStore {
private static SharedPreferences prefs(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context);
}

/**
 * Throws ClassCastException if the key holds a value that is not a boolean.
 */
public static boolean getBoolean(Context context, String key, boolean defValue) {
    return prefs(context).getBoolean(key, defValue);
}

public static void putBoolean(Context context, String key, boolean value) {
    prefs(context).edit().putBoolean(key, value).apply();
}

public static void putInt(Context context, String key, int value) {
    prefs(context).edit().putInt(key, value).apply();
}
}
