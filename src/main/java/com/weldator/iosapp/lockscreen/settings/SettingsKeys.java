/*
 * Holds string ids for analytics events, which are logged as "onEvent <id> lock_settings", and two
 * readers over SettingsStore in which a missing key counts as off.
 */
package com.weldator.iosapp.lockscreen.settings;

import android.content.Context;

/**
 * Analytics event ids, and readers for the flags that other screens need.
 */
public final class SettingsKeys {
public static final String EVENT_LABEL = "lock_settings";
public static final String EVENT_SHAKE_ON = "shake_on";
public static final String EVENT_SHAKE_OFF = "shake_off";
public static final String EVENT_ONE_TOUCH_ON = "one_touch_on";
public static final String EVENT_ONE_TOUCH_OFF = "one_touch_off";
public static final String EVENT_MUSIC_ON = "music_on";
public static final String EVENT_MUSIC_OFF = "music_off";
public static final String EVENT_NOTIFICATION_ON = "notification_on";
public static final String EVENT_NOTIFICATION_OFF = "notification_off";
public static final String EVENT_WALLPAPER = "enter_wallpaper";

/**
 * LockScreenService reads this on every start command to decide whether to disable the keyguard
 * again.
 */
public static boolean isLockScreenEnabled(Context context) {
    return SettingsStore.getBoolean(context, "key_kulockscreen_enable", false);
}

public static boolean isMusicEnabled(Context context) {
    return SettingsStore.getBoolean(context, "key_music_enable", false);
}
}
