/*
 * Runs the first-run theme guide. It records the screen size, then asks ThemeListLoader for the
 * theme list when a network is available, or shows an error and opens the launcher when it is not.
 * setupPager shows displayThemes in a horizontal RecyclerViewPager, and downloadTheme fetches a
 * chosen theme under a cap on attempts. Back press, a missing network and failed or impossible
 * downloads all go through launchLauncherDelayed, which starts a GuideThemeLoadThread.
 */
package cm.theme.wallpaper.hola.launcher;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cm.theme.wallpaper.hola.launcher.provider.DeviceProfile;
import cm.theme.wallpaper.hola.launcher.model.AppState;
import cm.theme.wallpaper.hola.launcher.model.ThemeListAdapter;
import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;
import cm.theme.wallpaper.hola.launcher.model2.ThemeInfo;
import cm.theme.wallpaper.hola.launcher.network.ThemeListLoader;
import cm.theme.wallpaper.hola.launcher.utils.AppConstants;
import cm.theme.wallpaper.hola.launcher.utils.NetworkUtils;
import cm.theme.wallpaper.hola.launcher.view.IndicatorView;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GuideThemeActivity extends Activity {

	final static String TAG  = GuideThemeActivity.class.getSimpleName();

	RecyclerViewPager 	themePager;
	IndicatorView 		indicatorView;
	TextView 			applyButton;
    ProgressBar         downloadProgress;
	int         				currentIndex;
	FrameLayout fragmentLayout;

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTransparentStatusBar(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		com.flurry.android.FlurryAgent.onStartSession(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.flurry.android.FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTransparentStatusBar();

		setContentView(R.layout.foto_guide_theme_layout);

		Context context = getApplicationContext();
		AppState.setApplicationContext(context);
		// initialize the device profile
		DeviceProfile grid = AppState.getInstance().updateDeviceProfile(this);
		// The value is filled only while it is still empty: a 1080 by 1920 px profile gives
		// "1080x1920", and later runs keep that first value.
		if (AppConstants.screenSize.length() == 0) {
			AppConstants.screenSize = (int) grid.widthPx + "x" + (int) grid.heightPx;
		}

		if(NetworkUtils.isNetworkAvailable(this)){
			new ThemeListLoader().loadThemes(new GuideThemeLoadCallback(this));
		}else{
			Toast.makeText(this, R.string.network_connect_error, Toast.LENGTH_LONG).show();
			launchLauncherDelayed();
		}

		indicatorView = (IndicatorView) findViewById(R.id.guide_theme_indicator);
		themePager    = (RecyclerViewPager)findViewById(R.id.guide_theme_recyclerViewPager);
		applyButton   = (TextView)findViewById(R.id.guide_theme_apply);
        downloadProgress = (ProgressBar) findViewById(R.id.guide_theme_download_progressbar);
		applyButton.setOnClickListener(new GuideApplyClickListener(this));

		fragmentLayout = (FrameLayout)findViewById(R.id.foto_fragment_layout);
		fragmentLayout.setOnTouchListener(new GuideTouchListener(this));

		fragmentLayout.setVisibility(View.VISIBLE);

		fragmentLayout.setOnClickListener(new GuideNoopClickListener(this));
	}

	List<ThemeInfo> themeList = new ArrayList<ThemeInfo>();

	List<String> screenshotUrls = new ArrayList<String>();

	/**
	 * Backs the pager adapter built in setupPager, which receives this same list object.
	 */
	List<ThemeInfo> displayThemes = new ArrayList<ThemeInfo>();

	/**
	 * Counts downloadTheme calls across all themes for the life of this activity.
	 */
	private int downloadAttempts;

    public void downloadTheme(ThemeInfo theme){
		downloadAttempts++;
		// Calls 1 to 3 try the fetch; the 4th call and any later one give up and open the launcher
		// instead.
		if(downloadAttempts > 3 ){
			launchLauncherDelayed();
		}else{
			if(theme.getDownload() != null){
				// The download goes to a temporary file in the download directory, named from the
				// theme's mode plus "tmp", and the handler receives both the file and the theme.
				new ThemeListLoader().fetch(theme.getDownload(), new GuideThemeDownloadHandler(this, new File(BitmapLoader.getDownloadDir(),theme.getMode() + "tmp"), theme));
			}else{
				// A theme with no download link ends as a failed download: the launcher opens.
				Toast.makeText(this, R.string.network_connect_error, Toast.LENGTH_LONG).show();
				launchLauncherDelayed();
			}
		}
	}

	/**
	 * This must run after onCreate, because themePager is bound there.
	 */
	final void setupPager(){
		ThemeListAdapter adapter = new ThemeListAdapter(this, displayThemes);
		themePager.setAdapter(adapter);
		layoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL, false);
		themePager.setLayoutManager(layoutManager);
		themePager.setHasFixedSize(true);
		themePager.addOnPageChangedListener(new GuideThemePageListener(this));
		themePager.addOnScrollListener(new GuideThemeScrollListener(this));
		themePager.addOnLayoutChangeListener(new GuideThemeLayoutListener(this));
		// The pager opens on position 1, the second theme, not the first.
		themePager.scrollToPosition(1);
	}

	private android.support.v7.widget.RecyclerView.LayoutManager layoutManager;

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this activity, and launchLauncherDelayed still runs
		// afterwards.
		super.onBackPressed();
        launchLauncherDelayed();
	}

	final void launchLauncherDelayed(){
		// Each call starts a new thread, so two exit paths firing together start two threads.
		new GuideThemeLoadThread(this).start();
	}
}
