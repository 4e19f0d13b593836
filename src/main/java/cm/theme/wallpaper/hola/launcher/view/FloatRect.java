/*
 * Mutable rectangle with float edges, package-level fields and no methods.
 */
package cm.theme.wallpaper.hola.launcher.view;

final class FloatRect {
	
    float left;
    float top;
    float right;
    float bottom;

    FloatRect() {    	
    }
}
