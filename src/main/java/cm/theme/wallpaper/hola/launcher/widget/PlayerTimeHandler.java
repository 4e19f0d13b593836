/*
 * Handler that passes message 1001 to the player's setCurrentTime, with the time carried in arg1.
 * Every other message is ignored.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.os.Handler;
import android.os.Message;

class PlayerTimeHandler extends Handler {
    final DiamondMusicPlayer player;

    PlayerTimeHandler(DiamondMusicPlayer diamondMusicPlayer) {
        player = diamondMusicPlayer;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1001:
                player.setCurrentTime(message.arg1);
                return;
            default:
                return;
        }
    }
}
