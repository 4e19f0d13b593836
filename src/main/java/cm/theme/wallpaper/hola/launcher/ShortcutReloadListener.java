/*
 * An ad load listener. When an ad loads, it sets CustomizeItemAppView.sReceiverRegistered and
 * broadcasts ad_shortcutview_reload through the application context; clicks and failures are
 * ignored.
 */
package cm.theme.wallpaper.hola.launcher;

import android.content.Intent;

import cm.theme.wallpaper.hola.launcher.ads.AdLoadListener;
import cm.theme.wallpaper.hola.launcher.ads.data.AdData;
import cm.theme.wallpaper.hola.launcher.view.CustomizeItemAppView;

class ShortcutReloadListener
    implements AdLoadListener
{

    final Launcher launcher;

    ShortcutReloadListener(Launcher launcher)
    {
        this.launcher = launcher;
    }

    @Override
    public void onAdLoaded(AdData adData)
    {
        Intent intent = new Intent("ad_shortcutview_reload");
        // The static flag is set before the broadcast goes out.
        CustomizeItemAppView.sReceiverRegistered = true;
        launcher.getApplicationContext().sendBroadcast(intent);
    }

    @Override
    public void onAdClicked(AdData adData)
    {
    }

    @Override
    public void onAdFailed(AdData adData)
    {
    }
}
