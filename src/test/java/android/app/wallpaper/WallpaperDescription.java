package android.app.wallpaper;

/** Android 16's class, named by Robolectric's wallpaper shadow but missing from SDK 35: lets it load. */
public final class WallpaperDescription {
}
