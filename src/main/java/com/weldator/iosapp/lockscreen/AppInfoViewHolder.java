/*
 * Caches one app row's views; AppItemClickListener reads checkBox from the row's tag.
 */
package com.weldator.iosapp.lockscreen;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class AppInfoViewHolder {
ImageView icon;
TextView label;
CheckBox checkBox;
}
