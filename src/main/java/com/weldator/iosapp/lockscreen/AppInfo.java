/*
 * Plain holder for one launcher entry; ordering ignores case, so "alpha" sorts before "Beta".
 */
package com.weldator.iosapp.lockscreen;

import android.graphics.drawable.Drawable;

/**
 * One launchable app in the notification list; apps sort by label.
 */
final class AppInfo implements Comparable<AppInfo> {
String packageName;
String label;
Drawable icon;

@Override
public int compareTo(AppInfo other) {
    return label.compareToIgnoreCase(other.label);
}
}
