package cm.theme.wallpaper.hola.launcher.widget;

/**
 * 音乐信息
 *
 */
public class MusicTrackInfo {

    /**
     * 歌曲标题
     */
    private String title;
    /**
     * 文件路径
     */
    private String path;
    /**
     * 艺术家名字
     */
    private String artist;
    /**
     * 时长（毫秒）
     */
    private int duration;
    /**
     * 队列索引
     */
    private int queueIndex;

    /**
     * 上级控件
     */
    private final DiamondMusicPlayer player;

    /**
     * 构造方法
     *
     * @param player 上级控件
     */
    public MusicTrackInfo(DiamondMusicPlayer player) {
        // Holds one track's display fields for the player.
        this.player = player;

        // Until the setters run, the text fields read "None" and the duration and queue index read
        // -2. Callers can test for -2 to spot a track that was never filled in.
        this.title = "None";
        this.path = "None";
        this.artist = "None";
        this.duration = -2;
        this.queueIndex = -2;
    }

    /**
     * 设置歌曲标题
     *
     * @param title 歌曲标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 设置文件路径
     *
     * @param path 文件路径
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * 设置艺术家名字
     *
     * @param artist 艺术家名字
     */
    public void setArtist(String artist) {
        this.artist = artist;
    }

    /**
     * 设置时长
     *
     * @param duration 时长（毫秒）
     */
    public void setDuration(int duration) {
        // Stored as given. Negative values, including the -2 default, are not rejected.
        this.duration = duration;
    }

    /**
     * 设置播放队列中的位置
     *
     * @param queueIndex 播放队列中的位置
     */
    public void setQueueIndex(int queueIndex) {
        this.queueIndex = queueIndex;
    }

    /**
     * 获得歌曲标题
     *
     * @return 歌曲标题
     */
    public String getTitle() {
        return this.title;
    }

    /**
     * 获得文件路径
     *
     * @return 文件路径
     */
    public String getPath() {
        return this.path;
    }

    /**
     * 获得时长
     *
     * @return 时长（毫秒）
     */
    public int getDuration() {
        return this.duration;
    }
}
