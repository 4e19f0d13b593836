/*
 * Handles the activity's ad load. Once an ad arrives it records that ads are loaded and switches
 * every existing list fragment to show and reload ads. Ad clicks and failures are ignored.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper;

import android.support.v4.app.Fragment;

import java.util.List;

import cm.theme.wallpaper.hola.launcher.ads.AdLoadListener;
import cm.theme.wallpaper.hola.launcher.ads.data.AdData;

class RefreshListener implements AdLoadListener
{
    final WallpaperActivity activity;

    RefreshListener(WallpaperActivity _activity)
    {
        this.activity = _activity;
    }

    @Override
    public void onAdLoaded(AdData ad)
    {
        // Setting the flag first means pages that the pager adapter creates later also start with
        // ads on.
        activity.adsLoaded = true;

        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        if (fragments != null)
        {
            for (int i = 0; i < fragments.size(); i++)
            {
                WallpaperListFragment list = (WallpaperListFragment) fragments.get(i);
                // Entries in the fragment list can be null and are skipped.
                if (list != null)
                {
                    list.showAds = true;
                    list.reloadAds();
                }
            }
        }
    }

    @Override
    public void onAdClicked(AdData ad)
    {
        // empty implementation
    }

    @Override
    public void onAdFailed(AdData ad)
    {
        // empty implementation
    }
}
