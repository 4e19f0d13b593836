/*
 * Starts a prepared apps-view transition when posted. It applies the final visibility to view and
 * host, sets alphaView's alpha, builds hardware layers for the listed views and then starts the
 * animator set. A set that was replaced or cleared before this runs is dropped.
 */
package cm.theme.wallpaper.hola.launcher;

import android.animation.AnimatorSet;
import android.view.View;

import cm.theme.wallpaper.hola.launcher.utils.ApiCompat;
import cm.theme.wallpaper.hola.launcher.view.AppsCustomizeTabHost;

import java.util.ArrayList;

class LayerRunnable implements Runnable {

    /**
     * Raw list; every element is cast to View when it is read.
     */
    final ArrayList views;
    final View alphaView;
    final View view;
    final Launcher launcher;
    final boolean visible;
    final AppsCustomizeTabHost host;
    final float alpha;
    final AnimatorSet set;

    LayerRunnable(Launcher launcher, AnimatorSet set, View view, boolean visible, AppsCustomizeTabHost host, View alphaView, float alpha, ArrayList views) {
        this.launcher = launcher;
        this.set = set;
        this.view = view;
        this.visible = visible;
        this.host = host;
        this.alphaView = alphaView;
        this.alpha = alpha;
        this.views = views;
    }

    @Override
    public void run() {
        // Acts only while set is still the current showAppsAnimation. If another transition replaced
        // it, or it was cleared, nothing happens.
        if (launcher.showAppsAnimation == set) {
            launcher.setViewVisibility(view, visible, false);
            launcher.setViewVisibility(host, visible, false);
            alphaView.setAlpha(alpha);
            // Layers are built before the animation starts, so the first animated frame does not
            // pay for creating them. Null entries are skipped, as are views for which the helper
            // says a layer cannot be built.
            if (ApiCompat.hasHardwareLayers()) {
                for (int i = 0; i < views.size(); i++) {
                    View v = (View) views.get(i);
                    if (v != null && ApiCompat.canBuildLayer(v)) {
                        v.buildLayer();
                    }
                }
            }
            // The guard above ensures showAppsAnimation is set here, so this starts exactly that
            // set.
            launcher.showAppsAnimation.start();
        }
    }

}
