/*
 * Callback with one method, which SelectButtonClickListener calls once per tap on the select
 * button.
 */
package cm.theme.wallpaper.hola.launcher.view.azmode;

/**
 * Told when the list's select button is tapped; the launcher shows its mode menu then.
 */
public interface PopupMenuListener {
  void onSelectClicked();
}
