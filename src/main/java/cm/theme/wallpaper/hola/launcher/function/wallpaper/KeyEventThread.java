package cm.theme.wallpaper.hola.launcher.function.wallpaper;

import android.app.Instrumentation;
import android.util.Log;

class KeyEventThread extends Thread {
    final BackKeyClickListener owner;

    KeyEventThread(BackKeyClickListener _owner) {
        super();
        this.owner = _owner;
    }

    public void run() {
        try {
            Instrumentation localInstrumentation = new Instrumentation();
            // Keycode 4 is KeyEvent.KEYCODE_BACK. sendKeyDownUpSync blocks and may not run on the
            // main thread, hence this thread.
            localInstrumentation.sendKeyDownUpSync(4);
        } catch (Exception error) {
            Log.e("Excep sendPointerSync", error.toString());
        }
    }
}
