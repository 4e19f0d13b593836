/*
 * Applies each frame of a wobble by blending the owner's start and end translation and scale with
 * the animated fraction, which runs 0 to 1 and back in reverse mode.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.animation.ValueAnimator;

class CellMoveUpdater implements ValueAnimator.AnimatorUpdateListener{
	final CellMoveAnimator owner;

    CellMoveUpdater(CellMoveAnimator owner) {
        this.owner = owner;
    }
    
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float fraction = (Float) valueAnimator.getAnimatedValue();
        // After the first repeat, translation holds at the offset while the scale keeps pulsing
        float progress = fraction;
        // Example: offsetX 8, startTranslationX 0 and fraction 0.5 give 4, but once pinned a
        // direction-0 item sits at 8 every frame; scale still uses the raw fraction.
        if (this.owner.direction == 0 && this.owner.repeated) {
            progress = 1.0f;
        }
        float dX = (this.owner.offsetX * progress) + ((1.0f - progress) * this.owner.startTranslationX);
        float dY = (this.owner.offsetY * progress) + ((1.0f - progress) * this.owner.startTranslationY);
        this.owner.view.setTranslationX(dX);
        this.owner.view.setTranslationY(dY);
        float scale = (this.owner.endScale * fraction) + (this.owner.startScale * (1.0f - fraction));
        this.owner.view.setScaleX(scale);
        this.owner.view.setScaleY(scale);
    }
}
