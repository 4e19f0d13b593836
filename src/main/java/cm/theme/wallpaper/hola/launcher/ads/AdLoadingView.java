/*
 * An AdBaseView that stays visible while loading, shows a spinner layout, and switches to a
 * tap-to-retry failed layout when loading fails or a timer fires. requestAd inflates that layout
 * and starts the timer before asking the cache, and a loaded ad replaces the layout with a content
 * view. The timer tasks, LoadingAdListener and AdLoadCallback share the package-private timedOut
 * and adLoaded flags. showLoadFailed reads adLoaded to choose between only stopping the spinner
 * and showing the error. A tap on the failed layout restarts the timer and calls refreshAd.
 */
package cm.theme.wallpaper.hola.launcher.ads;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.ads.data.AdData;
import cm.theme.wallpaper.hola.launcher.utils.DisplayUtils;
import cm.theme.wallpaper.hola.launcher.utils.NetworkUtils;
import cm.theme.wallpaper.hola.launcher.view.ProgressBarCircularIndeterminate;

import java.util.Timer;

public class AdLoadingView extends AdBaseView implements View.OnClickListener {
    static final String TAG = AdLoadingView.class.getSimpleName();
    private View loadingView;
    /**
     * Timer tasks post to this handler, so showLoadFailed runs on the thread whose looper the
     * handler was created on rather than on the Timer's thread.
     */
    Handler timeoutHandler;
    Timer timeoutTimer;
    private RelativeLayout adWaitLayout;
    private TextView loadingText;
    private RelativeLayout loadFailedLayout;
    private TextView errorText;
    private ProgressBarCircularIndeterminate progressBar;
    /**
     * These initializers run after the AdBaseView constructor returns, and that constructor
     * already ran setup and possibly requestAd, so any value assigned to timedOut or adLoaded then
     * is reset to false; fields without initializers keep theirs.
     */
    boolean timedOut = false;
    boolean adLoaded = false;

    public AdLoadingView(Context context, int layoutType, String adKey, int cacheTime, AdLoadListener listener) {
        super(context, layoutType, adKey, cacheTime, listener);
    }

    public AdLoadingView(Context context, int layoutType, String adKey, AdLoadListener listener) {
        super(context, layoutType, adKey, listener);
    }

    public AdLoadingView(Context context, int layoutType, String adKey, boolean autoRefresh, int cacheTime) {
        super(context, layoutType, adKey, autoRefresh, cacheTime);
    }

    /**
     * The text colors apply only to views that inflateLayout has already found.
     */
    public void applyStyle() {
        setBackground(getResources().getDrawable(R.drawable.shortcutkey_bg));
        if (this.loadingText != null) {
            this.loadingText.setTextColor(getResources().getColor(R.color.white));
        }
        if (this.errorText != null) {
            this.errorText.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void setup(int layoutType, String adKey, int adIndex, boolean autoRefresh, int cacheTime) {
        this.layoutType = layoutType;
        this.cacheTime = cacheTime;
        this.adKey = adKey;
        this.autoRefresh = autoRefresh;
        this.adIndex = adIndex;
        // Unlike the base setup the view stays visible so the loading layout can show; without
        // network a toast appears and nothing is inflated or requested.
        setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            loadAd(this.adIndex);
        } else {
            Toast.makeText(getContext(), R.string.notification_network_set, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void requestAd(int index) {
        if (DisplayUtils.canShowAd(getContext())) {
            if (this.adView == null) {
                // Inflating before asking the cache puts the spinner and timeout in place before
                // any listener callback arrives.
                inflateLayout();
            }
            AdData nativeAd = AdCacheManager.getInstance().getNativeAd(this.adKey, index, new LoadingAdListener(this), this.cacheTime, this.autoRefresh);
            if (nativeAd != null && nativeAd != this.adData && nativeAd.isLoaded()) {
                // A null adView here means the loading layout is still shown: the flag is set
                // first so showLoadFailed only stops the spinner and drops its references, then
                // the timer is cancelled and the content view replaces the removed layout.
                if (this.adView == null) {
                    this.adLoaded = true;
                    removeAllViews();
                    showLoadFailed();
                    if (this.timeoutTimer != null) {
                        this.timeoutTimer.cancel();
                    }
                    createAdView();
                }
                this.adView.bindAd(nativeAd);
                this.adData = nativeAd;
            }
        }
    }

    private void inflateLayout() {
        // Every call inflates a new loading layout and starts a new timeout timer; requestAd calls
        // it only while no ad view is bound.
        this.loadingView = LayoutInflater.from(getContext()).inflate(R.layout.animate_before_ad_load_success, null);
        this.adWaitLayout = (RelativeLayout) this.loadingView.findViewById(R.id.ad_wait_animate);
        this.progressBar = (ProgressBarCircularIndeterminate) this.loadingView.findViewById(R.id.indeterminate_progress);
        this.loadFailedLayout = (RelativeLayout) this.loadingView.findViewById(R.id.animate_for_ad_load_failed);
        this.loadingText = (TextView) this.loadingView.findViewById(R.id.txt_loading);
        this.errorText = (TextView) this.loadingView.findViewById(R.id.txt_error);
        this.loadFailedLayout.setOnClickListener(this);
        addView(this.loadingView);
        this.timeoutHandler = new LoadFailedHandler(this);
        this.timeoutTimer = new Timer();
        // The first check runs after 20000 ms and then every 2000 ms until a task cancels the
        // timer.
        this.timeoutTimer.schedule(new LoadTimeoutTask(this), 20000, 2000);
    }

    @Override
    public void refreshAd() {
        // AdLoadCallback also updates the loading state, which the base BaseAdLoadListener does
        // not.
        AdCacheManager.getInstance().preloadNativeAd(this.adKey, this.adIndex, new AdLoadCallback(this), this.cacheTime, this.autoRefresh);
    }

    /**
     * Does nothing before inflation or after a success cleared loadingView and progressBar.
     * Setting timedOut makes later timer ticks skip; with adLoaded true it stops there, otherwise
     * it swaps the wait layout for the reload message.
     */
    final void showLoadFailed() {
        if (this.loadingView != null && this.progressBar != null) {
            this.timedOut = true;
            this.progressBar.stop();
            if (this.adLoaded) {
                this.progressBar = null;
                this.loadingView = null;
                return;
            }
            this.adWaitLayout.setVisibility(View.INVISIBLE);
            this.loadFailedLayout.setVisibility(View.VISIBLE);
            this.errorText.setText(R.string.load_failed_and_reload);
        }
    }

    @Override
    public void onClick(View v) {
        // Retries only when the reload message is showing, a timeout or failure was recorded, and
        // no ad has loaded.
        if (this.errorText.getText().toString().equals(getResources().getString(R.string.load_failed_and_reload)) && this.timedOut && !this.adLoaded) {
            // Cleared first so the new ReloadTimeoutTask can fire again if this retry also stalls
            // for 20 seconds.
            this.timedOut = false;
            this.timeoutTimer = new Timer();
            this.timeoutTimer.schedule(new ReloadTimeoutTask(this), 20000, 2000);
            refreshAd();
            this.progressBar.start();
            this.adWaitLayout.setVisibility(View.VISIBLE);
            this.loadFailedLayout.setVisibility(View.INVISIBLE);
        }
    }
}
