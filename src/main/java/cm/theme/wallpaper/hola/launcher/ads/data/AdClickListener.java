/*
 * Bridges view clicks to the ad's load listener, which is read at click time, so a listener set
 * later, or cleared by destroy, takes effect on the next click.
 */
package cm.theme.wallpaper.hola.launcher.ads.data;

import android.view.View;

/**
 * Click on a view registered with AdData.registerView: reports the click to the ad's listener.
 * The stand-in ad has no link to open.
 */
class AdClickListener implements View.OnClickListener {
    final AdData ad;

    AdClickListener(AdData ad) {
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        if (ad.listener != null) {
            ad.listener.onAdClicked(ad);
        }
    }
}
