/*
 * Names the single action: loading widget preview data.
 */
package cm.theme.wallpaper.hola.launcher.view;

public enum WidgetPreviewAction {
	LoadWidgetPreviewData
}
