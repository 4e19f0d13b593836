/*
 * Three panel states declared in the order HIDE, SHOW, MOVE, which fixes their ordinals at 0, 1
 * and 2.
 */
package cm.theme.wallpaper.hola.launcher.view.adviewdrag;

public enum PanelState {
	HIDE, SHOW, MOVE
}
