/*
 * Builds a one-page theme on disk, starts the launcher the way the start command does, and
 * inspects the views that CustomizeItemBaseView.createView makes for apps, folders, a group and a
 * widget. setUp writes two PNGs (widths 3 and 5) and the theme JSON into BitmapLoader's location
 * for theme 6006, then selects that theme in the launcher prefs. start() brings up LauncherManager
 * and the Launcher it starts, then waits for the widget. Most other tests call createView directly
 * with AppInfo items from app(), so each style rule is checked on its own. Image widths tell which
 * file a view loaded.
 */
package cm.theme.wallpaper.hola.launcher.view;

import static cm.theme.wallpaper.hola.launcher.ThemesTest.idle;
import static cm.theme.wallpaper.hola.launcher.ThemesTest.nextStarted;
import static cm.theme.wallpaper.hola.launcher.ThemesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.AppStart;
import cm.theme.wallpaper.hola.launcher.Launcher;
import cm.theme.wallpaper.hola.launcher.LauncherManager;
import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.model.AppState;
import cm.theme.wallpaper.hola.launcher.model.item.AppInfo;
import cm.theme.wallpaper.hola.launcher.model.item.ItemInfo;
import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;
import cm.theme.wallpaper.hola.launcher.view.folder.FolderIcon;
import cm.theme.wallpaper.hola.launcher.widget.FlashlightWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;

import javax.imageio.ImageIO;

/**
 * Item views as the launcher makes them from a theme (CustomizeItemBaseView.createView by item
 * type), and the rules of the app item's styles. The test theme's images each have their own
 * width, so that a test can tell which one a view shows.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomizeItemViewsTest {
    /**
     * Theme id, used both as the key for BitmapLoader.resolvePath and as the stored theme_id
     * value.
     */
    static final String THEME = "6006";
    /**
     * JSON fragment giving an item the mail component; the click test later looks for this package
     * among the started activities.
     */
    static final String MAIL = "\"component\":\"com.example.mail/com.example.mail.Main\"";
    /**
     * A page of each item type: app styles, two folder kinds, a group with an item (its view class
     * left empty), a widget.
     */
    static final String THEME_JSON = "{\"grid\":\"4,5\",\"hasHotseat\":false,\"screens\":[{\"items\":["
            + "{\"itemType\":3,\"title\":\"Mail\",\"icon\":\"icon/a.png\",\"type\":1001,\"cellX\":0," + MAIL + "},"
            + "{\"itemType\":3,\"title\":\"Notes\",\"icon\":\"icon/a.png#icon/b.png\",\"type\":1006,\"cellX\":1," + MAIL + "},"
            + "{\"itemType\":2,\"title\":\"Tools\",\"icon\":\"icon/b.png\",\"type\":1004,\"cellX\":2,\"items\":["
            + "{\"itemType\":3,\"title\":\"Calc\",\"icon\":\"icon/a.png\",\"type\":1004," + MAIL + "}]},"
            + "{\"itemType\":2,\"title\":\"Games\",\"type\":1008,\"cellX\":3,\"items\":["
            + "{\"itemType\":3,\"title\":\"Chess\",\"icon\":\"icon/a.png\",\"type\":1004," + MAIL + "}]},"
            + "{\"itemType\":1,\"className\":\"\",\"background\":\"#336699\",\"cellY\":2,\"spanX\":4,\"spanY\":2,\"items\":["
            + "{\"itemType\":3,\"title\":\"Inner\",\"icon\":\"icon/a.png\",\"type\":1001,\"cellY\":2," + MAIL + "}]},"
            + "{\"itemType\":4,\"cellY\":4,\"spanX\":2,\"component\":\"cm.theme.wallpaper.hola.launcher/"
            + FlashlightWidget.class.getName() + "\"}]}]}";

    private Application app;
    private Launcher launcher;

    @Before
    public void setUp() throws Exception {
        // startProcess returns the Application whose prefs and package manager the tests use.
        app = AppStart.startProcess();
        themeImage("icon/a.png", 3);
        themeImage("icon/b.png", 5);
        // The JSON goes to the path resolvePath gives for this theme, beside the two images
        // written just above.
        try (FileWriter out = new FileWriter(BitmapLoader.resolvePath(THEME))) {
            out.write(THEME_JSON);
        }
        // commit writes synchronously, so the theme id is stored before start() launches anything.
        app.getSharedPreferences(AppState.getPrefsName(), 0).edit().putString("theme_id", THEME).commit();
    }

    /** As the start command: LauncherManager hands on to the launcher, which binds the theme. */
    private CellLayout start() throws Exception {
        // LauncherManager runs first and starts the Launcher; nextStarted takes that intent, and
        // the Launcher is built from it.
        Robolectric.buildActivity(LauncherManager.class).setup();
        launcher = Robolectric.buildActivity(Launcher.class, nextStarted(Launcher.class.getName())).setup().get();
        // the widget is bound last
        waitFor("widget bound", () -> launcher.getWorkspace().getChildAt(0) != null
                && ((CellLayout) launcher.getWorkspace().getChildAt(0)).getChildAt(0, 4) != null);
        // Extra idle time lets the remaining posted binds settle before the page is read.
        idle(300);
        return (CellLayout) launcher.getWorkspace().getChildAt(0);
    }

    @Test
    public void theLauncherMakesTheViewOfEachItemType() throws Exception {
        CellLayout page = start();
        // getChildAt(x, y) reads by cell, so these coordinates match cellX and cellY in
        // THEME_JSON.
        View mail = page.getChildAt(0, 0);
        assertEquals(CustomizeItemAppView.class, mail.getClass());
        assertEquals("Mail", ((TextView) mail.findViewById(R.id.TII_custom_item_name)).getText().toString());
        // Notes has icon "a#b" with style 1006: b (width 5) becomes the centre image and a (width
        // 3) the left one, so the widths show the path split on '#'.
        assertEquals(5, width(page.getChildAt(1, 0), R.id.TII_center_image));
        assertEquals(3, width(page.getChildAt(1, 0), R.id.TII_left_image));

        // Tools is a folder item holding one app; tapping it must open the folder into the
        // launcher's drag layer.
        CustomizeItemFolderView tools = (CustomizeItemFolderView) page.getChildAt(2, 0);
        assertEquals(1, tools.getFolder().getItemCount());
        tools.performClick();
        assertSame(launcher.getDragLayer(), tools.getFolder().getParent());
        // Games has no icon and type 1008, and its view wraps a FolderIcon.
        View games = page.getChildAt(3, 0);
        assertEquals(FolderIcon.class, ((CustomizeItemFolderView) games).getChildAt(0).getClass());

        // The inner item is found by its cell, while the group view is read by child index.
        View inner = page.getChildAt(0, 2);
        assertEquals("Inner", ((ItemInfo) inner.getTag()).title);
        View group = page.getChildAt(0);
        assertEquals(CustomizeItemGroupView.class, group.getClass());
        // The background "#336699" has no alpha digits, so it comes back with full alpha as
        // 0xFF336699.
        assertEquals(0xFF336699, ((ColorDrawable) group.getBackground()).getColor());

        // The widget spans two cells from (0, 4), so cell (1, 4) returns the same wrapper.
        WidgetHostViewWrapper widget = (WidgetHostViewWrapper) page.getChildAt(1, 4);
        assertEquals(FlashlightWidget.class, widget.getChildAt(0).getClass());
        // A one-element array lets the lambda record which view the listener received.
        View[] clicked = new View[1];
        widget.setOnClickListener(v -> clicked[0] = v);
        widget.performClick();
        assertSame(widget, clicked[0]);

        // a tap pulses the icon, then the launcher starts the item's intent
        mail.performClick();
        // Waits out the tap's pulse before the launcher starts the intent.
        idle(300);
        Intent started = shadowOf(app).getNextStartedActivity();
        // Other starts may be queued ahead of the mail intent, so they are skipped until one for
        // the mail package turns up or the queue is empty.
        while (started != null && !"com.example.mail".equals(started.getComponent().getPackageName())) {
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(started);
    }

    @Test
    public void viewTypeChoosesTheStyleLayout() throws Exception {
        start();
        // Each pair is a viewType and a view id that the layout chosen for that type must contain.
        int[][] styles = {{1003, R.id.wp_group_item_rl}, {1005, R.id.TII_background_image},
                {1006, R.id.TII_left_image}, {1007, R.id.TII_add_background_image}, {1101, R.id.app_title_rl}};
        for (int[] style : styles) {
            assertNotNull("style " + style[0], CustomizeItemBaseView.createView(launcher, app(style[0], "icon/a.png")).findViewById(style[1]));
        }
        // An unknown viewType falls back to the icon-only style 1004.
        CustomizeItemBaseView fallback = CustomizeItemBaseView.createView(launcher, app(7, "icon/a.png"));
        // An unknown viewType must give the icon-only layout: a centre image and no title view.
        assertNotNull(fallback.findViewById(R.id.TII_center_image));
        assertNull(fallback.findViewById(R.id.TII_custom_item_name));
    }

    @Test
    public void iconPathFormsPickTheirImages() throws Exception {
        start();
        // "installed-promo" (style 1008): the first image while the package is installed
        AppInfo installed = app(1008, "icon/a.png-icon/b.png");
        // A component in the launcher's own package counts as installed, so the first image a
        // (width 3) is shown.
        installed.componentName = new ComponentName(launcher.getPackageName(), "X");
        assertEquals(3, width(CustomizeItemBaseView.createView(launcher, installed), R.id.TII_center_image));
        AppInfo promo = app(1008, "icon/a.png-icon/b.png");
        // This package is not installed, so the second image b (width 5) is shown.
        promo.componentName = new ComponentName("com.example.absent", "X");
        assertEquals(5, width(CustomizeItemBaseView.createView(launcher, promo), R.id.TII_center_image));
        // a single part of "left#center" is the centre image
        assertEquals(5, width(CustomizeItemBaseView.createView(launcher, app(1006, "icon/b.png")), R.id.TII_center_image));
    }

    @Test
    public void theCallBadgeCountsOnlyARingingThatEndsUnanswered() throws Exception {
        start();
        AppInfo phone = app(1001, "icon/a.png");
        // viewClassName overrides the default class, so createView returns the call-badge view.
        phone.viewClassName = CustomizeItemRecvAppView.class.getName();
        CustomizeItemRecvAppView view = (CustomizeItemRecvAppView) CustomizeItemBaseView.createView(launcher, phone);
        launcher.getDragLayer().addView(view);
        // missed, then answered, then an outgoing call
        for (int state : new int[] {1, 0, 1, 2, 0, 2, 0}) {
            // TelephonyManager's states are 0 idle, 1 ringing and 2 off-hook. The sequence is a
            // ring that ends unanswered (1→0), an answered call (1→2→0) and an outgoing call
            // (2→0). Only the first of these counts, so badgeCount is 1.
            shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
        }
        assertEquals(1, view.badgeCount);
    }

    @Test
    public void titleTakesTextColorAndLineBreaks() throws Exception {
        start();
        AppInfo app = app(1001, "icon/a.png");
        // The title holds a backslash followed by n as two characters; the view must turn them
        // into a real line break.
        app.title = "Photo\\nEditor";
        // A six-digit color gets full alpha, so the text color read back is 0xFFFF00FF.
        app.textColor = "#FF00FF";
        TextView title = (TextView) CustomizeItemBaseView.createView(launcher, app).findViewById(R.id.TII_custom_item_name);
        assertEquals("Photo\nEditor", title.getText().toString());
        assertEquals(0xFFFF00FF, title.getCurrentTextColor());
    }

    /**
     * Builds a workspace app item (itemType 5) with the mail intent, for tests that call
     * createView directly. Callers choose viewType and iconPath and may change other fields
     * afterwards.
     */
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

    /**
     * Width of the bitmap in the ImageView with this id, which tells which theme image it shows: 3
     * for a, 5 for b.
     */
    private static int width(View v, int id) {
        return ((BitmapDrawable) ((ImageView) v.findViewById(id)).getDrawable()).getBitmap().getWidth();
    }

    /** A PNG of the given width in the test theme's folder, where BitmapLoader finds it. */
    private static void themeImage(String rel, int width) throws Exception {
        File file = new File(BitmapLoader.resolvePath(THEME, rel));
        // mkdirs creates the icon folder on first use; ImageIO then writes a transparent PNG of
        // the given width and height 2.
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(width, 2, BufferedImage.TYPE_INT_ARGB), "png", file);
    }
}
