/*
 * Counts displays of its bitmap and recycles the bitmap once both the display and cache counts are
 * zero or below. This happens only if the drawable was displayed at least once and its bitmap is
 * not already recycled.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper.views;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class RecyclingBitmapDrawable extends BitmapDrawable {
    private int cacheRefCount = 0;
    private int displayRefCount = 0;
	private boolean hasBeenDisplayed;

	public void setIsDisplayed(boolean displayed) {
		synchronized (this) {
			if (displayed) {
				this.displayRefCount = this.displayRefCount + 1;
				this.hasBeenDisplayed = true;
			} else
				this.displayRefCount = this.displayRefCount - 1;
        }
        // Runs after the count changes, so a setIsDisplayed(false) call that drops the count to
        // zero can recycle right away.
        recycleIfUnused();
	}

    private synchronized void recycleIfUnused() {
        if ((this.cacheRefCount <= 0) && (this.displayRefCount <= 0)
                && (this.hasBeenDisplayed) && (hasValidBitmap())) {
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
