/*
 * Stateless static helpers for the launcher's views and settings. They convert dp to pixels, read
 * screen metrics and find which app HOME opens. They ask the user to make this app the home app
 * and list recently used apps from a given list. They also carry small checks for locale, blank
 * text and network state, and forward analytics events to both Logcat and Flurry. Methods that
 * take a Context use its resources and services. The others use the system resources or the
 * LauncherApplication instance.
 */
package cm.theme.wallpaper.hola.launcher.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.role.RoleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.flurry.android.FlurryAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cm.theme.wallpaper.hola.launcher.LauncherApplication;
import cm.theme.wallpaper.hola.launcher.model.item.AppItem;

/** Screen sizes, unit conversion and small device queries. */
public class DisplayUtils {

    private static final String TAG = "DisplayUtils";
    /** Most recent apps offered in the A-Z list. */
    private static final int MAX_RECENT = 8;

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds a positive result to the nearest pixel. For
        // example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px, not 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** dp to px with the system density, for callers without a Context. */
    public static int dpToPx(int dp) {
        // System resources reflect the device display, not any configuration the app's own Context
        // may carry.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static DisplayMetrics getDisplayMetrics() {
        // This returns the system-wide metrics object, not the metrics of a particular Context.
        return Resources.getSystem().getDisplayMetrics();
    }

    public static String encodeUrl(String text) throws UnsupportedEncodingException {
        // Spaces become '+' and non-ASCII characters become UTF-8 percent escapes. A null text is
        // not checked here.
        return URLEncoder.encode(text, "UTF-8");
    }

    /** Package of the activity that HOME opens now; "" when none resolves. */
    public static String getDefaultLauncherPackage(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // MATCH_DEFAULT_ONLY limits the lookup to activities that can answer the implicit HOME
        // intent.
        ResolveInfo ri = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        return ri == null || ri.activityInfo == null ? "" : ri.activityInfo.packageName;
    }

    /** Drops this app's old default choices and makes sure the home activity is enabled. */
    public static void prepareDefaultLauncher(Context context, Class<?> homeActivity) {
        PackageManager pm = context.getPackageManager();
        // This clears only preferred-activity choices recorded for this app's own package. The
        // enable call below then makes sure the home component can be offered the next time the
        // user picks.
        pm.clearPackagePreferredActivities(context.getPackageName());
        pm.setComponentEnabledSetting(new ComponentName(context, homeActivity),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /** Asks the user to pick the home app: the home role request, or the HOME chooser before Q. */
    public static void requestDefaultLauncher(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            RoleManager rm = (RoleManager) activity.getSystemService(Context.ROLE_SERVICE);
            // If the role service is missing or the home role is not available, execution falls
            // through to the chooser below. Both paths report back to the same requestCode.
            if (rm != null && rm.isRoleAvailable(RoleManager.ROLE_HOME)) {
                activity.startActivityForResult(rm.createRequestRoleIntent(RoleManager.ROLE_HOME), requestCode);
                return;
            }
        }
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // Before Q, or without the role, a chooser lists every activity that handles HOME. The
        // result arrives in onActivityResult under requestCode.
        activity.startActivityForResult(Intent.createChooser(home, null), requestCode);
    }

    /** The apps of the recent tasks, most recent first, that are in the given list. */
    public static List<AppItem> getRecentApps(Context context, List<AppItem> apps) {
        ArrayList<AppItem> recent = new ArrayList<AppItem>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || apps == null) {
            return recent;
        }
        // At most MAX_RECENT tasks are examined, so the result never holds more than 8 apps.
        for (ActivityManager.RecentTaskInfo task : am.getRecentTasks(MAX_RECENT, 0)) {
            // Tasks without a base intent or an explicit component cannot be matched and are
            // skipped.
            ComponentName cn = task.baseIntent == null ? null : task.baseIntent.getComponent();
            if (cn == null) {
                continue;
            }
            for (AppItem app : apps) {
                // Matching is by package only. The first app of that package wins, and the break
                // stops the scan. The contains check (using AppItem's equals) drops repeats. For
                // example, tasks of packages A, B, A against apps [A, B] give [A, B].
                if (app.componentName != null && cn.getPackageName().equals(app.componentName.getPackageName())
                        && !recent.contains(app)) {
                    recent.add(app);
                    break;
                }
            }
        }
        return recent;
    }

    public static String getVersionName() {
        // This uses the application singleton, so it works without a caller's Context. It returns
        // "" if the package lookup fails.
        Context context = LauncherApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isChinese(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Any Chinese region counts, since only the language code is compared.
        return locale != null && "zh".equals(locale.getLanguage());
    }

    /** True for null or blank text. */
    public static boolean isEmpty(String text) {
        // Whitespace-only text counts as empty, because trim removes leading and trailing
        // characters up to U+0020.
        return text == null || text.trim().length() == 0;
    }

    /** Ads are requested only while a network is up. */
    public static boolean canShowAd(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    /** True on Wi-Fi: the ad cache then uses network mode 1, else 2. */
    public static boolean isPreferredMode(Context context) {
        return NetworkUtils.isWifi(context);
    }

    public static void logEvent(String event) {
        Log.d(TAG, event);
        // Each event goes both to Logcat under TAG and to Flurry.
        FlurryAgent.logEvent(event);
    }
}
