/*
 * Handles the admin guide dialog being cancelled. It clears the activity's dialog reference and
 * then resyncs the remove-admin, one-click and shake items with the current device-admin state.
 */
package com.weldator.iosapp.lockscreen;

import android.content.DialogInterface;

final class AdminGuideCancelListener implements DialogInterface.OnCancelListener {
AdminGuideCancelListener(SettingsActivity activity) {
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
