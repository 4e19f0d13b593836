package cm.theme.wallpaper.hola.launcher;

/**
 * Lets a search overlay ask whether the launcher is at the workspace and block or unblock touches.
 */
public interface TouchBlocker {
    boolean isAtWorkspace();
    boolean blockTouch();
    void unblockTouch();
}
