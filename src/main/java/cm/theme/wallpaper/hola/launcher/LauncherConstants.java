/*
 * An empty final class: it declares no constants, fields or methods.
 */
package cm.theme.wallpaper.hola.launcher;

public final class LauncherConstants {
}
