/*
 * Resets page scales after the guide pager lays out, so side pages start at 0.9 before any scroll
 * event, the same minimum that GuideThemeScrollListener applies. With fewer than three children
 * only one neighbour can exist: at position 0 it is child 1, otherwise child 0. With three or
 * more, children 0 and 2 are shrunk as the neighbours of child 1.
 */
package cm.theme.wallpaper.hola.launcher;

import android.view.View;

class GuideThemeLayoutListener implements View.OnLayoutChangeListener {

    final GuideThemeActivity activity;

    GuideThemeLayoutListener(GuideThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (activity.themePager.getChildCount() < 3) {

            if (activity.themePager.getChildAt(1) != null) {
                if (activity.themePager.getCurrentPosition() == 0) {
                    View v1 = activity.themePager.getChildAt(1);
                    v1.setScaleY(0.9f);
                    v1.setScaleX(0.9f);
                } else {
                    View v1 = activity.themePager.getChildAt(0);
                    v1.setScaleY(0.9f);
                    v1.setScaleX(0.9f);
                }
            }

        } else {

            if (activity.themePager.getChildAt(0) != null) {
                View v1 = activity.themePager.getChildAt(0);
                v1.setScaleY(0.9f);
                v1.setScaleX(0.9f);
            }
            if (activity.themePager.getChildAt(2) != null) {
                View v1 = activity.themePager.getChildAt(2);
                v1.setScaleY(0.9f);
                v1.setScaleX(0.9f);
            }

        }

    }

}
