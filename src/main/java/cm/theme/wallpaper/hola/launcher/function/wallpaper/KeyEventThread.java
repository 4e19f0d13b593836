package cm.theme.wallpaper.hola.launcher.function.wallpaper;

import android.app.Instrumentation;
import android.util.Log;
import android.view.KeyEvent;

class KeyEventThread extends Thread {
    final BackKeyClickListener owner;

    KeyEventThread(BackKeyClickListener _owner) {
        this.owner = _owner;
    }

    public void run() {
        try {
            Instrumentation instrumentation = new Instrumentation();
            // sendKeyDownUpSync blocks and may not run on the main thread, hence this thread.
            instrumentation.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
        } catch (Exception error) {
            Log.e("Excep sendPointerSync", error.toString());
        }
    }
}
