/*
 * Key listener that passes every key event, together with the view's current screen orientation,
 * to OrientationKeyHandler and returns its result.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.view.KeyEvent;
import android.view.View;

import cm.theme.wallpaper.hola.launcher.utils.OrientationKeyHandler;

public class OrientationKeyListener implements android.view.View.OnKeyListener {

    public boolean onKey(View view, int keyCode, KeyEvent event) {
        return OrientationKeyHandler.handleKeyEvent(view, keyCode, event, view.getResources().getConfiguration().orientation);
    }
}
