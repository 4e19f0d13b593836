/*
 * Static key handling for a row of sibling views. It picks the back and next arrow keys by
 * orientation and moves the focus to the neighbouring child of the same parent. Keys other than
 * those two are left unhandled.
 */
package cm.theme.wallpaper.hola.launcher.utils;

import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Moves the focus between a view and its siblings with the arrow keys. The parent must be a
 * ViewGroup (ClassCastException otherwise).
 */
public class OrientationKeyHandler {

    /** Left/right step through the siblings; returns true when the key was handled. */
    public static boolean handleKey(View v, int keyCode, KeyEvent event) {
        // The portrait layout maps left to back and right to next.
        return handleKeyEvent(v, keyCode, event, Configuration.ORIENTATION_PORTRAIT);
    }

    /**
     * Steps along the row of siblings: with left/right in portrait, with up/down in landscape,
     * where the row stands vertically.
     */
    public static boolean handleKeyEvent(View v, int keyCode, KeyEvent event, int orientation) {
        ViewGroup parent = (ViewGroup) v.getParent();
        boolean landscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        int back = landscape ? KeyEvent.KEYCODE_DPAD_UP : KeyEvent.KEYCODE_DPAD_LEFT;
        int next = landscape ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_RIGHT;
        // Any other key is not consumed, so normal focus search still applies to it.
        if (keyCode != back && keyCode != next) {
            return false;
        }
        // Only ACTION_DOWN moves the focus, so one press moves one step even though both down and
        // up are consumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int index = parent.indexOfChild(v) + (keyCode == next ? 1 : -1);
            // At either end of the row the focus stays put. For example, left on child 0 gives
            // index -1 and no move, but the key is still consumed.
            if (index >= 0 && index < parent.getChildCount()) {
                parent.getChildAt(index).requestFocus();
            }
        }
        // Both key actions report as handled, so the matching up event is also consumed.
        return true;
    }
}
