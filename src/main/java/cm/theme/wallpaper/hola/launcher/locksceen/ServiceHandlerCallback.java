/*
 * Handler callback for BatteryCoreService. Message 1 launches the lock screen through the service,
 * and other codes are ignored. Returning false lets the Handler's own handleMessage run as well.
 */
package cm.theme.wallpaper.hola.launcher.locksceen;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ServiceHandlerCallback implements Handler.Callback {
    final BatteryCoreService service;


    ServiceHandlerCallback(BatteryCoreService service) {
        this.service = service;
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what){
            case 1:
                Log.d("lockSceen1", "handleMessage_1");
                service.launchLockScreen(service);
                break;

        }

        return false;

    }


}
