/*
 * Toggles the parent music player between playing and paused when a call starts ringing. The
 * rotate animation, progress timer, playing flag and play button icon are kept in step with the
 * player. Every other call state falls straight through to the base class. The listener reads and
 * writes the player's package fields directly, so it only touches playback when there is a
 * non-empty playlist and a live media player.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class DiamondMusicPlayerPhoneStateListener extends PhoneStateListener {

    /**
     * 上级流程
     */
    private final DiamondMusicPlayer player;

    /**
     * 构造方法
     *
     * @param player 上级控件
     */
    DiamondMusicPlayerPhoneStateListener(DiamondMusicPlayer player) {
        this.player = player;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.telephony.PhoneStateListener#onCallStateChanged(int,
     * java.lang.String)
     */
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        /*
		 * 只在电话响铃时切换播放/暂停状态
		 */
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                // With no playlist, an empty one, or no media player, playback is left alone, but
                // the button icon below is still refreshed from the current playing flag.
                if ((this.player.playlist != null)
                        && (this.player.playlist.size() > 0)
                        && (this.player.mediaPlayer != null)) {
                    /*
                     * 如果播放器正在播放，因电话接入暂停
					 */
                    if (this.player.mediaPlayer.isPlaying()) {
                        this.player.mediaPlayer.pause();
                        this.player.playing = false;
                        // The animator is only paused or cancelled when a progress timer exists.
                        // Pause keeps the rotation angle on KitKat and later, while older releases
                        // can only cancel.
                        if (this.player.progressTimer != null) {
                            this.player.progressTimer.cancel();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                this.player.rotateAnimator.pause();
                            } else {
                                this.player.rotateAnimator.cancel();
                            }
                        }
                    }
                    /* 否则开始播放 */
                    else {
                        this.player.mediaPlayer.start();
                        // An animator that has already started is resumed where supported; before
                        // KitKat, start runs it again from the beginning.
                        if (!this.player.rotateAnimator.isStarted()) {
                            this.player.rotateAnimator.start();
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                this.player.rotateAnimator.resume();
                            } else {
                                this.player.rotateAnimator.start();
                            }
                        }
                        this.player.playing = true;
                        this.player.startProgressTimer();
                    }
                }

                // 更新播放按钮图片
                if (this.player.playing) {
                    this.player.playButton
                            .setImageBitmap(this.player.pauseIcon);
                } else {
                    this.player.playButton.setImageBitmap(this.player.playIcon);
                }
                break;
            default:
                break;

        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
