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
            // 0 is CALL_STATE_IDLE and 1 is CALL_STATE_RINGING; CALL_STATE_OFFHOOK (2) is ignored.
            case 0:
                // back to idle after ringing
                if (callState == 1)
                    view.updateBadge(1);
                break;

            case 1:
                callState = 1;
                break;
        }
        super.onCallStateChanged(state, s);
    }

}
