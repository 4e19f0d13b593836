package cm.theme.wallpaper.hola.launcher.function.wallpaper.views;

/**
 * Receives the radioGroup index of the tab the user tapped.
 */
public abstract interface OnTabChangeListener {
   public abstract void onTabSelected(int index);
}
