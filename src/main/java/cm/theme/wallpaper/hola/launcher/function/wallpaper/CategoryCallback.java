/*
 * Reports whether a category request finished with a usable, non-empty category list.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper;

public interface CategoryCallback {
    public void onCategoriesLoaded(boolean success);
}
