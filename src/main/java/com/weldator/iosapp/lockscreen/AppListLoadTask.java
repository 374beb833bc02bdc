package com.weldator.iosapp.lockscreen;

import android.os.AsyncTask;

/**
 * Loads the app list off the UI thread. Content stays hidden behind a progress dialog until
 * loading is done.
 */
public final class AppListLoadTask extends AsyncTask {
public AppListLoadTask(AllAppNotificationChooseList ctx) {
    super();
    owner = ctx;
}

@Override
protected final Object doInBackground(Object arr[]) {
    this.owner.loadAppList();
    // This is posted before doInBackground returns, so the list is built ahead of onPostExecute
    // showing the content.
    this.owner.runOnUiThread(new AppListUiUpdater(this));
    return Boolean.valueOf(true);
}

@Override
protected final void onPostExecute(Object result) {
    Boolean flag = (Boolean)result;
    super.onPostExecute(flag);
    owner.progressDialog.dismiss();
    // 0 is View.VISIBLE and 8 is View.GONE.
    if (this.owner.contentView != null)
        this.owner.contentView.setVisibility(0);
}

@Override
protected final void onPreExecute() {
    super.onPreExecute();
    if (this.owner.contentView != null)
        this.owner.contentView.setVisibility(8);
    this.owner.showProgressDialog();
}

final AllAppNotificationChooseList owner;
}
