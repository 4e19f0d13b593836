/*
 * Declares an empty package-private class with no members or behaviour.
 */
package cm.theme.wallpaper.hola.launcher.shortcut;

class CacheMarker {}
