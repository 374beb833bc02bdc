/*
 * Hosts the per-app notification switches. onCreate sets the title, finds the list and hands this
 * screen to an AppListLoadTask. The package-private fields are shared state: the row and item
 * listeners reach adapter, context and appList through them. Each app's switch is stored in its
 * own SharedPreferences file, keyed by package name.
 */
package com.weldator.iosapp.lockscreen;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.weldator.common.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the launchable apps with a switch each for showing their notifications on the lock screen.
 */
public class AllAppNotificationChooseList extends BaseActivity {
/**
 * Holds one boolean per package; a package with no entry has never been switched.
 */
private static final String PREFS_NAME = "app_notification_states";

/**
 * Copies the stored map, so callers can change the result without touching the preferences; the
 * values are the Booleans written by saveEnabledState.
 */
static Map loadEnabledStates(Context context) {
    return new HashMap<String, Object>(context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getAll());
}

static void saveEnabledState(Context context, String packageName, boolean enabled) {
    // apply() writes to disk asynchronously, but readers in this process see the new value at
    // once.
    context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(packageName, enabled).apply();
}

@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = this;
    setContentView(R.layout.all_app_notification_choose);
    commonTitleBar.setTitleText(R.string.sns_app_lock);
    listView = findViewById(R.id.all_app_notification_choose_list);
    contentView = listView;
    new AppListLoadTask(this).execute();
}

final void showProgressDialog() {
    progressDialog = ProgressDialog.show(this, null, getString(R.string.loading));
}

/** Runs off the UI thread: one entry per package with a launcher activity, sorted by label. */
final void loadAppList() {
    PackageManager pm = getPackageManager();
    // The map is keyed by package name, so a package with several launcher activities yields one
    // entry, the last one returned.
    Map<String, AppInfo> apps = new HashMap<String, AppInfo>();
    for (ResolveInfo resolveInfo : pm.queryIntentActivities(
            new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)) {
        AppInfo info = new AppInfo();
        info.packageName = resolveInfo.activityInfo.packageName;
        info.label = resolveInfo.loadLabel(pm).toString();
        info.icon = resolveInfo.loadIcon(pm);
        apps.put(info.packageName, info);
    }
    appList = new ArrayList<AppInfo>(apps.values());
    // Sorting uses AppInfo.compareTo, which compares labels case-insensitively.
    Collections.sort(appList);
}

Context context;
List<AppInfo> appList;
AppNotificationAdapter adapter;
ListView listView;
View contentView;
ProgressDialog progressDialog;
}
