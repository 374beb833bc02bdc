/*
 * Reaches the list screen through the updater's load task, then decides by position: positions
 * below appList.size() are app rows, and the position past them is the footer.
 */
package com.weldator.iosapp.lockscreen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

/**
 * A tap on an app's row toggles its switch; a tap on the footer opens the system's notification
 * access screen.
 */
final class AppItemClickListener implements AdapterView.OnItemClickListener {
AppItemClickListener(AppListUiUpdater updater) {
    this.updater = updater;
}

@Override
public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    AllAppNotificationChooseList owner = updater.loadTask.owner;
    // With 2 apps, positions 0 and 1 toggle a switch and position 2 opens the settings screen.
    if (position < owner.appList.size()) {
        // The row view must carry an AppInfoViewHolder as its tag.
        CheckBox checkBox = ((AppInfoViewHolder)view.getTag()).checkBox;
        checkBox.setChecked(!checkBox.isChecked());
    } else {
        owner.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
    }
}

final AppListUiUpdater updater;
}
