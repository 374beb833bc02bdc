/*
 * Loads the app list for AllAppNotificationChooseList off the UI thread. The content view is
 * hidden and a progress dialog is shown before the work starts. Both are restored afterwards.
 */
package com.weldator.iosapp.lockscreen;

import android.os.AsyncTask;
import android.view.View;

public final class AppListLoadTask extends AsyncTask {
public AppListLoadTask(AllAppNotificationChooseList ctx) {
    owner = ctx;
}

@Override
protected final Object doInBackground(Object arr[]) {
    this.owner.loadAppList();
    // Adapter and list-view setup must run on the UI thread, so it is posted there once
    // loadAppList has filled the owner's app list.
    this.owner.runOnUiThread(new AppListUiUpdater(this));
    return true;
}

@Override
protected final void onPostExecute(Object result) {
    super.onPostExecute(result);
    owner.progressDialog.dismiss();
    if (this.owner.contentView != null)
        this.owner.contentView.setVisibility(View.VISIBLE);
}

@Override
protected final void onPreExecute() {
    super.onPreExecute();
    if (this.owner.contentView != null)
        this.owner.contentView.setVisibility(View.GONE);
    this.owner.showProgressDialog();
}

final AllAppNotificationChooseList owner;
}
