/*
 * A LinearLayout that inflates its own layout holding a RelativeLayout slot for an ad. loadAd
 * builds the ad view on its first call and afterwards only asks it to reload. tryShowAd puts that
 * view into the slot only after the view reports a successful load, and does so once.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.ads.AdBaseView;

public class ContentLayout extends LinearLayout {

	AdBaseView adView;
	RelativeLayout adContainer;
	boolean adAttached;

	public ContentLayout(Context context) {
		super(context);
		initViews();
	}


	public ContentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}


	public ContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	public void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.adview_content_layout, this, true);
		adContainer = (RelativeLayout) findViewById(R.id.rel_adview_content);
		adAttached = false;
	}

	public void loadAd() {
		// The first call builds the ad view, and each later call reuses the same instance.
		if (adView != null) {
			adView.reloadAd();
		}
		else {
			adView = new AdBaseView(getContext(), 112, "YOUR_FACEBOOK_PLACEMENT_ID",
					30 * 60 * 1000, new AdListener(this));
		}
	}

	public boolean tryShowAd() {
		// Once the ad is attached, later calls return true without touching the container again.
		if (adAttached) {
			return true;
		}
		else {
			// With no ad view yet, or one that has not loaded, nothing is attached and the caller
			// gets false.
			if (adView != null && adView.getIsLoadSuccessed()) {
				adAttached = true;
				adContainer.removeAllViews();
				adContainer.addView(adView);
				return true;
			}
			else {
				return false;
			}
		}
	}
}
