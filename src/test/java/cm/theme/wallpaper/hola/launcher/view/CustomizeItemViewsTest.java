package cm.theme.wallpaper.hola.launcher.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.Launcher;
import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.model.AppState;
import cm.theme.wallpaper.hola.launcher.model.item.AppInfo;
import cm.theme.wallpaper.hola.launcher.model.item.FolderInfo;
import cm.theme.wallpaper.hola.launcher.model.item.GroupInfo;
import cm.theme.wallpaper.hola.launcher.model.item.WidgetInfo;
import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;
import cm.theme.wallpaper.hola.launcher.shortcut.ImageCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * Item views as the Launcher makes them (CustomizeItemBaseView.createView), and the rules of the
 * app item's styles. Theme images are written where BitmapLoader reads them, each with its own
 * width so that the test can tell which one a view shows.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomizeItemViewsTest {
    private Launcher launcher;

    @Before
    public void setUp() throws Exception {
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        themeImage("cv_a.png", 3);
        themeImage("cv_b.png", 5);
    }

    @Test
    public void createViewMakesTheViewOfEachItemType() {
        AppInfo app = app(1001, "cv_a.png");
        CustomizeItemBaseView appView = CustomizeItemBaseView.createView(launcher, app);
        assertEquals(CustomizeItemAppView.class, appView.getClass());
        assertSame(app, appView.getTag());
        assertEquals("Mail", ((TextView) appView.findViewById(R.id.TII_custom_item_name)).getText().toString());
        // A click pulses the icon, then the launcher starts the item's intent.
        appView.performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(app.intent.getComponent(), started.getComponent());

        FolderInfo folder = new FolderInfo();
        folder.title = "Tools";
        folder.viewType = 1004;
        folder.iconPath = "cv_b.png";
        folder.add(app(1004, "cv_a.png"), false, null);
        CustomizeItemFolderView folderView = (CustomizeItemFolderView) CustomizeItemBaseView.createView(launcher, folder);
        assertEquals(1, folderView.getFolder().getItemCount());
        folderView.performClick();
        assertTrue(folder.opened);

        GroupInfo group = new GroupInfo();
        group.background = "#336699";
        CustomizeItemBaseView groupView = CustomizeItemBaseView.createView(launcher, group);
        assertEquals(0xFF336699, ((ColorDrawable) groupView.getBackground()).getColor());

        AppInfo named = app(1004, "cv_a.png");
        named.viewClassName = CustomizeItemRecvAppView.class.getName();
        assertEquals(CustomizeItemRecvAppView.class, CustomizeItemBaseView.createView(launcher, named).getClass());

        // Widgets are no item views; the launcher hosts them by class name.
        WidgetInfo widget = new WidgetInfo();
        assertNull(CustomizeItemBaseView.createView(launcher, widget));
        widget.component = new ComponentName(launcher, "android.widget.TextClock");
        WidgetHostViewWrapper host = new WidgetHostViewWrapper(launcher, widget, false);
        host.updateAppWidget(null);
        assertEquals(android.widget.TextClock.class, host.getChildAt(0).getClass());
    }

    @Test
    public void viewTypeChoosesTheStyleLayout() {
        int[][] styles = {{1003, R.id.wp_group_item_rl}, {1005, R.id.TII_background_image},
                {1006, R.id.TII_left_image}, {1007, R.id.TII_add_background_image}, {1101, R.id.app_title_rl}};
        for (int[] style : styles) {
            assertNotNull("style " + style[0], CustomizeItemBaseView.createView(launcher, app(style[0], "cv_a.png")).findViewById(style[1]));
        }
        // An unknown viewType falls back to the icon-only style 1004.
        CustomizeItemBaseView fallback = CustomizeItemBaseView.createView(launcher, app(7, "cv_a.png"));
        assertNotNull(fallback.findViewById(R.id.TII_center_image));
        assertNull(fallback.findViewById(R.id.TII_custom_item_name));
    }

    @Test
    public void iconPathFormsPickTheirImages() {
        // "left#center" (style 1006)
        CustomizeItemBaseView v = CustomizeItemBaseView.createView(launcher, app(1006, "cv_a.png#cv_b.png"));
        assertEquals(3, width(v, R.id.TII_left_image));
        assertEquals(5, width(v, R.id.TII_center_image));
        // "installed-promo" (style 1008): the first image while the package is installed
        AppInfo installed = app(1008, "cv_a.png-cv_b.png");
        installed.componentName = new ComponentName(launcher.getPackageName(), "X");
        assertEquals(3, width(CustomizeItemBaseView.createView(launcher, installed), R.id.TII_center_image));
        AppInfo promo = app(1008, "cv_a.png-cv_b.png");
        promo.componentName = new ComponentName("com.example.absent", "X");
        assertEquals(5, width(CustomizeItemBaseView.createView(launcher, promo), R.id.TII_center_image));
    }

    @Test
    public void titleTakesTextColorAndLineBreaks() {
        AppInfo app = app(1001, "cv_a.png");
        app.title = "Photo\\nEditor";
        app.textColor = "#FF00FF";
        TextView title = (TextView) CustomizeItemBaseView.createView(launcher, app).findViewById(R.id.TII_custom_item_name);
        assertEquals("Photo\nEditor", title.getText().toString());
        assertEquals(0xFFFF00FF, title.getCurrentTextColor());
    }

    @Test
    public void brightenedIconPulsesItsTint() {
        BitmapIconDrawable d = new BitmapIconDrawable(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), launcher);
        d.setBrightened(true);
        for (int i = 0; i < 30; i++) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); }
        assertEquals(100, d.getTint());
        d.setBrightened(false);
        assertEquals(0, d.getTint());
    }

    private static AppInfo app(int viewType, String iconPath) {
        AppInfo app = new AppInfo();
        app.itemType = 5;
        app.viewType = viewType;
        app.iconPath = iconPath;
        app.title = "Mail";
        app.textColor = "#FFFFFF";
        app.intent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName("com.example.mail", "com.example.mail.Main"));
        return app;
    }

    private static int width(CustomizeItemBaseView v, int id) {
        return ((BitmapDrawable) ((ImageView) v.findViewById(id)).getDrawable()).getBitmap().getWidth();
    }

    /** A PNG of the given width in the current theme's folder, as BitmapLoader finds it. */
    private void themeImage(String rel, int width) throws Exception {
        String mode = ImageCache.getInstance().getSourceName();
        File file = new File(BitmapLoader.resolvePath(mode.length() == 0 ? AppState.getThemeId(launcher) : mode, rel));
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(width, 2, BufferedImage.TYPE_INT_ARGB), "png", file);
    }
}
