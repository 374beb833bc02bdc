/*
 * Static checks used to hide settings rows: one by API level, one by whether a given package is
 * installed.
 */
package com.weldator.iosapp.lockscreen;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Which settings rows this device has no use for.
 */
final class DeviceCapabilities {
/** Lock-screen music controls need the remote controller API of Android 4.4 (API 19). */
static boolean shouldHideMusicItem() {
    return Build.VERSION.SDK_INT < 19;
}

/** The download row promotes an app; it is hidden once that app is installed. */
static boolean shouldHideDownloadItem(Context context) {
    try {
        // getPackageInfo throws NameNotFoundException when the package is not installed, and that
        // case becomes false.
        context.getPackageManager().getPackageInfo("com.weldator.app.allo", 0);
        return true;
    } catch (PackageManager.NameNotFoundException e) {
        return false;
    }
}
}
