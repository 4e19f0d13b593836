/*
 * Empty package-private class declaring no fields, constructors or methods.
 */
package cm.theme.wallpaper.hola.launcher.model;

class Placeholder {
}
