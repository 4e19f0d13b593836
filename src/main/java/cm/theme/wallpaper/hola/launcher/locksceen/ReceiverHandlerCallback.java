/*
 * Handles the receiver's delayed message. Any message starts the lock screen with the stored
 * context unless inCall is set. Returning false lets the Handler run its own handleMessage too.
 */
package cm.theme.wallpaper.hola.launcher.locksceen;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ReceiverHandlerCallback implements Handler.Callback{
   final LockScreenReceiver receiver;

    ReceiverHandlerCallback(LockScreenReceiver lockScreenReceiver){
        this.receiver=lockScreenReceiver;
    }
    @Override
    public boolean handleMessage(Message msg) {
        Log.i("qqq","handleMessage2");
        if(!receiver.inCall){
            receiver.startLockScreen(receiver.context);
        }

        return false;
    }
}
