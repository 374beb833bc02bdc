/*
 * A singleton posts or cancels one ongoing notification under a fixed id, using the context that
 * LockScreenApplication stored. Touching the notification fires a PendingIntent that starts
 * LockScreenService with ACTION_LOCK_NOW, and that service calls lockNow.
 */
package com.weldator.lockscreen;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.weldator.iosapp.lockscreen.LockScreenApplication;
import com.weldator.iosapp.lockscreen.R;
import com.weldator.iosapp.lockscreen.service.LockScreenService;

/**
 * One-touch lock: an ongoing notification whose touch has LockScreenService lock the screen now.
 */
public final class LockScreenManager {
public static final String ACTION_LOCK_NOW = "com.weldator.lockscreen.LOCK_NOW";
/**
 * Because the id is fixed, start() replaces an existing notification instead of adding a second
 * one, and stop() cancels it.
 */
private static final int NOTIFICATION_ID = 1;
private static final LockScreenManager instance = new LockScreenManager();

public static LockScreenManager getInstance() {
    return instance;
}

public void start() {
    // LockScreenApplication.onCreate must already have run, or context is null.
    Context context = LockScreenApplication.context;
    PendingIntent lockNow = PendingIntent.getService(context, 0,
            new Intent(context, LockScreenService.class).setAction(ACTION_LOCK_NOW), 0);
    // setOngoing keeps the notification from being swiped away.
    notificationManager().notify(NOTIFICATION_ID, new Notification.Builder(context)
            .setSmallIcon(R.drawable.custom_style_selector_item_icon_1)
            .setContentTitle(context.getString(R.string.onetouch))
            .setContentText(context.getString(R.string.onetouch_hint))
            .setContentIntent(lockNow).setOngoing(true).build());
}

public void stop() {
    notificationManager().cancel(NOTIFICATION_ID);
}

private static NotificationManager notificationManager() {
    return (NotificationManager)LockScreenApplication.context
            .getSystemService(Context.NOTIFICATION_SERVICE);
}
}
