/*
 * Wraps every screen's layout in a vertical LinearLayout headed by a new CommonTitleBar, so
 * subclasses can use commonTitleBar right after calling setContentView(int).
 */
package com.weldator.common.activity;

import android.app.Activity;
import android.widget.LinearLayout;

import com.weldator.common.view.CommonTitleBar;

/**
 * Base of the app's screens. setContentView puts a CommonTitleBar above the screen's layout.
 */
public class BaseActivity extends Activity {
/**
 * Stays null until setContentView(int) has run; only that overload creates the bar.
 */
protected CommonTitleBar commonTitleBar;

@Override
public void setContentView(int layoutResID) {
    LinearLayout root = new LinearLayout(this);
    root.setOrientation(LinearLayout.VERTICAL);
    commonTitleBar = new CommonTitleBar(this);
    root.addView(commonTitleBar);
    getLayoutInflater().inflate(layoutResID, root);
    super.setContentView(root);
}
}
