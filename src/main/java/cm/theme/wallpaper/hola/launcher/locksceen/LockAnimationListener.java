/*
 * Ad callback for LockScreenActivity. Only a successful load has an effect: it makes the ad
 * container background visible, while failures and clicks do nothing.
 */
package cm.theme.wallpaper.hola.launcher.locksceen;

import android.view.View;

import cm.theme.wallpaper.hola.launcher.ads.AdLoadListener;
import cm.theme.wallpaper.hola.launcher.ads.data.AdData;

class LockAnimationListener implements AdLoadListener {
    final LockScreenActivity activity;

    LockAnimationListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailed(AdData data) {
    }

    @Override
    public void onAdLoaded(AdData data) {
        activity.adContainerBg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClicked(AdData data) {
    }
}
