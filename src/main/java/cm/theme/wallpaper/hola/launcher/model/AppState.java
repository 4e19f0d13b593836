/*
 * Process-wide launcher state built lazily from a static application context. It owns the icon
 * cache, the widget preview cache database, the app filters and the LauncherModel, and wires the
 * model to broadcasts, hidden-app changes and the launcher content URI. setApplicationContext must
 * run before getInstance. unregisterReceivers undoes the constructor's registrations.
 * updateDeviceProfile rebuilds the device profile on demand and subscribes this state so that
 * profile updates push the icon size.
 */
package cm.theme.wallpaper.hola.launcher.model;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Point;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import cm.theme.wallpaper.hola.launcher.Launcher;
import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.compat.HiddenAppsStore;
import cm.theme.wallpaper.hola.launcher.compat.LauncherModelHolder;
import cm.theme.wallpaper.hola.launcher.compat.WorkspaceItem;
import cm.theme.wallpaper.hola.launcher.control.WidgetPreviewLoader;
import cm.theme.wallpaper.hola.launcher.model.advert.AdvertItem;
import cm.theme.wallpaper.hola.launcher.model.item.AppItem;
import cm.theme.wallpaper.hola.launcher.model.item.BuildInfoFilter;
import cm.theme.wallpaper.hola.launcher.provider.AppStateListener;
import cm.theme.wallpaper.hola.launcher.provider.DeviceProfile;
import cm.theme.wallpaper.hola.launcher.provider.DeviceProfileHolder;
import cm.theme.wallpaper.hola.launcher.provider.LauncherSettings;
import cm.theme.wallpaper.hola.launcher.shortcut.ImageCache;
import cm.theme.wallpaper.hola.launcher.model2.PackThemeItem;
import cm.theme.wallpaper.hola.launcher.utils.ApiCompat;
import cm.theme.wallpaper.hola.launcher.utils.MemoryTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AppState implements AppStateListener {
	public static ArrayList<AppItem> allApps;
	/**
	 * Replaced wholesale by setAllApps; the field is final, so holders of the list see the new
	 * contents.
	 */
	public static final List<AppItem> allAppsCache = new ArrayList<AppItem>();
	public static List<AdvertItem> recentItems;
	private static Context appContext;
	private static WeakReference<LauncherProvider> providerRef;
	/**
	 * Fixed at 300 and exposed only through getCacheLimit.
	 */
	private final int cacheLimit = 300;
	private final ContentObserver settingsObserver;
	/**
	 * Set by markForReload and read-and-cleared by consumeReload.
	 */
	private boolean pendingReload;
	private DeviceProfileHolder deviceProfile;
	private final IconCache iconCache;
	private final AppFilter appFilter;
	private final BuildInfoFilter buildInfoFilter;
	private final boolean isLargeTablet;
	private final float density;
	private WidgetPreviewLoader.CacheDb cacheDb;
	final LauncherModel model;
	public static List<AppItem> deferredApps = new ArrayList<AppItem>();

	private static AppState instance;
	/** The application this state was built for. */
	private final Context context;
	private WeakReference<Launcher> launcher;

	private AppState() {
		settingsObserver = new AppStateObserver(this, new Handler());
		// Fails fast when setApplicationContext has not been called, since every step below reads
		// appContext.
		if (appContext == null) {
			throw new IllegalStateException(
					"LauncherAppState inited before app context set");
		}
		context = appContext;
		Log.v("Launcher", "LauncherAppState inited");
		if (appContext.getResources().getBoolean(R.bool.debug_memory_enabled)) {
			MemoryTracker.startTracking(appContext, "L");
		}
		isLargeTablet = readLargeTabletFlag(appContext.getResources());
		density = appContext.getResources().getDisplayMetrics().density;
		reloadCacheDb();
		iconCache = new IconCache(appContext);
		appFilter = AppFilter.loadByName(appContext
				.getString(R.string.app_filter_class));
		buildInfoFilter = BuildInfoFilter.loadByName(appContext
				.getString(R.string.build_info_class));
		// The model needs the icon cache and app filter, so both are created first.
		model = new LauncherModel(this, iconCache, appFilter);
		HiddenAppsStore.getInstance(appContext).addListener(model);

		IntentFilter appFilter = new IntentFilter();
		appFilter.addAction(android.content.Intent.ACTION_LOCALE_CHANGED);
		appFilter
				.addAction(android.content.Intent.ACTION_CONFIGURATION_CHANGED);
		// Three separate registrations of the same receiver; Context.unregisterReceiver in
		// unregisterReceivers removes all of its filters at once.
		appContext.registerReceiver(model, appFilter);

		IntentFilter searchFilter = new IntentFilter();
		searchFilter.addAction("android.search.action.GLOBAL_SEARCH_ACTIVITY_CHANGED");
		appContext.registerReceiver(model, searchFilter);

		IntentFilter searchablesFilter = new IntentFilter();
		searchablesFilter
				.addAction("android.search.action.SEARCHABLES_CHANGED");
		appContext.registerReceiver(model, searchablesFilter);

		ContentResolver contentResolver = appContext.getContentResolver();
		// With notifyForDescendants true, a change to any URI under the content URI triggers
		// settingsObserver, which restarts the loader.
		contentResolver.registerContentObserver(
				LauncherSettings.getContentUri(appContext), true,
				settingsObserver);
	}

	/**
	 * Creates the instance lazily on first call. The application context must already be set. One
	 * state per application object, as a phone has one per process: a test run, which keeps static
	 * fields, builds a new application for each test.
	 */
	public static AppState getInstance() {
		// The check is by reference identity, so only the exact context object stored last is
		// accepted.
		if (instance == null || instance.context != appContext) {
			instance = new AppState();
		}
		return instance;
	}

	public static AppState peekInstance() {
		return instance;
	}

	/**
	 * Returns the current static application context rather than the one this instance was built
	 * with.
	 */
	public Context getContext() {
		return appContext;
	}

	public static void setAllApps(List<AppItem> pApps) {
		// Copies the given elements into the shared cache, so later changes to pApps do not reach
		// it.
		allAppsCache.clear();
		allAppsCache.addAll(pApps);
	}

	public static void setApplicationContext(Context context) {
		// A second call only logs a warning and still replaces the context, which makes the next
		// getInstance build a new state.
		if (appContext != null) {
			Log.w("Launcher", "setApplicationContext called twice! old="
					+ appContext + " new=" + context);
		}
		appContext = context.getApplicationContext();
	}

	public static boolean isThemeIdEmpty(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				getPrefsName(), Context.MODE_PRIVATE);
		// An absent key and a stored empty string both count as empty; getThemeId falls back to a
		// fixed default instead, so it cannot tell the two apart.
		String themeId = prefs.getString("theme_id", "");
		return themeId.length() == 0;
	}

	public static String getThemeId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				getPrefsName(), Context.MODE_PRIVATE);
		return prefs.getString("theme_id", "1009");
	}

	public void reloadCacheDb() {
		// Closes the previous database before replacing it, so one stays open per state.
		if (cacheDb != null) {
			cacheDb.close();
		}
		cacheDb = new WidgetPreviewLoader.CacheDb(appContext);
	}

	public void unregisterReceivers() {
		// Removes every filter the constructor registered for the model, then the hidden-apps
		// listener and the content observer.
		appContext.unregisterReceiver(model);
		HiddenAppsStore.getInstance(appContext).removeListener(model);

		LauncherModelHolder.getInstance(appContext).onStop();

		ContentResolver contentResolver = appContext.getContentResolver();
		contentResolver.unregisterContentObserver(settingsObserver);
	}

	/** Held weakly; null on the launcher's destroy. */
	public void setLauncher(Launcher l) {
		launcher = new WeakReference<Launcher>(l);
	}

	public LauncherModel bindLauncher(Launcher callbacks) {
		model.setCallbacks(callbacks);
		return model;
	}

	public IconCache getIconCache() {
		return iconCache;
	}

	public LauncherModel getModel() {
		return model;
	}

	public WidgetPreviewLoader.CacheDb getCacheDb() {
		return cacheDb;
	}

	public static void setProvider(LauncherProvider provider) {
		providerRef = new WeakReference<LauncherProvider>(provider);
	}

	public static LauncherProvider getProvider() {
		// Requires setProvider to have run first; returns null once the provider has been garbage
		// collected.
		return providerRef.get();
	}

	@TargetApi(17)
	static DeviceProfileHolder createDeviceProfile(Context context,
			DeviceProfileHolder deviceProfile) {
		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point realSize = new Point();
		display.getRealSize(realSize);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		// Builds a holder only when none is given, from the smaller side of the smallest and of
		// the largest size ranges; for example smallest (1080,1005) and largest (1920,1845) pass
		// 1005 and 1845.
		if (deviceProfile == null) {
			Point smallestSize = new Point();
			Point largestSize = new Point();
			display.getCurrentSizeRange(smallestSize, largestSize);
			deviceProfile = new DeviceProfileHolder(context,
					context.getResources(),
					Math.min(smallestSize.x, smallestSize.y),
					Math.min(largestSize.x, largestSize.y), realSize.x, realSize.y,
					displayMetrics.widthPixels,
					displayMetrics.heightPixels);
		}
		// Runs for both new and passed holders, so a reused holder picks up the current real size
		// and metrics.
		deviceProfile.getDeviceProfile().updateFromConfiguration(
				context,
				context.getResources(),
				realSize.x,
				realSize.y,
				displayMetrics.widthPixels,
				displayMetrics.heightPixels);
		return deviceProfile;
	}

	public static String getPrefsName() {
		return "cm.theme.wallpaper.hola.launcher.prefs";
	}

	public DeviceProfileHolder getDeviceProfile() {
		return deviceProfile;
	}

	public boolean isLargeTablet() {
		return isLargeTablet;
	}

	public static boolean readLargeTabletFlag(Resources resources) {
		return resources.getBoolean(R.bool.is_large_tablet);
	}

	public static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public float getDensity() {
		return density;
	}

	public int getCacheLimit() {
		return cacheLimit;
	}

	public void markForReload() {
		pendingReload = true;
	}

	public boolean consumeReload() {
		// Read-and-clear: after markForReload the first call returns true and later calls return
		// false until it is marked again.
		boolean result = pendingReload;
		pendingReload = false;
		return result;
	}

	@Override
	public void onProfileUpdated(DeviceProfile deviceProfile) {
		// Reached through the listener added in updateDeviceProfile; pushes the profile's icon
		// size to ApiCompat.
		ApiCompat.setIconSize(deviceProfile.iconSize, appContext);
	}

	@TargetApi(17)
	public DeviceProfile updateDeviceProfile(Context context) {
		float widthDpi;
		float heightDpi = 0;
		boolean updateDpi = false;
		// Saves the old profile's dpi values so they survive the rebuild; on first use there is
		// nothing to carry over.
		if (deviceProfile != null) {
			updateDpi = true;
			widthDpi = deviceProfile.getDeviceProfile().widthDpi;
			heightDpi = deviceProfile.getDeviceProfile().heightDpi;
		} else {
			widthDpi = 0;
		}
		// Clearing the field first means createDeviceProfile, which is handed this field, always
		// receives null and builds a fresh holder.
		this.deviceProfile = null;
		this.deviceProfile = createDeviceProfile(context, deviceProfile);
		if (updateDpi) {
			// Copies the saved dpi back, so for example a stored widthDpi of 360 replaces whatever
			// the new profile computed.
			deviceProfile.getDeviceProfile().widthDpi = widthDpi;
			deviceProfile.getDeviceProfile().heightDpi = heightDpi;
		}
		deviceProfile.getDeviceProfile().addListener(this);
		return deviceProfile.getDeviceProfile();
	}

	public static boolean isTabletMode() {
		boolean mode = false;
		// True only when an image cache exists with a theme source whose type is 1 or 2; any other
		// type, or no source, gives false.
		if (ImageCache.getInstance() != null && ImageCache.getInstance().getSource() != null) {
			PackThemeItem pInfo = ImageCache.getInstance().getSource();
			int type = pInfo.getType();
			switch (type) {
			case 1:
			case 2:
				mode = true;
				break;
			default:
				break;
			}
		}
		return mode;
	}

	public static boolean isFeatureDisabled() {
		return false;
	}

	public void bindItems(ArrayList<WorkspaceItem> items) {
		model.bindAppsAdded(items);
	}

	public void bindPackageUpdate(String packageName) {
		model.bindPackage(packageName);
	}
}
