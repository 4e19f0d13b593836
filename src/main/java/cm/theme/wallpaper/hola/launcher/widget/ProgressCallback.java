package cm.theme.wallpaper.hola.launcher.widget;

/**
 * Called on each progress tick with the elapsed count and the track duration.
 */
public interface ProgressCallback {

    /**
     * 播放进度.
     *
     * @param currentTime 当前时间.
     * @param totalTime   总时间.
     */
    void onProgress(int currentTime, int totalTime);
}
