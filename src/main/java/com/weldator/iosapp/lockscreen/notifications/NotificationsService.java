/*
 * Publishes the running listener through a static field that is set in onCreate and cleared in
 * onDestroy, so a null from getInstance() means no instance is alive.
 */
package com.weldator.iosapp.lockscreen.notifications;

import android.service.notification.NotificationListenerService;

/**
 * Runs only while the app has notification access; getInstance() tells whether it runs.
 */
public class NotificationsService extends NotificationListenerService {
private static NotificationsService instance;

public static NotificationsService getInstance() {
    return instance;
}

@Override
public void onCreate() {
    super.onCreate();
    instance = this;
}

@Override
public void onDestroy() {
    instance = null;
    super.onDestroy();
}
}
