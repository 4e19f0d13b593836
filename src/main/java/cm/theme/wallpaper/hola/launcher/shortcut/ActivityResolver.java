/*
 * Maps a numeric shortcut code to an installed app's component, returned as a "package/class"
 * string, by querying the application's PackageManager. Each finder first runs a fixed list of
 * known component names through resolveFirstInstalled, which prefers system apps. Most finders
 * then fall back to resolveFirstUri, which resolves generic intents and returns the chosen
 * package's launcher activity. Two public helpers instead return a dial or messaging Intent
 * through resolveFirstIntent. Both intent paths accept the platform default only if it is among
 * the matching activities, and otherwise accept a match only when exactly one system app is among
 * them. No state is kept between calls.
 */
package cm.theme.wallpaper.hola.launcher.shortcut;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import cm.theme.wallpaper.hola.launcher.LauncherApplication;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class ActivityResolver {

    /**
     * Any code not listed here yields null. A listed code can also yield null when nothing on the
     * device matches, so callers must handle null either way.
     */
    public static String resolveComponent(int item) {
        switch (item) {
            case 1007:
                return findSettings();

            case 1002:
                return findCamera();

            case 1008:
                return findCalculator();

            case 1004:
                return findBrowser();

            case 1009:
                return findCalendar();

            case 1010:
                return findClock();

            case 1012:
                return findDialer();

            case 1013:
                return findMessaging();

            case 1005:
                return findContacts();

            case 1011:
                return findDownloads();

            case 1001:
                return findGallery();

            default:
                return null;
        }
    }

    /**
     * Known dialer activities are tried first. If neither is installed, the DIAL, then
     * CALL_BUTTON, then CALL actions are resolved and the winning package's launcher activity is
     * returned. An installed listed component therefore always wins over the default handler of
     * those actions.
     */
    private static String findDialer() {
        String resolved;

        {
            // Entries use the "package/class" form with a fully qualified class name, because
            // resolveFirstInstalled splits each one on "/".
            List<String> activities = new ArrayList<>();
            activities.add("com.android.contacts/com.android.contacts.activities.TwelveKeyDialer");
            activities.add("com.android.dialer/com.android.dialer.DialtactsActivity");

            resolved = resolveFirstInstalled(activities);
            // Returning here skips the URI fallback entirely. The fallback only runs when none of
            // the listed components exists.
            if (resolved != null) return resolved;
        }

        {
            List<String> uris = new ArrayList<>();
            uris.add("#Intent;action=android.intent.action.DIAL;end");
            uris.add("#Intent;action=android.intent.action.CALL_BUTTON;end");
            uris.add("#Intent;action=android.intent.action.CALL;end");

            resolved = resolveFirstUri(uris);
        }

        return resolved;
    }

    /**
     * Has the same two-stage shape as findDialer. The fallback is a VIEW of the contact-directory
     * MIME type, so any app that handles that type and passes the default-or-system test can be
     * chosen.
     */
    private static String findContacts() {
        String resolved;

        {
            List<String> activities = new ArrayList<>();
            activities.add("com.google.android.contacts/com.android.contacts.activities.PeopleActivity");
            activities.add("com.android.contacts/com.android.contacts.activities.PeopleActivity");

            resolved = resolveFirstInstalled(activities);
            if (resolved != null) return resolved;
        }

        {
            List<String> uris = new ArrayList<>();
            uris.add("#Intent;action=android.intent.action.VIEW;type=vnd.android.cursor.dir/person;end");

            resolved = resolveFirstUri(uris);
        }

        return resolved;
    }

    /**
     * The fallback list ends with bare scheme URIs. Intent.parseUri turns each of these into a
     * VIEW intent carrying that URI as data, so an app registered for those schemes can still be
     * found when the MAIN-based intents match nothing.
     */
    private static String findMessaging() {
        String resolved;

        {
            List<String> activities = new ArrayList<>();
            activities.add("com.android.mms/com.android.mms.ui.ConversationList");
            activities.add("com.google.android.apps.messaging/com.google.android.apps.messaging.ui.ConversationListActivity");
            activities.add("com.google.android.talk/com.google.android.talk.SigningInActivity");

            resolved = resolveFirstInstalled(activities);
            if (resolved != null) return resolved;
        }

        {
            List<String> uris = new ArrayList<>();
            uris.add("#Intent;action=android.intent.action.MAIN;type=vnd.android-dir/mms-sms;end");
            uris.add("#Intent;action=android.intent.action.MAIN;category=android.intent.category.APP_MESSAGING;end");
            uris.add("sms:");
            uris.add("smsto:");
            uris.add("mms:");
            uris.add("mmsto:");

            resolved = resolveFirstUri(uris);
        }

        return resolved;
    }

    /**
     * Candidate order only decides between non-system apps. resolveFirstInstalled returns a system
     * app as soon as it reaches one, so a later system browser beats an earlier user-installed
     * one.
     */
    private static String findBrowser() {
        String resolved;

        {
            List<String> activities = new ArrayList<>();
            activities.add("com.android.browser/com.android.browser.BrowserActivity");
            activities.add("com.android.chrome/com.google.android.apps.chrome.Main");
            activities.add("com.google.android.browser/com.android.browser.BrowserActivity");
            activities.add("com.sec.android.app.sbrowser/com.sec.android.app.sbrowser.OfflinePageActivity");
            activities.add("com.UCMobile.intl/com.UCMobile.main.UCMobile");
            activities.add("com.UCMobile/com.UCMobile.main.UCMobile");
            activities.add("com.sec.android.app.sbrowser/com.sec.android.app.sbrowser.SBrowserMainActivity");
            activities.add("com.htc.sense.browser/com.htc.sense.browser.BrowserActivity");
            activities.add("com.opera.browser/com.opera.Opera");

            resolved = resolveFirstInstalled(activities);
            if (resolved != null) return resolved;
        }

        {
            List<String> uris = new ArrayList<>();
            uris.add("#Intent;action=android.intent.action.MAIN;category=android.intent.category.APP_BROWSER;end");
            // Parsed as a VIEW intent on an http URL, which any app handling http links can match.
            // The string returned is that app's launcher activity, not the activity that handles
            // the URL.
            uris.add("http://www.google.com/");

            resolved = resolveFirstUri(uris);
        }

        return resolved;
    }

    /**
     * All listed entries share one package, so the system-app check gives the same answer for
     * each. The first entry whose activity exists is returned.
     */
    private static String findSettings() {
        String resolved;

        {
            List<String> activities = new ArrayList<>();
            activities.add("com.android.settings/com.android.settings.MiuiSettings");
            activities.add("com.android.settings/com.android.settings.HWSettings");
            activities.add("com.android.settings/com.android.settings.Settings");
            activities.add("com.android.settings/com.android.settings.SettingsEMUI");

            resolved = resolveFirstInstalled(activities);
            if (resolved != null) return resolved;
        }

        {
            List<String> uris = new ArrayList<>();
            uris.add("#Intent;action=android.settings.SETTINGS;end");

            resolved = resolveFirstUri(uris);
        }

        return resolved;
    }

    /**
     * Two package spellings are tried for the same activity class before falling back to the
     * VIEW_DOWNLOADS action.
     */
    private static String findDownloads() {
        String resolved;

        {
            List<String> activities = new ArrayList<>();
            activities.add("com.android.providers.downloads.ui/com.android.providers.downloads.ui.DownloadList");
            activities.add("com.android.providers.downloads/com.android.providers.downloads.ui.DownloadList");

            resolved = resolveFirstInstalled(activities);
            if (resolved != null) return resolved;
        }

        {
            List<String> uris = new ArrayList<>();
            uris.add("#Intent;action=android.intent.action.VIEW_DOWNLOADS;end");

            resolved = resolveFirstUri(uris);
        }

        return resolved;
    }

    /**
     * Has no intent fallback. If none of these components is installed, the method returns null,
     * and resolveComponent passes that null straight to its caller.
     */
    private static String findGallery() {
        String resolved;

        {
            List<String> activities = new ArrayList<>();
            activities.add("com.meizu.media.gallery/com.meizu.media.gallery.GalleryActivity");
            activities.add("com.miui.gallery/com.miui.gallery.app.Gallery");
            activities.add("com.cooliris.media/com.cooliris.media.Gallery");
            activities.add("com.sonyericsson.album/com.sonyericsson.album.MainActivity");
            activities.add("com.sec.android.gallery3d/com.sec.android.gallery3d.app.Gallery");
            activities.add("com.android.gallery3d/com.android.gallery3d.app.GalleryActivity");
            activities.add("com.google.android.gallery3d/com.android.gallery3d.app.GalleryActivity");
            activities.add("com.htc.album/com.htc.album.CollectionsActivity");
            activities.add("com.motorola.gallery/com.motorola.gallery.TopScreen");
            activities.add("com.motorola.gallery/com.motorola.gallery.LaunchActivity");
            activities.add("com.motorola.blurgallery/com.motorola.cgallery.Dashboard");
            activities.add("com.htc.album/com.htc.album.AlbumTabSwitchActivity");
            activities.add("com.htc.album/com.htc.album.AlbumMain.ActivityMainDropList");
            activities.add("com.htc.album/com.htc.album.AlbumMain.ActivityMainCarousel");
            activities.add("com.android.sec.gallery3d/com.android.sec.gallery3d.app.Gallery");
            activities.add("com.android.gallery3d/com.android.gallery3d.app.Gallery");
            activities.add("com.android.gallery/com.android.gallery.ui.MainActivity");
            activities.add("com.android.gallery/com.android.camera.GalleryPicker");
            activities.add("com.google.android.gallery3d/com.android.gallery3d.app.Gallery");
            activities.add("com.motorola.MotGallery2/com.android.gallery3d.app.GalleryActivity");
            activities.add("com.google.android.apps.photos/com.google.android.apps.photos.home.HomeActivity");
            activities.add("com.google.android.gallery3d/com.cooliris.media.Gallery");
            activities.add("com.oppo.gallery3d/com.oppo.gallery3d.app.Gallery");

            resolved = resolveFirstInstalled(activities);
            if (resolved != null) return resolved;
        }

        return null;
    }

    /**
     * Like findGallery, it only probes the explicit list and returns null when nothing in it is
     * installed.
     */
    private static String findCalendar() {
        String resolved;

        {
            List<String> activities = new ArrayList<>();
            activities.add("com.google.android.calendar/com.android.calendar.LaunchActivity");
            activities.add("com.google.android.calendar/com.android.calendar.AllInOneActivity");
            activities.add("com.android.calendar/com.android.calendar.AllInOneActivity");
            activities.add("com.android.calendar/com.android.calendar.CalendarTabActivity");
            activities.add("com.android.calendar/com.android.calendar.LaunchActivity");
            activities.add("com.htc.calendar/com.htc.calendar.CalendarActivityMain");
            activities.add("com.htc.calendar/com.htc.calendar.LaunchActivity");
            activities.add("com.lgl.calendar/com.lgl.calendar.activity.TabManagerActivity");
            activities.add("com.motorola.calendar/com.motorola.calendar.LaunchActivity");
            activities.add("com.motorola.calendar/com.android.calendar.AllInOneActivity");
            activities.add("com.sonyericsson.calendar/com.sonyericsson.calendar.monthview.MonthViewActivity");

            resolved = resolveFirstInstalled(activities);
            if (resolved != null) return resolved;
        }

        return null;
    }

    /**
     * The SET_ALARM fallback returns the launcher activity of whichever app handles that action,
     * which may be a different activity from the one that sets alarms.
     */
    private static String findClock() {
        String resolved;

        {
            List<String> activities = new ArrayList<>();
            activities.add("com.google.android.deskclock/com.android.deskclock.DeskClock");
            activities.add("com.android.deskclock/com.android.deskclock.DeskClock");
            activities.add("com.android.alarmclock/com.android.alarmclock.AlarmClock");
            activities.add("com.android.alarmclock/com.android.deskclock.AlarmClock");
            activities.add("com.android.deskclock/com.android.deskclock.DeskClockGroupActivity");
            activities.add("com.android.deskclock/com.android.deskclock.AlarmClock");
            activities.add("com.android.deskclock/com.android.deskclock.DeskClockTabActivity");
            activities.add("com.htc.android.worldclock/com.htc.android.worldclock.NightClock");
            activities.add("com.htc.android.worldclock/com.htc.android.worldclock.WorldClockTabControl");
            activities.add("com.motorola.blur.alarmclock/com.motorola.blur.alarmclock.AlarmClock");
            activities.add("com.motorola.blur.alarmclock/com.motorola.blur.alarmclock.AlarmClock");
            activities.add("com.sec.android.app.clockpackage/com.sec.android.app.clockpackage.ClockPackage");
            activities.add("com.sonyericsson.organizer/com.sonyericsson.organizer.Organizer");

            resolved = resolveFirstInstalled(activities);
            if (resolved != null) return resolved;
        }

        {
            List<String> uris = new ArrayList<>();
            uris.add("#Intent;action=android.intent.action.SET_ALARM;end");

            resolved = resolveFirstUri(uris);
        }

        return resolved;
    }

    /**
     * Explicit list only, with no intent fallback, so an unlisted calculator app is never found.
     */
    private static String findCalculator() {
        String resolved;

        {
            List<String> activities = new ArrayList<>();
            activities.add("com.android.calculator2/com.android.calculator2.Calculator");
            activities.add("com.android2.calculator3/com.android2.calculator3.Calculator");
            activities.add("com.android.calculator2/com.android.calculator2.Calculator-Dark");
            activities.add("com.sec.android.app.popupcalculator/com.sec.android.app.popupcalculator.Calculator");
            activities.add("com.sec.android.app.calculator/com.sec.android.app.calculator.Calculator");
            activities.add("com.meizu.flyme.calculator/com.meizu.flyme.calculator.Calculator");

            resolved = resolveFirstInstalled(activities);
            if (resolved != null) return resolved;
        }
        return null;
    }

    /**
     * If no listed camera exists, the IMAGE_CAPTURE handler's package is used, and its launcher
     * activity is returned rather than the capture screen.
     */
    private static String findCamera() {
        String resolved;

        {
            List<String> activities = new ArrayList<>();
            activities.add("com.android.camera/com.android.camera.Camera");
            activities.add("com.android.camera2/com.android.camera2.Camera");
            activities.add("com.google.android.GoogleCamera/com.android.camera.CameraLauncher");
            activities.add("com.sec.android.app.camera/com.sec.android.app.camera.Camera");
            activities.add("com.motorola.camera/com.motorola.camera.Camera");
            activities.add("com.htc.camera/com.htc.camera.CameraEntry");
            activities.add("com.sonyericsson.android.camera/com.sonyericsson.android.camera.CameraActivity");
            activities.add("com.android.hwcamera/com.android.hwcamera.Camera");
            activities.add("com.huawei.camera/com.huawei.camera");
            activities.add("com.android.gallery3d/com.android.hwcamera");

            resolved = resolveFirstInstalled(activities);
            if (resolved != null) return resolved;
        }

        {
            List<String> uris = new ArrayList<>();
            uris.add("#Intent;action=android.media.action.IMAGE_CAPTURE;end");

            resolved = resolveFirstUri(uris);
        }

        return resolved;
    }

    // Returns the first installed component that belongs to a system app, else the first installed one.
    private static String resolveFirstInstalled(List<String> serializedComponentNames) {
        // The PackageManager comes from the application singleton, so this lookup needs no
        // Activity context.
        PackageManager pm = LauncherApplication.getInstance().getPackageManager();

        List<String> candidates = new ArrayList<>();
        String component = null;

        for (int i = 0; i < serializedComponentNames.size(); i++) {
            component = serializedComponentNames.get(i);
            String[] cnp = component.split("/");

            // An entry must split into exactly two parts. A string with no "/" or with several is
            // skipped without a lookup. For example, "a/b" becomes package "a" and class "b".
            if (cnp.length != 2) continue;

            ComponentName test = new ComponentName(cnp[0], cnp[1]);

            try {
                // getActivityInfo throws NameNotFoundException when the package or activity is
                // absent. The catch below turns that into moving on to the next entry.
                if (pm.getActivityInfo(test, 0) != null) {
                    // The entry is recorded before the system check, so that the earliest
                    // installed entry becomes the fallback when no system match appears later.
                    // With [A user-installed, B system], B is returned. With only A installed, A
                    // comes back from candidates.
                    candidates.add(component);

                    ApplicationInfo appInfo = pm.getApplicationInfo(cnp[0], 0);

                    if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        return component;
                    }
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }

        if (candidates.size() > 0) {
            return candidates.get(0);
        }

        return null;
    }

    /**
     * Returns an Intent, not a component string, that names no component. It tries DIAL, CALL,
     * CALL_BUTTON in that order, whereas findDialer's fallback puts CALL_BUTTON before CALL.
     */
    public static Intent findDialIntent() {
        List<Intent> intents = new ArrayList<>();
        intents.add(new Intent(Intent.ACTION_DIAL));
        intents.add(new Intent(Intent.ACTION_CALL));
        intents.add(new Intent(Intent.ACTION_CALL_BUTTON));
        return resolveFirstIntent(intents);
    }

    /**
     * Mirrors the first two fallbacks of findMessaging but returns the matching Intent itself, so
     * the platform picks the app when the Intent is started.
     */
    public static Intent findMessagingIntent() {
        List<Intent> intents = new ArrayList<>();
        intents.add(new Intent(Intent.ACTION_MAIN).setType("vnd.android-dir/mms-sms"));
        intents.add(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MESSAGING));
        return resolveFirstIntent(intents);
    }

    /**
     * For each intent, the platform's default match is accepted only if it appears among the
     * activities matching that intent. Otherwise, exactly one system app must be among those
     * matches. The first intent passing either test is returned unchanged.
     */
    private static Intent resolveFirstIntent(List<Intent> intents) {
        PackageManager pm = LauncherApplication.getInstance().getPackageManager();
        Intent intent = null;

        for (int i = 0; i < intents.size(); i++) {
            intent = intents.get(i);

            // Both lookups use MATCH_DEFAULT_ONLY, so only activities declaring the DEFAULT
            // category count. This is the same set the platform considers when such an intent is
            // started implicitly.
            ResolveInfo resolved = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);

            List<ResolveInfo> intentActivities = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            if (isMissingFrom(resolved, intentActivities)) {
                resolved = findSingleSystemResolve(pm, intentActivities);
                if (resolved == null) {
                    // Ambiguous or missing system handler: the next intent is tried.
                    continue;
                }
            }

            if (resolved != null) {
                return intent;
            }
        }

        // Reached when every intent is unresolved; callers always get an intent back, never null.
        return intents.get(0);
    }

    /**
     * Applies the same default-or-single-system-app test as resolveFirstIntent. It then converts
     * the winner into its package's launcher activity and returns that as "package/class".
     */
    private static String resolveFirstUri(List<String> uris) {
        PackageManager pm = LauncherApplication.getInstance().getPackageManager();
        String uriString = null;

        for (int i = 0; i < uris.size(); i++) {
            uriString = uris.get(i);

            Intent intent;
            try {
                // Strings beginning "#Intent;" are intent URIs that set an action, type or
                // category. Plain URIs such as "sms:" become VIEW intents with that URI as data. A
                // string that fails to parse is skipped.
                intent = Intent.parseUri(uriString, 0);
            } catch (URISyntaxException e) {
                continue;
            }

            ResolveInfo resolved = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);

            List<ResolveInfo> intentActivities = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            if (isMissingFrom(resolved, intentActivities)) {
                resolved = findSingleSystemResolve(pm, intentActivities);
                if (resolved == null) {
                    // No default handler and no single system app: the next URI is tried.
                    continue;
                }
            }

            // The launch intent is looked up by package only. The returned class is therefore the
            // app's launcher entry point, which may differ from the activity that matched.
            intent = pm.getLaunchIntentForPackage(resolved.activityInfo.packageName);

            if (intent != null) {
                return intent.getComponent().getPackageName() + "/" + intent.getComponent().getClassName();
            }

            // A resolved package without a launch intent ends the search here. Later URIs are not
            // tried and null is returned.
            break;
        }

        return null;
    }

    // Returns the only system app among the matches, or null if there is none or more than one.
    private static ResolveInfo findSingleSystemResolve(PackageManager pm, List<ResolveInfo> intentActivities) {
        // Example: matches [user app, system app X] give X. Matches [system X, system Y] return
        // null as soon as Y is reached. An empty list gives null.
        ResolveInfo result = null;
        int size = intentActivities.size();

        try {
            for (int i = 0; i < size; i++) {
                ApplicationInfo info = pm.getApplicationInfo(intentActivities.get(i).activityInfo.packageName, 0);

                if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    if (result != null) {
                        return null;
                    }
                    result = intentActivities.get(i);
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // One match whose package cannot be looked up discards the whole result, even a system
            // app found before it.
            result = null;
        }

        return result;
    }

    // True when the default resolution is not one of the matching activities.
    private static boolean isMissingFrom(ResolveInfo info, List<ResolveInfo> activities) {
        // Both class name and package name must match. An empty list therefore reports missing,
        // which sends the caller to findSingleSystemResolve, and that also returns null for an
        // empty list.
        for (int i = 0; i < activities.size(); i++) {
            ResolveInfo test = activities.get(i);

            if (!test.activityInfo.name.equals(info.activityInfo.name)) continue;
            if (!test.activityInfo.packageName.equals(info.activityInfo.packageName)) continue;

            return false;
        }

        return true;
    }
}
