/*
 * Click handler for a DiamondMusicPlayer's next control; it holds only the player and forwards
 * each tap to it.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.view.View;

class DiamondMusicPlayerNextClickListener implements View.OnClickListener {

    /**
     * 上级控件
     */
    private final DiamondMusicPlayer player;

    /**
     * 构造方法
     *
     * @param player 上级控件
     */
    DiamondMusicPlayerNextClickListener(DiamondMusicPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        // The press animation always plays. Only a non-empty playlist stops the progress timer and
        // moves to the next track.
        this.player.animatePress(v);
        if (this.player.playlist.size() > 0) {
            // The timer is cancelled before playNext runs, so the old track's progress stops
            // first.
            this.player.progressTimer.cancel();
            this.player.playNext();
        }
    }
}
