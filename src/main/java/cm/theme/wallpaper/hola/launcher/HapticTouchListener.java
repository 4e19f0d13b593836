/*
 * Gives a virtual-key haptic pulse when a finger first touches the view. It returns false so the
 * touch still reaches the view's own handling.
 */
package cm.theme.wallpaper.hola.launcher;

import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

class HapticTouchListener implements View.OnTouchListener {

    final Launcher launcher;

    HapticTouchListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking removes the pointer-index bits, so only the first finger's ACTION_DOWN matches.
        // Later fingers arrive as ACTION_POINTER_DOWN.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        return false;
    }

}
