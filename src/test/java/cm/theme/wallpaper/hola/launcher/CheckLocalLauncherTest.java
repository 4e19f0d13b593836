/*
 * Tests the checks the launcher runs after starting on a new theme: the version file, the other
 * home apps and whether the default home changed. Each test uses ThemesTest helpers to go offline,
 * start the guide screen, wait for it to finish, and launch the launcher intent it started, then
 * polls with waitFor until the expected preference values, callbacks and notifications appear.
 */
package cm.theme.wallpaper.hola.launcher;

import static cm.theme.wallpaper.hola.launcher.ThemesTest.launch;
import static cm.theme.wallpaper.hola.launcher.ThemesTest.nextStarted;
import static cm.theme.wallpaper.hola.launcher.ThemesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cm.theme.wallpaper.hola.launcher.model.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The checks that the launcher starts on a new theme, against the stand-in server's version file
 * (2.0.2, newer than the build's 2.0.1). In a class of its own: their timers outlive a test.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckLocalLauncherTest {
    /**
     * Provides the application, the home-app and callback helpers, and waitFor; its setUp must run
     * first.
     */
    final ThemesTest support = new ThemesTest();

    @Before
    public void setUp() throws Exception {
        support.setUp();
    }

    @Test
    public void launcherChecksVersionHomeAppsAndDefaultHome() throws Exception {
        Context app = support.app;
        // another home app, which the user chose as the default, while our own task is on top
        support.addHome(new ComponentName("com.other.home", "com.other.home.Home"), 1);
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        // The running task list reports the launcher on top, so the checks see this app in the
        // foreground.
        top.topActivity = new ComponentName(app, Launcher.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(top));
        // Taken before the guide starts, so no callback sent during start is missed.
        List<Intent> callbacks = support.callbacks();
        support.offline();
        GuideThemeActivity guide = support.startGuide();
        waitFor("guide done", guide::isFinishing);
        launch(nextStarted(Launcher.class.getName()));

        // Waits for a callback whose call_back_type extra is 1007; 0 stands for a missing extra.
        waitFor("1007", () -> callbacks.stream().anyMatch(i -> i.getIntExtra("call_back_type", 0) == 1007));
        SharedPreferences prefs = app.getSharedPreferences(AppState.getPrefsName(), 0);
        waitFor("count stored", () -> prefs.contains("currnetlauncher_count"));
        // A second home app added after the first check, so the next check sees the installed
        // homes changed.
        support.addHome(new ComponentName("com.third.home", "com.third.home.Home"), 0);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both notices must be posted: the update notice and the changed-default notice.
        waitFor("two notices", () -> shadowOf(nm).getAllNotifications().size() == 2);
        Map<String, Intent> taps = new HashMap<String, Intent>();
        // Keys each notice by its text and keeps the intent its tap would send.
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            taps.put(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)),
                    shadowOf(n.contentIntent).getSavedIntent());
        }
        assertTrue(taps.toString(), taps.containsKey("There are new updates in PIPLauncher!"));
        assertEquals(SetDefaultLauncherActivity.class.getName(), taps.get(
                "Default setup has been modified,tap here to reset").getComponent().getClassName());
        // the version announced, which the weekly check compares with (stored after the notice)
        waitFor("202 stored", () -> "202".equals(prefs.getString("launcher_current_version", null)));
    }

    @Test
    public void anInstalledVersionWithATwoDigitPartIsToldOfTheNewerOne() throws Exception {
        Context app = support.app;
        // A version with a two-digit last part; the test expects it still counts as older than
        // 2.0.2 and gets the update notice.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9.10";
        support.offline();
        GuideThemeActivity guide = support.startGuide();
        waitFor("guide done", guide::isFinishing);
        launch(nextStarted(Launcher.class.getName()));
        SharedPreferences prefs = app.getSharedPreferences(AppState.getPrefsName(), 0);
        // The stored count marks that the launcher's check has run before the notices are polled.
        waitFor("count stored", () -> prefs.contains("currnetlauncher_count"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("update notice", () -> shadowOf(nm).getAllNotifications().stream().anyMatch(n ->
                "There are new updates in PIPLauncher!".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))));
    }
}
