/*
 * Closes the normal-mode popup when the back key reaches its content view, and consumes the key
 * only while the popup is showing.
 */
package cm.theme.wallpaper.hola.launcher;

import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

class PopupBackKeyListener implements View.OnKeyListener {

    final PopupWindow window;
    final PopupMenuShower owner;

    PopupBackKeyListener(PopupMenuShower owner, PopupWindow window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // onKey fires for both key down and key up. The down event dismisses the popup, so the up
        // event finds it closed and returns false.
        if ((keyCode == KeyEvent.KEYCODE_BACK) &&
                window.isShowing()) {
            window.dismiss();
            return true;
        }
        return false;
    }

}
