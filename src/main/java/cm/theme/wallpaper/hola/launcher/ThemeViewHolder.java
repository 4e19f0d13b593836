/*
 * Plain holder for the image view and ad container of one theme cell.
 */
package cm.theme.wallpaper.hola.launcher;

import android.widget.ImageView;
import android.widget.RelativeLayout;

class ThemeViewHolder {
	ImageView image;
	RelativeLayout adContainer;
}
