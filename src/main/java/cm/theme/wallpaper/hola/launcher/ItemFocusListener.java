/*
 * A single instance is held as Launcher.focusHandler and keeps no state, so one listener can serve
 * any number of views. Each focus change animates the scale over 150 ms from its current value to
 * 1.1 when focused, or back to 1 when not.
 */
package cm.theme.wallpaper.hola.launcher;

import android.view.View;

/**
 * Enlarges an item a little while it has the focus (keyboard or d-pad), so the user sees which
 * one a key press acts on.
 */
class ItemFocusListener implements View.OnFocusChangeListener {
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        float scale = hasFocus ? 1.1f : 1f;
        v.animate().scaleX(scale).scaleY(scale).setDuration(150).start();
    }
}
