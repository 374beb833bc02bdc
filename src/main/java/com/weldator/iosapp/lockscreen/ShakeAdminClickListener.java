/*
 * On the positive click, opens the system screen that asks the user to activate the app's device
 * admin component, tagged as the shake flow.
 */
package com.weldator.iosapp.lockscreen;

import android.app.admin.DevicePolicyManager;
import android.content.DialogInterface;
import android.content.Intent;

final class ShakeAdminClickListener implements DialogInterface.OnClickListener {
ShakeAdminClickListener(SettingsActivity activity) {
    this.activity = activity;
}

@Override
public final void onClick(DialogInterface dialog, int which) {
    // Launch the activity to have the user enable our admin
    Intent intent = new Intent(
            DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);

    intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,
            activity.adminComponent);

    // The "shake" tag lets whatever reads the extra tell this request apart from the one-touch
    // request.
    intent.putExtra("type", "shake");

    activity.startActivity(intent);
}

final SettingsActivity activity;
}
