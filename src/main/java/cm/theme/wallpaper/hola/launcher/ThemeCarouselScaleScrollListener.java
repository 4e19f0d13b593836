/*
 * Rescales the theme carousel's pages on each scroll by their distance from the centre slot, whose
 * left edge is left = (list width - page width) / 2. Scale runs from 0.9 one page width or more
 * away up to 1.0 at the slot, so pages zoom in smoothly as they pass through the middle.
 */
package cm.theme.wallpaper.hola.launcher;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ThemeCarouselScaleScrollListener extends RecyclerView.OnScrollListener {

    ThemeCarouselScaleScrollListener(ThemeDetailActivity activity) {
        this.activity = activity;
    }

    final ThemeDetailActivity activity;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int childCount = recyclerView.getChildCount();
        // a scroll reported during the first layout, before any page is there
        if (childCount == 0) {
            return;
        }

        int left = 0;
        // Every page is taken to be as wide as the first child; for example, a list 1080 wide with
        // 800-wide pages gives left = 140.
        int pageWidth = recyclerView.getChildAt(0).getWidth();
        left = (recyclerView.getWidth() - pageWidth) / 2;

        for (int i = 0; i < childCount; i++) {
            View child = null;

            child = recyclerView.getChildAt(i);
            float distance = 0;
            float dp = 0;
            // Children at or left of the centre slot shrink with their distance from it
            if (child.getLeft() <= left) {

                if (child.getLeft() >= left - child.getWidth()) {
                    // The fraction of a page width the child lies left of the slot, capped at 1:
                    // with left 140 and width 800, a child at -260 gives 0.5 and scale 0.95.
                    distance = (left - child.getLeft()) * 1f / child.getWidth();
                } else {
                    distance = 1;
                }
                dp = distance;
                child.setScaleY(1 - dp * 0.1f);
                child.setScaleX(1 - dp * 0.1f);
                // Children right of the centre slot grow as they approach it
            } else {
                if (child.getLeft() <= recyclerView.getWidth() - left) {
                    // Measured back from width - left = 940: a child at 540 gives (940 - 540) /
                    // 800 = 0.5 and scale 0.95, and a child at 940 or beyond stays at 0.9.
                    distance = (recyclerView.getWidth() - left - child.getLeft())
                            * 1f / child.getWidth();
                } else {
                    distance = 0;
                }
                dp = distance;
                child.setScaleY(0.9f + dp * 0.1f);
                child.setScaleX(0.9f + dp * 0.1f);
            }
        }
    }
}
