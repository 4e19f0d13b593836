/*
 * Checks ActivityResolver.resolveComponent, which turns an integer code into a "package/class"
 * string for an installed activity, or null. The install helper registers an activity in
 * Robolectric's shadow package manager and sets or clears its system flag. Each test installs
 * components, then calls the resolver. The cases are a table of codes, preference for a system
 * app, and fallbacks that find an unlisted app through its intent filters. AppStart.startProcess
 * runs before each test.
 */
package cm.theme.wallpaper.hola.launcher.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import cm.theme.wallpaper.hola.launcher.AppStart;

/** Job 6 of issue 3: system-app codes resolve to installed activities. */
@RunWith(RobolectricTestRunner.class)
public class ActivityResolverTest {

    private final PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
    /**
     * Shadow of the application's package manager; every install goes through it, so the resolver
     * sees the same packages.
     */
    private final ShadowPackageManager spm = shadowOf(pm);

    @Before
    public void start() throws Exception {
        AppStart.startProcess();
    }

    /**
     * Takes a flattened "package/class" name. addActivityIfNotPresent creates the package if
     * needed, then the flag is set or cleared on the package's mutable ApplicationInfo, so a
     * second call with another flag leaves the last one.
     */
    private void install(String component, boolean system) {
        ComponentName cn = ComponentName.unflattenFromString(component);
        spm.addActivityIfNotPresent(cn);
        ApplicationInfo info = spm.getInternalMutablePackageInfo(cn.getPackageName()).applicationInfo;
        info.flags = system ? info.flags | ApplicationInfo.FLAG_SYSTEM : info.flags & ~ApplicationInfo.FLAG_SYSTEM;
    }

    @Test
    public void eachCodeResolvesToItsInstalledApp() {
        // Each row pairs a code with the component installed for it. Code 1003 has no row, so
        // nothing is installed for it and the resolver must return null.
        String[][] apps = {
                {"1001", "com.android.gallery3d/com.android.gallery3d.app.GalleryActivity"},
                {"1002", "com.android.camera2/com.android.camera2.Camera"},
                {"1004", "com.android.browser/com.android.browser.BrowserActivity"},
                {"1005", "com.android.contacts/com.android.contacts.activities.PeopleActivity"},
                {"1007", "com.android.settings/com.android.settings.SettingsEMUI"},
                {"1008", "com.android.calculator2/com.android.calculator2.Calculator"},
                {"1009", "com.android.calendar/com.android.calendar.AllInOneActivity"},
                {"1010", "com.android.deskclock/com.android.deskclock.DeskClock"},
                {"1011", "com.android.providers.downloads.ui/com.android.providers.downloads.ui.DownloadList"},
                {"1012", "com.android.dialer/com.android.dialer.DialtactsActivity"},
                {"1013", "com.android.mms/com.android.mms.ui.ConversationList"}};
        for (String[] app : apps) {
            install(app[1], true);
        }
        for (String[] app : apps) {
            // The code is the assertion message, so a failure names the code that resolved
            // wrongly.
            assertEquals(app[0], app[1], ActivityResolver.resolveComponent(Integer.parseInt(app[0])));
        }
        assertNull(ActivityResolver.resolveComponent(1003));
    }

    @Test
    public void installedSystemAppWinsOverEarlierListedOne() {
        // Installed without FLAG_SYSTEM; for code 1004 it must lose to the system app installed
        // next.
        install("com.android.chrome/com.google.android.apps.chrome.Main", false);
        install("com.opera.browser/com.opera.Opera", true);
        assertEquals("com.opera.browser/com.opera.Opera", ActivityResolver.resolveComponent(1004));
    }

    @Test
    public void unlistedSettingsAppIsFoundThroughItsIntent() {
        // This package is in no table; the resolver can find it only through the two filters added
        // below: android.settings.SETTINGS with the default category, and MAIN with LAUNCHER.
        ComponentName cn = new ComponentName("org.example.settings", "org.example.settings.Main");
        install(cn.flattenToString(), true);
        IntentFilter settings = new IntentFilter("android.settings.SETTINGS");
        settings.addCategory(Intent.CATEGORY_DEFAULT);
        spm.addIntentFilterForActivity(cn, settings);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        spm.addIntentFilterForActivity(cn, launcher);
        assertEquals(cn.getPackageName() + "/" + cn.getClassName(), ActivityResolver.resolveComponent(1007));
        // Only the settings app is installed in this test, so code 1001 has nothing to resolve to.
        assertNull(ActivityResolver.resolveComponent(1001));
    }

    @Test
    public void messagingAppIsFoundThroughALaterUriWhenTheFirstOnesHaveNoHandler() {
        // The activity handles VIEW only for the sms scheme; as the test name says, the resolver
        // must keep trying URIs after earlier ones find no handler.
        ComponentName cn = new ComponentName("org.example.sms", "org.example.sms.Main");
        install(cn.flattenToString(), true);
        IntentFilter sms = new IntentFilter(Intent.ACTION_VIEW);
        sms.addCategory(Intent.CATEGORY_DEFAULT);
        sms.addDataScheme("sms");
        spm.addIntentFilterForActivity(cn, sms);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        spm.addIntentFilterForActivity(cn, launcher);
        assertEquals(cn.getPackageName() + "/" + cn.getClassName(), ActivityResolver.resolveComponent(1013));
    }
}
