/*
 * Wraps the app's LauncherModel for the model tests. It registers itself as the model's callbacks
 * and keeps what each bind hands on in plain fields. insert() and column() give direct access to
 * the settings provider's tables. A test calls load(), or makes model calls followed by drain(),
 * then reads the fields or queries the rows. startBinding clears pages, screens, folders and
 * widgets, so they show only the latest load; added, addedApps, changed and removed build up over
 * the whole test.
 */
package cm.theme.wallpaper.hola.launcher.model;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import cm.theme.wallpaper.hola.launcher.AppStart;
import cm.theme.wallpaper.hola.launcher.compat.UserHandleCompat;
import cm.theme.wallpaper.hola.launcher.model.item.AppInfo;
import cm.theme.wallpaper.hola.launcher.model.item.AppItem;
import cm.theme.wallpaper.hola.launcher.model.item.FolderInfo;
import cm.theme.wallpaper.hola.launcher.model.item.ItemInfo;
import cm.theme.wallpaper.hola.launcher.model.item.WidgetInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The launcher model of the Application Robolectric built, and Callbacks that record what the
 * model hands on. The current theme is process-wide, so each test starts without one.
 */
class ModelTestSupport implements Callbacks {
    /**
     * The Application Robolectric built for this test. Its content resolver and package manager
     * are used throughout.
     */
    final Application app = RuntimeEnvironment.getApplication();
    final LauncherModel model;
    final ArrayList<ArrayList<Long>> screens = new ArrayList<ArrayList<Long>>();
    final ArrayList<ArrayList<ItemInfo>> pages = new ArrayList<ArrayList<ItemInfo>>();
    final HashMap<Long, FolderInfo> folders = new HashMap<Long, FolderInfo>();
    final ArrayList<WidgetInfo> widgets = new ArrayList<WidgetInfo>();
    final ArrayList<ItemInfo> added = new ArrayList<ItemInfo>();
    final ArrayList<AppItem> addedApps = new ArrayList<AppItem>();
    final ArrayList<AppInfo> changed = new ArrayList<AppInfo>();
    final ArrayList<String> removed = new ArrayList<String>();
    ArrayList<AppItem> apps;
    int finished;

    ModelTestSupport() throws Exception {
        AppStart.startProcess();
        // The model is taken from AppState's instance after the process start, and from then on
        // every bind from it lands in this object's fields.
        model = AppState.getInstance().getModel();
        model.setCallbacks(this);
    }

    /** Lets the loader thread and then the main thread run all they were given. */
    void drain() {
        // Runs two rounds because main-thread work run in the first round may queue more work on
        // the loader. The second round waits for that work, then runs the main thread again.
        for (int i = 0; i < 2; i++) {
            model.waitForLoader();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    void load() {
        // Resets the flags, with both arguments true, before every start. LoaderRulesTest relies
        // on a second call in the same test rebuilding the workspace from the new theme.
        model.resetFlags(true, true);
        model.startLoaderWithFlag(false, -1001);
        drain();
    }

    /** Installs a package with one launchable activity, pkg/.Main, labelled label. */
    void install(String pkg, String label) throws Exception {
        ShadowPackageManager spm = shadowOf(app.getPackageManager());
        ComponentName cn = new ComponentName(pkg, pkg + ".Main");
        // The label goes in as nonLocalizedLabel, so it is what loading the label returns under
        // any locale.
        spm.addActivityIfNotPresent(cn).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        // MAIN with LAUNCHER makes the activity answer a query for launchable activities.
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        spm.addIntentFilterForActivity(cn, filter);
    }

    void send(String action, String pkg) {
        // Sends a package-scheme intent, as package broadcasts carry. The main looper runs the
        // receivers, then drain() runs what they queued.
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)));
        shadowOf(Looper.getMainLooper()).idle();
        drain();
    }

    /**
     * keysAndValues alternates column names and values. An odd count throws when it reaches the
     * missing value.
     */
    long insert(String table, Object... keysAndValues) {
        ContentValues v = new ContentValues();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object o = keysAndValues[i + 1];
            // Every value is stored as its string, and null stays null, so 1311 goes in as "1311".
            v.put((String) keysAndValues[i], o == null ? null : String.valueOf(o));
        }
        Uri uri = app.getContentResolver().insert(
                Uri.parse("content://" + app.getPackageName() + ".settings/" + table), v);
        // The provider's answer ends in the new row's id, which is returned as a long.
        return Long.parseLong(uri.getLastPathSegment());
    }

    /** Values of one column of the favorites rows that match where. */
    List<String> column(String column, String where) {
        ArrayList<String> out = new ArrayList<String>();
        Cursor c = app.getContentResolver().query(Uri.parse("content://" + app.getPackageName()
                + ".settings/favorites"), new String[] {column}, where, null, "_id");
        while (c.moveToNext()) {
            out.add(c.getString(0));
        }
        c.close();
        return out;
    }

    /**
     * String.valueOf turns a null title into "null" instead of throwing.
     */
    static List<String> titles(List<? extends ItemInfo> items) {
        ArrayList<String> out = new ArrayList<String>();
        for (ItemInfo i : items) {
            out.add(String.valueOf(i.title));
        }
        return out;
    }

    public boolean isLoadDeferred() { return false; }
    public void startBinding() { pages.clear(); screens.clear(); folders.clear(); widgets.clear(); }
    public void bindScreens(ArrayList<Long> ids) { screens.add(ids); }
    public void bindItems(ArrayList<ItemInfo> items, int start, int end, boolean anim) {
        // Keeps only a copy of the start..end slice, so a later change to the model's list doesn't
        // show in pages.
        pages.add(new ArrayList<ItemInfo>(items.subList(start, end)));
    }
    /**
     * Uses putAll, so folders from more than one bindMap call within a load add up.
     */
    public void bindMap(HashMap<Long, FolderInfo> map) { folders.putAll(map); }
    public void bindWidget(WidgetInfo w) { widgets.add(w); }
    public void finishBinding(boolean upgrade) { finished++; }
    public void bindAllApplications(ArrayList<AppItem> list) { apps = list; }
    public void bindAppsAdded(ArrayList<Long> s, ArrayList<ItemInfo> a, ArrayList<ItemInfo> b,
            ArrayList<AppItem> appList) {
        // Either list may be null; only the lists that are given are kept.
        if (a != null) added.addAll(a);
        if (appList != null) addedApps.addAll(appList);
    }
    public void bindItemList(ArrayList<AppItem> list) { }
    public void bindItemsWithCallback(ArrayList<AppInfo> up, ArrayList<AppInfo> rm, UserHandleCompat u) {
        // Only the updated items are kept; rm is not recorded.
        changed.addAll(up);
    }
    /**
     * Only the package names are recorded, in removed; the item list is ignored.
     */
    public void bindPageItemsWithCallback(ArrayList<String> pkgs, ArrayList<AppItem> list,
            UserHandleCompat u, int reason) { removed.addAll(pkgs); }
    public void bindItems(ArrayList items) { }
    public void bindPackageChanged(String pkg) { }
    public void bindSearchablesChanged() { }
}
