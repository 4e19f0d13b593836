/*
 * Drives a search overlay that slides in from the left as the launcher pages. onStart shows it
 * only when the callback reports the workspace, and onPageSelected moves it by page progress. Past
 * a threshold, onEnd snaps it fully open and blocks touches, which hideOverlay undoes. setCallback
 * and inflateOverlay must run before any transition callback, since each of those reads callback
 * or overlayView.
 */
package cm.theme.wallpaper.hola.launcher;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import cm.theme.wallpaper.hola.launcher.utils.AnimUtils;
import cm.theme.wallpaper.hola.launcher.view.InsettableFrameLayout;

class SearchOverlayController implements PageTransitionListener {

    TouchBlocker callback;

    ViewGroup overlayContainer;

    View searchBox;

    View overlayView;

    boolean overlayShown;

    /**
     * Holds the last value passed to onPageSelected. onEnd compares it against 25, and onCancel
     * resets it to 0.
     */
    int scrollOffset;

    boolean closing;

    final LauncherExtensionAdapter owner;

    SearchOverlayController( LauncherExtensionAdapter launcherExtensionAdapter) {
        this.owner = launcherExtensionAdapter;
    }

    @Override
    public void onStart() {

        if (callback.isAtWorkspace()) {
            overlayShown = true;
            setOverlayOffset(0);

            overlayView.setVisibility(View.VISIBLE);
            overlayView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    @Override
    public void onPageSelected(int currentPage, boolean direction) {

        scrollOffset = currentPage;

        if (overlayShown) {
            setOverlayOffset(currentPage);
        }
    }

    // Slides the overlay in from the left edge; progress is a 0..100 value.
    private void setOverlayOffset(int progress) {

        int width = overlayView.getMeasuredWidth();

        float fraction = progress / 100.0f;

        // Example: with width 1080, progress 0 gives -1080 (fully off screen), progress 50 gives
        // -540, and progress 100 gives 0 (fully in place).
        overlayView.setTranslationX(-width + (int) (fraction * width));
    }

    @Override
    public void onEnd() {

        if (scrollOffset > 25) {

            if (callback.blockTouch()) {

                ObjectAnimator animator = AnimUtils.createAnimator(overlayView, "translationX", 0.0f);
                animator.addListener(new OverlayAnimationListener(this));
                animator.start();

                closing = true;
                overlayShown = false;
            }
        }
    }

    @Override
    public void onCancel() {

        if (overlayShown) {
            overlayView.setVisibility(View.INVISIBLE);
            overlayView.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        overlayShown = false;
        scrollOffset = 0;
    }

    public void hideOverlay() {
        callback.unblockTouch();
        overlayView.setVisibility(View.INVISIBLE);
        closing = false;
    }

    public boolean isClosing() {
        return closing;
    }

    public void inflateOverlay(InsettableFrameLayout contentLayout) {

        // Inflating with a non-null root attaches the layout to contentLayout and returns that
        // root, so overlayContainer is contentLayout itself.
        overlayContainer = (ViewGroup) owner.launcher.getLayoutInflater().inflate(R.layout.launcher_overlay_example, contentLayout);
        overlayView = overlayContainer.findViewById(R.id.search_overlay);
        searchBox = overlayContainer.findViewById(R.id.search_box);
    }

    public void setCallback(TouchBlocker touchBlocker) {
        this.callback = touchBlocker;
    }
}
