/*
 * Stores the Application in a static field during onCreate, which runs before any activity,
 * service or receiver of the process is created, so static helpers can use it.
 */
package com.weldator.iosapp.lockscreen;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the app's context for LockScreenManager, whose getInstance() takes none.
 */
public class LockScreenApplication extends Application {
public static Context context;

@Override
public void onCreate() {
    super.onCreate();
    context = this;
}
}
