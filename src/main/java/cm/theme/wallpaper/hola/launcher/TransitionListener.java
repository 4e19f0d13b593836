package cm.theme.wallpaper.hola.launcher;

/**
 * Receives transition progress, finish and enable changes, and reports readiness.
 */
public interface TransitionListener {
    void setProgress(float progress);

    void finish();

    void setEnabled(boolean enabled);

    boolean isReady();
}
