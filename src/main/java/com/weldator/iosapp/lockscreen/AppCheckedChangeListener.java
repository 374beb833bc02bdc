/*
 * Bound to one package per row. Each switch change first updates owner.adapter.enabledStates and
 * then persists the value through saveEnabledState, so the map and the preferences agree.
 */
package com.weldator.iosapp.lockscreen;

import android.widget.CompoundButton;

/**
 * Stores an app's notification switch in the adapter's map and in the list's preferences.
 */
final class AppCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
AppCheckedChangeListener(AllAppNotificationChooseList owner, String packageName) {
    this.owner = owner;
    this.packageName = packageName;
}

@Override
public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    owner.adapter.enabledStates.put(packageName, isChecked);
    AllAppNotificationChooseList.saveEnabledState(owner.context, packageName, isChecked);
}

final AllAppNotificationChooseList owner;
final String packageName;
}
