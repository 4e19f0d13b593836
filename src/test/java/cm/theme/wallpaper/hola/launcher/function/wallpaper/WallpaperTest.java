/*
 * Exercises the wallpaper screens against a local server started in setUp: the category tabs and
 * their thumbnail grids, the full-screen viewer, applying and saving a picture, picking a gallery
 * photo, and a theme's first start. Most tests reach the screen through openWallpapers. It stores
 * theme 1009, starts LauncherManager, launches the launcher it hands on to, and performs the
 * menu's wallpaper item. openViewer builds on that by clicking a grid thumbnail. Loading is
 * asynchronous, so conditions are polled with waitFor, and grid waits for both the page fragment
 * and its count of real items. frames and draw advance the clock for animations and pager scrolls.
 * A set wallpaper is read back as the system bitmap held by the shadow WallpaperManager.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper;

import static cm.theme.wallpaper.hola.launcher.ThemesTest.idle;
import static cm.theme.wallpaper.hola.launcher.ThemesTest.launch;
import static cm.theme.wallpaper.hola.launcher.ThemesTest.nextStarted;
import static cm.theme.wallpaper.hola.launcher.ThemesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import cm.theme.wallpaper.hola.launcher.AppStart;
import cm.theme.wallpaper.hola.launcher.GuideThemeActivity;
import cm.theme.wallpaper.hola.launcher.Launcher;
import cm.theme.wallpaper.hola.launcher.LauncherManager;
import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.model.AppState;
import cm.theme.wallpaper.hola.launcher.widget.WallPaperPicker;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

/**
 * The wallpaper jobs, reached as the start command reaches the launcher (theme 1009 applied
 * before) and then by the launcher's menu key and its wallpaper entry, against the stand-in
 * server's catalogue (stubs/data/cdn.dl.wallhost-global.example): a category titled in Chinese
 * alone, which gets no tab here, then Nature with 4 wallpapers, City with 3, Abstract with 2.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * A relative file path, so it resolves against the test's working directory; 1/lake.png under
     * it serves as the gallery photo.
     */
    static final String CATALOGUE = "stubs/data/cdn.dl.wallhost-global.example/locker/wallpaper/";

    Application app;

    @Before
    public void setUp() throws Exception {
        // The server is up before the process starts, so the app's first catalogue request can be
        // answered.
        StubServer.start();
        app = AppStart.startProcess();
        // a new process holds no catalogue yet
        WallpaperDataManager.getInstance().cachedWallpapers.clear();
    }

    @Test
    public void menuOpensTheCategoryTabsWithTheirThumbnailGridsThatPullToRefresh() throws Exception {
        WallpaperActivity screen = openWallpapers();
        // The pager gets its adapter only after the catalogue arrives, so this wait also covers
        // the network round trip.
        waitFor("tabs", () -> screen.viewPager.getAdapter() != null);
        assertEquals(View.VISIBLE, screen.tabIndicator.getVisibility());
        // Three tabs for four catalogue categories; page 1 being City shows the remaining tabs
        // keep the catalogue's order.
        assertEquals(3, screen.viewPager.getAdapter().getCount());
        assertEquals("City", String.valueOf(screen.viewPager.getAdapter().getPageTitle(1)));
        // Page 0 is Nature, so the grid must end up with exactly 4 real wallpapers, ad cells not
        // counted.
        WallpaperListFragment nature = grid(screen, 0, 4);
        // The first cell's thumbnail holding a drawable shows the image loader fetched and decoded
        // it, not only that the cell was laid out.
        waitFor("thumbnail", () -> nature.gridView.getChildCount() > 0
                && ((ImageView) nature.gridView.getChildAt(0).findViewById(R.id.img_thumb)).getDrawable() != null);

        // a drag down from the grid's top refreshes, then closes
        drag(nature.refreshLayout, 0.1f, 0.9f);
        // The refresh has started by the time the drag and its 100 ms of frames are done.
        assertTrue(nature.refreshLayout.isRefreshing());
        // 1000 ms is 100 steps of 10 ms, enough for the refresh to end and the header to close.
        frames(1000);
        assertFalse(nature.refreshLayout.isRefreshing());
    }

    @Test
    public void theScreenOpenedAgainShowsTheWallpapersAlreadyLoaded() throws Exception {
        WallpaperActivity first = openWallpapers();
        waitFor("tabs", () -> first.viewPager.getAdapter() != null);
        grid(first, 0, 4);
        // setUp's clear runs once per test, so whatever WallpaperDataManager holds after this
        // first open is still there when the screen opens again.
        first.onBackPressed();
        WallpaperActivity again = openWallpapers();
        waitFor("tabs", () -> again.viewPager.getAdapter() != null);
        grid(again, 0, 4);
    }

    @Test
    public void offlineTheScreenSaysSoAndCloses() throws Exception {
        // The network is cut before the screen opens, so the check at start sees no active
        // network.
        offline();
        WallpaperActivity screen = openWallpapers();
        assertEquals(app.getString(R.string.notification_network_set), ShadowToast.getTextOfLatestToast());
        // The screen shows the toast and finishes during its own setup, with no user action.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aThumbnailOpensTheViewerAtItWhoseArrowsPageAndTapTogglesTheControls() throws Exception {
        WallpaperImageShowActivity viewer = openViewer(1);
        // The page label is one-based, so thumbnail index 1 reads 2 of 4.
        assertEquals("2/4", viewer.pageNumberText.getText().toString());
        View left = viewer.findViewById(R.id.left_imageview);
        View right = viewer.findViewById(R.id.right_imageview);
        assertEquals(View.VISIBLE, left.getVisibility());
        right.performClick();
        // Two clicks move from item 1 to item 3, the last of the four.
        right.performClick();
        // The pager only scrolls while frames are drawn, so 1000 ms of drawing lets both page
        // changes finish.
        draw(viewer, 1000);
        assertEquals(3, viewer.imagePager.getCurrentItem());
        assertEquals("4/4", viewer.pageNumberText.getText().toString());
        // On the last page the right arrow is hidden.
        assertEquals(View.GONE, right.getVisibility());

        View apply = viewer.findViewById(R.id.applcation_buttion);
        // A tap in the pager's centre hides the controls: the flag clears, the apply button stops
        // taking clicks and the title bar gets an animation.
        tap(viewer.imagePager);
        assertFalse(viewer.controlsEnabled);
        assertFalse(apply.isClickable());
        assertNotNull(viewer.titleBar.getAnimation());
        // A second tap turns the controls back on.
        tap(viewer.imagePager);
        assertTrue(viewer.controlsEnabled);
        assertTrue(apply.isClickable());
    }

    @Test
    public void theViewerWithoutWallpapersCloses() {
        // Built with no intent extras, so there is no wallpaper list and the viewer closes itself
        // during setup.
        WallpaperImageShowActivity viewer = Robolectric.buildActivity(WallpaperImageShowActivity.class).setup().get();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void applySetsTheImageAtScreenSizeAndDownloadSavesIt() throws Exception {
        WallpaperImageShowActivity viewer = openViewer(2);
        String url = viewer.pagerItems.get(2).getImageUrl();
        // Apply is clicked only once the picture is in the image loader's disk cache, so it has a
        // file to read.
        waitFor("picture shown", () -> ImageLoader.getInstance().getDiskCache().get(url) != null);
        viewer.findViewById(R.id.applcation_buttion).performClick();
        waitFor("applied", () -> app.getString(R.string.sucessful_apply_wallpaper).equals(ShadowToast.getTextOfLatestToast()));
        // The applied bitmap must match the display size exactly, whatever the picture's own size.
        assertScreenSized(wallpaper());

        viewer.findViewById(R.id.btn_download).performClick();
        waitFor("saved", () -> app.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
        // The saved file is the first path handed to the media scanner; a length above 0 shows
        // bytes were written.
        String saved = ShadowMediaScannerConnection.getSavedPaths().iterator().next();
        assertTrue(new File(saved).length() > 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes images as a phone does
    public void applyingAnUnreadableImageHidesTheLoadingViews() throws Exception {
        WallpaperImageShowActivity viewer = openViewer(2);
        String url = viewer.pagerItems.get(2).getImageUrl();
        waitFor("picture shown", () -> ImageLoader.getInstance().getDiskCache().get(url) != null);
        // the cached picture left empty, as a full disk leaves it
        new FileOutputStream(ImageLoader.getInstance().getDiskCache().get(url)).close();
        viewer.findViewById(R.id.applcation_buttion).performClick();
        // The condition uses "not VISIBLE", so GONE and INVISIBLE both pass for the loading bar
        // and the shared layout.
        waitFor("loading views hidden", () -> viewer.loadingBar.getVisibility() != View.VISIBLE
                && WallpaperImageShowActivity.fotoFragmentLayout.getVisibility() != View.VISIBLE);
    }

    @Test
    public void fromPhotoSetsThePickedImageAsTheWallpaper() throws Exception {
        WallpaperActivity screen = openWallpapers();
        screen.findViewById(R.id.btn_from_photo).performClick();
        Intent opened = nextStarted(WallPaperPicker.class.getName());
        // The picker is told through this extra that the wallpaper screen opened it.
        assertEquals("COME_FROM_WALLPAPER", opened.getStringExtra("whatsActivity"));
        WallPaperPicker picker = Robolectric.buildActivity(WallPaperPicker.class, opened).setup().get();
        // past what the launcher started for a result (its set-default prompt)
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        // Each call consumes one started-for-result entry, so the loop stops at the first gallery
        // pick.
        while (!Intent.ACTION_PICK.equals(pick.getAction())) {
            pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        }

        // the gallery hands back one of its images
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // After this, opening an input stream on that uri through the resolver reads the file.
        shadowOf(app.getContentResolver()).registerInputStream(photo, new FileInputStream(CATALOGUE + "1/lake.png"));
        // receiveResult sends the result to the picker as the answer to that pick request.
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // The picker finishes at once; the wallpaper is set afterwards, so it is waited for.
        assertTrue(picker.isFinishing());
        waitFor("wallpaper", () -> wallpaper() != null);
    }

    @Test
    public void thePickerOpenedWithoutItsSourceSetsThePickedImageInItsOwnShape() throws Exception {
        // extras that do not say where it was opened from
        Intent opened = new Intent(app, WallPaperPicker.class).putExtras(new android.os.Bundle());
        WallPaperPicker picker = Robolectric.buildActivity(WallPaperPicker.class, opened).setup().get();
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        while (!Intent.ACTION_PICK.equals(pick.getAction())) {
            pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        }
        // the gallery's image is taller than the 320x470 screen, not wider
        Uri photo = Uri.parse("content://media/external/images/media/8");
        // Decoding this uri then reports 270x480 without any image data behind it.
        ShadowBitmapFactory.provideWidthAndHeightHints(photo, 270, 480);
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        waitFor("wallpaper", () -> wallpaper() != null);
        // Only the shape is checked: 270/480 is 0.5625, and the set bitmap must keep that ratio
        // within 0.005 at whatever size it has.
        assertEquals(270f / 480, (float) wallpaper().getWidth() / wallpaper().getHeight(), 0.005f);
    }

    @Test
    public void aThemesFirstStartSetsItsBackgroundAsTheWallpaper() throws Exception {
        // the start command's first start: no theme applied yet, the guide applies the built-in one
        offline();
        // With no theme id stored, LauncherManager starts GuideThemeActivity rather than the
        // launcher.
        Robolectric.buildActivity(LauncherManager.class).setup();
        GuideThemeActivity guide = Robolectric.buildActivity(GuideThemeActivity.class,
                nextStarted(GuideThemeActivity.class.getName())).setup().get();
        waitFor("guide done", guide::isFinishing);
        // The launcher the guide started is launched, and it sets the theme's background.
        launch(nextStarted(Launcher.class.getName()));
        waitFor("wallpaper", () -> wallpaper() != null);
        assertScreenSized(wallpaper());
    }

    // ---- helpers

    /** The launcher with theme 1009 applied before, its menu key, and its wallpaper entry. */
    WallpaperActivity openWallpapers() throws Exception {
        app.getSharedPreferences(AppState.getPrefsName(), 0).edit().putString("theme_id", "1009").commit();
        // LauncherManager is started first because it is what starts the launcher; nextStarted
        // then picks up that intent.
        Robolectric.buildActivity(LauncherManager.class).setup();
        Launcher launcher = launch(nextStarted(Launcher.class.getName()));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        // The wallpaper item is performed by id, as for the settings test, without touching a
        // drawn menu.
        assertTrue(launcher.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.menu_wallpaper, 0));
        return Robolectric.buildActivity(WallpaperActivity.class, nextStarted(WallpaperActivity.class.getName())).setup().get();
    }

    /** The viewer that a tap on the first category's thumbnail at position opens. */
    WallpaperImageShowActivity openViewer(int position) throws Exception {
        WallpaperActivity screen = openWallpapers();
        waitFor("tabs", () -> screen.viewPager.getAdapter() != null);
        WallpaperListFragment nature = grid(screen, 0, 4);
        // The wallpaper index is turned into a grid index, since the grid may hold ad cells
        // between wallpapers.
        shadowOf(nature.gridView).performItemClick(position(nature, position));
        WallpaperImageShowActivity viewer = Robolectric.buildActivity(WallpaperImageShowActivity.class,
                nextStarted(WallpaperImageShowActivity.class.getName())).setup().get();
        // 500 ms of main-looper time lets the viewer lay out and start loading its pages.
        idle(500);
        return viewer;
    }

    /** The grid position of the n-th wallpaper, past the ad places the grid may hold. */
    static int position(WallpaperListFragment fragment, int n) {
        int position = 0;
        // It counts real items until n have been passed and then skips any empty ones. For
        // example, with items [wallpaper, ad, wallpaper] and n 1, position 0 is counted, position
        // 1 is skipped as empty, and 2 is returned. If n is past the end, the result is
        // items.size().
        for (int seen = 0; position < fragment.items.size() && (seen < n || fragment.items.get(position).empty); position++) {
            seen += fragment.items.get(position).empty ? 0 : 1;
        }
        return position;
    }

    WallpaperListFragment grid(WallpaperActivity screen, int page, int count) throws Exception {
        // This is the tag FragmentPagerAdapter gives each page, built from the pager's id and the
        // page index.
        String tag = "android:switcher:" + R.id.wallpaper_viewpager + ":" + page;
        waitFor("page " + page, () -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        WallpaperListFragment fragment = (WallpaperListFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        // Only non-empty items count, so ad places never add to the expected number of wallpapers.
        waitFor("grid " + page, () -> fragment.adapter != null
                && fragment.items.stream().filter(item -> !item.empty).count() == count);
        idle(500);
        return fragment;
    }

    Bitmap wallpaper() {
        ShadowWallpaperManager wallpapers = Shadow.extract(WallpaperManager.getInstance(app));
        // The system-flag bitmap stays null until something sets a wallpaper, which the waits
        // above rely on.
        return wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    void assertScreenSized(Bitmap bitmap) {
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, bitmap.getWidth());
        assertEquals(app.getResources().getDisplayMetrics().heightPixels, bitmap.getHeight());
    }

    void offline() {
        // With a null active network, getActiveNetworkInfo returns null, which is how the app sees
        // being offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static void tap(View v) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        // Down and up 50 ms apart at the same point count as a single tap, not a long press or a
        // drag.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        idle(100);
    }

    /** The window drawn frame by frame for ms, as a screen draws it: a pager scrolls as it draws. */
    static void draw(Activity activity, long ms) {
        View decor = activity.getWindow().getDecorView();
        // The canvas is as large as the decor view, so a full draw of the window fits it.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // 16 ms steps are about 60 frames a second; 1000 ms gives 63 draws, at t = 0, 16, ... 992.
        for (long t = 0; t < ms; t += 16) {
            idle(16);
            decor.draw(canvas);
        }
    }

    /** A vertical drag down the view, from and to fractions of its height. */
    static void drag(View v, float from, float to) {
        float x = v.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, v.getHeight() * from, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten evenly spaced moves; for from 0.1, to 0.9 and height 800, move 5 is at y = 800 ×
            // (0.1 + 0.8 × 5/10) = 400.
            float y = v.getHeight() * (from + (to - from) * i / 10);
            v.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The up event comes 20 ms after the last move, which was at 200 ms.
        v.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x, v.getHeight() * to, 0));
        frames(100);
    }

    /**
     * Lets time pass 10 ms at a time, a few tasks each: the pull-to-refresh header animates by
     * posting itself again at once until its scroller ends, which an idle without the clock
     * moving never reaches.
     */
    static void frames(long ms) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long t = 0; t < ms; t += 10) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            // The cap of 20 tasks per step keeps a task that reposts itself from looping forever
            // with the clock stopped.
            for (int i = 0; i < 20 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
        }
    }
}
