/*
 * Tests the all-apps screen beyond the paged grid: the A-Z list and its letter bar, search,
 * private-app hiding, the long-press app popup, switching between list and grid, and dragging a
 * grid app onto a page. Each test installs extra packages into Robolectric's package manager,
 * writes the list-mode preference, then starts the launcher through the shared LauncherTest object
 * and opens all apps. The helpers work together: install registers the apps, openApps starts the
 * launcher, and cell, listView and sectionLetters read back what the launcher built. Every restart
 * check destroys the activity, calls resetFlags on the model and starts again.
 */
package cm.theme.wallpaper.hola.launcher;

import static cm.theme.wallpaper.hola.launcher.ThemesTest.idle;
import static cm.theme.wallpaper.hola.launcher.ThemesTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.model.AppState;
import cm.theme.wallpaper.hola.launcher.model.item.AppItem;
import cm.theme.wallpaper.hola.launcher.model.item.FolderInfo;
import cm.theme.wallpaper.hola.launcher.model.item.ItemInfo;
import cm.theme.wallpaper.hola.launcher.view.CustomizeItemAppView;
import cm.theme.wallpaper.hola.launcher.view.azmode.AppListAdapter;
import cm.theme.wallpaper.hola.launcher.view.azmode.SideBar;
import cm.theme.wallpaper.hola.launcher.view.azmode.SortAppsCustomizeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The all-apps jobs beyond the paged grid (whose test is in LauncherTest): the A-Z list with its
 * letter bar, search and app popup, the mode popups, and an app dragged onto the pages. Each
 * starts as LauncherTest does, whose helpers drive the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class AllAppsTest {
    /**
     * Owns the activity controller, application and gesture helpers; setUp must run through it
     * before any launcher call here.
     */
    LauncherTest home = new LauncherTest();
    /**
     * Set by openApps or a restart; null until a test opens the launcher.
     */
    Launcher launcher;

    @Before
    public void setUp() throws Exception {
        // Runs the home setup before installing, so the two apps below exist when the launcher
        // first queries packages.
        home.setUp();
        // Zebra has no flags, so it counts as an ordinary app; the long-press test expects it to
        // offer removal.
        install("com.example.zebra", "Zebra", 0);
        // Clock carries FLAG_SYSTEM, which is why its popup hides the remove row.
        install("com.example.clock", "Clock", ApplicationInfo.FLAG_SYSTEM);
    }

    /**
     * Registers a package with one activity named pkg + ".Main", labelled by label, under a
     * MAIN/LAUNCHER filter so a launcher-style activity query returns it; the three shadow calls
     * must all happen before the launcher starts.
     */
    void install(String pkg, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        shadowOf(home.app.getPackageManager()).installPackage(info);
        ComponentName cn = new ComponentName(pkg, pkg + ".Main");
        // nonLocalizedLabel is the title the list sorts and sections by, so "9Gag" lands under #
        // and "@Home" under ?.
        shadowOf(home.app.getPackageManager()).addActivityIfNotPresent(cn).nonLocalizedLabel = label;
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(home.app.getPackageManager()).addIntentFilterForActivity(cn, main);
    }

    /** The launcher with all apps open, in A-Z mode when azMode is set as if chosen before. */
    void openApps(boolean azMode) throws Exception {
        // The preference is written with commit before start, so the launcher reads the chosen
        // mode during its own start.
        home.app.getSharedPreferences(AppState.getPrefsName(), 0).edit()
                .putBoolean("APPLICATION_LIST_MODE", azMode).commit();
        launcher = home.start();
        home.tap(launcher.findViewById(R.id.all_apps_button));
    }

    /**
     * Casts without checking; valid only after openApps.
     */
    SortAppsCustomizeView list() {
        return (SortAppsCustomizeView) launcher.appsListView;
    }

    ListView listView() {
        return (ListView) launcher.findViewById(R.id.foto_apps_listview);
    }

    /** Taps the only item of the popup shown last. */
    void tapPopupItem() {
        // Only the newest popup is checked, so this must follow straight after the tap that opened
        // it.
        PopupWindow popup = shadowOf(home.app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.foto_popup_item).performClick();
        // The popup closes and the views swap on posted work, hence the idle before the
        // closed-state assertion.
        idle(100);
        assertFalse(popup.isShowing());
    }

    void assertAZMode(boolean az) {
        assertEquals(az ? View.VISIBLE : View.GONE, launcher.appsListView.getVisibility());
        assertEquals(az ? View.GONE : View.VISIBLE, launcher.appsCustomizeContent.getVisibility());
        // The default passed is the opposite of the expected value, so a missing key fails the
        // check instead of passing by default.
        assertEquals(az, launcher.prefs.getBoolean("APPLICATION_LIST_MODE", !az));
    }

    /** The cell of the app in the list's rows on screen. */
    static View cell(View v, String title) {
        // Depth-first search: a view matches when its tag is an AppItem with this title; otherwise
        // its children are searched in order and the first hit wins, so a title shown twice
        // returns the earliest in the tree.
        if (v.getTag() instanceof AppItem && title.equals(LauncherTest.title(v))) {
            return v;
        }
        // The instanceof test in the loop condition makes a leaf view run no iterations, and the
        // search returns null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = cell(((ViewGroup) v).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Sends one touch event at the vertical middle of the letter's band; for example 'F' sits at
     * index 7 of "#?ABCDEFGHIJKLMNOPQRSTZ", so on a bar 460 px high with 23 letters y = 7.5 × 460
     * / 23 = 150.
     */
    void touchSideBar(SideBar bar, int action, char letter) {
        // indexOf gives -1 for a letter not on the bar, which puts y above the bar.
        int index = new String(toChars(bar.letters)).indexOf(letter);
        float y = (index + 0.5f) * bar.getHeight() / bar.letters.length;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, y, 0));
        idle(100);
    }

    static String title(ItemInfo item) {
        return String.valueOf(item.title);
    }

    /**
     * Unboxes each Character; a null entry would throw NullPointerException.
     */
    static char[] toChars(Character[] letters) {
        char[] chars = new char[letters.length];
        for (int i = 0; i < letters.length; i++) {
            chars[i] = letters[i];
        }
        return chars;
    }

    @Test
    public void theMenuSwitchesToLetterSectionsWithALetterBarAndTheModeLastsARestart() throws Exception {
        // Twenty-one labels chosen to start with a digit, a symbol and most letters, so the bar
        // needs #, ? and many letter sections.
        String[] names = {"9Gag", "@Home", "Apple", "Bee", "Dog", "Eel", "Fox", "Gnu", "Hen", "Ibis",
                "Jay", "Kiwi", "Lynx", "Mole", "Newt", "Owl", "Pig", "Quail", "Rat", "Seal", "Toad"};
        for (String name : names) {
            // names.length (21) and the label's hash make each package name distinct.
            install("com.example.n" + names.length + name.hashCode(), name, 0);
        }
        openApps(false);
        assertAZMode(false);
        // The menu opens a popup with one item, which tapPopupItem presses to switch to A-Z.
        launcher.menuAnchor.performClick();
        tapPopupItem();
        assertAZMode(true);
        assertEquals(View.GONE, launcher.menuAnchor.getVisibility());
        // the names above, Zebra, and under C Clock and the two apps labelled by class name;
        // digits under #, others under ?
        AppListAdapter sections = list().getAppListAdatper();
        SideBar bar = (SideBar) launcher.findViewById(R.id.foto_apps_slid);
        // 23 sections: #, ?, A–T without C gaps filled by Clock, and Z for Zebra.
        assertEquals("#?ABCDEFGHIJKLMNOPQRSTZ", new String(toChars(bar.letters)));
        assertEquals('#', (char) sections.getLetterAt(0));
        assertEquals("9Gag", title((AppItem) ((List) sections.getItem(0)).get(0)));
        // Three apps under C: Clock plus the two the existing comment names.
        assertEquals(3, ((List) sections.getItem(sections.getPositionForLetter('C'))).size());

        touchSideBar(bar, MotionEvent.ACTION_DOWN, 'F');
        // Pressing a letter scrolls the list so its section is the first visible row.
        assertEquals(sections.getPositionForLetter('F'), listView().getFirstVisiblePosition());
        // Moving the finger to another letter scrolls again, without a new press.
        touchSideBar(bar, MotionEvent.ACTION_MOVE, 'J');
        assertEquals(sections.getPositionForLetter('J'), listView().getFirstVisiblePosition());
        touchSideBar(bar, MotionEvent.ACTION_UP, 'J');

        // A full restart: the activity is destroyed and the model's flags are reset before a new
        // launcher starts, so the A-Z mode and sections must come back from stored state.
        home.controller.pause().stop().destroy();
        AppState.getInstance().getModel().resetFlags(true, true);
        launcher = home.start();
        home.tap(launcher.findViewById(R.id.all_apps_button));
        assertAZMode(true);
        // The same 23 sections as before the restart.
        assertEquals(23, list().getAppListAdatper().getCount());
    }

    @Test
    public void searchFiltersByNameIgnoringCaseAndClearingBringsTheSectionsBack() throws Exception {
        openApps(true);
        launcher.findViewById(R.id.foto_apps_list_search).performClick();
        View edit = launcher.findViewById(R.id.foto_apps_list_edit);
        assertTrue(edit.isFocused());
        // what the keyboard types goes through the field's input connection
        InputConnection keyboard = edit.onCreateInputConnection(new EditorInfo());
        // Mixed case "zE" still finds Zebra, so the match ignores case.
        keyboard.commitText("zE", 1);
        idle(100);
        assertEquals(1, listView().getAdapter().getCount());
        List found = (List) listView().getAdapter().getItem(0);
        assertEquals(1, found.size());
        assertEquals("Zebra", title((AppItem) found.get(0)));
        // "zEx" matches nothing, leaving no sections.
        keyboard.commitText("x", 1);
        idle(100);
        assertEquals(0, listView().getAdapter().getCount());

        // Deleting three characters before the cursor empties the field, which restores the
        // unfiltered sections.
        keyboard.deleteSurroundingText(3, 0);
        idle(100);
        // Only Clock and Zebra from setUp remain, giving sections C and Z.
        assertEquals("CZ", sectionLetters());
    }

    @Test
    public void appsHiddenInThePrivateAppsStayOutOfTheListAndItsSearch() throws Exception {
        // the list the private apps' selector saves
        try (ObjectOutputStream out = new ObjectOutputStream(home.app.openFileOutput("APPTITLE_LIST", 0))) {
            // The entry is package#activity; saved before start, it makes the launcher leave Zebra
            // out of both the list and search.
            out.writeObject(new ArrayList<String>(Arrays.asList("com.example.zebra#com.example.zebra.Main")));
        }
        openApps(true);
        assertEquals("C", sectionLetters());
        launcher.findViewById(R.id.foto_apps_list_search).performClick();
        InputConnection keyboard = launcher.findViewById(R.id.foto_apps_list_edit)
                .onCreateInputConnection(new EditorInfo());
        keyboard.commitText("zE", 1);
        idle(100);
        assertEquals(0, listView().getAdapter().getCount());
    }

    String sectionLetters() {
        AppListAdapter sections = (AppListAdapter) listView().getAdapter();
        StringBuilder letters = new StringBuilder();
        for (int i = 0; i < sections.getCount(); i++) {
            letters.append(sections.getLetterAt(i));
        }
        return letters.toString();
    }

    @Test
    public void aLongPressOpensAppInfoOrAsksToUninstallAnAppThatIsNotASystemApp() throws Exception {
        openApps(true);
        // Long press on a list cell opens the app popup.
        cell(launcher.appsListView, "Zebra").performLongClick();
        View popup = shadowOf(home.app).getLatestPopupWindow().getContentView();
        assertEquals(View.VISIBLE, popup.findViewById(R.id.ll_remove_app).getVisibility());
        popup.findViewById(R.id.ll_app_infomation).performClick();
        // App info opens the system details screen for the package, with a package: URI as its
        // data.
        Intent details = nextStarted("android.settings.APPLICATION_DETAILS_SETTINGS");
        assertEquals("package:com.example.zebra", details.getDataString());
        assertFalse(shadowOf(home.app).getLatestPopupWindow().isShowing());

        cell(launcher.appsListView, "Zebra").performLongClick();
        shadowOf(home.app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_remove_app)
                .performClick();
        // Remove starts ACTION_DELETE for the same package URI.
        assertEquals("package:com.example.zebra", nextStarted(Intent.ACTION_DELETE).getDataString());

        cell(launcher.appsListView, "Clock").performLongClick();
        popup = shadowOf(home.app).getLatestPopupWindow().getContentView();
        // For a system app the remove row is hidden.
        assertEquals(View.GONE, popup.findViewById(R.id.ll_remove_app).getVisibility());
    }

    @Test
    public void theListsSelectButtonSwitchesBackToThePagedGrid() throws Exception {
        openApps(true);
        assertAZMode(true);
        // The select button opens the mode popup, whose only item returns to the grid.
        launcher.findViewById(R.id.foto_apps_list_select).performClick();
        tapPopupItem();
        assertAZMode(false);
        // The menu anchor hidden in A-Z mode shows again in grid mode.
        assertEquals(View.VISIBLE, launcher.menuAnchor.getVisibility());
    }

    @Test
    public void anAppDraggedFromTheGridBecomesAShortcutThatLastsARestart() throws Exception {
        openApps(false);
        View zebra = cell(launcher.appsCustomizeContent, "Zebra");
        zebra.performLongClick();
        // an app of the grid is on no page: no remove bar
        assertEquals(View.GONE, launcher.findViewById(R.id.delete_target).getVisibility());
        // the pages it is aimed at show
        assertEquals(1f, launcher.home.getAlpha(), 0f);
        // Target cell (2, 3) of the first page; it must be empty for the drop to place a shortcut
        // there.
        int[] to = home.cellCenter(home.page(0), 2, 3);
        home.move(to[0], to[1]);
        home.up(to[0], to[1]);
        // The drop, the closing of all apps and the database write run on posted work, hence the
        // long idle.
        idle(500);
        home.assertAppsShown(false);
        assertEquals(LauncherState.WORKSPACE, launcher.state);
        // The grid's own cell stays visible after the drag: the app is copied to the page, not
        // moved out of the grid.
        assertEquals(View.VISIBLE, zebra.getVisibility());
        ItemInfo item = (ItemInfo) home.page(0).getChildAt(2, 3).getTag();
        assertEquals("Zebra", title(item));
        // Waits for the loader so the row is written before the cursor reads it.
        AppState.getInstance().getModel().waitForLoader();
        Cursor c = home.row(item.id);
        // Container and item type are read from the stored row, so the shortcut is checked as
        // persisted, not only as drawn.
        assertEquals(-100L, c.getLong(c.getColumnIndexOrThrow("container")));
        assertEquals(5, c.getInt(c.getColumnIndexOrThrow("itemType")));
        c.close();
        assertShowsApp(home.page(0).getChildAt(2, 3), "Zebra");
        // onto a folder, it joins it
        home.tap(launcher.findViewById(R.id.all_apps_button));
        cell(launcher.appsCustomizeContent, "Clock").performLongClick();
        to = home.cellCenter(home.page(0), 0, 1);
        home.move(to[0], to[1]);
        home.up(to[0], to[1]);
        idle(500);
        // Dropped on the Tools folder, Clock becomes its third entry after the two it already
        // holds.
        assertEquals("Clock", title(((FolderInfo) home.view("Tools").getTag()).contents.get(2)));

        home.controller.pause().stop().destroy();
        AppState.getInstance().getModel().resetFlags(true, true);
        launcher = home.start();
        assertShowsApp(home.page(0).getChildAt(2, 3), "Zebra");
        assertEquals("Clock", title(((FolderInfo) home.view("Tools").getTag()).contents.get(2)));
        // Tapping the restored shortcut starts Zebra's own activity.
        home.page(0).getChildAt(2, 3).performClick();
        idle(300);
        assertEquals("com.example.zebra", nextStarted("com.example.zebra.Main").getComponent()
                .getPackageName());
        // another app dropped on it makes a folder with it
        home.drag(home.view("Camera"), home.cellCenter(home.page(0), 2, 3));
        idle(500);
        assertTrue(home.page(0).getChildAt(2, 3).getTag() instanceof FolderInfo);
    }

    /** The item draws the app's icon and its title, as the theme's app items do. */
    static void assertShowsApp(View item, String title) {
        // The cast fails if the cell is not the theme's item view, so this also checks the view
        // type.
        assertTrue(((CustomizeItemAppView) item).getDrawable() != null);
        assertEquals(title, ((TextView) item.findViewById(R.id.TII_custom_item_name)).getText().toString());
    }
}
