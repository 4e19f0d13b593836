/*
 * Callback that refreshes pages and reports how many children a page has.
 */
package cm.theme.wallpaper.hola.launcher.view;

public interface PageChildrenListener {

	void refreshPages();
	
	public int getPageChildCount();
}
