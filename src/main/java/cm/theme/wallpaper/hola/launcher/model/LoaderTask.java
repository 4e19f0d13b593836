/*
 * Runs one load. It rebuilds LauncherModel's static item maps from the favorites rows unless they
 * are already loaded and the theme is unchanged, then posts the workspace binds. Next it refills
 * the ModelCache from installed packages when needed, posts the all-apps bind, and finally asks
 * the model for ad and gift icons. Every bind goes out as a CallbackTask on model.mWorker and is
 * remembered so clearBindings can withdraw it. The stopped flag is checked between rows and
 * between phases. A stop leaves the matching loaded flag false, so the next task reloads.
 */
package cm.theme.wallpaper.hola.launcher.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import cm.theme.wallpaper.hola.launcher.compat.UserHandleCompat;
import cm.theme.wallpaper.hola.launcher.compat.ProfileHelper;
import cm.theme.wallpaper.hola.launcher.model.item.AppInfo;
import cm.theme.wallpaper.hola.launcher.model.item.AppItem;
import cm.theme.wallpaper.hola.launcher.model.item.FolderInfo;
import cm.theme.wallpaper.hola.launcher.model.item.GroupInfo;
import cm.theme.wallpaper.hola.launcher.model.item.ItemInfo;
import cm.theme.wallpaper.hola.launcher.model.item.WidgetInfo;
import cm.theme.wallpaper.hola.launcher.model2.PackThemeItem;
import cm.theme.wallpaper.hola.launcher.provider.AdState;
import cm.theme.wallpaper.hola.launcher.settings.Favorites;
import cm.theme.wallpaper.hola.launcher.shortcut.ActivityResolver;
import cm.theme.wallpaper.hola.launcher.shortcut.ImageCache;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Loads the workspace from the launcher database (writing the current theme into it first when it
 * holds none or another one) and the all-apps list from the package manager, fills the model's
 * maps and AppState's app lists, and binds both through the Callbacks, page by page.
 */
class LoaderTask implements Runnable {
    final LauncherModel model;
    final Context context;
    final boolean bindDirectly;
    final int businessFlag;
    /**
     * Set from outside while run may be executing, hence volatile. It is never cleared, so a
     * stopped task cannot run again.
     */
    private volatile boolean stopped;
    private volatile boolean running;
    private volatile boolean loadingWorkspace;
    /**
     * True only if this run wrote a theme into the database; run uses it to decide whether to load
     * advertisements.
     */
    private boolean themeWritten;
    /**
     * Every posted bind, kept until clearBindings; all access happens under this list's own
     * monitor.
     */
    private final ArrayList<Runnable> posted = new ArrayList<Runnable>();

    LoaderTask(LauncherModel model, Context context, boolean bindDirectly, int businessFlag) {
        this.model = model;
        this.context = context;
        this.bindDirectly = bindDirectly;
        this.businessFlag = businessFlag;
    }

    @Override
    public void run() {
        // A task stopped before it starts does no work and never sets running.
        if (stopped) {
            return;
        }
        running = true;
        loadingWorkspace = true;
        try {
            // A theme applied since the last load forces a reload even when the workspace is
            // already loaded. The flag becomes true only if the load was not stopped midway.
            if (!model.mWorkspaceLoaded || isThemeChanged()) {
                loadWorkspace();
                synchronized (model.mLock) {
                    model.mWorkspaceLoaded = !stopped;
                }
            }
            if (stopped) {
                return;
            }
            // The page is negative, so no screen is moved forward and pages bind in stored order.
            bindWorkspace(-1001);
            loadingWorkspace = false;
            // An empty cache also triggers a full reload, even when mAllAppsLoaded is set.
            if (!model.mAllAppsLoaded || model.mModelCache.data.isEmpty()) {
                loadAllApps();
                synchronized (model.mLock) {
                    model.mAllAppsLoaded = !stopped;
                }
            }
            if (stopped) {
                return;
            }
            bindAllApps();
            PackThemeItem theme = ImageCache.getInstance().getSource();
            // Ads load only after a fresh theme write whose ad mode is 1, and they work from a
            // copy of the cached apps.
            if (themeWritten && theme.getAdMode() == 1) {
                model.loadAdvertisements(context, new ArrayList<ItemInfo>(model.mModelCache.data));
            }
            model.addAdAndGiftIcons(context);
        } finally {
            // Cleared in finally so isRunning and isLoadingWorkspace turn false on an early return
            // and on an exception.
            loadingWorkspace = false;
            running = false;
        }
    }

    /** True when the database holds no theme or another one than the current (a theme applied). */
    private boolean isThemeChanged() {
        PackThemeItem theme = ImageCache.getInstance().getSource();
        // With no current theme, nothing counts as changed. With a theme and an empty theme table,
        // the stored value is null, equals fails, and the theme counts as changed.
        return theme != null && !theme.getTemplateMode().equals(AppState.getProvider().getStoredTheme());
    }

    /** Writes the current theme when the database holds none or another one. */
    private void writeThemeIfChanged() {
        if (isThemeChanged()) {
            LauncherProvider provider = AppState.getProvider();
            // Clearing first removes the previous theme's rows and resets the id counter, so the
            // new theme's ids start at 1.
            provider.clearAll();
            ImageCache.getInstance().getSource().saveTo(provider);
            themeWritten = true;
        }
    }

    private void loadWorkspace() {
        writeThemeIfChanged();
        ArrayList<Long> screens = new ArrayList<Long>(LauncherModel.loadScreenRankMap(context).values());
        synchronized (LauncherModel.sBgLock) {
            // Every static map is emptied and refilled inside one sBgLock section, so readers that
            // take the lock never see old and new items mixed.
            LauncherModel.sBgItemsIdMap.clear();
            LauncherModel.sBgItems.clear();
            LauncherModel.sBgAppWidgets.clear();
            LauncherModel.sBgFoldersById.clear();
            LauncherModel.sBgGroupsById.clear();
            LauncherModel.sBgOccupiedCells.clear();
            LauncherModel.sBgIconBlobs.clear();
            LauncherModel.sBgScreenIds.clear();
            LauncherModel.sBgScreenIds.addAll(screens);
            // a folder's apps in the order of their places in it
            Cursor c = context.getContentResolver().query(Favorites.getContentUri(context), null,
                    null, null, "cellX, _id");
            try {
                // stopped is tested before each row. A failing row is logged and skipped, so one
                // bad row does not end the load.
                while (!stopped && c.moveToNext()) {
                    try {
                        loadItem(c);
                    } catch (Exception e) {
                        Log.w("Launcher.Model", "Desktop items loading interrupted", e);
                    }
                }
            } finally {
                c.close();
            }
            // Screens that hold desktop items but have no workspaceScreens row are appended, so
            // those items still get a page in bindWorkspace.
            for (ItemInfo item : LauncherModel.sBgItems) {
                if (item.container == -100L && !LauncherModel.sBgScreenIds.contains(item.screenId)) {
                    LauncherModel.sBgScreenIds.add(item.screenId);
                }
            }
        }
        // Runs after the lock is released, over the icons that queueIconToBeChecked collected
        // while rows were read.
        for (Object info : LauncherModel.sBgIconBlobs.keySet()) {
            model.updateSavedIcon(context, (AppInfo) info, LauncherModel.sBgIconBlobs.get(info));
        }
    }

    /** Builds the item of one favorites row and puts it in the model's maps. */
    private void loadItem(Cursor c) {
        UserHandleCompat user = ProfileHelper.getInstance(context)
                .getUserForSerialNumber(c.getInt(c.getColumnIndexOrThrow("profileId")));
        // Rows whose profile serial maps to no user are skipped entirely and appear in none of the
        // maps.
        if (user == null) {
            return;
        }
        long id = c.getLong(c.getColumnIndexOrThrow("_id"));
        int itemType = c.getInt(c.getColumnIndexOrThrow("itemType"));
        int iconIndex = c.getColumnIndexOrThrow("icon");
        int titleIndex = c.getColumnIndexOrThrow("title");
        // A text value in the icon column is kept as a file path in iconPath; anything else is
        // treated as stored icon data.
        boolean iconIsPath = c.getType(iconIndex) == Cursor.FIELD_TYPE_STRING;
        String component = c.getString(c.getColumnIndexOrThrow("component"));
        ComponentName cn = component == null ? null : ComponentName.unflattenFromString(component);
        ItemInfo item;
        // Types 1 and 2 reuse any group or folder already created by an earlier child row, so
        // contents gathered before the parent row are kept. Unknown types are skipped.
        switch (itemType) {
            case 1:
                item = LauncherModel.getOrCreateGroup(LauncherModel.sBgGroupsById, id);
                break;
            case 2:
                item = LauncherModel.getOrCreateFolder(LauncherModel.sBgFoldersById, id);
                break;
            case 3:
            case 5:
                int iconTypeIndex = c.getColumnIndexOrThrow("iconType");
                AppInfo info;
                // Only type 3 rows with icon data and an iconType go through getShortcutInfo and
                // have their icon queued for checking; type 5 always starts as a bare AppInfo.
                if (itemType == 3 && !iconIsPath && !c.isNull(iconTypeIndex)) {
                    info = model.getShortcutInfo(c, context, iconTypeIndex,
                            c.getColumnIndexOrThrow("iconPackage"),
                            c.getColumnIndexOrThrow("iconResource"), iconIndex, titleIndex);
                    model.queueIconToBeChecked(LauncherModel.sBgIconBlobs, info, c, iconIndex);
                } else {
                    info = new AppInfo();
                }
                info.intent = parseIntent(c.getString(c.getColumnIndexOrThrow("intent")));
                String resolved = ActivityResolver.resolveComponent(
                        c.getInt(c.getColumnIndexOrThrow("appId")));
                // A component resolved from appId overrides both the component column and the
                // stored intent, which is then rebuilt as a launcher MAIN intent.
                if (resolved != null) {
                    cn = ComponentName.unflattenFromString(resolved);
                    info.intent = null;
                }
                if (info.intent == null && cn != null) {
                    info.intent = new Intent(Intent.ACTION_MAIN)
                            .addCategory(Intent.CATEGORY_LAUNCHER).setComponent(cn)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                }
                // With neither a component column nor an appId match, the component is taken from
                // the intent's target.
                if (cn == null) {
                    cn = info.getTargetComponent();
                }
                item = info;
                break;
            case 4:
                WidgetInfo widget = new WidgetInfo();
                widget.component = cn;
                widget.providerName = cn;
                item = widget;
                break;
            default:
                return;
        }
        item.id = id;
        item.itemType = itemType;
        item.user = user;
        item.componentName = cn;
        item.readPosition(c);
        item.parent = c.getInt(c.getColumnIndexOrThrow("parent"));
        item.title = c.getString(titleIndex);
        item.type = c.getInt(c.getColumnIndexOrThrow("type"));
        item.titleColor = c.getString(c.getColumnIndexOrThrow("titleColor"));
        item.sourceId = c.getInt(c.getColumnIndexOrThrow("appId"));
        item.iconPath = iconIsPath ? c.getString(iconIndex) : null;
        item.background = c.getString(c.getColumnIndexOrThrow("background"));
        item.viewClassName = c.getString(c.getColumnIndexOrThrow("className"));
        item.downloadUrl = c.getString(c.getColumnIndexOrThrow("downloadUrl"));
        item.joinViewFields();
        LauncherModel.sBgItemsIdMap.put(id, item);
        long container = item.container;
        // A positive container is the folder id itself; container -102 takes the folder id from
        // the parent column instead. Example: container 15 goes into folder 15, and container -102
        // with parent 8 goes into folder 8. Only AppInfo items are added to contents.
        if (container > 0 || container == -102L) {
            long folderId = container > 0 ? container : item.parent;
            if (item instanceof AppInfo) {
                LauncherModel.getOrCreateFolder(LauncherModel.sBgFoldersById, folderId)
                        .contents.add((AppInfo) item);
            }
        } else if (item instanceof WidgetInfo) {
            LauncherModel.sBgAppWidgets.add((WidgetInfo) item);
        } else if (container == -100L || container == -101L) {
            LauncherModel.sBgItems.add(item);
            if (container == -100L) {
                LauncherModel.sBgOccupiedCells.add(item.screenId + "," + item.cellX + "," + item.cellY);
            }
        }
    }

    private static Intent parseIntent(String uri) {
        try {
            // A null or malformed URI gives null, and loadItem then builds an intent from the
            // component if it has one.
            return uri == null ? null : Intent.parseUri(uri, 0);
        } catch (URISyntaxException e) {
            return null;
        }
    }

    private void loadAllApps() {
        ModelCache cache = model.mModelCache;
        // The cache is emptied and refilled in full, for the current user only.
        cache.clear();
        // hidden apps too: the private apps screen finds them here, the drawer leaves them out
        cache.addPackage(context, null, UserHandleCompat.myUserHandle());
        // Anything addPackage recorded as added is cleared, so a full load marks no app as newly
        // added.
        cache.added.clear();
        setAllApps(cache);
    }

    /** Puts the cache's apps, sorted by name, in AppState's lists. */
    static void setAllApps(ModelCache cache) {
        // One sorted copy is assigned to both AppState.allApps and AdState.allApps, so those two
        // fields hold the same list object.
        ArrayList<AppItem> apps = new ArrayList<AppItem>(cache.data);
        Collections.sort(apps, LauncherModel.getAppNameComparator());
        AppState.allApps = apps;
        AppState.setAllApps(apps);
        AdState.allApps = apps;
    }

    private void post(Callbacks cb, int kind, Object a, Object b, Object c) {
        // The Callbacks are fixed here, so a bind queued before the launcher sets new callbacks is
        // dropped when it runs. The task is recorded before posting so clearBindings can always
        // find it.
        CallbackTask task = new CallbackTask(model, cb, kind, a, b, c);
        synchronized (posted) {
            posted.add(task);
        }
        model.mWorker.post(task);
    }

    private void bindAllApps() {
        if (AppState.allApps != null) {
            // A copy is bound, keeping the launcher's list separate from AppState.allApps; with no
            // list yet, nothing is posted.
            post(model.getCallbacks(), CallbackTask.ALL_APPS, new ArrayList<AppItem>(AppState.allApps),
                    null, null);
        }
    }

    /**
     * Binds the screens, then the items page by page (the given page and the hotseat first),
     * then the folders and the widgets.
     */
    void bindWorkspace(int page) {
        Callbacks cb = model.getCallbacks();
        ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
        ArrayList<Long> screens;
        HashMap<Long, FolderInfo> folders;
        HashMap<Long, GroupInfo> groups;
        ArrayList<WidgetInfo> widgets;
        // Everything is copied under sBgLock and the binds are posted after the lock is released.
        // -103 items come from the id map because loadItem never puts them in sBgItems.
        synchronized (LauncherModel.sBgLock) {
            items.addAll(LauncherModel.sBgItems);
            for (ItemInfo item : LauncherModel.sBgItemsIdMap.values()) {
                if (item.container == -103L) {
                    items.add(item);
                }
            }
            screens = new ArrayList<Long>(LauncherModel.sBgScreenIds);
            folders = new HashMap<Long, FolderInfo>(LauncherModel.sBgFoldersById);
            groups = new HashMap<Long, GroupInfo>(LauncherModel.sBgGroupsById);
            widgets = new ArrayList<WidgetInfo>(LauncherModel.sBgAppWidgets);
        }
        post(cb, CallbackTask.START, null, null, null);
        post(cb, CallbackTask.SCREENS, screens, null, null);
        ArrayList<Long> order = new ArrayList<Long>(screens);
        // Example: screens [10, 11, 12] with page 2 bind in the order 12, 10, 11; a page outside
        // the list keeps the stored order.
        if (page >= 0 && page < order.size()) {
            order.add(0, order.remove(page));
        }
        // Hotseat items, plus -103 items whose parent group sits in the hotseat, form the first
        // chunk and are then removed from the rest so they bind only once.
        ArrayList<ItemInfo> first = new ArrayList<ItemInfo>();
        for (ItemInfo item : items) {
            GroupInfo group = groups.get((long) item.parent);
            if (item.container == -101L
                    || (item.container == -103L && group != null && group.container == -101L)) {
                first.add(item);
            }
        }
        items.removeAll(first);
        for (int i = 0; i < order.size(); i++) {
            // One ITEMS bind per screen, posted even when the page is empty; items whose screenId
            // matches no listed screen are not bound.
            ArrayList<ItemInfo> chunk = i == 0 ? first : new ArrayList<ItemInfo>();
            for (ItemInfo item : items) {
                if (item.screenId == order.get(i)) {
                    chunk.add(item);
                }
            }
            post(cb, CallbackTask.ITEMS, chunk, null, null);
        }
        // With no screens the loop posts nothing, so the hotseat chunk goes out on its own.
        if (order.isEmpty() && !first.isEmpty()) {
            post(cb, CallbackTask.ITEMS, first, null, null);
        }
        post(cb, CallbackTask.FOLDERS, folders, null, null);
        for (WidgetInfo widget : widgets) {
            post(cb, CallbackTask.WIDGET, widget, null, null);
        }
        post(cb, CallbackTask.FINISH, null, null, null);
    }

    void bindScreens(Callbacks cb, ArrayList<Long> screens) {
        post(cb, CallbackTask.SCREENS, new ArrayList<Long>(screens), null, null);
    }

    /** Binds items the model added to the workspace (gift, ad icons and entries). */
    void bindAddedItems(Callbacks cb, ArrayList<ItemInfo> added, ArrayList<ItemInfo> animated,
            HashMap<Long, FolderInfo> folders, HashMap<Long, GroupInfo> groups, Object extra) {
        // Both lists travel together as the second ADDED argument, the items placed without
        // animation.
        ArrayList<ItemInfo> items = new ArrayList<ItemInfo>(added);
        items.addAll(animated);
        post(cb, CallbackTask.ADDED, null, items, null);
        if (!folders.isEmpty()) {
            post(cb, CallbackTask.FOLDERS, new HashMap<Long, FolderInfo>(folders), null, null);
        }
    }

    /** Binds one page (then the others) and the apps from memory, on the calling thread. */
    void runBindSynchronousPage(int page) {
        bindWorkspace(page);
        // When the cache is empty, it is refilled from the last list stored in AppState; the binds
        // still go through mWorker like those of a normal load.
        if (model.mModelCache.data.isEmpty() && AppState.allApps != null) {
            model.mModelCache.data.addAll(AppState.allApps);
        }
        bindAllApps();
    }

    boolean isLoadingWorkspace() {
        return loadingWorkspace;
    }

    boolean isRunning() {
        return running;
    }

    void stopLocked() {
        // Both stop methods only set the flag; run notices it at its next check, and binds already
        // posted stay queued until clearBindings.
        stopped = true;
    }

    void cancel() {
        stopped = true;
    }

    /** Drops the binds this task posted that have not run yet. */
    void clearBindings() {
        synchronized (posted) {
            for (Runnable r : posted) {
                // Tasks that already ran are unaffected; removed ones never reach the launcher.
                model.mWorker.remove(r);
            }
            posted.clear();
        }
    }

    void dumpState() {
        Log.d("Launcher.Model", "mLoaderTask.stopped=" + stopped + " running=" + running
                + " loadingWorkspace=" + loadingWorkspace + " bindDirectly=" + bindDirectly);
    }
}
