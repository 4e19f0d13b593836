/*
 * Ad load listener for ThemeSwitcherActivity that reacts only to a successful load, by calling
 * addPlaceholderThemes; clicks and failures are ignored, so a failed ad adds no placeholders
 * through this listener.
 */
package cm.theme.wallpaper.hola.launcher;

import cm.theme.wallpaper.hola.launcher.ads.AdLoadListener;
import cm.theme.wallpaper.hola.launcher.ads.data.AdData;

class ThemeSwitcherEventListener implements AdLoadListener {
    final ThemeSwitcherActivity activity;

    ThemeSwitcherEventListener(ThemeSwitcherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(AdData data) {
        activity.addPlaceholderThemes();
    }

    @Override
    public void onAdClicked(AdData data) {
    }

    @Override
    public void onAdFailed(AdData data) {
    }
}
