package cm.theme.wallpaper.hola.launcher;

/**
 * Callbacks for a page transition's start, page selection, end and cancel.
 * LauncherExtensionAdapter returns its SearchOverlayController as one.
 */
public interface PageTransitionListener {
    void onStart();

    void onPageSelected(int position, boolean animate);

    void onEnd();

    void onCancel();
}
