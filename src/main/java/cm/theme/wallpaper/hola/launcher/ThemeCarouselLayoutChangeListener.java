/*
 * After each layout of ThemeDetailActivity's themePager, shrinks the side pages to 0.9 scale, so
 * the carousel shows its neighbours smaller than the current page before any scroll rescales them.
 */
package cm.theme.wallpaper.hola.launcher;

import android.view.View;

class ThemeCarouselLayoutChangeListener implements View.OnLayoutChangeListener {

    ThemeCarouselLayoutChangeListener(ThemeDetailActivity activity) {
        this.activity = activity;
    }

    final ThemeDetailActivity activity;

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {

        // With fewer than three children the pager has at most one neighbour: at position 0 child
        // 1 is shrunk, and at any other position child 0 is shrunk.
        if (this.activity.themePager.getChildCount() < 3) {
            if (this.activity.themePager.getChildAt(1) != null) {
                if (this.activity.themePager.getCurrentPosition() == 0) {
                    View p1 = this.activity.themePager.getChildAt(1);
                    p1.setScaleY(0.9f);
                    p1.setScaleX(0.9f);
                } else {
                    View p1 = this.activity.themePager.getChildAt(0);
                    p1.setScaleY(0.9f);
                    p1.setScaleX(0.9f);
                }
            }
        } else {
            // With three or more children, child 0 and child 2 are shrunk; child 1 and any later
            // children keep their scale.
            if (this.activity.themePager.getChildAt(0) != null) {
                View p0 = this.activity.themePager.getChildAt(0);
                p0.setScaleY(0.9f);
                p0.setScaleX(0.9f);
            }

            if (this.activity.themePager.getChildAt(2) != null) {
                View p2 = this.activity.themePager.getChildAt(2);
                p2.setScaleY(0.9f);
                p2.setScaleX(0.9f);
            }

        }
    }
}
