/*
 * Callback from the side bar with the character under the user's touch.
 */
package cm.theme.wallpaper.hola.launcher.view.azmode;

public interface OnLetterChangedListener {
  void onLetterChanged(Character letter);
}
