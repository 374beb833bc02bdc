/*
 * Keeps one lazily created KeyguardLock for the process. enable disables the system keyguard
 * through it and disable re-enables it; calling disable before any enable does nothing.
 */
package com.weldator.lockscreen.controller;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Takes over from the system keyguard while the app's lock screen is on, and gives it back.
 */
public final class LockScreenController {
private static KeyguardManager.KeyguardLock keyguardLock;

public static void enable(Context context) {
    if (keyguardLock == null) {
        // The application context is used so the lock can outlive the caller.
        keyguardLock = ((KeyguardManager)context.getApplicationContext()
                .getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("lockscreen");
    }
    keyguardLock.disableKeyguard();
}

public static void disable() {
    if (keyguardLock != null)
        keyguardLock.reenableKeyguard();
}
}
