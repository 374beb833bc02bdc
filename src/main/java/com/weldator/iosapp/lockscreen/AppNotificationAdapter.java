package com.weldator.iosapp.lockscreen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.Map;

/**
 * Lists apps with a notification switch each. enabledStates maps a package name to a Boolean
 * loaded through the owner.
 */
final class AppNotificationAdapter extends BaseAdapter {
public AppNotificationAdapter(AllAppNotificationChooseList ctx) {
    super();
    owner = ctx;
    enabledStates = AllAppNotificationChooseList.loadEnabledStates(owner.context);
    // Every listed package gets an entry, defaulting to true when none is stored, so the unboxing
    // in getView never meets null.
    for (AppInfo info : (List<AppInfo>) this.owner.appList) {
        Boolean temp2;
        boolean value = true;
        if (this.enabledStates.get(info.packageName) == null) {
            temp2 = Boolean.valueOf(value);
        } else {
            temp2 = (Boolean)this.enabledStates.get(info.packageName);
        }
        value = temp2.booleanValue();
        this.enabledStates.put(info.packageName, value);
    }
}

@Override
public final int getCount() {
    return owner.appList.size();
}

@Override
public final Object getItem(int pos) {
    Object ret = null;
    return ret;
}

@Override
public final long getItemId(int pos) {
    long ret;
    ret = pos;
    return ret;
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
    now = (AppInfo)owner.appList
            .get(pos);
    holder.icon.setImageDrawable(now.icon);
    holder.label.setText(now.label);
    // The listener is swapped before setChecked. On a recycled row, any callback that setChecked
    // triggers then refers to this row's package, not the previous one.
    holder.checkBox
            .setOnCheckedChangeListener(new AppCheckedChangeListener(this.owner,
                    now.packageName));
    holder.checkBox.setChecked(((Boolean)this.enabledStates
            .get(now.packageName))
            .booleanValue());
    return ret;
}



Map enabledStates;
final AllAppNotificationChooseList owner;
}
