/*
 * Toggles playback when the player's play button is tapped. It keeps the media player, the
 * rotating animation, the progress timer and the button icon in step with the shared playing flag.
 * Pausing stops the media, cancels the progress task and timer, and halts the rotation. Starting
 * resumes or restarts the rotation and starts a new progress timer.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.os.Build;
import android.view.View;

class DiamondMusicPlayerPlayClick implements View.OnClickListener {
    final DiamondMusicPlayer player;

    DiamondMusicPlayerPlayClick(DiamondMusicPlayer diamondMusicPlayer) {
        player = diamondMusicPlayer;
    }

    @Override
    public void onClick(View view) {
        player.animatePress(player.playButton);
        // With no playlist, or an empty one, nothing is toggled, but the icon below is still set
        // from the current flag.
        if (player.playlist != null && player.playlist.size() > 0) {
            if (player.playing) {
                player.mediaPlayer.pause();
                player.playing = false;
                if (player.progressTimer != null) {
                    player.progressTask.cancel();
                    player.progressTimer.cancel();
                    // Animator.pause() and resume() exist only from KitKat on, so older releases
                    // cancel the rotation here and start it again on the next play.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        player.rotateAnimator.pause();
                    } else {
                        player.rotateAnimator.cancel();
                    }
                }
            } else {
                player.mediaPlayer.start();
                // isStarted tells whether a paused rotation can be resumed rather than started
                // from the beginning.
                if (player.rotateAnimator.isStarted()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        player.rotateAnimator.resume();
                    } else {
                        player.rotateAnimator.start();
                    }
                } else {
                    player.rotateAnimator.start();
                }
                player.playing = true;
                player.startProgressTimer();
            }
        }
        // Runs after either branch, so the icon shows pause while playing and play otherwise.
        if (player.playing) {
            player.playButton.setImageBitmap(player.pauseIcon);
        } else {
            player.playButton.setImageBitmap(player.playIcon);
        }
    }
}
