/*
 * Dispatches on the integer extra call_back_type and turns each listed value into one launcher
 * action. The actions are finishing, applying hidden apps, showing a favourite result, adding or
 * removing apps, updating the carousel, flying or changing an icon, and loading, refreshing or
 * finding ad views. Ad status is read from the static AdState fields. Unlisted types, including
 * the default 0 when the extra is missing, match no case and do nothing.
 */
package cm.theme.wallpaper.hola.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cm.theme.wallpaper.hola.launcher.ads.AdCacheManager;
import cm.theme.wallpaper.hola.launcher.provider.AdState;

import java.util.ArrayList;
import java.util.Map;

/**
 * 广告回调广播接收者
 *
 */
public class LauncherCallbackReceiver  extends BroadcastReceiver {
    final Launcher launcher;

    public LauncherCallbackReceiver(Launcher launcher){
        this.launcher = launcher;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        int callbackType = bundle.getInt("call_back_type", 0);
        // AdState.state is read once, before the switch, so cases 1009 and 1011 both test the
        // value seen on arrival.
        int state = AdState.state;
        switch (callbackType) {
            case 289:
                launcher.finish();
                break;
            case 1001:
                // When AdState.adMap is null, the hidden-apps update is skipped.
                if (AdState.adMap != null) {
                    launcher.applyHiddenApps((Map) AdState.adMap);
                }
                break;

            case 1002:
                launcher.showFavoriteResult();
                break;

            case 1004:
                // Both lists come from string-array-list extras and go to the launcher unchanged.
                // A missing extra arrives as null.
                ArrayList<String> apps = intent.getStringArrayListExtra("call_back_info");
                ArrayList<String> currentItems = intent.getStringArrayListExtra("call_back_current_items");
                launcher.addApps(apps,currentItems);
                break;

            case 1005:
                ArrayList<String> delApps = intent.getStringArrayListExtra("call_back_info");
                ArrayList<String> delCurrentItems = intent.getStringArrayListExtra("call_back_current_items");
                launcher.removeApps(delApps,delCurrentItems);
                break;
            case 1006:
                // The carousel is updated only if the workspace already has one.
                if (launcher.workspace.hasCarouselView()) {
                    launcher.workspace.updateCarouselView(true);
                }
                break;
            case 1007:
                launcher.flyIcon();
                break;
            case 1008:
                Bundle bundleBack = intent.getExtras();
                String iconResName = bundleBack.getString("icon_res");
                String packageNameBack = bundleBack.getString("pkg_name");
                // changeIcon takes the package name first and the icon resource name second.
                launcher.changeIcon(packageNameBack, iconResName);
                break;

            case 1009:
                Log.d("adviewload", "onReceive: the pagechanged");
                // A showing ad view is refreshed. Otherwise a new load starts only when state is
                // 0.
                if (launcher.isAdViewShowing()) {
                    launcher.refreshAdView();
                } else {
                    Log.d("adviewload", "onReceive: the adview is load");
                    if (state == 0) {
                        launcher.loadAdView();
                    }
                }
                break;

            case 1011:
                boolean adLoaded = AdState.adLoaded;
                // Loads only when state is 0 and no ad has loaded yet, so a repeat broadcast after
                // a load does nothing.
                if (state == 0 && !adLoaded) {
                    launcher.loadAdView();
                }
                break;
            case 1012:
                final String placementId = "YOUR_PLACEMENT_ID";
                AdCacheManager manager = AdCacheManager.getInstance();
                // If getInstance returns null, neither the cache update nor the preload happens,
                // but refreshAdView below still runs.
                if (manager != null) {
                    final boolean hasCache = manager.hasCachedAd(placementId);
                    if (hasCache) {
                        AdCacheManager.getInstance().updateCompositeAd(placementId);
                    } else {
                        launcher.preloadAd();
                    }
                }
                launcher.refreshAdView();
                break;
            case 1013:
                // The workspace lookup is posted with runOnUiThread instead of running inline.
                launcher.runOnUiThread(new FindAdRunnable(this));
                break;
        }
    }
}
