/*
 * Each setter writes one int through SettingsStore under its own key; nothing here reads the
 * values back.
 */
package com.weldator.iosapp.lockscreen.style;

import android.content.Context;

import com.weldator.iosapp.lockscreen.settings.SettingsStore;

/**
 * The lock screen's chosen style and sub-style; -1 is the default.
 */
public final class LockScreenStyleSettings {
public static void setStyle(Context context, int style) {
    SettingsStore.putInt(context, "key_lockscreen_style", style);
}

public static void setSubStyle(Context context, int subStyle) {
    SettingsStore.putInt(context, "key_lockscreen_sub_style", subStyle);
}
}
