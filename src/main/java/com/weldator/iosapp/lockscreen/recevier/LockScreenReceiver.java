/*
 * Both admin callbacks end in adminStatusChanged. It broadcasts a custom action for any open
 * settings screen, then asks SettingsActivity to reapply its one-touch and shake settings.
 */
package com.weldator.iosapp.lockscreen.recevier;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

import com.weldator.iosapp.lockscreen.SettingsActivity;
import com.weldator.iosapp.lockscreen.settings.SettingsStore;

/**
 * The app's device admin. On each change it tells an open settings screen, and starts or stops
 * one-touch and shake to match.
 */
public class LockScreenReceiver extends DeviceAdminReceiver {
@Override
public void onEnabled(Context context, Intent intent) {
    adminStatusChanged(context);
}

@Override
public void onDisabled(Context context, Intent intent) {
    // The system still reports admin as active while this runs, so the flags are cleared here.
    SettingsStore.putBoolean(context, "key_kulockscreen_oneclick_enable", false);
    SettingsStore.putBoolean(context, "key_kulockscreen_shake_enable", false);
    adminStatusChanged(context);
}

private static void adminStatusChanged(Context context) {
    context.sendBroadcast(new Intent("com.weldator.iosapp.AdminStatusChanger"));
    // Runs after onDisabled has written the flags, so on removal both features are applied as off.
    SettingsActivity.applyOneClickSetting(context);
    SettingsActivity.applyShakeSetting(context);
}
}
