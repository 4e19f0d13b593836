/*
 * End-to-end Robolectric tests of the hidden-apps screen, reached from the launcher's menu. setUp
 * starts the stub server and the process, registers Camera and Market as launcher activities,
 * stores theme 1009 and starts home. Each test opens PrivateAppActivity through open(), works it
 * with clicks or real touch events dispatched to the window, then calls close() and checks the
 * drawer and the workspace. restart() resets static state to stand for a new process. open() must
 * come before close(), because both share the home and screen fields.
 */
package cm.theme.wallpaper.hola.launcher.function.hideapp;

import static cm.theme.wallpaper.hola.launcher.ThemesTest.idle;
import static cm.theme.wallpaper.hola.launcher.ThemesTest.nextStarted;
import static cm.theme.wallpaper.hola.launcher.ThemesTest.startHome;
import static cm.theme.wallpaper.hola.launcher.ThemesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.AppStart;
import cm.theme.wallpaper.hola.launcher.Launcher;
import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.function.settings.SettingActivity;
import cm.theme.wallpaper.hola.launcher.model.AppState;
import cm.theme.wallpaper.hola.launcher.model.item.ItemInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The hidden apps' jobs, reached as the start command reaches the launcher (theme 1009 applied
 * before), then by the menu's Settings entry and its Hide apps row (row 5). Camera, on the first
 * page of the built-in theme, and Market are installed apps.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateAppsTest {
    static final ComponentName CAMERA = new ComponentName("com.android.camera", "com.android.camera.Camera");
    static final ComponentName MARKET = new ComponentName("com.android.vending",
            "com.android.vending.AssetBrowserActivity");

    Application app;
    ActivityController<Launcher> home;
    ActivityController<PrivateAppActivity> screen;

    @Before
    public void setUp() throws Exception {
        // The stub server runs before the process starts, so it is up for the forgot-password
        // requests and records the mails they send.
        StubServer.start();
        app = AppStart.startProcess();
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        // Each component gets both an activity and a MAIN/LAUNCHER filter, so package manager
        // queries for launchable apps return it.
        for (ComponentName c : new ComponentName[]{CAMERA, MARKET}) {
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, main);
        }
        // commit() writes synchronously, so the theme id is stored before the launcher starts and
        // reads it.
        app.getSharedPreferences(AppState.getPrefsName(), 0).edit().putString("theme_id", "1009").commit();
        startLauncher();
    }

    @Test
    public void theSelectorHidesTheChosenAppsAndTheListLastsARestart() throws Exception {
        PrivateAppActivity hidden = open();
        select(hidden, CAMERA, MARKET);
        assertEquals(2, shown(hidden).size());
        // An icon in the private grid still launches its app; nextStarted returns the intent that
        // was started.
        icons(hidden.findViewById(R.id.grid_privateapp), CAMERA).get(0).performClick();
        assertEquals(CAMERA, nextStarted(CAMERA.getClassName()).getComponent());
        close();
        assertHidden(CAMERA, true);
        assertHidden(MARKET, true);

        // restart() cleared PrivateAppActivity.hideList, so the apps still being hidden and the
        // grid still holding two apps show that the list was stored and read back.
        restart();
        assertHidden(CAMERA, true);
        assertEquals(2, shown(open()).size());
    }

    @Test
    public void theRemoveMarkShowsTheAppAgainAndKeepsTheOthersHidden() throws Exception {
        select(open(), CAMERA, MARKET);
        close();
        // the first thing done after a restart
        restart();
        PrivateAppActivity hidden = open();
        View camera = icons(hidden.findViewById(R.id.grid_privateapp), CAMERA).get(0);
        camera.performLongClick();
        long now = SystemClock.uptimeMillis();
        // After the long click, one ACTION_DOWN at the icon's top-left corner (1,1) is enough to
        // take Camera out of the grid, as the count going from 2 to 1 shows.
        camera.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle(100);
        assertEquals(1, shown(hidden).size());
        close();
        assertHidden(CAMERA, false);
        assertHidden(MARKET, true);
        restart();
        // After a restart the drawer is built again: Camera is back, while Market is still left
        // out.
        assertFalse(inDrawer(CAMERA).isEmpty());
        assertTrue(inDrawer(MARKET).isEmpty());
    }

    @Test
    public void aPatternOrANumberIsAskedForOnceSet() throws Exception {
        // a pattern: drawn the first time, asked for afterwards
        PrivateAppActivity hidden = open();
        chooseLock(hidden, R.id.ll_selectpattern);
        View patternPad = hidden.findViewById(R.id.ll_patternview);
        assertEquals(View.VISIBLE, patternPad.getVisibility());
        // Dots 0, 1, 2 and 5 trace the top row and then the middle of the right column; the first
        // drawing sets the pattern and closes the pad.
        draw(hidden, 0, 1, 2, 5);
        assertEquals(View.GONE, patternPad.getVisibility());
        close();
        hidden = open();
        patternPad = hidden.findViewById(R.id.ll_patternview);
        assertEquals(View.VISIBLE, patternPad.getVisibility());
        // A wrong pattern (the left column) leaves the pad up; the test then waits over a second
        // before drawing the right one.
        draw(hidden, 0, 3, 6);
        assertEquals(View.VISIBLE, patternPad.getVisibility());
        idle(1100);
        draw(hidden, 0, 1, 2, 5);
        assertEquals(View.GONE, patternPad.getVisibility());

        // a number: entered twice the first time, asked for afterwards
        chooseLock(hidden, R.id.ll_selectnum);
        View numberPad = hidden.findViewById(R.id.ll_setPassword);
        assertEquals(View.VISIBLE, numberPad.getVisibility());
        // The first entry only asks for the number again (the hint changes); the second, matching
        // entry sets it and closes the pad.
        enter(hidden, 2, 5, 8, 0);
        assertEquals(app.getString(R.string.foto_set_password_again), hint(hidden));
        enter(hidden, 2, 5, 8, 0);
        assertEquals(View.GONE, numberPad.getVisibility());
        close();
        hidden = open();
        assertEquals(View.VISIBLE, hidden.findViewById(R.id.ll_setPassword).getVisibility());
        // Cancel with no digits leaves without showing the apps
        tap(hidden, R.id.foto_password_cancel_delete);
        assertEquals(View.VISIBLE, hidden.findViewById(R.id.ll_setPassword).getVisibility());
        assertTrue(hidden.isFinishing());
        close();
        hidden = open();
        enter(hidden, 9, 9, 9, 9);
        assertEquals(app.getString(R.string.foto_set_password_error), hint(hidden));
        assertEquals(View.VISIBLE, hidden.findViewById(R.id.ll_setPassword).getVisibility());
        // Delete takes a digit back
        enter(hidden, 9);
        tap(hidden, R.id.foto_password_cancel_delete);
        enter(hidden, 2, 5, 8, 0);
        assertEquals(View.GONE, hidden.findViewById(R.id.ll_setPassword).getVisibility());

        // none: the apps show at once
        chooseLock(hidden, R.id.ll_selectnopwd);
        close();
        hidden = open();
        assertEquals(View.GONE, hidden.findViewById(R.id.ll_setPassword).getVisibility());
        assertEquals(View.GONE, hidden.findViewById(R.id.ll_patternview).getVisibility());
    }

    @Test
    public void theSelectorMarksTheNumberLockChosenAgainAfterNone() throws Exception {
        PrivateAppActivity hidden = open();
        chooseLock(hidden, R.id.ll_selectnum);
        enter(hidden, 2, 5, 8, 0);
        enter(hidden, 2, 5, 8, 0);
        chooseLock(hidden, R.id.ll_selectnopwd);
        // the number is stored: the lock goes on again in number mode at once
        chooseLock(hidden, R.id.ll_selectnum);
        // Reopening the lock dialog checks that the number choice is marked as selected by its
        // background resource.
        hidden.findViewById(R.id.img_numlockswitch).performClick();
        View number = ShadowDialog.getLatestDialog().findViewById(R.id.img_numpwd);
        assertEquals(R.drawable.unlock_image_icon_selected, shadowOf(number.getBackground()).getCreatedFromResId());
    }

    @Test
    public void aForgottenPasswordIsMailedToTheGivenAddress() throws Exception {
        PrivateAppActivity hidden = open();
        chooseLock(hidden, R.id.ll_selectnum);
        enter(hidden, 1, 2, 3, 4);
        enter(hidden, 1, 2, 3, 4);
        close();
        hidden = open();

        PopupWindow popup = forgot(hidden);
        // Empty addresses fail the local check; the popup stays open for another try.
        assertEquals(R.string.foto_input_email_notnull, submit(popup, "", ""));
        assertTrue(popup.isShowing());
        assertEquals(R.string.foto_input_email_not_same, submit(popup, "a@example.com", "b@example.com"));
        assertTrue(popup.isShowing());
        // the server refuses an address without a domain
        assertEquals(R.string.foto_error_find_password, submit(popup, "someone", "someone"));
        assertFalse(popup.isShowing());

        popup = forgot(hidden);
        assertEquals(R.string.foto_sucess_find_password, submit(popup, "a@example.com", "a@example.com"));
        assertFalse(popup.isShowing());
        // the password goes over HTTPS only
        assertTrue(StubServer.mails().contains("a@example.com 1234 en https"));

        // the stored address is offered; with the server down the mail cannot go
        popup = forgot(hidden);
        StubServer.setDown(true);
        int toast;
        try {
            // null leaves the fields as the popup showed them, that is the stored address; the
            // finally block brings the server back up even if submit throws.
            toast = submit(popup, null, null);
        } finally {
            StubServer.setDown(false);
        }
        assertEquals(R.string.notification_network_set, toast);
        assertFalse(popup.isShowing());
    }

    // ---- helpers

    void startLauncher() throws Exception {
        home = startHome();
    }

    /** A new process: the launcher again, with the app's static lists as a new process has them. */
    void restart() throws Exception {
        // The old launcher is taken through its whole lifecycle before a new one starts, as when a
        // process ends.
        home.pause().stop().destroy();
        // hideList is static and would survive otherwise; emptying it forces the list to be read
        // back from storage.
        PrivateAppActivity.hideList = new ArrayList<String>();
        AppState.getInstance().getModel().resetFlags(true, true);
        startLauncher();
    }

    /** Settings from the launcher's menu, then its Hide apps row. */
    PrivateAppActivity open() throws Exception {
        Launcher launcher = home.get();
        // A full MENU key press, then the options-panel action for Settings; the assertion fails
        // if no menu item handled it.
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertTrue(launcher.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.menu_settings, 0));
        // The Settings activity is built from the very intent the launcher started, so its extras
        // are kept.
        Activity settings = Robolectric.buildActivity(SettingActivity.class,
                nextStarted(SettingActivity.class.getName())).setup().get();
        shadowOf((ListView) settings.findViewById(R.id.setting_list)).performItemClick(5);
        idle(50);
        // The screen controller is kept in the screen field for close() to destroy later.
        screen = Robolectric.buildActivity(PrivateAppActivity.class, nextStarted(PrivateAppActivity.class.getName()))
                .setup();
        idle(100);
        return screen.get();
    }

    /** The back button, or the screen finished itself; then the system destroys it. */
    void close() {
        // The back button is pressed only if the screen has not already finished itself, as the
        // Cancel key does; the lifecycle is then driven to destroy by hand, because Robolectric
        // does not do it by itself.
        if (!screen.get().isFinishing()) {
            screen.get().findViewById(R.id.img_privateapp_back).performClick();
        }
        screen.pause().stop().destroy();
        idle(100);
    }

    /** Out of the drawer, and its items on the pages gone (Camera has one); or back. */
    void assertHidden(ComponentName app, boolean hidden) {
        assertEquals(hidden, inDrawer(app).isEmpty());
        List<View> items = icons(home.get().findViewById(R.id.workspace), app);
        // Only Camera has an item on the workspace pages (on the first page of the theme), so the
        // list is non-empty exactly for CAMERA.
        assertEquals(app.equals(CAMERA), !items.isEmpty());
        for (View v : items) {
            // A hidden app's workspace items are set to GONE rather than removed.
            assertEquals(hidden ? View.GONE : View.VISIBLE, v.getVisibility());
        }
    }

    List<View> inDrawer(ComponentName app) {
        return icons(home.get().findViewById(R.id.apps_customize_pane_content), app);
    }

    /** The item views under root that start the app (the innermost, which takes the taps). */
    static List<View> icons(View root, ComponentName app) {
        List<View> found = new ArrayList<View>();
        // Children are searched first, so a matching view with a matching descendant yields only
        // the descendant: the innermost view, which is the one that takes taps.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(icons(((ViewGroup) root).getChildAt(i), app));
        }
        // The view matches only if its tag is an ItemInfo whose intent is non-null and names the
        // app's component.
        if (found.isEmpty() && root.getTag() instanceof ItemInfo && ((ItemInfo) root.getTag()).getIntent() != null
                && app.equals(((ItemInfo) root.getTag()).getIntent().getComponent())) {
            found.add(root);
        }
        return found;
    }

    static View button(View root, int text) {
        // Returns the first Button, searching depth-first, whose text equals the string resource,
        // or null if there is none.
        if (root instanceof Button && ((Button) root).getText().toString().equals(root.getContext().getString(text))) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = button(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The apps in the private grid. */
    static List<ComponentName> shown(PrivateAppActivity hidden) {
        GridView grid = hidden.findViewById(R.id.grid_privateapp);
        List<ComponentName> apps = new ArrayList<ComponentName>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Every adapter item must be an ItemInfo with an intent, or the cast or getComponent
            // throws.
            apps.add(((ItemInfo) grid.getAdapter().getItem(i)).getIntent().getComponent());
        }
        return apps;
    }

    /** The add button, then the apps in the selector and its button. */
    static void select(PrivateAppActivity hidden, ComponentName... apps) {
        hidden.findViewById(R.id.img_addapp).performClick();
        idle(100);
        View selector = hidden.findViewById(R.id.ll_selectapp);
        assertEquals(View.VISIBLE, selector.getVisibility());
        for (ComponentName app : apps) {
            // Clicking the first matching icon marks the app in the selector; the add_app button
            // then applies the choice and hides the selector.
            icons(selector, app).get(0).performClick();
        }
        button(selector, R.string.add_app).performClick();
        idle(100);
        assertEquals(View.GONE, selector.getVisibility());
    }

    void chooseLock(PrivateAppActivity hidden, int choice) {
        // The switch opens a dialog; the choice is clicked in the latest dialog shown.
        hidden.findViewById(R.id.img_numlockswitch).performClick();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        idle(100);
    }

    /** Draws through the dots (0-8, row by row) of the 3x3 pattern pad. */
    static void draw(PrivateAppActivity hidden, int... dots) {
        View pad = ((ViewGroup) hidden.findViewById(R.id.ll_patternview)).getChildAt(0);
        // The dots form a square grid of side min(width, height), centred in the pad; for a 300 by
        // 450 pad the cell is 100, the vertical offset is 75, and dot 5 (column 2, row 1) lands at
        // (250, 225).
        float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            float x = (pad.getWidth() - 3 * cell) / 2 + cell * (dots[i] % 3 + 0.5f);
            float y = (pad.getHeight() - 3 * cell) / 2 + cell * (dots[i] / 3 + 0.5f);
            // One DOWN on the first dot, a MOVE for each later dot, and an UP on the last dot, all
            // with the same time.
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == dots.length - 1) {
                pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        idle(50);
    }

    /** Taps the digits' keys on the number pad; each key must show whole on the screen. */
    static void enter(PrivateAppActivity hidden, int... digits) {
        GridView pad = hidden.findViewById(R.id.grid_selectpassword);
        for (int digit : digits) {
            View key = null;
            for (int i = 0; i < pad.getChildCount(); i++) {
                // Keys are found by their Integer tag, not by their position; if more than one
                // child matches, the last one wins.
                if (Integer.valueOf(digit).equals(pad.getChildAt(i).getTag())) {
                    key = pad.getChildAt(i);
                }
            }
            Rect r = new Rect();
            // The visible rect must be as tall as the key, so a key partly off the screen or
            // covered fails the test instead of taking a tap.
            assertTrue("key " + digit, key != null && key.getGlobalVisibleRect(r) && r.height() == key.getHeight());
            tap(hidden, key);
            // the grid clicks the item once its pressed state has shown (64 ms)
            idle(100);
        }
    }

    static String hint(PrivateAppActivity hidden) {
        return ((TextView) hidden.findViewById(R.id.foto_textview_password)).getText().toString();
    }

    /** A finger's tap at the centre of the view, which must show on the screen. */
    static void tap(Activity activity, int id) {
        tap(activity, activity.findViewById(id));
    }

    static void tap(Activity activity, View view) {
        Rect r = new Rect();
        assertTrue(view.getGlobalVisibleRect(r) && r.height() > 0);
        // The events go to the decor view at the centre of the view's visible rect, so the
        // window's own hit testing decides which view receives them.
        View screen = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0));
        idle(50);
    }

    PopupWindow forgot(PrivateAppActivity hidden) {
        tap(hidden, R.id.foto_password_forget);
        idle(50);
        // The popup is taken from the application shadow as the latest one shown.
        return shadowOf(app).getLatestPopupWindow();
    }

    /** Types the addresses (null: the stored one is shown), taps OK and waits for the toast. */
    static int submit(PopupWindow popup, String email, String again) throws Exception {
        View mail = popup.getContentView();
        if (email != null) {
            ((EditText) mail.findViewById(R.id.foto_input_email)).setText(email);
            ((EditText) mail.findViewById(R.id.foto_input_email_again)).setText(again);
        }
        // The count taken before the click lets the wait tell the new toast from earlier ones.
        int before = ShadowToast.shownToastCount();
        mail.findViewById(R.id.foto_forget_password_ok).performClick();
        waitFor("toast", () -> ShadowToast.shownToastCount() > before);
        String text = ShadowToast.getTextOfLatestToast();
        // The toast text is mapped back to its resource id; any other text fails the test and
        // shows the text.
        for (int res : new int[]{R.string.foto_input_email_notnull, R.string.foto_input_email_not_same,
                R.string.foto_sucess_find_password, R.string.foto_error_find_password, R.string.notification_network_set}) {
            if (popup.getContentView().getContext().getString(res).equals(text)) {
                return res;
            }
        }
        throw new AssertionError("toast: " + text);
    }
}
