/*
 * Drives the settings screen the way a user reaches it: a new process with theme 1009 stored, the
 * launcher started as home, a full menu key press, and the options panel's settings item
 * performed. Each test then works the screen's list by adapter position. `click` performs an item
 * click and lets 50 ms of main-looper time pass so posted work, toasts and dialogs land. `row`
 * reads the SettingItem behind a position. The only shared state is the app and the
 * SettingActivity built in setUp; a test that changes the default home app builds a new screen.
 */
package cm.theme.wallpaper.hola.launcher.function.settings;

import static cm.theme.wallpaper.hola.launcher.ThemesTest.idle;
import static cm.theme.wallpaper.hola.launcher.ThemesTest.nextStarted;
import static cm.theme.wallpaper.hola.launcher.ThemesTest.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.Window;

import cm.theme.wallpaper.hola.launcher.AboutActivity;
import cm.theme.wallpaper.hola.launcher.AppStart;
import cm.theme.wallpaper.hola.launcher.Launcher;
import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.ThemeSwitcherActivity;
import cm.theme.wallpaper.hola.launcher.function.hideapp.PrivateAppActivity;
import cm.theme.wallpaper.hola.launcher.model.AppState;
import cm.theme.wallpaper.hola.launcher.view.RateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings screen's jobs, reached as the start command reaches the launcher (theme 1009
 * applied before) and then by the launcher's menu key and its Settings entry. Rows: 1 default
 * launcher, 2 lock screen, 4 theme, 5 hide apps, 6 rate, 7 about.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    Application app;
    SettingActivity settings;

    @Before
    public void setUp() throws Exception {
        app = AppStart.startProcess();
        // commit writes synchronously, so the theme id is stored before the launcher below reads
        // its preferences at start.
        app.getSharedPreferences(AppState.getPrefsName(), 0).edit().putString("theme_id", "1009").commit();
        Launcher launcher = startHome().get();
        // Down and then up are both sent, as a real key gives them; the panel item is then
        // performed by id rather than by touching a drawn menu.
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        // performPanelIdentifierAction returns true only when an item with that id was found and
        // handled, so a menu without the settings entry fails here and not later.
        assertTrue(launcher.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.menu_settings, 0));
        // The screen is built from the very intent the launcher fired, so any extras the launcher
        // adds reach it.
        settings = Robolectric.buildActivity(SettingActivity.class, nextStarted(SettingActivity.class.getName())).setup().get();
        // what the launcher started for a result (its set-default prompt, seen above)
        while (shadowOf(settings).getNextStartedActivityForResult() != null) {
        }
    }

    @Test
    public void menuEntryOpensTheSettingsRows() {
        // The list holds 11 rows, but only the six positions below are tied to titles; positions
        // 0, 3 and 8 to 10 are not checked here.
        assertEquals(11, settings.settingList.getCount());
        int[] titles = {R.string.setting_default_launcher_as_text, R.string.show_lockscreen, R.string.foto_theme_center,
                R.string.hide_app_as_text, R.string.mark_us_as_text, R.string.setting_activity_as_text};
        // rows[i] pairs with titles[i], so both arrays must keep the same order and length.
        int[] rows = {1, 2, 4, 5, 6, 7};
        for (int i = 0; i < rows.length; i++) {
            // Titles are compared with the resolved string resources rather than literals, so the
            // check follows the resource values.
            assertEquals(app.getString(titles[i]), row(rows[i]).getTitle());
        }
    }

    @Test
    public void themeHideAppsAndAboutRowsOpenTheirScreens() throws Exception {
        click(4);
        // The theme screen is only checked as started; unlike the next two targets, it is not
        // built.
        nextStarted(ThemeSwitcherActivity.class.getName());
        click(5);
        PrivateAppActivity hidden = Robolectric.buildActivity(PrivateAppActivity.class, nextStarted(PrivateAppActivity.class.getName()))
                .setup().get();
        // The activity is built through setup, so a screen that closed itself during create, start
        // or resume would already report finishing.
        assertFalse(hidden.isFinishing());
        click(7);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, nextStarted(AboutActivity.class.getName())).setup().get();
        assertFalse(about.isFinishing());
    }

    @Test
    public void defaultLauncherRowSaysSoOrAsksForTheHomeApp() {
        // the only home app: this launcher is the default
        assertEquals(R.drawable.ic_set_switch_on, row(1).getRightIconRes());
        click(1);
        assertEquals(app.getString(R.string.cola_launcher_is_default), ShadowToast.getTextOfLatestToast());
        // Nothing started for a result shows the row only told the user, with no prompt to choose
        // a home app.
        assertNull(shadowOf(settings).getNextStartedActivityForResult());

        // another launcher is the default: the row is off and asks for the home app
        ComponentName other = new ComponentName("com.example.home", "com.example.home.Home");
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(other);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(other, home);
        // Both home apps are offered as the set and the other one is preferred, so the resolved
        // default home is no longer this launcher.
        app.getPackageManager().addPreferredActivity(home, IntentFilter.MATCH_CATEGORY_EMPTY,
                new ComponentName[]{other, new ComponentName(app, Launcher.class)}, other);
        // A new screen is built so that row 1 is worked out against the changed package manager.
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(R.drawable.ic_set_switch_off, row(1).getRightIconRes());
        click(1);
        // Request code 0 is the one the screen uses when it asks the user to choose the home app.
        assertEquals(0, shadowOf(settings).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void lockScreenRowFlipsTheStoredFlag() {
        assertEquals(R.drawable.ic_set_switch_on, row(2).getRightIconRes());
        click(2);
        // The default passed to getBoolean is the opposite of the expected value, so the check
        // passes only if the flag was actually written.
        assertFalse(settings.preferences.getBoolean("is_show_locksceen", true));
        assertEquals(R.drawable.ic_set_switch_off, row(2).getRightIconRes());
        click(2);
        // The default is reversed again to true/false the other way, so this second flip must also
        // have been stored.
        assertTrue(settings.preferences.getBoolean("is_show_locksceen", false));
        assertEquals(R.drawable.ic_set_switch_on, row(2).getRightIconRes());
    }

    @Test
    public void rateRowAsksForARatingAndOpensTheStorePage() {
        click(6);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RateDialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The 50 ms idle lets the click's posted work start the store intent before it is read.
        idle(50);
        Intent market = shadowOf(app).getNextStartedActivity();
        // The expected link is built from the running package name, so it matches whatever
        // application id the build uses.
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
    }

    @Test
    public void titleTapAndTheSwitchersBroadcastCloseTheScreen() {
        settings.findViewById(R.id.about_me_rl).performClick();
        // A tap on the title area alone closes the screen; no back key is involved.
        assertTrue(settings.isFinishing());

        SettingActivity second = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A broadcast of this action with type 1 must leave the screen open, which shows the
        // receiver checks the extra rather than closing on any broadcast of the action.
        app.sendBroadcast(new Intent("cm.theme.wallpaper.hola.launcher.action").putExtra("launcher_manager_type", 1));
        // The broadcast is delivered on the main looper, so the idle is needed before isFinishing
        // can change.
        idle(50);
        assertFalse(second.isFinishing());
        app.sendBroadcast(new Intent("cm.theme.wallpaper.hola.launcher.action").putExtra("launcher_manager_type", 0x121));
        idle(50);
        assertTrue(second.isFinishing());
    }

    SettingItem row(int position) {
        // The cast holds only for positions whose adapter item is a SettingItem; the tests use
        // positions 1 to 7.
        return (SettingItem) settings.settingList.getAdapter().getItem(position);
    }

    void click(int position) {
        // The shadow's performItemClick calls the list's item-click listener for that position, as
        // a tap would.
        shadowOf(settings.settingList).performItemClick(position);
        idle(50);
    }
}
