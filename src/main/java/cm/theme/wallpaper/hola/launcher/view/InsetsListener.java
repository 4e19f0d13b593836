/*
 * Callback that receives inset values as a Rect.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.graphics.Rect;

public interface InsetsListener {

	void setInsets(Rect rect);
}
