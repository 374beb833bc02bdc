/*
 * Connects the loaded app list to the owner's list view. It builds the adapter, adds a footer, and
 * installs an item click listener.
 */
package com.weldator.iosapp.lockscreen;

import android.view.View;

final class AppListUiUpdater implements Runnable {
AppListUiUpdater(AppListLoadTask apptask) {
    loadTask = apptask;
}

@Override
public final void run() {
        this.loadTask.owner.adapter = new AppNotificationAdapter(this.loadTask.owner);
        // The footer is added before setAdapter, which older ListView versions require.
        this.loadTask.owner.listView.addFooterView(View.inflate(
                this.loadTask.owner.context,
                R.layout.all_app_notification_choose_footer,
                null));
        this.loadTask.owner.listView
                .setAdapter(this.loadTask.owner.adapter);
        this.loadTask.owner.listView
                .setOnItemClickListener(new AppItemClickListener(this));

}

final AppListLoadTask loadTask;
}
