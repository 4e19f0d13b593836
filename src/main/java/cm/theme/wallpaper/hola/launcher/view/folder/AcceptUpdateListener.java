/*
 * Drives the folder preview's accept highlight. On each frame it writes new ring sizes into the
 * shared FolderPreviewHelper and invalidates the cell layout so they are redrawn.
 */
package cm.theme.wallpaper.hola.launcher.view.folder;

import android.animation.ValueAnimator;

/**
 * As the value runs from 0 to 1, outerSize grows from 1 to 1.3 times scaleBase and innerSize
 * from 1 to 1.15: the reverse of IconScaleUpdateListener.
 */
class AcceptUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FolderPreviewHelper controller;
    final int scaleBase;

    AcceptUpdateListener(FolderPreviewHelper preview, int scaleBase) {
        this.controller = preview;
        this.scaleBase = scaleBase;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // Expects a float animator. At value 0.5 with scaleBase 100, outerSize is 115 and
        // innerSize is 107.5.
        float value = (Float) animator.getAnimatedValue();
        controller.outerSize = (1.0f + 0.3f * value) * scaleBase;
        controller.innerSize = (1.0f + 0.15f * value) * scaleBase;
        // With no cell layout attached, the sizes still update but nothing is redrawn.
        if (controller.cellLayout != null) {
            controller.cellLayout.invalidate();
        }
    }
}
