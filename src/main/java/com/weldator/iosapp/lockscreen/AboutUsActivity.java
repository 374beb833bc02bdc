/*
 * Shows one line made of the app name, a space and the versionName that the package manager
 * reports for this package; for example, name Lock Screen and version 1.0 give "Lock Screen 1.0".
 */
package com.weldator.iosapp.lockscreen;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.weldator.common.activity.BaseActivity;

/**
 * Shows the app's name and the version from the manifest.
 */
public class AboutUsActivity extends BaseActivity {
@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This call must come before commonTitleBar is used, because BaseActivity creates the bar
    // inside it.
    setContentView(R.layout.about_us);
    commonTitleBar.setTitleText(R.string.about);
    TextView text = findViewById(R.id.about_us_text);
    try {
        text.setText(getString(R.string.app_name) + " "
                + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
    } catch (PackageManager.NameNotFoundException e) {
        // The app's own package is always installed.
        throw new IllegalStateException(e);
    }
}
}
