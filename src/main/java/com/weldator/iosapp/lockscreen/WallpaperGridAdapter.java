/*
 * Fills the local wallpaper grid from the owner's wallpaperIds array. It reuses row views through
 * a holder, sizes each image for three columns and four rows of the owner's grid, and loads the
 * drawable through the owner's image loader.
 */
package com.weldator.iosapp.lockscreen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

final class WallpaperGridAdapter extends BaseAdapter {

	WallpaperGridAdapter(LocalWallpaperActivity activity) {

		owner = activity;

	}

	@Override
	public int getCount() {

		return owner.wallpaperIds.length;

	}

	@Override
	public Object getItem(int position) {

		return null;

	}

	@Override
	public long getItemId(int position) {

		return position;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view;

		if (convertView == null) {

			view = owner.getLayoutInflater().inflate(
					R.layout.local_wallpaper_chooser_grid_item, parent, false);

			// Tag the view holder for later updating
			WallpaperViewHolder tag = new WallpaperViewHolder();

			assert view != null;

			tag.image = view
					.findViewById(R.id.local_wallpaper_chooser_image);

			view.setTag(tag);

		} else {

			view = convertView;

		}

		// The holder is read here for both new and recycled views, because a new view gets its tag
		// set above.
		WallpaperViewHolder holder = (WallpaperViewHolder) view
				.getTag();

		ViewGroup.LayoutParams params = holder.image
				.getLayoutParams();

		int gvWidth = owner.gridWidth;

		int gvHeight = owner.gridHeight;

		// The size is recomputed on every call. A 720 by 1200 grid gives 720/3-3 = 237 wide and
		// 1200/4-3 = 297 high.
		params.width = gvWidth / 3 - 3;

		params.height = gvHeight / 4 - 3;

		owner.imageLoader.displayImage("drawable://"
				+ owner.wallpaperIds[position],
				holder.image,
				owner.displayOptions);

		return view;

	}
	final LocalWallpaperActivity owner;
}
