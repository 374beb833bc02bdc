/*
 * Holds the ImageView of one wallpaper grid tile.
 */
package com.weldator.iosapp.lockscreen;

import android.widget.ImageView;

final class WallpaperViewHolder {
ImageView image;
}
