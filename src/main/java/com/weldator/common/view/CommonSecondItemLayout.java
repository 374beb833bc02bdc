/*
 * Builds one settings row from XML attributes. The constructor inflates the row layout into
 * itself, copies title and summary text from the styleable attributes, and shows the switch only
 * when switchable is true. It also hides the NEW tag until a caller shows it. The row listens to
 * its own CheckBox and forwards each change, with itself as the item, to at most one
 * OnItemCheckedChangeListener.
 */
package com.weldator.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldator.iosapp.lockscreen.R;

/**
 * One settings row: title, subtitle, a "NEW" tag and, on rows with switchable="true", a switch that
 * reports through OnItemCheckedChangeListener.
 */
public class CommonSecondItemLayout extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
public CommonSecondItemLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, R.layout.common_second_item, this);
    setGravity(Gravity.CENTER_VERTICAL);
    title = findViewById(R.id.second_item_title);
    subTitle = findViewById(R.id.second_item_subtitle);
    checkBox = findViewById(R.id.second_item_switch);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonSecondItemLayout);
    title.setText(a.getText(R.styleable.CommonSecondItemLayout_android_title));
    subTitle.setText(a.getText(R.styleable.CommonSecondItemLayout_android_summary));
    // An empty or missing summary hides the subtitle, so a row without a summary shows only its
    // title.
    subTitle.setVisibility(subTitle.length() == 0 ? GONE : VISIBLE);
    checkBox.setVisibility(a.getBoolean(R.styleable.CommonSecondItemLayout_switchable, false) ? VISIBLE : GONE);
    // The TypedArray must be recycled after its last read, and every attribute has been read by
    // this point.
    a.recycle();
    setNewTagVisible(GONE);
    checkBox.setOnCheckedChangeListener(this);
}

public void setNewTagVisible(int visibility) {
    findViewById(R.id.second_item_new_tag).setVisibility(visibility);
}

/**
 * CompoundButton only fires its listener when the state actually changes, so setting the current
 * value reports nothing.
 */
public void setChecked(boolean checked) {
    checkBox.setChecked(checked);
}

public void setOnCheckedChangeListener(OnItemCheckedChangeListener listener) {
    this.listener = listener;
}

public void setTitleTextColer(int color) {
    title.setTextColor(color);
}

public void setSubTitleColer(int color) {
    subTitle.setTextColor(color);
}

@Override
public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Changes made before a listener is set are dropped.
    if (listener != null)
        listener.onItemCheckedChanged(this, isChecked);
}

private final TextView title;
private final TextView subTitle;
private final CheckBox checkBox;
private OnItemCheckedChangeListener listener;
}
