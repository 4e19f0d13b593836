package cm.theme.wallpaper.hola.launcher.locksceen;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final LockScreenActivity activity;

    CountdownHandler(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Each message fills the trickle bar by 10 and re-posts itself a minute later
                // while stepsLeft > 0. Example: stepsLeft 10 gives 0, 10, ... 100 over ten minutes.
                activity.progressTrickleBar.setProgress((10 - activity.stepsLeft) * 10);
                if (activity.stepsLeft > 0) {
                    activity.handler.sendEmptyMessageDelayed(1, 60000);
                    activity.stepsLeft = activity.stepsLeft - 1;
                    return;
                }
                return;
            default:
                return;
        }
    }
}
