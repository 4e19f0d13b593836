/*
 * TouchImageView calls this with itself as the argument when it detects a single tap.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper.mode;

/** Told of a single tap on a page of the image viewer. */
public interface ImageTouchListener {
    void onImageTap(TouchImageView view);
}
