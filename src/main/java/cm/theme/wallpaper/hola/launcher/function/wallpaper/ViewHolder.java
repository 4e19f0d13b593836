/*
 * Caches a grid cell's item view so that getView need not look it up again.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper;

import cm.theme.wallpaper.hola.launcher.function.wallpaper.views.WallpaperItemView;

class ViewHolder {

    WallpaperItemView itemView;
}
