/*
 * Keeps LockScreenReceiver's inCall flag in step with the phone's call state. Ringing or off-hook
 * sets it, idle clears it, and other states leave it as it is. ReceiverHandlerCallback reads the
 * flag before starting the lock screen.
 */
package cm.theme.wallpaper.hola.launcher.locksceen;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

class CallStateListener extends PhoneStateListener {
   final  LockScreenReceiver receiver;

    CallStateListener(LockScreenReceiver lockScreenReceiver) {
        this.receiver=lockScreenReceiver;
    }

    @Override
    public void onCallStateChanged(int state, String phone){
        switch (state){
            case TelephonyManager.CALL_STATE_IDLE:
                Log.e("phone_state_listen1", Thread.currentThread().getName());
                // The receiver also clears the flag at the start of each broadcast, before it
                // registers this listener again.
                receiver.inCall=false;
                break;

            case TelephonyManager.CALL_STATE_OFFHOOK:
                Log.e("phone_state_listen1", "CALL_STATE_OFFHOOK");
                receiver.inCall=true;
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                Log.e("phone_state_listen1","CALL_STATE_RINGING");
                receiver.inCall=true;
                break;
            default:break;
        }


    }
}
