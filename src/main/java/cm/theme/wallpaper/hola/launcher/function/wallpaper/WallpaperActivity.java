/*
 * Hosts the wallpaper category screen. onCreate checks the network, tints the status bar, inflates
 * the layout and binds the close and from-photo buttons. It then asks the shared
 * WallpaperDataManager to load categories, handing the result to CategoryTabsCallback together
 * with this activity. Flurry sessions follow onStart and onStop, and onDestroy clears the
 * manager's wallpaper cache.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.ads.AdCacheManager;
import cm.theme.wallpaper.hola.launcher.function.wallpaper.mode.CategoryItem;
import cm.theme.wallpaper.hola.launcher.function.wallpaper.util.AppUtils;
import cm.theme.wallpaper.hola.launcher.function.wallpaper.util.StatusBarTinter;
import cm.theme.wallpaper.hola.launcher.utils.NetworkUtils;

import com.flurry.android.FlurryAgent;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class WallpaperActivity extends FragmentActivity {

	private ImageView cancelButton;
	/**
	 * These fields are package-private, so the listener and callback classes in this package can
	 * reach them.
	 */
	TabPageIndicator tabIndicator;
	ViewPager viewPager;
	ArrayList<CategoryItem> categories;
	private Button fromPhotoButton;
	boolean adsLoaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FlurryAgent.logEvent("WallpaperActivity");
		// finish() does not stop this method, so the rest of onCreate still runs after the toast.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.notification_network_set, Toast.LENGTH_LONG).show();
			finish();
		}		
		// A translucent status bar is set only on KitKat and later; the tinter then paints the
		// status bar area in the wallpaper background color.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			AppUtils.setTranslucentStatus(true, this);
		}		
		StatusBarTinter tinter = new StatusBarTinter(this);
		tinter.setEnabled(true);
		tinter.setColor(getResources().getColor(R.color.foto_wallpaper_bg));
		setContentView(R.layout.foto_wallpaper_layout);
		initViews();
		cancelButton.setOnClickListener(new CloseClickListener(this));
		getDataManager().loadCategories(new CategoryTabsCallback(this));
	}
	
	 
	/**
	 * Ad results are delivered to RefreshListener, which holds this activity.
	 */
	final void loadAds() {
		AdCacheManager.getInstance().requestAd("YOUR_PLACEMENT_ID", 2, 1200000L,
				new RefreshListener(this));
	}
	
	private void initViews() {
		cancelButton = (ImageView) findViewById(R.id.btn_cancel);
		tabIndicator = (TabPageIndicator) findViewById(R.id.wallpaper_indicator);
		viewPager = (ViewPager) findViewById(R.id.wallpaper_viewpager);
		fromPhotoButton = (Button) findViewById(R.id.btn_from_photo);
		fromPhotoButton.setOnClickListener(new WallpaperPickerClickListener(this));
	}

	final WallpaperDataManager getDataManager() {
        return WallpaperDataManager.getInstance();
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this);
    }

    @Override
	protected void onDestroy() {
		// The manager comes from getInstance, so its cachedWallpapers would otherwise outlive this
		// activity; the cache is cleared before super.onDestroy.
		WallpaperDataManager.getInstance().cachedWallpapers.clear();
		super.onDestroy();    
	}

	
}
