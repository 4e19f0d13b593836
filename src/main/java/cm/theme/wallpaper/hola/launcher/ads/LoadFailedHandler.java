/*
 * Handler for which any message, whatever it holds, calls showLoadFailed on the owning
 * AdLoadingView.
 */
package cm.theme.wallpaper.hola.launcher.ads;

import android.os.Handler;
import android.os.Message;

class LoadFailedHandler extends Handler {
    final AdLoadingView owner;

    LoadFailedHandler(AdLoadingView adLoadingView) {
        this.owner = adLoadingView;
    }

    @Override
    public void handleMessage(Message msg) {
        this.owner.showLoadFailed();
    }
}
