/*
 * Starts the launcher with theme 2007 and exercises the tool views that the theme places: memory
 * cleaners, the music player, the flashlight, search bars, and an app widget added through the
 * picker. setUp fixes memory at 100 MB free of 300 MB and lists the launcher's process and one
 * game process. It also fills a MediaStore provider with four tracks, whose durations
 * ShadowMediaPlayer also knows. It then installs and selects the theme and starts LauncherManager,
 * which hands on to the Launcher. The Memory shadow frees memory whenever a package is killed, so
 * the cleaners see a real drop. find() walks the workspace view tree for the first view of a
 * class.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import static cm.theme.wallpaper.hola.launcher.ThemesTest.idle;
import static cm.theme.wallpaper.hola.launcher.ThemesTest.install;
import static cm.theme.wallpaper.hola.launcher.ThemesTest.labels;
import static cm.theme.wallpaper.hola.launcher.ThemesTest.launch;
import static cm.theme.wallpaper.hola.launcher.ThemesTest.nextStarted;
import static cm.theme.wallpaper.hola.launcher.ThemesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.AppStart;
import cm.theme.wallpaper.hola.launcher.Launcher;
import cm.theme.wallpaper.hola.launcher.LauncherManager;
import cm.theme.wallpaper.hola.launcher.NewSearchActivity;
import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.model.AppState;
import cm.theme.wallpaper.hola.launcher.view.CellLayout;
import cm.theme.wallpaper.hola.launcher.view.folder.FolderIcon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The home-screen tools, from the start command's launcher with theme 2007 applied, which places
 * each tool view on its pages and the flashlight in a folder too. The tests play the system's part:
 * the device's memory, its running apps and music, the widget picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeToolsTest.Memory.class)
public class HomeToolsTest {
    /**
     * Bytes in a megabyte, so the memory figures below read in MB.
     */
    static final long MB = 1024 * 1024;

    /** The system frees 40 MB for each package whose background processes it kills. */
    @Implements(ActivityManager.class)
    public static class Memory extends ShadowActivityManager {
        /**
         * Static, so it is shared across tests; the test that checks it clears it first.
         */
        static final List<String> killed = new ArrayList<String>();

        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            killed.add(packageName);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            // getMemoryInfo copies the current figures into info, which is written back with the
            // larger availMem.
            getMemoryInfo(info);
            info.availMem += 40 * MB;
            setMemoryInfo(info);
        }
    }

    /** The device's music, as MediaStore serves it. */
    public static class Music extends ContentProvider {
        /**
         * In-memory database (create with a null path) holding this provider's one audio table.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Only duration has a declared type; the other columns take whatever the inserted
            // values hold.
            db.execSQL("create table audio (title, title_key, duration integer, artist, _data)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // The Uri is not used: every query reads the one audio table with the caller's
            // columns, filter and order.
            return db.query("audio", columns, where, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the Uri it was given, not a row Uri.
            db.insert("audio", null, values);
            return uri;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            // Delete and update change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    Application app;
    /**
     * The controller is kept so a test can drive the launcher through pause, stop and destroy.
     */
    ActivityController<Launcher> home;
    Launcher launcher;

    @Before
    public void setUp() throws Exception {
        app = AppStart.startProcess();
        ActivityManager am = (ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // With 100 of 300 MB free, 200 MB is in use: 200*100/300 truncates to 66%, shown as
        // "200.0M/300M".
        memory.totalMem = 300 * MB;
        memory.availMem = 100 * MB;
        shadowOf(am).setMemoryInfo(memory);
        // Two processes: the launcher's own and a game package; the game is the only one the
        // cleaners should kill.
        shadowOf(am).setProcesses(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, new String[]{app.getPackageName()}),
                new ActivityManager.RunningAppProcessInfo("com.example.game", 2, new String[]{"com.example.game"})));
        // Created under MediaStore.AUTHORITY, so MediaStore queries reach the Music provider.
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        Music music = Robolectric.buildContentProvider(Music.class).create(media).get();
        // Durations are in milliseconds; Alpha's 3600000 is 3600 seconds, the maxProgress the
        // player later shows.
        String[][] tracks = {{"Alpha", "3600000"}, {"Beta", "3000000"}, {"Gamma", "3100000"}, {"Delta", "3200000"}};
        for (String[] track : tracks) {
            ContentValues values = new ContentValues();
            values.put("title", track[0]);
            values.put("title_key", track[0].toLowerCase());
            values.put("duration", Integer.parseInt(track[1]));
            values.put("artist", "Band");
            values.put("_data", "/sdcard/Music/" + track[0] + ".mp3");
            music.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            // Gives each track path a duration in ShadowMediaPlayer, which otherwise rejects an
            // unknown data source.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Music/" + track[0] + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(Integer.parseInt(track[1]), 0));
        }
        // install puts theme 2007's files in place, and the prefs select it before the launcher
        // starts.
        install("2007");
        app.getSharedPreferences(AppState.getPrefsName(), 0).edit().putString("theme_id", "2007").commit();
        Robolectric.buildActivity(LauncherManager.class).setup();
        // LauncherManager starts the Launcher, and the Launcher is built from that intent, as the
        // start command would do.
        home = Robolectric.buildActivity(Launcher.class, nextStarted(Launcher.class.getName())).setup();
        launcher = home.get();
        // Binding is asynchronous; waiting for both the flashlight and the folder means the pages
        // have been filled.
        waitFor("tools bound", () -> find(FlashlightWidget.class) != null && find(FolderIcon.class) != null);
        idle(500);
    }

    @Test
    public void theMemoryCleanersShowTheMemoryInUseAndATapCleansAnimatesAndToastsTheMemoryFreed() throws Exception {
        // Memory.killed is static, so earlier tests may already have filled it.
        Memory.killed.clear();
        MemoryClearWidget4 gauge = find(MemoryClearWidget4.class);
        assertEquals("66%", text(gauge, R.id.text_memory_currentnum));
        assertEquals("200.0M/300M", text(gauge, R.id.text_memory_uselevel));
        // counted collects the texts this label shows from here on; the assertion after the tap
        // reads it.
        List<String> counted = labels((TextView) gauge.findViewById(R.id.text_memory_currentnum));
        gauge.findViewById(R.id.memeory_use_btn).performClick();
        // One kill of the game frees 40 MB through the Memory shadow, hence "40M".
        assertToast(R.string.memory_release, "40M");
        assertEquals(Arrays.asList("com.example.game"), Memory.killed);
        // counted down, then up to the new value
        assertTrue(counted.toString(), counted.stream().anyMatch(t -> Integer.parseInt(t.replace("%", "")) < 53));
        // Now 140 MB are free: 160 of 300 MB in use gives 53% after truncation, and "160.0M/300M".
        assertEquals("53%", text(gauge, R.id.text_memory_currentnum));
        assertEquals("160.0M/300M", text(gauge, R.id.text_memory_uselevel));

        MemoryClearWidgetView2 ring = find(MemoryClearWidgetView2.class);
        // The ring still shows the value it read when bound; each view keeps its own reading until
        // it is tapped.
        assertEquals(66, ring.percent);
        ring.performClick();
        assertToast(R.string.memory_release, "40M");
        // A second kill leaves 180 MB free: 120 of 300 MB in use is 40%.
        assertEquals(40, ring.percent);

        MemoryClearWidgetView3 percent = find(MemoryClearWidgetView3.class);
        assertEquals("66", percent.valueText.getText().toString());
        counted = labels(percent.valueText);
        percent.performClick();
        assertToast(R.string.memory_release, "40M");
        // up towards 100, then down to the new value
        assertTrue(counted.toString(), counted.stream().anyMatch(t -> Integer.parseInt(t) > 66));
        // A third kill leaves 220 MB free: 80 of 300 MB is 26 after truncation.
        assertEquals("26", percent.valueText.getText().toString());
    }

    @Test
    public void theGaugesCleanStopsWhenTheHomeScreenCloses() throws Exception {
        MemoryClearWidget4 gauge = find(MemoryClearWidget4.class);
        gauge.findViewById(R.id.memeory_use_btn).performClick();
        // refreshTimer is private, so it is read by reflection after the tap.
        Timer sweep = ReflectionHelpers.getField(gauge, "refreshTimer");
        // Pausing, stopping and destroying the Launcher must cancel the gauge's timer, which
        // cancelled() detects.
        home.pause().stop().destroy();
        assertTrue(cancelled(sweep));
    }

    @Test
    public void theMusicPlayerPlaysTheDevicesMusicAndARingingCallTogglesIt() throws Exception {
        DiamondMusicPlayer player = find(DiamondMusicPlayer.class);
        assertEquals("Alpha", text(player, R.id.text_music_title));
        assertEquals("00:00", text(player, R.id.text_duation));
        // The timer in place before the first play; starting playback must cancel it.
        Timer unused = player.progressTimer;
        player.findViewById(R.id.fram_playmusic).performClick();
        assertPlaying(player, "Alpha");
        assertTrue(cancelled(unused));
        waitFor("seconds played", () -> !text(player, R.id.text_duation).equals("00:00"));
        // progress and maxProgress are static fields of DiamondPlayerLoadView. The max is Alpha's
        // 3600000 ms in seconds, and at least one second must have played.
        assertTrue((Float) ReflectionHelpers.getStaticField(DiamondPlayerLoadView.class, "progress") >= 1);
        assertEquals(3600f, (Float) ReflectionHelpers.getStaticField(DiamondPlayerLoadView.class, "maxProgress"), 0);

        player.findViewById(R.id.relative_nextmusic).performClick();
        assertPlaying(player, "Beta");
        player.findViewById(R.id.relative_premusic).performClick();
        assertPlaying(player, "Alpha");
        // The tracks are in title order (Alpha, Beta, Delta, Gamma), so going back from the first
        // wraps to Gamma, the last.
        player.findViewById(R.id.relative_premusic).performClick();
        assertPlaying(player, "Gamma");

        TelephonyManager phone = (TelephonyManager) app.getSystemService(Application.TELEPHONY_SERVICE);
        // A ringing call must pause playback and show the play icon.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle(100);
        assertFalse(player.mediaPlayer.isPlaying());
        assertEquals(player.playIcon, bitmap(player.playButton));
        // Idle, then ringing again: the next ring toggles playback back on, still on Gamma.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle(100);
        assertPlaying(player, "Gamma");
    }

    @Test
    public void theFlashlightTurnsTheTorchOnAndOffOnThePageAndInItsFolder() throws Exception {
        // a device with a flash
        Camera device = Camera.open();
        // The widget opens its own camera later; this device is only given off and torch flash
        // modes, then released so the camera is free.
        shadowOf(device.getParameters()).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
        device.release();
        FlashlightWidget torch = find(FlashlightWidget.class);
        ImageView icon = (ImageView) torch.findViewById(R.id.TII_center_image);
        assertEquals(R.drawable.flashlight_off, shadowOf(icon.getDrawable()).getCreatedFromResId());
        torch.performClick();
        assertEquals(R.drawable.flashlight_on, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // camera is a static field of FlashlightWidget, so the widget on the page and the one in
        // the folder share it.
        Camera camera = ReflectionHelpers.getStaticField(FlashlightWidget.class, "camera");
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isPreviewing());
        torch.performClick();
        assertEquals(R.drawable.flashlight_off, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The second tap turns the torch off and releases the camera.
        assertTrue(shadowOf(camera).isReleased());

        FolderIcon folder = find(FolderIcon.class);
        // Drawing the folder icon once onto a 100x100 bitmap lets its first preview image be
        // checked.
        folder.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(100, 100, android.graphics.Bitmap.Config.ARGB_8888)));
        ImageView preview = (ImageView) folder.findViewById(R.id.image_app0);
        assertEquals(R.drawable.flashlight_off, shadowOf(preview.getDrawable()).getCreatedFromResId());
        ((View) folder.getParent()).performClick();
        idle(500);
        FlashlightWidget inFolder = find(launcher.getDragLayer(), FlashlightWidget.class);
        inFolder.performClick();
        // The static field is read again, because the earlier camera was released.
        camera = ReflectionHelpers.getStaticField(FlashlightWidget.class, "camera");
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
    }

    @Test
    public void eachSearchBarOpensTheSearchScreen() throws Exception {
        // Each search bar class, paired with the view id whose click opens search.
        Object[][] bars = {{SearchBarWidget.class, R.id.top_searchButton}, {SearchBarWidget2.class, R.id.ll_searchbar1},
                {SearchBarWidget3.class, R.id.ll_searchbar1}, {SearchBarWidget5.class, R.id.ll_bg_root},
                {SearchBarWidget6.class, R.id.ll_searchbar1}, {SearchBarWidgetGarlend.class, R.id.ll_searchbar1},
                {SearchBarDiamond.class, R.id.mll_searchbg}};
        for (Object[] bar : bars) {
            find(((Class<?>) bar[0]).asSubclass(View.class)).findViewById((Integer) bar[1]).performClick();
            // For SearchBarDiamond only, the starts queued during its bounce are drained, and none
            // may be the search screen.
            for (Intent next; bar[0] == SearchBarDiamond.class && (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                // only after the bounce
                assertFalse(NewSearchActivity.class.getName().equals(next.getComponent().getClassName()));
            }
            // nextStarted waits for the search screen's intent, which must carry no extras.
            assertNull(nextStarted(NewSearchActivity.class.getName()).getExtras());
        }
    }

    @Test
    public void theAboutUsWidgetAddedAsAnAppWidgetShowsItsInitialLayoutOverTheCellsItAsksForAndLastsARestart() throws Exception {
        // the system's widget picker offers the app widgets that the manifest declares
        List<ResolveInfo> declared = app.getPackageManager().queryBroadcastReceivers(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setPackage(app.getPackageName()), PackageManager.GET_META_DATA);
        // The manifest declares exactly one app-widget receiver, which the next lines describe as
        // an AppWidgetProviderInfo.
        assertEquals(1, declared.size());
        AppWidgetProviderInfo about = new AppWidgetProviderInfo();
        about.provider = new android.content.ComponentName(app, declared.get(0).activityInfo.name);
        XmlResourceParser xml = app.getResources().getXml(
                declared.get(0).activityInfo.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
        // Skips ahead to the first start tag, whose attributes are read next.
        while (xml.next() != XmlResourceParser.START_TAG) {
        }
        // The indices passed to getDimensionPixelSize and getResourceId follow the order of this
        // attribute array.
        TypedArray sizes = app.obtainStyledAttributes(xml, new int[]{android.R.attr.minWidth, android.R.attr.minHeight,
                android.R.attr.initialLayout});
        about.minWidth = sizes.getDimensionPixelSize(0, 0);
        about.minHeight = sizes.getDimensionPixelSize(1, 0);
        about.initialLayout = sizes.getResourceId(2, 0);
        assertEquals(AboutUsWidget.class.getName(), about.provider.getClassName());
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // Registering the provider lets the host look up its info, including initialLayout, for
        // the bound id.
        shadowOf(widgets).addInstalledProvider(about);
        // the system's ids start at 1 (0 is INVALID_APPWIDGET_ID)
        shadowOf((AppWidgetHost) ReflectionHelpers.getField(launcher, "appWidgetHost")).setAppWidgetIdToAllocate(7);

        CellLayout page = (CellLayout) launcher.getWorkspace().getChildAt(2);
        // A long press on this page makes the launcher start ACTION_APPWIDGET_PICK with an
        // allocated id.
        page.performLongClick();
        Intent pick = nextStarted(AppWidgetManager.ACTION_APPWIDGET_PICK);
        int id = pick.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        // The test binds the id to the provider as the picker would, then returns RESULT_OK with
        // that id to the launcher.
        shadowOf(widgets).bindAppWidgetId(id, about.provider);
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        idle(100);
        // 250dp wide: the whole free bottom row
        AppWidgetHostView added = (AppWidgetHostView) page.getChildAt(0, 4);
        // The same host view at columns 0 and 3 of row 4 shows the widget spans the whole row.
        assertSame(added, page.getChildAt(3, 4));
        assertEquals(id, added.getAppWidgetId());
        // the provider sends no views: the host shows the initial layout
        added.updateAppWidget(new RemoteViews(app.getPackageName(), added.getAppWidgetInfo().initialLayout));
        assertEquals(app.getString(R.string.about_us_widget_text), text(added, R.id.about_us_widget_text));

        // the next start binds the same app widget to the new launcher's host
        AppState.getInstance().getModel().waitForLoader();
        AppState.getInstance().getModel().resetFlags(true, true);
        Robolectric.buildActivity(LauncherManager.class).setup();
        Launcher restarted = launch(nextStarted(Launcher.class.getName()));
        page = (CellLayout) restarted.getWorkspace().getChildAt(2);
        added = (AppWidgetHostView) page.getChildAt(0, 4);
        assertSame(added, page.getChildAt(3, 4));
        assertEquals(id, added.getAppWidgetId());
        // The restored view must belong to the new launcher's appWidgetHost, not the first
        // launcher's.
        assertSame(ReflectionHelpers.getField(restarted, "appWidgetHost"), shadowOf(added).getHost());
    }

    /**
     * Waits for a new toast, then checks its message against the string resource and its amount
     * field against the text freed.
     */
    void assertToast(int info, String amount) throws Exception {
        // The count is taken before waiting, so only a toast shown after this call ends the wait.
        int before = ShadowToast.shownToastCount();
        waitFor("toast", () -> ShadowToast.shownToastCount() > before);
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals(app.getString(info), text(toast, R.id.memory_show_info_tv));
        assertEquals(amount, text(toast, R.id.memory_save_num_tv));
    }

    /**
     * Checks the title text, that the MediaPlayer is playing the track's path under /sdcard/Music,
     * and that the button shows the pause icon.
     */
    static void assertPlaying(DiamondMusicPlayer player, String title) {
        assertEquals(title, text(player, R.id.text_music_title));
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource("/sdcard/Music/" + title + ".mp3"), shadowOf(player.mediaPlayer).getDataSource());
        assertEquals(player.pauseIcon, bitmap(player.playButton));
    }

    /** A cancelled timer takes no more tasks; its thread has ended. */
    static boolean cancelled(Timer timer) {
        // Timer.schedule throws IllegalStateException once the timer is cancelled, so a successful
        // schedule of this empty task means the timer is still live.
        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0);
            return false;
        } catch (IllegalStateException e) {
            return true;
        }
    }

    static android.graphics.Bitmap bitmap(ImageView v) {
        return ((android.graphics.drawable.BitmapDrawable) v.getDrawable()).getBitmap();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // ---- helpers

    <T extends View> T find(Class<T> type) {
        // Searches only the workspace; views inside an open folder need the drag-layer form below.
        return find(launcher.getWorkspace(), type);
    }

    /**
     * Depth-first in child order: returns v itself if it matches, else the first match among its
     * children, else null.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
