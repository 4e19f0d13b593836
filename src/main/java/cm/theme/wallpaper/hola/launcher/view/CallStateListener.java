/*
 * Tracks phone call states and asks the view to update its badge when a ringing call goes straight
 * back to idle.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {
    /**
     * Starts at -1, which matches no telephony state, so a first IDLE report does not trigger the
     * badge.
     */
    private int callState;
    final CustomizeItemRecvAppView view;

    CallStateListener(CustomizeItemRecvAppView view) {
        callState = -1;
        this.view = view;
    }


    public void onCallStateChanged(int state, String phoneNumber) {
        switch (state) {
            // CALL_STATE_OFFHOOK (a call answered or made) ends the ringing without a missed call.
            case TelephonyManager.CALL_STATE_IDLE:
                // back to idle after ringing
                if (callState == TelephonyManager.CALL_STATE_RINGING)
                    view.updateBadge(1);
                callState = TelephonyManager.CALL_STATE_IDLE;
                break;

            case TelephonyManager.CALL_STATE_RINGING:
                callState = TelephonyManager.CALL_STATE_RINGING;
                break;

            case TelephonyManager.CALL_STATE_OFFHOOK:
                callState = TelephonyManager.CALL_STATE_OFFHOOK;
                break;
        }
        // Every state, including unlisted ones, is still passed on to the superclass.
        super.onCallStateChanged(state, phoneNumber);
    }

}
