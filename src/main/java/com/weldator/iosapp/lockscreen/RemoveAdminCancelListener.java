/*
 * Handles cancellation of the remove-admin confirmation. It clears the activity's dialog reference
 * and resyncs the remove-admin, one-click and shake items.
 */
package com.weldator.iosapp.lockscreen;

import android.content.DialogInterface;

final class RemoveAdminCancelListener implements DialogInterface.OnCancelListener {
RemoveAdminCancelListener(SettingsActivity activity) {
    this.activity = activity;
}

@Override
public final void onCancel(DialogInterface dialog) {
    activity.dialog = null;
    activity.updateRemoveAdminItem();
    activity.refreshOneClickItem();
    activity.refreshShakeItem();
}


final SettingsActivity activity;
}
