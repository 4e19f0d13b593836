/*
 * Rescales every visible child of the guide pager on each scroll, between 1.0 and 0.9, by how far
 * its left edge is from the centred slot.
 */
package cm.theme.wallpaper.hola.launcher;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class GuideThemeScrollListener extends RecyclerView.OnScrollListener {

    final GuideThemeActivity activity;

    GuideThemeScrollListener(GuideThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        int childCount = recyclerView.getChildCount();
        // The first child's width stands for all pages, so the centring maths assumes every page
        // is equally wide.
        int width = recyclerView.getChildAt(0).getWidth();

        // padding is the left edge of a centred page; for example, a pager 1080 wide with pages
        // 800 wide gives 140.
        int padding = (recyclerView.getWidth() - width) / 2;

        // 页面离中心越远缩得越小，最多缩小10%
        for (int j = 0; j < childCount; j++) {
            View v = recyclerView.getChildAt(j);
            // Left of centre: left 140 gives rate 0 and scale 1.0, left -660 (one page width
            // further) gives rate 1 and scale 0.9, and anything further stays at 0.9.
            if (v.getLeft() <= padding) {
                float rate = 0.0f;
                if (v.getLeft() >= padding - v.getWidth()) {
                    rate = (padding - v.getLeft()) * 1.0f / v.getWidth();
                } else {
                    rate = 1.0f;
                }
                v.setScaleY(1 - 0.1f * rate);
                v.setScaleX(1 - 0.1f * rate);
            } else {
                // Right of centre, with the same 1080/800 example: left 141 gives a rate of about
                // 0.999 and a scale of about 1.0, while left 940 or beyond gives 0.9.
                float rate = 0.0f;
                if (v.getLeft() <= recyclerView.getWidth() - padding) {
                    rate = (recyclerView.getWidth() - padding - v.getLeft()) * 1.0f
                            / v.getWidth();
                }
                v.setScaleY(0.9f + 0.1f * rate);
                v.setScaleX(0.9f + 0.1f * rate);
            }

        }

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

}
