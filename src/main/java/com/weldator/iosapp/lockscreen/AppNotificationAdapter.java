/*
 * Backs the per-app notification list. It shows each entry of the owner's appList with its icon,
 * label and a switch. Each switch starts from stored enabled states, and any package with no
 * stored state defaults to enabled.
 */
package com.weldator.iosapp.lockscreen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Map;

final class AppNotificationAdapter extends BaseAdapter {
public AppNotificationAdapter(AllAppNotificationChooseList ctx) {
    owner = ctx;
    // After this loop, every package in appList has a non-null entry, so the Boolean unboxing in
    // getView cannot hit null.
    enabledStates = AllAppNotificationChooseList.loadEnabledStates(owner.context);
    for (AppInfo info : this.owner.appList) {
        if (this.enabledStates.get(info.packageName) == null) {
            this.enabledStates.put(info.packageName, true);
        }
    }
}

@Override
public final int getCount() {
    return owner.appList.size();
}

@Override
public final Object getItem(int pos) {
    // Rows are read by position from owner.appList, so no item object is returned.
    return null;
}

@Override
public final long getItemId(int pos) {
    return pos;
}

@Override
public final View getView(int pos, View convertView, ViewGroup parent) {
    View ret;
    AppInfo now;
    AppInfoViewHolder holder;
    if (convertView == null) {
        ret = View.inflate(this.owner,
                R.layout.lockscreen_notification_chooser_item, null);
        holder = new AppInfoViewHolder();
        holder.icon = ret.findViewById(R.id.item_icon);
        holder.label = ret.findViewById(R.id.item_label);
        holder.checkBox = ret
                .findViewById(R.id.app_notification_item_switch);
        ret.setTag(holder);
    } else {
        ret = convertView;
        holder = (AppInfoViewHolder)ret.getTag();
    }
    now = owner.appList
            .get(pos);
    holder.icon.setImageDrawable(now.icon);
    holder.label.setText(now.label);
    // The listener is replaced before setChecked. A recycled row's old listener would otherwise
    // fire for the previous package. Any callback that setChecked now triggers is for this row's
    // own package.
    holder.checkBox
            .setOnCheckedChangeListener(new AppCheckedChangeListener(this.owner,
                    now.packageName));
    holder.checkBox.setChecked(this.enabledStates
            .get(now.packageName));
    return ret;
}



Map<String, Boolean> enabledStates;
final AllAppNotificationChooseList owner;
}
