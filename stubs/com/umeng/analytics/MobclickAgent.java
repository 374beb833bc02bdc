/*
 * Stand-in for Umeng's analytics SDK, which no registry here serves: an analytics service is not
 * rebuilt, so each call is only logged under the tag "MobclickAgent".
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Unlike Umeng's SDK, which records and uploads sessions and events, these methods send nothing
 * and keep no state.
 */
public final class MobclickAgent {
private static final String TAG = "MobclickAgent";

public static void setDebugMode(boolean debug) {
    Log.d(TAG, "setDebugMode " + debug);
}

public static void onResume(Context context) {
    Log.d(TAG, "onResume " + context.getClass().getSimpleName());
}

public static void onPause(Context context) {
    Log.d(TAG, "onPause " + context.getClass().getSimpleName());
}

public static void onEvent(Context context, String eventId) {
    Log.d(TAG, "onEvent " + eventId);
}

public static void onEvent(Context context, String eventId, String label) {
    Log.d(TAG, "onEvent " + eventId + " " + label);
}
}
