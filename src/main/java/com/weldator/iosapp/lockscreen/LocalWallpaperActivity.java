/*
 * Shows the three bundled wallpapers in a grid and sets the tapped one as the system wallpaper.
 * onCreate prepares the shared ImageLoader and the display options, then posts this activity as a
 * Runnable. run() records the grid's measured size before creating WallpaperGridAdapter, which is
 * handed the activity and so can reach its package-private fields.
 */
package com.weldator.iosapp.lockscreen;

import android.app.WallpaperManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.weldator.common.activity.BaseActivity;

import java.io.IOException;

/**
 * Grid of the bundled wallpapers; tapping one sets it and closes the screen.
 */
public class LocalWallpaperActivity extends BaseActivity implements Runnable, AdapterView.OnItemClickListener {
/**
 * Grid position n maps to wallpaperIds[n]; onItemClick indexes this array directly.
 */
final int[] wallpaperIds = { R.drawable.wallpaper_1, R.drawable.wallpaper_2, R.drawable.wallpaper_3 };
int gridWidth;
int gridHeight;
ImageLoader imageLoader;
DisplayImageOptions displayOptions;
private GridView gridView;

@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.local_wallpaper_chooser);
    commonTitleBar.setTitleText(R.string.wallpaper);
    imageLoader = ImageLoader.getInstance();
    // The loader is a process-wide singleton, so it is configured only on first use.
    if (!imageLoader.isInited())
        imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
    displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).build();
    gridView = findViewById(R.id.local_wallpaper_chooser_grid);
    gridView.setOnItemClickListener(this);
    // The tiles are sized from the grid, so the adapter is set once the grid is laid out.
    gridView.post(this);
}

@Override
public void run() {
    gridWidth = gridView.getWidth();
    gridHeight = gridView.getHeight();
    gridView.setAdapter(new WallpaperGridAdapter(this));
}

@Override
public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    try {
        // setResource can throw IOException; in that case a toast is shown and the screen stays
        // open.
        WallpaperManager.getInstance(this).setResource(wallpaperIds[position]);
        finish();
    } catch (IOException e) {
        Toast.makeText(this, R.string.wallpaper_failed, Toast.LENGTH_SHORT).show();
    }
}
}
