/*
 * Plain field holder for a section row's grid, label and icon views.
 */
package cm.theme.wallpaper.hola.launcher.view.azmode;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Stored as each section row's tag, so its views are looked up once per row.
 */
class ViewHolder {
  NoScrollGridview grid;
  TextView         label;
  ImageView        icon;
}
