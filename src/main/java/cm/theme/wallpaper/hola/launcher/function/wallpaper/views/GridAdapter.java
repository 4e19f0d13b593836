/*
 * Supplies the number of cells and the view for each index.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper.views;

import android.view.View;

public interface GridAdapter {
	int getCount();
	View getView(int position);
}
