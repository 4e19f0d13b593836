/*
 * Sets up process-wide services once when the app starts: analytics and crash reporting, AppState
 * with its device profile, the ad cache, the image loader and shared values in AppConstants. It
 * keeps itself in a static field, so other code can reach it and its screen density through
 * getInstance.
 */
package cm.theme.wallpaper.hola.launcher;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cm.theme.wallpaper.hola.launcher.ads.AdCacheManager;
import cm.theme.wallpaper.hola.launcher.provider.DeviceProfile;
import cm.theme.wallpaper.hola.launcher.model.AppState;
import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;
import cm.theme.wallpaper.hola.launcher.utils.AppConstants;
import cm.theme.wallpaper.hola.launcher.utils.DisplayUtils;

import io.fabric.sdk.android.Fabric;

public class LauncherApplication extends Application
{
    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static LauncherApplication instance;

    public static LauncherApplication getInstance()
    {
        return instance;
    }

    private float density;

    @Override
    public void onCreate()
    {
        super.onCreate();
        Log.d("Launcher","LauncherApplication");
        com.flurry.android.FlurryAgent.setLogEnabled(false);
        com.flurry.android.FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
        // Analytics logging is off, and a session continues if the app returns within 90 s.
        // Analytics does not capture uncaught exceptions; crash reporting is set up on the next
        // line.
        com.flurry.android.FlurryAgent.setContinueSessionMillis(90000L);
        com.flurry.android.FlurryAgent.setCaptureUncaughtExceptions( false );
        Fabric.with( this, new Crashlytics() );

        AppState.setApplicationContext( this );
        AppState.getInstance();
        AdCacheManager.getInstance().init(getApplicationContext() , 0,
                "http://dl.example/launcher/ad_config/ad1_newexpire_time.json");

        instance=this;

        // The density is read once, and getDensity returns this cached value.
        density = DisplayUtils.getDisplayMetrics().density;

        initImageLoader(getApplicationContext());

        AppConstants.packageName = this.getPackageName();
        AppConstants.storageDir = BitmapLoader.getStorageDir();
        Context context = getApplicationContext();
        AppState.setApplicationContext(context);
        // initialize the device profile
        DeviceProfile grid = AppState.getInstance().updateDeviceProfile(this);
        // Whichever runs first, this or GuideThemeActivity, sets the value, and the other then
        // skips it.
        if (AppConstants.screenSize.length() == 0) {
            AppConstants.screenSize = (int) grid.widthPx + "x" + (int) grid.heightPx;
        }
    }

    @Override
    public void onTerminate()
    {
        super.onTerminate();
        AppState.getInstance().unregisterReceivers();
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        System.gc();
    }

    public float getDensity() {
        return density;
    }

    public static void initImageLoader(Context context) {
        // The guard means repeated calls, from here or elsewhere, don't reinitialize the shared
        // ImageLoader.
        if(!com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()){
            // The memory cache holds 10 MB (10 × 1024 × 1024 bytes) and the disk cache 20 MB or
            // 600 files, named by MD5. Only one size per image is kept in memory, and LIFO order
            // serves the newest requests first.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(3)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .memoryCacheSize(10 * 1024 * 1024)
                    .diskCacheSize(20 * 1024 * 1024)
                    .diskCacheFileCount(600)
                    .tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
                    .build();
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
        }
    }

}
