/*
 * Receives the admin-status broadcast that SettingsActivity registers. On each broadcast it shows
 * or hides the remove-admin item and reapplies the one-click and shake settings.
 */
package com.weldator.iosapp.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AdminStatusReceiver extends BroadcastReceiver {
AdminStatusReceiver(SettingsActivity activity) {
    this.activity = activity;
}

@Override
public final void onReceive(Context context, Intent intent) {
    activity.updateRemoveAdminItem();
    activity.refreshOneClickItem();
    activity.refreshShakeItem();
}

final SettingsActivity activity;
}
