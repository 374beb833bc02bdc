/*
 * Inflates the title-bar layout into this LinearLayout and treats any click on its left area as a
 * request to finish the hosting screen.
 */
package com.weldator.common.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldator.iosapp.lockscreen.R;

/**
 * Title bar drawn by each screen: a back label on the left, which finishes the screen, and a title.
 */
public class CommonTitleBar extends LinearLayout implements View.OnClickListener {
public CommonTitleBar(Context context) {
    super(context);
    inflate(context, R.layout.common_title_bar, this);
    setBackgroundColor(0xFF1565C0);
    findViewById(R.id.title_bar_left_layout).setOnClickListener(this);
}

public void setTitleText(int resId) {
    ((TextView)findViewById(R.id.title_bar_title)).setText(resId);
}

public void setLeftText(String text) {
    ((TextView)findViewById(R.id.title_bar_left_layout)).setText(text);
}

/**
 * getContext() is cast to Activity, so the bar must be created with an Activity context, as
 * BaseActivity does.
 */
@Override
public void onClick(View v) {
    ((Activity)getContext()).finish();
}
}
