/*
 * LauncherCallbackReceiver posts this to the UI thread. It asks the launcher's workspace to find
 * and change ad items, using the application context.
 */
package cm.theme.wallpaper.hola.launcher;

import android.util.Log;

class FindAdRunnable implements Runnable {

    final LauncherCallbackReceiver receiver;

    FindAdRunnable(LauncherCallbackReceiver launcherCallbackReceiver){
        receiver = launcherCallbackReceiver;
    }
    @Override
    public void run() {
        Log.d("adviewLoad1", "run:mWorkspace.findAndChangeAdInItem(getApplicationContext());");

        // Reaches the launcher through the receiver's field instead of holding its own reference.
        this.receiver.launcher.workspace.findAndChangeAdInItem(this.receiver.launcher.getApplicationContext());
    }
}
