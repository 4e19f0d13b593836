/*
 * Root frame that switches touch routing between its normal children and the DragController. While
 * a drag runs, onInterceptTouchEvent takes over the gesture, so the remaining events arrive at
 * onTouchEvent and are forwarded. It also converts view bounds into its own coordinates for
 * placing the picture and hit testing, and it starts the fly-back animations. setup must have run,
 * as DragController's constructor does, before touches can reach the controller.
 */
package cm.theme.wallpaper.hola.launcher.view.drag;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Interpolator;

import cm.theme.wallpaper.hola.launcher.view.InsettableFrameLayout;

/**
 * The launcher's root view. While a drag runs it takes every touch and hands it to the
 * DragController; dragged pictures float on top of it. It can also block touches altogether
 * while an overlay owns them.
 */
public class DragLayer extends InsettableFrameLayout {
    DragController dragController;
    /**
     * When true, every touch is consumed here, and neither the children nor the drag controller
     * get it.
     */
    boolean blockTouch;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(DragController controller) {
        dragController = controller;
    }

    public void setBlockTouch(boolean block) {
        blockTouch = block;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (blockTouch) {
            return true;
        }
        // Intercepting once dragging starts takes over a gesture the children had already begun,
        // such as the press that started the drag.
        return dragController != null && dragController.isDragging();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (blockTouch) {
            return true;
        }
        // Without a controller, or outside a drag, the event is left unconsumed.
        return dragController != null && dragController.onTouchEvent(ev);
    }

    /** The view's bounds in this layer's coordinates, read from their window positions. */
    public void getViewRectRelativeToSelf(View v, Rect r) {
        int[] self = new int[2];
        int[] other = new int[2];
        getLocationInWindow(self);
        v.getLocationInWindow(other);
        int left = other[0] - self[0];
        int top = other[1] - self[1];
        // Width and height are the measured, unscaled ones.
        r.set(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());
    }

    /**
     * The descendant's bounds in this layer's coordinates, walking up its parents and applying
     * their scroll and scale; returns the combined scale.
     */
    public float getDescendantRectRelativeToSelf(View descendant, Rect r) {
        float[] point = {0, 0};
        float scale = 1.0f;
        View v = descendant;
        // Stops at this layer. A view outside it walks up until the parent is not a View, so the
        // result is relative to that top view instead.
        while (v != this && v != null) {
            // Each pass maps the point into the parent's space. Example: a child at left 10, whose
            // parent sits at left 100 with scale 0.5, gives 10 on the first pass and 10 × 0.5 +
            // 100 = 105 on the next.
            point[0] = point[0] * v.getScaleX() + v.getLeft() + v.getTranslationX();
            point[1] = point[1] * v.getScaleY() + v.getTop() + v.getTranslationY();
            scale *= v.getScaleX();
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
            // A parent's scroll is subtracted before that parent's own transform is applied on the
            // next pass; this layer's own scroll is never subtracted.
            if (v != null && v != this) {
                point[0] -= v.getScrollX();
                point[1] -= v.getScrollY();
            }
        }
        // Both width and height are multiplied by the combined scaleX.
        r.set(Math.round(point[0]), Math.round(point[1]),
                Math.round(point[0] + scale * descendant.getMeasuredWidth()),
                Math.round(point[1] + scale * descendant.getMeasuredHeight()));
        return scale;
    }

    /**
     * Animates the dragged picture from one rect to another over duration ms. End style 0 takes
     * the picture away at the end; others leave it.
     */
    public void animateView(DragView view, Rect from, Rect to, float finalAlpha, float initScaleX,
                            float initScaleY, float finalScaleX, float finalScaleY, int duration,
                            Interpolator motionInterpolator, Interpolator alphaInterpolator,
                            Runnable onCompleteRunnable, int animationEndStyle, View anchorView) {
        DragViewAnimation animation = new DragViewAnimation(view, from, to, finalAlpha, initScaleX,
                initScaleY, finalScaleX, finalScaleY, motionInterpolator, alphaInterpolator,
                onCompleteRunnable, animationEndStyle);
        // The animator supplies a plain 0 to 1 progress, and DragViewAnimation applies the
        // interpolators and the end behaviour itself.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(animation);
        animator.addListener(animation);
        animator.start();
    }
}
