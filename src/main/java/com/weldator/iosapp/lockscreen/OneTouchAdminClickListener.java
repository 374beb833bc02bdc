/*
 * On the positive click, opens the system screen that asks the user to activate the app's device
 * admin component, marked as the one-touch flow.
 */
package com.weldator.iosapp.lockscreen;

import android.app.admin.DevicePolicyManager;
import android.content.DialogInterface;
import android.content.Intent;

final class OneTouchAdminClickListener implements DialogInterface.OnClickListener {
OneTouchAdminClickListener(SettingsActivity activity) {
    this.activity = activity;
}

@Override
public final void onClick(DialogInterface dialog, int which) {
    Intent intent = new Intent(
            DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);

    intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,
            activity.adminComponent);

    // Tags the request as "onetouch", so whatever reads the extra can tell it apart from the shake
    // flow.
    intent.putExtra("type", "onetouch");

    activity.startActivity(intent);
}
final SettingsActivity activity;
}
