/*
 * When the overlay's slide animation ends, drops the hardware layer that
 * SearchOverlayController.onStart put on the overlay view, returning it to normal drawing.
 */
package cm.theme.wallpaper.hola.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class OverlayAnimationListener extends AnimatorListenerAdapter {

    final SearchOverlayController controller;

    OverlayAnimationListener(SearchOverlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        controller.overlayView.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
