/*
 * Changes the cache and takes its change lists while holding a lock on the cache, so another run
 * cannot mix its entries into this run's lists. In the same pass it collects the workspace items
 * of each package and user under sBgLock. The launcher callbacks are then posted to mWorker after
 * the lock is released, each carrying the lists taken here.
 */
package cm.theme.wallpaper.hola.launcher.model;

import android.content.Context;

import cm.theme.wallpaper.hola.launcher.compat.UserHandleCompat;
import cm.theme.wallpaper.hola.launcher.model.item.AppInfo;
import cm.theme.wallpaper.hola.launcher.model.item.AppItem;
import cm.theme.wallpaper.hola.launcher.model.item.ItemInfo;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Applies a package event on the loader thread: op 1 added, 2 changed, 3 removed, 4 unavailable.
 * The all-apps list and AppState's lists follow; workspace items of a changed package get their
 * icon again, those of a removed package are deleted; the launcher is told of both.
 */
class PackageUpdateTask implements Runnable {
    final LauncherModel model;
    final int op;
    final String[] packages;
    final UserHandleCompat user;

    PackageUpdateTask(LauncherModel model, int op, String[] packages, UserHandleCompat user) {
        this.model = model;
        this.op = op;
        this.packages = packages;
        this.user = user;
    }

    @Override
    public void run() {
        Context context = model.mAppState.getContext();
        ModelCache cache = model.mModelCache;
        ArrayList<AppItem> added, modified, removed;
        ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
        synchronized (cache) {
            for (String pkg : packages) {
                // Every op other than 1 or 2, including 4, takes the package's entries out of the
                // all-apps list.
                if (op == 1) {
                    cache.addPackage(context, pkg, user);
                } else if (op == 2) {
                    cache.updatePackage(context, pkg, user);
                } else {
                    cache.removePackage(pkg, user);
                }
                // sBgLock guards sBgItemsIdMap; the matching items are copied into items so they
                // can be used after the lock is released.
                synchronized (LauncherModel.sBgLock) {
                    items.addAll(LauncherModel.filterItems(LauncherModel.sBgItemsIdMap.values(),
                            new PackageUserMatcher(pkg, user)));
                }
            }
            // The lists are taken and replaced with fresh ones rather than cleared, because the
            // taken lists go to callbacks that run later.
            added = cache.added;
            modified = cache.modified;
            removed = cache.removed;
            cache.added = new ArrayList<AppItem>();
            cache.modified = new ArrayList<AppItem>();
            cache.removed = new ArrayList<AppItem>();
            LoaderTask.setAllApps(cache);
        }
        ArrayList<AppInfo> shortcuts = new ArrayList<AppInfo>();
        // Only AppInfo items carry an intent and icon to refresh; folders and other kinds are left
        // out of the shortcut update.
        for (ItemInfo item : items) {
            if (item instanceof AppInfo) {
                shortcuts.add((AppInfo) item);
            }
        }
        Callbacks cb = model.getCallbacks();
        if (!added.isEmpty()) {
            model.mWorker.post(new CallbackTask(model, cb, CallbackTask.ADDED, null, null, added));
        }
        if (!modified.isEmpty()) {
            model.mWorker.post(new CallbackTask(model, cb, CallbackTask.APPS_UPDATED, modified, null,
                    null));
        }
        // Only a real removal (op 3) deletes workspace items; for op 4 they stay, while the
        // packages are still reported as removed below.
        if (op == 3) {
            LauncherModel.deleteItems(context, items);
        }
        // For added or changed packages, each matching shortcut drops its icon, so getIcon loads
        // it anew from mIconCache before the launcher is told.
        if (op <= 2 && !shortcuts.isEmpty()) {
            for (AppInfo info : shortcuts) {
                info.setIcon(null);
                info.getIcon(model.mIconCache);
            }
            model.mWorker.post(new CallbackTask(model, cb, CallbackTask.SHORTCUTS_CHANGED, shortcuts,
                    new ArrayList<AppInfo>(), user));
        }
        // Ops 3 and 4 both report removal, with the package names copied into a list.
        if (op >= 3) {
            model.mWorker.post(new CallbackTask(model, cb, CallbackTask.REMOVED,
                    new ArrayList<String>(Arrays.asList(packages)), removed, user));
        }
    }
}
