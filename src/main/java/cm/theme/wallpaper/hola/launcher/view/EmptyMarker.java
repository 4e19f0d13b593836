/*
 * Class with no state or behavior beyond its no-argument constructor.
 */
package cm.theme.wallpaper.hola.launcher.view;

//empty
class EmptyMarker {

	EmptyMarker() {
	}

}
