package cm.theme.wallpaper.hola.launcher.view;

import android.telephony.PhoneStateListener;

/**
 * Ringing-then-idle counts as one missed call. callState starts at -1, so an idle report with no
 * prior ringing does nothing.
 */
class CallStateListener extends PhoneStateListener {
    private int callState;
    final CustomizeItemRecvAppView view;

    CallStateListener(CustomizeItemRecvAppView customizeitemrecvappview) {
        super();
        callState = -1;
        view = customizeitemrecvappview;
    }


    public void onCallStateChanged(int state, String s) {
        switch (state) {
            // 0 is CALL_STATE_IDLE, 1 is CALL_STATE_RINGING and 2 is CALL_STATE_OFFHOOK (a call
            // answered or made), which ends the ringing without a missed call.
            case 0:
                // back to idle after ringing
                if (callState == 1)
                    view.updateBadge(1);
                callState = 0;
                break;

            case 1:
                callState = 1;
                break;

            case 2:
                callState = 2;
                break;
        }
        super.onCallStateChanged(state, s);
    }

}
