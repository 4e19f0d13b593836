/*
 * Drives the theme screens against the local StubServer, which records each request path. The
 * screens are the first-run guide that LauncherManager opens when no theme is stored, the switcher
 * grid, its detail screen, the set-default prompt and the about screen. The static helpers here,
 * waitFor, idle, nextStarted, launch, startHome, swipe, install and labels, are shared with the
 * other launcher tests. waitFor advances the main looper between real sleeps so that posted UI
 * work and the background download, unzip and loader threads all make progress. nextStarted drains
 * Robolectric's started-activity queue until the wanted start appears.
 */
package cm.theme.wallpaper.hola.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import cm.theme.wallpaper.hola.launcher.model.AppState;
import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;
import cm.theme.wallpaper.hola.launcher.shortcut.ImageCache;
import cm.theme.wallpaper.hola.launcher.utils.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * The theme screens' jobs, reached from the start command's first screen (LauncherManager) by
 * taps and broadcasts, against the stand-in server on this machine, which lists the built-in
 * theme 1009 and the themes 2001 to 2007 of stubs/data/themes. The switcher is opened as the
 * settings row does, by an Intent for it.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemesTest {

    Application app;

    @Before
    public void setUp() throws Exception {
        // The server starts before the process so the first list request already has somewhere to
        // go.
        StubServer.start();
        app = AppStart.startProcess();
        // the classes of one test class share their statics, as one process would
        AppConstants.cachedThemes.clear();
    }

    @Test
    public void firstRunOfflineOpensTheLauncherWithTheDefaultTheme() throws Exception {
        // With no active network the guide shows the connection-error toast and finishes by
        // itself.
        offline();
        GuideThemeActivity guide = startGuide();
        assertEquals(app.getString(R.string.network_connect_error), ShadowToast.getTextOfLatestToast());
        waitFor("guide done", guide::isFinishing);
        nextStarted(Launcher.class.getName());
        // The launcher then uses the built-in theme.
        assertEquals("1009", ImageCache.getInstance().getSourceName());
    }

    @Test
    public void firstRunOnlineShowsTheListedThemesAndPagingSetsTheButton() throws Exception {
        GuideThemeActivity guide = carousel();
        assertEquals(6, guide.displayThemes.size());
        // The indicator is expected to show six dots with the second one selected, matching the
        // carousel opening on index 1.
        assertEquals(6, (int) ReflectionHelpers.getField(guide.indicatorView, "num"));
        assertEquals(1, (int) ReflectionHelpers.getField(guide.indicatorView, "selected"));
        assertEquals("2001", guide.themeList.get(guide.currentIndex).getMode());
        // Theme 2001 is not on disk, so the button offers a download.
        assertEquals(app.getString(R.string.down_theam), guide.applyButton.getText().toString());
        // A rightward swipe goes back to page 0, the built-in theme, which needs no download.
        swipe(guide.themePager, 0.2f, 0.8f);
        waitFor("page 0", () -> guide.currentIndex == 0);
        assertEquals(0, (int) ReflectionHelpers.getField(guide.indicatorView, "selected"));
        assertEquals(app.getString(R.string.apply_theam), guide.applyButton.getText().toString());
    }

    @Test
    public void guideDownloadsChecksUnzipsAndAppliesATheme() throws Exception {
        GuideThemeActivity guide = carousel();
        // The watcher is attached before the click so every progress text is recorded, including
        // the final 100%.
        List<String> labels = labels(guide.applyButton);
        guide.applyButton.performClick();
        // The click downloads 2001. The test waits until the archive is unpacked into the theme
        // path and the button is enabled again.
        waitFor("unzipped", () -> new File(BitmapLoader.getThemePath("2001")).exists());
        waitFor("enabled", guide.applyButton::isEnabled);
        assertTrue(labels.toString(), labels.contains("100%"));
        assertEquals(app.getString(R.string.apply_theam), guide.applyButton.getText().toString());
        // The temporary download file must be gone once the archive is unpacked.
        assertFalse(new File(BitmapLoader.getDownloadDir(), "2001tmp").exists());

        guide.applyButton.performClick();
        waitFor("guide done", guide::isFinishing);
        Launcher launcher = launch(nextStarted(Launcher.class.getName()));
        assertEquals("2001", launcher.prefs.getString("theme_id", null));
        // Applying stores the id both in the launcher's preferences and in the provider.
        assertEquals("2001", AppState.getProvider().getStoredTheme());
    }

    @Test
    public void guideDownloadsAgainWhenTheMd5IsWrong() throws Exception {
        GuideThemeActivity guide = carousel();
        // This checksum is set on the list's second entry, theme 2001. The test expects the
        // download to be tried three times and then the guide to finish without that theme.
        guide.themeList.get(1).setMd5("0123456789abcdef0123456789abcdef");
        String archive = "cdn.themes.example /colo_launcher/themes/2001.zip";
        // Requests are counted as a difference, since earlier requests in the run stay in the
        // server's record.
        int before = Collections.frequency(StubServer.requests(), archive);
        guide.applyButton.performClick();
        waitFor("launcher after three tries", guide::isFinishing);
        assertEquals(3, Collections.frequency(StubServer.requests(), archive) - before);
        // No failed try may leave an unpacked theme behind, and the launcher falls back to the
        // built-in theme.
        assertFalse(new File(BitmapLoader.getThemePath("2001")).exists());
        nextStarted(Launcher.class.getName());
        assertEquals("1009", ImageCache.getInstance().getSourceName());
    }

    @Test
    public void guideAppliesTheDefaultAndAnInstalledTheme() throws Exception {
        // Theme 2002 is unpacked before the guide opens, so its page offers apply instead of
        // download.
        install("2002");
        GuideThemeActivity guide = carousel();
        // A leftward swipe from the opening page moves to page 2.
        swipe(guide.themePager, 0.8f, 0.2f);
        waitFor("page 2", () -> guide.currentIndex == 2);
        assertEquals(app.getString(R.string.apply_theam), guide.applyButton.getText().toString());
        guide.applyButton.performClick();
        waitFor("guide done", guide::isFinishing);
        nextStarted(Launcher.class.getName());
        assertEquals("2002", ImageCache.getInstance().getSourceName());

        // A second guide in the same process still opens on page 1; swiping back to page 0 and
        // applying returns the launcher to the built-in theme.
        GuideThemeActivity second = carousel();
        swipe(second.themePager, 0.2f, 0.8f);
        waitFor("page 0", () -> second.currentIndex == 0);
        second.applyButton.performClick();
        waitFor("guide done", second::isFinishing);
        nextStarted(Launcher.class.getName());
        assertEquals("1009", ImageCache.getInstance().getSourceName());
    }

    @Test
    public void switcherShowsTheGridWithItsAdPlacesAndOpensTheDetail() throws Exception {
        ThemeSwitcherActivity switcher = switcher();
        // The grid is expected to hold ten cells, the listed themes plus ad places.
        assertEquals(10, switcher.themeGrid.getAdapter().getCount());
        assertTrue(switcher.themes.get(2).isSelected());
        assertTrue(switcher.themes.get(6).isSelected());
        assertEquals("2001", switcher.themes.get(1).getMode());

        shadowOf(switcher.themeGrid).performItemClick(3);
        // A cell tap starts the detail for a result with request code 1, passing the tapped
        // position.
        ShadowActivity.IntentForResult detail = shadowOf(switcher).getNextStartedActivityForResult();
        assertEquals(ThemeDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals(1, detail.requestCode);
        assertEquals(3, detail.intent.getIntExtra("position", -1));

        // again without a network: the list kept from the server's reply
        AppConstants.cachedThemes.clear();
        offline();
        int lists = listRequests();
        ThemeSwitcherActivity cached = Robolectric.buildActivity(ThemeSwitcherActivity.class).setup().get();
        assertFalse(cached.isFinishing());
        assertEquals("2001", cached.themes.get(1).getMode());
        assertEquals(lists, listRequests());
    }

    @Test
    public void switcherWithACutOffListFileStaysOpenOnceItsAdHasLoaded() throws Exception {
        // The saved list is cut off in the middle of an entry, so it cannot be parsed as JSON.
        BitmapLoader.saveThemeList(AppConstants.themeListVersion, "[{\"mode\":\"1009\"},{\"mo");
        ThemeSwitcherActivity switcher = Robolectric.buildActivity(ThemeSwitcherActivity.class).setup().get();
        // an ad loads within this time
        idle(1000);
        assertFalse(switcher.isFinishing());
    }

    @Test
    public void detailDownloadsAndAppliesAThemeAndTheLauncherRestartsWithIt() throws Exception {
        // A running launcher with the built-in theme is needed so that applying a theme has an old
        // launcher to close.
        app.getSharedPreferences(AppState.getPrefsName(), 0).edit().putString("theme_id", "1009").commit();
        ActivityController<LauncherManager> manager = Robolectric.buildActivity(LauncherManager.class).setup();
        Launcher launcher = launch(nextStarted(Launcher.class.getName()));
        ThemeSwitcherActivity switcher = switcher();
        shadowOf(switcher.themeGrid).performItemClick(1);
        ShadowActivity.IntentForResult opened = shadowOf(switcher).getNextStartedActivityForResult();
        ThemeDetailActivity detail = Robolectric.buildActivity(ThemeDetailActivity.class, opened.intent)
                .setup().get();
        // Position 1 opens the detail on theme 2001, which has to be downloaded.
        waitFor("page 1", () -> detail.currentIndex == 1);
        assertEquals(app.getString(R.string.down_theam), detail.applyButton.getText().toString());

        List<String> labels = labels(detail.applyButton);
        detail.applyButton.performClick();
        waitFor("unzipped", () -> new File(BitmapLoader.getThemePath("2001")).exists());
        waitFor("enabled", detail.applyButton::isEnabled);
        assertTrue(labels.toString(), labels.contains("100%"));
        detail.applyButton.performClick();
        waitFor("detail done", detail::isFinishing);
        // The detail returns result code 2 after applying, and the old launcher must finish.
        assertEquals(2, shadowOf(detail).getResultCode());
        waitFor("old launcher closed", launcher::isFinishing);

        // Handing that result to the switcher makes it finish, and a new launcher is started with
        // 2001 stored.
        shadowOf(switcher).receiveResult(opened.intent, 2, null);
        idle(100);
        assertTrue(switcher.isFinishing());
        Launcher restarted = launch(nextStarted(Launcher.class.getName()));
        assertEquals("2001", restarted.prefs.getString("theme_id", null));
        assertEquals("2001", AppState.getProvider().getStoredTheme());
        // The manager is shut down so its activity does not outlive the test.
        manager.pause().stop().destroy();
    }

    @Test
    public void detailAppliesTheCurrentTheDefaultAndAnInstalledTheme() throws Exception {
        install("2002");
        install("2003");
        // the launcher runs with 2002, applied before
        app.getSharedPreferences(AppState.getPrefsName(), 0).edit().putString("theme_id", "2002").commit();
        Robolectric.buildActivity(LauncherManager.class).setup();
        launch(nextStarted(Launcher.class.getName()));
        ThemeSwitcherActivity switcher = switcher();
        // The receiver is registered before any apply, so every restart broadcast is counted.
        List<Intent> callbacks = callbacks();

        ThemeDetailActivity current = detail(switcher, 3);
        assertEquals("2002", current.themes.get(current.currentIndex).getMode());
        // Applying the theme already in use finishes the detail at once with result code 2 and
        // sends no restart broadcast.
        current.applyButton.performClick();
        assertTrue(current.isFinishing());
        assertEquals(2, shadowOf(current).getResultCode());
        idle(100);
        assertEquals(0, restarts(callbacks));

        ThemeDetailActivity builtIn = detail(switcher, 0);
        builtIn.applyButton.performClick();
        waitFor("default applied", builtIn::isFinishing);
        assertEquals(2, shadowOf(builtIn).getResultCode());
        assertEquals("1009", ImageCache.getInstance().getSourceName());
        // Applying the built-in theme also creates its folder under the theme path and sends one
        // restart.
        assertTrue(new File(BitmapLoader.getThemePath("1009")).exists());
        assertEquals(1, restarts(callbacks));

        ThemeDetailActivity installed = detail(switcher, 4);
        assertEquals("2003", installed.themes.get(installed.currentIndex).getMode());
        installed.applyButton.performClick();
        waitFor("installed applied", installed::isFinishing);
        assertEquals("2003", ImageCache.getInstance().getSourceName());
        // Applying an already unpacked theme needs no download and sends a second restart.
        assertEquals(2, restarts(callbacks));
    }

    @Test
    public void setDefaultAsksToBecomeTheHomeAppAndClosesItself() throws Exception {
        app.getSharedPreferences(AppState.getPrefsName(), 0).edit().putString("theme_id", "1009").commit();
        Robolectric.buildActivity(LauncherManager.class).setup();
        launch(nextStarted(Launcher.class.getName()));
        // After binding, the launcher starts the set-default prompt, which the test builds from
        // that intent.
        Intent intent = nextStarted(SetDefaultLauncherActivity.class.getName());
        SetDefaultLauncherActivity prompt = Robolectric.buildActivity(SetDefaultLauncherActivity.class, intent)
                .setup().get();
        prompt.findViewById(R.id.foto_default_set_launcher).performClick();
        // The set button must start an activity for a result and then close the prompt.
        assertNotNull(shadowOf(prompt).getNextStartedActivityForResult());
        assertTrue(prompt.isFinishing());

        // The close button and the blank area each close a prompt that was started without an
        // intent.
        SetDefaultLauncherActivity closed = Robolectric.buildActivity(SetDefaultLauncherActivity.class).setup().get();
        closed.findViewById(R.id.foto_default_launcher_close).performClick();
        assertTrue(closed.isFinishing());
        SetDefaultLauncherActivity blank = Robolectric.buildActivity(SetDefaultLauncherActivity.class).setup().get();
        blank.findViewById(R.id.default_blank).performClick();
        assertTrue(blank.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndATapClosesIt() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version label is expected to read V 2.0.1.
        assertEquals("V 2.0.1", String.valueOf(((android.widget.TextView) about.findViewById(R.id.ime_version_tv)).getText()));
        about.findViewById(R.id.about_me_rl).performClick();
        assertTrue(about.isFinishing());
    }

    // ---- helpers

    GuideThemeActivity startGuide() throws Exception {
        // No theme is stored, so LauncherManager starts the guide rather than the launcher.
        Robolectric.buildActivity(LauncherManager.class).setup();
        Intent next = nextStarted(GuideThemeActivity.class.getName());
        return Robolectric.buildActivity(GuideThemeActivity.class, next).setup().get();
    }

    /** The guide with the server's themes, at its first page (2001). */
    GuideThemeActivity carousel() throws Exception {
        GuideThemeActivity guide = startGuide();
        // The guide hides its fragment layer once the list has arrived, which marks the carousel
        // as ready; the idle lets the pager settle.
        waitFor("carousel", () -> guide.fragmentLayout.getVisibility() == View.INVISIBLE);
        idle(500);
        return guide;
    }

    /** The theme switcher as the settings row opens it, with its list and ad places. */
    ThemeSwitcherActivity switcher() throws Exception {
        ThemeSwitcherActivity switcher = Robolectric.buildActivity(ThemeSwitcherActivity.class).setup().get();
        // Ten entries means the list and the ad places are both in; the 2 s idle gives the ads
        // time to load.
        waitFor("grid", () -> switcher.themeAdapter != null && switcher.themes.size() == 10);
        idle(2000);
        return switcher;
    }

    /** The detail that a tap on the switcher's cell opens. */
    ThemeDetailActivity detail(ThemeSwitcherActivity switcher, int position) throws Exception {
        shadowOf(switcher.themeGrid).performItemClick(position);
        Intent intent = shadowOf(switcher).getNextStartedActivityForResult().intent;
        // The idle lets the detail's pager move to the passed position.
        ThemeDetailActivity detail = Robolectric.buildActivity(ThemeDetailActivity.class, intent).setup().get();
        idle(500);
        return detail;
    }

    /** The launcher started by the intent, once it has bound its items. */
    public static Launcher launch(Intent intent) throws Exception {
        // setup() runs create, start and resume; the launcher sets bindingFinished itself when its
        // items are bound.
        Launcher launcher = Robolectric.buildActivity(Launcher.class, intent).setup().get();
        waitFor("binding finished", () -> launcher.bindingFinished);
        return launcher;
    }

    /**
     * The start as the README's command makes it: LauncherManager hands on to the launcher, which
     * binds its items and then opens the set-default prompt from its timer. Opening the prompt
     * cancels a press held at that moment, so the test goes on once it has opened.
     */
    public static ActivityController<Launcher> startHome() throws Exception {
        Robolectric.buildActivity(LauncherManager.class).setup();
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class, nextStarted(Launcher.class.getName()))
                .setup();
        waitFor("binding finished", () -> home.get().bindingFinished);
        // Consuming the prompt's start here keeps later nextStarted calls from matching it.
        nextStarted(SetDefaultLauncherActivity.class.getName());
        return home;
    }

    /** A theme archive of the server unpacked into the theme folder, as a download leaves it. */
    public static void install(String mode) {
        // The archive path is relative, so it resolves against the JVM's working directory.
        BitmapLoader.unzip(new File("stubs/data/themes/" + mode + ".zip"), new File(BitmapLoader.getThemeDir()));
    }

    void offline() {
        // A null active network makes any code that checks connectivity see the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    void addHome(ComponentName home, int priority) {
        // Registers the component as a HOME and DEFAULT activity with the given filter priority.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(home);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.setPriority(priority);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(home, filter);
    }

    /** The broadcasts on the launcher's action, as they arrive. */
    List<Intent> callbacks() {
        // The list is synchronized because restarts() iterates it while the receiver may add to
        // it.
        List<Intent> received = Collections.synchronizedList(new ArrayList<Intent>());
        app.registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only broadcasts carrying a callback type are kept.
                if (intent.hasExtra("call_back_type")) {
                    received.add(intent);
                }
            }
        }, new IntentFilter(Launcher.ACTION_CALLBACK));
        return received;
    }

    /** Each text the view shows from now on. */
    public static List<String> labels(android.widget.TextView view) {
        List<String> labels = new ArrayList<String>();
        view.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Records the field's whole text after each change, so one setText adds one entry.
                labels.add(s.toString());
            }
        });
        return labels;
    }

    /** The broadcasts that tell the launcher to close for a restart with a new theme. */
    static int restarts(List<Intent> callbacks) {
        // A synchronized list must be locked by hand while a stream walks it.
        synchronized (callbacks) {
            return (int) callbacks.stream().filter(i -> i.getIntExtra("call_back_type", 0) == 289).count();
        }
    }

    static int listRequests() {
        // Counts the server's requests for the theme list by their path.
        return (int) StubServer.requests().stream().filter(r -> r.contains("/pip_download_theme_v")).count();
    }

    /** The next activity started for the class or action, skipping others; waits for it. */
    public static Intent nextStarted(String classOrAction) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        waitFor("started: " + classOrAction, () -> {
            // The loop stops as soon as a match is found, so intents after it stay queued for the
            // next call. Intents before it that do not match are dropped for good.
            for (Intent next; found[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                // The argument matches either an intent's action or its component's class name.
                if (classOrAction.equals(next.getAction()) || (next.getComponent() != null
                        && classOrAction.equals(next.getComponent().getClassName()))) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    /** Lets the main looper and the background threads run until the condition holds. */
    public static void waitFor(String what, Condition condition) throws Exception {
        // Up to 600 rounds of 50 ms looper time and 20 ms of real sleep give about 30 s of looper
        // time and at least 12 s of real time. The final check fails with the given name if the
        // condition still does not hold.
        for (int i = 0; i < 600 && !condition.holds(); i++) {
            idle(50);
            Thread.sleep(20);
        }
        assertTrue(what, condition.holds());
    }

    public static void idle(long ms) {
        // Advances the main looper's clock by the given time and runs every task that comes due.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** A horizontal swipe across the view, from and to fractions of its width. */
    static void swipe(View v, float from, float to) {
        // From and to are fractions of the width: on a 480 px view, 0.8 to 0.2 runs from x 384 to
        // x 96 at half height.
        float fromX = v.getWidth() * from;
        float toX = v.getWidth() * to;
        float y = v.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // Five moves at even steps, 10 ms apart, with the up at 60 ms. On that 480 px view each
        // step is 57.6 px, fast enough for a pager to take it as a fling.
        for (int i = 1; i <= 5; i++) {
            float x = fromX + (toX - fromX) * i / 5;
            v.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, toX, y, 0));
        // The idle lets the page scroll or overlay animation finish before the caller checks.
        idle(1000);
    }
}
