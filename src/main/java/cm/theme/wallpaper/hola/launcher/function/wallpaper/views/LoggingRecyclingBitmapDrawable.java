/*
 * A bitmap drawable that counts how many places display it. Once nothing displays or caches it,
 * and it has been shown at least once, it recycles its bitmap. When WallpaperFlags.enabled is set,
 * it logs each recycle.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper.views;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import cm.theme.wallpaper.hola.launcher.function.wallpaper.WallpaperFlags;

public class LoggingRecyclingBitmapDrawable extends BitmapDrawable {
	private int cacheRefCount = 0;
	private int displayRefCount = 0;
	private boolean hasBeenDisplayed;

	public void setIsDisplayed(boolean displayed) {
		synchronized (this) {
			if (displayed) {
				displayRefCount = displayRefCount + 1;
				hasBeenDisplayed = true;
			} else {
				displayRefCount = displayRefCount - 1;
			}
		}
		// Called outside the synchronized block; recycleIfUnused takes the same lock itself.
		recycleIfUnused();
	}

	private synchronized void recycleIfUnused() {
		// The hasBeenDisplayed check keeps a drawable that was never shown from being recycled
		// while its counts are still zero.
		if ((cacheRefCount <= 0) && (displayRefCount <= 0) && (hasBeenDisplayed)
				&& (hasValidBitmap())) {

			if (WallpaperFlags.enabled)
				Log.d("InBitmapDrawable",
						"No longer being used or cached so recycling. "
								+ toString());
			getBitmap().recycle();
		}
	}

	private synchronized boolean hasValidBitmap() {
		boolean valid = false;
		Bitmap bitmap = getBitmap();
		if ((bitmap != null) && (!bitmap.isRecycled())) {
			valid = true;
		}
		return valid;
	}
}
