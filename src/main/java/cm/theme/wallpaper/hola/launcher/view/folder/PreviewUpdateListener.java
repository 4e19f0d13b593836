/*
 * Moves a FolderIcon's mAnimatingSlot on each frame of a 0-to-1 animator. Position moves between
 * (transX, transY) and fromSlot, and scale moves between 1 and fromSlot's scale.
 */
package cm.theme.wallpaper.hola.launcher.view.folder;

import android.animation.ValueAnimator;

/**
 * Moves the animating preview slot between the centred full-size pose and the front slot: an
 * added item shrinks into the front slot, and reverse grows it out.
 */
class PreviewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FolderIcon icon;
    final boolean reverse;
    final float transX;
    final float transY;
    final PreviewSlot fromSlot;

    PreviewUpdateListener(FolderIcon icon, boolean reverse, float transX, PreviewSlot fromSlot, float transY) {
        this.icon = icon;
        this.reverse = reverse;
        this.transX = transX;
        this.fromSlot = fromSlot;
        this.transY = transY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float p = (Float) animator.getAnimatedValue();
        if (reverse) {
            // Reverse runs the same path backwards: p 0 becomes 1, so the slot starts at fromSlot.
            p = 1f - p;
        }
        PreviewSlot slot = icon.mAnimatingSlot;
        // Linear: with transX 0, fromSlot.positionX 40 and p 0.25 the slot sits at 10. With
        // fromSlot.scale 0.5 the scale is 1 + 0.25*(0.5-1) = 0.875.
        slot.positionX = transX + p * (fromSlot.positionX - transX);
        slot.positionY = transY + p * (fromSlot.positionY - transY);
        slot.scale = 1f + p * (fromSlot.scale - 1f);
        // Set on every frame so the icon draws the animating slot; this listener never clears it.
        icon.mAnimatingPreview = true;
        icon.invalidate();
    }
}
