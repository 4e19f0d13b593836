/*
 * Each timer run advances the parent player's elapsed-time counter by one. It reports the new
 * value to the progress listener on the timer's own thread and posts it to the player's handler.
 * Once the count passes the duration, it stops itself and its timer.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.os.Message;

import java.util.TimerTask;

class DiamondMusicPlayerProgressTask extends TimerTask {

    /**
     * 上级流程
     */
    private final DiamondMusicPlayer player;

    /**
     * 构造方法
     *
     * @param player 上级流程
     */
    DiamondMusicPlayerProgressTask(DiamondMusicPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        // Because the test is <=, starting at 0 with a duration of 3 the runs report 1, 2, 3 and
        // 4, and the fifth run cancels.
        if (this.player.currentTime <= this.player.duration) {
            this.player.currentTime++;
            this.player.progressListener.onProgress(this.player.currentTime,
                    this.player.duration);

            final Message msg = new Message();
            msg.what = 1001;
            msg.arg1 = this.player.currentTime;
            this.player.handler.sendMessage(msg);
        } else {
            this.cancel();
            this.player.progressTimer.cancel();
        }
    }
}
