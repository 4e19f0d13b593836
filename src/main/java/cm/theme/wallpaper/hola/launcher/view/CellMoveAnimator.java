/*
 * Makes a grid item nudge a fixed distance toward or away from a target cell in an endless
 * reversing pulse, and eases it back to rest. The constructor turns the cell move into that offset
 * and captures the current translation and scale. startWobble then drives an animation whose
 * CellMoveUpdater applies the values and whose CellMoveRepeatListener resets the start values. The
 * layout's moveAnimators map keeps one entry per view, and a new animator for the same view
 * cancels and replaces the old one.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import cm.theme.wallpaper.hola.launcher.utils.AnimUtils;

public class CellMoveAnimator {
	final CellLayout layout;
	Animator currentAnimator;
    View view;
    int direction;
    boolean repeated;
    float offsetX;
    float offsetY;
    float startTranslationX;
    float startTranslationY;
    float startScale;
    float endScale;

    public CellMoveAnimator(CellLayout cellLayout, View view, int direction, int fromCellX, int fromCellY, int toCellX, int toCellY, int spanX, int spanY) {
        this.layout = cellLayout;
        this.repeated = false;
        // cellToPoint writes into the shared tmpPoint, so each result is read out before the next
        // call overwrites it.
        this.layout.cellToPoint(fromCellX, fromCellY, spanX, spanY, this.layout.tmpPoint);
        int x = this.layout.tmpPoint[0];
        int y = this.layout.tmpPoint[1];
        this.layout.cellToPoint(toCellX, toCellY, spanX, spanY, this.layout.tmpPoint);
        int toX = this.layout.tmpPoint[0];
        int toY = this.layout.tmpPoint[1];
        int distanceX = toX - x;
        int distanceY = toY - y;
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
        // Direction 0 gives sign -1, so the offset points toward the destination; any other
        // direction pushes away from it.
        int sign = direction == 0 ? -1 : 1;
        // Offset the view along the move direction by a fixed magnitude
        if (distanceX != distanceY || distanceX != 0) {
            double angle;
            if (distanceY == 0) {
                this.offsetX = ((-sign) * Math.signum((float) distanceX)) * this.layout.moveMagnitude;
            } else if (distanceX == 0) {
                this.offsetY = ((-sign) * Math.signum((float) distanceY)) * this.layout.moveMagnitude;
            } else {
                // For a diagonal move the offset keeps the move's angle: with moveMagnitude 10 and
                // distances (30, 40), cos is 0.6 and sin is 0.8, so the offsets are 6 and 8 in
                // magnitude, truncated to whole pixels.
                angle = Math.atan((double) (((float) distanceY) / ((float) distanceX)));
                this.offsetX = (int) (((-sign) * Math.signum((float) distanceX)) * Math.abs(((double) this.layout.moveMagnitude) * Math.cos(angle)));
                this.offsetY = (int) (((float) (-sign)) * (Math.signum((float) distanceY) * Math.abs(((double) this.layout.moveMagnitude) * Math.sin(angle))));
            }
        }
        this.direction = direction;
        this.startTranslationX = view.getTranslationX();
        this.startTranslationY = view.getTranslationY();
        // Shrinks the view by about four pixels of width below the layout's child scale: at width
        // 200 and child scale 1 the pulse ends at 0.98.
        this.endScale = this.layout.getChildrenScale() - (4.0f / ((float) view.getWidth()));
        this.startScale = view.getScaleX();
        this.view = view;
    }

    void startWobble() {
        if (this.layout.moveAnimators.containsKey(this.view)) {
            this.layout.moveAnimators.get(this.view).cancelAnimator();
            this.layout.moveAnimators.remove(this.view);
            // A replacement with no offset, where start and end points match, settles the view
            // instead of wobbling.
            if (this.offsetX == 0.0f && this.offsetY == 0.0f) {
                animateToRest();
                return;
            }
        }
        if (this.offsetX != 0.0f || this.offsetY != 0.0f) {
            ValueAnimator animator = AnimUtils.ofFloat(this.view, 0.0f, 1.0f);
            this.currentAnimator = animator;
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setDuration(this.direction == 0 ? 350 : 300);
            // A random delay of 0 to 59 ms staggers items that start together.
            animator.setStartDelay((long) ((int) (60.0d * Math.random())));
            animator.addUpdateListener(new CellMoveUpdater(this));
            animator.addListener(new CellMoveRepeatListener(this));
            this.layout.moveAnimators.put(this.view, this);
            animator.start();
        }
    }

    private void cancelAnimator() {
        if (this.currentAnimator != null) {
            this.currentAnimator.cancel();
        }
    }

    /**
     * Cancels any running pulse, then animates scale back to the layout's child scale and
     * translation to zero over 150 ms on a decelerating curve.
     */
    final void animateToRest() {
        if (this.currentAnimator != null) {
            this.currentAnimator.cancel();
        }
        AnimatorSet set = AnimUtils.createAnimatorSet();
        this.currentAnimator = set;
        set.playTogether(AnimUtils.ofProperty(this.view, "scaleX", this.layout.getChildrenScale()),
        		AnimUtils.ofProperty(this.view, "scaleY", this.layout.getChildrenScale()),
        		AnimUtils.ofProperty(this.view, "translationX", 0.0f),
        		AnimUtils.ofProperty(this.view, "translationY", 0.0f));
        set.setDuration(150);
        set.setInterpolator(new DecelerateInterpolator(1.5f));
        set.start();
    }
}
