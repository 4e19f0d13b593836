/*
 * Watches the icon's 0 to 360 degree flip and swaps its image once per flip.
 */
package cm.theme.wallpaper.hola.launcher.view.adviewdrag;

import android.animation.ValueAnimator;

class ToyRotateListener implements ValueAnimator.AnimatorUpdateListener {
    final DragAdView view;

    ToyRotateListener(DragAdView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float angle = (Float) animation.getAnimatedValue();
        // toyChanging limits the swap to the first frame past 180 degrees; reaching exactly 360
        // clears it for the next flip.
        if (angle > 180) {
            if (!view.toyChanging) {
                int target = view.getNewToyPath();
                view.toyImage.setImageResource(target);
                view.toyChanging = true;
            }
        }
        if (angle == 360) {
            view.toyChanging = false;
        }
    }

}
