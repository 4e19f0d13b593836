/*
 * Robolectric tests that drive the launcher's ad features from start to finish. setUp starts
 * StubServer and a new app process and clears the static ad state. Each test picks a theme through
 * start(), then acts through real touches, clicks and broadcasts, and waits with ThemesTest's
 * waitFor and idle, because loads and animations finish asynchronously. The helpers at the end
 * find shown views, read their texts and drawable ids, switch the network on or off, and send
 * touches to the launcher window.
 */
package cm.theme.wallpaper.hola.launcher;

import static cm.theme.wallpaper.hola.launcher.ThemesTest.idle;
import static cm.theme.wallpaper.hola.launcher.ThemesTest.nextStarted;
import static cm.theme.wallpaper.hola.launcher.ThemesTest.startHome;
import static cm.theme.wallpaper.hola.launcher.ThemesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.ads.AdBaseView;
import cm.theme.wallpaper.hola.launcher.ads.AdCacheManager;
import cm.theme.wallpaper.hola.launcher.function.wallpaper.WallpaperActivity;
import cm.theme.wallpaper.hola.launcher.model.AppState;
import cm.theme.wallpaper.hola.launcher.model.item.ItemInfo;
import cm.theme.wallpaper.hola.launcher.provider.AdState;
import cm.theme.wallpaper.hola.launcher.view.CustomizeItemAppView;
import cm.theme.wallpaper.hola.launcher.view.adviewdrag.AdViewlistPager;
import cm.theme.wallpaper.hola.launcher.view.adviewdrag.SystemSettingsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * The ad jobs, from the start command's launcher with a theme applied, against the stand-in
 * server on this machine: the ad configuration, the ad views, the pull-down panel, the gift
 * screen and the more-apps screen (theme 2005 places the gift and "More apps" items).
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * configRequests counts the entries of StubServer.requests() that equal this string exactly,
     * so it must match the form in which the server records a request: host, a space, then the
     * path.
     */
    static final String CONFIG = "dl.example /launcher/ad_config/ad1_newexpire_time.json";
    /**
     * Registered as a launchable activity in the more-apps test, and then expected as the
     * component that both of its app clicks start.
     */
    static final ComponentName CAMERA = new ComponentName("com.android.camera", "com.android.camera.Camera");

    Application app;
    Launcher launcher;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // app serves every test for preferences, broadcasts and system services.
        app = AppStart.startProcess();
        // a new process: no settings helper, no ad tile listening and no ads loaded yet
        ReflectionHelpers.setStaticField(SystemSettingsHelper.class, "instance", null);
        CustomizeItemAppView.sReceiverRegistered = false;
        ((Map<?, ?>) ReflectionHelpers.getField(AdCacheManager.getInstance(), "loadedAds")).clear();
        ((Map<?, ?>) ReflectionHelpers.getField(AdCacheManager.getInstance(), "loadingAds")).clear();
    }

    @Test
    public void adConfigurationIsFetchedAtTheFirstTickAndAgainOnceItsUpdateTimeHasPassed() throws Exception {
        // Theme 1009 is used without installing anything, because start() installs only other
        // themes.
        start("1009");
        SharedPreferences prefs = app.getSharedPreferences("sharePreferences_cachetime", 0);
        // The count is taken after the launcher has started, so only requests caused by the ticks
        // below are compared against it.
        int before = configRequests();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // 3600000 ms is one hour, the update interval that the served configuration sets.
        waitFor("configuration applied", () -> prefs.getLong("update_time_from_service", 0) == 3600000L);
        Map<?, ?> times = ReflectionHelpers.getStaticField(AdCacheManager.class, "cacheTimes");
        // The per-placement cache times are in milliseconds: 600000 is ten minutes and 1800000 is
        // thirty.
        assertEquals(600000L, times.get("YOUR_PLACEMENT_ID"));
        assertEquals(1800000L, times.get("YOUR_PAGER_PLACEMENT_ID"));
        assertTrue(prefs.getString("allads_cachetime", "").length() > 0);
        assertEquals(before + 1, configRequests());

        long last = prefs.getLong("update_adscache_lasttime", 0);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // A second tick inside the hour must neither move the last-update time nor fetch again.
        idle(500);
        assertEquals(last, prefs.getLong("update_adscache_lasttime", 0));
        assertEquals(before + 1, configRequests());

        // an hour and a second later
        prefs.edit().putLong("update_adscache_lasttime", last - 3601000L).commit();
        // Moving the last fetch back by 3601000 ms, which is 3600000 plus 1000, puts it one second
        // past the served interval, so this tick has to fetch again.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        waitFor("fetched again", () -> configRequests() == before + 2);
    }

    @Test
    public void adViewsShowTheirAdAndTheReloadPromptAfterAFailedLoadLoadsAgain() throws Exception {
        start("1009");
        // the theme switcher's ad cells (113)
        ThemeSwitcherActivity switcher = Robolectric.buildActivity(ThemeSwitcherActivity.class).setup().get();
        // Ten cells in all, counting the ad cells; the extra second of idle lets the ad load
        // before the cell is searched.
        waitFor("ad cells", () -> switcher.themes.size() == 10);
        idle(1000);
        AdBaseView cell = find(switcher.themeGrid, AdBaseView.class);
        assertEquals(View.VISIBLE, cell.getVisibility());
        // Each title ends in its slot number, and this cell shows slot 1.
        assertEquals("YOUR_FB_PLACEMENT_ID_THEME_SWITCHER 1", text(cell, R.id.text_theme_adviewtitle));
        assertEquals("Open", text(cell, R.id.btn_theme_adview));

        // the panel's big ad (110) loses the network while it loads: its reload prompt loads again
        View toy = launcher.findViewById(R.id.img_toy);
        int[] at = center(toy);
        touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
        long down = Calendar.getInstance().getTimeInMillis();
        // The wait lasts until more than 200 ms have passed by the calendar, so the launcher takes
        // the gesture as a drag. A tap counts as 150 ms or less.
        waitFor("a drag, not a tap", () -> Calendar.getInstance().getTimeInMillis() - down > 200);
        // Dragging the toy 300 px down pulls the panel open, which starts the panel ad loading.
        touch(MotionEvent.ACTION_MOVE, at[0], at[1] + 300);
        touch(MotionEvent.ACTION_UP, at[0], at[1] + 300);
        // The network is cut right after the drag ends, while the panel ad is still loading, so
        // the load fails and the reload prompt appears.
        setNetwork(false);
        idle(500);
        TextView error = (TextView) launcher.findViewById(R.id.txt_error);
        assertEquals(app.getString(R.string.load_failed_and_reload), error.getText().toString());
        assertTrue(error.isShown());
        setNetwork(true);
        ((View) error.getParent()).performClick();
        waitFor("panel ad", () -> launcher.findViewById(R.id.txt_adview_title_in_bigadviewtype) != null);
        assertEquals("YOUR_PANEL_PLACEMENT_ID", text(launcher.dragAdContainer, R.id.txt_adview_title_in_bigadviewtype));
    }

    @Test
    public void theThemesAdTilesTheWallpaperGridAndTheAZListShowTheirAds() throws Exception {
        start("2005");
        // the tiles ads_0..ads_3 (114) show the slots 1..4 of their ad
        List<String> tiles = new ArrayList<String>();
        for (View v : launcher.getAllItemViews()) {
            String title = String.valueOf(((ItemInfo) v.getTag()).title);
            // ArrayList.add always returns true, so every item titled ads_ is recorded and waited
            // on. The count of 4 below therefore also rules out repeated tiles.
            if (title.startsWith("ads_") && tiles.add(title)) {
                // The character after "ads_" picks the slot: "ads_2" gives '2' − '0' + 1 = 3, so
                // the test waits for "YOUR_FB_PLACEMENT_ID 3".
                waitFor(title, () -> find(v, TextView.class, "YOUR_FB_PLACEMENT_ID " + (title.charAt(4) - '0' + 1)) != null);
            }
        }
        assertEquals(4, tiles.size());

        // the wallpaper grid's ad cell (113), which falls among 4 wallpapers 4 times in 5
        AdBaseView cell = null;
        // With the cell present four times in five, all ten tries miss only with a chance of
        // (1/5)^10, about one in ten million.
        for (int i = 0; i < 10 && cell == null; i++) {
            launcher.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.menu_wallpaper, 0);
            ActivityController<WallpaperActivity> screen = Robolectric.buildActivity(WallpaperActivity.class,
                    nextStarted(WallpaperActivity.class.getName())).setup();
            View decor = screen.get().getWindow().getDecorView();
            // The wait needs the ads flag and at least four grid children, so the ad cell's random
            // place has already been chosen.
            waitFor("wallpapers and ad", () -> ReflectionHelpers.<Boolean>getField(screen.get(), "adsLoaded")
                    && find(decor, GridView.class) != null && find(decor, GridView.class).getChildCount() >= 4);
            idle(500);
            cell = find(decor, AdBaseView.class);
            // Each screen is destroyed before the next try, so only one wallpaper screen is alive
            // at a time.
            screen.pause().stop().destroy();
        }
        assertTrue("wallpaper ad", cell != null);
        assertEquals("YOUR_PLACEMENT_ID 1", text(cell, R.id.text_theme_adviewtitle));

        // the A-Z list's header ad (117)
        launcher.prefs.edit().putBoolean("APPLICATION_LIST_MODE", true).commit();
        launcher.findViewById(R.id.all_apps_button).performClick();
        waitFor("A-Z ad", () -> find(launcher.appsListView, TextView.class, "YOUR_AD_PLACEMENT_ID") != null);
    }

    @Test
    public void thePanelOpensByATapOnItsHandleShowsItsAdsAndTogglesAndClosesByADragOrATapOnItsHandle() throws Exception {
        start("1009");
        View toy = launcher.findViewById(R.id.img_toy);
        View handle = launcher.findViewById(R.id.drag_ad_view);
        View panel = ((ViewGroup) launcher.dragAdContainer).getChildAt(0);
        // The panel is hidden by moving it up one full screen height.
        int height = app.getResources().getDisplayMetrics().heightPixels;
        // the handle faded in and swung, changing its toy
        assertEquals(View.VISIBLE, launcher.dragAdContainer.getVisibility());
        waitFor("swung", () -> icon(toy) == R.drawable.ad_icon1);
        // The toy swings before the panel is ever opened, and the panel starts fully above the
        // screen.
        assertEquals(-height, panel.getTranslationY(), 0);

        int[] at = center(toy);
        // a tap is a touch of 150 ms at most, timed by the calendar, which loads slowly the first time
        Calendar.getInstance();
        touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
        // Down and up are sent with no wait between them, so the gesture counts as a tap.
        touch(MotionEvent.ACTION_UP, at[0], at[1]);
        waitFor("shown", () -> panel.getTranslationY() == 0 && AdState.panelShowing);
        // The handle moves to the bottom: a screen height less its own height.
        assertEquals(height - handle.getHeight(), handle.getTranslationY(), 0);
        // Slot 4 of the pager ad shows that the pager has loaded all of its slots.
        waitFor("ads", () -> find(panel, TextView.class, "YOUR_PAGER_PLACEMENT_ID 4") != null);
        assertEquals("YOUR_PANEL_PLACEMENT_ID", text(panel, R.id.txt_adview_title_in_bigadviewtype));
        assertEquals("Ad for YOUR_PANEL_PLACEMENT_ID", text(panel, R.id.text_native_body));
        assertEquals("Open", text(panel, R.id.btn_in_bigadview_type));
        assertEquals(R.drawable.ad_cover, icon(panel.findViewById(R.id.img_bigadview_icon)));
        View button = panel.findViewById(R.id.btn_in_bigadview_type);
        int[] onButton = center(button);
        touch(MotionEvent.ACTION_DOWN, onButton[0], onButton[1]);
        // The press must register before the release, so the button goes through a real press and
        // release.
        waitFor("ad button pressed", button::isPressed);
        touch(MotionEvent.ACTION_UP, onButton[0], onButton[1]);
        // The four small ad images and the page indicator are expected to be gone while the panel
        // shows its big ad.
        for (int id : new int[]{R.id.img_adview1, R.id.img_adview2, R.id.img_adview3, R.id.img_adview4}) {
            assertEquals(View.GONE, panel.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, panel.findViewById(R.id.ll_indicator_content).getVisibility());

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        boolean wifiOn = wifi.isWifiEnabled();
        panel.findViewById(R.id.wifi_item).performClick();
        // Each toggle flips its setting and shows the icon of the new state. The start states are
        // read first, so the checks do not depend on the emulator's defaults.
        assertEquals(!wifiOn, wifi.isWifiEnabled());
        assertEquals(wifiOn ? R.drawable.wifi_close : R.drawable.wifi_open, icon(panel.findViewById(R.id.wifi_item)));
        boolean btOn = BluetoothAdapter.getDefaultAdapter().isEnabled();
        panel.findViewById(R.id.bluetooth_item).performClick();
        assertEquals(!btOn, BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(btOn ? R.drawable.bluetooth_close : R.drawable.bluetooth_open, icon(panel.findViewById(R.id.bluetooth_item)));
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The ringer starts at silent, so one click is expected to move it to vibrate.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        panel.findViewById(R.id.bell_item).performClick();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals(R.drawable.bell_vibrate, icon(panel.findViewById(R.id.bell_item)));
        // Brightness starts at 200, and one click is expected to set it to 0.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        panel.findViewById(R.id.brighness_item).performClick();
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(R.drawable.brightness_close, icon(panel.findViewById(R.id.brighness_item)));

        // a drag upwards on the panel closes it; the handle bounces back and swings again
        touch(MotionEvent.ACTION_DOWN, 2, 300);
        touch(MotionEvent.ACTION_MOVE, 2, 100);
        touch(MotionEvent.ACTION_UP, 2, 100);
        // These checks run with no wait, so closing by a drag is expected to take effect at once.
        assertEquals(-height, panel.getTranslationY(), 0);
        assertEquals(0, handle.getTranslationY(), 0);
        assertFalse(AdState.panelShowing);
        waitFor("swung again", () -> icon(toy) == R.drawable.ad_icon2);

        // opened again, it keeps no spinner by its ad; a tap on its handle at the bottom closes it
        touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(MotionEvent.ACTION_UP, at[0], at[1]);
        waitFor("shown again", () -> panel.getTranslationY() == 0 && AdState.panelShowing);
        // A null result means the loading text view is no longer in the panel at all.
        assertEquals(null, panel.findViewById(R.id.txt_loading));
        // The toy's centre is measured again because the handle now sits at the bottom.
        int[] bottom = center(toy);
        touch(MotionEvent.ACTION_DOWN, bottom[0], bottom[1]);
        touch(MotionEvent.ACTION_UP, bottom[0], bottom[1]);
        waitFor("closed", () -> panel.getTranslationY() == -height && handle.getTranslationY() == 0 && !AdState.panelShowing);
    }

    @Test
    public void anAdPagerOfTwoPagesShowsItsAdsOnItsFirstPage() throws Exception {
        // A plain activity with no launcher and no theme, so the pager is tested on its own.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AdViewlistPager pager = new AdViewlistPager(screen, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.pagerPageCount, "2").build());
        pager.setPageChangeListener(page -> { });
        screen.setContentView(pager);
        waitFor("both pages", () -> pager.getChildCount() == 2);
        View slot = pager.getChildAt(0).findViewById(R.id.rel_adview_contain4);
        assertTrue(((ViewGroup) slot).getChildAt(0) instanceof AdBaseView);
    }

    @Test
    public void theGiftItemOpensTheGiftScreenWhichLoadsZoomsInAndRefreshesItsAd() throws Exception {
        start("2005");
        // Going offline before the click makes the gift screen's first load fail.
        setNetwork(false);
        item(GiftActivity.class.getName()).performClick();
        // The click only records the start intent, and the screen is built from it.
        GiftActivity gift = Robolectric.buildActivity(GiftActivity.class, nextStarted(GiftActivity.class.getName()))
                .setup().get();
        // offline the loading circle pulses and changes its colour, then the text tells of the failure
        List<Integer> colours = new ArrayList<Integer>();
        // Each poll records any colour not seen before and stops once the text shows the failure.
        // This is how the colour change during loading is observed.
        waitFor("loading failed", () -> {
            int colour = (Integer) ReflectionHelpers.getField(gift.loadingView, "currentColor");
            if (!colours.contains(colour)) {
                colours.add(colour);
            }
            return gift.loadContentText.getText().toString().equals(app.getString(R.string.gift_loadfaild));
        });
        // The message shows the colours seen if fewer than two were recorded.
        assertTrue(colours.toString(), colours.size() > 1);
        assertEquals(View.VISIBLE, gift.findViewById(R.id.ll_load_faild).getVisibility());
        assertEquals(View.GONE, gift.findViewById(R.id.adview_container_ll).getVisibility());

        setNetwork(true);
        gift.findViewById(R.id.text_refresh).performClick();
        waitFor("ad shown", () -> gift.findViewById(R.id.adview_container_ll).getVisibility() == View.VISIBLE);
        View card = gift.findViewById(R.id.rel_gift_adview_container);
        assertEquals("YOUR_PLACEMENT_ID", text(card, R.id.txt_adview_title_in_bigadviewtype));
        assertEquals("Open", text(card, R.id.btn_in_bigadview_type));
        // A scale of 1 with no animation running means the zoom-in has finished.
        waitFor("zoomed in", () -> card.getScaleX() == 1f && !gift.isAnimating);
        assertEquals(View.GONE, gift.findViewById(R.id.ll_load_faild).getVisibility());
        int colour = gift.adBackground.getCurrentColor();
        // The frame behind the card has to carry the same colour as the ad background.
        assertEquals(colour, ((ColorDrawable) gift.adFrame.getBackground()).getColor());

        AdBaseView adView = ReflectionHelpers.getField(gift, "adView");
        Object ad = ReflectionHelpers.getField(adView, "adData");
        gift.findViewById(R.id.text_refresh).performClick();
        // The comparison is by reference: the view's ad data must become a different object.
        waitFor("another ad", () -> ReflectionHelpers.getField(adView, "adData") != ad);
        waitFor("zoomed in again", () -> card.getScaleX() == 1f && !gift.isAnimating);
        assertNotEquals(colour, gift.adBackground.getCurrentColor());
    }

    @Test
    public void theMoreItemListsAppsToStartOrDownloadAndTheInstalledAppsAndGoesBackHome() throws Exception {
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(CAMERA);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(CAMERA, main);
        // and an app whose label is styled text
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Notes");
        // The label is styled text, so the screen has to show it as the plain text "Notes".
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(notes).nonLocalizedLabel = Html.fromHtml("<b>Notes</b>");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(notes, main);
        start("2005");
        item(MoreActivity.class.getName()).performClick();
        // The intent is kept so a second screen can be built from it later.
        Intent opened = nextStarted(MoreActivity.class.getName());
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, opened).setup().get();
        waitFor("apps", () -> more.commonAppGrid.getVisibility() == View.VISIBLE);
        idle(500);
        assertEquals(View.GONE, more.loadingBackground.getVisibility());
        GridView listed = (GridView) more.findViewById(R.id.grid_advert);
        // Two listed apps: Camera, installed, so its download mark is hidden, and Flashlight, not
        // installed, so its mark is shown.
        assertEquals(2, listed.getChildCount());
        View camera = listed.getChildAt(0);
        View flashlight = listed.getChildAt(1);
        assertEquals("Camera", text(camera, R.id.grid_item_text));
        assertEquals(View.INVISIBLE, camera.findViewById(R.id.img_app_down).getVisibility());
        assertEquals("Flashlight", text(flashlight, R.id.grid_item_text));
        assertEquals(View.VISIBLE, flashlight.findViewById(R.id.img_app_down).getVisibility());
        // The label is read from the package manager, so the check follows whatever label Camera
        // was registered with.
        String label = app.getPackageManager().getActivityInfo(CAMERA, 0).loadLabel(app.getPackageManager()).toString();
        View installed = find(more.commonAppGrid, TextView.class, label);
        assertTrue(installed != null);
        assertTrue(find(more.commonAppGrid, TextView.class, "Notes") != null);

        // Both the listed Camera and the installed Camera start the same component.
        camera.findViewById(R.id.grid_item_img1).performClick();
        assertEquals(CAMERA, shadowOf(more).getNextStartedActivity().getComponent());
        ((View) installed.getParent()).findViewById(R.id.grid_item_img).performClick();
        assertEquals(CAMERA, shadowOf(more).getNextStartedActivity().getComponent());
        // The more-apps text sends the user home with the LocalPush extra and finishes the screen.
        more.findViewById(R.id.text_more_app).performClick();
        Intent home = shadowOf(more).getNextStartedActivity();
        assertEquals(Launcher.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("LocalPush", false));
        assertTrue(more.isFinishing());

        // A fresh screen is needed because the first one has finished.
        MoreActivity again = Robolectric.buildActivity(MoreActivity.class, opened).setup().get();
        waitFor("apps", () -> again.commonAppGrid.getVisibility() == View.VISIBLE);
        idle(500);
        ((GridView) again.findViewById(R.id.grid_advert)).getChildAt(1).findViewById(R.id.grid_item_img1).performClick();
        // Opening an app that is not installed starts a store view of its market URI and finishes
        // the screen.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.flashlight", store.getDataString());
        assertTrue(again.isFinishing());
    }

    // ---- helpers

    Launcher start(String theme) throws Exception {
        // Theme 1009 needs no install; every other theme is installed before it is selected.
        if (!"1009".equals(theme)) {
            ThemesTest.install(theme);
        }
        // The theme id is written before startHome, so the launcher started next finds it.
        app.getSharedPreferences(AppState.getPrefsName(), 0).edit().putString("theme_id", theme).commit();
        launcher = startHome().get();
        // One second of idle lets the launcher's start-up work settle before the test acts.
        idle(1000);
        return launcher;
    }

    /** The launcher's item that starts the activity. */
    View item(String className) {
        for (View v : launcher.getAllItemViews()) {
            ItemInfo info = (ItemInfo) v.getTag();
            // Items without an intent or a component are skipped instead of failing.
            if (info.getIntent() != null && info.getIntent().getComponent() != null
                    && className.equals(info.getIntent().getComponent().getClassName())) {
                return v;
            }
        }
        // With no match, the test fails with the class name.
        throw new AssertionError("no item for " + className);
    }

    static int configRequests() {
        // Counts exact, repeated matches, so every fetch of the configuration adds one.
        return Collections.frequency(StubServer.requests(), CONFIG);
    }

    void setNetwork(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Up means a connected Wi-Fi network. Down leaves no active network at all.
        shadowOf(cm).setActiveNetworkInfo(up ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    static String text(View root, int id) {
        // Throws NullPointerException if root has no view with that id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int icon(View v) {
        // Gives the resource id that the shown drawable was created from, for comparing with
        // R.drawable ids.
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    /** The shown view of the type, with the text if one is given. */
    static <T extends View> T find(View v, Class<T> type, String... text) {
        // The search is depth-first with the parent tested first, and only shown views match. When
        // a text is given, only its first element is compared, and the matching view must be a
        // TextView.
        if (type.isInstance(v) && v.isShown()
                && (text.length == 0 || text[0].equals(((TextView) v).getText().toString()))) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static int[] center(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Window coordinates plus half the size: a view at (100, 200) that is 80 × 40 gives (140,
        // 220).
        return new int[]{at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2};
    }

    /** A touch on the launcher's window at the point. */
    void touch(int action, float x, float y) {
        // Down time and event time are both now, so each event stands alone, and meta state 0
        // means no modifier keys.
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        launcher.getWindow().getDecorView().dispatchTouchEvent(e);
        // The event goes back to the pool after dispatch, so no view may keep a reference to it.
        e.recycle();
    }
}
