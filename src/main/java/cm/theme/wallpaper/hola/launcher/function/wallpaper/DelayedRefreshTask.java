/*
 * Ends the fragment's pull-to-refresh animation when run; completeRefreshLater posts it on the
 * refresh layout with a 300 ms delay.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper;

class DelayedRefreshTask implements Runnable {

    final WallpaperListFragment fragment;

    DelayedRefreshTask(WallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.refreshLayout.refreshComplete();
    }
}
