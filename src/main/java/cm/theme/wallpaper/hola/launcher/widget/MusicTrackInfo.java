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
     * 艺术家名字
     */
    private String artist;
    /**
     * 专辑
     */
    private String album;
    /**
     * 索引
     */
    private int trackIndex;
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

        // Until the setters run, the text fields read "None" and both indices read -2. Callers can
        // test for -2 to spot a track that was never filled in.
        this.title = "None";
        this.artist = "None";
        this.album = "None";
        this.trackIndex = -2;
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
     * 设置艺术家名字
     *
     * @param artist 艺术家名字
     */
    public void setArtist(String artist) {
        this.artist = artist;
    }

    /**
     * 设置专辑
     *
     * @param album 专辑
     */
    public void setAlbum(String album) {
        this.album = album;
    }

    /**
     * 设置音轨ID
     *
     * @param trackIndex 音轨ID
     */
    public void setTrackIndex(int trackIndex) {
        // Stored as given. Negative values, including the -2 default, are not rejected.
        this.trackIndex = trackIndex;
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
     * 获得艺术家
     *
     * @return 艺术家
     */
    public String getArtist() {
        return this.artist;
    }

    /**
     * 获得音轨ID
     *
     * @return 音轨ID
     */
    public int getTrackIndex() {
        return this.trackIndex;
    }
}
