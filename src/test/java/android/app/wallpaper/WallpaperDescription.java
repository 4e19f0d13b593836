package android.app.wallpaper;

/**
 * Test-host stand-in: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in
 * its members, and the SDK 35 android-all jar lacks it, so WallpaperManager could not load at
 * all. Nothing calls it.
 */
public final class WallpaperDescription {
}
