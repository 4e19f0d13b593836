/*
 * Drives the charging lock screen only through what the system would do. battery() posts a sticky
 * battery state. broadcast() sends an action, then runs every BatteryCoreService start the
 * receivers queued, through one ServiceController. opened() waits 450 ms and returns the
 * LockScreenActivity start, if there is one. show() builds that start into a live activity so its
 * clock, bars, popup, swipe and ad card can be checked. The helpers share app, service and
 * startId. A test posts the battery state before the broadcast that should react to it.
 */
package cm.theme.wallpaper.hola.launcher.locksceen;

import static cm.theme.wallpaper.hola.launcher.ThemesTest.idle;
import static cm.theme.wallpaper.hola.launcher.ThemesTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.AppStart;
import cm.theme.wallpaper.hola.launcher.Launcher;
import cm.theme.wallpaper.hola.launcher.LauncherManager;
import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.ads.AdCacheManager;
import cm.theme.wallpaper.hola.launcher.function.settings.SettingActivity;
import cm.theme.wallpaper.hola.launcher.model.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * The charging lock screen's jobs, from the app's start (the Application and its providers), then
 * by broadcasts as the system sends them, the service they start run as the system runs it, and
 * touches on the lock screen that opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    static final int CHARGING = BatteryManager.BATTERY_STATUS_CHARGING;
    Application app;
    /**
     * One controller for the whole test. It is built on the first queued start and reused after
     * that, so later starts reach the same running service. It stays null until a broadcast starts
     * the service.
     */
    ServiceController<BatteryCoreService> service;
    /**
     * Raised before every startCommand, so each start within a test gets a new id: 1, 2, 3 and so
     * on.
     */
    int startId;

    @Before
    public void setUp() throws Exception {
        // The Application that every broadcast goes through, and whose started activities and
        // services the helpers drain.
        app = AppStart.startProcess();
        // Robolectric keeps static fields from one test to the next, where a phone starts a new
        // process: no charge folder looked up and no ad cached yet
        Field checker = ChargeFolderChecker.class.getDeclaredField("instance");
        checker.setAccessible(true);
        // Both nulls are allowed: the first is the receiver, which a static field ignores.
        checker.set(null, null);
        // Each map is emptied in place on the singleton, so the manager keeps the same map objects
        // it already holds.
        for (String name : new String[]{"loadedAds", "loadingAds"}) {
            Field ads = AdCacheManager.class.getDeclaredField(name);
            ads.setAccessible(true);
            ((Map<?, ?>) ads.get(AdCacheManager.getInstance())).clear();
        }
    }

    @Test
    public void bootWhileChargingAndPowerConnectedOpenItAbout400msLater() throws Exception {
        battery(CHARGING, 50);
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        // Nothing has started 350 ms after the boot broadcast. opened() then waits 450 ms more, so
        // the start falls between 350 and 800 ms.
        idle(350);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNotNull(opened());
        // Once it has opened after boot, a power-connected broadcast opens it again.
        broadcast(Intent.ACTION_POWER_CONNECTED);
        assertNotNull(show(opened()));
    }

    @Test
    public void anotherFamilyAppTheSwitchOffOrBootOnBatteryKeepItClosed() throws Exception {
        // another installed app of the family held the charge folder first (no external storage
        // here: the folder is the app's own)
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.charge";
        shadowOf(app.getPackageManager()).installPackage(other);
        assertTrue(new File(app.getDir("Download", 0), other.packageName).mkdirs());
        battery(CHARGING, 50);
        // With that package installed and its folder present, plugging in opens nothing.
        broadcast(Intent.ACTION_POWER_CONNECTED);
        assertNull(opened());

        shadowOf(app.getPackageManager()).deletePackage(other.packageName);
        // The package is gone, but the saved switch is off, so plugging in still opens nothing.
        app.getSharedPreferences(AppState.getPrefsName(), 0).edit().putBoolean("is_show_locksceen", false).commit();
        broadcast(Intent.ACTION_POWER_CONNECTED);
        assertNull(opened());

        app.getSharedPreferences(AppState.getPrefsName(), 0).edit().putBoolean("is_show_locksceen", true).commit();
        // The switch is on again but the battery is discharging, and a boot broadcast alone does
        // not open it.
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 50);
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        assertNull(opened());
    }

    @Test
    public void screenOffAndOnReopenItWhileChargingButNotInACall() throws Exception {
        battery(CHARGING, 50);
        broadcast(Intent.ACTION_POWER_CONNECTED);
        assertNotNull(opened());
        // While charging, both screen-off and screen-on open it again.
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertNotNull(opened());
        broadcast(Intent.ACTION_SCREEN_ON);
        assertNotNull(opened());

        TelephonyManager phone = (TelephonyManager) app.getSystemService(Application.TELEPHONY_SERVICE);
        // A ringing or off-hook call keeps both screen broadcasts from opening it. Once the call
        // state is back to idle, the next screen-on opens it.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        broadcast(Intent.ACTION_SCREEN_ON);
        assertNull(opened());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertNull(opened());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        broadcast(Intent.ACTION_SCREEN_ON);
        assertNotNull(opened());

        // Once unplugged and discharging, screen broadcasts no longer open it.
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 50);
        broadcast(Intent.ACTION_POWER_DISCONNECTED);
        broadcast(Intent.ACTION_SCREEN_OFF);
        broadcast(Intent.ACTION_SCREEN_ON);
        assertNull(opened());
    }

    @Test
    public void theScreenBroadcastsListenForCallsWithOneListener() throws Exception {
        battery(CHARGING, 50);
        broadcast(Intent.ACTION_POWER_CONNECTED);
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Application.TELEPHONY_SERVICE);
        broadcast(Intent.ACTION_SCREEN_OFF);
        // This is the listener registered by the first screen-off. Two more screen broadcasts must
        // leave this very object in place, checked by identity, so listeners don't pile up.
        PhoneStateListener listener = shadowOf(phone).getListener();
        broadcast(Intent.ACTION_SCREEN_ON);
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertSame(listener, shadowOf(phone).getListener());
    }

    @Test
    public void aStoppedServiceOpensItNoMore() throws Exception {
        battery(CHARGING, 50);
        broadcast(Intent.ACTION_POWER_CONNECTED);
        assertNotNull(opened());
        // Destroying the service through its controller runs onDestroy. After that, a screen-off
        // while charging opens nothing.
        service.destroy();
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertNull(opened());
    }

    @Test
    public void batteryBroadcastSetsLevelAndStagesCountsDownAtFullAndTheClockShowsTimeAndDate() throws Exception {
        battery(CHARGING, 40);
        broadcast(Intent.ACTION_POWER_CONNECTED);
        // Read before show(), so a minute that turns over while the activity is built still
        // passes: the shown time must match the format of either instant.
        String before = new SimpleDateFormat("HH:mm").format(new Date());
        LockScreenActivity lock = show(opened());
        Date now = new Date();
        CustomClock clock = (CustomClock) lock.findViewById(R.id.custom_clock);
        String time = clock.timeView.getText().toString();
        assertTrue(time, time.equals(before) || time.equals(new SimpleDateFormat("HH:mm").format(now)));
        // The date line is split in two: the weekday with its trailing comma and space, and the
        // month and day as MM/dd.
        assertEquals(new SimpleDateFormat("EEEE, ").format(now), clock.dateView.getText().toString());
        assertEquals(new SimpleDateFormat("MM/dd").format(now), clock.dateNumView.getText().toString());

        assertEquals("40", lock.levelText.getText().toString());
        assertEquals(View.VISIBLE, lock.progressLayout.getVisibility());
        assertEquals(View.VISIBLE, lock.chargeSpeedBar.getVisibility());
        // At level 40 the first bar is shown half full, 50 of 100.
        assertEquals(50, lock.progressSpeedBar.getProgress());

        // No broadcast here: the open screen follows the sticky battery change alone. At 90 the
        // first bar is full and hidden, and the second is shown half full.
        battery(CHARGING, 90);
        assertEquals("90", lock.levelText.getText().toString());
        assertEquals(View.GONE, lock.chargeSpeedBar.getVisibility());
        assertEquals(View.VISIBLE, lock.chargeContinuousBar.getVisibility());
        assertEquals(100, lock.progressSpeedBar.getProgress());
        assertEquals(50, lock.progressContinuousBar.getProgress());

        // at 100 % the trickle bar fills by a tenth a minute
        battery(CHARGING, 100);
        assertEquals(View.VISIBLE, lock.chargeTrickleBar.getVisibility());
        assertEquals(100, lock.progressContinuousBar.getProgress());
        assertEquals(0, lock.progressTrickleBar.getProgress());
        // idle moves the clock. One minute gives 10 and nine more give 100, so the bar takes ten
        // minutes from empty to full.
        idle(60000);
        assertEquals(10, lock.progressTrickleBar.getProgress());
        idle(9 * 60000);
        assertEquals(100, lock.progressTrickleBar.getProgress());
    }

    @Test
    public void fullBatteryFillsEveryBarAndUnpluggingHidesThem() throws Exception {
        battery(CHARGING, 100);
        broadcast(Intent.ACTION_POWER_CONNECTED);
        LockScreenActivity lock = show(opened());
        // A minute of countdown runs first, so the trickle bar is at 10 before the full status
        // arrives.
        idle(60000);
        // The full status fills the trickle bar at once instead of waiting out the nine minutes
        // left.
        battery(BatteryManager.BATTERY_STATUS_FULL, 100);
        assertEquals(View.VISIBLE, lock.chargeTrickleBar.getVisibility());
        assertEquals(100, lock.progressSpeedBar.getProgress());
        assertEquals(100, lock.progressTrickleBar.getProgress());
        // the countdown stopped
        assertFalse(lock.handler.hasMessages(1));

        // Unplugged at 100, both layouts turn INVISIBLE, not GONE, so they still hold their space
        // in the layout.
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 100);
        assertEquals(View.INVISIBLE, lock.progressLayout.getVisibility());
        assertEquals(View.INVISIBLE, lock.noticeLayout.getVisibility());
    }

    @Test
    public void itShowsOverTheKeyguardInAnAppWindow() throws Exception {
        battery(CHARGING, 50);
        broadcast(Intent.ACTION_POWER_CONNECTED);
        LockScreenActivity lock = show(opened());
        // a phone refuses apps the keyguard's own window types
        assertTrue(lock.getWindow().getAttributes().type <= WindowManager.LayoutParams.LAST_APPLICATION_WINDOW);
        // The activity is also flagged to show while the device is locked.
        assertTrue(shadowOf(lock).getShowWhenLocked());
    }

    @Test
    public void swipeRightFarOrFastDismissesItAShortOneSpringsBackAndBackDismisses() throws Exception {
        battery(CHARGING, 50);
        broadcast(Intent.ACTION_POWER_CONNECTED);
        Intent start = opened();
        LockScreenActivity lock = show(start);
        View layout = lock.findViewById(R.id.lockscreen_root_layout);
        // The root layout's parent is what scrolls. Its scrollX back at 0 means the short swipe
        // sprang back.
        View slider = (View) layout.getParent();
        // This swipe moves 48 px in 8 px steps every 16 ms: six moves over 96 ms, about 500 px/s.
        // It is short and slow, so the screen stays.
        swipe(lock, 48, 8, 16);
        assertEquals(0, slider.getScrollX());
        assertFalse(lock.isFinishing());
        // This one moves 200 px in 25 moves over 400 ms: far enough to dismiss, though just as
        // slow.
        swipe(lock, 200, 8, 16);
        assertTrue(lock.isFinishing());

        // fast: 100 px at about 4000 px/s, short of a third of the width
        lock = show(start);
        swipe(lock, 96, 8, 2);
        assertTrue(lock.isFinishing());

        lock = show(start);
        // A full press, down then up, as the key arrives on a phone.
        lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(lock.isFinishing());
    }

    @Test
    public void optionsPopupSwitchesItOffUntilTheSettingsRowSwitchesItOn() throws Exception {
        battery(CHARGING, 50);
        broadcast(Intent.ACTION_POWER_CONNECTED);
        LockScreenActivity lock = show(opened());
        // The option icon opens a popup. Clicking its row closes the popup, shows the tip toast
        // and switches the lock screen off.
        lock.findViewById(R.id.iv_option).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.textview_extend_battery).performClick();
        assertFalse(popup.isShowing());
        assertEquals(app.getString(R.string.set_locksceen_tip), ShadowToast.getTextOfLatestToast());
        // Once switched off, neither screen-off nor plugging in opens it.
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertNull(opened());
        broadcast(Intent.ACTION_POWER_CONNECTED);
        assertNull(opened());

        // the settings row, from the launcher's menu
        app.getSharedPreferences(AppState.getPrefsName(), 0).edit().putString("theme_id", "1009").commit();
        Robolectric.buildActivity(LauncherManager.class).setup();
        Launcher launcher = Robolectric.buildActivity(Launcher.class, nextStarted(Launcher.class.getName())).setup().get();
        // Menu key down and up open the options panel. Performing menu_settings on the panel
        // returns true when the item was handled.
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertTrue(launcher.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.menu_settings, 0));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, nextStarted(SettingActivity.class.getName())).setup().get();
        // The third row of the settings list switches the lock screen back on, so plugging in
        // opens it again.
        shadowOf((ListView) settings.findViewById(R.id.setting_list)).performItemClick(2);
        broadcast(Intent.ACTION_POWER_CONNECTED);
        assertNotNull(opened());
    }

    @Test
    public void adCardShowsWhenItsAdLoads() throws Exception {
        battery(CHARGING, 50);
        broadcast(Intent.ACTION_POWER_CONNECTED);
        LockScreenActivity lock = show(opened());
        // The ad card's background is shown and its title holds the placement id string. isShown
        // also requires every ancestor to be visible.
        assertEquals(View.VISIBLE, lock.adContainerBg.getVisibility());
        TextView title = (TextView) lock.findViewById(R.id.txt_adview_title_in_bigadviewtype);
        assertEquals("YOUR_FACEBOOK_PLACEMENT_ID", title.getText().toString());
        assertTrue(title.isShown());
        // the next lock screen finds the ad in the cache
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertEquals(View.VISIBLE, show(opened()).adContainerBg.getVisibility());
    }

    /** The battery state, sent sticky as the system sends it. */
    void battery(int status, int level) {
        // Sent sticky, so a receiver registered later still gets this state. plugged is always AC;
        // only status and level vary.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("status", status)
                .putExtra("level", level).putExtra("plugged", BatteryManager.BATTERY_PLUGGED_AC));
        // idle(0) runs what the broadcast posted without moving the clock.
        idle(0);
    }

    /** Sends the broadcast as the system does and runs the service that its receivers start. */
    void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        idle(0);
        // Drains every queued service start, in order. A start of any other service fails the
        // test.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            assertEquals(BatteryCoreService.class.getName(), next.getComponent().getClassName());
            if (service == null) {
                // create() runs only once, before the first start command, as the system creates a
                // service before its first onStartCommand.
                service = Robolectric.buildService(BatteryCoreService.class, next).create();
            }
            // withIntent sets the start's intent, then startCommand runs with flags 0 and the next
            // id.
            service.withIntent(next).startCommand(0, ++startId);
        }
    }

    /** The lock screen's start, when the app starts it within the next 450 ms; else null. */
    Intent opened() {
        // Waiting 450 ms first lets a delayed start, such as the one after boot, be queued before
        // the queue is read.
        idle(450);
        Intent opened = null;
        // Every started activity is drained, so the next call sees only new starts. If more than
        // one lock screen start is found, the last is kept; other activities are dropped.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (LockScreenActivity.class.getName().equals(next.getComponent().getClassName())) {
                opened = next;
            }
        }
        return opened;
    }

    LockScreenActivity show(Intent start) {
        // setup() runs create, start, postCreate, resume and visible, so the views are laid out
        // and the lock screen's handlers are running.
        return Robolectric.buildActivity(LockScreenActivity.class, start).setup().get();
    }

    /**
     * A finger put down at the left, moved right by step px every interval ms and lifted. Touches
     * carry the time they were sampled at; the screen is drawn every 16 ms, as a phone draws it,
     * and after the lift until the layout comes to rest.
     */
    static void swipe(Activity activity, int distance, int step, int interval) {
        View decor = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so swipe needs a laid-out activity, which
        // show() gives.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        long down = SystemClock.uptimeMillis();
        float x = 10;
        // The finger goes down at x 10, halfway down the screen.
        float y = decor.getHeight() / 2f;
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Integer division drops any remainder: 48/8 = 6, 200/8 = 25 and 96/8 = 12 moves.
        int n = distance / step;
        for (int i = 1; i <= n; i++) {
            // Draws when move i crosses into a new 16 ms frame. With interval 16 that is before
            // every move; with interval 2 only every eighth, at i = 8, 16 and so on.
            if (i * interval / 16 > (i - 1) * interval / 16) {
                decor.draw(canvas);
            }
            // The event time, down + i·interval, sets the speed the view measures: 8 px every 2 ms
            // is 4000 px/s.
            activity.dispatchTouchEvent(MotionEvent.obtain(down, down + i * interval, MotionEvent.ACTION_MOVE, x + i * step, y, 0));
        }
        // The lift repeats the last move's time and place, so it adds no distance or speed.
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + n * interval, MotionEvent.ACTION_UP, x + n * step, y, 0));
        // 40 frames of 16 ms, 640 ms in all, let the spring back or the dismiss animation settle.
        for (int i = 0; i < 40; i++) {
            idle(16);
            decor.draw(canvas);
        }
    }
}
