/*
 * Drag states; the shown code assigns only HIDE and SHOW.
 */
package cm.theme.wallpaper.hola.launcher.view.adviewdrag;

/**
 * 拖拽方式的枚举类
 * 
 */
public enum DragState{
	HIDE, SHOW, TOUCHDOWN, MOVE,
}
