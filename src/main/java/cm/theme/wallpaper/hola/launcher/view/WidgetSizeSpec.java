package cm.theme.wallpaper.hola.launcher.view;

/**
 * Minimum or maximum size of a widget preview (WidgetPreviewItem); used only as a type.
 */
public class WidgetSizeSpec {
}
