/*
 * Resets the parent music player whenever the observed content changes. It drops the playlist,
 * releases and clears the media player, cancels the progress task and timer, unregisters itself
 * and then calls the player's init to rebuild everything.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.database.ContentObserver;
import android.os.Handler;

class DiamondMusicPlayerMediaObserver extends ContentObserver {

    /**
     * 上级控件
     */
    private final DiamondMusicPlayer player;

    /**
     * 构造方法
     *
     * @param handler handler
     * @param player  上级控件
     */
    public DiamondMusicPlayerMediaObserver(DiamondMusicPlayer player,
                                           Handler handler) {
        super(handler);
        this.player = player;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.database.ContentObserver#onChange(boolean)
     */
    @Override
    public void onChange(boolean selfChange) {
        // With the playlist null, the phone-state listener's ringing branch leaves playback alone
        // until init fills it again.
        this.player.playlist = null;
        if (this.player.mediaPlayer != null) {
            this.player.mediaPlayer.release();
            // Nulling after release makes the phone listener's null check skip the freed player.
            this.player.mediaPlayer = null;
        }

        if (this.player.progressTask != null) {
            this.player.progressTask.cancel();
        }
        if (this.player.progressTimer != null) {
            this.player.progressTimer.cancel();
        }
        // init registers a new observer
        this.player.getContext().getContentResolver().unregisterContentObserver(this);
        this.player.init();
    }
}
