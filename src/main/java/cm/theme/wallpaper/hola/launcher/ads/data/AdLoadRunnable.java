/*
 * Holds one AdData and calls its finishLoad when the main looper runs it; it keeps no other state.
 */
package cm.theme.wallpaper.hola.launcher.ads.data;

/**
 * Posted by AdData.load, so that the result reaches the listener after load() has returned.
 */
class AdLoadRunnable implements Runnable {
    final AdData ad;

    AdLoadRunnable(AdData ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        ad.finishLoad();
    }
}
