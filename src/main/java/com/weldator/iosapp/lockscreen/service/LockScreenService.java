/*
 * Started service that disables the system keyguard again whenever the stored lock-screen flag is
 * on, and calls lockNow when it is started with ACTION_LOCK_NOW.
 */
package com.weldator.iosapp.lockscreen.service;

import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.os.IBinder;

import com.weldator.iosapp.lockscreen.settings.SettingsKeys;
import com.weldator.lockscreen.LockScreenManager;
import com.weldator.lockscreen.controller.LockScreenController;

/**
 * Keeps the lock screen on across restarts of the process, and locks the screen when the one-touch
 * notification is touched.
 */
public class LockScreenService extends Service {
@Override
public int onStartCommand(Intent intent, int flags, int startId) {
    if (SettingsKeys.isLockScreenEnabled(this))
        LockScreenController.enable(this);
    if (intent != null && LockScreenManager.ACTION_LOCK_NOW.equals(intent.getAction()))
        ((DevicePolicyManager)getSystemService(DEVICE_POLICY_SERVICE)).lockNow();
    // START_STICKY asks the system to restart the service after the process is killed, later with
    // a null intent, which the null check above accepts.
    return START_STICKY;
}

@Override
public IBinder onBind(Intent intent) {
    return null;
}
}
