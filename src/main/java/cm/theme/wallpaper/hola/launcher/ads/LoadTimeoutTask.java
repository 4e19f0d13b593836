/*
 * Task that inflateLayout schedules: the first run that finds a handler and no recorded timeout
 * sets timedOut, posts to the handler and cancels the timer; later runs do nothing.
 */
package cm.theme.wallpaper.hola.launcher.ads;

import android.os.Message;

import java.util.TimerTask;

class LoadTimeoutTask extends TimerTask {
    final AdLoadingView owner;

    LoadTimeoutTask(AdLoadingView adLoadingView) {
        this.owner = adLoadingView;
    }

    @Override
    public void run() {
        if (this.owner.timeoutHandler != null && !this.owner.timedOut) {
            this.owner.timedOut = true;
            this.owner.timeoutHandler.sendMessage(new Message());
            this.owner.timeoutTimer.cancel();
        }
    }
}
