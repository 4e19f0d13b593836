/*
 * Keeps the all-apps list of launchable activities, plus the entries added, removed and modified
 * since those three lists were last taken. addPackage, updatePackage and removePackage query the
 * package manager for MAIN/LAUNCHER activities. Every new entry goes through add, which applies
 * the config filter and a per-user duplicate check before recording it in both data and added.
 * None of these methods clears or swaps the change lists, and none takes a lock; PackageUpdateTask
 * calls them while holding a lock on the instance, then swaps the lists for fresh ones.
 */
package cm.theme.wallpaper.hola.launcher.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import cm.theme.wallpaper.hola.launcher.compat.UserHandleCompat;
import cm.theme.wallpaper.hola.launcher.model.item.AppItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The all-apps list, with the apps added, removed and modified since the last bind.
 */
public class ModelCache {
    /**
     * Holds at most one entry per component and user, because every insertion made here goes
     * through add and its duplicate check.
     */
    public final ArrayList<AppItem> data = new ArrayList<AppItem>();
    /**
     * The change lists are not final so a consumer can take them and put empty ones in their
     * place; clear empties them all at once.
     */
    public ArrayList<AppItem> added = new ArrayList<AppItem>();
    public ArrayList<AppItem> removed = new ArrayList<AppItem>();
    public ArrayList<AppItem> modified = new ArrayList<AppItem>();
    private final IconCache iconCache;
    /**
     * May be null, in which case add shows every activity.
     */
    private final ModelCacheConfig config;

    public ModelCache(IconCache iconCache, ModelCacheConfig config) {
        this.iconCache = iconCache;
        this.config = config;
    }

    /** The launchable activities of a package, or of all packages when pkg is null. */
    static List<ResolveInfo> queryActivities(Context context, String pkg) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // With pkg null, setPackage leaves the intent unrestricted, so the query covers every
        // installed package.
        main.setPackage(pkg);
        return context.getPackageManager().queryIntentActivities(main, 0);
    }

    /**
     * Builds an entry for one resolved activity without adding it anywhere; its icon comes from
     * iconCache for the launch intent, so removing the cache entry first, as updatePackage does,
     * makes the icon load afresh.
     */
    AppItem newItem(Context context, ResolveInfo ri, UserHandleCompat user) {
        PackageManager pm = context.getPackageManager();
        AppItem item = new AppItem();
        item.componentName = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
        item.title = ri.loadLabel(pm);
        item.user = user;
        item.intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(item.componentName)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        item.iconBitmap = iconCache.getIcon(item.intent, user);
        return item;
    }

    /** Adds the app unless the filter hides it or it is listed already. */
    public void add(AppItem item) {
        // The duplicate check is a linear scan of data, so adding n activities costs n scans.
        if ((config != null && !config.shouldShowApp(item.componentName))
                || find(item.componentName, item.user) != null) {
            return;
        }
        data.add(item);
        added.add(item);
    }

    public void clear() {
        data.clear();
        added.clear();
        removed.clear();
        modified.clear();
    }

    /**
     * Activities already present or filtered out are dropped silently by add, so a second call for
     * the same package and user adds nothing.
     */
    public void addPackage(Context context, String pkg, UserHandleCompat user) {
        for (ResolveInfo ri : queryActivities(context, pkg)) {
            add(newItem(context, ri, user));
        }
    }

    public void removePackage(String pkg, UserHandleCompat user) {
        // Deleting through the iterator lets entries go while data is walked; removing from data
        // inside a for-each would throw ConcurrentModificationException.
        for (Iterator<AppItem> it = data.iterator(); it.hasNext(); ) {
            AppItem item = it.next();
            // Only entries matching both package and user go; the same package under another
            // profile stays.
            if (item.componentName.getPackageName().equals(pkg) && item.user.equals(user)) {
                removed.add(item);
                iconCache.remove(item.componentName);
                it.remove();
            }
        }
    }

    /** Takes the package's activities again: new ones are added, gone ones removed, the rest
     * refreshed (title and icon). */
    public void updatePackage(Context context, String pkg, UserHandleCompat user) {
        List<ResolveInfo> infos = queryActivities(context, pkg);
        // An empty query means the package has no launcher activities left, so the whole package
        // is treated as removed, icon cache entries included.
        if (infos.isEmpty()) {
            removePackage(pkg, user);
            return;
        }
        // First pass drops entries whose activity is no longer among the results; for example,
        // with A and B listed and the query returning B and C, A moves to removed.
        for (Iterator<AppItem> it = data.iterator(); it.hasNext(); ) {
            AppItem item = it.next();
            if (item.componentName.getPackageName().equals(pkg) && item.user.equals(user)
                    && findResolve(infos, item.componentName) == null) {
                removed.add(item);
                it.remove();
            }
        }
        // Second pass, same example: C is not found and is added; B is found and refreshed in
        // place, so the same object stays in data and is recorded in modified.
        for (ResolveInfo ri : infos) {
            ComponentName cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
            AppItem item = find(cn, user);
            // Dropping the cached icon before newItem forces the icon to be loaded again.
            iconCache.remove(cn);
            if (item == null) {
                add(newItem(context, ri, user));
            } else {
                // A whole new entry is built only to take its title and icon; the listed entry
                // keeps its own intent and rank.
                AppItem fresh = newItem(context, ri, user);
                item.title = fresh.title;
                item.iconBitmap = fresh.iconBitmap;
                modified.add(item);
            }
        }
    }

    /**
     * Compares package and class name only; the query results carry no user.
     */
    private static ResolveInfo findResolve(List<ResolveInfo> infos, ComponentName cn) {
        for (ResolveInfo ri : infos) {
            if (ri.activityInfo.packageName.equals(cn.getPackageName())
                    && ri.activityInfo.name.equals(cn.getClassName())) {
                return ri;
            }
        }
        return null;
    }

    /**
     * Linear scan; a component matches only under the same user.
     */
    AppItem find(ComponentName cn, UserHandleCompat user) {
        for (AppItem item : data) {
            if (item.componentName.equals(cn) && item.user.equals(user)) {
                return item;
            }
        }
        return null;
    }
}
