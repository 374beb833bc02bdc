/*
 * On confirmation, deactivates the app's device admin component. It then refreshes the
 * remove-admin, one-click and shake items, which turns off any setting that needs the admin.
 */
package com.weldator.iosapp.lockscreen;

import android.content.DialogInterface;

final class RemoveAdminClickListener implements DialogInterface.OnClickListener {
RemoveAdminClickListener(SettingsActivity activity) {
    this.activity = activity;
}

@Override
public final void onClick(DialogInterface dialog, int which) {
    activity.devicePolicyManager
            .removeActiveAdmin(activity.adminComponent);
    activity.updateRemoveAdminItem();
    activity.refreshOneClickItem();
    activity.refreshShakeItem();
}

final SettingsActivity activity;
}
