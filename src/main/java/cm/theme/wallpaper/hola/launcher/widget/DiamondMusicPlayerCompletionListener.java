/*
 * When a track finishes playing, stops the progress counting by cancelling the parent player's
 * progress task and its timer.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.media.MediaPlayer;

class DiamondMusicPlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    /**
     * 上级控件
     */
    private final DiamondMusicPlayer player;

    /**
     * 构造方法
     *
     * @param player 上级流程
     */
    DiamondMusicPlayerCompletionListener(DiamondMusicPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Both must be non-null; if either one is null, neither is cancelled here.
        if ((this.player.progressTimer != null)
                && (this.player.progressTask != null)) {
            this.player.progressTask.cancel();
            this.player.progressTimer.cancel();
        }
    }
}
