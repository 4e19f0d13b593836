/*
 * Finishes a child's layout animation. Unless it was cancelled, it locks the child's params back
 * to the grid and requests a layout, and in both cases it drops the params' entry from
 * layoutAnimators.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class CellRemoveListener extends AnimatorListenerAdapter{
	final CellLayout.LayoutParams params;
	final CellLayout layout;
	final View view;
	boolean cancelled;

    CellRemoveListener(CellLayout cellLayout, CellLayout.LayoutParams layoutParams, View view) {
        this.cancelled = false;
        this.layout = cellLayout;
        this.params = layoutParams;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (!this.cancelled) {
            this.params.lockedToGrid = true;
            this.view.requestLayout();
        }
        if (this.layout.layoutAnimators.containsKey(this.params)) {
            this.layout.layoutAnimators.remove(this.params);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Android calls onAnimationCancel before onAnimationEnd, so this flag is already set when
        // the end callback runs.
        this.cancelled = true;
    }
}
