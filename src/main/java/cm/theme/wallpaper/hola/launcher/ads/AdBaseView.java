/*
 * A LinearLayout that fetches a native ad from AdCacheManager under adKey and, once a loaded ad is
 * available, builds a layout-specific AdContentView child and binds the ad to it. Every
 * constructor funnels into setup, which stores the settings, hides the view and requests an ad
 * only when the network is up. requestAd takes an ad the cache already holds loaded, and the
 * SecondaryAdLoadListener it passes binds one that finishes later. refreshAd instead goes through
 * preloadNativeAd with a BaseAdLoadListener. The view stays GONE until a content view's bindAd
 * makes it visible.
 */
package cm.theme.wallpaper.hola.launcher.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.ads.data.AdData;
import cm.theme.wallpaper.hola.launcher.utils.DisplayUtils;
import cm.theme.wallpaper.hola.launcher.utils.NetworkUtils;

public class AdBaseView extends LinearLayout {
    private static final String TAG = AdBaseView.class.getSimpleName();
    /**
     * Stays -1 unless the index-taking constructor supplies one; it is passed to the cache manager
     * with adKey on every request.
     */
    protected int adIndex;
    protected String adKey = null;
    protected boolean autoRefresh = false;
    protected AdContentView adView = null;
    protected AdData adData = null;
    protected int layoutType;
    protected int cacheTime = 0;
    protected AdLoadListener listener = null;

    /**
     * This form always turns autoRefresh on and uses index -1; the listener is stored before setup
     * so a load started there can report to it.
     */
    public AdBaseView(Context context, int layoutType, String adKey, int cacheTime, AdLoadListener listener) {
        super(context);
        this.adIndex = -1;
        this.listener = listener;
        setup(layoutType, adKey, -1, true, cacheTime);
    }

    public AdBaseView(Context context, int layoutType, String adKey, int adIndex, boolean autoRefresh, int cacheTime) {
        super(context);
        this.adIndex = -1;
        setup(layoutType, adKey, adIndex, autoRefresh, cacheTime);
    }

    /**
     * No auto refresh and a cacheTime of 0.
     */
    public AdBaseView(Context context, int layoutType, String adKey, AdLoadListener listener) {
        super(context);
        this.adIndex = -1;
        this.listener = listener;
        setup(layoutType, adKey, -1, false, 0);
    }

    public AdBaseView(Context context, int layoutType, String adKey, boolean autoRefresh, int cacheTime) {
        super(context);
        this.adIndex = -1;
        setup(layoutType, adKey, -1, autoRefresh, cacheTime);
    }

    /**
     * Runs from inside the constructors and is overridden by AdLoadingView, so subclass fields
     * with initializers are not yet assigned when it runs.
     */
    protected void setup(int layoutType, String adKey, int adIndex, boolean autoRefresh, int cacheTime) {
        this.layoutType = layoutType;
        this.cacheTime = cacheTime;
        this.adKey = adKey;
        this.autoRefresh = autoRefresh;
        this.adIndex = adIndex;
        // With no network nothing is requested and the view stays GONE until a later reloadAd or
        // refreshAd binds an ad.
        setVisibility(View.GONE);
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            loadAd(this.adIndex);
        }
    }

    public int getAdIndex() {
        return this.adIndex;
    }

    /**
     * Only ShortcutAdView among the shown content views overrides getDrawable, so every other
     * layout, or no content view at all, yields the app icon.
     */
    public Drawable getAdDrawable() {
        if (this.adView != null) {
            Drawable drawable = this.adView.getDrawable();
            if (drawable != null) {
                return drawable;
            }
        }
        return getResources().getDrawable(R.drawable.appicon);
    }

    protected void loadAd(int index) {
        requestAd(index);
    }

    public void reloadAd() {
        requestAd(this.adIndex);
    }

    /**
     * The result arrives through BaseAdLoadListener, which creates the content view if needed and
     * binds the ad.
     */
    public void refreshAd() {
        AdCacheManager.getInstance().preloadNativeAd(this.adKey, this.adIndex, new BaseAdLoadListener(this), this.cacheTime, this.autoRefresh);
    }

    /**
     * Does nothing when DisplayUtils.canShowAd says no.
     */
    protected void requestAd(int index) {
        if (DisplayUtils.canShowAd(getContext())) {
            AdData nativeAd = AdCacheManager.getInstance().getNativeAd(this.adKey, index, new SecondaryAdLoadListener(this), this.cacheTime, this.autoRefresh);
            // Binds only a non-null, loaded ad that differs from the one shown, so asking again
            // for the same cached object does not rebind; an ad still loading is left to the
            // listener.
            if (nativeAd != null && nativeAd != this.adData && nativeAd.isLoaded()) {
                // Created once; later ads rebind the same content view.
                if (this.adView == null) {
                    createAdView();
                }
                this.adView.bindAd(nativeAd);
                this.adData = nativeAd;
            }
        }
    }

    /**
     * False until an ad has been bound.
     */
    public boolean getIsLoadSuccessed() {
        return this.adData != null ? this.adData.isLoaded() : false;
    }

    public void createAdView() {
        // Layout types other than 110–114, 116 and 117 (115 included) get the plain AdContentView,
        // which shows no ad content.
        switch (this.layoutType) {
            case 110:
                this.adView = new BigAdView(this, getContext());
                break;
            case 111:
                this.adView = new AppAdView(this, getContext());
                break;
            case 112:
                this.adView = new BannerAdView(this, getContext());
                break;
            case 113:
                this.adView = new ThemeBigAdView(this, getContext());
                break;
            case 114:
                this.adView = new ShortcutAdView(this, getContext());
                break;
            case 116:
                this.adView = new InThemeBigAdView(this, getContext());
                break;
            case 117:
                this.adView = new TopAdView(this, getContext());
                break;
            default:
                this.adView = new AdContentView(this, getContext());
                break;
        }
        // Every shown caller checks that adView is null first, so only one content view gets
        // added.
        addView(this.adView);
    }
}
