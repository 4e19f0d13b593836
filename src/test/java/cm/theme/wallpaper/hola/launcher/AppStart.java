package cm.theme.wallpaper.hola.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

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
 * {@code mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    static final int MAX_SCREENS = 8;

    @Test
    public void start() throws Exception {
        try {
            Class.forName("stubserver.StubServer").getMethod("start").invoke(null);
        } catch (ClassNotFoundException e) {
            // no stand-in server in this build
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo main = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, main.activityInfo.name);
        File out = new File(new File(AppStart.class.getProtectionDomain().getCodeSource()
                .getLocation().toURI()).getParentFile(), "start");
        out.mkdirs();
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
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && !shown.contains(next.getComponent().getClassName())
                        && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    intent = next;
                    break;
                }
            }
        }
    }

    /** Lets the screen's work run: posted tasks, animations and background threads. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
    }

    /** The screen as drawn over the wallpaper when the window shows it, and its texts. */
    static void save(Activity activity, File base) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int width = Math.max(1, decor.getWidth());
        int height = Math.max(1, decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) != 0) {
            Drawable wallpaper = WallpaperManager.getInstance(activity).getDrawable();
            if (wallpaper != null) {
                wallpaper.setBounds(0, 0, width, height);
                wallpaper.draw(canvas);
            }
        }
        decor.draw(canvas);
        try (FileOutputStream png = new FileOutputStream(base.getPath() + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter txt = new PrintWriter(base.getPath() + ".txt", "UTF-8")) {
            texts(decor, txt);
        }
    }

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
