/*
 * Starts the app the way a phone would and records each screen it reaches, as a command rather
 * than a suite test. It first tries to start an optional local server by reflection, creates the
 * application and its declared content providers, and optionally stores a theme id so the app
 * starts as if one had been applied. It then builds the MAIN/LAUNCHER activity, lets its work
 * settle, saves a PNG of the window and a text file of its visible texts, and follows the next
 * started activity of its own package not yet shown, up to MAX_SCREENS. startProcess, settle and
 * save are also the steps a caller repeats per screen.
 */
package cm.theme.wallpaper.hola.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentProviderClient;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.model.AppState;
import cm.theme.wallpaper.hola.launcher.shortcut.ImageCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

/**
 * The start command (not a test of the suite): starts the app as a phone does, the Application
 * from the manifest and then the MAIN/LAUNCHER activity, follows each activity the app starts,
 * and saves each screen it reaches as start/n-Activity.png with its visible texts in
 * start/n-Activity.txt, under the build directory. Run with
 * {@code mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}; with
 * {@code -Dstart.theme=1009} it starts as a phone where that theme was applied before.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Caps the walk at eight screens, so a chain of activities that never ends still stops.
     */
    static final int MAX_SCREENS = 8;

    @Test
    public void start() throws Exception {
        try {
            // Looked up by name so the command also runs in builds without that class; an
            // InvocationTargetException carries the real start failure, which is printed and the
            // run goes on.
            Class.forName("stubserver.StubServer").getMethod("start").invoke(null);
        } catch (ClassNotFoundException e) {
            // no stand-in server in this build
        } catch (java.lang.reflect.InvocationTargetException e) {
            // ports 80 and 443 taken: another run's stand-in server answers on this machine
            System.out.println("start: " + e.getCause());
        }
        Application app = startProcess();
        // An empty string, the default, means no theme is stored.
        String theme = System.getProperty("start.theme", "");
        if (theme.length() > 0) {
            // a phone where the theme was applied before: LauncherManager opens the launcher
            app.getSharedPreferences(AppState.getPrefsName(), 0).edit()
                    .putString("theme_id", theme).commit();
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Resolves which of the app's own activities answers MAIN/LAUNCHER, the one a phone's home
        // screen would start first.
        ResolveInfo main = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, main.activityInfo.name);
        // test-classes/com/android/tools/test_config.properties lies in the build directory
        File config = new File(ClassLoader.getSystemResource(
                "com/android/tools/test_config.properties").toURI());
        // Five parent steps climb from the properties file: tools, android, com, test-classes,
        // then the build directory, where the start folder is made.
        File out = new File(config.getParentFile().getParentFile().getParentFile().getParentFile()
                .getParentFile(), "start");
        out.mkdirs();
        // Class names already shown; a started activity already shown is skipped, so two
        // activities starting each other cannot loop.
        HashSet<String> shown = new HashSet<String>();
        for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
            String name = intent.getComponent().getClassName();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(name).asSubclass(Activity.class), intent).setup();
            shown.add(name);
            settle();
            Activity activity = controller.get();
            save(activity, new File(out, n + "-" + activity.getClass().getSimpleName()));
            System.out.println("start: " + n + " " + name);
            intent = null;
            // Takes started intents in order and follows the first new one of this package; after
            // the break, the rest stay queued and are read first on the next round.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && !shown.contains(next.getComponent().getClassName())
                        && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    intent = next;
                    break;
                }
            }
        }
    }

    /**
     * What a phone does before the first activity: the Application named in the manifest, and
     * the content providers that the manifest declares, which Robolectric otherwise makes only
     * when they are first asked for.
     */
    public static Application startProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric keeps static fields from one test to the next in a JVM, where a phone
        // starts a new process: no theme is loaded yet
        ImageCache.getInstance().setSource(null);
        // nor does the loader thread of the last test work on: what it still does ends before
        // this test's providers take its writes
        AppState.getInstance().getModel().waitForLoader();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS);
        // Acquiring a client makes Robolectric create each provider now; the client is closed at
        // once since only the creation matters.
        for (ProviderInfo provider : info.providers) {
            ContentProviderClient client = app.getContentResolver()
                    .acquireContentProviderClient(provider.authority);
            client.close();
        }
        return app;
    }

    /** Lets the screen's work run: posted tasks, animations and background threads. */
    static void settle() throws InterruptedException {
        // 40 rounds of 100 ms looper time and a 25 ms real sleep: 4 s of main-thread time and
        // about 1 s for background threads.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
    }

    /** The screen as drawn over the wallpaper when the window shows it, and its texts. */
    static void save(Activity activity, File base) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws for a zero size, so a window not yet laid out still gets a
        // 1×1 image.
        int width = Math.max(1, decor.getWidth());
        int height = Math.max(1, decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // a phone draws frame after frame: what views change while drawn shows in the next one
        decor.draw(new Canvas(bitmap));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Canvas canvas = new Canvas(bitmap);
        // a screen is black where nothing is drawn
        canvas.drawColor(Color.BLACK);
        // Only a window that shows the wallpaper gets it drawn behind, scaled to the whole bitmap.
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) != 0) {
            ShadowWallpaperManager wallpapers = Shadow.extract(WallpaperManager.getInstance(activity));
            Bitmap wallpaper = wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM);
            // Robolectric keeps the very bitmap the app set, which the app may recycle after
            if (wallpaper != null && !wallpaper.isRecycled()) {
                canvas.drawBitmap(wallpaper, null, new Rect(0, 0, width, height), null);
            }
        }
        decor.draw(canvas);
        try (FileOutputStream png = new FileOutputStream(base.getPath() + ".png")) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter txt = new PrintWriter(base.getPath() + ".txt", "UTF-8")) {
            texts(decor, txt);
        }
    }

    /**
     * Writes visible non-empty TextView texts depth-first, one per line; a hidden view skips its
     * whole subtree, and a text with no on-screen area is left out.
     */
    static void texts(View v, PrintWriter out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0
                && v.getGlobalVisibleRect(new Rect())) {
            out.println(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
