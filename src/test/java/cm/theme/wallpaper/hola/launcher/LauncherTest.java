/*
 * Drives the home screen end to end under Robolectric. Each test starts the process, runs
 * LauncherManager, which hands on to the Launcher, and waits for binding. It then acts through
 * real touch, key and broadcast dispatch and checks views, rows of the favorites provider and the
 * activities started. The waiting, swiping and starting helpers come from ThemesTest, so every
 * launcher test advances the main looper and lets background threads run in the same way.
 * Lifecycle calls go through the controller kept by start(), so a test can close the launcher and
 * start a fresh one.
 */
package cm.theme.wallpaper.hola.launcher;

import static cm.theme.wallpaper.hola.launcher.ThemesTest.idle;
import static cm.theme.wallpaper.hola.launcher.ThemesTest.nextStarted;
import static cm.theme.wallpaper.hola.launcher.ThemesTest.startHome;
import static cm.theme.wallpaper.hola.launcher.ThemesTest.swipe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cm.theme.wallpaper.hola.launcher.model.AppState;
import cm.theme.wallpaper.hola.launcher.model.item.AppInfo;
import cm.theme.wallpaper.hola.launcher.model.item.AppItem;
import cm.theme.wallpaper.hola.launcher.model.item.FolderInfo;
import cm.theme.wallpaper.hola.launcher.model.item.ItemInfo;
import cm.theme.wallpaper.hola.launcher.provider.AdState;
import cm.theme.wallpaper.hola.launcher.settings.Favorites;
import cm.theme.wallpaper.hola.launcher.view.CellLayout;
import cm.theme.wallpaper.hola.launcher.view.folder.FolderIcon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/**
 * The home screen's jobs, each reached as the start command reaches the launcher (the
 * MAIN/LAUNCHER activity with a theme set) and then by taps, keys and broadcasts. The built-in
 * theme puts Camera, Gallery, Settings and Calendar on the first row of page 0, a folder below
 * them, two items on page 1 and Phone, Messages and Browser in the dock.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * Activities registered with the shadow package manager in setUp so that intents for them
     * resolve.
     */
    static final ComponentName CAMERA = new ComponentName("com.android.camera", "com.android.camera.Camera");
    static final ComponentName GALLERY = new ComponentName("com.android.gallery3d",
            "com.android.gallery3d.app.GalleryActivity");
    static final ComponentName MARKET = new ComponentName("com.android.vending",
            "com.android.vending.AssetBrowserActivity");

    Application app;
    /**
     * Reassigned by every call to start(); a test that restarts the launcher drives the old
     * instance's lifecycle through it first.
     */
    ActivityController<Launcher> controller;
    Launcher launcher;

    @Before
    public void setUp() throws Exception {
        app = AppStart.startProcess();
        // Gallery is registered without a MAIN/LAUNCHER filter, so the installed-apps grid holds
        // only Camera and the market, which the apps-button test expects at cells 0 and 1.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(CAMERA);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(GALLERY);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(MARKET);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(CAMERA, main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(MARKET, main);
        // The stored theme id makes LauncherManager go straight to the Launcher instead of the
        // theme guide; commit() writes it before any activity reads it.
        app.getSharedPreferences(AppState.getPrefsName(), 0).edit().putString("theme_id", "1009").commit();
    }

    /** LauncherManager, as the start command opens it, hands on to the launcher. */
    Launcher start() throws Exception {
        // startHome has already waited for binding and consumed the set-default prompt's intent,
        // so later nextStarted calls do not find that prompt first.
        controller = startHome();
        launcher = controller.get();
        // Lets work posted after binding run, such as page indicator and dock setup.
        idle(500);
        return launcher;
    }

    @Test
    public void startShowsTheThemesHomeScreen() throws Exception {
        start();
        assertEquals("1009", launcher.prefs.getString("theme_id", null));
        // The theme's two pages give two page markers below, and the first marker is highlighted
        // while page 0 shows.
        assertEquals(2, launcher.workspace.getPageCount());
        CellLayout page = page(0);
        String[] row = {"Camera", "Gallery", "Settings", "Calendar"};
        for (int x = 0; x < row.length; x++) {
            // getChildAt takes cell column and row, so this walks the first row from x 0 to 3.
            assertEquals(row[x], title(page.getChildAt(x, 0)));
        }
        CellLayout dock = launcher.hotseat.getLayout();
        assertEquals(View.VISIBLE, launcher.hotseat.getVisibility());
        assertEquals("Phone", title(dock.getChildAt(0, 0)));
        // Dock cell 1 holds the third dock item; the test checks only the ends.
        assertEquals("Browser", title(dock.getChildAt(2, 0)));
        assertEquals(2, launcher.workspace.pageIndicator.getChildCount());
        assertEquals(0, activeMarker());
    }

    @Test
    public void tappingAnAppStartsIt() throws Exception {
        start();
        view("Camera").performClick();
        idle(300);
        // nextStarted discards any other activity started in between and waits until Camera's
        // intent appears.
        assertEquals(CAMERA, nextStarted(CAMERA.getClassName()).getComponent());
    }

    @Test
    public void swipesTurnPagesAndHomeGoesBack() throws Exception {
        start();
        View workspace = launcher.workspace;
        // Moving the finger from 80% to 20% of the width drags the content left and turns to the
        // next page; the reverse swipe below turns back.
        swipe(workspace, 0.8f, 0.2f);
        assertEquals(1, launcher.workspace.getCurrentPage());
        assertEquals(1, activeMarker());
        swipe(workspace, 0.2f, 0.8f);
        assertEquals(0, launcher.workspace.getCurrentPage());
        swipe(workspace, 0.8f, 0.2f);
        // The HOME intent arrives while page 1 shows, and the launcher must scroll back to page 0.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        assertEquals(0, launcher.workspace.getCurrentPage());
    }

    @Test
    public void dragMovesAnItemAndTheMoveLastsARestart() throws Exception {
        start();
        View camera = view("Camera");
        // The tag is the same ItemInfo the model holds, so its cellX changes in place once the
        // drop lands.
        ItemInfo item = (ItemInfo) camera.getTag();
        // to a free cell of the same page
        drag(camera, cellCenter(page(0), 2, 3));
        assertSame(camera, page(0).getChildAt(2, 3));
        assertEquals(2, item.cellX);
        // to the next page: the page turns while the item rests at the edge
        camera.performLongClick();
        idle(50);
        // Two pixels from the right edge and a third of the way down is where the finger rests.
        // The 700 ms idle after it gives the edge hover time to scroll the workspace to page 1.
        move(launcher.dragLayer.getWidth() - 2, launcher.dragLayer.getHeight() / 3);
        idle(700);
        assertEquals(1, launcher.workspace.getCurrentPage());
        // cellCenter subtracts the page's scroll offset, so the target is in drag-layer
        // coordinates even though page 1 has just become the shown page.
        int[] target = cellCenter(page(1), 3, 3);
        move(target[0], target[1]);
        up(target[0], target[1]);
        assertSame(camera, page(1).getChildAt(3, 3));
        assertNull(page(0).getChildAt(2, 3));
        // The page is identified by its screen id, as stored in the database, rather than by its
        // index.
        long pageId = launcher.workspace.getIdForScreen(page(1));
        // The move is written to the provider on the model's loader thread, so the query waits for
        // that thread first.
        AppState.getInstance().getModel().waitForLoader();
        Cursor c = row(item.id);
        assertEquals(3, c.getInt(c.getColumnIndexOrThrow("cellX")));
        assertEquals(pageId, c.getLong(c.getColumnIndexOrThrow("screen")));
        c.close();

        // The whole lifecycle is run down so that the next start() builds a new Launcher; the
        // model's flags are reset before it.
        controller.pause().stop().destroy();
        AppState.getInstance().getModel().resetFlags(true, true);
        start();
        // After the restart the page is looked up by the saved screen id, and the item must be at
        // the saved cell.
        assertEquals("Camera", title(launcher.workspace.getScreenWithId(pageId).getChildAt(3, 3)));
    }

    @Test
    public void removeDialogTakesTheItemOut() throws Exception {
        start();
        View gallery = view("Gallery");
        ItemInfo item = (ItemInfo) gallery.getTag();
        gallery.performLongClick();
        idle(50);
        Rect bar = new Rect();
        // The delete target's rectangle is taken in drag-layer coordinates, the same space touch()
        // dispatches in.
        launcher.dragLayer.getViewRectRelativeToSelf(launcher.findViewById(R.id.delete_target), bar);
        move(bar.centerX(), bar.centerY());
        up(bar.centerX(), bar.centerY());
        // the item goes back while the dialog asks
        assertSame(gallery, page(0).getChildAt(1, 0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only the positive button takes the view off the page and deletes the item's provider
        // row.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        assertNull(page(0).getChildAt(1, 0));
        AppState.getInstance().getModel().waitForLoader();
        Cursor c = row(item.id);
        // row() has already tried moveToFirst; an empty result makes it false here, meaning the
        // row is gone.
        assertFalse(c.moveToFirst());
        c.close();
    }

    @Test
    public void callbackBroadcastsReachTheLauncher() throws Exception {
        start();
        View camera = view("Camera");
        ArrayList<String> hide = new ArrayList<String>();
        // Items are named in the hide list as package, a hash sign, then class name.
        hide.add(CAMERA.getPackageName() + "#" + CAMERA.getClassName());
        AdState.adMap.put("hideListKey", hide);
        // With this list stored under hideListKey in AdState.adMap, callback type 1001 is expected
        // to hide Camera's view rather than remove it.
        broadcast(new Intent(Launcher.ACTION_CALLBACK).putExtra("call_back_type", 1001));
        assertEquals(View.GONE, camera.getVisibility());

        broadcast(new Intent(Launcher.ACTION_CALLBACK).putExtra("call_back_type", 1008)
                .putExtra("pkg_name", CAMERA.getPackageName()).putExtra("icon_res", "icon/clock.png"));
        // Callback type 1008 is expected to put a new view at Camera's cell, and the item behind
        // it to carry the icon path from the broadcast.
        assertNotSame(camera, page(0).getChildAt(0, 0));
        assertEquals("icon/clock.png", ((ItemInfo) page(0).getChildAt(0, 0).getTag()).iconPath);

        // the folder editor adds an app to the folder holding the current ones, then removes it
        FolderInfo tools = (FolderInfo) view("Tools").getTag();
        ArrayList<String> current = new ArrayList<String>();
        broadcast(new Intent(Launcher.ACTION_CALLBACK).putExtra("call_back_type", 1004)
                .putStringArrayListExtra("call_back_info", hide)
                .putStringArrayListExtra("call_back_current_items", current));
        assertEquals(3, tools.contents.size());
        AppInfo added = tools.contents.get(2);
        assertEquals(CAMERA, added.getIntent().getComponent());
        AppState.getInstance().getModel().waitForLoader();
        Cursor c = row(added.id);
        // The added app's provider row must name the folder's id as its container.
        assertEquals(tools.id, c.getLong(c.getColumnIndexOrThrow("container")));
        c.close();
        // the folder's apps with a component, as the folder hands them to its editor
        current.add(hide.get(0));
        broadcast(new Intent(Launcher.ACTION_CALLBACK).putExtra("call_back_type", 1005)
                .putStringArrayListExtra("call_back_info", hide)
                .putStringArrayListExtra("call_back_current_items", current));
        assertEquals(2, tools.contents.size());
        AppState.getInstance().getModel().waitForLoader();
        c = row(added.id);
        assertFalse(c.moveToFirst());
        c.close();

        // Callback type 289 must finish the launcher activity.
        broadcast(new Intent(Launcher.ACTION_CALLBACK).putExtra("call_back_type", 289));
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void setDefaultScreenOpensOnceWhenBindingHasEnded() throws Exception {
        // start() waits for it; three more periods of the launcher's 500 ms timer open no other
        start();
        assertTrue(launcher.prefs.getBoolean("the_apps_bind_end", false));
        for (int i = 0; i < 15; i++) {
            // Each pass sleeps 100 ms of real time and advances the looper 10 ms, so the 15 passes
            // cover about 1.5 s of real time.
            Thread.sleep(100);
            idle(10);
            // Every started activity is taken off the queue on each pass, so a prompt started at
            // any point during the wait is seen.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                assertNotEquals(SetDefaultLauncherActivity.class.getName(), next.getComponent().getClassName());
            }
        }
    }

    @Test
    public void missingAppOffersTheMarketAndRebinding() throws Exception {
        start();
        // Removing the package makes the component unresolvable. With activity checking on,
        // Robolectric throws ActivityNotFoundException for a start it cannot resolve, which the
        // launcher must turn into a dialog.
        shadowOf(app.getPackageManager()).removePackage(GALLERY.getPackageName());
        shadowOf(app).checkActivities(true);
        View gallery = view("Gallery");
        gallery.performClick();
        idle(300);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // Checking is turned off before the positive button, so the market VIEW intent is recorded
        // instead of failing to resolve.
        shadowOf(app).checkActivities(false);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        Intent market = nextStarted(Intent.ACTION_VIEW);
        // The market link carries the missing app's package name as its id.
        assertEquals("market://details?id=" + GALLERY.getPackageName(), market.getDataString());

        gallery.performClick();
        idle(300);
        shadowOf(app).checkActivities(true);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle(50);
        // The neutral button rebinds the item: the cell then holds a new view whose tag is still
        // the same ItemInfo object.
        View rebound = page(0).getChildAt(1, 0);
        assertNotSame(gallery, rebound);
        assertSame(gallery.getTag(), rebound.getTag());
    }

    @Test
    public void theAppsButtonOpensTheInstalledAppsAndCloseBackOrHomeGoesBack() throws Exception {
        start();
        // The window gets focus before the tap, as a resumed activity has on a device.
        controller.windowFocusChanged(true);
        View button = launcher.findViewById(R.id.all_apps_button);
        tap(button);
        // The tap must give virtual-key haptic feedback.
        assertEquals(HapticFeedbackConstants.VIRTUAL_KEY, shadowOf(button).lastHapticFeedbackPerformed());
        assertAppsShown(true);
        CellLayout grid = (CellLayout) launcher.appsCustomizeContent.getChildAt(0);
        assertEquals(MARKET, ((AppItem) grid.getChildAt(1, 0).getTag()).componentName);
        grid.getChildAt(0, 0).performClick();
        assertEquals(CAMERA, nextStarted(CAMERA.getClassName()).getComponent());
        launcher.findViewById(R.id.market_button).performClick();
        assertEquals(MARKET, nextStarted(MARKET.getClassName()).getComponent());
        // The installed-apps view is closed three ways in turn: its close button, the back key and
        // a HOME intent. After each one the home views must show again.
        tap(launcher.findViewById(R.id.apps_close_button));
        assertAppsShown(false);
        tap(button);
        back();
        assertAppsShown(false);
        tap(button);
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        // A longer idle lets the closing transition started by the HOME intent finish before the
        // check.
        idle(1000);
        assertAppsShown(false);
    }

    @Test
    public void aFolderOpensOverItsIconAndBackPutsTheIconBack() throws Exception {
        start();
        // The Tools item's view is a container whose first child is the FolderIcon.
        FolderIcon icon = (FolderIcon) ((ViewGroup) view("Tools")).getChildAt(0);
        icon.performClick();
        idle(500);
        assertTrue(icon.getFolder().isOpen());
        // While the folder is open its icon is hidden and a copy is drawn in its place.
        assertEquals(View.INVISIBLE, icon.getVisibility());
        back();
        assertFalse(icon.getFolder().isOpen());
        assertEquals(View.VISIBLE, icon.getVisibility());
        // Closing the folder must detach that copy from whatever parent it was added to.
        assertNull(launcher.folderIconCopy.getParent());
    }

    @Test
    public void draggingPastTheFirstPageOpensTheSearchOverlayAndBackHidesIt() throws Exception {
        start();
        View overlay = launcher.findViewById(R.id.search_overlay);
        // A drag of a tenth of the width to the right on page 0 is too short to open the overlay.
        swipe(launcher.workspace, 0.1f, 0.2f);
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        // A drag of 60% of the width opens it, and a translation of zero means it has slid fully
        // into place.
        swipe(launcher.workspace, 0.1f, 0.7f);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(0f, overlay.getTranslationX(), 0f);
        back();
        assertEquals(View.INVISIBLE, overlay.getVisibility());
    }

    @Test
    public void aLongPressOnAnEmptySpotAddsThePickedWidget() throws Exception {
        start();
        AppWidgetProviderInfo clock = new AppWidgetProviderInfo();
        clock.provider = new ComponentName(app, "ClockWidget");
        // An app layout is used as the widget's initial layout so that the host view has a layout
        // it can inflate.
        clock.initialLayout = R.layout.apps_customize_application;
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        shadowOf(widgets).addInstalledProvider(clock);
        // A long press on an empty spot of page 0 is expected to start the system widget picker
        // with a freshly allocated widget id.
        page(0).performLongClick();
        Intent pick = nextStarted(AppWidgetManager.ACTION_APPWIDGET_PICK);
        int id = pick.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        // The id must be bound to the provider in the shadow manager before the result arrives, or
        // the launcher would get no provider for it.
        shadowOf(widgets).bindAppWidgetId(id, clock.provider);
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        idle(100);
        // The widget is expected at cell 1,1 with the id the picker carried.
        AppWidgetHostView widget = (AppWidgetHostView) page(0).getChildAt(1, 1);
        assertEquals(id, widget.getAppWidgetId());
    }

    // ---- helpers

    void tap(View v) {
        long now = SystemClock.uptimeMillis();
        // Down and up at point 1,1 of the view, 50 ms apart, so the view sees a click rather than
        // a long press; the idle lets click handlers and animations finish.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(1000);
    }

    void back() {
        // Both halves of the key go through the activity's dispatch, so its own back handling runs
        // before any view's.
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(1000);
    }

    void assertAppsShown(boolean shown) {
        // The apps view goes GONE when hidden while the home view goes only INVISIBLE, so each
        // state is checked against its own pair of values.
        assertEquals(shown ? View.VISIBLE : View.GONE, launcher.appsCustomizeHost.getVisibility());
        assertEquals(shown ? View.INVISIBLE : View.VISIBLE, launcher.home.getVisibility());
    }

    CellLayout page(int index) {
        // The workspace's children are its pages in order, so index 0 is the first page.
        return (CellLayout) launcher.workspace.getChildAt(index);
    }

    static String title(View v) {
        // String.valueOf turns a null title into "null" rather than throwing; an empty cell gives
        // a null result instead.
        return v == null ? null : String.valueOf(((ItemInfo) v.getTag()).title);
    }

    View view(String title) {
        // The first matching item view is returned; a missing title fails the test with an
        // AssertionError naming it.
        for (View v : launcher.getAllItemViews()) {
            if (title.equals(title(v))) {
                return v;
            }
        }
        throw new AssertionError("no item " + title);
    }

    Cursor row(long id) {
        // The cursor is left on its first row when there is one; callers check moveToFirst for
        // absence and must close the cursor.
        Cursor c = app.getContentResolver().query(Favorites.getContentUri(app), null, "_id=?",
                new String[]{String.valueOf(id)}, null);
        c.moveToFirst();
        return c;
    }

    void broadcast(Intent intent) {
        // Robolectric delivers the broadcast through the main looper, so the idle runs the
        // launcher's receiver before the caller checks.
        app.sendBroadcast(intent);
        idle(50);
    }

    /** Centre of the cell in drag layer coordinates. */
    int[] cellCenter(CellLayout page, int x, int y) {
        int[] point = new int[2];
        // cellToPoint gives the cell's point in the page's own coordinates, to which the page's
        // offset in the drag layer is added.
        page.cellToPoint(x, y, 1, 1, point);
        Rect r = new Rect();
        launcher.dragLayer.getDescendantRectRelativeToSelf(page, r);
        // a page to the side is measured where it will be once shown
        int offset = launcher.workspace.indexOfChild(page) * launcher.workspace.getWidth()
                - launcher.workspace.getScrollX();
        return new int[]{point[0] + r.left - offset, point[1] + r.top};
    }

    void drag(View v, int[] to) {
        // The long press picks the item up; the 50 ms idle lets the drag begin before the first
        // move.
        v.performLongClick();
        idle(50);
        move(to[0], to[1]);
        up(to[0], to[1]);
    }

    void move(int x, int y) {
        touch(MotionEvent.ACTION_MOVE, x, y);
    }

    void up(int x, int y) {
        touch(MotionEvent.ACTION_UP, x, y);
        // The 300 ms idle lets the drop animation and model update after the drop complete.
        idle(300);
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event with down time equal to event time; it is recycled once
        // dispatched because the drag layer keeps no reference in this path.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        launcher.dragLayer.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The page marker that shows the highlighted image, or -1. */
    int activeMarker() {
        ViewGroup markers = launcher.workspace.pageIndicator;
        // Drawables loaded from the same resource share one ConstantState, so identity comparison
        // finds the marker showing the current-page image.
        Drawable.ConstantState current = launcher.getDrawable(R.drawable.ic_pageindicator_current)
                .getConstantState();
        for (int i = 0; i < markers.getChildCount(); i++) {
            if (((ImageView) markers.getChildAt(i)).getDrawable().getConstantState() == current) {
                return i;
            }
        }
        return -1;
    }
}
